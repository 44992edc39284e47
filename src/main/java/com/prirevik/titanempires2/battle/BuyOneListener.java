package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.TreasureTier;

/** A buy button of the treasure screen: opens the tier's chest when the player has the cost, else the info window. */
class BuyOneListener extends ChangeListener {
    final TreasureScreen screen;
    final TreasureTier tier;
    /**
     * This is checked against diamonds; each tier's button carries its own cost.
     */
    final int cost;

    /**
     * The two-argument form is the single-chest button.
     */
    BuyOneListener(TreasureScreen screen, int cost) {
        this(screen, TreasureTier.ONE, cost);
    }

    BuyOneListener(TreasureScreen screen, TreasureTier tier, int cost) {
        this.screen = screen;
        this.tier = tier;
        this.cost = cost;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A balance exactly equal to the cost counts as enough; this listener deducts nothing.
        if (screen.app.getPlayerState().getDiamonds() >= cost) {
            screen.openChest(tier);
        } else {
            screen.openInfoWindow();
        }
    }
}
