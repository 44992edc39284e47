/*
 * Re-sorts WarRecordList's member list in place for a chosen sort mode and records that mode in
 * the shared static WarRecordList.sortMode.
 */
package com.prirevik.titanempires2.kingdomui;

import java.util.Collections;

class SortModeHandler implements SortListener {
    final WarRecordList view;

    SortModeHandler(WarRecordList view) {
        this.view = view;
    }

    @Override
    public void onSortModeChanged(SortMode mode) {
        // With no records yet, only the mode is saved; setRecords later calls this handler with
        // it, so the sort is applied then.
        if (view.records != null) {
            switch (mode) {
                case ONLINE:
                    // sort by online status
                    Collections.sort(view.records.members, view.onlineOrder);
                    break;
                case INFLUENCE:
                    // sort by influence
                    Collections.sort(view.records.members, view.influenceOrder);
                    break;
                case PRIZES:
                    // prizes use the influence order
                    Collections.sort(view.records.members, view.influenceOrder);
                    break;
                case TITAN_POWER:
                    // Collections.sort is stable, so members with equal keys keep their previous
                    // relative order.
                    Collections.sort(view.records.members, view.titanPowerOrder);
                    break;
            }
        }
        WarRecordList.sortMode = mode;
    }
}
