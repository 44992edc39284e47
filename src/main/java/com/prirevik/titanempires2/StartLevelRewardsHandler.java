/*
 * Network listener that passes each start-level rewards message unchanged to the owning app's
 * handleMessage, with no handling of its own.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.StartLevelRewards;

class StartLevelRewardsHandler implements MessageListener<StartLevelRewards>
{
   final GameApp owner;

   StartLevelRewardsHandler (GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage (Connection connection, StartLevelRewards rewards) {
      this.owner.handleMessage(rewards);
   }
}
