/*
 * Shows the attacker's end-of-battle result window: a victory or defeat banner, the crown row, a
 * rank badge and progress bar, reward, VIP, war and loot panels, and the button that leaves the
 * battle. The caller first configures the window through the chained setters (crowns, rank, rank
 * change, rewards, loot, conquest), then calls begin(), which runs showResult(). showResult builds
 * the widget tree from those fields, plays the result sound, may show a hero portrait, and starts
 * a queue of animation steps. Each step runs from the shared afterAction callback, one at a time.
 * While the server is busy, act() watches for the resync and shows an error after 30 seconds.
 * exitToMap() writes the final rank and diamonds to the user and switches back to the city screen.
 */
package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.audio.Sound;
import com.prirevik.titanempires2.game.Constants;
import com.prirevik.titanempires2.game.EventValue;
import com.prirevik.titanempires2.game.SpecialEvents;
import com.prirevik.titanempires2.game.data.hero.HeroStats;
import com.prirevik.titanempires2.game.events.GameEvents;
import com.prirevik.titanempires2.game.events.EventFactory;
import com.prirevik.titanempires2.game.logic.NumberUtil;
import com.prirevik.titanempires2.game.logic.UserRankingHelper;
import com.prirevik.titanempires2.game.heroes.HeroType;
import com.prirevik.titanempires2.game.tutorial.TutorialDirection;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialHelper;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.ArenaKind;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.ResourceType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.actions.RankProgressAction;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.kingdomui.HeroIcon;
import com.prirevik.titanempires2.war.kingdomui.HeroPortrait;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.war.kingdomui.LootCountLabel;
import com.prirevik.titanempires2.kingdomui.OrbImage;
import com.prirevik.titanempires2.war.kingdomui.RankBar;
import com.prirevik.titanempires2.battle.CityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Screen for presenting the outcome of a battle from the point of view of the
 * attacker.
 */
public class BattleOutcomeWindow extends ScreenWindow {

    /**
     * Side length of the rank badge, from UiScale.scale(75). The same value sizes the spacer under
     * the banner, the top padding of the promotion label and the bounds of the rank-preview icon,
     * so all three line up with the badge.
     */
    protected static final float heroIconSize = UiScale.scale(75.0f);
    protected HeroPortrait captainPortrait;
    protected Table ribbonTable, lootTable, glowLayer;
    protected LootPanel lootWidget;
    protected RewardPanel rewardsPanel, vipPanel, warPanel;
    /**
     * The regular rows start at 0 and get their values only in animateRewards. The VIP rows get
     * their values when buildLayout creates them.
     */
    RewardRow goldRow, stoneRow, titaniteRow, vipGoldRow, vipStoneRow, vipTitaniteRow;
    protected LabelButton getVipButton;
    protected ActionButton continueButton;
    protected CrownRow heroRow;
    protected OrbImage rankIcon;
    private StyledLabel newRankLabel, actionLabel;

    /**
     * Defaults to Rank.RANK, so buildLayout still has a tier to draw if setRank is never called.
     */
    protected Rank rankType = Rank.RANK;
    /**
     * rankPoints is the count before the battle and rankChange is the signed change from it. The
     * value after the battle is always computed as rankPoints + rankChange, both for the animation
     * and for exitToMap.
     */
    protected int rankLevel, rankPoints, rankChange;

    protected int goldReward, stoneReward, bonusDiamonds, titaniteReward,
        vipGoldReward, vipStoneReward, vipTitaniteReward, rewardMultiplier;

    /**
     * won is derived from the crown count in setCrownResult. forcedCaptain changes both the
     * portrait choice in showResult and what exitToMap does after the window closes.
     */
    protected boolean won = false, forcedCaptain = false, hideRewards = false, skipAnimation = false, returnHomeOnClose = true;
    /**
     * Only the participating units that HeroStats.isHero accepts. showResult picks the victory
     * portrait from this list.
     */
    protected List<UnitType2> heroesWithStats = new ArrayList<>();

    protected Table contentTable;

    protected OrbImage glowImage;
    protected RankBar rankBar;
    protected Label scoreLabel;
    protected Table layoutTable, rankBox, victoryGroup, bannerTable, effectLayer, rewardTable,
        heroTable, yellowStarburst, whiteStarburst;
    protected HeroIcon heroBadge;
    protected Label victoryLabel, defeatLabel;
    protected Cell<?> spacerCell;

    /**
     * Set together by setConquest. A non-null conquestEvent adds the war panel and makes
     * hasWarEvent() true.
     */
    private Status conquestSide;
    private BattleLayout conquestEvent;
    private int conquestIndex;

    /**
     * Replaced as a whole by setLoot. Each entry becomes one LootCountLabel in the order the map
     * iterates, and the loot panel is left out when the map is empty.
     */
    protected Map<ResourceType2, Integer> lootMap = new HashMap<>();

    /**
     * begin() is where the window gets built: it delegates straight to showResult().
     */
    @Override
    public ScreenWindow begin() { return showResult(); }

    /**
     * Keeps only hero units, makes the whole window touchable with its own listener, and
     * increments the stored "attackCount" preference by one for each window constructed. flush()
     * writes the preference to storage at once.
     */
    public BattleOutcomeWindow(UiSkin skin, List<UnitType2> heroesParticipating) {
        super(skin);
        for (UnitType2 unit : heroesParticipating) {
            if (HeroStats.isHero(unit)) {
                this.heroesWithStats.add(unit);
            }
        }
        addListener(new OutcomeTouchListener(this));
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        Preferences pref = Gdx.app.getPreferences("hcPrefs");
        pref.putInteger("attackCount", pref.getInteger("attackCount", 0) + 1);
        pref.flush();
    }

