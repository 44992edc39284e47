/*
 * Takes a full friends list from the server. Each friend goes to the social manager, the response
 * replaces the owner's stored friends list and is passed to handleMessage, and then a FRIENDS
 * data-changed event is posted.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEvents;
import com.prirevik.titanempires2.game.model.DataCategory;
import com.prirevik.titanempires2.save.Friend;
import com.prirevik.titanempires2.save.ListFriendsResponse;

import java.util.Iterator;

class FriendListHandler implements MessageListener<ListFriendsResponse> {

   final GameApp owner;

   FriendListHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, ListFriendsResponse response) {
      Iterator<Friend> iterator = response.friends.iterator();

      while(iterator.hasNext()) {
         this.owner.socialManager.updateFriend(iterator.next());
      }

      // Stored before the event is posted, so anything that reads the owner's list when the event
      // arrives sees this response.
      this.owner.friendsList = response;
      this.owner.handleMessage(response);
      EventBus.post(GameEvents.dataChanged(this.owner.player, DataCategory.FRIENDS));
   }
}
