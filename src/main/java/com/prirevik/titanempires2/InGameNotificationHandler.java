/*
 * Shows a server-sent in-game notification on the current screen, when there is one able to
 * display it.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.InGameNotification;
import com.prirevik.titanempires2.ui.screens.ScreenState;

class InGameNotificationHandler implements MessageListener<InGameNotification>
{
   final GameApp owner;

   InGameNotificationHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, InGameNotification notification) {
      // Requires a screen manager, a current screen, and a state other than UNINITIALIZED.
      // Otherwise the notification is dropped, not queued.
      if(this.owner.screenManager != null && this.owner.screenManager.getCurrentScreen() != null && this.owner.screenManager.getCurrentScreen().getState() != ScreenState.UNINITIALIZED) {
         this.owner.screenManager.getCurrentScreen().showNotification(notification);
      }

   }
}