    /**
     * Reads every field the setters fill, so all setters must run before showResult calls this. It
     * builds the banner, crown row, rank badge and bar, the reward and loot panels, the continue
     * button and the starbursts, then adds the whole stack to the window.
     */
    protected void buildLayout() {
        // The badge first shows the rank from before the battle; animateRankChange later replaces
        // it with a preview of the new rank.
        heroBadge = new HeroIcon(skin, rankType, rankLevel, rankPoints, 32);
        heroBadge.getIcon().setScaling(Scaling.fillY);

        rankBar = new RankBar(skin, 20);
        scoreLabel = new StyledLabel("0", new TextStyle("BD_Hero_Combined", 16, skin.getColor("white"), TextEffect.SHADOW));
        rankIcon = new OrbImage(skin.getDrawable(UiScale.iconName(rankType)));
        rankIcon.setScaling(Scaling.fit);

        rankBox = new Table();
        rankBox.add(scoreLabel);
        rankBox.add(rankIcon).size(scoreLabel.getPrefHeight() * 1.25f).padLeft(UiScale.scale(3f));
        // The shown change is clamped to Math.max(-rankPoints, rankChange), so a loss never reads
        // larger than the points held. Example: 5 points and a change of -8 gives max(-5, -8) =
        // -5; a change of +12 gives 12. With no change, the label and icon are hidden.
        if (rankChange != 0) {
            int maxLose = Math.max(rankPoints * -1, rankChange);
            scoreLabel.setText(UiScale.formatSigned(maxLose));
            // A loss tints both the number and the rank icon pink.
            if (rankChange < 0) {
                scoreLabel.setColor(Colors.get("pink"));
                rankIcon.setColor(Colors.get("pink"));
            }
        } else {
            scoreLabel.setVisible(false);
            rankIcon.setVisible(false);
        }


        // Only the RANK and MASTER tiers have a progress bar tied to a threshold for the current
        // level.
        if (rankType == Rank.RANK || rankType == Rank.MASTER) {
            rankBar.setProgress(rankPoints, UserRankingHelper.getRankThreshold(rankType, rankLevel), false);
        }

        if (heroBadge != null) {
          heroBadge.setRank(rankType, rankLevel, rankPoints);
        }

        // Score display if grandmaster.
        Table crownsBox = new Table();

        TextStyle crownStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("gold"), TextEffect.SHADOW);
        StyledLabel rankPointsLabel = new StyledLabel(UiScale.formatNumber(rankPoints), crownStyle);
        // A crown counts only if its flag is set and crownsWon reaches its position. Example:
        // crownsWon = 2 with flags true, false, true counts the first crown (2 > 0), skips the
        // second (flag false) and skips the third (2 > 2 is false), so pointsWon = 1.
        int pointsWon = 0;
        if (firstCrownWon && crownsWon > 0) {
            pointsWon++;
        }
        if (secondCrownWon && crownsWon > 1) {
            pointsWon++;
        }
        if (thirdCrownWon && crownsWon > 2) {
            pointsWon++;
        }
        StyledLabel pointsWonLabel = new StyledLabel(UiScale.formatSigned(pointsWon), crownStyle);
        // Tells the tutorial that crowns were earned, but only when at least one crown counted.
        if (pointsWon > 0) {
            GameEvents.post(EventFactory.create(app.getUser(), TutorialEventType.CROWNS_WON));
        }

        // The crown box shows the current points plus, when any crowns counted, the signed gain.
        // It is used only for grandmaster.
        crownsBox.add(new Image(skin.getDrawable(UiScale.iconName("CROWN", true)), Scaling.fit)).size(UiScale.scale(20f));
        crownsBox.add(rankPointsLabel).padLeft(UiScale.scale(3f));
        if (pointsWon > 0) {
            crownsBox.add(pointsWonLabel).padLeft(UiScale.scale(3f));
        }

        Table rankTable = new Table();
        // Grandmaster shows the crown box; every other tier shows the bar with the score box on
        // its right. The extra left padding on the bar equals the box width plus the gap, so the
        // bar itself stays centred in the table.
        if (rankType != Rank.GRANDMASTER) {
            rankTable.add(rankBar).size(UiScale.scale(150f), (rankBar.getPrefHeight() * 0.5f));
            rankTable.add(rankBox).padLeft(UiScale.scale(7f));
            rankTable.getCell(rankBar).padLeft(rankBox.getPrefWidth() + UiScale.scale(7f));
            rankBar.setProgress(rankPoints, UserRankingHelper.getRankThreshold(rankType, rankLevel), false);
        } else {
            rankTable.add(crownsBox);
        }

        rankBar.invalidateHierarchy();

        Stack victoryStack = new Stack();

        Stack victoryDefeatStack = new Stack();

        // Put the Victory label, the glow effect, and the defeat label in a stack together.
        victoryLabel = new StyledLabel(victoryText(), new TextStyle("SoupOfJustice", 30, skin.getColor("yellow"), TextEffect.SHADOW));
        victoryLabel.setAlignment(Align.center, Align.center);
        victoryGroup = new Table();
        victoryGroup.add(victoryLabel);
        // The group has to be a transform group for scaling and rotation to apply to it. This
        // origin, at 70% of the label's width and half its height, is the pivot for such
        // transforms.
        victoryGroup.setOrigin(victoryLabel.getPrefWidth() * 0.7f, victoryLabel.getPrefHeight() / 2f);
        victoryGroup.setTransform(true);
        // Exactly one of the victory and defeat labels is visible, chosen by won. The glow shows
        // only with the victory label.
        victoryLabel.setVisible(won);

        defeatLabel = new StyledLabel(defeatText(), new TextStyle("SoupOfJustice", 30, skin.getColor("white"), TextEffect.SHADOW));
        defeatLabel.setAlignment(Align.center, Align.center);
        defeatLabel.setVisible(!won);

        glowImage = new OrbImage(skin.getDrawable("BaseCityScreen/victory/yellow_glow"));
        glowImage.setScaling((Scaling.fill));
        glowImage.setVisible(won);

        Table glowTable = new Table();
        // The glow cell is 1.5 times the victory label's preferred width and 1.25 times its
        // height, so it frames the text.
        glowTable.add(glowImage).expand().width(victoryLabel.getPrefWidth() * 1.5f).height(victoryLabel.getPrefHeight() * 1.25f);
        victoryDefeatStack.add(glowTable);
        victoryDefeatStack.add(victoryGroup);
        victoryDefeatStack.add(defeatLabel);

