package com.prirevik.titanempires2.kingdomui;

import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.save.MessageThread;
import com.prirevik.titanempires2.save.PlayerInfo;

import java.util.concurrent.TimeUnit;

/**
 * A conversation with another player, shown through messageList: a ScrollList over
 * MessageListAdapter ending in a MessageSpacer. The list is built once MessageListAdapter compiles
 * (it waits on WarMessagePanel, whose claim button opens battle.WarScreen).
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
        this.playerId = app != null && app.getUser() != null ? app.getUser().getId() : 0L;
    }
}
