package com.prirevik.titanempires2.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.game.WarMap;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.entities.CityBuilder;
import com.prirevik.titanempires2.network.messages.WarLayout;
import com.prirevik.titanempires2.save.Building2;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.BuildingType2;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.ui.UiSkin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The environment loader builds a town and a war map from their data into the render layers. */
public class EnvironmentLoaderTest {
    private HeadlessApplication app;
    private RepAssetManager assets;
    private RepresentationManagerTest.RecordingBatch view;

    @Before
    public void start() {
        app = HeadlessGame.start(new GameApp());
        assets = new RepAssetManager();
        view = new RepresentationManagerTest.RecordingBatch();
    }

    @After
    public void stop() {
        app.exit();
    }

    /**
     * The column becomes position x and the row position y, at level 1.
     */
    private static Tile2 tile(BuildingType type, int column, int row) {
        Tile2 tile = new Tile2();
        tile.type = type;
        tile.level = 1;
        tile.position.x = (float) column;
        tile.position.y = (float) row;
        return tile;
    }

    /** Every sprite drawn in one frame, over all layers. */
    private Array<EffectOwner> drawFrame(RepresentationManager manager, float delta) {
        // Cleared each frame so only this frame's draws are counted.
        view.flushes.clear();
        manager.update(view, delta, 0);
        manager.render(view);
        Array<EffectOwner> all = new Array<>();
        for (Array<EffectOwner> flush : view.flushes)
            all.addAll(flush);
        return all;
    }

    private static Array<EffectOwner> named(Array<EffectOwner> drawn, String prefix) {
        Array<EffectOwner> found = new Array<>();
        for (EffectOwner owner : drawn) {
            // Only atlas regions carry names; any other region is skipped.
            if (owner.region instanceof AtlasRegion && ((AtlasRegion) owner.region).name.startsWith(prefix))
                found.add(owner);
        }
        return found;
    }

    @Test
    public void aTownIsBuiltFromItsDataWithItsGroundTerrainAndWater() throws Exception {
        CityData data = new CityData();
        data.tiles.add(tile(BuildingType.WALL, 3, 3));
        // Walls at (3, 3) and (4, 3) sit side by side.
        data.tiles.add(tile(BuildingType.WALL, 4, 3));
        Building2 rock = new Building2();
        rock.type = BuildingType2.ROCK_1X1;
        rock.position.x = 30f;
        rock.position.y = 30f;
        data.obstacles.add(rock);

        Object[] result = HeadlessGame.onRenderThread(() -> {
            view.setCamera(new Camera(1000, 500));
            RepresentationManager manager = new RepresentationManager(assets, view, new Group(), new UiSkin());
            City city = CityBuilder.build(data);
            manager.loadCity(city, LoadMode.FULL, false, false);
            manager.setPlacementVisible(true);
            // Scene work runs on the render thread; the results come back in one array.
            return new Object[] {manager, city, drawFrame(manager, 0)};
        });
        RepresentationManager manager = (RepresentationManager) result[0];
        City city = (City) result[1];
        @SuppressWarnings("unchecked")
        Array<EffectOwner> drawn = (Array<EffectOwner>) result[2];

        // Entities stand on their tiles, and the two walls side by side join.
        assertNotNull(city.getTileMap().getTile(3, 3).primary);
        assertNotNull(city.getTileMap().getTile(30, 30).primary);
        assertEquals(1, named(drawn, "ROCK_1X1").size);
        assertEquals(2, named(drawn, "WALL_").size);
        assertTrue("a wall is drawn joined", named(drawn, "WALL_NORMAL").size < 2);

        // Ground tiles lie on the cells one to three tiles from a building, greyer the farther;
        // none under a building or far from every one.
        TileActor next = manager.getGridTile(3, 4);
        assertNotNull(next);
        assertEquals(1f, next.getSprite().getGreyLevel(), 1e-6);
        // Two cells off the wall the grey level drops to 0.6, from 1 at one cell.
        assertEquals(0.6f, manager.getGridTile(3, 5).getSprite().getGreyLevel(), 1e-6);
        assertNull(manager.getGridTile(3, 3));
        // (20, 20) is more than three cells from both walls and from the rock at (30, 30).
        assertNull(manager.getGridTile(20, 20));
        // The tile's middle is the iso place of the cell's centre: (x + y) * stepX.
        float centreX = city.getTileMap().getTile(3, 4).centerX;
        float centreY = city.getTileMap().getTile(3, 4).centerY;
        assertEquals((centreX + centreY) * view.stepX, next.getSprite().getPosition().x, 1e-3);

        // The terrain is laid from its "-x,y" regions on one pitch: twice the widest region.
        EffectOwner firstTile = find(drawn, "plains-1,0"), secondTile = find(drawn, "plains-2,0");
        assertNotNull(firstTile);
        assertNotNull(secondTile);
        float pitch = ((AtlasRegion) firstTile.region).originalWidth * 2;
        assertEquals(pitch, secondTile.getPosition().x - firstTile.getPosition().x, 1e-3);

        // The plains town has its lake: the water ground texture is drawn.
        Texture water = assets.get("iso/env/WaterGround3.png", Texture.class);
        int waterShapes = 0;
        for (EffectOwner owner : drawn) {
            if (owner.region != null && owner.region.getTexture() == water)
                ++waterShapes;
        }
        assertTrue(waterShapes > 0);
    }