        // Crowns.
        heroRow = new CrownRow(this, crownsWon, firstCrownWon, secondCrownWon, thirdCrownWon);
        Table heroesBox = new Table();
        heroesBox.add(heroRow).expand().top();

        // Crowns and ribbon.
        Stack heroesRibbonStack = new Stack();
        Image ribbonImage = new Image(skin.getDrawable(won ? "BaseCityScreen/attack/victory_ribbon" :
                "BaseCityScreen/attack/defeat_ribbon"), Scaling.fit);
        ribbonTable = new Table();
        // The negative bottom padding lets the ribbon hang below its own cell, into the space
        // under the crowns.
        ribbonTable.add(ribbonImage).expand().bottom().padBottom(UiScale.scale(-40f));
        heroesRibbonStack.add(ribbonTable);
        heroesRibbonStack.add(heroesBox);

        // The whole magilla.
        bannerTable = new Table();
        bannerTable.add(victoryDefeatStack);
        bannerTable.row();
        bannerTable.add(heroesRibbonStack).padBottom(UiScale.scale(5f));
        bannerTable.row();
        // Reserves empty space the height of the badge plus the rank table. The badge and rank
        // table actually sit in heroTable, which is stacked behind this banner.
        spacerCell = bannerTable.add().size(heroIconSize + rankTable.getPrefHeight());

        // Empty expandY cells above and below centre the column vertically. The spacer cell, equal
        // to the banner's victory stack plus crown row heights, pushes the badge down to the gap
        // that bannerTable's spacer leaves open.
        heroTable = new Table();
        heroTable.add().expandY();
        heroTable.row();
        heroTable.add().size(victoryDefeatStack.getPrefHeight() + heroRow.getPrefHeight());
        heroTable.row();
        heroTable.add(heroBadge).size(heroIconSize);
        heroTable.row();
        heroTable.add(rankTable).padTop(rankType == Rank.GRANDMASTER ? 0f : UiScale.scale(5f));
        heroTable.row();
        heroTable.add().expandY();

        // Continue.
        Table buttonTable = new Table();
        continueButton = new ActionButton(skin.getDrawable("BaseScreen/buttons/button_dark_blue"));
        actionLabel = new StyledLabel("", new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
        actionLabel.setAlignment(Align.center, Align.center);
        // The label wraps inside the square button, so a long one stays on the screen.
        actionLabel.setWrap(true);
        continueButton.getContentTable().add(actionLabel).grow();
        // Named after a tutorial step so that tutorial code can find this button by name.
        continueButton.setName(TutorialStep2.RAID_OUTCOME_WINDOW_CLOSE_BUTTON.name());

        // The same tutorial flag decides the label and the listener here. onServerWait repeats
        // this label choice when it re-enables the button.
        if (TutorialHelper.isFlagSet(app.getUser(), TutorialFlag.ASK_FOR_NAME_AFTER_COMBAT)) {
            actionLabel.setText(LocalizedText.genericText("CONTINUE"));
            continueButton.addListener(new AskNameListener(this));
        } else {
            actionLabel.setText(LocalizedText.genericText("RETURN_HOME_BUTTON"));
            continueButton.addListener(new ReturnHomeListener(this));
        }
        // A 70-unit square button, pinned to the bottom-right corner of the full-window button
        // layer.
        buttonTable.add(continueButton).size(UiScale.scale(70f)).expand().bottom().right().pad(UiScale.scale(5f));

        // New Rank.
        newRankLabel = new StyledLabel(LocalizedText.genericText("NEW_RANK").toUpperCase(Locale.US),
                                                new TextStyle("SoupOfJustice", 22, skin.getColor("gold"), TextEffect.SHADOW));

        // Regular rewards.
        goldRow = new RewardRow(this, UiScale.iconName(ResourceType2.GOLD), 0, false);
        stoneRow = new RewardRow(this, UiScale.iconName(ResourceType2.STONE), 0, false);
        titaniteRow = new RewardRow(this, UiScale.iconName(ResourceType2.TITANITE), 0, false);
        rewardsPanel = new RewardPanel(this, LocalizedText.genericText("REWARDS"), goldRow, stoneRow, titaniteRow);
        // The bonus raid multiplier appears on the rewards panel only while that special event is
        // active and this battle has no war event.
        if(SpecialEvents.isActive(ArenaKind.BONUS_RAID_RESOURCES, app.getUser())
            && !hasWarEvent()) {
            rewardsPanel.setBonusText(SpecialEvents.getValue(EventValue.RAID_BONUS_MULTIPLIER) + "X");
        }

        // VIP rewards.
        vipGoldRow = new RewardRow(this, null, vipGoldReward, !hideRewards);
        vipStoneRow = new RewardRow(this, null, vipStoneReward, !hideRewards);
        vipTitaniteRow = new RewardRow(this, null, vipTitaniteReward, !hideRewards);
        vipPanel = new RewardPanel(this, LocalizedText.genericText("VIP"), vipGoldRow, vipStoneRow, vipTitaniteRow);

        // Loot.
        float lootIconSize = UiScale.scale(25f);
        List<LootCountLabel> lootCountLabels = new ArrayList<>();
        for (Map.Entry<ResourceType2, Integer> lootEntry : lootMap.entrySet()) {
            lootCountLabels.add(new LootCountLabel(skin, lootEntry.getKey(), lootEntry.getValue(), lootIconSize));
        }
        lootWidget = new LootPanel(this, LocalizedText.genericText("LOOT"), lootIconSize, lootCountLabels);

        TextStyle btnStyle = new TextStyle("SoupOfJustice", 12, skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel getVipLabel = new StyledLabel(LocalizedText.genericText("GET_VIP"), btnStyle);
        getVipButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), getVipLabel);
        getVipButton.addListener(new GetVipListener(this));

        float standardWidth = UiScale.scale(74f);
        float warWidth = UiScale.scale(60f);

        lootTable = new Table();

