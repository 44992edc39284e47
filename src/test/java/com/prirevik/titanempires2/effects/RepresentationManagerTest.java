/*
 * Checks where and in what order the world layer draws things, plus selection and events reaching
 * reps. Each test builds, on the render thread of a fresh headless GameApp, a manager over an
 * empty plains city drawn into a RecordingBatch. Buildings are added to or removed from the city
 * on the render thread, and the manager picks those changes up for drawing. entitiesDrawn runs one
 * update and render and returns the recorded flush that holds the GOLD_MINE region. That lets the
 * tests check order and positions within the entity layer. count and the archer test read the
 * entityLayer and cloudLayer items directly.
 */
package com.prirevik.titanempires2.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.ui.UiSkin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The world layer: where and in what order things are drawn, selection, and events reaching reps. */
public class RepresentationManagerTest {
    private GameApp game;
    private HeadlessApplication app;
    private RecordingBatch view;
    private RepresentationManager manager;
    private City city;

    /** A batch that keeps each flush's sprites, in the order it would draw them, instead of drawing. */
    static class RecordingBatch extends Batch2 {
        /**
         * One copied Array per flush, in call order, so clearing the live render list leaves the
         * recorded lists intact.
         */
        final Array<Array<EffectOwner>> flushes = new Array<>();

        RecordingBatch() {
            // The position test expects steps of (x + y) * 32 and (y - x) * 16, which are half of
            // these two values.
            super(64, 32);
        }

        @Override
        public void flush(FlushMode mode) {
            // Sorting comes before the copy so the record holds the draw order. Clearing makes the
            // next flush start empty, just as a real flush that drew would.
            sortRenderList(mode);
            flushes.add(new Array<>(getRenderList()));
            getRenderList().clear();
        }
    }

    @Before
    public void start() throws Exception {
        game = new GameApp();
        app = HeadlessGame.start(game);
        view = new RecordingBatch();
        manager = HeadlessGame.onRenderThread(() -> {
            view.setCamera(new Camera(1000, 500));
            RepresentationManager rep = new RepresentationManager(new RepAssetManager(), view, new Group(), new UiSkin());
            city = new City(Terrain.PLAINS, Biome.PLAINS, 20);
            rep.loadCity(city, LoadMode.FULL, false, false);
            return rep;
        });
    }

    @After
    public void stop() {
        app.exit();
    }

    private BuildingEntity building(BuildingType type, int column, int row) {
        BuildingEntity building = new BuildingEntity(type, 1);
        building.setTile(column, row);
        // With the bubble disabled, no bubble sprites or actors join the recorded draws.
        building.setBubbleDisabled(true);
        return building;
    }

    /**
     * Returns an empty Array when no flush holds GOLD_MINE, for example after removal, so indexOf
     * then yields -1.
     */
    private Array<EffectOwner> entitiesDrawn() throws Exception {
        return HeadlessGame.onRenderThread(() -> {
            view.flushes.clear();
            manager.update(view, 0, 0);
            manager.render(view);
            // The entity layer's flush is the one holding the gold mine.
            for (Array<EffectOwner> flush : view.flushes) {
                for (EffectOwner owner : flush) {
                    if (owner.region instanceof AtlasRegion && ((AtlasRegion) owner.region).name.equals("GOLD_MINE"))
                        return flush;
                }
            }
            return new Array<>();
        });
    }

    private static int indexOf(Array<EffectOwner> drawn, String region) {
        for (int i = 0; i < drawn.size; ++i) {
            if (drawn.get(i).region instanceof AtlasRegion && ((AtlasRegion) drawn.get(i).region).name.equals(region))
                return i;
        }
        return -1;
    }

