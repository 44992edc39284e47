/*
 * Draws one lane's battle scorecard as a layered Stack: a background bar, a tinted bracket with a
 * zone icon, per-round victory columns, the score with an optional level badge, and a pointer
 * triangle. The constructor picks the RoundGroup whose position equals the anchor and caches its
 * stats for the shown phase, the phase before it, and rounds one to three. rebuild() turns owner
 * ids into Allegiance values, computes the displayed score and recreates every child actor, so
 * setFlipped must be called before rebuild to take effect. The static anchor methods give
 * placement numbers per Status for whoever positions the card.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.RoundStats;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.LevelBadge;

public class WarScorecard extends com.badlogic.gdx.scenes.scene2d.ui.Stack {
    private static final float barHeight = UiScale.scale(25f);
    /**
     * A row is the bar plus 7 scaled units; each round column is columnWidth wide, and its two
     * halves share rowHeight.
     */
    private static final float rowHeight = barHeight + UiScale.scale(7f);
    private static final float triangleSize = UiScale.scale(15f);
    private static final float flagWidth = UiScale.scale(25f);
    private static final float columnWidth = UiScale.scale(15f);
    /**
     * Translucent black marks enemy parts; fully transparent clearColor leaves NORMAL parts
     * untinted.
     */
    private static final Color enemyColor = new Color(0f,0f,0f,0.6f);
    private static final Color clearColor = new Color(0f,0f,0f,0f);

    private boolean flipped;
    private long myId;
    private long enemyId;
    /**
     * phase is the round this card shows and roundPhase the battle's current round; previousPhase
     * stays ONE when phase is ONE, so for round one currentScore and previousScore hold the same
     * stats.
     */
    private Multiplier phase = Multiplier.ONE;
    private Multiplier previousPhase = Multiplier.ONE;
    private Multiplier roundPhase = Multiplier.ONE;
    private RoundGroup matchedSlot;
    private RoundStats currentScore = null;
    private RoundStats previousScore = null;
    private RoundStats firstScore = null;
    private RoundStats secondScore = null;
    private RoundStats thirdScore = null;
    /**
     * Fetched from the libGDX application listener at construction and used only for font lookups.
     */
    private GameApp app = (GameApp)Gdx.app.getApplicationListener();
    private UiSkin skin;

    /**
     * These values persist between rebuild calls; the top sides are never assigned in this class,
     * so the upper halves of the columns stay NORMAL and get clearColor.
     */
    private Allegiance currentSide = Allegiance.NORMAL;
    private Allegiance firstTopSide = Allegiance.NORMAL;
    private Allegiance firstBottomSide = Allegiance.NORMAL;
    private Allegiance secondTopSide = Allegiance.NORMAL;
    private Allegiance secondBottomSide = Allegiance.NORMAL;
    private Allegiance thirdTopSide = Allegiance.NORMAL;
    private Allegiance thirdBottomSide = Allegiance.NORMAL;
    private Allegiance overallSide = Allegiance.NORMAL;

    /**
     * Zero means the lane has no bases and hides the level badge.
     */
    private int averageRank = 0;

    public WarScorecard(UiSkin skin, Status anchor, BattleLayout battle, Multiplier phase) {
        this.skin = skin;
        this.myId = battle.attacker.id;
        this.enemyId = battle.opponent.id;
        this.phase = phase;
        this.roundPhase = battle.currentPhase;
        // Only TWO, THREE and COMPLETE move previousPhase back one round; any other phase keeps
        // ONE.
        if (phase == Multiplier.TWO) {
            this.previousPhase = Multiplier.ONE;
        }
        if (phase == Multiplier.THREE) {
            this.previousPhase = Multiplier.TWO;
        }
        if (phase == Multiplier.COMPLETE) {
            this.previousPhase = Multiplier.THREE;
        }
        // The loop does not break, so if several lanes share the anchor the last one wins; rebuild
        // needs a matching lane because it reads matchedSlot without a null check.
        for (RoundGroup lane : battle.roundGroups) {
            if (lane.position == anchor) {
                this.matchedSlot = lane;

                // Each lookup is guarded, so a round missing from the map leaves its field null
                // and later code treats that round as absent.
                if (matchedSlot.roundStats.containsKey(phase)) {
                    currentScore = matchedSlot.roundStats.get(phase);
                }
                if (matchedSlot.roundStats.containsKey(previousPhase)) {
                    previousScore = matchedSlot.roundStats.get(previousPhase);
                }
                if (matchedSlot.roundStats.containsKey(Multiplier.ONE)) {
                    firstScore = matchedSlot.roundStats.get(Multiplier.ONE);
                }
                if (matchedSlot.roundStats.containsKey(Multiplier.TWO)) {
                    secondScore = matchedSlot.roundStats.get(Multiplier.TWO);
                }
                if (matchedSlot.roundStats.containsKey(Multiplier.THREE)) {
                    thirdScore = matchedSlot.roundStats.get(Multiplier.THREE);
                }
            }
        }
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Clears and recreates all children each time, so it can be called again to redraw after state
     * changes.
     */
    public void rebuild() {

        this.clearChildren();

        // While the shown phase is the battle's current round, the bracket follows who owned the
        // previous round's result; for a past round it follows that round's own owner. A missing
        // stats object leaves currentSide as it was.
        if (phase == roundPhase) {
            if (previousScore != null) {
                if (previousScore.ownerId.longValue() == myId) {
                    currentSide = Allegiance.FRIENDLY;
                }
                else if (previousScore.ownerId.longValue() == enemyId) {
                    currentSide = Allegiance.ENEMY;
                }
                else {
                    currentSide = Allegiance.NORMAL;
                }
            }
        }
        else {
            if (currentScore != null) {
                if (currentScore.ownerId.longValue() == myId) {
                    currentSide = Allegiance.FRIENDLY;
                }
                else if (currentScore.ownerId.longValue() == enemyId) {
                    currentSide = Allegiance.ENEMY;
                }
                else {
                    currentSide = Allegiance.NORMAL;
                }
            }
        }

        // Bottom halves of the round columns take the owner's side; an owner matching neither id
        // leaves the side unchanged, which is NORMAL on the first build.
        if (firstScore != null) {
            if (firstScore.ownerId.longValue() == myId) {
                firstBottomSide = Allegiance.FRIENDLY;
            }
            if (firstScore.ownerId.longValue() == enemyId) {
                firstBottomSide = Allegiance.ENEMY;
            }
        }
        if (secondScore != null) {
            if (secondScore.ownerId.longValue() == myId) {
                secondBottomSide = Allegiance.FRIENDLY;
            }
            if (secondScore.ownerId.longValue() == enemyId) {
                secondBottomSide = Allegiance.ENEMY;
            }
        }
        if (thirdScore != null) {
            if (thirdScore.ownerId.longValue() == myId) {
                thirdBottomSide = Allegiance.FRIENDLY;
            }
            if (thirdScore.ownerId.longValue() == enemyId) {
                thirdBottomSide = Allegiance.ENEMY;
            }
        }

        // For the current round the lane's totalScore is shown as is; for a past round the score
        // is that round's own points minus the absolute value of its enemy points.
        int score = 0;
        boolean draw = false;
        if (roundPhase == phase) {
            score = matchedSlot.totalScore;
        }
        else {
            int ourScore = 0;
            int theirScore = 0;
            if (firstScore != null) {
                if (Multiplier.ONE == phase) {
                    ourScore = firstScore.ownPoints;
                    // An enemyPoints of -1 counts as zero: own 120 with enemy -1 gives 120, while
                    // own 120 with enemy -80 gives 120 - 80 = 40.
                    if (firstScore.enemyPoints.intValue() != -1) {
                        theirScore = Math.abs(firstScore.enemyPoints.intValue());
                    }
                }

            }
            if (secondScore != null) {
                if (Multiplier.TWO == phase) {
                    ourScore = secondScore.ownPoints;
                    if (secondScore.enemyPoints.intValue() != -1) {
                        theirScore = Math.abs(secondScore.enemyPoints.intValue());
                    }
                }

            }
            if (thirdScore != null) {
                if (Multiplier.THREE == phase) {
                    ourScore = thirdScore.ownPoints;
                    if (thirdScore.enemyPoints.intValue() != -1) {
                        theirScore = Math.abs(thirdScore.enemyPoints.intValue());
                    }
                }
            }

            score = ourScore - theirScore;
            // A tie is only reported when both sides scored; 0 against 0 shows the number 0
            // instead of the tie text.
            if (score == 0 && ourScore > 0 && theirScore > 0) {
                draw = true;
            }
        }
        // A positive score colors the label friendly and a negative one enemy; zero leaves
        // overallSide as it was.
        if (score > 0) {
            overallSide = Allegiance.FRIENDLY;
        }
        if (score < 0) {
            overallSide = Allegiance.ENEMY;
        }

        int first = 0;
        int second = 0;
        int third = 0;
        // Victory counts are shown as absolute values, and a missing round shows 0.
        if (firstScore != null) {
            first = Math.abs(firstScore.victories.intValue());
        }
        if (secondScore != null) {
            second = Math.abs(secondScore.victories.intValue());
        }
        if (thirdScore != null) {
            third = Math.abs(thirdScore.victories.intValue());
        }

        averageRank = computeAverageRank();

        // The empty cell fixes the bar's size to getTotalWidth by barHeight; alpha 0.8 lets what
        // is underneath show through.
        Table background = new Table();
        background.setBackground(skin.getDrawable("WarScreen/kingdom_war/scorecard_bg"));
        background.add().width(getTotalWidth()).height(barHeight);
        background.getColor().a = 0.8f;

        Table bracket = new Table();
        Image topBracket = new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_blue_topleft"));
        Image botBracket = new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_blue_botleft"));
        topBracket.setColor(getSideColor(currentSide));
        botBracket.setColor(getSideColor(currentSide));
        bracket.add(topBracket).expandY().fillY().width(flagWidth);
        bracket.row();
        bracket.add(botBracket).expandY().fillY().width(flagWidth);

        Table bracketHolder = new Table();
        bracketHolder.add(bracket).height(rowHeight).padBottom(UiScale.scale(2f)).width(flagWidth).expandX().left();

        // The icon lookup is told whether the lane's current side is anything other than NORMAL.
        Image racialClass = new Image(skin.getDrawable(UiScale.zoneIcon(matchedSlot.position, currentSide != Allegiance.NORMAL)), Scaling.fit);
        Table racialClassHolder = new Table();
        racialClassHolder.add(racialClass).size(flagWidth - UiScale.scale(6f), barHeight - UiScale.scale(6f)).expandX().left().padLeft(UiScale.scale(3f));

        Table leftHolder = new Table();
        float colWidth = columnWidth;

        // The last column is built with buildRightColumn and any earlier ones with
        // buildLeftColumn; colWidth records how much room the columns take so rightHolder can
        // reserve the same width.
        if (phase == Multiplier.ONE) {
            leftHolder.add(buildRightColumn(skin.getDrawable("BaseScreen/kingdom_war/icon_victory"), first, firstTopSide, firstBottomSide)).expandX().right();
        }
        else if (phase == Multiplier.TWO) {
            Table col1 = buildLeftColumn(skin.getDrawable("BaseScreen/kingdom_war/icon_victory"), first, firstTopSide, firstBottomSide);
            Table col2 = buildRightColumn(skin.getDrawable("BaseScreen/kingdom_war/icon_victory"), second, secondTopSide, secondBottomSide);


            leftHolder.add(col1).expandX().right();
            leftHolder.add(col2);

            colWidth = columnWidth * 2;
        }
        else {
            Table col1 = buildLeftColumn(skin.getDrawable("BaseScreen/kingdom_war/icon_victory"), first, firstTopSide, firstBottomSide);
            Table col2 = buildLeftColumn(skin.getDrawable("BaseScreen/kingdom_war/icon_victory"), second, secondTopSide, secondBottomSide);
            Table col3 = buildRightColumn(skin.getDrawable("BaseScreen/kingdom_war/icon_victory"), third, thirdTopSide, thirdBottomSide);

            leftHolder.add(col1).expandX().right();
            leftHolder.add(col2);
            leftHolder.add(col3);

            colWidth = columnWidth * 3;
        }

        Table scoreImageHolder = new Table();
        Image scoreImage = new Image(skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);

        String scoreString = UiScale.formatNumber(score);
        if (draw) {
            scoreString = LocalizedText.genericText("TIE");
        }
        StyledLabel scoreLabel = new StyledLabel(scoreString, this.getSideTextStyle(overallSide));

        // The conquest icon is sized to the label's preferred height so icon and number line up.
        scoreImageHolder.add(scoreImage).size(scoreLabel.getPrefHeight()).padRight(UiScale.scale(2f));
        scoreImageHolder.add(scoreLabel);
        // The badge goes on its own row spanning both the icon and the label cells.
        if (averageRank > 0) {
            scoreImageHolder.row();
            LevelBadge levelBadge = new LevelBadge(skin, averageRank, UiScale.scale(10f), UiScale.scale(-1.5f));
            scoreImageHolder.add(levelBadge).colspan(2).expandX().padTop(UiScale.scale(1f));
        }

        // Empty cells of flagWidth and colWidth on either side keep the score centered between the
        // bracket and the round columns.
        Table rightHolder = new Table();
        rightHolder.add().width(flagWidth);
        rightHolder.add(scoreImageHolder).expand();
        rightHolder.add().width(colWidth);


        Table arrowBar = new Table();
        Image arrow = new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_triangle"), Scaling.fit);
        arrow.getColor().a = 0.8f;

        Table arrowHolder = new Table();
        arrowHolder.add(arrow);
        // Transform must be on for the rotation to be drawn, and the origin is the center of the
        // triangleSize box the arrow occupies.
        arrowHolder.setTransform(true);
        arrowHolder.setOrigin(triangleSize/2, triangleSize/2);

        // When flipped, the triangle is turned 180 degrees and placed at the top with a negative
        // top pad so it sticks out above the bar; otherwise it sits at the bottom and sticks out
        // below.
        if (flipped) {
            arrowHolder.rotateBy(180f);
            arrowBar.add(arrowHolder).size(triangleSize).padTop(triangleSize * -0.7f);
            arrowBar.row();
            arrowBar.add().expand();
        }
        else {
            arrowBar.add().expand();
            arrowBar.row();
            arrowBar.add(arrowHolder).size(triangleSize).padBottom(triangleSize * -0.6f);
        }


        // Stack draws its children in add order, so the background is lowest and the arrow on top;
        // every layer is sized to the whole stack.
        this.add(background);
        this.add(bracketHolder);
        this.add(racialClassHolder);
        this.add(leftHolder);
        this.add(rightHolder);
        this.add(arrowBar);


    }

    /**
     * Builds one round column: the upper half is the icon over a square tinted with top, the lower
     * half the count over a square tinted with bot. The labels always use the NORMAL text style,
     * and the upper half is one scaled unit taller and pulled up by one.
     */
    private Table buildLeftColumn(Drawable icon, int score, Allegiance top, Allegiance bot) {
        Stack miniStack = new Stack();
        Image topRound = new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_white_square"));
        topRound.setColor(this.getSideColor(top));

        Image badge = new Image(icon, Scaling.fit);
        Table badgeHolder = new Table();
        badgeHolder.add(badge).expand().fill().pad(UiScale.scale(2f));

        miniStack.add(topRound);
        miniStack.add(badgeHolder);


        Stack bottomStack = new Stack();
        Image bottomRound= new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_white_square"));
        bottomRound.setColor(this.getSideColor(bot));

        StyledLabel scoreLabel = new StyledLabel(String.valueOf(score), this.getSideTextStyle(Allegiance.NORMAL));
        scoreLabel.setAlignment(Align.center);

        bottomStack.add(bottomRound);
        bottomStack.add(scoreLabel);


        Table holder = new Table();
        holder.add(miniStack).height((rowHeight / 2) + UiScale.scale(1f)).width(columnWidth).expandY().top().padRight(UiScale.scale(0f)).padTop(UiScale.scale(-1f)).padBottom(UiScale.scale(0f));
        holder.row();
        holder.add(bottomStack).height(rowHeight / 2).width(columnWidth).expandY().bottom().padRight(UiScale.scale(0f)).padBottom(UiScale.scale(0f));

        return holder;
    }

    /**
     * Same layout as buildLeftColumn, but with different skin images and one scaled unit of right
     * padding on both halves.
     */
    private Table buildRightColumn(Drawable icon, int score, Allegiance top, Allegiance bot) {
        Stack miniStack = new Stack();
        Image topRound = new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_blue_topright"));
        topRound.setColor(this.getSideColor(top));

        Image badge = new Image(icon, Scaling.fit);
        Table badgeHolder = new Table();
        badgeHolder.add(badge).expand().fill().pad(UiScale.scale(2f));

        miniStack.add(topRound);
        miniStack.add(badgeHolder);


        Stack topStack = new Stack();
        Image bottomRound= new Image(skin.getDrawable("WarScreen/kingdom_war/scorecard_blue_botright"));
        bottomRound.setColor(this.getSideColor(bot));

        StyledLabel scoreLabel = new StyledLabel(String.valueOf(score), this.getSideTextStyle(Allegiance.NORMAL));
        scoreLabel.setAlignment(Align.center);

        topStack.add(bottomRound);
        topStack.add(scoreLabel);


        Table holder = new Table();
        holder.add(miniStack).height((rowHeight / 2) + UiScale.scale(1f)).width(columnWidth).expandY().top().padRight(UiScale.scale(1f)).padTop(UiScale.scale(-1f)).padBottom(UiScale.scale(0f));
        holder.row();
        holder.add(topStack).height(rowHeight / 2).width(columnWidth).expandY().bottom().padRight(UiScale.scale(1f)).padBottom(UiScale.scale(0f));

        return holder;
    }

    /**
     * Base width of 100 scaled units plus one columnWidth for each round past the first, judged by
     * Multiplier ordinal; phase TWO gives 100 + 15 scaled units.
     */
    private float getTotalWidth() {
        float width = UiScale.scale(100f);
        if (phase.ordinal() >= Multiplier.TWO.ordinal()) {
            width += columnWidth;
        }
        if (phase.ordinal() >= Multiplier.THREE.ordinal()) {
            width += columnWidth;
        }
        return width;
    }

    /**
     * Returns the skin's color or a static Color; Actor.setColor copies the values, so tinting an
     * image leaves these objects unchanged.
     */
    private Color getSideColor(Allegiance side) {
        if (side == Allegiance.FRIENDLY) {
            return this.skin.getColor("war_friendly_blue");
        }
        if (side == Allegiance.ENEMY) {
            return enemyColor;
        }
        return clearColor;
    }

    /**
     * Friendly text uses the friendly blue with alpha forced to 1 on a copy, so the skin's color
     * object is not altered; enemy text is black and neutral text white with a shadow, all with
     * the same font name and 12.
     */
    private TextStyle getSideTextStyle(Allegiance side) {
        TextStyle textStyle;
        if (side == Allegiance.FRIENDLY) {
            Color c = new Color(skin.getColor("war_friendly_blue"));
            c.a = 1.0f;
            textStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), c, TextEffect.NORMAL);
        }
        else if (side == Allegiance.ENEMY) {
            textStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), this.skin.getColor("black"), TextEffect.NORMAL);
        }
        else {
            textStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), this.skin.getColor("white"), TextEffect.SHADOW);
        }
        return textStyle;
    }

    /**
     * Averages difficulty ordinal plus one over the lane's bases and rounds: ordinals 0, 1, 1 give
     * (1 + 2 + 2) / 3 = 1.67, which rounds to 2. An empty list returns 0 before the division.
     */
    private int computeAverageRank() {
        int total = 0;
        if (matchedSlot.bases.size() == 0) {
            return 0;
        }
        for (WarBase ev : matchedSlot.bases) {
            total += ev.difficulty.ordinal() + 1;
        }
        return Math.round(total / (float) matchedSlot.bases.size());
    }

    /**
     * Static, so callers can place a card before building one; any Status not listed keeps the
     * offset at 0.
     */
    public static float getAnchorOffset(Status anchor) {
        float offset = 0f;
        switch (anchor) {
            case TOP:
                offset = UiScale.scale(-130f);
                break;
            case BOTTOM:
                offset = UiScale.scale(-90f);
                break;
            case LEFT:
            case RIGHT:
            case CENTER:
                offset = UiScale.scale(-120f);
                break;
            default:
                break;
        }
        return offset;
    }

    /**
     * CENTER gets the largest inset, 65 scaled units, while LEFT, RIGHT and BOTTOM share 30.
     */
    public static float getAnchorInset(Status anchor) {
        float offset = 0f;
        switch (anchor) {
            case TOP:
                offset = UiScale.scale(35f);
                break;
            case BOTTOM:
                offset = UiScale.scale(30f);
                break;
            case CENTER:
                offset = UiScale.scale(65f);
                break;
            case LEFT:
            case RIGHT:
                offset = UiScale.scale(30f);
                break;
            default:
                break;
        }
        return offset;
    }

    /**
     * Every listed anchor gives -40 scaled units; only unlisted Status values give 0.
     */
    public static float getAnchorPadding(Status anchor) {
        float offset = 0f;
        switch (anchor) {
            case TOP:
            case BOTTOM:
            case LEFT:
            case RIGHT:
            case CENTER:
                offset = UiScale.scale(-40f);
                break;
            default:
                break;
        }
        return offset;
    }

    /**
     * Reports every anchor as visible, whatever its value.
     */
    public static boolean isAnchorVisible(Status anchor) {
        return true;
    }

    /**
     * Gives the same value as getAnchorPadding for every anchor: -40 scaled units for the listed
     * ones, 0 otherwise.
     */
    public static float getAnchorMargin(Status anchor) {
        float offset = 0f;
        switch (anchor) {
            case TOP:
            case BOTTOM:
            case CENTER:
            case LEFT:
            case RIGHT:
                offset = UiScale.scale(-40f);
                break;
            default:
                break;
        }
        return offset;
    }

}
