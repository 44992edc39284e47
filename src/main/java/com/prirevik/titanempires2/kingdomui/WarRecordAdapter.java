/*
 * Feeds WarRecordList's member rows to its ScrollList. It reports the member count, recycles or
 * creates KingdomMemberRow widgets, and binds each one with member data, a display rank, friend
 * status, the current sort mode and its disabled state.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.list.ScrollListAdapter;
import com.prirevik.titanempires2.save.PlayerKingdomRow;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.support.UiScale;

class WarRecordAdapter extends ScrollListAdapter {

    final WarRecordList view;
    private final int padding = (int) UiScale.scale(5f);

    WarRecordAdapter(WarRecordList view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // With no records yet, the list is empty.
        return view.records != null ? view.records.members.size() : 0;
    }

    @Override
    public WidgetGroup getView(int position, WidgetGroup recycleView) {
        if (recycleView == null) {
            return new KingdomMemberRow(view.context, view.rowListener);
        } else {
            return recycleView;
        }
    }

    @Override
    public int getSpacing(int position) {
        return padding;
    }

    @Override
    public void bindView(int position, WidgetGroup inpItem) {
        KingdomMemberRow item = (KingdomMemberRow) inpItem;
        PlayerKingdomRow friend = view.records.members.get(position);
        // provisional members before this one are left out of the numbering
        int rank = 0;
        // The display number is position + 1 minus the provisional members above it; for example,
        // if only index 1 is provisional, index 3 shows 3.
        for(int i = 0; i < position; i++) {
            rank += view.records.members.get(i).member.player.clanRole == Role.PROVISIONAL ? 1:0;
        }
        boolean friendOfUser = view.app.getSocialManager().isFriend(friend.member.player.id);
        item.setData(friend.member, view.records.members.get(position).influence, view.records.kingdomData, position + 1 - rank, friend.score, friendOfUser, friend.member.titanPower);
        item.setSortMode(WarRecordList.sortMode);

               
        // Rows whose player id was passed to WarRecordList.markDisabled are shown disabled.
        item.setDisabled(view.disabledIds.contains(friend.member.player.id));
    }
}
