/*
 * Presents a server report of existing accounts. When the owner's UI is ready, it looks for an
 * account-found window already on the current screen and updates it, or else opens a new one.
 * Otherwise it parks the report in the owner's pending slot.
 */
package com.prirevik.titanempires2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.ExistingUserInfos;
import com.prirevik.titanempires2.ui.windows.AccountFoundReason;
import com.prirevik.titanempires2.ui.windows.AccountFoundWindow;

import java.util.Iterator;

class AccountFoundHandler implements MessageListener<ExistingUserInfos> {

   final GameApp owner;

   AccountFoundHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, ExistingUserInfos existing) {
      if(this.owner.uiReady) {
         AccountFoundWindow window = null;
         if(this.owner.screenManager.getCurrentScreen() != null) {
            // Scans every actor without breaking, so if several account-found windows are present,
            // the last one in iteration order is used.
            Iterator iterator = this.owner.screenManager.getCurrentScreen().getActors().iterator();

            while(iterator.hasNext()) {
               Actor actor = (Actor)iterator.next();
               if(actor instanceof AccountFoundWindow) {
                  window = (AccountFoundWindow)actor;
               }
            }
         }

         // Reason precedence: late discovery is the default, userInitiated replaces it, and onBoot
         // wins over both. A report with both flags set therefore gets the on-boot reason.
         AccountFoundReason reason = AccountFoundReason.SERVER_FOUND_ACCOUNT_LATE;
         if(existing.userInitiated) {
            reason = AccountFoundReason.USER_INITATED;
         }

         if(existing.onBoot) {
            reason = AccountFoundReason.SERVER_FOUND_ACCOUNT_ON_BOOT;
         }

         // Updating the open window instead of showing another keeps a single account-found window
         // on screen.
         if(window != null) {
            window.update(existing, reason);
         } else {
            (new AccountFoundWindow(existing, reason)).show();
         }
      } else {
         // shown later, once the UI is ready
         this.owner.pendingExistingUsers = existing;
      }

   }
}
