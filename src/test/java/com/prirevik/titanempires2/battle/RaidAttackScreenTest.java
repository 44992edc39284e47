package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.ScreenManager;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.audio.Sound;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.AttackSkipped;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.FindMatchResponse;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.save.WarUpdate;
import com.prirevik.titanempires2.support.SoundManager;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.UiTestEnv;
import com.prirevik.titanempires2.ui.widgets.NotificationIcon;
import com.prirevik.titanempires2.war.ui.BattleOutcomeWindow;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import com.prirevik.titanempires2.support.LocalizedText;

/** A raid through RaidAttackScreen: the match's base is fought, looted and ends in its outcome window. */
public class RaidAttackScreenTest {
    private final List<Message> sent = new ArrayList<>();
    private final List<NotificationIcon> toasts = new ArrayList<>();
    private final List<GameScreen> shown = new ArrayList<>();
    private UserData user;
    private GameApp app;
    private Stage stage;
    private RaidAttackScreen screen;
    /**
     * Assigned after UiTestEnv.init. getAssets reads the field when it is called, so only calls
     * made after the assignment get this instance.
     */
    private RepAssetManager assets;

    @Before
    public void setUp() {
        user = new UserData(7, "me");
        Connection network = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        app = new GameApp() {
            @Override
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            @Override
            public Fonts getFonts() {
                return new Fonts();
            }

            @Override
            public Connection getNetwork() {
                return network;
            }

            // Returns the field as it stands at call time, so calls made before setUp assigns the
            // stage get null.
            @Override
            public Stage getStage() {
                return stage;
            }

            // showToast keeps only the icon and drops the text and duration. setScreen records the
            // screen instead of switching to it.
            private final ScreenManager screens = new ScreenManager(this) {
                @Override
                public void showToast(String text, float seconds, NotificationIcon icon) {
                    toasts.add(icon);
                }

                @Override
                public void setScreen(GameScreen next) {
                    shown.add(next);
                }
            };

            @Override
            public ScreenManager getScreenManager() {
                return screens;
            }

            @Override
            public RepAssetManager getAssets() {
                return assets;
            }

            @Override
            public UserData getUser() {
                return user;
            }

            @Override
            public SoundManager getSoundManager() {
                // A fresh SoundManager is returned on each call, and its play and stopMusic do
                // nothing, so the battle's sound calls have no effect.
                return new SoundManager(this) {
                    @Override
                    public void play(Sound sound) {
                    }

                    @Override
                    public void stopMusic() {
                    }
                };
            }
        };
        UiTestEnv.init(app);
        // The signed-in user's resources are the account's, which the home screen shows.
        user.setAccount(app.getPlayerState());
        // 100 gold held against a capacity of 600 means the 800-gold loot can add at most 500.
        app.getPlayerState().resources.put(ResourceType2.GOLD, 100L);
        app.getPlayerState().capacities.put(ResourceType2.GOLD, 600);
        assets = new RepAssetManager();
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Application stub = Gdx.app;
        // Int-returning calls answer with their second argument, which is the default in
        // getInteger(key, default). Calls whose return type the proxy itself satisfies, such as
        // chained puts, return the proxy, and all other calls return null.
        Preferences prefs = (Preferences) Proxy.newProxyInstance(Preferences.class.getClassLoader(), new Class<?>[] {Preferences.class},
                (p, m, a) -> m.getReturnType() == int.class ? a[1] : m.getReturnType().isInstance(p) ? p : null);
        // Only getPreferences is replaced; every other Application call goes to the previous
        // Gdx.app.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (p, m, a) -> m.getName().equals("getPreferences") ? prefs : m.invoke(stub, a));
        stage = UiTestEnv.stage();
        // The no-argument constructor gives a plain raid rather than a war attack.
        screen = new RaidAttackScreen();
        screen.stage = stage;
        screen.buildUI();
    }

    /**
     * Builds a level-1 building tile with 60 hit points at the given map position.
     */
    private static Tile2 building(BuildingType type, float x, float y) {
        Tile2 tile = new Tile2();
        tile.type = type;
        tile.level = 1;
        tile.hitPoints = 60;
        tile.position.x = x;
        tile.position.y = y;
        return tile;
    }

    /**
     * Builds the opponent's base with a town center at (0,0) and a gold mine at (2,0). Opponent id
     * 42 is how the tests recognise their AttackSkipped messages, and the 30 win points are what
     * the war test expects to be replaced by 8. The troop limit of 5 matches the five deploys in
     * the loot test.
     */
    private FindMatchResponse match() {
        FindMatchResponse match = new FindMatchResponse();
        match.base.layoutId = 3L;
        match.base.tiles.add(building(BuildingType.TOWN_CENTER, 0, 0));
        match.base.tiles.add(building(BuildingType.GOLD_MINE, 2, 0));
        match.opponent.id = 42L;
        match.opponent.profile.displayName = "them";
        match.battleSetup.loot.goldAmount = 800;
        match.battleSetup.loot.stoneAmount = 0;
        match.troopLimit = 5;
        match.winPoints = 30;
        match.lossPoints = -10;
        return match;
    }

