package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.kingdomui.MessagingScreen;
import com.prirevik.titanempires2.save.MessageThread;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.save.PlayerInfo;

/**
 * A conversation came: it opens over the current screen, with the partner its thread summary names
 * (a thread's id is its partner's id).
 */
class MessageThreadHandler implements MessageListener<MessageThread> {
   final GameApp owner;

   MessageThreadHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, MessageThread thread) {
      // An empty thread opens nothing, since its partner is found through the first message.
      if (thread.messages.isEmpty()) {
         return;
      }
      MessageThreadSummary summary = this.owner.socialManager.getThread(thread.messages.get(0).threadId);
      // Without a known summary the screen still opens, with an empty PlayerInfo.
      PlayerInfo partner = summary != null ? summary.partner : new PlayerInfo();
      // Pushed, so back returns to the screen the conversation covered.
      this.owner.screenManager.push(new MessagingScreen(partner, thread));
   }
}
