/*
 * Network listener that hands each find-matches response straight to the owning app's
 * handleMessage, holding nothing beyond that app reference.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.FindMatchesResponse;

class FindMatchesResponseHandler implements MessageListener<FindMatchesResponse>
{
   final GameApp owner;

   FindMatchesResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, FindMatchesResponse response) {
      this.owner.handleMessage(response);
   }
}
