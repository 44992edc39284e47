package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.model.BattleHistory;
import com.prirevik.titanempires2.save.Building;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.save.WarBattleLogs;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.kingdomui.ProgressMeter;
import java.util.List;

/**
 * Plays a battle of the battle log back: the attacker's troop stacks on the left lose health from
 * their health at the start to their health at the end, the defender's heroes stand on the right,
 * and at the end the outcome shows. A battle asked for by id is looked up in the player's battle
 * history, then in the war's logs of the war replay it was asked from; an unknown one shows that and
 * plays nothing.
 */
public class ReplayCombatView extends ActorHandler {
    /** Seconds a battle whose record gives no completion time plays for. */
    static final float DEFAULT_DURATION = 3f;
    /** The record's winner value when the attacker won; any other value means the defence held. */
    static final int ATTACKER_WON = 1;

    private Tile battle;
    private final long battleId;
    /** The war's logs of the war replay the battle was asked from, or null. */
    private WarBattleLogs warLogs;
    final Array<ProgressMeter> healthBars = new Array<>();
    private final Array<StyledLabel> countLabels = new Array<>();
    StyledLabel outcomeLabel;

    public ReplayCombatView(Tile battle, boolean canGoBack) {
        super("ReplayCombatView", canGoBack);
        this.battle = battle;
        // The id is copied from the tile. battle is already set, so buildUI does no lookup.
        this.battleId = battle.battleId;
    }

    /** The battle with the id, from the player's history or the logs of the war replay open now. */
    public ReplayCombatView(long battleId, boolean canGoBack) {
        super("ReplayCombatView", canGoBack);
        this.battleId = battleId;
        // The war logs come from the screen current at construction, the one this view replaces.
        // With no app, warLogs stays null and only the history is searched.
        if (app != null && app.getScreenManager().getCurrentScreen() instanceof WarReplayScreen) {
            warLogs = ((WarReplayScreen) app.getScreenManager().getCurrentScreen()).replay;
        }
    }

    @Override
    public void buildUI() {
        BattleHistory history = app.getBattleHistory();
        // The player's history is searched before the war logs. A battle passed to the constructor
        // is never replaced.
        if (battle == null && history != null) {
            battle = findBattle(battleId, history.attacks.battles, history.defenses.battles);
        }
        if (battle == null && warLogs != null) {
            battle = findBattle(battleId, warLogs.stats.attackLog.battles, warLogs.stats.defenseLog.battles);
        }
        super.buildUI();
    }

    @SafeVarargs
    static Tile findBattle(long battleId, List<Tile>... logs) {
        for (List<Tile> log : logs) {
            for (Tile t : log) {
                if (t.battleId == battleId) return t;
            }
        }
        return null;
    }

    @Override
    protected Array<Actor> createEntities(Table root) {
        Array<Actor> actors = new Array<>();
        TextStyle title = new TextStyle("BD_Hero_Combined", 20, Color.WHITE, TextEffect.SHADOW);
        TextStyle text = new TextStyle("BD_Hero_Combined", 14, Color.WHITE, TextEffect.SHADOW);
        outcomeLabel = new StyledLabel("", title);
        outcomeLabel.setAlignment(Align.center);
        root.add(outcomeLabel).colspan(2).pad(UiScale.scale(8f)).row();
        // An unknown battle gets only the header text and no rows. showProgress returns early, so
        // the text stays.
        if (battle == null) {
            outcomeLabel.setText(LocalizedText.genericText("BATTLE_NOT_FOUND"));
            return actors;
        }
        Table attacker = new Table();
        attacker.add(new StyledLabel(battle.attacker.name, title)).colspan(2).row();
        for (Slot slot : battle.slots) {
            Table row = new Table();
            StyledLabel count = new StyledLabel("", text);
            ProgressMeter health = new ProgressMeter(skin.getDrawable("BaseScreen/region_base_new/progress_small_bg"),
                    skin.getDrawable("BaseScreen/region_base_new/progress_small_green"));
            row.add(new StyledLabel(slot.unitType.name(), text)).width(UiScale.scale(90f)).left();
            row.add(count).width(UiScale.scale(40f));
            row.add(health).width(UiScale.scale(120f));
            attacker.add(row).pad(UiScale.scale(2f)).row();
            countLabels.add(count);
            // countLabels and healthBars are filled in slot order, and showProgress relies on
            // index i matching battle.slots index i.
            healthBars.add(health);
            actors.add(row);
        }
        Table defender = new Table();
        defender.add(new StyledLabel(battle.defender.name, title)).row();
        for (Building hero : battle.buildings) {
            StyledLabel row = new StyledLabel(hero.unitType.name() + " " + hero.level, text);
            defender.add(row).pad(UiScale.scale(2f)).row();
            actors.add(row);
        }
        root.add(attacker).expand().top();
        root.add(defender).expand().top();
        return actors;
    }

    @Override
    protected float getDuration() {
        // A missing battle or a completion time of zero or less plays for DEFAULT_DURATION, 3
        // seconds.
        return battle != null && battle.completionTime > 0 ? battle.completionTime : DEFAULT_DURATION;
    }

    @Override
    protected void showProgress(float progress) {
        if (battle == null) return;
        for (int i = 0; i < healthBars.size; i++) {
            Slot slot = battle.slots.get(i);
            float health = slotHealth(slot, progress);
            // A stack that started at zero health shows an empty bar instead of dividing by zero.
            // For example, start 200, end 50 and progress 0.5 give 125 health and a 0.625 fill.
            healthBars.get(i).setProgress(slot.startHealth > 0 ? health / slot.startHealth : 0f);
            // The count stays the slot's full count while any health is left and turns to "-" only
            // at zero.
            countLabels.get(i).setText(health > 0 ? "x" + slot.count : "-");
        }
        // The outcome shows only once progress reaches 1. Any winner other than ATTACKER_WON reads
        // DEFEAT.
        outcomeLabel.setText(progress >= 1 ? LocalizedText.genericText(battle.winner == ATTACKER_WON ? "VICTORY" : "DEFEAT") : "");
    }

    /** A stack's health at the playback's progress: from its start health straight down to its end health. */
    static float slotHealth(Slot slot, float progress) {
        // progress is clamped to 0..1, so an overshoot holds the end health. For example, start
        // 100, end 40 and progress 1.3 give 40.
        return slot.startHealth + (slot.endHealth - slot.startHealth) * Math.min(1f, Math.max(0f, progress));
    }
}
