/*
 * Switches between three views according to server time. Before startTime it shows a countdown.
 * From the start until startTime plus duration, the point-flip duration and the battle lockout, it
 * shows two columns with the attack rows and the round info panel. After that it shows the attack
 * and defense RoundListPanel models. Callers supply times through setTimes, entries through
 * resetEntries and setEntries, and summary data through updateSummary. act checks the clock every
 * frame and swaps content inside the ActorWrapper holders instead of rebuilding anything.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.game.logic.WarLogic;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActorWrapper;
import com.prirevik.titanempires2.ui.screens.WarBattleScreen;
import com.prirevik.titanempires2.support.ServerClock;

import java.util.List;

/**
 * Shows a countdown until the round starts, then the attack and defense sides
 * next to each other.
 */
public class WarPanel extends Table {
    private long startTime;
    /**
     * Holds the second value passed to setTimes; act adds it to startTime when deciding which view
     * to show.
     */
    private long duration;
    private WarPanel2 attackRows;
    private WarPanel2 defenseRows;
    private RoundInfoPanel summaryPanel;
    private RoundListPanel attackModel;
    private RoundListPanel defenseModel;
    
    private ActorWrapper attackView;
    private ActorWrapper defenseView;
    private Table comparisonTable;
    private CountdownPanel waitingView;
    private ActorWrapper viewHolder;
    
    public WarPanel(UiSkin factory, int currentRound) {
        this.attackRows = new WarPanel2(factory);
        // Only the defense row group is made editable; setEditable returns a value assignable to
        // WarPanel2, which lets the call chain.
        this.defenseRows = new WarPanel2(factory).setEditable(true);
        this.summaryPanel = new RoundInfoPanel(factory, currentRound);

        this.attackModel = new RoundListPanel(factory);
        this.defenseModel = new RoundListPanel(factory);
        // Only the defense model has its buttons enabled; the attack model keeps its default.
        this.defenseModel.setButtonsEnabled(true);
        
        this.attackView = new ActorWrapper(defenseRows);
        this.defenseView = new ActorWrapper(attackRows);
        
        this.comparisonTable = new Table();
        // uniformX gives both columns equal width; defenseView is added first, so it is the left
        // column.
        this.comparisonTable.add(defenseView).expand().fill().uniformX();
        this.comparisonTable.add(attackView).expand().fill().uniformX();
        
        this.waitingView = new CountdownPanel(factory, currentRound);
        
        // The outer holder starts on the countdown, and act decides its content from then on.
        this.viewHolder = new ActorWrapper(waitingView);
        this.add(viewHolder).expand().fill();
    }
    
    public void setTimes(long start, long end) {
        this.startTime = start;
        this.duration = end;
        // The countdown counts toward the start time, not the end time.
        waitingView.setEndTime(start);
        summaryPanel.setTiming(start, end);
    }
    
    public void resetEntries() {
        this.attackRows.clearItems();
        this.defenseRows.clearItems();
        this.attackModel.clearEntries();
        this.defenseModel.clearEntries();
    }
    
    /**
     * The flag sends the same list to either the attack pair or the defense pair of widgets.
     */
    public void setEntries(List<Tile> entries, boolean isAttack) {
        if (isAttack) {
            this.attackRows.addItems(entries);
            this.attackModel.addEntries(entries);
        }
        else {
            this.defenseRows.addItems(entries);
            this.defenseModel.addEntries(entries);
        }
    }
    
    /**
     * Only the defense branch also updates summaryPanel with the round, title and badge; the
     * attack branch leaves it alone.
     */
    public void updateSummary(boolean isAttack, String name, Combatant owner, int difficulty, int endTime, List<Status> rewards) {
        if (isAttack) {
            this.attackRows.setSelectedIndex(difficulty);
            this.attackRows.setSearchText(name);
            this.attackRows.setSelectedValue(owner);
            this.attackModel.setHeaderCount(difficulty);
            this.attackModel.setHeaderTitle(name);
            this.attackModel.setRoundResult(owner);
            this.attackModel.setRound(endTime);
            this.attackModel.setSummaries(rewards);
        }
        else {
            this.defenseRows.setSelectedIndex(difficulty);
            this.defenseRows.setSearchText(name);
            this.defenseRows.setSelectedValue(owner);
            this.summaryPanel.setRound(difficulty);
            this.summaryPanel.setTitle(name);
            this.summaryPanel.setBadgeSource(owner);
            this.defenseModel.setHeaderCount(difficulty);
            this.defenseModel.setHeaderTitle(name);
            this.defenseModel.setRoundResult(owner);
            this.defenseModel.setRound(endTime);
            this.defenseModel.setSummaries(rewards);
        }
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        // For example, with startTime 1000 and a second setTimes value of 500, the countdown shows
        // until the clock reaches 1000. The comparison shows until 1500 plus the two constants,
        // and the lists show after that.
        if (ServerClock.now() < startTime) {
            viewHolder.setActor(waitingView);
        }
        else {
            // The two constants keep the live comparison on screen for a while after the round
            // itself ends.
            if (ServerClock.now() < (startTime + duration + WarLogic.POINT_FLIP_DURATION + WarBattleScreen.BATTLE_LIMIT_LOCKOUT)) {
                attackView.setActor(summaryPanel);
                defenseView.setActor(attackRows);
            }
            else {
                // In the final phase the right column shows the defense list and the left column
                // shows the attack list.
                attackView.setActor(defenseModel);
                defenseView.setActor(attackModel);
            }
            viewHolder.setActor(comparisonTable);
        }
    }
}
