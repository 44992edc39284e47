/*
 * Opens a city visit: each response becomes a new CityGiftView that replaces the current screen
 * through the screen manager, without checking what is shown now.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.VisitCityResponse;
import com.prirevik.titanempires2.battle.CityGiftView;

class VisitCityResponseHandler implements MessageListener<VisitCityResponse>
{
   final GameApp owner;

   VisitCityResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, VisitCityResponse response) {
      this.owner.screenManager.setScreen(new CityGiftView(response));
   }
}
