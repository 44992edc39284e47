package com.prirevik.titanempires2.game;

import java.util.ArrayList;
import java.util.List;

/** What the player confirms paying for one purchase, under a title. */
public class Bundle {
    public final List<BundleItem> items = new ArrayList<>();
    /**
     * title is null until set. items starts empty and is filled in place.
     */
    public String title;
}
