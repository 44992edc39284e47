/*
 * Listener that removes the chat named by the message's chatId from the social manager and changes
 * nothing else.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.RemoveChat;

class RemoveChatHandler implements MessageListener<RemoveChat>
{
   final GameApp owner;

   RemoveChatHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, RemoveChat removal) {
      this.owner.socialManager.removeChat(removal.chatId);
   }
}
