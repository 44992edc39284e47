/*
 * Adds a received resource amount to the player's current value of that resource, tagging the
 * change "servTool".
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.ResourceUpdate;

class ServerToolHandler implements MessageListener<ResourceUpdate>
{
   final GameApp owner;

   ServerToolHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, ResourceUpdate update) {
      // The amount is a delta: a current value of 100 plus 25 sets 125, and a negative amount
      // lowers the value.
      this.owner.player.setResource(update.resource, this.owner.player.getResource(update.resource) + update.amount.intValue(), new String[]{"servTool"});
   }
}
