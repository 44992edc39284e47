/*
 * Network listener that hands each find-match response straight to the owning app's handleMessage,
 * holding nothing beyond that app reference.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.FindMatchResponse;

class FindMatchResponseHandler implements MessageListener<FindMatchResponse>
{
   final GameApp owner;

   FindMatchResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, FindMatchResponse response) {
      this.owner.handleMessage(response);
   }
}
