/*
 * Builds and runs the treasure chest shop screen. It shows a header with a diamond counter, buy
 * buttons for one, three and ten chests, a guaranteed-reward hint, an optional sale countdown, and
 * stacked layers for the chest animation and the reward display. A purchase starts in openChest,
 * which sets the animating flag, rolls and sends the purchase through buyTreasure, then schedules
 * tweens and callbacks on the shared tweenManager. revealRewards and resetChest continue that
 * sequence. buildUI must run before openChest or refreshBuyOneButton, because both use tables it
 * creates, and a DailyTreasureRewardUpdate message runs buildUI again.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.random.RandomSource;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.game.EventManager;
import com.prirevik.titanempires2.game.PriceCalculator;
import com.prirevik.titanempires2.game.PurchaseResult;
import com.prirevik.titanempires2.game.RewardEntry;
import com.prirevik.titanempires2.game.data.BonusType;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.events.PlayerUpdatedEvent;
import com.prirevik.titanempires2.game.events.TreasureUpdatedEvent;
import com.prirevik.titanempires2.game.logic.RewardRules;
import com.prirevik.titanempires2.game.logic.UnitItemMaps;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.Achievement3;
import com.prirevik.titanempires2.save.ArenaKind;
import com.prirevik.titanempires2.save.BuyTreasureReward;
import com.prirevik.titanempires2.save.CooldownType;
import com.prirevik.titanempires2.save.DailyTreasureRewardUpdate;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.TreasureTier;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.OrbImage;
import com.prirevik.titanempires2.ui.widgets.CountdownLabel;
import com.prirevik.titanempires2.ui.widgets.NotificationBadge;
import com.prirevik.titanempires2.kingdomui.CostButton;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.ui.widgets.ResourceAmounts;
import com.prirevik.titanempires2.kingdomui.ResourceCounter;
import com.prirevik.titanempires2.ui.kingdom.HeaderBar;
import com.prirevik.titanempires2.ui.windows.TreasureInfoWindow;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen whose widgets are created in buildUI and kept in fields, so the buy, reveal and reset
 * steps can reach the same tables, the chest actor and the reward stacks later.
 */
public class TreasureScreen extends GameScreen {

    /**
     * Shared calculator instance; in this class only findGiftHero reads it, to ask whether the
     * hero is locked.
     */
    static final PriceCalculator gameHelper = PriceCalculator.getInstance();

    /**
     * Starts true and is set to false by the first openChest call.
     */
    boolean firstOpen = true;
    private Table screenTable;
    private Table mainTable;
    private PurchaseResultPanel rewardPanel;
    private Stack rewardSlots;
    private ResourceCounter diamondsButton;
    private float headerHeight;
    /**
     * Passed on to PriceCalculator.openTreasure when a chest is bought.
     */
    GameApp game;
    TreasureChestAnimation chestActor;
    private NotificationBadge freeBadge;
    private Table buyOneTable;
    /**
     * Dark tint applied to the thin divider line drawn under the header.
     */
    static final Color brown = new Color(0.227f, 0.141f, 0.062f, 1.0f);

    /**
     * Topmost layer of the screen stack; buildUI adds it empty, so anything placed in it later
     * draws above every other layer.
     */
    Table overlayTable;
    /**
     * Holds chestActor; openChest, revealRewards and resetChest move and scale this table rather
     * than the chest actor itself.
     */
    Table chestTable;

    /**
     * Set when a chest opening starts; while it is true, openChest ignores further calls.
     */
    boolean animating;

    /**
     * Passes the tutorial step name to the base screen and registers one handler for treasure
     * updates and one for player updates, each holding this screen.
     */
    public TreasureScreen(GameApp game) {
        super(TutorialStep2.TREASURE_SCREEN.name());
        this.game = game;

        registerEventHandler(TreasureUpdatedEvent.class, new TreasureEventHandler(this));
        registerEventHandler(PlayerUpdatedEvent.class, new PlayerEventHandler(this) );


    }

    /**
     * Does nothing until buildUI has created the counter. The player's current diamond count is
     * passed as both amounts, and trimBuildCosts is forwarded unchanged.
     */
    void updateDiamondCounter(boolean trimBuildCosts) {
        if (diamondsButton != null) {
            diamondsButton.setAmount(app.getPlayerState().getDiamonds(), app.getPlayerState().getDiamonds(), trimBuildCosts);
        }
    }

