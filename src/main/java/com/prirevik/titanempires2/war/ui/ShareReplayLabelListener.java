/*
 * On a click on the message label, opens a text input dialog with the share dialog as its
 * TextInputListener, so the share dialog receives the input callbacks.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.war.kingdomui.TextInputDialog;

class ShareReplayLabelListener extends ClickListener
{
    final ShareReplayDialog dialog;

    ShareReplayLabelListener(ShareReplayDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        new TextInputDialog(dialog.skin, dialog).show();
    }
}
