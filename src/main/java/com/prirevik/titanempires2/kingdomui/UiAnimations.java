package com.prirevik.titanempires2.kingdomui;

/** The chat view's animation helper, handed to its notice panels; they use none of it. */
public class UiAnimations {
}
