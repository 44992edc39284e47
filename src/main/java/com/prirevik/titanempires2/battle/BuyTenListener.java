package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.TreasureTier;

/** The buy-ten button of the treasure screen. */
class BuyTenListener extends BuyOneListener {
    BuyTenListener(TreasureScreen screen, int cost) {
        // Only the tier differs; the affordability check is inherited.
        super(screen, TreasureTier.TEN, cost);
    }
}
