package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.battlesummary.BaseAssignCallback;
import com.prirevik.titanempires2.save.ChangeWarZone;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;

/**
 * A zone window moved a base: the server is asked to move it, and its ChangeWarZone answer moves
 * the base on the map.
 */
class WarZoneListener implements BaseAssignCallback {
    final WarScreen owner;

    WarZoneListener(WarScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onAssign(WarBase base, Status side) {
        ChangeWarZone change = new ChangeWarZone();
        // The base is identified by its user's id.
        change.userID = base.userInfo.id;
        change.newZone = side;
        // Only the request is sent. The base moves when the server's ChangeWarZone answer arrives.
        owner.game.getNetwork().send(change);
    }
}