    /**
     * After the base show, the counter is refreshed from player state without the trim flag.
     */
    @Override
    public void show() {
        super.show();

        updateDiamondCounter(false);
    }


    /**
     * Only a daily treasure reward update triggers a rebuild. Every message, including ignored
     * ones, returns true.
     */
    @Override
    public boolean handleMessage(Message event) {
        if (event instanceof DailyTreasureRewardUpdate) {
            buildUI();
        }

        return true;
    }


    /**
     * Assembles the whole widget tree on each call and adds it to the UI stage, then builds the
     * single-chest button last, because that button goes into buyOneTable.
     */
    @Override
    public void buildUI() {
        Table header = HeaderBar.create(skin, LocalizedText.genericText("BUY_TREASURE_CHESTS"), null);
        // Keeps the header's preferred height in a field.
        this.headerHeight = header.getPrefHeight();

        diamondsButton = new ResourceCounter(skin, ResourceType2.DIAMONDS, UiScale.scale(25.0f), false);
        // The starting amount comes from ResourceAmounts, whereas updateDiamondCounter later reads
        // the player state.
        diamondsButton.setAmount(ResourceAmounts.getAmount(ResourceType2.DIAMONDS), ResourceAmounts.getAmount(ResourceType2.DIAMONDS), false);
        diamondsButton.addListener(new DiamondsClickListener(this) );


        Table right = new Table();
        right.add(diamondsButton).expandX().right().padRight(UiScale.scale(55.0f));

        // Stacking the right-aligned counter table over the header lets the counter sit inside the
        // header bar instead of on a separate row.
        Stack header2 = new Stack();
        header2.add(header);
        header2.add(right);
        Image line = new Image(skin.getDrawable("BaseScreen/gifting/whitesquare"));
        line.setColor(brown);

        ChestTabs tabButtons = new ChestTabs(this);

        Table rightColumn = new Table();

        TextStyle bestValue = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel bestValueText = new StyledLabel(LocalizedText.genericText("BEST_VALUE"), bestValue);
        TextStyle smallStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);

        StyledLabel gemFreeText = new FreeTimerLabel( this, "Free in:", smallStyle);
        gemFreeText.setWrap(true);
        gemFreeText.setAlignment(Align.center);

        // May be null, either when no stored hero applies or just after a new roll.
        Achievement3 giftHero = findGiftHero(app.getPlayerState());
        Table gemTable = new Table();
        Table feeTable = new Table();
        // With no gift hero, HERO_CAPTAIN is used only so that an icon resource can be looked up
        // below. Both guarantee tables are then hidden, so the player never sees it.
        if (giftHero == null) {
            giftHero = Achievement3.HERO_CAPTAIN;
            gemTable.setVisible(false);
            feeTable.setVisible(false);
        }
        // The gift hero's resource type selects the icon shown next to the guarantee text.
        ResourceType2 giftResource = PriceCalculator.getResourceType(giftHero);

        StyledLabel gemText = new StyledLabel(LocalizedText.genericText("GUARANTEED_AT_LEAST_ONE"), smallStyle);
        Image resourceIcon = new Image(skin.getDrawable(UiScale.iconName(giftResource, true)), Scaling.fit);
        GuaranteeTimerLabel gemPrice = new GuaranteeTimerLabel(this, "12hr 10m", smallStyle);


        gemTable.add(gemText).padRight(UiScale.scale(3.0f));
        gemTable.row();
        gemTable.add(gemPrice).colspan(2);


        StyledLabel feeText = new StyledLabel(LocalizedText.genericText("GUARANTEED_ONE_FORMAT"), smallStyle);

        feeTable.add(bestValueText).colspan(2).expandX();
        feeTable.row();
        feeTable.add(feeText).padRight(UiScale.scale(3.0f));
        feeTable.add(resourceIcon).size(UiScale.scale(20.0f));

        buyOneTable = new Table();

        // Each tier is priced twice. The last flag selects a second figure that CostButton shows
        // next to the normal cost. Only the first cost is handed to the buy listener.
        final int buy10Cost = PriceCalculator.getCost(app.getPlayerState(), TreasureTier.TEN, System.currentTimeMillis(), false);
        final int buy10CostDiamond = PriceCalculator.getCost(app.getPlayerState(), TreasureTier.TEN, System.currentTimeMillis(), true);
        CostButton buy10Button = new CostButton(skin, skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.formatText("BUY_FORMAT", 10), buy10Cost, buy10CostDiamond);
        buy10Button.setName(TutorialStep2.TREASURE_SCREEN_BUY_TEN.name());
        buy10Button.setButtonDrawable(skin.getDrawable("BaseScreen/buttons/button_orange"));
        // The listener receives only the regular cost computed above.
        buy10Button.addListener(new BuyTenListener(this, buy10Cost));


