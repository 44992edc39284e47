/*
 * Network listener that passes each level response unchanged to the owning app's handleMessage,
 * with no handling of its own.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.GetLevelResponse;

class GetLevelResponseHandler implements MessageListener<GetLevelResponse>
{
   final GameApp owner;

   GetLevelResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, GetLevelResponse response) {
      this.owner.handleMessage(response);
   }
}
