/*
 * Converts one received item to an inventory item and adds it to the player. No screen or event is
 * notified here.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.MessageConverter;
import com.prirevik.titanempires2.save.Item;

class PlayerUpdateHandler implements MessageListener<Item>
{
   final GameApp owner;

   PlayerUpdateHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, Item item) {
      this.owner.player.addItem(MessageConverter.toItem(item));
   }
}
