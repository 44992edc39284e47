package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.logic.DiamondCost;
import com.prirevik.titanempires2.game.model.BuildingList;
import com.prirevik.titanempires2.game.model.Construction;
import com.prirevik.titanempires2.game.model.PlayerState;
import com.prirevik.titanempires2.save.ResourceType2;

/** Builds the charges of in-game purchases (gold, diamonds). */
public final class Purchases {
    private Purchases() {
    }

    /** The charge of an amount of a resource, or null when the amount is nothing. */
    public static BundleItem charge(PlayerState state, ResourceType2 resource, int amount, String reason, String detail) {
        // An amount of 0 or less gives null, so callers must check before adding to a bundle.
        return amount > 0 ? new BundleItem(resource, amount, reason, detail) : null;
    }

    /** The diamonds for finishing a running upgrade now; null when it has already ended. */
    public static BundleItem finishUpgrade(Construction c, BuildingList list, PlayerState state, String title, long now) {
        // Only the upgrade end and now decide the price; list and state are not used.
        return charge(state, ResourceType2.DIAMONDS, DiamondCost.diamonds(DiamondCost.remainingTime(c.getUpgradeEnd(), now)), title, "");
    }

    /** Adds the item, merged into an item of the same resource if the bundle has one. */
    public static void addToBundle(Bundle bundle, BundleItem item) {
        // Items are merged by resource alone. The later item's reason and detail are dropped, and
        // the first item is changed in place.
        for (BundleItem i : bundle.items) {
            if (i.resource == item.resource) {
                i.amount += item.amount;
                return;
            }
        }
        bundle.items.add(item);
    }
}
