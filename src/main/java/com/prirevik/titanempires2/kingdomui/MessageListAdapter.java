/*
 * Feeds the messages of the MessagingScreen's current conversation into a recycling scroll list.
 * Each message's MessageType ordinal is its view type, so getView builds one widget subclass per
 * type and bindView casts the recycled widget back to that subclass before filling it. Every read
 * goes through the parent screen's conversation, messageList, otherUser, playerId, skin and app
 * fields. With no conversation the list reports zero items and bindView returns before touching
 * the widget.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.list.ScrollListAdapter;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageType;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;

import java.util.concurrent.TimeUnit;

/**
 * Adapts messages to a list view
 */
class MessageListAdapter extends ScrollListAdapter {

    final MessagingScreen parent;

    MessageListAdapter(MessagingScreen screen) {
        this.parent = screen;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per MessageType constant, so every ordinal that getItemViewType
        // can return is a valid type.
        return MessageType.cachedValues().length;
    }

    @Override
    public int getItemViewType(int viewIndex) {
        // With no conversation, every index falls back to the private message type.
        if (parent.conversation != null) {
            MessageRecord record = parent.conversation.messages.get(viewIndex);
            MessageType type = record.data.type;
            return type.ordinal();
        }
        return MessageType.PRIVATE_MESSAGE.ordinal();
    }