        final int buy3Cost = PriceCalculator.getCost(app.getPlayerState(), TreasureTier.THREE, System.currentTimeMillis(), false);
        final int buy3CostDiamond = PriceCalculator.getCost(app.getPlayerState(), TreasureTier.THREE, System.currentTimeMillis(), true);
        CostButton buy3Button = new CostButton(skin, skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.formatText("BUY_FORMAT", 3), buy3Cost, buy3CostDiamond);
        buy3Button.setName(TutorialStep2.TREASURE_SCREEN_BUY_THREE.name());
        buy3Button.setButtonDrawable(skin.getDrawable("BaseScreen/buttons/button_orange"));
        buy3Button.addListener(new BuyThreeListener(this, buy3Cost));


        chestActor = new TreasureChestAnimation(this);

        chestTable = new Table();
        // The chest actor is a square as tall as the screen, and negative padding lets it spill
        // over its cell. For example, at a height of 1000 the actor is 1000 by 1000, with top and
        // right padding of -1000 and, because the later calls override those two sides, bottom and
        // left padding of -550.
        chestTable.add(chestActor).size(Gdx.graphics.getHeight()).pad(-Gdx.graphics.getHeight()).padBottom(Gdx.graphics.getHeight() * -0.55f).padLeft(Gdx.graphics.getHeight() * -0.55f);

        Table leftText = new Table();
        // The slot for the single-chest button takes the ten-chest button's preferred height, so
        // the button that refreshBuyOneButton later puts in buyOneTable lines up with the others.
        leftText.add(buyOneTable).width(UiScale.scale(110.0f)).height(buy10Button.getPrefHeight()).padRight(UiScale.scale(12.0f));
        leftText.add( buy3Button).width(UiScale.scale(110.0f)).padLeft(UiScale.scale(12.0f));
        leftText.row();
        leftText.add(gemFreeText).expandX();

        Table rightText = new Table();
        // The negative top padding, equal to the table's own height minus 8 scaled units, lifts
        // the best-value note up over the space above the ten-chest button.
        rightText.add(feeTable).expandX().padTop(-feeTable.getPrefHeight() + UiScale.scale(8.0f) );
        rightText.row();
        rightText.add(buy10Button).width(UiScale.scale(110.0f));
        rightText.row();
        rightText.add(gemTable).expandX();

        // An empty expanding row pushes the button rows to the bottom of the right column.
        rightColumn.add().colspan(2).expand();
        rightColumn.row();

        rightColumn.add(leftText).expandX().right().padRight(UiScale.scale(12.0f));
        rightColumn.add(rightText).expandX().left().padLeft(UiScale.scale(12.0f));

        rightColumn.row();
        // A fixed 15-unit spacer row keeps the buttons off the bottom edge.
        rightColumn.add().colspan(2).expandX().height(UiScale.scale(15.0f));

        mainTable = new Table();
        mainTable.add(tabButtons).expandY().width(UiScale.scale(165.0f));
        mainTable.add(rightColumn).expand().fill();

        // Reward list panel. It is faded out and in by the tweens and filled by buyTreasure.
        rewardPanel = new PurchaseResultPanel(this);


        // Holds one GiftPopup per reward of the latest purchase, in reward order, so that
        // showRewardSlot can match a popup's child index to RewardItem.index.
        rewardSlots = new Stack();

        // This is the main background for the screen
        OrbImage whiteBackground = new OrbImage( skin.getDrawable("BaseScreen/gifting/whitesquare"));
        whiteBackground.setColor(0.956f, 0.909f, 0.811f, 1.0f);

        Image noiseImage = new Image(skin.getDrawable("TreasureScreen/treasure/noise"));
        // Noise texture at 7 percent opacity over the background colour.
        noiseImage.getColor().a = 0.07f;

        overlayTable = new Table();

        // Stack children are drawn in the order added, so the reward popups end up above the
        // chest, the buttons and the reward panel.
        Stack content = new Stack();
        content.add(whiteBackground);
        content.add(noiseImage);
        content.add(chestTable);
        content.add(mainTable);
        content.add(rewardPanel);
        content.add(rewardSlots);

