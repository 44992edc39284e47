/*
 * Lays out the member count at the top left and the war standing at the top right, with a row of
 * sort buttons spanning both columns beneath them. The count is the size of the last response's
 * member list minus the ids passed to disableMember. A sort button first notifies the SortListener
 * and then refreshes the nearest enclosing ScrollList.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.titanempires2.save.BattleData;
import com.prirevik.titanempires2.save.ListKingdomMembersResponse;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.HashSet;
import java.util.Set;

/**
 * The header of the kingdom member list: the member count (members disabled since, e.g. kicked,
 * no longer count), the kingdom's war score and rank, and a button per sort order, which re-sorts
 * and refreshes the list it heads.
 */
class RecordGroupHolder extends Table {
    private final SortListener sortListener;
    private final StyledLabel membersLabel;
    private final StyledLabel battleLabel;
    /**
     * A set, so disabling the same player twice lowers the count only once; setResponse does not
     * clear it, so disabled ids carry over to a new response.
     */
    private final Set<Long> disabledIds = new HashSet<>();
    private ListKingdomMembersResponse response;

    RecordGroupHolder(UiSkin skin, SortListener sortListener) {
        this.sortListener = sortListener;
        TextStyle style = new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.SHADOW);
        membersLabel = new StyledLabel(" ", style);
        battleLabel = new StyledLabel(" ", style);
        add(membersLabel).expandX().left().pad(UiScale.scale(3f));
        add(battleLabel).expandX().right().pad(UiScale.scale(3f)).row();
        Table buttons = new Table();
        for (final SortMode mode : SortMode.values()) {
            LabelButton button = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_tan"), LocalizedText.genericText("SORT_" + mode.name()), style);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    sort(mode);
                }
            });
            buttons.add(button).expandX().fillX().pad(UiScale.scale(2f));
        }
        add(buttons).colspan(2).expandX().fillX();
    }

    /**
     * The listener is told first and the list refreshes afterwards; outside a ScrollList, only the
     * listener is told.
     */
    void sort(SortMode mode) {
        sortListener.onSortModeChanged(mode);
        ScrollList list = firstAscendant(ScrollList.class);
        if (list != null) list.refresh();
    }

    public void setResponse(ListKingdomMembersResponse response) {
        this.response = response;
        showMemberCount();
    }

    public void setBattleData(BattleData battle) {
        // The score is truncated to an int before it is formatted; the rank is passed through
        // unchanged.
        battleLabel.setText(LocalizedText.formatText("KINGDOM_WAR_STANDING", UiScale.formatNumber(battle.score.intValue()), battle.rank));
    }

    public void disableMember(long playerId) {
        disabledIds.add(playerId);
        showMemberCount();
    }

    private void showMemberCount() {
        // Disabled ids are not checked against the member list, so the difference can go negative;
        // the clamp keeps it at zero. For example, 3 members and 5 disabled ids show 0. Before any
        // response arrives, the label reads 0/50.
        int count = response == null ? 0 : Math.max(0, response.members.size() - disabledIds.size());
        membersLabel.setText(LocalizedText.genericText("MEMBERS") + ": " + count + "/50");
    }

    float getHeaderHeight() {
        return getPrefHeight();
    }
}
