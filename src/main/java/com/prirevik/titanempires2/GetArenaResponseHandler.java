/*
 * Network listener that passes each arena response unchanged to the owning app's handleMessage,
 * with no handling of its own.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.GetArenaResponse;

class GetArenaResponseHandler implements MessageListener<GetArenaResponse>
{
   final GameApp owner;

   GetArenaResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, GetArenaResponse response) {
      this.owner.handleMessage(response);
   }
}
