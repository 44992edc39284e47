/*
 * Merges one friend update into the owner's cached friends list, replacing the entry with the same
 * ID or appending a new one. It then passes the friend to the social manager and the owner's
 * handleMessage, and posts a FRIENDS data-changed event.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEvents;
import com.prirevik.titanempires2.game.model.DataCategory;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.save.Friend;
import com.prirevik.titanempires2.network.messages.FriendStatus;
import com.prirevik.titanempires2.save.FriendUpdate;
import com.prirevik.titanempires2.save.ListFriendsResponse;
import com.prirevik.titanempires2.ui.widgets.NotificationIcon;

class FriendUpdateHandler implements MessageListener<FriendUpdate> {

   final GameApp owner;

   FriendUpdateHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, FriendUpdate update) {
      if(this.owner.friendsList != null) {
         boolean found = false;

         int index;
         // Linear search by ID. The first match is replaced and the loop stops, so any later entry
         // with the same ID stays untouched.
         for(index = 0; index < this.owner.friendsList.friends.size(); ++index) {
            Friend existing = this.owner.friendsList.friends.get(index);
            if(existing.id.equals(update.friend.id)) {
               // keep the locally known details of the friend
               update.friend.details.name = existing.details.name;
               update.friend.details.returnLevel = existing.details.returnLevel;
               // The incoming friend object takes the slot, carrying the old entry's name and
               // return level.
               this.owner.friendsList.friends.set(index, update.friend);
               found = true;
               break;
            }
         }

         if(!found) {
            this.owner.friendsList.friends.add(update.friend);
            // A newly appended entry shows a toast only when it is PENDING_1 with the current user
            // as firstUserId, or PENDING_2 with the current user as secondUserId.
            if(update.friend.status == FriendStatus.PENDING_1 && update.friend.firstUserId.longValue() == this.owner.getUser().getId() || update.friend.status == FriendStatus.PENDING_2 && update.friend.secondUserId.longValue() == this.owner.getUser().getId()) {
               this.owner.screenManager.showToast(LocalizedText.formatText("NEW_FRIEND_REQUEST", new Object[]{update.friend.details.name}), 4.0F, NotificationIcon.FRIEND);
            }
         }
      } else {
         // With no cached list yet, a fresh list is created holding only this friend, and no toast
         // is shown.
         this.owner.friendsList = new ListFriendsResponse();
         this.owner.friendsList.friends.add(update.friend);
      }

      this.owner.socialManager.updateFriend(update.friend);
      this.owner.handleMessage(update);
      EventBus.post(GameEvents.dataChanged(this.owner.player, DataCategory.FRIENDS));
   }
}
