/*
 * Applies a building-state message to the player. Each item it carries is converted and added to
 * the inventory, then the state itself is converted and set on the player, and the raw message
 * goes to the owner's handleMessage.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.MessageConverter;
import com.prirevik.titanempires2.game.model.InventoryItem;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.Item;

import java.util.Iterator;

class FriendsListUpdateHandler implements MessageListener<BuildingState>
{
   final GameApp owner;

   FriendsListUpdateHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, BuildingState state) {
      Iterator<Item> iterator = state.items.iterator();

      while(iterator.hasNext()) {
         Item item = iterator.next();
         InventoryItem inventoryItem = MessageConverter.toItem(item);
         this.owner.player.addItem(inventoryItem);
      }

      // Items are added first, so this conversion runs against a player that already holds them.
      this.owner.player.setBuildingState(MessageConverter.toBuildingState(state, this.owner.player));
      this.owner.handleMessage(state);
   }
}
