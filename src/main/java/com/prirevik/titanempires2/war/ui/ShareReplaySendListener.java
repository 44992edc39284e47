/*
 * On a press of the send button, builds a replay chat message from the dialog's replay id and
 * current label text, addresses it to the kingdom channel, stamps it with server time and sends it
 * over the network. It then records a last-sent time in player state and runs the dialog's
 * onHidden.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.data.save.ChatChannel;
import com.prirevik.titanempires2.save.SendReplayChat;
import com.prirevik.titanempires2.support.ServerClock;

class ShareReplaySendListener extends ChangeListener
{
    final ShareReplayDialog dialog;

    ShareReplaySendListener(ShareReplayDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        SendReplayChat message = new SendReplayChat();
        message.replayId = dialog.replayId;
        message.message.text = dialog.messageLabel.getText().toString();
        message.message.channel = ChatChannel.KINGDOM;
        message.message.time.setTime(ServerClock.toServerTime(System.currentTimeMillis()));
        dialog.app.getNetwork().send(message);
        dialog.app.getPlayerState().setLastSent(ServerClock.toServerTime(System.currentTimeMillis()));
        dialog.onHidden();
    }
}
