/*
 * Applies a message-thread summary. The social manager is always updated, and the current screen
 * also gets the summary when one exists and is past UNINITIALIZED.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.ui.screens.ScreenState;

class MessageReceivedHandler implements MessageListener<MessageThreadSummary>
{
   final GameApp owner;

   MessageReceivedHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, MessageThreadSummary thread) {
      // Updated first and unconditionally, so the stored thread is current even when no screen can
      // show it.
      this.owner.socialManager.updateThread(thread);
      if(this.owner.screenManager != null && this.owner.screenManager.getCurrentScreen() != null && this.owner.screenManager.getCurrentScreen().getState() != ScreenState.UNINITIALIZED) {
         this.owner.screenManager.getCurrentScreen().updateThread(thread);
      }

   }
}
