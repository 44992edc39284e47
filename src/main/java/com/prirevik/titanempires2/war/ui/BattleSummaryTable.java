/*
 * Lays out a three-round scoreboard for one battle. It has a header of round labels, an attacker
 * row, a defender row, a row of totals, and a victory-points row on a tinted background. Every
 * value comes from the stats map keyed by round multiplier. getCurrentRound infers the active
 * round from which rounds already have a non-negative secondary value. Each text helper compares
 * its round against that result and shows "???" for rounds not yet reached. All cells in one round
 * column share an alpha: 1 for the current round and 0.4 for the others, so the active column
 * stands out.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RoundStats;
import com.prirevik.titanempires2.save.Stats;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

import java.util.Map;

class BattleSummaryTable extends Table {

    /** The screen that we belong to. */
    final WarWindow screen;

    /**
     * These widths are reused by all five rows, which are separate nested tables, so their columns
     * line up only because every row adds cells of the same sizes in the same order.
     */
    private float roundLabelWidth = UiScale.scale(110);
    private float padGap = UiScale.scale(10);
    private float iconSize = UiScale.scale(15);
    private float roundIconSize = UiScale.scale(10);
    private float valueWidth = UiScale.scale(70);

    /**
     * A missing key means there is no data for that round. A negative secondary means the round's
     * second value is not known yet.
     */
    private Map<Multiplier, RoundStats> stats;
    private Stats attacker;
    private Stats defender;

    /** Creates a new BattleSummaryTable to display battle round outcomes */
    public BattleSummaryTable(final WarWindow screen, Map stats, Stats attacker, Stats defender) {
        this.screen = screen;
        // The constructor takes a raw Map, so this assignment is unchecked. Every helper expects
        // Multiplier keys and RoundStats values, and any other value type fails with a
        // ClassCastException when read.
        this.stats = stats;
        this.attacker = attacker;
        this.defender = defender;

        // Used here only to choose alphas; each text helper calls getCurrentRound again on its
        // own.
        Multiplier currentRound = getCurrentRound();
        
        TextStyle blackCondensed = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("black"), TextEffect.NORMAL);
        TextStyle redCondensed = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("red"), TextEffect.NORMAL);
        TextStyle whiteCondensed = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("white"), TextEffect.SHADOW);
        // For example, when the current round is TWO, column 2 draws at alpha 1 and columns 1 and
        // 3 at 0.4.
        float round1SkullAlpha = currentRound == Multiplier.ONE ? 1 : 0.4f;
        float round2SkullAlpha = currentRound == Multiplier.TWO ? 1 : 0.4f;
        float round3SkullAlpha = currentRound == Multiplier.THREE ? 1 : 0.4f;
        //First row with just empty cell space and round labels
        Table labelTable = new Table();
        StyledLabel round1Label = new StyledLabel(LocalizedText.formatText("ROUND_FORMAT", 1), blackCondensed);
        round1Label.getColor().a = round1SkullAlpha;
        StyledLabel round2Label = new StyledLabel(LocalizedText.formatText("ROUND_FORMAT", 2), blackCondensed);
        round2Label.getColor().a = round2SkullAlpha;
        StyledLabel round3Label = new StyledLabel(LocalizedText.formatText("ROUND_FORMAT", 3), blackCondensed);
        round3Label.getColor().a = round3SkullAlpha;
        // These empty cells copy the name cell and icon cell of the rows below, so each round
        // label sits over its value column.
        labelTable.add().width(roundLabelWidth);
        labelTable.add().size(roundIconSize).padRight(UiScale.scale(2));
        labelTable.add(round1Label).width(valueWidth);
        labelTable.add().size(roundIconSize).padRight(UiScale.scale(2));
        labelTable.add(round2Label).width(valueWidth);
        labelTable.add().size(roundIconSize).padRight(UiScale.scale(2));
        labelTable.add(round3Label).width(valueWidth);
        //Add the attacker row with name, icon and conquest points
        Table attackerTable = new Table();

        StyledLabel attackerLabel = new StyledLabel(attacker.name, blackCondensed);
        
        // The attacker row is the player's own kingdom, the defender row the enemy's.
        ArmyIcon attackerIcon = new ArmyIcon(screen.skin, attacker.combatant);
        Image attackerRound1Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        attackerRound1Icon.getColor().a = round1SkullAlpha;
        // The attacker shows the round's primary value, which is visible for the current round and
        // every earlier one.
        StyledLabel attackerRound1Points = new StyledLabel(getFirstStatText(Multiplier.ONE), blackCondensed);
        attackerRound1Points.getColor().a = round1SkullAlpha;
        Image attackerRound2Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        attackerRound2Icon.getColor().a = round2SkullAlpha;
        StyledLabel attackerRound2Points = new StyledLabel(getFirstStatText(Multiplier.TWO), blackCondensed);
        attackerRound2Points.getColor().a = round2SkullAlpha;
        Image attackerRound3Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        attackerRound3Icon.getColor().a = round3SkullAlpha;
        StyledLabel attackerRound3Points = new StyledLabel(getFirstStatText(Multiplier.THREE), blackCondensed);
        attackerRound3Points.getColor().a = round3SkullAlpha;
        
        Table attackerPortraitTable = new Table();
        attackerPortraitTable.add(attackerLabel).expandX().right();
        attackerPortraitTable.add(attackerIcon).size(iconSize).padRight(padGap);
        attackerTable.add(attackerPortraitTable).width(roundLabelWidth).padTop(UiScale.scale(3)).padBottom(UiScale.scale(3));
        attackerTable.add(attackerRound1Icon).size(roundIconSize).padRight(UiScale.scale(2));
        attackerTable.add(attackerRound1Points).width(valueWidth);
        attackerTable.add(attackerRound2Icon).size(roundIconSize).padRight(UiScale.scale(2));
        attackerTable.add(attackerRound2Points).width(valueWidth);
        attackerTable.add(attackerRound3Icon).size(roundIconSize).padRight(UiScale.scale(2));
        attackerTable.add(attackerRound3Points).width(valueWidth);
        // Repeat the above process for the defender
        Table defenderTable = new Table();

        StyledLabel defenderLabel = new StyledLabel(defender.name, blackCondensed);

        ArmyIcon defenderIcon = new ArmyIcon(screen.skin, defender.combatant);
        Image defenderRound1Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        defenderRound1Icon.getColor().a = round1SkullAlpha;
        // The defender shows the round's secondary value, in red, only for rounds strictly before
        // the current one. The current round's defender cell therefore stays "???" even while the
        // attacker's value is visible.
        StyledLabel defenderRound1Points = new StyledLabel(getSecondStatText(Multiplier.ONE), redCondensed);
        defenderRound1Points.getColor().a = round1SkullAlpha;
        Image defenderRound2Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        defenderRound2Icon.getColor().a = round2SkullAlpha;
        StyledLabel defenderRound2Points = new StyledLabel(getSecondStatText(Multiplier.TWO), redCondensed);
        defenderRound2Points.getColor().a = round2SkullAlpha;
        Image defenderRound3Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        defenderRound3Icon.getColor().a = round3SkullAlpha;
        StyledLabel defenderRound3Points = new StyledLabel(getSecondStatText(Multiplier.THREE), redCondensed);
        defenderRound3Points.getColor().a = round3SkullAlpha;

        Table defenderPortraitTable = new Table();
        defenderPortraitTable.add(defenderLabel).expandX().right();
        defenderPortraitTable.add(defenderIcon).size(iconSize).padRight(padGap);
        defenderTable.add(defenderPortraitTable).width(roundLabelWidth).padTop(UiScale.scale(3)).padBottom(UiScale.scale(3));
        defenderTable.add(defenderRound1Icon).size(roundIconSize).padRight(UiScale.scale(2));
        defenderTable.add(defenderRound1Points).width(valueWidth);
        defenderTable.add(defenderRound2Icon).size(roundIconSize).padRight(UiScale.scale(2));
        defenderTable.add(defenderRound2Points).width(valueWidth);
        defenderTable.add(defenderRound3Icon).size(roundIconSize).padRight(UiScale.scale(2));
        defenderTable.add(defenderRound3Points).width(valueWidth);
        
        //The total block now

        Table totalsTable = new Table();
        StyledLabel defaultTotalLabel = new StyledLabel(LocalizedText.genericText("TOTAL"), blackCondensed);

        Image round1Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        round1Icon.getColor().a = round1SkullAlpha;
        // Totals are primary minus secondary per round, as computed by the round value helpers.
        StyledLabel round1TotalLabel = new StyledLabel(formatRoundValue(Multiplier.ONE), whiteCondensed);
        round1TotalLabel.getColor().a = round1SkullAlpha;
        Image round2Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        round2Icon.getColor().a = round2SkullAlpha;
        StyledLabel round2TotalLabel = new StyledLabel(formatRoundValue(Multiplier.TWO), whiteCondensed);
        round2TotalLabel.getColor().a = round2SkullAlpha;
        Image round3Icon = new Image(screen.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
        round3Icon.getColor().a = round3SkullAlpha;
        StyledLabel round3TotalLabel = new StyledLabel(formatRoundValue(Multiplier.THREE), whiteCondensed);
        round3TotalLabel.getColor().a = round3SkullAlpha;

        Table totalsLabelTable = new Table();
        totalsLabelTable.add(defaultTotalLabel).expandX().right().padRight(padGap);
        
        totalsTable.add(totalsLabelTable).width(roundLabelWidth).expandX().right();
        totalsTable.add(round1Icon).size(roundIconSize).padRight(UiScale.scale(2));
        totalsTable.add(round1TotalLabel).width(valueWidth);
        totalsTable.add(round2Icon).size(roundIconSize).padRight(UiScale.scale(2));
        totalsTable.add(round2TotalLabel).width(valueWidth);
        totalsTable.add(round3Icon).size(roundIconSize).padRight(UiScale.scale(2));
        totalsTable.add(round3TotalLabel).width(valueWidth);
        
        Stack pointsStack = new Stack();
        //Add a tinted background
        Image pointsBack = new Image(screen.skin.getDrawable("BaseScreen/gifting/whiterounded"));
        // Copies the skin colour before lowering its alpha, so the change applies only to this
        // background image.
        Color old = new Color(screen.skin.getColor("gold"));
        old.a = 0.6f;
        pointsBack.setColor(old);
        
        Table pointsTable = new Table();
        
        //The victory block
        StyledLabel pointsLabel = new StyledLabel(LocalizedText.genericText("VICTORY_POINTS"), blackCondensed);
        
        // Each round's icon shows the side whose id matches the round's owner, or a blank
        // combatant when neither matches.
        ArmyIcon round1PointsIcon = new ArmyIcon(screen.skin, getSideIcon(Multiplier.ONE));
        // Points are shown for any round that has stats, with no check against the current round,
        // and the points icons are never dimmed.
        StyledLabel round1PointsTotalLabel = new StyledLabel(formatPoints(Multiplier.ONE), whiteCondensed);
        round1PointsTotalLabel.getColor().a = round1SkullAlpha;
        ArmyIcon round2PointsIcon = new ArmyIcon(screen.skin, getSideIcon(Multiplier.TWO));
        StyledLabel round2PointsTotalLabel = new StyledLabel(formatPoints(Multiplier.TWO), whiteCondensed);
        round2PointsTotalLabel.getColor().a = round2SkullAlpha;
        ArmyIcon round3PointsIcon = new ArmyIcon(screen.skin, getSideIcon(Multiplier.THREE));
        StyledLabel round3PointsTotalLabel = new StyledLabel(formatPoints(Multiplier.THREE), whiteCondensed);
        round3PointsTotalLabel.getColor().a = round3SkullAlpha;
        
        Table pointsLabelTable = new Table();
        pointsLabelTable.add(pointsLabel).expandX().right().padRight(padGap);
        pointsTable.add(pointsLabelTable).width(roundLabelWidth).expandX().right();
        pointsTable.add(round1PointsIcon).size(roundIconSize).padRight(UiScale.scale(2));
        pointsTable.add(round1PointsTotalLabel).width(valueWidth);
        pointsTable.add(round2PointsIcon).size(roundIconSize).padRight(UiScale.scale(2));
        pointsTable.add(round2PointsTotalLabel).width(valueWidth);
        pointsTable.add(round3PointsIcon).size(roundIconSize).padRight(UiScale.scale(2));
        pointsTable.add(round3PointsTotalLabel).width(valueWidth);
        
        // The background goes in first so the Stack draws it under the points row.
        pointsStack.add(pointsBack);
        pointsStack.add(pointsTable);
        
        // Stacks the five rows top to bottom, each in its own cell.
        add(labelTable);
        row();
        add(attackerTable).padTop(UiScale.scale(3));
        row();
        add(defenderTable).padTop(UiScale.scale(3));
        row();
        add(totalsTable).padTop(UiScale.scale(3));
        row();
        add(pointsStack).padTop(UiScale.scale(3));
    }

    /**
     * Returns primary minus secondary once round one's secondary is non-negative; for example,
     * 1200 − 800 = 400. Otherwise it returns Integer.MIN_VALUE, which means unknown.
     */
    private int getFirstRoundValue() {
        int result = Integer.MIN_VALUE;
        if (stats.containsKey(Multiplier.ONE)) {
            RoundStats roundStats = stats.get(Multiplier.ONE);
            if (roundStats.secondary >= 0) {
                result = roundStats.primary - roundStats.secondary;
            }
        }
        
        return result;
    }

    /**
     * Unlike round one, a negative secondary falls back to the primary value alone; for example,
     * primary 900 with secondary -1 gives 900. MIN_VALUE is returned only when round two has no
     * entry.
     */
    private int getSecondRoundValue() {
        int result = Integer.MIN_VALUE;
        if (stats.containsKey(Multiplier.TWO)) {
            RoundStats roundStats = stats.get(Multiplier.TWO);
            if (roundStats.secondary >= 0) {
                result = roundStats.primary - roundStats.secondary;
            } else {
                result = roundStats.primary;
            }
        }
        
        return result;
    }

    /**
     * Same rule as round two, applied to round three.
     */
    private int getThirdRoundValue() {
        int result = Integer.MIN_VALUE;
        if (stats.containsKey(Multiplier.THREE)) {
            RoundStats roundStats = stats.get(Multiplier.THREE);
            if (roundStats.secondary >= 0) {
                result = roundStats.primary - roundStats.secondary;
            } else {
                result = roundStats.primary;
            }
        }
        
        return result;
    }

    /**
     * Rounds after the current one always read "???". Otherwise the matching round value is
     * formatted, and the MIN_VALUE sentinel also becomes "???".
     */
    private String formatRoundValue(Multiplier round) {
        if (round.ordinal() > getCurrentRound().ordinal()) {
            return "???";
        } else if (round == Multiplier.ONE && getFirstRoundValue() != Integer.MIN_VALUE) {
            return UiScale.formatNumber(getFirstRoundValue());
        } else if (round == Multiplier.TWO && getSecondRoundValue() != Integer.MIN_VALUE) {
            return UiScale.formatNumber(getSecondRoundValue());
        } else if (round == Multiplier.THREE && getThirdRoundValue() != Integer.MIN_VALUE) {
            return UiScale.formatNumber(getThirdRoundValue());
        } else {
            return "???";
        }
    }

    /**
     * Each earlier round with a known secondary advances the current round, and the round-two
     * check overrides the round-one result. For example, ONE with secondary 500 and TWO with -1
     * gives TWO. If TWO has a known secondary, the result is THREE whatever ONE holds.
     */
    private Multiplier getCurrentRound() {
        Multiplier round = Multiplier.ONE;
        if (stats.containsKey(Multiplier.ONE) && stats.get(Multiplier.ONE).secondary > -1) {
            round = Multiplier.TWO;
        }
        if (stats.containsKey(Multiplier.TWO) && stats.get(Multiplier.TWO).secondary > -1) {
            round = Multiplier.THREE;
        }
        
        return round;
    }
    
    /**
     * Shows the primary for the current round and earlier ones; a missing entry or a primary of -1
     * reads "???".
     */
    private String getFirstStatText(Multiplier round) {
        if (round.ordinal() > getCurrentRound().ordinal()) {
            return "???";
        } else {
            int primary = stats.containsKey(round) ? stats.get(round).primary : -1;
            
            return primary != -1 ? UiScale.formatNumber(primary) : "???";
        }
    }

    /**
     * The >= comparison excludes the current round itself; a missing entry or a secondary of -1
     * reads "???".
     */
    private String getSecondStatText(Multiplier round) {
        if (round.ordinal() >= getCurrentRound().ordinal()) {
            return "???";
        } else {
            int secondary = stats.containsKey(round) ? stats.get(round).secondary : -1;
            
            return secondary != -1 ? UiScale.formatNumber(secondary) : "???";
        }
    }

    /**
     * Ids are compared with longValue, so the boxed values are matched by number, not by object
     * identity.
     */
    private Combatant getSideIcon(Multiplier round) {
        if (stats.containsKey(round)) {
            if (stats.get(round).ownerId.longValue() == attacker.id.longValue()) {
                return attacker.combatant;
            } else if (stats.get(round).ownerId.longValue() == defender.id.longValue()) {
                return defender.combatant;
            }
        }
        
        //No matching side, fall back to an empty icon
        return new Combatant();
    }

    /**
     * Formats the round's stored points whenever an entry exists, and "???" otherwise.
     */
    private String formatPoints(Multiplier round) {
        if (stats.containsKey(round)) {
            return UiScale.formatNumber(stats.get(round).points);
        } else {
            return "???";
        }
    }
}
