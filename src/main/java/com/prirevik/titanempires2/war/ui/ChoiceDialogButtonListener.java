package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.ui.war.DialogButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ChoiceDialogButtonListener extends ChangeListener
{
    final ChoiceDialog dialog;

    ChoiceDialogButtonListener(ChoiceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        // The button reports its choice before closing. Because resolved is set before the callback
        // and onHidden run, onHidden does not add a CANCEL. With no callback, pressing the button
        // just closes the dialog.
        if (this.dialog.callback != null)
        {
            this.dialog.resolved = true;
            this.dialog.callback.onChoice(DialogButton.BUTTON_1);
        }
        this.dialog.dismiss();
    }
}
