package com.prirevik.titanempires2.kingdomui;

import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageThread;
import com.prirevik.titanempires2.save.PlayerInfo;

import java.util.concurrent.TimeUnit;

/**
 * A conversation with another player, shown through messageList: a ScrollList over
 * MessageListAdapter ending in a MessageSpacer. A message of the conversation that comes while it is
 * open joins the list.
 */
public class MessagingScreen extends GameScreen {
    /** Messages from one sender this close together show one time, under the last of them. */
    static final long MERGE_WINDOW_MS = TimeUnit.MINUTES.toMillis(1);
    /** A league reward sent longer ago than this has expired. */
    static final long LONG_WAIT_MS = TimeUnit.DAYS.toMillis(1);

    final PlayerInfo otherUser;
    final MessageThread conversation;
    final long playerId;
    ScrollList messageList;

    public MessagingScreen(PlayerInfo otherUser, MessageThread conversation) {
        super("MessagingScreen");
        this.otherUser = otherUser;
        this.conversation = conversation;
        // With no app or no user yet, playerId is 0.
        this.playerId = app != null && app.getUser() != null ? app.getUser().getId() : 0L;
    }

    @Override
    public void buildUI() {
        messageList = new ScrollList(new MessageListAdapter(this));
        // The spacer ends the list after the adapter's messages.
        messageList.setSpacer(new MessageSpacer(this));
        messageList.setFillParent(true);
        stage.addActor(messageList);
        // Refreshed after joining the stage, so the list lays out at its filled size.
        messageList.refresh();
        addBackButton();
    }

    /** A message of this conversation joins it at the end (and is read); others are not this screen's. */
    @Override
    public boolean handleMessage(Message message) {
        // The ids are boxed, so they are compared by value; == on the Long objects would compare
        // references.
        if (message instanceof MessageRecord && ((MessageRecord) message).threadId.longValue() == otherUser.id.longValue()) {
            conversation.messages.add((MessageRecord) message);
            // A message may come before buildUI. It is still stored and shows once the list is
            // built.
            if (messageList != null) {
                messageList.refresh();
            }
            // Claims the message so it is not handled elsewhere.
            return true;
        }
        return false;
    }
}
