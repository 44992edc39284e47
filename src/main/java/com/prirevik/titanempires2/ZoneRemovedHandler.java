/*
 * Listener that passes the chat carried by each update message to the social manager's updateChat
 * and does nothing else.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.UpdateChat;

class ZoneRemovedHandler implements MessageListener<UpdateChat>
{
   final GameApp owner;

   ZoneRemovedHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, UpdateChat update) {
      this.owner.socialManager.updateChat(update.chat);
   }
}
