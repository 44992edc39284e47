package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.save.ResourceType2;

/** One charge in a bundle: an amount of a resource, with why it is charged. */
public class BundleItem {
    public final ResourceType2 resource;
    /**
     * The only mutable field, so the amount can be adjusted after the item is built.
     */
    public int amount;
    public final String reason;
    public final String detail;

    public BundleItem(ResourceType2 resource, int amount, String reason, String detail) {
        this.resource = resource;
        this.amount = amount;
        this.reason = reason;
        this.detail = detail;
    }
}
