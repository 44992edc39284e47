/*
 * Stores each incoming chat with the social manager and, for war requests, also shows a short
 * on-screen message naming the sender.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.network.messages.ChatType;
import com.prirevik.titanempires2.ui.screens.ScreenState;

class WarRequestHandler implements MessageListener<Chat>
{
   final GameApp owner;

   WarRequestHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, Chat chat) {
      // With no current user the ID stays 0, so a chat is marked as from another user unless its
      // sender ID is 0.
      long userId = 0L;
      if(this.owner.getUser() != null) {
         userId = this.owner.getUser().getId();
      }

      // The message shows for 3 seconds, and only on a screen past UNINITIALIZED; the chat is
      // stored either way.
      if(chat.type == ChatType.WAR_REQUEST && this.owner.screenManager != null && this.owner.screenManager.getCurrentScreen() != null && this.owner.screenManager.getCurrentScreen().getState() != ScreenState.UNINITIALIZED) {
         this.owner.screenManager.getCurrentScreen().showMessage(LocalizedText.formatText("WAR_REQUEST_1", new Object[]{chat.sender.name}), 3.0F);
      }

      // The second argument is true when the sender is not the current user; the third is always
      // true.
      this.owner.socialManager.addChat(chat, chat.sender.id.longValue() != userId, true);
   }
}