        Table contentTable = new Table();
        contentTable.add(line).colspan(2).expandX().fillX().height(UiScale.scale(3.0f));
        contentTable.row();
        contentTable.add(content).expand().fill();


        this.screenTable = new Table();
        this.screenTable.setFillParent(true);
        this.screenTable.add(header2).expandX().fillX();

        this.screenTable.row();

        this.screenTable.add(contentTable).expand().fill();

        Table guaranteedTable = new Table();

        boolean onSale = EventManager.isActive(ArenaKind.TREASURE_CHEST_SALE, app.getPlayerState());
        // The end time is read even when no sale is active; it is used only inside the branch
        // below.
        long endTime = EventManager.getEndTime(ArenaKind.TREASURE_CHEST_SALE);
        if (onSale) {
            Stack saleTable = new Stack();
            Image darkBackground = UiScale.createColorImage(skin, 0.0f, 0.0f, 0.0f, 0.2f, true);
            Table saleText = new Table();
            Image timer = new Image(skin.getDrawable("BaseScreen/region_base_new/icon_timer"));
            TextStyle saleStyle = new TextStyle( app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("pink"), TextEffect.SHADOW);
            StyledLabel title = new StyledLabel(LocalizedText.genericText("SALE"), saleStyle);
            CountdownLabel saleTimer = new CountdownLabel( saleStyle, endTime);

            saleText.add(title).colspan(2).expandX().pad(UiScale.scale(5.0f));
            saleText.row();
            saleText.add(timer).size(UiScale.scale(20.0f)).expandX().right().padRight(UiScale.scale(5.0f)).padLeft(UiScale.scale(5.0f)).padBottom(UiScale.scale(5.0f));
            saleText.add(saleTimer).expandX().left().padRight(UiScale.scale(5.0f)).padBottom(UiScale.scale(5.0f));
            saleTable.add(darkBackground);
            saleTable.add(saleText);
            // The sale badge is pinned to the top right, with top padding of the header's height
            // plus 10 units so it sits just below the header.
            guaranteedTable.add(saleTable).expand().top().right().minWidth(UiScale.scale(100.0f)).padTop(header2.getPrefHeight() + UiScale.scale(10.0f)).padRight(UiScale.scale(10.0f));
        }

        Stack mainContent = new Stack();
        // A scene2d actor has a single parent, so adding the background and noise images here
        // moves them out of content; they end up behind the whole screen, including the header.
        mainContent.add(whiteBackground);
        mainContent.add(noiseImage);
        mainContent.add(this.screenTable);
        mainContent.add(guaranteedTable);
        // Added last, so the overlay layer draws above the sale badge and the screen table.
        mainContent.add(overlayTable);

        Table all = new Table();
        all.setFillParent(true);
        all.add(mainContent).expand().fill();

        getUiStage().addActor(all);