        // Assemble rewards panels.
        Table rewardsPanels = new Table();
        // The VIP panel, and later the get-VIP button, appear only if at least one VIP amount is
        // non-zero.
        boolean showVipPanels = vipGoldReward != 0 || vipStoneReward != 0 || vipTitaniteReward != 0;
        // Quick results leave out the rewards, VIP and war panels; loot can still appear.
        if(!isQuickResult()) {
            rewardsPanels.add(rewardsPanel).width(standardWidth).expandY().fillY();
            if (showVipPanels) {
                rewardsPanels.add(vipPanel).width(standardWidth).expandY().fillY();
            }
            if(conquestEvent != null) {
                RoundGroup round = null;
                // The last round group of the conquered side.
                for (RoundGroup r : conquestEvent.roundGroups) {
                    if(r.side == conquestSide) {
                        round = r;
                    }
                }

                // A negative index falls back to the first base. The conquest count is clamped to
                // 0..maxCrowns; for example, 3 crowns against maxCrowns 2 shows 2. The tier row
                // shows index + 1 over the base count, so index 1 of 4 bases reads "2 / 4".
                WarBase lastBase = round.bases.get(Math.max(0, conquestIndex));
                int conquestCount = NumberUtil.clamp(crownsWon, 0, lastBase.maxCrowns);
                RewardRow conquestStat = new RewardRow(this, UiScale.iconName("WAR_CONQUEST"),
                                        conquestCount, false);
                RewardRow tierStat = new RewardRow(this,
                                        UiScale.zoneIcon(Status.CENTER, false),
                                        (conquestIndex + 1) + " / " + round.bases.size());
                // A blank third row gives the war panel the same three-row shape as the rewards
                // and VIP panels.
                RewardRow hiddenStat = new RewardRow(this, null , " ");
                warPanel = new RewardPanel(this, LocalizedText.genericText("WAR"), conquestStat, tierStat, hiddenStat);
                rewardsPanels.add(warPanel).width(warWidth).expandY().fillY();
            }
        }

        if(!lootMap.isEmpty()) {
            rewardsPanels.add(lootWidget).expandY().fillY();
        }

        lootTable.add(rewardsPanels);

        // The get-VIP button goes in its own row under the panels, only when the VIP panel is
        // shown, rewards are not hidden and the result is not a quick one.
        if (showVipPanels && !hideRewards && !isQuickResult()) {
            lootTable.row();
            lootTable.add(getVipButton).expandX().width(standardWidth).height(UiScale.scale(25f));
        }

        // The loot area starts fully transparent; animateRewards fades it in over 0.3 seconds.
        lootTable.getColor().a = 0f;
        
        // Promotion reward.
        StyledLabel diamondsLabel = new StyledLabel(UiScale.formatSigned(Constants.get(ResourceType.DIAMONDS_PER_RANK)), new TextStyle("BD_Hero_Combined"
            , 20, skin.getColor(UiScale.resourceColorName(ResourceType2.DIAMONDS)), TextEffect.SHADOW));
        Image diamondImage = new Image(skin.getDrawable(UiScale.iconName(ResourceType2.DIAMONDS)));
        Table rewardLabelTable = new Table();
        rewardLabelTable.add(newRankLabel);
        // The negative right paddings subtract the icon's and the number's widths from the row's
        // preferred width. Layout then centres on the new-rank text, and the diamond icon and
        // amount hang off to its right.
        rewardLabelTable.add(diamondImage).size(diamondsLabel.getPrefHeight()).padLeft(UiScale.scale(5f)).padRight(-diamondsLabel.getPrefHeight());
        rewardLabelTable.add(diamondsLabel).padRight(-diamondsLabel.getPrefHeight() - diamondsLabel.getPrefWidth() - UiScale.scale(20f));
        
        rewardTable = new Table();
        // The top padding places the promotion label just below the badge area.
        rewardTable.add(rewardLabelTable).padTop(heroIconSize + UiScale.scale(10f));
        rewardTable.setTransform(true);
        // The label starts invisible, with its pivot at a quarter of the screen width and half its
        // height. animateRankChange pops it from scale 3 down to 1 around this origin.
        rewardTable.setOrigin(Gdx.graphics.getWidth() * 0.25f, Gdx.graphics.getHeight() / 2);
        rewardTable.getColor().a = 0f;

        effectLayer = new Table();
        effectLayer.setFillParent(true);

        // Later children of a Stack are drawn on top. The effect layer sits above heroTable, so
        // rank-preview icons cover the badge, and the promotion label is drawn over everything.
        Stack bannerRewardsStack = new Stack();
        bannerRewardsStack.add(heroTable);
        bannerRewardsStack.add(effectLayer);
        bannerRewardsStack.add(bannerTable);
        bannerRewardsStack.add(rewardTable);

        layoutTable = new Table();
        layoutTable.add(bannerRewardsStack).padBottom(UiScale.scale(10f)).expand().fill();
        layoutTable.setTransform(true);
        // Made a transform group so the layout can be scaled or rotated around this
        // screen-relative origin.
        layoutTable.setOrigin(Gdx.graphics.getWidth() * 0.25f, Gdx.graphics.getHeight() / 2);

        // Glow layer.
        glowLayer = new Table();

        // Yellow starburst.
        Image ybImage = new Image(skin.getDrawable("BaseScreen/heroes/white_starburst"));
        ybImage.setScaling(Scaling.fit);
        ybImage.setColor(skin.getColor("yellow"));
        ybImage.getColor().a = 0.3f;
        
