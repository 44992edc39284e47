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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CityViewTest {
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
        Town town = new Town(7, 1, Terrain.PLAINS);
        Building barracks = new Building(BuildingType.BARRACKS, 2);
        barracks.setTile(3, 4);
        Building mine = new Building(BuildingType.GOLD_MINE, 1);
        mine.setTile(10, 12);
        town.getBuildings().add(barracks);
        town.getBuildings().add(mine);
        CityView view = HeadlessGame.onRenderThread(() -> {
            game.getPlayerState().getTowns().add(town);
            game.getScreenManager().setScreen(game.getCityScreen());
            return game.getCityView();
        });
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
        mine.setStoredAmount(40);
        town.getBuildings().add(mine);
        HeadlessGame.onRenderThread(() -> {
            game.getPlayerState().setResource(ResourceType2.GOLD, 100);
            game.getPlayerState().getTowns().add(town);
            game.getScreenManager().setScreen(game.getCityScreen());
            return null;
        });
        HeadlessGame.onRenderThread(() -> null);
        HeadlessGame.onRenderThread(() -> find(ActionButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        assertEquals(140, game.getPlayerState().getResource(ResourceType2.GOLD));
        assertEquals(0, mine.getStoredAmount());
    }

    @Test
    public void theBarracksBubbleOpensTheTrainDialog() throws Exception {
        Town town = new Town(7, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.BARRACKS, 2));
        HeadlessGame.onRenderThread(() -> {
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
        HeadlessGame.onRenderThread(() -> find(LabelButton.class, game.getCityView().getStage().getRoot()).fire(new ChangeListener.ChangeEvent()));
        Actor dialog = HeadlessGame.onRenderThread(() -> game.getCityView().getActiveDialog());
        assertNotNull(find(ModeSelectionTable.class, (Group) dialog));
    }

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