        // Runs after buyOneTable exists and is laid out, because it fills that table.
        refreshBuyOneButton();
    }

    /**
     * Rebuilds the single-chest button from the current price. A cost of zero or less counts as
     * free and gets the other CostButton class with the OPEN_FREE text.
     */
    final void refreshBuyOneButton() {
        final int buy1Cost = PriceCalculator.getCost(app.getPlayerState(), TreasureTier.ONE, System.currentTimeMillis(), false);
        final int buy1CostDiamond = PriceCalculator.getCost(app.getPlayerState(), TreasureTier.ONE, System.currentTimeMillis(), true);

        ArrowButton buy1Button;
        if (buy1Cost <= 0) {
            buy1Button = new com.prirevik.titanempires2.war.kingdomui.CostButton(skin, LocalizedText.genericText("OPEN_FREE"), ResourceType2.DIAMONDS, buy1Cost, 18);
        } else {
            buy1Button = new CostButton(skin, skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.formatText("BUY_FORMAT", 1), buy1Cost, buy1CostDiamond);
        }
        buy1Button.setName(TutorialStep2.TREASURE_SCREEN_BUY_ONE.name());
        buy1Button.setButtonDrawable(skin.getDrawable("BaseScreen/buttons/button_orange"));
        // The listener receives the regular cost, which is zero or negative in the free case.
        buy1Button.addListener(new BuyOneListener(this, buy1Cost));

        // free overlay
        if (buy1Cost <= 0) {
            TextStyle style = new TextStyle("BD_Hero_Combined", 12, skin.getColor("white"), TextEffect.NORMAL);
            style.background = skin.getDrawable("BaseScreen/chat/Chat_Notification");
            freeBadge = new FreeBadge(this, style);

            freeBadge.setOffset(0.0f, 0.0f);
            freeBadge.attachTo(buy1Button);
            freeBadge.setCount(1);
        }

        // Clearing first makes a repeated call replace the previous button instead of adding a
        // second one.
        buyOneTable.clearChildren();
        buyOneTable.add(buy1Button).expand().fill();
    }

    /**
     * If the hero is locked, or the stored guaranteed hero was set on the same server-clock day,
     * that hero is returned, but only when it exists and its resource can still be received.
     * Otherwise a new guaranteed hero is rolled and null is still returned, so the screen built on
     * that call hides the guarantee tables.
     */
    private static Achievement3 findGiftHero(GameContext gameContext) {
        if (gameHelper.isHeroLocked() || ServerClock.isSameDay(gameContext.getGuaranteedHeroTime(), ServerClock.now())) {
            Achievement3 guaranteedHero = gameContext.getGuaranteedHero();
            if (guaranteedHero != null && RewardRules.canReceive(gameContext, PriceCalculator.getResourceType(guaranteedHero), true)) {
                return guaranteedHero;
            }
        } else {
            PriceCalculator.rollGuaranteedHero(gameContext, new RandomSource());
        }
        return null;
    }

    /**
     * A second call made during an animation is ignored. The purchase runs first, so the reward
     * panel and popups are filled before the reveal tweens begin.
     */
    void openChest(final TreasureTier tier) {
        if (!animating) {

            animating = true;

            firstOpen = false;
            if (freeBadge != null && tier == TreasureTier.ONE) {
                freeBadge.setCount(0);
            }
            buyTreasure(tier);

            Tween.to(mainTable, ActorAccessor.OPACITY, 0.3f).target(0.0f).start(tweenManager);
            Tween.to(rewardPanel, ActorAccessor.OPACITY, 0.3f).target( 0.0f).start(tweenManager);



            chestTable.setTransform(true);
            // With transform on and the origin at the screen centre, the scale tweens grow and
            // shrink the chest around that point.
            chestTable.setOrigin(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);

            Tween.to(chestTable, ActorAccessor.SCALE, 0.3f).target(1.0f).start(tweenManager);
            Tween.to(chestTable, ActorAccessor.XY, 0.3f).target(Gdx.graphics.getHeight() * -0.2f, Gdx.graphics.getHeight() * -0.14f).start(tweenManager);



            // Timeline from the call: the chest-open callback at 0.3 seconds, the reveal at 0.4
            // and the reward display at 0.7, all measured from the same start.
            Tween.call(new ChestOpenCallback(this)).delay(0.3f).start(tweenManager);
            Tween.call(new ChestRevealCallback(this, tier)).delay(0.4f).start(tweenManager);
            Tween.call(new RewardsShowCallback(this, tier)).delay(0.7f).start(tweenManager);



            // validate() lays out the screen again, which can reset chestTable's position. Saving
            // and restoring x and y keeps the chest where it is, so the XY tween does not jump.
            float x = chestTable.getX();
            float y = chestTable.getY();
            screenTable.validate();
            chestTable.setX(x);
            chestTable.setY(y);
        }
    }

    /**
     * Moves the chest up and to the left, shrinks it to 70 percent and fades the reward panel in.
     * The delay before the done callback grows with the number of chests.
     */
    void revealRewards(TreasureTier treasureTier) {
        Tween.to(chestTable, ActorAccessor.XY, 0.3f).target(Gdx.graphics.getHeight() * -0.15f, Gdx.graphics.getHeight() * 0.14f).start(tweenManager);
        Tween.to(chestTable, ActorAccessor.SCALE, 0.3f).target(0.7f).start(tweenManager);

        Tween.to(rewardPanel, ActorAccessor.OPACITY, 0.3f).target( 1.0f).start(tweenManager);
        rewardPanel.animateIn();

        float delay;
        switch (treasureTier) {
            case ONE:
                delay = 0.5f;
                break;
            case THREE:
                delay = 0.8f;
                break;
            // TEN, and any other tier, waits 1.2 seconds. ONE waits 0.5 and THREE waits 0.8.
            default:
                delay = 1.2f;
                break;
        }

        Tween.call(new RewardsDoneCallback(this)).delay(delay).start(tweenManager);
    }

    /**
     * Reverses the open layout: the chest returns to offset 0,0 at full scale, the reward panel
     * fades out, and the buttons fade back in. The chest actor is closed at once, and a callback
     * runs once the 0.3-second tweens have finished.
     */
    final void resetChest() {
        Tween.to(chestTable, ActorAccessor.XY, 0.3f).target(0.0f, 0.0f).start(tweenManager);
        Tween.to(chestTable, ActorAccessor.SCALE, 0.3f).target(1.0f).start(tweenManager);
        Tween.to(rewardPanel, ActorAccessor.OPACITY, 0.3f).target( 0.0f).start(tweenManager);
        Tween.to(mainTable, ActorAccessor.OPACITY, 0.3f).target( 1.0f).start(tweenManager);


        chestActor.close();

        Tween.call(new ChestResetCallback(this)).delay(0.3f).start(tweenManager);
    }

    /**
     * Performs the purchase locally and reports it to the server. On success it also builds the
     * reward entries that the panel and popups display.
     */
    private void buyTreasure(TreasureTier treasureTier) {

        BuyTreasureReward reward = new BuyTreasureReward();
        reward.tier = treasureTier;

        GameContext context = app.getPlayerState();
        Random rand = context.getRandom(CooldownType.TREASURE_REWARD);
        // The float is drawn before openTreasure is given the same Random, so the roll sent to the
        // server is the value taken just before the rewards are rolled.
        reward.randomRoll = rand.nextFloat();

        PurchaseResult rewards = PriceCalculator.openTreasure(context, game, treasureTier, ServerClock.now(), rand, app.getGameConfig());



        if (rewards.getError() == null) {
            reward.verification = rewards.getVerification();

            // The report carries the tier, that roll and the verification from the local result.
            app.getNetwork().send(reward);

            List<RewardItem> items = new ArrayList<RewardItem>();


            // Old popups are removed so the child indexes start at 0 for this purchase.
            rewardSlots.clear();

            for (int i = 0; i < rewards.getRewards().size; i++) {
                RewardEntry item = rewards.getRewards().get(i);
                RewardItem rewardItem = new RewardItem(this);
                rewardItem.index = i;
                rewardItem.icon = getRewardIcon(item);
                rewardItem.name = getRewardName(item.type);
                rewardItem.description = getRewardDescription(item.type);
                rewardItem.shortDescription = getRewardShortDescription(item.type, item.level);
                rewardItem.quantity = item.amount;
                rewardItem.ownedCount = getOwnedAmount(context, item);
                items.add(rewardItem);

                // Popups are added in the same order as items, so each popup's child index equals
                // rewardItem.index.
                rewardSlots.add(new GiftPopup(this, rewardItem));

            }

            rewardPanel.populate(treasureTier, items);


        } else {
            // A failed purchase is still reported, with tier NONE and the verification from the
            // failed result. The panel and popups are left untouched.
            reward.tier = TreasureTier.NONE;
            reward.verification = rewards.getVerification();
            app.getNetwork().send(reward);
        }


    }

    /**
     * Returns how many of the reward the player already holds: the resource amount when the reward
     * maps to a resource, or the matching bonus for the three ADDITIONAL types. All other types,
     * and a null bonus mapping, give 0.
     */
    private int getOwnedAmount(GameContext context, RewardEntry item) {
        ResourceType2 resourceType = PriceCalculator.getResourceType(item.type);

        int amount = 0;

        if (resourceType != ResourceType2.NONE) {
            amount = context.getResource(resourceType);
        } else {
            switch (item.type) {
                case ADDITIONAL_ARMY:
                case ADDITIONAL_MOATS:
                case ADDITIONAL_WALLS:
                    BonusType region = PriceCalculator.getBonusType(item.type);
                    if (region == null) {
                        break;
                    }
                    amount = context.getBonus(region);
                    break;
            }
        }


        return amount;

    }

    /**
     * The text key is built from the reward's enum name, so GOLD looks up
     * TREASURE_REWARD_GOLD_DESC. Rewards that map to a unit use the shared titan shard key,
     * formatted with the unit's name.
     */
    private String getRewardDescription(Achievement3 hero) {
        UnitType2 unit = PriceCalculator.getUnitType(hero);

        String value;

        if (unit == null) {
            value = LocalizedText.genericText("TREASURE_REWARD_" + hero.toString() + "_DESC");
        } else {
            value = LocalizedText.formatText("TREASURE_REWARD_TITAN_SHARD_DESC", LocalizedText.unitName(unit));
        }
        return value;
    }

    /**
     * A level above zero picks a level-suffixed key, so GOLD at level 2 looks up
     * TREASURE_REWARD_GOLD_SHORT_DESC_2. A level of zero or less falls back to the plain key, or
     * to the titan shard key for unit rewards.
     */
    private String getRewardShortDescription(Achievement3 hero, int heroLevel) {
        String value;

        if (heroLevel <= 0) {
            UnitType2 unit = PriceCalculator.getUnitType(hero);

            if (unit == null) {
                value = LocalizedText.genericText("TREASURE_REWARD_" + hero.toString() + "_SHORT_DESC");
            } else {
                value = LocalizedText.formatText("TREASURE_REWARD_TITAN_SHARD_SHORT_DESC", LocalizedText.unitName(unit));
            }
        } else {
            value = LocalizedText.genericText("TREASURE_REWARD_" + hero.toString() + "_SHORT_DESC_" + heroLevel);
        }

        return value;
    }


    /**
     * Uses the same key rules as getRewardDescription, but without a suffix.
     */
    private String getRewardName(Achievement3 hero) {
        UnitType2 unit = PriceCalculator.getUnitType(hero);

        String value;

        if (unit == null) {
            value = LocalizedText.genericText("TREASURE_REWARD_" + hero.toString());
        } else {
            value = LocalizedText.formatText("TREASURE_REWARD_TITAN_SHARD", LocalizedText.unitName(unit));
        }
        return value;
    }

    /**
     * Eight reward types get fixed icons, and both speed-up types for building and levelling share
     * one picture. Any other type uses its resource icon: unit items use the variant chosen by the
     * false flag, and rewards with no resource show the titanite icon.
     */
    private Stack getRewardIcon(RewardEntry item) {
        Stack image;
        switch (item.type) {
            case BOOST_BARRACKS:
                image = createIcon(skin, "BaseScreen/region_base_new/icon_boost_barracks");
                break;
            case SPEED_UP_BUILDING:
                image = createIcon(skin, "TreasureScreen/heroes/fast_build");
                break;
            case SPEED_UP_LEVEL_UP:
                image = createIcon(skin, "TreasureScreen/heroes/fast_build");
                break;
            case SPEED_UP_RESEARCH:
                image = createIcon(skin, "TreasureScreen/heroes/fast_research");
                break;
            case ADDITIONAL_WALLS:
                image = createIcon(skin, "TreasureScreen/heroes/icon_wall_plus1");
                break;
            case ADDITIONAL_MOATS:
                image = createIcon(skin, "TreasureScreen/heroes/icon_moat_plus1");
                break;
            case ADDITIONAL_ARMY:
                image = createIcon(skin, "BaseScreen/region_base_new/icon_train");
                break;
            case GOLD:
                image = createIcon(skin, "BaseScreen/region_base_new/icon_gold_large");
                break;
            default:
                ResourceType2 resourceType = PriceCalculator.getResourceType(item.type);
                if (resourceType != ResourceType2.NONE) {
                    if (UnitItemMaps.isUnitItem(resourceType)) {
                        image = createIcon(skin, UiScale.iconName(resourceType, false));
                    } else {
                        image = createIcon(skin, UiScale.iconName(resourceType));
                    }
                } else {
                    image = createIcon(skin, UiScale.iconName(ResourceType2.TITANITE));
                }
                break;
        }
        return image;
    }

    /**
     * Makes exactly one popup visible, the one at the item's index among the slot children, and
     * hides all the others.
     */
    void showRewardSlot(RewardItem item) {
        int i = 0;
        for (Actor child : rewardSlots.getChildren()) {
            child.setVisible( i == item.index);
            i++;
        }
    }

    final void hideRewardSlots() {
        for (Actor child : rewardSlots.getChildren()) {
            child.setVisible(false);
        }
    }

    /**
     * Opens a new info window on every call.
     */
    final void openInfoWindow() {
        new TreasureInfoWindow().show();
    }

    /**
     * Wraps the drawable in a Stack, with fit scaling, so every reward icon has the same Stack
     * type whatever its image.
     */
    private static Stack createIcon(UiSkin skin, String name) {
        Stack image = new Stack();
        image.add(new Image(skin.getDrawable(name), Scaling.fit));
        return image;
    }

}
