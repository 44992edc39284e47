/*
 * Turns incoming city data into a City model, adds it to the owner's cities, forwards the raw data
 * to the owner's handleMessage, and logs receipt.
 */
package com.prirevik.titanempires2;

import com.badlogic.gdx.Gdx;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.MessageConverter;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEvents;
import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.save.CityData;

class CityDataHandler implements MessageListener<CityData>
{
   final GameApp owner;

   CityDataHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, CityData cityData) {
      // Read before the add, so it reflects the state prior to this message. The cityAdded event
      // below fires only for a zone that had no city then.
      boolean hadCity = this.owner.hasCity(cityData.zone);
      City city = new City(cityData.zone, 1.0F);
      MessageConverter.applyCityData(cityData, city);
      this.owner.cities.add(city);
      this.owner.handleMessage(cityData);
      if(!hadCity) {
         EventBus.post(GameEvents.cityAdded(cityData.zone));
      }

      Gdx.app.log("HeroCitiesGame", "received updated CityData for zone " + cityData.zone + " city ID " + cityData.id);
   }
}
