/*
 * Handles a base picked from a WarZoneWindow's unassigned list. If WarPermissions allows the
 * current user to move that base, the listener hands the base and its own side to the window's
 * callback. It then posts a WAR_BASE_ASSIGNED tutorial event carrying the side and the base, and
 * closes the window. Otherwise the current screen shows the leader-only error.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.EventFactory;
import com.prirevik.titanempires2.game.logic.WarPermissions;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialEventData;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.support.errors.ErrorCode;

class BaseAssignListener implements BaseSelectListener {
    final WarZoneWindow window;
    final Status side;

    BaseAssignListener(WarZoneWindow window, Status side) {
        this.window = window;
        this.side = side;
    }

    @Override
    public void onSelect(WarBase warBase) {
        //Make sure they can only move their base
        if(WarPermissions.canMoveBase(warBase.userInfo.id.longValue(), window.app.getUser())) {
            // With no callback set, a permitted selection does nothing: no event is posted and the
            // window stays open.
            if (window.listener != null) {
                window.listener.onAssign(warBase, side);
                TutorialEventData event = EventFactory.create(window.app.getUser(), TutorialEventType.WAR_BASE_ASSIGNED);
                event.getParams().put(TutorialParamKey.TYPE, side);
                event.getParams().put(TutorialParamKey.ENTITY, warBase);
                EventBus.post(event);
                window.close();
            }
        }
        else
        {
            window.app.getScreenManager().getCurrentScreen().showError(ErrorCode.ONLY_LEADER_CAN_MOVE_OTHER_WAR_BASES);
        }
    }
}
