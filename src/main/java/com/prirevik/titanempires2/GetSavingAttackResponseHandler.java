/*
 * Network listener that passes each saving-attack response unchanged to the owning app's
 * handleMessage, with no handling of its own here.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.GetSavingAttackResponse;

class GetSavingAttackResponseHandler implements MessageListener<GetSavingAttackResponse>
{
   final GameApp owner;

   GetSavingAttackResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, GetSavingAttackResponse response) {
      this.owner.handleMessage(response);
   }
}
