package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.TreasureTier;

/** The buy-three button of the treasure screen. */
class BuyThreeListener extends BuyOneListener {
    BuyThreeListener(TreasureScreen screen, int cost) {
        // Only the tier differs; the affordability check is inherited.
        super(screen, TreasureTier.THREE, cost);
    }
}
