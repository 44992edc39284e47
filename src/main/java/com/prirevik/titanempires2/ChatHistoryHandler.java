/*
 * Receives a new-battle message and records it in the owner's battle history, if one is loaded.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.NewBattle;

class ChatHistoryHandler implements MessageListener<NewBattle>
{
   final GameApp owner;

   ChatHistoryHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, NewBattle newBattle) {
      // With no history loaded the battle is dropped. Otherwise it goes in at index 0 of the
      // defenses or attacks list, chosen by the defense flag, so the newest entry comes first.
      if(this.owner.battleHistory != null) {
         if(newBattle.defense) {
            this.owner.battleHistory.defenses.battles.add(0, newBattle.battle);
         } else {
            this.owner.battleHistory.attacks.battles.add(0, newBattle.battle);
         }
      }

   }
}
