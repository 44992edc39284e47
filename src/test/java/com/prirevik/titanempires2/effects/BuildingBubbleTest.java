/*
 * Checks a building's bubble against the player's data. Each test starts a fresh headless GameApp
 * and, on its render thread, builds a manager for a plains city holding one gold mine at tile 5,5
 * with 100 stored. bubblesAfterFrame runs one update and one act and counts the actors under the
 * manager's root group. Tests change player capacities or fire events on the render thread between
 * counts, because the manager, the stage actors and the player data are all touched there.
 */
package com.prirevik.titanempires2.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.events.GameEvent;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.ui.UiSkin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A building's bubble shows the state the player's data gives it, and goes when told to hide. */
public class BuildingBubbleTest {
    private GameApp game;
    private HeadlessApplication app;
    private RepresentationManagerTest.RecordingBatch view;
    private RepresentationManager manager;
    private Group parent;
    /**
     * The only building, so any actor counted above the entities is its bubble.
     */
    private BuildingEntity mine;

    @Before
    public void start() throws Exception {
        game = new GameApp();
        app = HeadlessGame.start(game);
        view = new RepresentationManagerTest.RecordingBatch();
        parent = new Group();
        mine = new BuildingEntity(BuildingType.GOLD_MINE, 1);
        mine.setTile(5, 5);
        mine.setStoredAmount(100);
        // onRenderThread runs the lambda on the game's thread and returns its result, here the
        // manager.
        manager = HeadlessGame.onRenderThread(() -> {
            view.setCamera(new Camera(1000, 500));
            RepresentationManager rep = new RepresentationManager(new RepAssetManager(), view, parent, new UiSkin());
            City city = new City(Terrain.PLAINS, Biome.PLAINS, 20);
            city.add(mine);
            rep.loadCity(city, LoadMode.FULL, false, false);
            return rep;
        });
    }

    @After
    public void stop() {
        app.exit();
    }

    /** Runs a frame and returns how many actors float over the entities. */
    private int bubblesAfterFrame() throws Exception {
        return HeadlessGame.onRenderThread(() -> {
            manager.update(view, 0, 0);
            parent.act(0);
            // The first child of parent is the group the manager adds for floating actors. With
            // one building, a count of 1 means its bubble is shown.
            Group root = (Group) parent.getChildren().first();
            return root.getChildren().size;
        });
    }

    @Test
    public void aCollectorShowsItsBubbleUntilAnEventHidesIt() throws Exception {
        assertNotNull(manager.getBubble(mine));
        assertEquals(1, bubblesAfterFrame());

        // A hide event reaches the bubble through the building; the bubble stays away after.
        HeadlessGame.onRenderThread(() -> {
            // The event built with true is the hide event the test relies on.
            mine.fire(new GameEvent(mine, true));
            return null;
        });
        assertEquals(0, bubblesAfterFrame());
        // A second frame proves the hidden state lasts beyond the frame that handled the event.
        assertEquals(0, bubblesAfterFrame());
    }

    @Test
    public void aSuppressedFullBubbleStaysHiddenUntilTheBuildingIsNormalAgain() throws Exception {
        BuildingBubble bubble = manager.getBubble(mine);
        HeadlessGame.onRenderThread(() -> {
            // The store can hold no more than the mine has: FULL.
            game.getPlayerData().capacities.put(ResourceType2.GOLD, 50);
            // The bubble is suppressed before any frame runs, so the FULL state never shows.
            bubble.setSuppressed(true);
            return null;
        });
        assertEquals(0, bubblesAfterFrame());

        // Room again: NORMAL shows and ends the suppression, so a later FULL shows too.
        HeadlessGame.onRenderThread(() -> {
            game.getPlayerData().capacities.put(ResourceType2.GOLD, 1000);
            return null;
        });
        // A capacity of 1000 exceeds the 100 stored, so the state is NORMAL. Showing it clears the
        // suppression flag.
        assertEquals(1, bubblesAfterFrame());
        HeadlessGame.onRenderThread(() -> {
            game.getPlayerData().capacities.put(ResourceType2.GOLD, 50);
            return null;
        });
        // Back at 50 the state is FULL again, and it now shows because the earlier NORMAL ended
        // the suppression.
        assertEquals(1, bubblesAfterFrame());
        assertEquals(false, bubble.isSuppressed());
    }
}
