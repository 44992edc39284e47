/*
 * A scrolling list of kingdom members with a sortable header group. setRecords stores the
 * response, hands it to the header, sorts the members by the current sortMode, refreshes the list
 * and then applies, once, any scroll position passed to the constructor. The adapter, the
 * selection listener, the sort handler and the spacer all hold this list and read its
 * package-visible fields, so records, disabledIds and sortMode are the shared state. Status and
 * disable changes edit that state and call refresh so that visible rows rebind.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.BattleData;
import com.prirevik.titanempires2.save.ListKingdomMembersResponse;
import com.prirevik.titanempires2.save.PlayerKingdomRow;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.KingdomMemberView;
import com.prirevik.titanempires2.ui.RowSelectListener;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

    public class WarRecordList extends Table implements KingdomMemberView {
    UiSkin context;
    ListKingdomMembersResponse records;
    RowSelectListener rowListener;
    ScrollList recordList;
    RecordGroupHolder recordGroup;
    GameApp app;
    /**
     * Scroll target from the constructor, applied by the next setRecords and then cleared.
     */
    private Vector2 pendingScroll;
    /**
     * Position of the last selected row, written by RecordSelectListener.
     */
    Vector2 scrollPosition;
    /**
     * Static, so every instance shares one mode and a new list starts with the last mode chosen.
     */
    public static SortMode sortMode = SortMode.INFLUENCE;
    private SortListener sortListener;
    private Label loadingLabel;
    /**
     * Ids passed to markDisabled; the adapter checks this set when binding each row.
     */
    Set<Long> disabledIds = new HashSet<>();
    
    /**
     * Stateless comparators shared by all instances and used by SortModeHandler.
     */
    static final Comparator<PlayerKingdomRow> onlineOrder = new OnlineOrderComparator();
    static final Comparator<PlayerKingdomRow> influenceOrder = new InfluenceOrderComparator();
    static final Comparator<PlayerKingdomRow> titanPowerOrder = new TitanPowerOrderComparator();

    public WarRecordList(UiSkin skin) {
        this(skin, null);
    }

    public WarRecordList(UiSkin skin, Vector2 inpScrollPosition) {
        context = skin;
        app = (GameApp) Gdx.app.getApplicationListener();
        pendingScroll = inpScrollPosition;

        rowListener = new RecordSelectListener(this);

        recordList = new ScrollList(new WarRecordAdapter(this));

        // The same handler goes to the header group and is called by setRecords, so header changes
        // and new data sort the same way.
        sortListener = new SortModeHandler(this);
        recordGroup = new RecordGroupHolder(skin, sortListener);
        RecordListSpacer spacer = new RecordListSpacer(this);

        recordList.setAnimated(false);
        recordList.setHeader(recordGroup);
        recordList.setSpacer(spacer);
        
        loadingLabel = new StyledLabel(LocalizedText.genericText("GENERIC_LOADING"), new TextStyle("BD_Hero_Combined", 20, skin.getColor("white"), TextEffect.SHADOW));
        Table table = new Table();
        table.add(loadingLabel).expand();
        // The loading text is registered as the list's empty view.
        recordList.setEmptyView(table);

        add(recordList).expand().fill();
    }

    public void setRecords(ListKingdomMembersResponse inpRecords) {
        this.records = inpRecords;
        recordGroup.setResponse(inpRecords);
        // Sorting before the refresh means the rows bind in the new order.
        sortListener.onSortModeChanged(sortMode);
        recordList.refresh();

        if (pendingScroll != null) {
            // Applied only once, after the refresh, so the rows exist to scroll to.
            recordList.scrollTo(pendingScroll.x, pendingScroll.y, 0, 0, true, true);
            recordList.updateVisualScroll();
            pendingScroll = null;
        }
    }

    @Override
    public void markDisabled(long longValue) {
        recordGroup.disableMember(longValue);
        disabledIds.add(longValue);
        recordList.refresh();
    }

    @Override
    public void setRecordStatus(long playerId, Role status) {
        // Requires setRecords to have run first; every row with this player id is updated.
        for (PlayerKingdomRow row : this.records.members) {
            if (row.member.player.id == playerId) {
                row.member.player.clanRole = status;
            }
        }
        recordList.refresh();
    }
    
    @Override
    public void replaceRecordStatus(Role oldStatus, Role newStatus) {
        for (PlayerKingdomRow row : this.records.members) {
            // Every member holding oldStatus is moved to newStatus.
            if (row.member.player.clanRole == oldStatus) {
                row.member.player.clanRole = newStatus;
            }
        }
        recordList.refresh();
    }

    public Vector2 getScrollPosition() {
        return scrollPosition;
    }

    public void setFilter(BattleData battleData) {
        // Ignored while the header group is absent.
        if(recordGroup != null)
        recordGroup.setBattleData(battleData);
    }
}
