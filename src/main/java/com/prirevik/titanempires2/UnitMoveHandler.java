/*
 * Applies an online attack sync to the player's city that it names.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.logic.AttackSyncLogic;
import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.save.OnlineAttackSync;

class UnitMoveHandler implements MessageListener<OnlineAttackSync>
{
   final GameApp owner;

   UnitMoveHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, OnlineAttackSync sync) {
      // An unknown city ID drops the sync. Otherwise the city-level logic runs first, then the
      // owner's attackSync object receives the same message.
      City city = this.owner.findCity(sync.cityId.longValue());
      if(city != null) {
         AttackSyncLogic.apply(this.owner.player, city, sync);
         this.owner.attackSync.apply(sync);
      }

   }
}
