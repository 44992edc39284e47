/*
 * Routes change events from the research panel's buttons to the panel's handler, mapping each
 * button to one action. Start and finish are disabled before the handler is called and are given a
 * task that re-enables them, so repeat clicks stay blocked until the handler runs onDone. The
 * other three buttons pass null instead. Nothing happens at all while the panel has no handler.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ResearchClickListener extends ChangeListener {

    final ResearchPanel owner;

    ResearchClickListener(ResearchPanel panel) {
        this.owner = panel;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        if(this.owner.callback != null) {
            // Buttons are matched by identity against the panel's fields. An event from any other
            // actor falls through all branches and is ignored.
            if(actor == this.owner.startButton) {
                this.owner.startButton.setDisabled(true);
                EnableStartButtonTask enableTask = new EnableStartButtonTask(this);
                this.owner.callback.perform(ResearchAction.START_RESEARCH, this.owner.researchType, this.owner.player, enableTask);
            } else if(actor == this.owner.finishButton) {
                this.owner.finishButton.setDisabled(true);
                EnableFinishButtonTask enableTask = new EnableFinishButtonTask(this);
                this.owner.callback.perform(ResearchAction.FINISH_RESEARCH, this.owner.researchType, this.owner.player, enableTask);
            } else if(actor == this.owner.upgradeButton) {
                this.owner.callback.perform(ResearchAction.SHOW_UPGRADE_TOWN_CENTER, this.owner.researchType, this.owner.player, null);
            } else if(actor == this.owner.researchInProgressButton) {
                this.owner.callback.perform(ResearchAction.SHOW_CURRENT_RESEARCH, this.owner.researchType, this.owner.player, null);
            } else if(actor == this.owner.upgradeInProgressButton) {
                this.owner.callback.perform(ResearchAction.SELECT_TOWN_CENTER, this.owner.researchType, this.owner.player, null);
            }

        }
    }
}
