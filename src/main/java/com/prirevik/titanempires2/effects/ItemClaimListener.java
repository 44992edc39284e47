/*
 * On click of a resource image bubble, asks the app's city view to collect the owning building's
 * reward type for the player. The click does nothing when the app has no city view.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.battle.CityView;

class ItemClaimListener extends ChangeListener {
    final BuildingBubble owner;
    final GameApp app;

    ItemClaimListener(BuildingBubble owner, GameApp app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        CityView city = app.getCityView();
        if (city != null) {
            city.collect(owner.building.getRewardType(), owner.building, app.getPlayerData());
        }
    }
}
