/*
 * Handles a base picked from a WarZoneWindow's assigned list. When the current user may move that
 * base, the listener hands it to the window's callback with Status.UNASSIGNED. It then posts a
 * WAR_BASE_ASSIGNED tutorial event with that status and the base, and closes the window. Otherwise
 * the current screen shows the leader-only error.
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

class BaseUnassignListener implements BaseSelectListener {
    final WarZoneWindow window;

    BaseUnassignListener(WarZoneWindow window) {
        this.window = window;
    }

    @Override
    public void onSelect(WarBase warBase) {
        //Make sure they can only move their base
        if(WarPermissions.canMoveBase(warBase.userInfo.id.longValue(), window.app.getUser())) {
            // A null callback makes a permitted selection a silent no-op: the event is not posted
            // and the window stays open.
            if (window.listener != null) {
                window.listener.onAssign(warBase, Status.UNASSIGNED);
                TutorialEventData event = EventFactory.create(window.app.getUser(), TutorialEventType.WAR_BASE_ASSIGNED);
                event.getParams().put(TutorialParamKey.TYPE, Status.UNASSIGNED);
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