    /**
     * Looks only at the stage's top-level actors, not inside groups.
     */
    private BattleOutcomeWindow outcome() {
        for (Actor actor : stage.getActors()) {
            if (actor instanceof BattleOutcomeWindow) return (BattleOutcomeWindow) actor;
        }
        return null;
    }

    @Test
    public void raidLootsTheBaseAndShowsItsOutcome() {
        assertTrue(screen.handleMessage(match()));
        // Nothing is queued, so the base's assets are loaded at once and the raid can be fought.
        screen.updateLoading(16);
        assertFalse(screen.isBusy());
        // The defender's buildings show the attacker no claim bubbles.
        assertTrue(screen.city.getBuildings().stream().allMatch(b -> ((com.prirevik.titanempires2.game.entities.BuildingEntity) b).isBubbleDisabled()));
        for (int i = 0; i < 5; i++) {
            // Five deploys at (1,1), the match's whole troop limit.
            screen.deployAt(1, 1);
        }
        // Ticks in steps of 100, up to 600 times, and stops as soon as an outcome window is on the
        // stage. If none appears, the next assertion fails with its message.
        for (int i = 0; i < 600 && outcome() == null; i++) {
            screen.tick(100);
        }

        BattleOutcomeWindow window = outcome();
        assertTrue("the razed town ends the raid in its outcome window", window != null);
        assertEquals(3, window.getCrownsWon());
        // The won crowns are the lit ones.
        assertEquals(3, countImages(window, com.prirevik.titanempires2.support.UiScale.iconName("CROWN", true)));
        // The full 800 counts as looted even though the player's account keeps only 600 of it.
        assertEquals(800, screen.attack.getLootedGold());
        // The loot fills the gold storage to its 600 and no further.
        assertEquals(600, app.getPlayerState().getResource(ResourceType2.GOLD));
        // A raid that was fought is never reported as skipped.
        assertFalse(sent.stream().anyMatch(m -> m instanceof AttackSkipped));
        // Once half the loot is taken the opponent's shield is announced, and only once.
        assertEquals(List.of(NotificationIcon.SHIELD), toasts);
    }