    private static EffectOwner find(Array<EffectOwner> drawn, String name) {
        for (EffectOwner owner : drawn) {
            if (owner.region instanceof AtlasRegion && ((AtlasRegion) owner.region).name.equals(name))
                return owner;
        }
        return null;
    }

    @Test
    public void aWarMapIsBuiltFromItsLayoutAndTilesAndTheRaisedOnesDropIn() throws Exception {
        // Two rows of two: one flat tile, one raised one level, one raised two, one flat.
        WarMap map = new WarMap(2, 2);
        // Tile [0][1] is raised one level and tile [1][0] two; the other two stay flat.
        map.tiles[0][1].height = 1;
        map.tiles[1][0].height = 2;

        Object[] result = HeadlessGame.onRenderThread(() -> {
            view.setCamera(new Camera(1000, 500));
            RepresentationManager manager = new RepresentationManager(assets, view, new Group(), new UiSkin(), true);
            // The war's layout lays the kingdom war terrain; its map lays the hex tiles.
            manager.loadWarLayout(new WarLayout(), LoadMode.LOAD_ONLY, false);
            manager.loadWarMap(LoadMode.LOAD_ONLY, map);
            assets.finishLoading();
            manager.loadWarLayout(new WarLayout(), LoadMode.NO_LOAD, false);
            manager.loadWarMap(LoadMode.NO_LOAD, map);
            return new Object[] {manager, drawFrame(manager, 0)};
        });
        RepresentationManager manager = (RepresentationManager) result[0];
        @SuppressWarnings("unchecked")
        Array<EffectOwner> drawn = (Array<EffectOwner>) result[1];

        // The terrain lies on a pitch of four times the widest region.
        EffectOwner first = find(drawn, "kingdom_war-0,0"), next = find(drawn, "kingdom_war-1,0");
        assertNotNull(first);
        assertEquals(((AtlasRegion) first.region).originalWidth * 4, next.getPosition().x - first.getPosition().x, 1e-3);

        // A flat tile is its top only; a tile raised h levels also has h + 1 pieces under it,
        // from layer0 up, each with four side pieces.
        int hexes = 0;
        for (EffectOwner owner : named(drawn, "layer")) {
            if (((AtlasRegion) owner.region).name.endsWith("_hex"))
                ++hexes;
        }
        // Hexes per tile: 1 flat, 1 + 2 for height 1, 1 + 3 for height 2, 1 flat, so nine in all.
        assertEquals(1 + 3 + 4 + 1, hexes);
        assertEquals(4 * hexes, named(drawn, "layer").size - hexes);
        // Two layer0_hex pieces, and one layer3_hex, the two-level tile's top that the drop check
        // follows.
        assertEquals(2, named(drawn, "layer0_hex").size);
        assertEquals(1, named(drawn, "layer3_hex").size);

        // The top of the two-level tile starts 40 above its rest and has dropped in 2 seconds.
        float startY = find(drawn, "layer3_hex").getPosition().y;
        @SuppressWarnings("unchecked")
        Array<EffectOwner> later = HeadlessGame.onRenderThread(() -> {
            // Two one-second frames, so the two-second drop has ended.
            drawFrame(manager, 1f);
            return drawFrame(manager, 1f);
        });
        float restY = find(later, "layer3_hex").getPosition().y;
        // The drop of 40 is taken before scaling, so on screen it spans 40 × scaleY.
        assertEquals(40 * view.scaleY, startY - restY, 1e-2);
    }
}
