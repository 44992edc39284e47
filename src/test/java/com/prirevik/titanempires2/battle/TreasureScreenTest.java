/*
 * Checks the chest-buying treasure screen. setUp registers the Actor tween accessor and builds a
 * GameApp whose Connection records each sent Message in `sent` instead of sending it. It also
 * fixes the treasure-reward seed at 42, marks the free chest as taken now, and builds the screen
 * on the shared stage. Tests press buttons looked up by TutorialStep2 name and inspect the
 * BuyTreasureReward messages, diamond balances and popups, moving animations forward with
 * runTweens. tearDown clears PriceCalculator's purchaseBlocked flag, which sits on a shared
 * instance and would otherwise carry into later tests.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.PriceCalculator;
import com.prirevik.titanempires2.kingdomui.CostButton;
import com.prirevik.titanempires2.game.PurchaseResult;
import com.prirevik.titanempires2.game.RewardEntry;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.Achievement3;
import com.prirevik.titanempires2.save.BuyTreasureReward;
import com.prirevik.titanempires2.save.CooldownType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.TreasureTier;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.UiTestEnv;
import com.prirevik.titanempires2.ui.windows.TreasureInfoWindow;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TreasureScreenTest {
    private final List<Message> sent = new ArrayList<>();
    private GameApp app;
    private TreasureScreen screen;

    @Before
    public void setUp() {
        // The screen's chest and popup tweens animate Actors, so the accessor for Actor has to be
        // registered before buildUI starts any of them.
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        // Outgoing messages are captured here in send order, so tests read requests by index from
        // `sent`.
        Connection connection = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        Fonts fonts = new Fonts();
        app = new GameApp() {
            @Override
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            @Override
            public Fonts getFonts() {
                return fonts;
            }

            @Override
            public Connection getNetwork() {
                return connection;
            }

            @Override
            public Stage getStage() {
                // The field is read each time the method is called, so this works once setUp has
                // assigned screen.stage. Windows the app opens, such as TreasureInfoWindow, then
                // land on the stage that find searches.
                return TreasureScreenTest.this.screen.stage;
            }
        };
        UiTestEnv.init(app);
        Gdx.files = new HeadlessFiles(); // other tests point it at their own tables
        // A fixed seed makes the roll repeatable: the first test expects randomRoll to equal the
        // first float of new Random(42L).
        player().seeds.put(CooldownType.TREASURE_REWARD, 42L);
        // Setting the free-chest time to now keeps tier ONE priced in diamonds; the free-chest
        // test resets it to 0 to make one open free.
        player().freeTreasureTime = ServerClock.now();
        screen = new TreasureScreen(app);
        screen.stage = UiTestEnv.stage();
        screen.buildUI();
    }

    @After
    public void tearDown() {
        // Set only by the free-chest test, but reset after every test because it lives on the
        // PriceCalculator instance.
        PriceCalculator.getInstance().purchaseBlocked = false;
    }

    private GameContext player() {
        return app.getPlayerState();
    }

    private void press(Actor actor) {
        actor.fire(new ChangeListener.ChangeEvent());
    }

    private void press(TutorialStep2 button) {
        // Buttons carry their TutorialStep2 name, so findActor on the root locates them anywhere
        // in the tree.
        press(screen.stage.getRoot().findActor(button.name()));
    }

    /**
     * Same depth-first walk as above: it collects every actor of the type beneath the group into
     * the passed list.
     */
    private <T extends Actor> List<T> find(Class<T> type, Group group, List<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Group) find(type, (Group) child, found);
        }
        return found;
    }

    private <T extends Actor> List<T> find(Class<T> type) {
        return find(type, screen.stage.getRoot(), new ArrayList<>());
    }

    /**
     * Advances in fixed 0.05-second steps, updating the tween manager and then the stage each
     * step, so tweens and stage actions move together; 0.75 seconds is about 15 steps.
     */
    private void runTweens(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            screen.tweenManager.update(0.05f);
            screen.stage.act(0.05f);
        }
    }

    @Test
    public void buyingThreeSendsTheTierAndSeededRollShowsOnePopupPerRewardAndEndsTheSequence() {
        // 1000 diamonds cover a three-chest, which the asserts show costs 160 (1000 to 840).
        player().setResource(ResourceType2.DIAMONDS, 1000);
        press(TutorialStep2.TREASURE_SCREEN_BUY_THREE);

        BuyTreasureReward buy = (BuyTreasureReward) sent.get(0);
        assertEquals(TreasureTier.THREE, buy.tier);
        // A delta of 0 demands an exact match with the seeded first float.
        assertEquals(new Random(42L).nextFloat(), buy.randomRoll, 0f);
        // The verification string holds one comma-separated entry per reward, so three for tier
        // THREE.
        assertEquals(3, buy.verification.split(",").length);
        assertEquals(1000 - 160, player().getDiamonds());
        // One GiftPopup per reward exists as soon as the purchase is made, before any animation
        // has run.
        List<GiftPopup> popups = find(GiftPopup.class);
        assertEquals(3, popups.size());
        assertTrue(screen.animating);

        // After 0.75 seconds the chest actor is no longer busy; after a further 1.5 seconds, 2.25
        // in all, the screen's animating flag has cleared.
        runTweens(0.75f);
        assertFalse(screen.chestActor.busy);
        runTweens(1.5f);
        assertFalse(screen.animating);

        // B6/B7: a card shows its own popup; the popup's OK hides it again.
        List<RewardItemCard> cards = find(RewardItemCard.class);
        assertEquals(3, cards.size());
        // Pressing the middle card shows only its own popup (index 1) and leaves the other two
        // hidden.
        press(cards.get(1));
        assertTrue(popups.get(1).isVisible() && !popups.get(0).isVisible() && !popups.get(2).isVisible());
        screen.hideRewardSlots();
        assertFalse(popups.get(1).isVisible());
    }

    @Test
    public void tooFewDiamondsOpensTheInfoWindowAndBuysNothing() {
        // 100 diamonds are not enough for a ten-chest, so the press sends nothing and shows the
        // info window instead.
        player().setResource(ResourceType2.DIAMONDS, 100);
        press(TutorialStep2.TREASURE_SCREEN_BUY_TEN);
        assertTrue(sent.isEmpty());
        // The window is found because getStage returns the screen's stage.
        assertEquals(1, find(TreasureInfoWindow.class).size());
    }

    @Test
    public void aDoubleTapWhileAnimatingBuysOnceAndBuyAgainBuysTheSameTierAfterwards() {
        player().setResource(ResourceType2.DIAMONDS, 1000);
        press(TutorialStep2.TREASURE_SCREEN_BUY_THREE);
        // The second press arrives while the screen is still animating, so only one purchase
        // message goes out.
        press(TutorialStep2.TREASURE_SCREEN_BUY_THREE);
        assertEquals(1, sent.size());

        runTweens(2f);
        // Once the animations finish, the result panel's first CostButton buys again and sends the
        // same tier THREE.
        PurchaseResultPanel panel = find(PurchaseResultPanel.class).get(0);
        press(find(CostButton.class, panel, new ArrayList<>()).get(0));
        assertEquals(2, sent.size());
        assertEquals(TreasureTier.THREE, ((BuyTreasureReward) sent.get(1)).tier);
    }

    @Test
    public void theDailyFreeChestCostsNothingOnceAndABlockedTenChestSendsTierNone() {
        // With the free-chest time at 0, tier ONE costs nothing.
        player().freeTreasureTime = 0;
        assertEquals(0, PriceCalculator.getCost(player(), TreasureTier.ONE, ServerClock.now(), false));
        screen.openChest(TreasureTier.ONE);
        assertEquals(TreasureTier.ONE, ((BuyTreasureReward) sent.get(0)).tier);
        // The free open spends nothing and leaves the balance at 0; afterwards tier ONE costs 60
        // again.
        assertEquals(0, player().getDiamonds());
        assertEquals(60, PriceCalculator.getCost(player(), TreasureTier.ONE, ServerClock.now(), false));

        runTweens(2f);
        player().setResource(ResourceType2.DIAMONDS, 1000);
        // With purchases blocked, a message is still sent but with tier NONE, and no diamonds are
        // taken (1000 stays 1000).
        PriceCalculator.getInstance().purchaseBlocked = true;
        screen.openChest(TreasureTier.TEN);
        assertEquals(TreasureTier.NONE, ((BuyTreasureReward) sent.get(1)).tier);
        assertEquals(1000, player().getDiamonds());
    }

    @Test
    public void tenChestsHoldTodaysGuaranteedHero() {
        // A fresh GameContext and a fixed Random(7) exercise PriceCalculator.openTreasure
        // directly, apart from the screen.
        GameContext player = new GameContext();
        player.setResource(ResourceType2.DIAMONDS, 500);
        // Marks HERO_CAPTAIN as the hero guaranteed for today.
        player.setGuaranteedHero(Achievement3.HERO_CAPTAIN, ServerClock.now());
        PurchaseResult result = PriceCalculator.openTreasure(player, app, TreasureTier.TEN, ServerClock.now(), new Random(7), app.getGameConfig());
        boolean hero = false;
        // Any one reward of type HERO_CAPTAIN sets the flag.
        for (RewardEntry reward : result.getRewards()) hero |= reward.type == Achievement3.HERO_CAPTAIN;
        assertTrue(hero);
        assertEquals(10, result.getRewards().size);
        // The ten-chest takes all 500 diamonds and yields exactly 10 rewards.
        assertEquals(0, player.getDiamonds());
    }
}
