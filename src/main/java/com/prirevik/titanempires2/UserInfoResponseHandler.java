/*
 * Detects a second account. A user-info response naming a positive player ID that is neither the
 * current user nor among the owner's known IDs produces a two-entry account list: the server's
 * response, plus a DEVICE entry describing the current user with the zone-to-city IDs of the
 * owner's cities. That list is shown in the account-found window with the late-discovery reason,
 * reusing a window already on the current screen. Any other response is only logged.
 */
package com.prirevik.titanempires2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.network.messages.AccountOrigin;
import com.prirevik.titanempires2.save.ExistingUserInfos;
import com.prirevik.titanempires2.save.UserInfoResponse;
import com.prirevik.titanempires2.ui.windows.AccountFoundReason;
import com.prirevik.titanempires2.ui.windows.AccountFoundWindow;

import java.util.Iterator;

class UserInfoResponseHandler implements MessageListener<UserInfoResponse> {

   final GameApp owner;

   UserInfoResponseHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, UserInfoResponse response) {
      Gdx.app.log("HeroCitiesGame", "userInfoResponse: " + response);
      // Zero, negative, current-user and already-known IDs all skip the prompt.
      if(response.user.player.id > 0L && response.user.player.id.longValue() != this.owner.getUser().getId() && !this.owner.knownUserIds.contains(response.user.player.id)) {
         ExistingUserInfos existing = new ExistingUserInfos();
         // The count of 2 matches the two entries added below.
         existing.count = 2;
         existing.users.add(response);
         UserInfoResponse deviceInfo = new UserInfoResponse();
         deviceInfo.origin = AccountOrigin.DEVICE;
         deviceInfo.user.player.id = Long.valueOf(this.owner.getUser().getId());
         deviceInfo.user.player.name = this.owner.getUser().getName();
         Iterator iterator = this.owner.cities.iterator();

         // The closer runs in finally, so the iterator is released even if reading a city throws.
         try {
            while(iterator.hasNext()) {
               City city = (City)iterator.next();
               deviceInfo.cityIds.put(city.getZone(), city.getCityId());
            }
         } finally {
            ResourceCloser.close(iterator);
         }

         existing.users.add(deviceInfo);
         AccountFoundWindow window = null;
         if(this.owner.screenManager.getCurrentScreen() != null) {
            iterator = this.owner.screenManager.getCurrentScreen().getActors().iterator();

            // Scans all actors, so the last account-found window in iteration order is the one
            // updated.
            while(iterator.hasNext()) {
               Actor actor = (Actor)iterator.next();
               if(actor instanceof AccountFoundWindow) {
                  window = (AccountFoundWindow)actor;
               }
            }
         }

         if(window != null) {
            window.update(existing, AccountFoundReason.SERVER_FOUND_ACCOUNT_LATE);
         } else {
            (new AccountFoundWindow(existing, AccountFoundReason.SERVER_FOUND_ACCOUNT_LATE)).show();
         }
      }

   }
}
