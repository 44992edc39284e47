/*
 * Opens the training dialog for the base's barracks when a train bubble is clicked. It searches
 * only while the current screen is a CityView, scanning every building of that view's base. If no
 * BARRACKS is found, or another screen is showing, nothing opens.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.titanempires2.game.entities.BaseBuilding;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.ui.battle.TrainDialog;

import java.util.Iterator;

class TrainClickListener extends ChangeListener {
    final BuildingBubble owner;

    TrainClickListener(BuildingBubble owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        BaseBuilding barracks = null;
        if (owner.app.getScreenManager().getCurrentScreen() instanceof CityView) {
            CityView cityView = (CityView) owner.app.getScreenManager().getCurrentScreen();
            // Raw iterator, so each element is cast to BaseBuilding.
            Iterator iterator = cityView.getBase().getBuildings().iterator();
            try {
                while (iterator.hasNext()) {
                    BaseBuilding building = (BaseBuilding) iterator.next();
                    if (building.getType() == BuildingType.BARRACKS) {
                        // There is no break, so with several barracks the last one found is used.
                        barracks = building;
                    }
                }
            } finally {
                // Closed in finally so the iterator is released even if next or the cast throws.
                ResourceCloser.close(iterator);
            }
        }

        if (barracks != null) {
            TrainDialog dialog = new TrainDialog((Building) barracks);
            dialog.show();
        }
    }
}
