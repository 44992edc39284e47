package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.network.messages.RewardType;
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
        // Tile (10, 12) of the plains' 40-tile map: the square's centre, from the map's middle.
        assertEquals(10.5f - 20f, mine.getPosition().x, 0.001f);
        assertEquals(12.5f - 20f, mine.getPosition().y, 0.001f);
    }

    @Test
    public void collectingMovesTheStoredAmountIntoTheResource() throws Exception {
        Building mine = new Building(BuildingType.GOLD_MINE, 1);
        mine.setStoredAmount(40);
        mine.setRewardType(RewardType.GOLD);
        game.getPlayerState().setResource(ResourceType2.GOLD, 100);
        new CityView(Terrain.PLAINS, false).collect(mine.getRewardType(), mine, game.getPlayerState());
        assertEquals(140, game.getPlayerState().getResource(ResourceType2.GOLD));
        assertEquals(0, mine.getStoredAmount());
        assertNull(mine.getRewardType());
    }
}
