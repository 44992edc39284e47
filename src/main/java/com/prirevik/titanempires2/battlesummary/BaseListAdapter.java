/*
 * Feeds WarPanel2's tile list into a scroll list as WarSummaryRow widgets. getView reuses a
 * recycled widget or builds a new row with a click listener, and bindView fills that row from the
 * tile at the same index.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.list.ScrollListAdapter;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.support.UiScale;

class BaseListAdapter extends ScrollListAdapter {
    final WarPanel2 owner;
    private int padding = (int) UiScale.scale(5.0f);

    BaseListAdapter(WarPanel2 p) {
        owner = p;
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    @Override
    public WidgetGroup getView(int index, WidgetGroup old) {
        WidgetGroup widget;
        // A recycled widget keeps its listener, so only new rows get one. bindView casts back to
        // WarSummaryRow, so every view must be one.
        if(old != null) {
            widget = old;
        }
        else{
            WarSummaryRow row = new WarSummaryRow(owner.skin);
            row.addListener(new BaseRowClickListener(this));
            widget = row;
        }

        return widget;
    }

    @Override
    public int getSpacing(int index) {
        return padding;
    }

    @Override
    public void bindView(int index, WidgetGroup old) {
        WarSummaryRow row = (WarSummaryRow) old;
        Tile tile = owner.items.get(index);
        row.setHero(tile.attacker.avatarRank, tile.attacker.avatarLevel.intValue());
        row.setTimeRemaining(tile.timeLeft.longValue());
        row.setBattle(tile);
        row.setZone(tile.zoneStatus);
        row.setPlayerName(tile.attacker.name);
        row.setTimeText(tile.endTime.getTime());
        row.setHighlighted(owner.editable);
        // Attack tiles show their points; other tiles show the surge level instead.
        if(tile.isAttack) {
            row.setPointsAndSurge(tile.points.intValue(), false);
        } else {
            row.setSurgeLevel(tile.surgeLevel.intValue());
        }
        // Even indices get the plain tan button and odd ones the alternate, giving striped rows
        // (index 3 gets the alt drawable).
        row.setBackground(owner.skin.getDrawable(index % 2 == 0 ? "BaseScreen/buttons/button_kingdom_tan" : "BaseScreen/buttons/button_kingdom_tan_alt"));
    }
}