        yellowStarburst = new Table();
        yellowStarburst.add(ybImage).expand();
        yellowStarburst.setTransform(true);
        yellowStarburst.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);

        // White starburst.
        Image wbImage = new Image(skin.getDrawable("BaseScreen/heroes/white_starburst"));
        wbImage.setScaling(Scaling.fit);
        wbImage.getColor().a = 0.1f;

        whiteStarburst = new Table();
        whiteStarburst.add(wbImage).expand();
        whiteStarburst.setTransform(true);
        whiteStarburst.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        whiteStarburst.setScale(2f);

        // On a win, the yellow starburst grows from 0 to 1 in 0.2 seconds and the white one from 0
        // to 2 in 0.4 seconds. Both then rotate forever (repeat -1), one turn per 40 and per 80
        // seconds. On a loss, both are hidden.
        if (won) {
            yellowStarburst.setScale(0f);
            Tween.to(yellowStarburst, ActorAccessor.SCALE, 0.2f).target(1f).start(tweenManager);
            whiteStarburst.setScale(0f);
            Tween.to(whiteStarburst, ActorAccessor.SCALE, 0.4f).target(2f).start(tweenManager);

            Tween.to(yellowStarburst, ActorAccessor.ROTATION, 40f).targetRelative(360f).ease(Linear.INOUT).repeat(-1, 0f).start(tweenManager);
            Tween.to(whiteStarburst, ActorAccessor.ROTATION, 80f).targetRelative(360f).ease(Linear.INOUT).repeat(-1, 0f).start(tweenManager);
        } else {
            yellowStarburst.setVisible(false);
            whiteStarburst.setVisible(false);
        }

        Table barsTable = new Table();
        barsTable.add(layoutTable);
        barsTable.row();
        barsTable.add(lootTable).padBottom(UiScale.scale(20f));

        // The empty expanding cells on both sides centre the bars column horizontally.
        contentTable = new Table();
        contentTable.add().expand();
        contentTable.add(barsTable).expandY();
        contentTable.add().expand();
        // On tablets, the content is enlarged 1.3 times around the screen centre.
        if (UiScale.isTablet()) {
            contentTable.setTransform(true);
            contentTable.setOrigin(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.5f);
            contentTable.setScale(1.3f);
        }

        // Structure the whole deal.
        Stack topTable = new Stack();
        topTable.add(whiteStarburst);
        topTable.add(yellowStarburst);
        topTable.add(buttonTable);
        topTable.add(contentTable);

        add(topTable).expand().fill();
    }

    /**
     * Maps a unit to the hero shown in the portrait. OGRE picks CRANK or TINY with equal chance on
     * each call. Any unit not listed falls back to CAPTAIN.
     */
    private HeroType unitToHeroType(UnitType2 unit) {
        switch (unit) {
            case AURORA:
                return HeroType.AURORA;
            case CAPTAIN:
                return HeroType.CAPTAIN;
            case DRUID:
                return HeroType.DRUID;
            case ENGINEER:
                return HeroType.ENGINEER;
            case GOBLIN:
                return HeroType.GOBLIN;
            case OGRE:
                Random rand = new Random();
                if (rand.nextFloat() < 0.5f) {
                    return HeroType.CRANK;
                } else {
                    return HeroType.TINY;
                }
            case ORC:
                return HeroType.ORC;
            case ROOK:
                return HeroType.ROOK;
            case SCARLET:
                return HeroType.SCARLET;
            case STITCHES:
                return HeroType.STITCHES;
            default:
                break;
        }

        return HeroType.CAPTAIN;
    }

    /**
     * Set by setCrownResult and read by buildLayout for the crown row, the crown box and the war
     * panel's conquest count.
     */
    protected int crownsWon;

    protected boolean firstCrownWon;

    protected boolean secondCrownWon;

    protected boolean thirdCrownWon;

    /**
     * Set the crown results.
     * @return self
     */
    public BattleOutcomeWindow setCrownResult(int crownsWon, boolean firstCrownWon, boolean secondCrownWon, boolean thirdCrownWon) {
        this.crownsWon = crownsWon;
        this.firstCrownWon = firstCrownWon;
        this.secondCrownWon = secondCrownWon;
        this.thirdCrownWon = thirdCrownWon;
        this.won = isWin(crownsWon);
        return this;
    }

    /**
     * Any crown is a win; zero or fewer crowns is a defeat.
     */
    protected boolean isWin(int crownsWon) {
        return crownsWon > 0;
    }

    /**
     * Set the bonus count.
     * @return self
     */
    public BattleOutcomeWindow setBonusCount(int bonusMultiple) {
        this.rewardMultiplier = bonusMultiple;
        return this;
    }

    /**
     * Set the player's current rank tier, level, and points.
     * @return self
     */
    public BattleOutcomeWindow setRank(Rank rank, int level, int points) {
        this.rankType = rank;
        this.rankLevel = level;
        this.rankPoints = points;
        return this;
    }

    /**
     * Set gold rewards.
     * @return self
     */
    public BattleOutcomeWindow setGoldRewards(int gold, int vip) {
        this.goldReward = gold;
        this.vipGoldReward = vip;
        return this;
    }

    /**
     * Set stone rewards.
     * @return self
     */
    public BattleOutcomeWindow setStoneRewards(int stone, int vip) {
        this.stoneReward = stone;
        this.vipStoneReward = vip;
        return this;
    }

    /**
     * Set bonus gems given for hitting the next rank
     * @return self
     */
    public BattleOutcomeWindow setDiamondBonus(int diamondsBonus) {
        this.bonusDiamonds = diamondsBonus;
        return this;
    }

    /**
     * Set the rank change delta (negative for lost points).
     * @return self
     */
    public BattleOutcomeWindow setRankChange(int change) {
        this.rankChange = change;
        return this;
    }

    /**
     * Set titanite rewards.
     * @return self
     */
    public BattleOutcomeWindow setTitaniteRewards(int titanite, int vip) {
        this.titaniteReward = titanite;
        this.vipTitaniteReward = vip;
        return this;
    }

    /**
     * Hide all rewards.
     * @return self
     */
    public BattleOutcomeWindow setHideRewards(boolean hideRewards) {
        this.hideRewards = hideRewards;
        return this;
    }

    /**
     * Set whether the animation is skipped.
     * @return self
     */
    public BattleOutcomeWindow setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
        return this;
    }

    /**
     * Set battle layout, index, and side that was conquered. Round group is by the
     * side looked up.
     */
    public BattleOutcomeWindow setConquest(BattleLayout round, int index, Status side) {
        this.conquestEvent = round;
        this.conquestIndex = index;
        this.conquestSide = side;
        return this;
    }

    /**
     * Stores the given map itself, not a copy.
     */
    public BattleOutcomeWindow setLoot(Map<ResourceType2, Integer> loot) {
        this.lootMap = loot;
        return this;
    }

    /**
     * Force the window to use the captain model to display.
     * @return self
     */
    public BattleOutcomeWindow useForcedCaptain() {
        this.forcedCaptain = true;
        return this;
    }

    /**
     * Captures whether the window was already on a stage before super.begin(). validate() lays out
     * the widgets so positionWindow has real sizes. Then it stops the music and, on a win, plays
     * the victory sound, shows the portrait and adds the rank-up diamonds. Last, it fades in and
     * starts the animation queue.
     */
    public BattleOutcomeWindow showResult() {
        boolean shown = getStage() != null;
        super.begin();
        buildLayout();
        validate();

        positionWindow();

        app.getSoundManager().stopMusic();

        if (won) {
            app.getSoundManager().play(Sound.VICTORY);

            // The portrait hero is a random hero from the list, or the captain when forced. No
            // portrait is added while the city screen has an active dialog.
            if (heroesWithStats.size() > 0 || forcedCaptain) {
                UnitType2 hero = UnitType2.CAPTAIN;
                if (!forcedCaptain) {
                    int index = new Random().nextInt(heroesWithStats.size());
                    hero = heroesWithStats.get(index);
                }

                if (app.getCityScreen().getActiveDialog() == null) {
                    HeroType type = unitToHeroType(hero);
                    captainPortrait =
                            new HeroPortrait(skin, type, TutorialDirection.LEFT_NARROW,
                                    LocalizedText.heroFlavorText(type));
                    app.getStage().addActor(captainPortrait);
                    captainPortrait.show(0.6f);
                }
            }

            // Reward the gem bonus if the next rank will be reached.
            boolean nextRank = rankType == Rank.RANK && (rankPoints + rankChange >= UserRankingHelper.getRankThreshold(rankType, rankLevel));
            if (nextRank) {
                bonusDiamonds += Constants.get(ResourceType.DIAMONDS_PER_RANK);
            }
        } else {
            app.getSoundManager().play(Sound.DEFEAT);
        }

        // The window starts transparent and fades to full opacity over 0.3 seconds.
        getColor().a = 0f;

        Tween.to(this, ActorAccessor.OPACITY, 0.3f).target(1f).start(tweenManager);

        final Runnable playHeroSound = new PlayHeroSoundTask(this);
        final Runnable animateBars = new AnimateBarsTask(this);
        final Runnable animateRewards = new AnimateRewardsTask(this);
        final Runnable shakeEverythingAtTheEnd = new ShakeTask(this);
        final Runnable enableButtonOnServerWaitComplete = new EnableButtonTask(this);

        // The steps run in this order: the hero sound (wins only), the bars, re-enabling the
        // button, the rewards, and the closing shake unless the narrator flag is set.
        if (won) {
            actionQueue.add(playHeroSound);
        }
        actionQueue.add(animateBars);
        actionQueue.add(enableButtonOnServerWaitComplete);
        actionQueue.add(animateRewards);
        
        // Skip the shake step while the battle narrator is hidden.
        if (!TutorialHelper.isFlagSet(app.getUser(), TutorialFlag.HIDE_BATTLE_NARRATOR)) {
            actionQueue.add(shakeEverythingAtTheEnd);
        }

        // Starts the chain. afterAction runs the first queued step 0.15 seconds from now.
        Tween.call(afterAction).delay(0.15f).start(tweenManager);

        finished = true;
        // show() tells the tutorial once the window is up; a window put up here tells it itself.
        if (!shown) TutorialHelper.post(TutorialEventType.MODAL_WINDOW_SHOWN, TutorialParamKey.WINDOW, this);
        return this;
    }

    /** Set once showResult has laid out the battle's result. */
    private boolean finished;

    /** Whether the window shows its battle's result (showResult ran). */
    public boolean isFinished() {
        return finished;
    }
    

    /**
     * First-in, first-out list of steps. runNextAction takes only the head, one step per
     * afterAction call.
     */
    List<Runnable> actionQueue = new ArrayList<>();
    /**
     * A single callback instance shared by every step and delayed call that advances the queue.
     */
    final TweenCallback afterAction = new NextActionCallback(this);

    /**
     * When the queue is empty this returns without doing anything, so afterAction calls after the
     * last step have no effect.
     */
    final void runNextAction() {
        if (actionQueue.size() == 0) {
            return;
        }

        Runnable r = actionQueue.get(0);
        actionQueue.remove(r);
        r.run();
    }

    /**
     * Waits for the crown row's own animation duration, then fires CrownsShownCallback.
     */
    final void playHeroRise() {
        float delay = heroRow.getAnimationDuration();
        Tween.call(new CrownsShownCallback(this)).delay(delay).start(tweenManager);
    }

    /**
     * Kills running tweens on the content first, so a new shake does not compete with an old one,
     * then reads the resting position. Each 0.05-second step moves the table's XY to (±v, ±v),
     * with the signs cycling ++, -+, +-, --. v shrinks by 0.8 each step while it is above
     * UiScale.scale(0.5).
     */
    void shake(float maxVibration) {
        tweenManager.killTarget(contentTable);
        Timeline shake = Timeline.createSequence();

        float startX = contentTable.getX();
        float startY = contentTable.getY();
        float vibration = maxVibration;
        int dirCount = 0;

        // Example with UiScale.scale(0.5) = 0.5 and a maximum of 10: v runs 10, 8, 6.4, ... 0.55,
        // which is 14 moves before it drops to 0.44. Adding the final return gives 15 tweens,
        // about 0.75 seconds.
        while (vibration > UiScale.scale(0.5f)) {
            float xMove = vibration;
            float yMove = vibration;
            if (dirCount == 1) {
                xMove *= -1f;
            }
            if (dirCount == 2) {
                yMove *= -1f;
            }
            if (dirCount == 3) {
                xMove *= -1f;
                yMove *= -1f;
            }
            shake.push(Tween.to(contentTable, ActorAccessor.XY, 0.05f).target(xMove, yMove).ease(Linear.INOUT));
            vibration = vibration * 0.8f;
            dirCount++;

            if (dirCount == 4) {
                dirCount = 0;
            }
        }

        // Ends the shake by moving back to the content table's own position captured before the loop.
        shake.push(Tween.to(contentTable, ActorAccessor.XY, 0.05f).target(startX, startY).ease(Linear.INOUT));

        shake.start(tweenManager);
    }

    /**
     * Fades the loot area in over 0.3 seconds, fills the regular reward rows and plays the rewards
     * sound. With hidden rewards, two callbacks follow at 1.5 and 2 seconds; otherwise one follows
     * at 0.5 seconds.
     */
    final void animateRewards() {
        Tween.to(lootTable, ActorAccessor.OPACITY, 0.3f).target(1f).start(tweenManager);

        goldRow.setValue(goldReward);
        stoneRow.setValue(stoneReward);
        titaniteRow.setValue(titaniteReward);
        app.getSoundManager().play(Sound.REWARDS);

        if (hideRewards) {
            Tween.call(new HiddenRewardsCallback(this)).delay(1.5f).start(tweenManager);
            Tween.call(new HiddenRewardsDoneCallback(this)).delay(2f).start(tweenManager);
        } else {
            Tween.call(new RewardsShownCallback(this)).delay(0.5f).start(tweenManager);
        }
    }

    /**
     * Tiers other than RANK and MASTER, or a zero change, schedule afterAction at once, so the
     * queue still moves on. Otherwise the bar animates to the new points over 0.5 seconds and one
     * of three cases is chosen: promotion, demotion, or a plain advance after 0.25 seconds.
     */
    protected void animateRankChange() {
        if (rankType != Rank.RANK && rankType != Rank.MASTER || rankChange == 0) {
            Tween.call(afterAction).delay(0f).start(tweenManager);
            return;
        } else {
            final boolean nextRank = rankPoints + rankChange >= UserRankingHelper.getRankThreshold(rankType, rankLevel);
            // pointsLeft is how far the new total passes the threshold. For example, 90 + 15 - 100
            // = 5. It is handed to PromotionFinishedTask and is negative when no promotion
            // happens.
            final int pointsLeft = rankPoints + rankChange - UserRankingHelper.getRankThreshold(rankType, rankLevel);
            final boolean lastTier = rankLevel >= 49;
            final boolean grandmaster = rankType == Rank.MASTER && rankLevel == 1;
            rankBar.addAction(RankProgressAction.create(rankPoints + rankChange, 0.5f));

            final boolean demoteFromMaster = (rankPoints + rankChange < 0) && UserRankingHelper.canDemote(rankType, rankLevel);

            // The badge morphs into the badge of the new rank.
            if (nextRank) {
                // The preview rank is chosen in this order: MASTER level 1 goes to GRANDMASTER; a
                // level of 49 or more goes to MASTER 25; other MASTER levels count down by one;
                // RANK levels count up by one.
                final HeroIcon nextIconPreview = grandmaster ?
                        new HeroIcon(skin, Rank.GRANDMASTER, -1, 0, 32) :
                            (lastTier ? new HeroIcon(skin, Rank.MASTER, 25, 0, 32) :
                                rankType == Rank.MASTER ?
                                new HeroIcon(skin, rankType, rankLevel - 1, 0, 32) :
                                        new HeroIcon(skin, rankType, rankLevel + 1, 0, 32));
                nextIconPreview.getIcon().setScaling(Scaling.fillY);
                // The promotion label starts at scale 3 and invisible. After 0.75 seconds it
                // shrinks to 1 and fades in over 0.2 seconds, then PromotionPopCallback runs.
                rewardTable.setScale(3f);

                Timeline popQueue = Timeline.createParallel();
                popQueue.push(Tween.to(rewardTable, ActorAccessor.SCALE, 0.2f).delay(0.75f).target(1f));
                popQueue.push(Tween.to(rewardTable, ActorAccessor.OPACITY, 0.2f).delay(0.75f).target(1f));
                Timeline queue = Timeline.createSequence();
                queue.push(popQueue);
                queue.push(Tween.call(new PromotionPopCallback(this)));
                queue.start(tweenManager);
                effectLayer.addActor(nextIconPreview);
                nextIconPreview.getColor().a = 0f;
                // The preview goes into the effect layer on the badge's bounds. Both origins are
                // centred so the half-scale steps shrink each icon around its middle.
                nextIconPreview.setBounds(heroBadge.getX(), heroBadge.getY(), heroIconSize, heroIconSize);
                nextIconPreview.setTransform(true);
                nextIconPreview.setOrigin(nextIconPreview.getWidth() / 2, nextIconPreview.getHeight() / 2);
                heroBadge.setTransform(true);
                heroBadge.setOrigin(heroBadge.getWidth() / 2, heroBadge.getHeight() / 2);

                // Cross-fade: after 0.5 seconds, the old badge slides 50 units left while it fades
                // and halves in size. The preview starts 50 units right, invisible and at half
                // size, then slides onto the badge spot and grows to full size.
                // PromotionFinishedTask runs when the preview's action sequence ends.
                heroBadge.addAction(
                        sequence(
                                delay(0.5f),
                                parallel(
                                    Actions.moveBy(UiScale.scale(-50f), 0f, 0.5f),
                                    fadeOut(0.75f),
                                    scaleTo(0.5f, 0.5f, 0.5f)
                                )
                        )
                );

                nextIconPreview.addAction(
                        Actions.sequence(
                                parallel(
                                        Actions.moveBy(UiScale.scale(50f), 0f),
                                        fadeOut(0f),
                                        scaleTo(0.5f, 0.5f, 0f)
                                        ),
                                delay(0.5f),
                                parallel(
                                        Actions.moveBy(UiScale.scale(-50f), 0f, 0.5f),
                                        fadeIn(0.75f),
                                        scaleTo(1f, 1f, 0.5f)
                                ),
                                Actions.run(new PromotionFinishedTask(this, grandmaster, pointsLeft))
                        )
                );

                // The queue moves on at 2.5 seconds, after the roughly 1.25-second badge swap.
                // RankUpCallback fires at 1 second, during the swap.
                Tween.call(afterAction).delay(2.5f).start(tweenManager);
                Tween.call(new RankUpCallback(this)).delay(1f).start(tweenManager);

            } else if (demoteFromMaster) {
                // Demotion mirrors the promotion swap with the directions reversed. The preview
                // shows MASTER at rankLevel + 1, and DemotionFinishedTask runs at the end.
                final HeroIcon nextIconPreview
                    = new HeroIcon(skin, Rank.MASTER, rankLevel + 1, 0, 32);
                nextIconPreview.getIcon().setScaling(Scaling.fillY);
                effectLayer.addActor(nextIconPreview);
                nextIconPreview.getColor().a = 0f;
                nextIconPreview.setBounds(heroBadge.getX(), heroBadge.getY(), heroIconSize, heroIconSize);
                nextIconPreview.setTransform(true);
                nextIconPreview.setOrigin(nextIconPreview.getWidth() / 2, nextIconPreview.getHeight() / 2);
                heroBadge.setTransform(true);
                heroBadge.setOrigin(heroBadge.getWidth() / 2, heroBadge.getHeight() / 2);

                heroBadge.addAction(
                        sequence(
                                delay(0.5f),
                                parallel(
                                    Actions.moveBy(UiScale.scale(50f), 0f, 0.5f),
                                    fadeOut(0.75f),
                                    scaleTo(0.5f, 0.5f, 0.5f)
                                )
                        )
                );

                nextIconPreview.addAction(
                        Actions.sequence(
                                parallel(
                                        Actions.moveBy(UiScale.scale(-50f), 0f),
                                        fadeOut(0f),
                                        scaleTo(0.5f, 0.5f, 0f)
                                        ),
                                delay(0.5f),
                                parallel(
                                        Actions.moveBy(UiScale.scale(50f), 0f, 0.5f),
                                        fadeIn(0.75f),
                                        scaleTo(1f, 1f, 0.5f)
                                ),
                                Actions.run(new DemotionFinishedTask(this))
                        )
                );

                Tween.call(afterAction).delay(2.5f).start(tweenManager);
            }
            else {
                Tween.call(afterAction).delay(0.25f).start(tweenManager);
            }
        }
    }

    // Dismiss the hero portrait, or go on with the queue if there is none.
    final void dismissCaptain() {
        if (captainPortrait != null) {
            captainPortrait.dismiss();
        } else {
            afterAction.onEvent(0, null);
        }
    }

    @Override
    protected void exitToMap() {
        remove();
        // The user keeps where the rank bar ended (points don't fall below 0) and the rank-up diamonds.
        app.getUser().setRank(rankType, rankLevel, Math.max(0, rankPoints + rankChange));
        app.getPlayerState().setResource(ResourceType2.DIAMONDS, app.getPlayerState().getResource(ResourceType2.DIAMONDS) + bonusDiamonds, "rank");
        if(!forcedCaptain) {
            app.getScreenManager().getCurrentScreen().endBattle();

            if(returnHomeOnClose) {
                if(!app.getScreenManager().needsNewCityScreen()) {
                    app.getScreenManager().setScreen(app.getCityScreen());
                } else {
                    app.getScreenManager().setScreen(new CityView(Terrain.PLAINS, false), true);
                }
            }
        }
    }

    @Override
    public boolean remove() {
        if (captainPortrait != null) {
            captainPortrait.remove();
        }
        return super.remove();
    }

    @Override
    protected boolean isBlocking() {
        return true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Skip hero dialog.
        if (app.getScreenManager().getCurrentScreen() != null && app.getScreenManager().getCurrentScreen().getWindows().size() > 1 && captainPortrait != null) {
            captainPortrait.remove();
            captainPortrait = null;
        }

        if (resyncPending) {
            if (!app.isWaitingForServer()) {
                // Successfully resynced.
                resyncPending = false;
                // The server is free now, so onServerWait takes its other branch and re-enables
                // the continue button.
                onServerWait();
            } else if (System.currentTimeMillis() - resyncStartMillis >= TimeUnit.SECONDS.toMillis(30L)) {
                // Didn't resync in 30 seconds.
                // Show an error message.
                resyncPending = false;
                if (captainPortrait != null) {
                    captainPortrait.remove();
                }
                app.showErrorDialog(
                        LocalizedText.genericText("CONNECTION_LOST"),
                        LocalizedText.genericText("ATTACK_CONNECTION_LOST"),
                        "attackResyncFailed",
                        LocalizedText.genericText("RELOAD"),
                        null);
            }
        }
    }

    /**
     * Subclasses can override these texts to change the banner wording.
     */
    protected String victoryText() {
        return LocalizedText.genericText("VICTORY");
    }

    protected String defeatText() {
        return LocalizedText.genericText("DEFEAT");
    }

    /**
     * Set by onServerWait while the server is busy and polled each frame in act().
     */
    private boolean resyncPending;
    private long resyncStartMillis;

    @Override
    public void onServerWait() {
        if (app.isWaitingForServer()) {
            if (actionLabel != null) {
                actionLabel.setText(LocalizedText.genericText("LOADING"));
            }
            continueButton.setDisabled(true);

            // Retried from act() once the server wait is over.
            resyncPending = true;
            resyncStartMillis = System.currentTimeMillis();
        } else {
            // The wait is over: the continue button is the player's again.
            actionLabel.setText(LocalizedText.genericText(TutorialHelper.isFlagSet(app.getUser(), TutorialFlag.ASK_FOR_NAME_AFTER_COMBAT) ? "CONTINUE" : "RETURN_HOME_BUTTON"));
            continueButton.setDisabled(false);
            super.onServerWait();
        }
    }

    /**
     * Returning true hides the rewards, VIP and war panels and the get-VIP button.
     */
    protected boolean isQuickResult() {
        return false;
    }

    public int getCrownsWon() {
        return this.crownsWon;
    }

    /**
     * A war event also suppresses the bonus raid multiplier text on the rewards panel.
     */
    public boolean hasWarEvent() {
        return conquestEvent != null;
    }

    @Override
    protected void refreshVipButton() {
        super.refreshVipButton();
        getVipButton
            .setVisible(!TutorialHelper.isFlagSet(app.getUser(), TutorialFlag.RAID_OUTCOME_WINDOW_HIDE_GET_VIP));
    }

    @Override
    public boolean shouldKeepOpen() {
        return false;
    }
}
