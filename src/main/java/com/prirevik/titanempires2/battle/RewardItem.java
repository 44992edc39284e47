package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

/** One reward of a purchase as the treasure screen shows it; index is its place in the purchase. */
class RewardItem {
    final TreasureScreen screen;
    /**
     * The fields below are filled after construction; only the screen is set here.
     */
    int index;
    Stack icon;
    String name;
    String description;
    String shortDescription;
    int quantity;
    int ownedCount;

    RewardItem(TreasureScreen screen) {
        this.screen = screen;
    }
}
