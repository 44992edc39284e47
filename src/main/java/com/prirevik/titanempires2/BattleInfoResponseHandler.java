/*
 * Network listener that forwards each battle-info response unchanged to the owning app's
 * handleMessage, with no local processing.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.BattleInfoResponse;

class BattleInfoResponseHandler implements MessageListener<BattleInfoResponse>
{
   final GameApp owner;

   BattleInfoResponseHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, BattleInfoResponse response) {
      this.owner.handleMessage(response);
   }
}
