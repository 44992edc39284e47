/*
 * Lists results grouped by opponent. addEntries folds Tile records into per-opponent point totals
 * and entry lists, keeps an ordered id list, and refreshes a ScrollList whose adapter and row
 * listener read those package-visible collections. A CapturedSummary sits above a header widget.
 * setButtonsEnabled fades the header and sets the flag that RoundRowListener passes on when a row
 * is opened.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.support.UiScale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoundListPanel extends Table {
    UiSkin context;
    /**
     * The map is keyed by opponent id, and each value is the running point sum over every
     * addEntries call since the last clearEntries.
     */
    Map<Long, Integer> pointsByRound = new HashMap<>();
    /**
     * It uses the same keys as pointsByRound, and each list keeps entries in arrival order;
     * RoundRowListener reads the first entry for opponent and attacker details.
     */
    Map<Long, List<Tile>> entriesByRound = new HashMap<>();
    /**
     * The display order of the keys, rebuilt from pointsByRound on each addEntries call and sorted
     * by roundIdOrder.
     */
    List<Long> roundIds = new ArrayList<>();
    boolean buttonsEnabled = false;
    private final Comparator<Long> roundIdOrder = new CountComparator(this);
    private CapturedSummary summary;
    private WarHeaderWidget header;
    private ScrollList list;

    public RoundListPanel(UiSkin skin) {
        this.context = skin;
        padTop(UiScale.scale(10.0f));
        padLeft(UiScale.scale(5.0f));
        padRight(UiScale.scale(5.0f));
        this.summary = new CapturedSummary(skin);
        this.header = new WarHeaderWidget(skin);
        RoundRowListener rowListener = new RoundRowListener(this);
        this.list = new ScrollList(new EntryListAdapter(this, rowListener));
        this.list.setSpacer(new FixedHeightGroup(this));
        add(this.summary).expandX().fillX().padBottom(UiScale.scale(7.0f));
        row();
        add(this.header).expandX().fillX().height(UiScale.scale(40.0f)).padBottom(UiScale.scale(3.0f));
        row();
        add(this.list).expand().fill();
    }

    public void setRound(int round) {
        this.summary.setBonus(round);
    }

    public void setSummaries(List<Status> bonuses) {
        this.summary.setRewards(bonuses);
    }

    // Sums points and groups entries per opponent, then re-sorts the ids and refreshes the list.
    public void addEntries(List<Tile> entries) {
        for (Tile war : entries) {
            // Entries from separate calls with the same opponent id merge into one total and one
            // list.
            long unique = war.opponent.id;
            if (this.pointsByRound.containsKey(Long.valueOf(unique))) {
                this.pointsByRound.put(Long.valueOf(unique), Integer.valueOf(this.pointsByRound.get(Long.valueOf(unique)).intValue() + war.points.intValue()));
            } else {
                this.pointsByRound.put(Long.valueOf(unique), war.points);
            }
            if (this.entriesByRound.get(Long.valueOf(unique)) == null) {
                this.entriesByRound.put(Long.valueOf(unique), new ArrayList<>());
            }
            this.entriesByRound.get(Long.valueOf(unique)).add(war);
        }
        // The ids are rebuilt from scratch, so ids from earlier calls stay present and each
        // appears once.
        this.roundIds.clear();
        for (Long id : this.pointsByRound.keySet()) {
            this.roundIds.add(id);
        }
        Collections.sort(this.roundIds, this.roundIdOrder);
        // The refresh comes after sorting so that the list shows the new order.
        this.list.refresh();
    }

    public void setHeaderCount(int points) {
        this.header.setCount(points);
    }

    public void setRoundResult(Combatant player) {
        this.header.setBadgeSource(player);
        this.summary.setSource(player);
    }

    public void setHeaderTitle(String title) {
        this.header.setTitle(title);
    }

    public void setButtonsEnabled(boolean enabled) {
        this.header.setFaded(!enabled);
        // RoundRowListener reads this flag and passes it on as the summary's read-only setting.
        this.buttonsEnabled = enabled;
    }

    /**
     * Only the data is cleared; the list is not refreshed here, so its rows change at the next
     * refresh.
     */
    public void clearEntries() {
        this.pointsByRound.clear();
        this.entriesByRound.clear();
        this.roundIds.clear();
    }
}