    @Override
    public void bindView(int viewIndex, WidgetGroup v) {

        MessageWidget messageWidget = (MessageWidget)v;

        if (parent.conversation == null) {
            return;
        }

        MessageRecord record = parent.conversation.messages.get(viewIndex);

        // A message hides its time when the next item in the list comes from the same sender
        // within MERGE_WINDOW_MS. A run of such messages therefore shows a single time, under the
        // last message of the run.
        boolean messageTimeOnly = false;

            // The last item has no successor, so it always shows its time. Without this branch the
            // lookup at viewIndex + 1 would run past the end of the list.
            if (viewIndex == parent.messageList.getCount() - 1) {
                messageTimeOnly = false;
            }
            else {
                MessageRecord nextRecord = parent.conversation.messages.get(viewIndex + 1);
                // The difference is absolute, so the merge check gives the same answer whichever
                // way the list is ordered by time.
                long nextRecordTimeDiff = Math.abs(nextRecord.sendTime.longValue() - record.sendTime.longValue());
                if (nextRecordTimeDiff <= MessagingScreen.MERGE_WINDOW_MS &&
                    nextRecord.senderId.longValue() == record.senderId.longValue()) {
                    messageTimeOnly = true;
                }
            }
        messageWidget.setTimeVisible(!messageTimeOnly);

        // This type must match the class that getView built for this index, or the casts in the
        // switch below throw ClassCastException.
        MessageType type = MessageType.cachedValues()[getItemViewType(viewIndex)];

        // Set message widget properties that do not depend on message type here
        messageWidget.setFromSelf(record.senderId.longValue() == parent.playerId);
        // The send time is converted with ServerClock.toLocalTime before the widget formats it.
        messageWidget.setTime(ServerClock.toLocalTime(record.sendTime.longValue()));
        messageWidget.setTimestamp(record.timestamp.longValue());
        messageWidget.setMessageData(record.data);

        // Do any widget specific population here and only here
        switch (type) {
            // The checks run in order. If the player is already in this kingdom, the invite reads
            // JOINED. If the other user's clan no longer matches the invited kingdom, it reads
            // REWARD_EXPIRED. If the invite was already handled, it reads JOINED. Only when none
            // of these hold does the JOIN button stay unresolved.
            case KINGDOM_INVITE:
                KingdomInviteWidget invite = (KingdomInviteWidget) messageWidget;
                invite.setKingdomId(record.data.kingdomId.longValue());
                if (record.data.kingdomId.longValue() == parent.app.getPlayerState().getKingdomId()) {
                    invite.setResolved(true);
                    invite.setButtonText(LocalizedText.genericText("JOINED"));
                }
                else if (parent.otherUser.clanId.longValue() != record.data.kingdomId.longValue()) {
                    invite.setResolved(true);
                    invite.setButtonText(LocalizedText.genericText("REWARD_EXPIRED"));
                }
                else if (record.data.handled) {
                    invite.setResolved(true);
                    invite.setButtonText(LocalizedText.genericText("JOINED"));
                }
                else {
                    invite.setResolved(false);
                    invite.setButtonText(LocalizedText.genericText("JOIN"));
                }
                invite.setBody(LocalizedText.genericText("GENERIC_KINGDOM_INVITE"));
                break;
            case KINGDOM_DEMOTION:
            case KINGDOM_PROMOTION:
                KingdomRoleWidget role = (KingdomRoleWidget)messageWidget;
                // The role icon comes from the skin, looked up by the name UiScale.iconName gives
                // for the message's role.
                role.setIcon(parent.skin.getDrawable(UiScale.iconName(record.data.role)));
                role.setBody(record.data.text);
                break;
            case SEASON_REWARD:
                SeasonRewardWidget reward = (SeasonRewardWidget) messageWidget;
                messageWidget.setBody(record.data.text);
                reward.setClaimed(record.data.handled);
                break;
            case KINGDOM_WAR_END:
                WarMessagePanel war = (WarMessagePanel) messageWidget;
                war.setTimestamp(record.timestamp.longValue());
                war.setMessageId(record.data.messageId.longValue());
                war.setBody(record.data.text);
                war.setRewards(record.data.rewards);
                war.setShowingResults(true);
                break;
            case JOIN_REQUEST:
                JoinRequestWidget joinWidget = (JoinRequestWidget) messageWidget;
                joinWidget.setBody(LocalizedText.genericText("JOIN_KINGDOM_REQUEST"));
                joinWidget.setRequesterId(parent.otherUser.id.longValue());
                // The request counts as resolved when the requester already belongs to this
                // player's kingdom or the message was handled. Otherwise it stays open.
                if (parent.otherUser.clanId.longValue() == parent.app.getPlayerState().getKingdomId()) {
                    joinWidget.setResolved(true);
                }
                else if (record.data.handled) {
                    joinWidget.setResolved(true);
                }
                else {
                    joinWidget.setResolved(false);
                }
                break;
            case FRIEND_REQUEST:
                FriendRequestWidget friend = (FriendRequestWidget) messageWidget;
                friend.setBody(LocalizedText.genericText("FRIEND_REQUEST_MESSAGE"));
                friend.setRequesterId(parent.otherUser.id.longValue());
                break;
            case LEAGUE_REWARD:
                LeagueRewardWidget league = (LeagueRewardWidget) messageWidget;
                // A player with zero trophies is marked unranked.
                league.setUnranked(parent.app.getPlayerState().getTrophies() == 0);
                messageWidget.setBody(record.data.text);
                // late is true when the message's local send time is more than LONG_WAIT_MS away
                // from now, in either direction.
                boolean late = Math.abs(ServerClock.toLocalTime(record.sendTime.longValue()) - System.currentTimeMillis()) > MessagingScreen.LONG_WAIT_MS;
                // The third flag is true only for a positive trophy count.
                league.setState(late, record.data.handled.booleanValue(),
                    parent.app.getPlayerState().getTrophies() <= 0 ? false : true);
                // Expiry is the raw send time plus one day. For example, a send time of 1,000,000
                // gives 1,000,000 + 86,400,000 = 87,400,000.
                league.setExpiryTime(record.sendTime.longValue() + TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS));
                break;
            // Types without a case here, such as private messages, only need the body text.
            default:
                messageWidget.setBody(record.data.text);
                break;
        }

    }

    @Override
    public WidgetGroup getView(int type, WidgetGroup convertView) {

        // A new widget is built only when no recycled view is passed in; a recycled view is
        // returned unchanged for bindView to refill.
        if (convertView == null) {
            // The widget classes here must mirror the casts in bindView. Adding a message type
            // means changing both switches together.
            switch (MessageType.cachedValues()[getItemViewType(type)]) {
                case KINGDOM_INVITE:
                    convertView = new KingdomInviteWidget(parent.skin, "", true );
                    break;
                case KINGDOM_DEMOTION:
                case KINGDOM_PROMOTION:
                    convertView = new KingdomRoleWidget(parent.skin, "", true, null);
                    break;
                case SEASON_REWARD:
                    convertView = new SeasonRewardWidget(parent.skin, "");
                    break;
                case KINGDOM_WAR_END:
                    convertView = new WarMessagePanel(parent.skin, "", true);
                    break;
                case JOIN_REQUEST:
                    convertView = new JoinRequestWidget(parent.skin, "", true);
                    break;
                case FRIEND_REQUEST:
                    convertView = new FriendRequestWidget(parent.skin, "", true);
                    break;
                case LEAGUE_REWARD:
                    convertView = new LeagueRewardWidget(parent.skin, "");
                    break;
                default:
                    convertView = new MessageWidget(parent.skin, "", true);
                    break;

            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Zero items without a conversation, which keeps bindView and getItemViewType from ever
        // indexing a missing list.
        return parent.conversation != null ? parent.conversation.messages.size() : 0;
    }

    @Override
    public int getSpacing(int arg0) {
        // Every row gets the same gap of 2 scaled units, whatever its index.
        return (int) UiScale.scale(2.0f);
    }

}