    /**
     * Matches an Image when String.valueOf of its drawable equals the given name, so it only
     * counts drawables whose toString gives that name. It adds up the matches over the whole
     * subtree.
     */
    private static int countImages(Actor actor, String drawable) {
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Image) {
            Object shown = ((com.badlogic.gdx.scenes.scene2d.ui.Image) actor).getDrawable();
            return shown != null && drawable.equals(String.valueOf(shown)) ? 1 : 0;
        }
        int count = 0;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) count += countImages(child, drawable);
        }
        return count;
    }

    /**
     * True when any StyledLabel in the subtree has exactly this text; contentEquals compares the
     * label's text with the string.
     */
    private static boolean showsText(Actor actor, String text) {
        if (actor instanceof com.prirevik.titanempires2.ui.StyledLabel
                && text.contentEquals(((com.prirevik.titanempires2.ui.StyledLabel) actor).getText())) return true;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                if (showsText(child, text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aWarAttackWinsItsZonesPointsForTheRound() {
        // The layout holds one LEFT round group whose Multiplier.ONE stats are worth 8 points.
        BattleLayout layout = new BattleLayout();
        com.prirevik.titanempires2.save.RoundGroup left = new com.prirevik.titanempires2.save.RoundGroup();
        left.side = Status.LEFT;
        com.prirevik.titanempires2.save.RoundStats first = new com.prirevik.titanempires2.save.RoundStats();
        first.points = 8;
        left.roundStats.put(com.prirevik.titanempires2.save.Multiplier.ONE, first);
        layout.roundGroups.add(left);
        // Built with the layout and Status.LEFT, the side of the group that holds the 8 points.
        RaidAttackScreen war = new RaidAttackScreen(layout, 0, Status.LEFT, 0);
        war.stage = stage;
        war.buildUI();
        assertTrue(war.handleMessage(match()));
        // The zone's points for the run's round replace the match's 30.
        assertTrue(showsText(stage.getRoot(), LocalizedText.genericText("VICTORY") + " +8"));
    }

    @Test
    public void aWarAttackCalledOffBeforeItStartsIsReportedSkipped() {
        RaidAttackScreen war = new RaidAttackScreen(new BattleLayout(), 0, Status.LEFT, 0);
        war.stage = stage;
        war.buildUI();
        FindMatchResponse match = match();
        // The match's attack id is what later WarUpdates are compared against.
        match.matchAttackId = 9L;
        war.handleMessage(match);
        WarUpdate update = new WarUpdate();
        update.updatedAttackId = 8L;
        update.state = WarQueueState.QUEUED;
        war.handleMessage(update);
        // Another attack's update leaves this one alone.
        assertFalse(war.finished);
        // The same update object is reused, now naming this match's attack.
        update.updatedAttackId = 9L;
        assertTrue(war.handleMessage(update));
        assertTrue(war.finished);
        assertTrue(sent.stream().anyMatch(m -> m instanceof AttackSkipped && ((AttackSkipped) m).opponentId == 42L));
        // An attack called off before it starts shows no outcome window.
        assertTrue(outcome() == null);
    }

    /** Presses the button in the group that shows the text, as a tap does. */
    private static boolean press(Actor actor, String text) {
        // Fires a ChangeEvent on the first LabelButton whose own subtree shows the text, searching
        // depth-first.
        if (actor instanceof com.prirevik.titanempires2.kingdomui.LabelButton && showsText(actor, text)) {
            actor.fire(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent());
            return true;
        }
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                if (press(child, text)) return true;
            }
        }
        return false;
    }

    @Test
    public void leavingBeforeTheFirstTroopReportsTheRaidSkippedAndShowsNoOutcome() {
        screen.handleMessage(match());
        screen.updateLoading(16);
        // Going back before any troop is deployed puts a ConfirmDialog on the stage, and the loop
        // below keeps the last one found at top level.
        screen.onBackPressed();
        Actor question = null;
        for (Actor actor : stage.getActors()) {
            if (actor instanceof com.prirevik.titanempires2.ui.war.ConfirmDialog) question = actor;
        }
        assertTrue(press(question, LocalizedText.genericText("LEAVE")));
        // Four half-second stage steps give the leave's queued actions two seconds to run.
        for (int i = 0; i < 4; i++) stage.act(0.5f);
        assertTrue(sent.stream().anyMatch(m -> m instanceof AttackSkipped && ((AttackSkipped) m).opponentId == 42L));
        // The first screen requested after leaving is the crossroads.
        assertTrue(shown.get(0) instanceof CrossroadsScreen);
        // The left screen's next frame ends nothing more: no defeat shows over the next screen.
        screen.tick(100);
        assertTrue(outcome() == null);
    }

    @Test
    public void aTroopHittingATowerAndTheTowerShootingItFireTheirEvents() {
        FindMatchResponse match = match();
        // The base is reduced to a single archer tower, and the troop is deployed on its spot.
        match.base.tiles.clear();
        match.base.tiles.add(building(BuildingType.ARCHER_TOWER, 5, 5));
        screen.handleMessage(match);
        screen.updateLoading(16);
        screen.deployAt(5, 5);
        // One tick places the unit, so it exists before the listeners are attached and only the
        // next 30 ticks' events are captured.
        screen.tick(100);
        com.prirevik.titanempires2.game.entities.Unit unit = screen.battle.getDeployedUnits().get(0);
        com.prirevik.titanempires2.game.entities.BuildingEntity tower = null;
        // Scans the unit's city and keeps the last BuildingEntity found, which here is the only
        // one, the tower.
        for (com.prirevik.titanempires2.game.map.MapEntity entity : unit.getCity().getEntities()) {
            if (entity instanceof com.prirevik.titanempires2.game.entities.BuildingEntity) tower = (com.prirevik.titanempires2.game.entities.BuildingEntity) entity;
        }
        List<Object> unitEvents = new ArrayList<>(), towerEvents = new ArrayList<>();
        unit.addListener(com.prirevik.titanempires2.game.events.AttackEvent.class, unitEvents::add);
        unit.addListener(com.prirevik.titanempires2.game.events.DamageEvent.class, unitEvents::add);
        tower.addListener(com.prirevik.titanempires2.game.events.EntityEvent.class, towerEvents::add);
        for (int i = 0; i < 30; i++) screen.tick(100);

        // The troop's 12 a second on the tower shows over the tower, the level-1 tower's 16.5 a second over the troop.
        com.prirevik.titanempires2.game.events.AttackEvent hit = null;
        com.prirevik.titanempires2.game.events.DamageEvent shot = null;
        // Keeps the last AttackEvent and the last DamageEvent seen on the unit.
        for (Object event : unitEvents) {
            if (event instanceof com.prirevik.titanempires2.game.events.AttackEvent) hit = (com.prirevik.titanempires2.game.events.AttackEvent) event;
            if (event instanceof com.prirevik.titanempires2.game.events.DamageEvent) shot = (com.prirevik.titanempires2.game.events.DamageEvent) event;
        }
        assertTrue(hit.getSource() == tower);
        assertEquals(12f, hit.getAmount(), 0.01f);
        assertTrue(shot.getSource() == unit);
        assertEquals(16.5f, shot.getAmount(), 0.01f);
        // The tower's first event targets the deployed unit.
        assertTrue(((com.prirevik.titanempires2.game.events.EntityEvent) towerEvents.get(0)).getTarget() == unit);
        // One shot a second, not one a frame.
        assertEquals(3, towerEvents.size());
    }
}
