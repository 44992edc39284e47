/*
 * Feeds a scrolling list from a RoundListPanel. The row count comes from roundIds, and each row is
 * a WarEntryRow filled from the first entry recorded for that round plus the round's points. A row
 * view is created only when the list has none to recycle. Because bindView rewrites every field, a
 * reused row never keeps a previous round's data.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.ui.list.ScrollListAdapter;
import com.prirevik.titanempires2.save.PlayerInfo;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Data model for a list view of war round entries.
 */
class EntryListAdapter extends ScrollListAdapter {
    final RoundListPanel dataModel;
    final ChangeListener listener;
    /**
     * Computed once at construction; getSpacing returns this same value for every row.
     */
    private int rowPadding = (int)UiScale.scale(5);
    
    EntryListAdapter(RoundListPanel model, ChangeListener listener) {
        this.dataModel = model;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return dataModel.roundIds.size();
    }
    
    @Override
    public WidgetGroup getView(int row, WidgetGroup recycled) {
        if (recycled == null) {
            recycled = new WarEntryRow(this.dataModel, dataModel.context);
            // The listener is attached only when a row is created, so a recycled row does not get
            // it a second time.
            recycled.addListener(this.listener);
        }
        return recycled;
    }

    @Override
    public int getSpacing(int row) {
        return this.rowPadding;
    }
    
    @Override
    public void bindView(int row, WidgetGroup actor) {
        long roundId = dataModel.roundIds.get(row);
        // The row shows the attacker of the first entry stored for the round, which requires every
        // listed round to have at least one entry.
        PlayerInfo companyDetails = dataModel.entriesByRound.get(roundId).get(0).attacker;
        WarEntryRow item = (WarEntryRow)actor;
        item.setTitle(companyDetails.name);
        item.showDetails(companyDetails.avatarRank, companyDetails.avatarLevel.intValue());
        item.setCount(dataModel.pointsByRound.get(roundId));
        // Highlighting follows the panel-wide buttonsEnabled flag, not anything about this
        // particular round.
        item.setHighlighted(dataModel.buttonsEnabled);
        // Stores the round id on the row so the change listener can tell which round was picked.
        item.setEntryKey(roundId);
    }
    
    
}
