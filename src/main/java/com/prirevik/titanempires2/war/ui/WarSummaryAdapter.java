/*
 * Feeds the summary widget's ScrollList. It counts and binds rows straight from the widget's
 * entries list and readOnly flag, reuses row widgets, and gives every row the one
 * EntryClickListener it creates.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.ui.list.ScrollListAdapter;
import com.prirevik.titanempires2.battlesummary.WarSummaryRow;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Adapts a list of war events into {@link WarSummaryRow} widgets.
 */
class WarSummaryAdapter extends ScrollListAdapter {
	private int rowPadding;
	private final ChangeListener clickListener;
	
	final WarSummaryWidget summary;
	
	WarSummaryAdapter(WarSummaryWidget summary) {
		// The space below a row is fixed and the same for every position, whatever the row contains.
		this.rowPadding = (int)UiScale.scale(5);
		this.clickListener = new EntryClickListener(this);
	
		this.summary = summary;
	}

	@Override
	public int getCount() {
		// A null entries list counts as empty, so the list shows no rows until setEntries is
		// called.
		return this.summary.entries == null ? 0 : this.summary.entries.size();
	}
	
	@Override
	public WidgetGroup getView(int position, WidgetGroup potentialView) {
		// Only newly created rows get the listener. Reused rows already carry it, so listeners do
		// not pile up on them.
		if (potentialView == null) {
			potentialView = new WarSummaryRow(this.summary.skin);
			potentialView.addListener(this.clickListener);
		}
		return potentialView;
	}

	@Override
	public int getSpacing(int position) {
		return this.rowPadding;
	}

	@Override
	public void bindView(int position, WidgetGroup view) {
		WarSummaryRow row = (WarSummaryRow)view;
		
        final Tile tile = this.summary.entries.get(position);
        row.setHero(tile.attacker.avatarRank, tile.attacker.avatarLevel);
        row.setTimeRemaining(tile.battleId);
        row.setPlayerName(tile.attacker.name);
        row.setZone(tile.zoneStatus);
        
        row.setTimeText(tile.endTime.getTime());
        row.setHighlighted(!this.summary.readOnly);
		
        // A tile with points shows its points, with the surge flag passed as false. Any other tile
        // shows only its surge level.
        if (tile.hasPoints) {
            row.setPointsAndSurge(tile.points, false);
        } else {
            row.setSurgeLevel(tile.surgeLevel);
        }
        
        // Rows alternate backgrounds by position: positions 0, 2 and 4 get the tan button, and
        // positions 1 and 3 get the alternate one.
        String backgroundName = position % 2 == 0 ? "BaseScreen/buttons/button_kingdom_tan" : "BaseScreen/buttons/button_kingdom_tan_alt";
        row.setBackground(this.summary.skin.getDrawable(backgroundName));
	}

}
