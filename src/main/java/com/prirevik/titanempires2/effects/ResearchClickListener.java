/*
 * Opens the research dialog when the research bubble is clicked, but only while the current screen
 * is a CityView. It preselects the first ResearchType, in cachedValues order, that the player can
 * currently research.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.war.ui.ResearchDialog;

class ResearchClickListener extends ChangeListener {
    final BuildingBubble owner;

    ResearchClickListener(BuildingBubble owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.app.getScreenManager().getCurrentScreen() instanceof CityView) {
            CityView cityView = (CityView) owner.app.getScreenManager().getCurrentScreen();
            // Stays null when nothing is researchable, and the dialog then opens with no
            // selection.
            ResearchType selectedResearch = null;
            for(ResearchType type : ResearchType.cachedValues()) {
                if(ResearchLogic.canResearch(owner.app.getPlayerData(), type)) {
                    selectedResearch = type;
                    break;
                }
            }

            // The dialog is built on the city view's base.
            ResearchDialog dialog = new ResearchDialog(cityView.getBase(), selectedResearch);
            dialog.refresh();
        }
    }
}