    @Test
    public void buildingsStandOnTheirIsoPlaceAndTheFartherOneDrawsFirst() throws Exception {
        // Added in front-to-back order, so only the depth sort can put the back one first.
        BuildingEntity front = building(BuildingType.GOLD_MINE, 10, 4);
        // The back building is added second, so being drawn first can only come from the depth
        // sort.
        BuildingEntity back = building(BuildingType.TOWN_CENTER, 4, 12);
        HeadlessGame.onRenderThread(() -> {
            city.add(front);
            city.add(back);
            return null;
        });

        Array<EffectOwner> drawn = entitiesDrawn();
        int frontIndex = indexOf(drawn, "GOLD_MINE");
        int backIndex = indexOf(drawn, "TOWN_CENTER");
        assertTrue(backIndex >= 0);
        assertTrue("farther building draws first", backIndex < frontIndex);

        // World x runs down-right and y up-right, half a tile each: screen (x + y) * 32, (y - x) * 16.
        EffectOwner sprite = drawn.get(frontIndex);
        float x = front.getPosition().x;
        float y = front.getPosition().y;
        assertEquals((x + y) * 32, sprite.getPosition().x, 1e-3);
        // The sprite's z holds the screen's vertical place, following (y - x) * 16.
        assertEquals((y - x) * 16, sprite.getPosition().z, 1e-3);
    }

    @Test
    public void takingABuildingOutOfTheCityTakesItsDrawingAway() throws Exception {
        BuildingEntity mine = building(BuildingType.GOLD_MINE, 6, 6);
        HeadlessGame.onRenderThread(() -> {
            city.add(mine);
            return null;
        });
        assertTrue(indexOf(entitiesDrawn(), "GOLD_MINE") >= 0);
        HeadlessGame.onRenderThread(() -> {
            city.remove(mine);
            return null;
        });
        assertEquals(-1, indexOf(entitiesDrawn(), "GOLD_MINE"));
    }

    @Test
    public void selectingABuildingShowsItsMoveArrowsAndDeselectingFadesThemOut() throws Exception {
        BuildingEntity mine = building(BuildingType.GOLD_MINE, 6, 6);
        int selected = HeadlessGame.onRenderThread(() -> {
            city.add(mine);
            city.select(mine);
            // count scans entityLayer for reps of the given class; one MoveArrowsRep appears on
            // selection.
            return count(MoveArrowsRep.class);
        });
        assertEquals(1, selected);
        assertTrue(indexOf(entitiesDrawn(), "arrow_upright") >= 0);

        int fading = HeadlessGame.onRenderThread(() -> {
            city.deselect();
            return count(MoveArrowsRep.class);
        });
        // Deselecting starts the fade but does not remove the rep at once.
        assertEquals("still there while it fades", 1, fading);
        int faded = HeadlessGame.onRenderThread(() -> {
            // The third argument is passed as the running sum of the deltas, 0.5 and then 0.6.
            // After 0.6 s the fade has ended and the rep is gone.
            manager.update(view, 0.5f, 0.5f);
            manager.update(view, 0.1f, 0.6f);
            return count(MoveArrowsRep.class);
        });
        assertEquals(0, faded);
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Renderable r : manager.entityLayer.getItems()) {
            if (type.isInstance(r))
                ++n;
        }
        return n;
    }

    @Test
    public void anEventFiredOnAnArcherTowerTurnsItsArcher() throws Exception {
        BuildingEntity tower = building(BuildingType.ARCHER_TOWER, 10, 10);
        BuildingEntity target = building(BuildingType.GOLD_MINE, 2, 10);
        TowerArcherRep archer = HeadlessGame.onRenderThread(() -> {
            city.add(tower);
            city.add(target);
            // The archer rep lives in cloudLayer, not in the entity layer.
            for (Renderable r : manager.cloudLayer.getItems()) {
                if (r instanceof TowerArcherRep)
                    return (TowerArcherRep) r;
            }
            return null;
        });
        assertNotNull(archer);
        // Before any event, the archer faces S.
        assertEquals(Direction.S, archer.facing.getDirection());

        HeadlessGame.onRenderThread(() -> {
            // The target stands at column 2 in the same row, so the event makes the archer turn
            // toward it.
            tower.fire(new EntityEvent(tower, target));
            return null;
        });
        // The target lies 8 tiles along -x: up-left on screen.
        assertEquals(Direction.NW, archer.facing.getDirection());
    }
}
