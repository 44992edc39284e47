/*
 * Tests the player's home city screen and the flows that start from it, each on a new GameApp
 * started headless in setUp and exited in tearDown. Some tests place model towns straight into the
 * player state. Others sign in through boot(), which sends a BootData with a plains city of given
 * tiles into the game's network. UI steps run in HeadlessGame.onRenderThread blocks, often
 * followed by an empty block. Buttons are found with find() and pressed by firing a ChangeEvent,
 * and results are read from the player state, the user, the active dialog or the labels gathered
 * by texts().
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.kingdomui.ModeSelectionTable;
import com.prirevik.titanempires2.ui.battle.TrainDialog;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.titanempires2.save.BootData;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.FindMatchResponse;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType;
import com.prirevik.titanempires2.save.ResourceUpdate;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.war.kingdomui.CostButton;
import com.prirevik.titanempires2.war.kingdomui.ResearchIcon;
import com.prirevik.titanempires2.war.ui.BattleOutcomeWindow;
import com.prirevik.titanempires2.war.ui.ResearchDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CityViewTest {
    /**
     * Recreated before each test by setUp.
     */
    private GameApp game;
    private HeadlessApplication app;

    @Before
    public void setUp() {
        game = new GameApp();
        app = HeadlessGame.start(game);
    }

    @After
    public void tearDown() {
        app.exit();
    }

    @Test
    public void homeDrawsThePlayersTownWithABubblePerBuilding() throws Exception {
        // Town id 7 is the value barracks.getCity().getId() must give once the town is shown.
        Town town = new Town(7, 1, Terrain.PLAINS);
        Building barracks = new Building(BuildingType.BARRACKS, 2);
        barracks.setTile(3, 4);
        Building mine = new Building(BuildingType.GOLD_MINE, 1);
        mine.setTile(10, 12);
        town.getBuildings().add(barracks);
        town.getBuildings().add(mine);
        // Adds the town, switches to the city screen and returns the city view in one
        // render-thread task, so the view is taken after the switch.
        CityView view = HeadlessGame.onRenderThread(() -> {
            game.getPlayerState().getTowns().add(town);
            game.getScreenManager().setScreen(game.getCityScreen());
            return game.getCityView();
        });
        // assertSame checks identity: the view from getCityView must be the very screen now
        // current.
        assertSame(view, game.getScreenManager().getCurrentScreen());
        assertSame(town, view.getBase());
        assertEquals(7, barracks.getCity().getId());
        assertNotNull(view.representation.getBubble(barracks));
        assertNotNull(view.representation.getBubble(mine));
        // A mine covers 3 tiles a side from tile (10, 12) of the plains' 40-tile map: it stands at
        // its square's centre, counted from the map's middle.
        assertEquals(10 + 1.5f - 20f, mine.getPosition().x, 0.001f);
        assertEquals(12 + 1.5f - 20f, mine.getPosition().y, 0.001f);
    }

    @Test
    public void tappingTheMinesBubbleCollectsItsGold() throws Exception {
        Town town = new Town(7, 1, Terrain.PLAINS);
        Building mine = new Building(BuildingType.GOLD_MINE, 1);
        // 40 stored plus the 100 gold set below makes the expected 140 after collecting, with the
        // store emptied to 0.
        mine.setStoredAmount(40);
        town.getBuildings().add(mine);
        HeadlessGame.onRenderThread(() -> {
            game.getPlayerState().setResource(ResourceType2.GOLD, 100);
            game.getPlayerState().getTowns().add(town);
            game.getScreenManager().setScreen(game.getCityScreen());
            return null;
        });
        // Sends an empty task through the render thread between showing the screen and looking up
        // its bubble; the lookup runs in a later task.
        HeadlessGame.onRenderThread(() -> null);
        // The town holds only the mine, and the test takes the first ActionButton found
        // depth-first as its bubble.
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        assertEquals(140, game.getPlayerState().getResource(ResourceType2.GOLD));
        assertEquals(0, mine.getStoredAmount());
    }

    @Test
    public void theBarracksBubbleOpensTheTrainDialog() throws Exception {
        Town town = new Town(7, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.BARRACKS, 2));
        HeadlessGame.onRenderThread(() -> {
            // A housing-space capacity of 20 is in place before the town is shown.
            game.getPlayerState().capacities.put(ResourceType2.HOUSING_SPACE, 20);
            game.getPlayerState().getTowns().add(town);
            game.getScreenManager().setScreen(game.getCityScreen());
            return null;
        });
        HeadlessGame.onRenderThread(() -> null);
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        assertTrue(HeadlessGame.onRenderThread(() -> game.getCityView().getActiveDialog()) instanceof TrainDialog);
    }

    @Test
    public void theAttackButtonOpensTheModeSelection() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            game.getScreenManager().setScreen(game.getCityScreen());
            return null;
        });
        // Presses the first LabelButton in the city view's tree, which the test expects to be the
        // attack button.
        HeadlessGame.onRenderThread(() -> find(LabelButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        Actor dialog = HeadlessGame.onRenderThread(() -> game.getCityView().getActiveDialog());
        // find looks only below the dialog, so the ModeSelectionTable must be one of its
        // descendants.
        assertNotNull(find(ModeSelectionTable.class, (Group) dialog));
    }

    /** Gathers every label's text under the actor. */
    private static List<String> texts(Actor actor, List<String> out) {
        // A label's text is added before its children are visited, so texts come out in
        // depth-first tree order.
        if (actor instanceof Label) out.add(((Label) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) texts(child, out);
        return out;
    }

    /** Signs Ann in with the boot data, her town holding the buildings. */
    private void boot(BootData boot, Tile2... buildings) throws Exception {
        // Player id 1001, named Ann, is the signed-in user; the city holds exactly the given
        // tiles, none for a bare boot(boot).
        boot.header.player.id = 1001L;
        boot.header.player.name = "Ann";
        CityData city = new CityData();
        city.terrain = Terrain.PLAINS;
        city.tiles.addAll(List.of(buildings));
        boot.entries.add(city);
        HeadlessGame.onRenderThread(() -> {
            // Delivered the same way as a server message, on the render thread, then followed by
            // the same empty task the other tests use.
            game.getNetwork().receive(boot);
            return null;
        });
        HeadlessGame.onRenderThread(() -> null);
    }

    private static Tile2 tile(BuildingType type, int level) {
        Tile2 tile = new Tile2();
        tile.type = type;
        tile.level = level;
        // Every tile built here starts with 60 hit points.
        tile.hitPoints = 60;
        return tile;
    }

    @Test
    public void aResourceUpdateMovesTheHomeResourceBarAtOnce() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // 100 gold plus the update's 250 gives the "350" the test expects in the resource bar,
            // so the update must add to the current amount rather than replace it.
            game.getPlayerState().setResource(ResourceType2.GOLD, 100);
            game.getScreenManager().setScreen(game.getCityScreen());
            ResourceUpdate update = new ResourceUpdate();
            update.resource = ResourceType2.GOLD;
            update.amount = 250;
            game.getNetwork().receive(update);
            return null;
        });
        HeadlessGame.onRenderThread(() -> null);
        assertTrue(HeadlessGame.onRenderThread(() -> texts(game.getCityView().getStage().getRoot(), new ArrayList<>())).contains("350"));
    }

    @Test
    public void bootCapsTheStoresAndTheBarracksTrainsAtTheBootsUnitLevels() throws Exception {
        BootData boot = new BootData();
        // The 5000 cap is expected on screen with a thousands comma, "5,000"; army capacity 20
        // appears in the train dialog as "0 / 20" with no troops yet.
        boot.data.currencyCap = 5000;
        boot.data.armyCapacity = 20;
        // Grunt research level 2 is expected as the label right after the grunt's localized name
        // in the dialog.
        boot.data.completedResearchLevels.put(ResearchType.UNIT_GRUNT, 2);
        boot(boot, tile(BuildingType.BARRACKS, 1));
        assertTrue(HeadlessGame.onRenderThread(() -> texts(game.getCityView().getStage().getRoot(), new ArrayList<>())).contains("5,000"));
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        Actor dialog = HeadlessGame.onRenderThread(() -> game.getCityView().getActiveDialog());
        assertTrue(dialog instanceof TrainDialog);
        // texts runs on the test thread here, over the dialog the previous task returned.
        List<String> shown = texts(dialog, new ArrayList<>());
        assertEquals(shown.get(shown.indexOf(LocalizedText.unitName(UnitType2.GRUNT)) + 1), "2");
        assertTrue(shown.contains("0 / 20"));
    }

    @Test
    public void aRaidStartsFromTheBootsRankAndTheUserKeepsWhatItsOutcomeAdds() throws Exception {
        BootData boot = new BootData();
        boot.header.player.rank = Rank.RANK;
        // Rank 1 with 20 battle points and 25 diamonds; the boot's constant makes each rank worth
        // 5 diamonds.
        boot.data.rank = 1;
        boot.data.battlePoints = 20;
        boot.data.currencyCounts.put(ResourceType2.DIAMONDS, 25);
        boot.intConstants.put(ResourceType.DIAMONDS_PER_RANK, 5);
        boot(boot);
        BattleOutcomeWindow window = HeadlessGame.onRenderThread(() -> {
            RaidAttackScreen raid = new RaidAttackScreen();
            game.getScreenManager().setScreen(raid);
            FindMatchResponse match = new FindMatchResponse();
            match.base.layoutId = 3L;
            match.base.tiles.add(tile(BuildingType.TOWN_CENTER, 1));
            // Five troops allowed and a win worth 30 points; the five deployments below use the
            // whole limit.
            match.troopLimit = 5;
            match.winPoints = 30;
            raid.handleMessage(match);
            raid.updateLoading(16);
            for (int i = 0; i < 5; i++) raid.deployAt(1, 1);
            // Ticks in steps of 100 until an outcome window appears, at most 600 times; if none
            // appears, outcome is null and the next line fails.
            for (int i = 0; i < 600 && find(BattleOutcomeWindow.class, raid.getStage().getRoot()) == null; i++) raid.tick(100);
            BattleOutcomeWindow outcome = find(BattleOutcomeWindow.class, raid.getStage().getRoot());
            // The rank bar fills past rank 1's 30 points: a promotion, with its diamonds.
            for (int i = 0; i < 40; i++) outcome.act(0.25f);
            return outcome;
        });
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, window).fire(new ChangeListener.ChangeEvent()));
        // Expected after the promotion: rank bonus 2, rank power 20 (20 + 30 - 30), diamonds 30
        // (25 + 5), and the city screen current again.
        assertEquals(Rank.RANK, game.getUser().getRank());
        assertEquals(2, game.getUser().getRankBonus());
        assertEquals(20, game.getUser().getRankPower());
        assertEquals(30, game.getPlayerState().getResource(ResourceType2.DIAMONDS));
        assertTrue(game.getScreenManager().getCurrentScreen() instanceof CityView);
    }

    @Test
    public void theResearchBubbleListsResearchThatStartsForItsGoldOnly() throws Exception {
        BootData boot = new BootData();
        // The 800 from the boot is overwritten with 300, then with 800 again, in the steps below.
        boot.data.currencyCounts.put(ResourceType2.GOLD, 800);
        boot(boot, tile(BuildingType.RESEARCH, 1));
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        ResearchDialog dialog = HeadlessGame.onRenderThread(() -> find(ResearchDialog.class, game.getCityView().getStage().getRoot()));
        List<ResearchType> listed = new ArrayList<>();
        // Gathers the research type of every icon in the dialog, in tree order.
        for (Actor icon : all(ResearchIcon.class, dialog, new ArrayList<>())) listed.add(((ResearchIcon) icon).getResearchType());
        assertTrue(listed.containsAll(List.of(ResearchType.UNIT_GRUNT, ResearchType.HERO_CAPTAIN)));
        // Level 1 of the grunts' research costs 500 gold: first with 300, refused, then with 800.
        HeadlessGame.onRenderThread(() -> {
            for (Actor icon : all(ResearchIcon.class, dialog, new ArrayList<>())) {
                // Checks the grunts' icon so the cost button acts on that research.
                if (((ResearchIcon) icon).getResearchType() == ResearchType.UNIT_GRUNT) ((ResearchIcon) icon).setChecked(true);
            }
            game.getPlayerState().setResource(ResourceType2.GOLD, 300);
            return find(CostButton.class, dialog).fire(new ChangeListener.ChangeEvent());
        });
        // Refused: gold unchanged and the research end still 0.
        assertEquals(300, game.getPlayerState().getResource(ResourceType2.GOLD));
        assertEquals(0L, game.getPlayerState().getResearchEnd());
        HeadlessGame.onRenderThread(() -> {
            game.getPlayerState().setResource(ResourceType2.GOLD, 800);
            return find(CostButton.class, dialog).fire(new ChangeListener.ChangeEvent());
        });
        // 800 less the 500 cost leaves 300; the grunts' research is running with an end time set.
        assertEquals(300, game.getPlayerState().getResource(ResourceType2.GOLD));
        assertEquals(ResearchType.UNIT_GRUNT, game.getPlayerState().getResearching());
        assertTrue(game.getPlayerState().getResearchEnd() > 0L);
        HeadlessGame.onRenderThread(() -> { dialog.close(); return null; }); // its listener leaves the shared EventBus
    }

    @Test
    public void theResearchBuildingLeadsToTheRunningResearchAndItsFinishNow() throws Exception {
        boot(new BootData(), tile(BuildingType.RESEARCH, 1));
        HeadlessGame.onRenderThread(() -> {
            // No gold left for another research: only the running one keeps the bubble.
            game.getPlayerState().setResearching(ResearchType.UNIT_GRUNT);
            // The end lies 600,000 past ServerClock.now(), so the research is still running when
            // the dialog opens.
            game.getPlayerState().setResearchEnd(ServerClock.now() + 600_000L);
            return null;
        });
        HeadlessGame.onRenderThread(() -> null);
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        ResearchDialog dialog = HeadlessGame.onRenderThread(() -> find(ResearchDialog.class, game.getCityView().getStage().getRoot()));
        // The dialog must offer the localized FINISH_NOW text for the running research.
        assertTrue(texts(dialog, new ArrayList<>()).contains(LocalizedText.genericText("FINISH_NOW")));
        HeadlessGame.onRenderThread(() -> { dialog.close(); return null; }); // its listener leaves the shared EventBus
    }

    @Test
    public void aResearchWhoseTimeIsUpCompletesOnTheHomeScreenWithItsLevel() throws Exception {
        boot(new BootData(), tile(BuildingType.RESEARCH, 1));
        HeadlessGame.onRenderThread(() -> {
            game.getPlayerState().setResearching(ResearchType.UNIT_GRUNT);
            game.getPlayerState().setResearchLevel(1);
            // An end one before now is already past, so the test expects the home screen to finish
            // the research on its next turn.
            game.getPlayerState().setResearchEnd(ServerClock.now() - 1);
            return null;
        });
        HeadlessGame.onRenderThread(() -> null);
        // Level 1 recorded for the grunts, nothing researching and the end reset to 0.
        assertEquals(1, game.getPlayerState().getResearchLevel(ResearchType.UNIT_GRUNT));
        assertEquals(null, game.getPlayerState().getResearching());
        assertEquals(0L, game.getPlayerState().getResearchEnd());
    }

    /**
     * Appends every descendant of group that is an instance of type, depth-first, and returns out;
     * group itself is not tested.
     */
    private static List<Actor> all(Class<?> type, Group group, List<Actor> out) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) out.add(child);
            if (child instanceof Group) all(type, (Group) child, out);
        }
        return out;
    }

    /**
     * Returns the first descendant of group matching type, depth-first, or null if none; unlike
     * all it stops at the first hit, and group itself is not tested.
     */
    private static <T extends Actor> T find(Class<T> type, Group group) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = find(type, (Group) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
