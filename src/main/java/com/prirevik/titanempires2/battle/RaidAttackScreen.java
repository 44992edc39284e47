/*
 * Runs a raid or war attack against a matched opponent. The constructor snapshots the player's
 * resources, rank and storage capacities before the battle starts. A FindMatchResponse message
 * loads the opponent base, stores the match identity and reward values, and switches to asset
 * loading, which updateLoading completes. tick counts down remainingTime: it starts the attack
 * when the pre-attack time runs out and ends the battle when the attack time does, because
 * startAttack resets the countdown. endAttack reports the result, and the outcome windows split
 * looted resources into base loot and bonus. War mode, chosen by the four-argument constructor,
 * changes leave behaviour, prompts and win points, and suppresses the shield toast.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.game.GameConstants;
import com.prirevik.titanempires2.game.logic.AttackType;
import com.prirevik.titanempires2.game.logic.LootLogic;
import com.prirevik.titanempires2.game.model.BattleState;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;
import com.prirevik.titanempires2.game.tutorial.TutorialHelper;
import com.prirevik.titanempires2.effects.LoadMode;
import com.prirevik.titanempires2.save.AchievementType;
import com.prirevik.titanempires2.save.AttackSkipped;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.FindMatchResponse;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.FindMatchesResponse;
import com.prirevik.titanempires2.network.messages.GameMode;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.ResourceType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.save.WarUpdate;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.widgets.NotificationIcon;
import com.prirevik.titanempires2.war.ui.BattleOutcomeWindow;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class RaidAttackScreen extends AttackScreen {
    /**
     * Set by whichever of onBattleUpdate or onProgress triggers first, so the shield toast appears
     * at most once per screen.
     */
    private boolean shieldMessageShown;
    private Table timerTable;
    private StyledLabel timerLabel;
    private UserData matchData;
    /**
     * Countdown in the same units as the realDelta passed to tick. startAttack refills it, so the
     * pre-attack phase and the attack phase each get a full timeLimit.
     */
    private long remainingTime = com.prirevik.titanempires2.game.logic.AttackLogic.timeLimit;
    private String opponentName;
    private Table overlayTable;
    /**
     * battleSeed, startTime and attackId come from FindMatchResponse and are forwarded to
     * AttackLogic.beginAttack. startTime also feeds the LootLogic bonus calculations.
     */
    private long battleSeed;
    private long startTime;
    private long attackId;
    /**
     * attackPoints holds the match's winPoints. attackRound holds its lossPoints, which are shown
     * as loss points and as the defeat window's rank change.
     */
    protected int attackPoints = 0;
    protected int attackRound = 0;
    /**
     * goldReward is the match's planned gold loot. It drives GOLDEN_FEVER achievement progress,
     * not the amount actually looted.
     */
    protected int goldReward = 0;
    protected int stoneReward = 0;
    protected int titaniteReward = 0;
    private int cachedGold;
    private int cachedStone;
    /**
     * Rank values are captured at construction, so both outcome windows show the rank the player
     * had when entering the battle.
     */
    private Rank playerRank;
    private int rankBonus;
    private int rankPower;
    private int cachedLevel;
    private int cachedCount;
    /**
     * True from an accepted FindMatchResponse until the asset manager reports that loading is
     * done.
     */
    private boolean loading;
    private int bonusValue = 0;
    /**
     * warData is non-null only when built through the war constructor. warSide selects the
     * matching round group in getWarPointsBonus.
     */
    private BattleLayout warData;
    private int warRoundIndex;
    private Status warSide;
    private int warSlot;
    private boolean isWar = false;

    /**
     * Writes RAID into the shared user object's attackType. The war constructor overrides it with
     * WAR after chaining here.
     */
    public RaidAttackScreen() {
        super("RaidAttackScreen");
        UserData player = game.getUser();
        player.attackType = AttackType.RAID;
        this.cachedGold = player.getGold();
        this.cachedStone = player.getStone();
        this.playerRank = player.getRank();
        this.rankBonus = player.getRankBonus();
        this.rankPower = player.getRankPower();
        this.cachedLevel = player.getLevel();
        this.cachedCount = player.getTitanite();
        // The start values and capacities are inherited fields, recorded before any loot changes
        // the player's totals.
        this.startGold = player.getGold();
        this.startStone = player.getStone();
        this.startTitanite = player.getTitanite();
        this.goldCapacity = com.prirevik.titanempires2.game.logic.StorageLogic.getCapacity(ResourceType2.GOLD, player);
        this.stoneCapacity = com.prirevik.titanempires2.game.logic.StorageLogic.getCapacity(ResourceType2.STONE, player);
        this.titaniteCapacity = com.prirevik.titanempires2.game.logic.StorageLogic.getCapacity(ResourceType2.TITANITE, player);
    }

    public RaidAttackScreen(BattleLayout battleLayout, int warRound, Status side, int slot) {
        // Chaining to the raid constructor keeps every resource and rank snapshot, and only the
        // attack type and war fields are changed afterwards.
        this();
        isWar = true;
        game.getUser().attackType = AttackType.WAR;
        warData = battleLayout;
        warRoundIndex = warRound;
        warSide = side;
        warSlot = slot;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        game.unregisterMessage(FindMatchesResponse.class);
    }

    @Override
    public void createUI() {
        super.createUI();
        header.showElements(true, true, true);
        TextStyle smallStyle = new TextStyle(game.getAssets().getFont("BD_Hero_Combined", 14), skin.getColor("white"), TextEffect.SHADOW);
        Table timerContents = new Table();
        Image timerIcon = new Image(skin.getDrawable("BaseScreen/region_base_new/icon_timer"));
        timerIcon.setScaling(Scaling.fit);
        // The placeholder text fixes the label's preferred width, which becomes the minimum width
        // below, so the row does not shrink as the countdown text gets shorter.
        this.timerLabel = new StyledLabel("2M 38S ", smallStyle);
        // The icon is a square 1.25 times the label height.
        timerContents.add(timerIcon).width(this.timerLabel.getPrefHeight() * 1.25f).height(this.timerLabel.getPrefHeight() * 1.25f);
        timerContents.add(this.timerLabel).padLeft(UiScale.scale(5.0f)).minWidth(this.timerLabel.getPrefWidth());
        this.overlayTable = new Table();
        this.timerTable = new Table();
        this.timerTable.add(timerContents).expandY().top().padTop(topPadding);
        // The timer starts fully transparent; startAttack fades it in while fading the overlay
        // out.
        this.timerTable.getColor().a = 0.0f;
        // The Stack draws the overlay and the timer in the same cell, one on top of the other.
        Stack outerStack = new Stack();
        outerStack.add(this.overlayTable);
        outerStack.add(this.timerTable);
        this.rootTable.add(outerStack);
    }

    @Override
    protected void leave() {
        // Once the attack has started, or in any war, leaving returns to the previous screen;
        // leaving a raid before it starts goes to CrossroadsScreen instead.
        if (attack.isAttackStarted() || isWar) {
            game.getScreenManager().back();
        } else {
            game.getScreenManager().setScreen(new CrossroadsScreen());
        }
    }

    @Override
    public boolean onBackPressed() {
        // While busy the press is ignored, but true is still returned, so the press counts as
        // handled either way.
        if (!isBusy()) {
            if (TutorialHelper.isEnabled(game.getUser(), TutorialFlag.BACK_BUTTON_EXITS_APP_FROM_ATTACK_SCREEN)) {
                exitApp();
            } else {
                requestLeave();
            }
        }
        return true;
    }

    @Override
    public boolean isBattleScreen() {
        return true;
    }

    @Override
    protected void startAttack() {
        super.startAttack();
        if (isWar) {
            actionButton.setText(LocalizedText.genericText("WAR_END_COMBAT_BUTTON"));
        }
        // beginAttack reads matchData.getId(), so a FindMatchResponse must have been accepted
        // before the attack starts.
        com.prirevik.titanempires2.game.logic.AttackLogic.beginAttack(game.getUser(), this.playerArmy, this.attack, this.battleRecord, this.matchData.getId(), this.opponentName, this.battleSeed, this.startTime, this.attackId);
        // Refills the countdown for the attack phase. This is what stops tick from calling
        // startAttack a second time.
        this.remainingTime = com.prirevik.titanempires2.game.logic.AttackLogic.timeLimit;
        Tween.to(this.timerTable, ActorAccessor.OPACITY, 0.3f).target(1.0f).start(this.tweenManager);
        Tween.to(this.overlayTable, ActorAccessor.OPACITY, 0.3f).target(0.0f).start(this.tweenManager);
        this.scorePanel.setLossPoints(this.attackRound);
    }

    @Override
    protected void onBattleUpdate(BattleState event, float delta) {
        super.onBattleUpdate(event, delta);
        if (!isWar && !this.shieldMessageShown) {
            // Warn once at least half of the opponent's gold and stone has been looted
            boolean showShieldWarning = ((float) (attack.getLootedGold() + attack.getLootedStone())) / (attack.getAvailableGold() + attack.getAvailableStone()) >= 0.5f;
            if (showShieldWarning) {
                this.shieldMessageShown = true;
                String shieldWarningMessage = LocalizedText.formatText("OPPONENT_SHIELD_ACTIVE", LocalizedText.durationText(GameConstants.getValue(ResourceType.BASE_PROTECTION_TIME), 1));
                game.getScreenManager().showToast(shieldWarningMessage, 4.0f, NotificationIcon.SHIELD);
            }
        }
    }

    @Override
    protected void endAttack() {
        // The finished guard keeps a second call from reporting the attack again.
        if (!this.finished) {
            // AttackSkipped, carrying the opponent id and the elapsed battle clock, is sent only
            // when finishAttack returns false and the attack was skipped.
            if (!com.prirevik.titanempires2.game.logic.AttackLogic.finishAttack(this.attack, game.getUser(), this.matchData, this.skipped, unitBar.getDeployed()) && this.skipped) {
                AttackSkipped attackSkipped = new AttackSkipped();
                attackSkipped.opponentId = this.matchData.getId();
                attackSkipped.elapsed = battleClock.getElapsed();
                game.getNetwork().send(attackSkipped);
            }
            super.endAttack();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public boolean handleMessage(Message recvmessage) {
        if (recvmessage instanceof FindMatchResponse) {
            Gdx.app.log("RaidAttackScreen", "have FindMatchResponse");
            FindMatchResponse match = (FindMatchResponse) recvmessage;
            // The base, match identity and battle setup are taken only when the layout is found.
            // The header, reward values and troop limit below are updated in every case.
            if (findLayout(match.base.layoutId) != null) {
                loadBase(match.base, true, false);
                this.matchData = com.prirevik.titanempires2.game.UserDataConverter.convert(match.opponent, null);
                this.opponentName = match.defenderName;
                this.battleSeed = match.seed;
                this.startTime = match.matchTime.getTime();
                this.attackId = match.matchAttackId;
                com.prirevik.titanempires2.game.logic.AttackLogic.applyBattleSetup(this.attack, match.battleSetup);
                setupBattle();
                // Switching to LOAD_ONLY together with the loading flag hands control to
                // updateLoading until the assets are ready.
                setLoadMode(LoadMode.LOAD_ONLY);
                this.loading = true;
            }
            header.setOpponentName(match.opponent.profile.displayName);
            header.setPlayerName(LocalizedText.genericText("YOU"));
            this.attackPoints = match.winPoints;
            this.attackRound = match.lossPoints;
            this.goldReward = match.battleSetup.loot.goldAmount;
            this.stoneReward = match.battleSetup.loot.stoneAmount;
            this.titaniteReward = match.battleSetup.loot.titaniteAmount;
            unitBar.setCapacity(match.troopLimit.intValue(), true);
            // Win points priority: a positive war bonus comes first, then attackPoints for any
            // rank below GRANDMASTER. For example, a non-war GRANDMASTER gets no win points here
            // and sees the three crown bonuses instead.
            if (getWarPointsBonus() > 0) {
                this.scorePanel.setWinPoints(getWarPointsBonus());
            } else if (game.getUser().getRank() != Rank.GRANDMASTER) {
                this.scorePanel.setWinPoints(this.attackPoints);
            }
            // The crown bonuses are stored in the inherited fields so both outcome windows can
            // pass them to setCrownResult.
            if (game.getUser().getRank() == Rank.GRANDMASTER && warData == null) {
                this.scorePanel.clearBonuses();
                this.scorePanel.setBonuses(match.bonusOne.booleanValue(), match.bonusTwo.booleanValue(), match.bonusThree.booleanValue());
                firstBonus = match.bonusOne;
                secondBonus = match.bonusTwo;
                thirdBonus = match.bonusThree;
            }
            return true;
        } else if (recvmessage instanceof WarUpdate) {
            WarUpdate update = (WarUpdate) recvmessage;
            // A war attack is cancelled only if the update names this attack, leaves the ROUND
            // state, and the attack has not started yet. Updates that do not match are still
            // consumed.
            if (attackId > 0 && attackId == update.updatedAttackId.longValue()
                    && update.state != WarQueueState.ROUND && !this.attack.isAttackStarted()) {
                this.showMessage(LocalizedText.genericText("WAR_ATTACK_CANCELED"));
                // Marking the attack as skipped before ending the battle lets endAttack send
                // AttackSkipped if finishAttack returns false.
                this.skipped = true;
                this.battle.end();
                this.leaveScreen();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public float updateLoading(int delta) {
        float progress;
        if (loading) {
            if (game.getAssets().update(delta)) {
                loading = false;
                game.setGameMode(GameMode.RAID);
                setLoadMode(LoadMode.NO_LOAD);
            }
            // Maps asset progress into the 0.2 to 1.0 range. For example, asset progress 0.5 gives
            // 0.2 + 0.8 × 0.5 = 0.6.
            progress = 0.2f + 0.8f * game.getAssets().getProgress();
        } else {
            // With nothing to load, the reported progress is 0.
            progress = 0.0f;
        }
        return progress;
    }

    @Override
    public void tick(long realDelta) {
        super.tick(realDelta);
        // The countdown runs only while positive. Once the attack phase reaches zero, the label
        // stops updating and keeps its last text.
        if (this.remainingTime > 0) {
            this.remainingTime -= realDelta;
            // On expiry, the attack phase ends the battle. The pre-attack phase instead starts the
            // attack, which refills remainingTime, so the label below shows the new full time.
            if (this.remainingTime <= 0)
                if (attack.isAttackStarted()) {
                    battle.end();
                } else {
                    this.startAttack();
                }
            String time = LocalizedText.shortDurationText(this.remainingTime);
            // A full three minutes is shown as "2m 60s"
            if (time.equals("3m ")) {
                time = "2m 60s";
            }
            this.timerLabel.setText(time);
        }
    }

    /**
     * Returns 0 without war data, without a group for warSide, or with null or empty round stats.
     * If several groups share the side, the last one wins, because the loop does not stop at the
     * first match.
     */
    private int getWarPointsBonus() {
        if (warData == null) {
            return 0;
        } else {
            RoundGroup groupData = null;
            for (RoundGroup data : warData.roundGroups) {
                if (data.side == warSide) {
                    groupData = data;
                }
            }
            return groupData == null ? 0 : groupData.roundStats == null ? 0
                    : groupData.roundStats.size() == 0 ? 0
                    : groupData.roundStats.get(Multiplier.cachedValues()[Math.max(0, warRoundIndex)]).points.intValue();
        }
    }

    @Override
    protected void showVictoryWindow() {
        int lostGold = attack.getLootedGold();
        int lostStone = attack.getLootedStone();
        int lostTitanite = attack.getLootedTitanite();
        int goldLost;
        int stoneLost;
        int titaniteLost;
        // With a loot bonus, the bonus is computed from the looted totals and subtracted, so the
        // window shows base and bonus separately. For example, 1000 looted gold with a 200 bonus
        // shows 800 plus 200. Otherwise the default bonus is computed and the looted amounts stay
        // unchanged.
        if (game.getUser().hasLootBonus()) {
            goldLost = LootLogic.getGoldBonus(lostGold, startTime, game.getUser(),
                            isWar ? AttackType.WAR : AttackType.RAID);
            stoneLost = LootLogic.getStoneBonus(lostStone, startTime, game.getUser(),
                            isWar ? AttackType.WAR : AttackType.RAID);
            titaniteLost = LootLogic.getTitaniteBonus(lostTitanite, startTime, game.getUser(),
                            isWar ? AttackType.WAR : AttackType.RAID);
            lostGold -= goldLost;
            lostStone -= stoneLost;
            lostTitanite -= titaniteLost;
        } else {
            goldLost = LootLogic.getDefaultGoldBonus(lostGold, startTime, game.getUser());
            stoneLost = LootLogic.getDefaultStoneBonus(lostStone, startTime, game.getUser());
            titaniteLost = LootLogic.getDefaultTitaniteBonus(lostTitanite, startTime, game.getUser());
        }

        BattleOutcomeWindow dialog = new BattleOutcomeWindow(skin, attack.getHeroes());
        dialog
            .setRank(playerRank, rankBonus, rankPower)
            .setRankChange(com.prirevik.titanempires2.game.logic.AttackLogic.computePoints(attack.getStars(), 0, this.attackPoints))
            .setGoldRewards(lostGold, goldLost)
            .setStoneRewards(lostStone, stoneLost)
            .setBonusCount(bonusValue)
            .setTitaniteRewards(lostTitanite, titaniteLost)
            .setCrownResult(attack.getStars(), firstBonus, secondBonus, thirdBonus);
        if (isWar) {
            dialog.setConquest(warData, warRoundIndex, warSide);
        }
        dialog.showResult();
        // Progress uses the planned gold reward from the match setup rather than the gold actually
        // looted.
        game.getAchievements().progress(game.getUser(), AchievementType.GOLDEN_FEVER, this.goldReward);
    }

    @Override
    protected void showDefeatWindow() {
        int lostGold = attack.getLootedGold();
        int lostStone = attack.getLootedStone();
        int lostTitanite = attack.getLootedTitanite();
        int goldLost;
        int stoneLost;
        int titaniteLost;
        // Splits the loot into base and bonus the same way as the victory window.
        if (game.getUser().hasLootBonus()) {
            goldLost = LootLogic.getGoldBonus(lostGold, startTime, game.getUser(),
                    isWar ? AttackType.WAR : AttackType.RAID);
            stoneLost = LootLogic.getStoneBonus(lostStone, startTime, game.getUser(),
                    isWar ? AttackType.WAR : AttackType.RAID);
            titaniteLost = LootLogic.getTitaniteBonus(lostTitanite, startTime, game.getUser(),
                    isWar ? AttackType.WAR : AttackType.RAID);
            lostGold -= goldLost;
            lostStone -= stoneLost;
            lostTitanite -= titaniteLost;
        } else {
            goldLost = LootLogic.getDefaultGoldBonus(lostGold, startTime, game.getUser());
            stoneLost = LootLogic.getDefaultStoneBonus(lostStone, startTime, game.getUser());
            titaniteLost = LootLogic.getDefaultTitaniteBonus(lostTitanite, startTime, game.getUser());
        }

        BattleOutcomeWindow dialog = new BattleOutcomeWindow(skin, attack.getHeroes());
        dialog
        .setGoldRewards(lostGold, goldLost)
        .setStoneRewards(lostStone, stoneLost)
        .setRank(playerRank, rankBonus, rankPower)
        .setRankChange(this.attackRound)
        .setTitaniteRewards(lostTitanite, titaniteLost)
        .setCrownResult(attack.getStars(), firstBonus, secondBonus, thirdBonus);
        if (isWar) {
            dialog.setConquest(warData, warRoundIndex, warSide);
        }
        dialog.showResult();
    }

    @Override
    protected void setupLeavePrompt(ConfirmDialog w) {
        // In a war, an attack that has started with zero stars gets the end-combat wording; any
        // other case gets the generic leave wording. Raids use the inherited prompt.
        if (warData != null) {
            if (attack.isAttackStarted() && attack.getStars() == 0) {
                w.setTitle(LocalizedText.genericText("WAR_END_COMBAT_BUTTON"));
                w.setMessage(LocalizedText.genericText("WAR_END_COMBAT_PROMPT_INFO"));
                w.setConfirmText(LocalizedText.genericText("WAR_END_COMBAT_BUTTON"));
            } else {
                w.setTitle(LocalizedText.genericText("LEAVE_PROMPT_TITLE"));
                w.setMessage(LocalizedText.genericText("LEAVE_PROMPT_INFO"));
                w.setConfirmText(LocalizedText.genericText("LEAVE"));
            }
        } else {
            super.setupLeavePrompt(w);
        }
    }

    @Override
    protected boolean hasCustomLeavePrompt() {
        // Uses the same warData test as setupLeavePrompt, so the custom prompt is reported exactly
        // when war wording is applied.
        return warData != null;
    }

    @Override
    protected void onProgress(int secondsPassed, int attackTime) {
        super.onProgress(secondsPassed, attackTime);
        // This is a second trigger for the shield toast: in a raid, any positive attackTime shows
        // it unless onBattleUpdate has already done so.
        boolean showShieldWarning = attackTime > 0 && !isWar && !this.shieldMessageShown;
        if (showShieldWarning) {
            this.shieldMessageShown = true;
            String shieldWarningMessage = LocalizedText.formatText("OPPONENT_SHIELD_ACTIVE", LocalizedText.durationText(GameConstants.getValue(ResourceType.BASE_PROTECTION_TIME), 1));
            game.getScreenManager().showToast(shieldWarningMessage, 4.0f, NotificationIcon.SHIELD);
        }
    }
}
