/*
 * Records an incoming private message with the social manager and decides whether it counts as
 * unread and whether to show a toast. A message from anyone other than the current user starts out
 * unread. If a live screen consumes it through handleMessage, it is marked read and no toast
 * appears. Otherwise, for a known thread whose sender is not blocked, a toast announces a friend
 * request, an accepted request, or a text preview.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageType;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.prirevik.titanempires2.ui.widgets.NotificationIcon;

class FriendMessageHandler implements MessageListener<MessageRecord> {

   final GameApp owner;

   FriendMessageHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, MessageRecord message) {
      boolean unread = false;
      if(message.senderId.longValue() != this.owner.getUser().getId()) {
         unread = true;
      }

      // An absent or still UNINITIALIZED screen skips all of this, leaving the unread flag as set
      // above.
      if(this.owner.screenManager != null && this.owner.screenManager.getCurrentScreen() != null && this.owner.screenManager.getCurrentScreen().getState() != ScreenState.UNINITIALIZED) {
         if(!this.owner.screenManager.getCurrentScreen().handleMessage(message)) {
            MessageThreadSummary thread = this.owner.socialManager.getThread(message.threadId);
            if(thread != null && !this.owner.socialManager.isBlocked(message.senderId)) {
               if(unread) {
                  if(message.data.type == MessageType.FRIEND_REQUEST) {
                     this.owner.screenManager.showToast(LocalizedText.formatText("NEW_FRIEND_REQUEST", new Object[]{thread.partner.name}), 4.0F, NotificationIcon.FRIEND);
                  } else if(message.data.type == MessageType.FRIEND_ACCEPT) {
                     this.owner.screenManager.showToast(LocalizedText.formatText("NOW_FRIENDS_WITH_PLAYER", new Object[]{thread.partner.name}), 4.0F, NotificationIcon.FRIEND);
                  } else {
                     String text = message.data.text;
                     String preview = text;
                     // Text longer than 20 characters is cut to its first 20 plus "...". A
                     // 25-character text shows 23 characters, and a text of exactly 20 stays
                     // whole.
                     if(text.length() > 20) {
                        preview = text.substring(0, 20) + "...";
                     }

                     this.owner.screenManager.showToast(LocalizedText.formatText("MESSAGE_PREVIEW_TEXT", new Object[]{thread.partner.name, preview}), 4.0F, NotificationIcon.NEW_MESSAGE);
                  }
               } else if(message.data.type == MessageType.FRIEND_ACCEPT) {
                  this.owner.screenManager.showToast(LocalizedText.formatText("NOW_FRIENDS_WITH_PLAYER", new Object[]{thread.partner.name}), 4.0F, NotificationIcon.FRIEND);
               }
            }
         } else {
            unread = false;
         }
      }

      // Always reached, so every message is stored whatever the screen state.
      this.owner.socialManager.addMessage(message, unread);
   }
}
