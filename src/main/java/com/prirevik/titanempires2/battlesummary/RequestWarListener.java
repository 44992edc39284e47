/*
 * Handles a change on the request-war button by sending a new RequestWar message through the
 * owning row's application network object. It then disables the button it was given.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.save.RequestWar;

class RequestWarListener extends ChangeListener {
    final RequestWarRow requestRow;
    final LabelButton button;

    RequestWarListener(RequestWarRow parent, LabelButton child) {
        this.requestRow = parent;
        this.button = child;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
    public void changed(ChangeEvent event, Actor actor) {
        RequestWar requestWarAction = new RequestWar();
        this.requestRow.app.getNetwork().send(requestWarAction);
        // The button is disabled right after the send, whatever the request's outcome, and nothing
        // in this listener enables it again.
        this.button.setDisabled(true);
    }
}
