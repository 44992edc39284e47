/*
 * Builds the visible environment of a map by loading textures and atlases through the
 * GameAssetManager and turning them into actors placed on RepresentationManager layers.
 * loadEnvironment, createEnvironment and addGroundTiles follow the same LoadMode steps: queue
 * assets unless NO_LOAD, return after queuing for LOAD_ONLY, block on finishLoading for FULL, then
 * read the assets and create actors. Battle maps get grid tiles, atlas terrain tiles and, on
 * plains, water tiles, ripples, pools and waterfalls. The war map gets hex tiles, some of which
 * drop into place on tweens. Positions and sizes are scaled by the shared tileScale.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.tuple.Pair;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.titanempires2.DebugSettings;
import com.prirevik.titanempires2.PerfStats;
import com.prirevik.titanempires2.assets.GameAssetManager;
import com.prirevik.titanempires2.effects.render.LayerType;
import com.prirevik.titanempires2.game.Area;
import com.prirevik.titanempires2.game.MapCell;
import com.prirevik.titanempires2.game.WarMap;
import com.prirevik.titanempires2.game.WarTile;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.map.BattleMap;
import com.prirevik.titanempires2.game.map.MapEntity;
import com.prirevik.titanempires2.game.map.StrategyMap;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.screens.map.CellChecks;
import com.prirevik.titanempires2.battle.CityAttackView;
import com.prirevik.titanempires2.support.VectorPool;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Controls adding all of an environment to the correct layer.
 */
public class EnvironmentLoader {
    /**
     * Actors made by the last populateGroundTiles call, kept so the next call can remove them
     * before building a new set.
     */
    private List<TileActor> groundTiles = new ArrayList<TileActor>();
    private GameAssetManager assets;
    /**
     * This field, noiseTexture and miscAtlas stay null until bindWaterAssets runs, so the water
     * builders need that call first.
     */
    private Texture waterGroundTexture;
    private Texture noiseTexture;
    private TextureAtlas miscAtlas;
    private Batch2 tileScale;

    /**
     * Terrains kept as they are when choosing the atlas terrain in createEnvironment; any other
     * terrain falls back to PLAINS and also gets populateGroundTiles.
     */
    private static Set<Terrain> noWaterTypes = new HashSet<Terrain>();
    static {
        noWaterTypes.add(Terrain.PLAINS);
        noWaterTypes.add(Terrain.ARENA);
    }

    /**
     * Both arguments are stored, not copied, so later changes to the tileScale scales and steps
     * affect every actor built after them.
     */
    public EnvironmentLoader(GameAssetManager assets, Batch2 tileScale) {
        this.assets = assets;
        this.tileScale = tileScale;
    }

    /**
     * Positions, sizes, flow direction, wave length and wave height are multiplied by the scales;
     * wave height uses scaleX, not scaleY. Speed, alpha, tint and seed pass through unchanged.
     */
    private WaterTile toWaterTile(WaterTileData source) {
        return new WaterTile(waterGroundTexture, noiseTexture,
                source.x * tileScale.scaleX, source.y * tileScale.scaleY, source.width * tileScale.scaleX, source.height * tileScale.scaleY, source.speed, source.alpha, source.tint,
                source.flowDir.x * tileScale.scaleX, source.flowDir.y * tileScale.scaleY, source.waveLength * tileScale.scaleX, source.waveHeight * tileScale.scaleX, source.seed);
    }

    /**
     * Only the position and size are scaled; count and speed are passed as given.
     */
    private RippleActor createRipple(RippleData source, TextureRegion r) {
        return new RippleActor(r,
                source.x * tileScale.scaleX, source.y * tileScale.scaleY, source.width * tileScale.scaleX, source.height * tileScale.scaleY,
                source.count, source.speed);
    }

    /**
     * Returns null when miscAtlas has not been bound yet, so callers must handle a missing ripple
     * before the water assets are loaded.
     */
    public WaterRipple createWaterRipple(float x, float y, float delay, float scale,
            int count, float endOpacity, float duration) {
        if (miscAtlas != null) {
            TextureRegion r = miscAtlas.findRegion("WaterRipple");
            return new WaterRipple(r, x, y, delay, scale, count, endOpacity, duration);
        }
        return null;
    }

    /**
     * Builds a pool from a UiState source without changing it: each rectangle and edge is copied
     * into a new scaled object. Example: with scaleX 2 and scaleY 1, a rect (1, 1, 3, 4) becomes
     * (2, 1, 6, 4).
     */
    private WaterPool createWaterPool(UiState source) {

        Array<Rectangle> rects = new Array<Rectangle>(true, 16);
        Iterator<Rectangle> rectIter = source.rects.iterator();
        try {
            while (rectIter.hasNext()) {
                Rectangle rect = rectIter.next();
                rects.add(new Rectangle(
                        tileScale.scaleX * rect.x, tileScale.scaleY * rect.y,
                        tileScale.scaleX * rect.width, tileScale.scaleY * rect.height));
            }
        } finally {
            // Closes the iterator in a finally block, so it is closed even if building a rectangle
            // throws.
            ResourceCloser.close(rectIter);
        }

        Array<WaterPoolEdge> edges = new Array<WaterPoolEdge>(true, 16);
        Iterator<WaterPoolEdgeData> edgeIter = source.edges.iterator();
        try {
            while (edgeIter.hasNext()) {
                WaterPoolEdgeData edgeData = edgeIter.next();
                // Only the endpoints use both scales; width, offsets, foam width and wave length
                // all use scaleX, and style is copied as is.
                edges.add(new WaterPoolEdge(
                        tileScale.scaleX * edgeData.x1, tileScale.scaleY * edgeData.y1, tileScale.scaleX * edgeData.x2, tileScale.scaleY * edgeData.y2,
                        tileScale.scaleX * edgeData.width, tileScale.scaleX * edgeData.innerOffset, tileScale.scaleX * edgeData.outerOffset, tileScale.scaleX * edgeData.foamWidth, tileScale.scaleX
                                * edgeData.waveLength, edgeData.style));
            }
        } finally {
            ResourceCloser.close(edgeIter);
        }

        // Edge width and fade below are scaled by scaleX, while depth is passed unscaled.
        Vector2 edgeEnd = new Vector2(tileScale.scaleX * source.edgeEnd.x, tileScale.scaleY * source.edgeEnd.y);
        return new WaterPool(waterGroundTexture, noiseTexture, rects, edges,
                edgeEnd, tileScale.scaleX * source.edgeWidth, tileScale.scaleX * source.edgeFade, source.depth);
    }

    /**
     * Each segment and splash gets a new scaled data object, so the source WaterfallData keeps its
     * unscaled values. Speeds, timings, densities, scale limits, spread and seeds are copied
     * unchanged.
     */
    private Waterfall createWaterfall(WaterfallData source, TweenManager tweens, TextureRegion fallR, TextureRegion splashR) {
        float sx = tileScale.scaleX;
        float sy = tileScale.scaleY;

        Array<WaterfallSegment> segments = new Array<WaterfallSegment>(true, 16);
        Iterator<WaterfallSegmentData> segmentIter = source.segments.iterator();
        try {
            while (segmentIter.hasNext()) {
                WaterfallSegmentData s = segmentIter.next();
                // Each segment gets the tween manager passed in, so its animation advances only
                // while that manager is updated.
                segments.add(new WaterfallSegment(
                        new WaterfallSegmentData(s.x * sx, s.y * sy, s.width * sx, s.height * sy, s.speed, s.alpha, s.delay, s.duration, s.density, s.seed), tweens, fallR));
            }
        } finally {
            ResourceCloser.close(segmentIter);
        }

        Array<WaterfallSplash> splashes = new Array<WaterfallSplash>(true, 16);
        Iterator<WaterfallSplashData> splashIter = source.splashes.iterator();
        try {
            while (splashIter.hasNext()) {
                WaterfallSplashData s = splashIter.next();
                splashes.add(new WaterfallSplash(
                        new WaterfallSplashData(s.x * sx, s.y * sy, s.width * sx, s.radius * sx, s.speed, s.alpha, s.delay, s.duration, s.density, s.minScale,
                                s.maxScale, s.spread, s.seed), tweens,
                        splashR));
            }
        } finally {
            ResourceCloser.close(splashIter);
        }

        return new Waterfall(segments, splashes);
    }

    /**
     * Dereferences miscAtlas directly, so bindWaterAssets must have run first or this throws a
     * NullPointerException.
     */
    protected void addWater(RepresentationManager entityRepManager, WaterData water) {
        TextureAtlas atlas = miscAtlas;
        TextureRegion ripple = atlas.findRegion("WaterRipple");
        TextureRegion fall = atlas.findRegion("Particle");
        TextureRegion splash = atlas.findRegion("Splash");
        addWaterLayers(entityRepManager, water, ripple, fall, splash);
    }

    /**
     * Adds every kind of water actor in a fixed order. Tiles and pools go on the base water layer,
     * ripples on their own layer, and waterfalls on the waterfall layer. Waterfalls are driven by
     * the manager's timeline.
     */
    protected void addWaterLayers(RepresentationManager entityRepManager, WaterData water, TextureRegion ripple, TextureRegion fall,
            TextureRegion splash) {
        Iterator<WaterTileData> waterTileIter = water.tiles.iterator();
        try {
            while (waterTileIter.hasNext()) {
                // Each source tile is converted to a scaled WaterTile as it is read; nothing is
                // collected first.
                entityRepManager.addToLayer(toWaterTile(waterTileIter.next()), LayerType.BASE_WATER_LAYER);
            }
        } finally {
            ResourceCloser.close(waterTileIter);
        }

        Iterator<RippleData> rippleIter = water.ripples.iterator();
        try {
            while (rippleIter.hasNext()) {
                entityRepManager.addToLayer(createRipple(rippleIter.next(), ripple), LayerType.RIPPLE_LAYER);
            }
        } finally {
            ResourceCloser.close(rippleIter);
        }

        Iterator<UiState> poolIter = water.pools.iterator();
        try {
            while (poolIter.hasNext()) {
                entityRepManager.addToLayer(createWaterPool(poolIter.next()), LayerType.BASE_WATER_LAYER);
            }
        } finally {
            ResourceCloser.close(poolIter);
        }

        Iterator<WaterfallData> waterfallIter = water.waterfalls.iterator();
        try {
            while (waterfallIter.hasNext()) {
                // The representation manager's timeline is passed as the TweenManager, so
                // waterfall animation runs on the same clock as the other tweens it holds.
                entityRepManager.addToLayer(createWaterfall(waterfallIter.next(), entityRepManager.getTimeline(), fall, splash), LayerType.WATERFALL_LAYER);
            }
        } finally {
            ResourceCloser.close(waterfallIter);
        }
    }

    /**
     * Loads the ground atlas synchronously, whatever the LoadMode, then rebuilds one debug tile
     * per grid cell. Earlier tiles from this method are removed first, so calling it again
     * replaces the set instead of stacking a second one.
     */
    public void populateGroundTiles(StrategyMap map, RepresentationManager entityRepManager) {
        assets.load("iso/env/Ground.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
        // Blocks until every queued asset is loaded, not only the ground atlas.
        assets.finishLoading();

        for (TileActor t : groundTiles) {
            entityRepManager.removeDebugTile(t);
        }
        groundTiles.clear();

        TextureAtlas atlas = assets.get("iso/env/Ground.atlas");
        AtlasRegion blueTile = atlas.findRegion("1x1_Ground_Blue");
        AtlasRegion brownTile = atlas.findRegion("1x1_Ground_Brown");
        // Four slots indexed 0 to 3 that the letters a to d of the pattern string below select.
        List<AtlasRegion> tiles = new ArrayList<AtlasRegion>();

        Terrain terrain = map.getTerrain();
        switch (terrain) {
            default:
                tiles.add(atlas.findRegion("1x1_Ground"));
                tiles.add(atlas.findRegion("1x1_Ground"));
                tiles.add(atlas.findRegion("1x1_Ground"));
                tiles.add(atlas.findRegion("1x1_Ground"));
        }

        // Centers the grid horizontally: with scaleX 1 and a grid width of 40 the first column
        // starts at -20.
        float worldOffset = -tileScale.scaleX * map.getGrid().getWidth() / 2f;
        String abcd = "abcabcbcacadcacababcdcacabcadabdacbd";
        int i = 0;
        for (int y = 0; y < map.getGrid().getWidth(); y++) {
            for (int x = 0; x < map.getGrid().getHeight(); x++) {
                AtlasRegion tileToUse = null;
                // Wraps the pattern index, so the letter sequence repeats across the whole grid
                // regardless of grid size.
                if (i == abcd.length()) {
                    i = 0;
                }
                String tile = abcd.substring(i, i + 1);
                if (tile.equals("a")) {
                    tileToUse = tiles.get(0);
                }
                if (tile.equals("b")) {
                    tileToUse = tiles.get(1);
                }
                if (tile.equals("c")) {
                    tileToUse = tiles.get(2);
                }
                if (tile.equals("d")) {
                    tileToUse = tiles.get(3);
                }

                i++;
                MapCell curCell = map.getGrid().getCell(y, x);
                if (curCell != null) {

                    // Cell state overrides the pattern tile. Water is checked after dirt, so a
                    // cell that is both gets the blue tile. A null cell keeps its pattern tile.
                    if (curCell.dirt) {
                        tileToUse = brownTile;
                    }

                    if (curCell.isWater()) {
                        tileToUse = blueTile;
                    }
                }

                IsoSprite tileSprite = IsoSprite.create(tileToUse, true);

                // Isometric placement: x and y both move right, and x minus y sets height.
                // Example: x=1, y=0 gives worldOffset + stepX and stepY; x=0, y=1 gives the same X
                // but -stepY.
                float worldX = worldOffset + (x + y) * tileScale.stepX;
                float worldY = (-y + x) * tileScale.stepY;
                // Shifts the sprite right by half its source width.
                tileSprite.setPosition(worldX + tileToUse.originalWidth / 2, worldY, tileSprite.getZ());
                TileActor actor = new TileActor(tileSprite);

                // Tiles are registered with a null first argument and kept in groundTiles so the
                // next rebuild can pass each one to removeDebugTile.
                entityRepManager.addDebugTile(null, actor);
                groundTiles.add(actor);
            }
        }
    }

    /**
     * Only queues the texture; callers must finish loading before reading it. Repeat wrapping lets
     * texture coordinates outside 0 to 1 tile the image, and Linear filtering smooths it when
     * scaled.
     */
    public static void preloadWaterTexture(GameAssetManager assets) {
        TextureParameter texts = new TextureParameter();
        texts.magFilter = Texture.TextureFilter.Linear;
        texts.minFilter = Texture.TextureFilter.Linear;
        texts.wrapU = Texture.TextureWrap.Repeat;
        texts.wrapV = Texture.TextureWrap.Repeat;
        assets.load("iso/env/WaterGround3.png", Texture.class, texts);
    }

    /**
     * Only queues the three water assets; bindWaterAssets may run only after the manager has
     * finished loading them.
     */
    private void loadWaterAssets() {
        TextureParameter texts = new TextureParameter();
        texts.magFilter = Texture.TextureFilter.Linear;
        texts.minFilter = Texture.TextureFilter.Linear;
        texts.wrapU = Texture.TextureWrap.Repeat;
        texts.wrapV = Texture.TextureWrap.Repeat;
        // The ground water texture is queued through the static preload, so it gets the same
        // filter and wrap settings as the noise texture below.
        preloadWaterTexture(assets);
        assets.load("iso/env/Lakes_NoiseLayer1.png", Texture.class, texts);
        assets.load("iso/env/Misc.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
    }

    /**
     * Reads the loaded assets into the fields the water builders use; assets.get fails if these
     * have not finished loading.
     */
    private void bindWaterAssets() {
        waterGroundTexture = assets.get("iso/env/WaterGround3.png", Texture.class);
        noiseTexture = assets.get("iso/env/Lakes_NoiseLayer1.png", Texture.class);
        miscAtlas = assets.get("iso/env/Misc.atlas");
    }
    
    /**
     * LoadMode gates three phases. NO_LOAD skips queuing and assumes the assets are already in the
     * manager. LOAD_ONLY queues and returns. FULL waits for the queue to finish before building
     * actors. Every other mode goes on to build actors without waiting, so the atlas must already
     * be finished loading before assets.get is reached.
     */
    public void loadEnvironment(RepresentationManager entityRepManager, LoadMode loadMode) {
        if (loadMode != LoadMode.NO_LOAD) {
            assets.load("iso/env/kingdom_war.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
            loadWaterAssets();
        }

        if (loadMode == LoadMode.LOAD_ONLY) {
            return;
        }

        if (loadMode == LoadMode.FULL) {
            assets.finishLoading();
        }

        TextureAtlas arenaAtlas = assets.get("iso/env/kingdom_war.atlas");

        int highestWidth = 0, highestHeight = 0;
        Iterator<AtlasRegion> sizeIter = arenaAtlas.getRegions().iterator();
        try {
            while (sizeIter.hasNext()) {
                AtlasRegion r = sizeIter.next();
                // Every region is drawn at four times its source size, and the largest scaled
                // width and height become the cell size of the placement grid.
                highestWidth = Math.max(highestWidth, r.originalWidth * 4);
                highestHeight = Math.max(highestHeight, r.originalHeight * 4);
            }
        } finally {
            ResourceCloser.close(sizeIter);
        }
        Iterator<AtlasRegion> regionIter = arenaAtlas.getRegions().iterator();
        try {
            while (regionIter.hasNext()) {
                AtlasRegion r = regionIter.next();
                // A region name ends in "-x,y" giving its grid cell. Example: "wall-3,5" gives x=3
                // and y=5. A name without a comma makes substring throw, so that region is logged
                // and skipped.
                String end = (r.name).substring((r.name).lastIndexOf("-") + 1, r.name.length());
                int x, y;
                try {
                    int commaIndex = end.indexOf(',');
                    x = Integer.parseInt(end.substring(0, commaIndex));
                    y = Integer.parseInt(end.substring(commaIndex + 1, end.length()));
                } catch (Exception exp) {
                    System.out.println("Poorly formed environment tile name: " + exp);
                    continue;
                }

                TileSprite tile = TileSprite.create(r, true);
                // The offsets use the WAR half sizes. Example: WAR takes the default of 50, so
                // worldOffsetX is -25 times scaleX.
                float worldOffsetX = -tileScale.scaleX * getHalfWidth(Terrain.WAR) / 2f;
                float worldOffsetY = tileScale.scaleY * getHalfHeight(Terrain.WAR) / 2f;
                tile.setDimensions(r.originalWidth * 4, r.originalHeight * 4);
                // Cells are highestWidth apart in X. In Y the tile's top lines up with its cell
                // top, so it hangs down by its own scaled height.
                tile.setPosition(worldOffsetX + highestWidth * x, worldOffsetY - highestHeight * y - r.originalHeight * 4, tile.getZ());

                entityRepManager.addToLayer(new TileActor(tile), LayerType.MAIN_ENV_LAYER);
            }
        } finally {
            ResourceCloser.close(regionIter);
        }
    }

    /**
     * terrainOnly changes how grid tiles are chosen in addGroundTiles: it switches from zone
     * levels to the area around the castle.
     */
    public void createEnvironment(BattleMap map, RepresentationManager entityRepManager, LoadMode loadMode,
            boolean terrainOnly) {

        PerfStats.start("EnvironmentLoader.createEnvironment" + loadMode);

        Terrain terrain = map.getTerrain();
        // Arena and plains keep their own atlas tiles; every other terrain is drawn with plains
        // tiles.
        Terrain actualTerrain = noWaterTypes.contains(terrain) ? terrain : Terrain.PLAINS;

        // Grid tiles are handled first with the same LoadMode, so in FULL mode their own
        // finishLoading also runs before the terrain atlas is queued.
        addGroundTiles(map, entityRepManager, loadMode, terrainOnly);

        // Queue the terrain atlas and water assets unless loading is skipped
        if (loadMode != LoadMode.NO_LOAD) {
            assets.load(getAtlasPath(terrain), TextureAtlas.class, new TextureAtlasParameter(false));
            loadWaterAssets();
        }

        if (loadMode == LoadMode.LOAD_ONLY) {
            // The timer is stopped before the early return so each start is matched by a stop.
            PerfStats.stop("EnvironmentLoader.createEnvironment" + loadMode);
            return;
        }

        if (loadMode == LoadMode.FULL) {
            assets.finishLoading();
        }
        // Binding must come after loading, because the plains water below reads miscAtlas and the
        // water textures.
        bindWaterAssets();

        // Ground tiles are added when the debug flag is set or the terrain is not one of noWaterTypes.
        if (DebugSettings.showGroundTiles || !noWaterTypes.contains(terrain)) {
            populateGroundTiles(map, entityRepManager);
        }

        // getAtlasPath maps every terrain other than ARENA to the same plains atlas. The path
        // queued above with terrain and the path read here with actualTerrain are therefore always
        // the same file.
        TextureAtlas atlas = assets.get(getAtlasPath(actualTerrain));

        switch (terrain) {
            case PLAINS:
                // Only plains maps get water, built from WaterFactory rather than from the map.
                addWater(entityRepManager, WaterFactory.create());
                break;
            default:
                break;
        }

        int highestWidth = 0, highestHeight = 0;
        Iterator<AtlasRegion> sizeIter = atlas.getRegions().iterator();
        try {
            while (sizeIter.hasNext()) {
                AtlasRegion r = sizeIter.next();
                // Same cell-size scan as loadEnvironment, but regions here are drawn at twice
                // their source size.
                highestWidth = Math.max(highestWidth, r.originalWidth * 2);
                highestHeight = Math.max(highestHeight, r.originalHeight * 2);
            }
        } finally {
            ResourceCloser.close(sizeIter);
        }

        Iterator<AtlasRegion> regionIter = atlas.getRegions().iterator();
        try {
            while (regionIter.hasNext()) {
                AtlasRegion r = regionIter.next();
                // The atlas can hold regions for several terrains; only names containing the
                // terrain name, compared in upper case, are placed.
                if (!r.name.toUpperCase(Locale.US).contains(actualTerrain.name())) {
                    continue;
                }
                String end = (r.name).substring((r.name).lastIndexOf("-") + 1, r.name.length());
                int x, y;
                try {
                    int commaIndex = end.indexOf(',');
                    x = Integer.parseInt(end.substring(0, commaIndex));
                    y = Integer.parseInt(end.substring(commaIndex + 1, end.length()));
                } catch (Exception exp) {
                    System.out.println("Poorly formed environment tile name: " + exp);
                    continue;
                }

                TileSprite tile = TileSprite.create(r, true);
                // Uses the map's own terrain, not actualTerrain, so an arena map is offset by its
                // area size. Example: if Area.getSize gives 10, the half width is 16 and
                // worldOffsetX is -8 times scaleX.
                float worldOffsetX = -tileScale.scaleX * getHalfWidth(terrain) / 2f;
                float worldOffsetY = tileScale.scaleY * getHalfHeight(terrain) / 2f;
                tile.setDimensions(r.originalWidth * 2, r.originalHeight * 2);
                tile.setPosition(worldOffsetX + highestWidth * x, worldOffsetY - highestHeight * y - r.originalHeight * 2, tile.getZ());

                entityRepManager.addToLayer(new TileActor(tile), LayerType.MAIN_ENV_LAYER);
            }
        } finally {
            ResourceCloser.close(regionIter);
        }

        PerfStats.stop("EnvironmentLoader.createEnvironment" + loadMode);
    }

    /**
     * Only ARENA depends on the area size; every other terrain uses a fixed 50.
     */
    public static float getHalfWidth(Terrain terrain) {
        switch (terrain) {
            case ARENA:
                return 6 + Area.getSize(terrain);
            default:
                return 50;
        }
    }

    /**
     * Same rule as getHalfWidth, but ARENA adds 4 instead of 6.
     */
    public static float getHalfHeight(Terrain terrain) {
        switch (terrain) {
            case ARENA:
                return 4 + Area.getSize(terrain);
            default:
                return 50;
        }
    }

    /**
     * Only ARENA has its own atlas; every other terrain uses the plains atlas without water.
     */
    private String getAtlasPath(Terrain terrain) {
        switch (terrain) {
        case ARENA:
            return "iso/env/Arena.atlas";
        default:
            return "iso/env/Plains_No_Water.atlas";
        }
    }

    /**
     * Updates the grid tiles in place: cells that qualify get a tile with a grey level, existing
     * tiles are regraded only when their level changes, and cells that no longer qualify lose
     * their tile. Calling this again after the map changes therefore updates the grid without
     * rebuilding it.
     */
    public void addGroundTiles(BattleMap map, RepresentationManager entityRepManager, LoadMode loadMode,
            boolean terrainOnly) {
        if (loadMode != LoadMode.NO_LOAD) {
            assets.load("iso/env/Ground.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
        }

        if (loadMode == LoadMode.LOAD_ONLY) {
            return;
        }

        if (loadMode == LoadMode.FULL) {
            assets.finishLoading();
        }

        TextureAtlas atlas = assets.get("iso/env/Ground.atlas");
        TextureAtlas.AtlasRegion tile = atlas.findRegion("1x1_Ground_White");
        // Called before the scan, with the map the loop below reads.
        CityAttackView.prepare(map);
        Vector2 city = null;
        // With terrainOnly, the first EMPIRE_CASTLE found sets the center of the tiled area. The
        // pooled vector is returned to VectorPool at the end.
        if (terrainOnly) {
            city = VectorPool.obtain();
            Array<MapEntity> buildings = map.getEntities();
            for (int ii = 0; ii < buildings.size; ++ii) {
                MapEntity building = buildings.get(ii);
                if (building.getType() == BuildingType.EMPIRE_CASTLE) {
                    city.x = building.getPosition().x;
                    city.y = building.getPosition().y;
                    break;
                }
            }
        }

        float worldOffset = -tileScale.scaleX * map.getGrid().getWidth() / 2f;
        int removed = 0, created = 0, modified = 0, notModified = 0;
        for (int y = 0; y < map.getGrid().getWidth(); y++) {
            for (int x = 0; x < map.getGrid().getHeight(); x++) {
                MapCell curCell = map.getGrid().getCell(y, x);
                float worldX = worldOffset + (x + y) * tileScale.stepX;
                float worldY = (-y + x) * tileScale.stepY;

                // Grid tiles sit one step further right than the debug ground tiles, which use the
                // same formula without this shift.
                worldX += tileScale.stepX;
                // A cell the grid does not return gets no tile.
                if (curCell == null) {
                    continue;
                }
                if (curCell != null) {
                    if (city == null) {
                        // Without a castle, only cells at zone levels 2 to 4 that are not water
                        // keep a tile. Example: a cell at zone level 5 has its tile removed and is
                        // skipped.
                        if (curCell.zoneLevel < 2 || curCell.zoneLevel > 4 || curCell.isWater()) {
                            TileActor t = entityRepManager.getGridTile(y, x);
                            if (t != null) {
                                ++removed;
                                entityRepManager.removeGridTile(t, y, x);
                            }
                            continue;
                        }
                    } else {
                        // With a castle, a cell keeps a tile only if its center is within
                        // castleRange of the castle and CellChecks does not exclude it.
                        if (city.dst(curCell.centerX, curCell.centerY) > BuildingStats.castleRange) {
                            TileActor t = entityRepManager.getGridTile(y, x);
                            if (t != null) {
                                ++removed;
                                entityRepManager.removeGridTile(t, y, x);
                            }
                            continue;
                        }
                        if (CellChecks.isExcluded(curCell)) {
                            TileActor t = entityRepManager.getGridTile(y, x);
                            if (t != null) {
                                ++removed;
                                entityRepManager.removeGridTile(t, y, x);
                            }
                            continue;
                        }
                    }
                }

                float greyLevel = 0f;
                if (city == null) {
                    // Lower zone levels get a higher grey level: 2 gives 1, 3 gives 0.6 and 4
                    // gives 0.2. Every castle-range cell gets 0.2.
                    switch (curCell.zoneLevel) {
                        case 2:
                            greyLevel = 1f;
                            break;
                        case 3:
                            greyLevel = .6f;
                            break;
                        case 4:
                            greyLevel = .2f;
                            break;
                    }
                } else if (city.dst(curCell.centerX, curCell.centerY) <= BuildingStats.castleRange) {
                    greyLevel = .2f;
                }

                TileActor t = entityRepManager.getGridTile(y, x);
                if (t != null && t.getSprite() != null) {
                    // Tiles already at the right level are left alone, so repeated calls only
                    // touch cells whose level changed.
                    if (t.getSprite().getGreyLevel() == greyLevel) {
                        ++notModified;
                    } else {
                        t.getSprite().setGreyLevel(greyLevel);
                        ++modified;
                    }
                } else {
                    ++created;
                    IsoSprite tileSprite = IsoSprite.create(tile, true);
                    tileSprite.setGreyLevel(greyLevel);
                    tileSprite.setScale(GameAssetManager.spriteScale);
                    tileSprite.setPosition(worldX, worldY, tileSprite.getZ());
                    // The grid width is passed with the cell coordinates, so getGridTile and
                    // removeGridTile can find the tile by y and x.
                    entityRepManager.addGridTile(new TileActor(tileSprite), map.getGrid().getWidth(), y, x);
                }
            }
        }

        if (city != null) {
            VectorPool.free(city);
        }
    }

    /**
     * Shared by every instance; loadWarTiles clears it before filling it again, so repeated loads
     * do not add extra maps.
     */
    private static final Array<IntMap<String>> tileNameMaps = new Array<IntMap<String>>();

    /**
     * Appends three lookup maps in a fixed order, so their positions in tileNameMaps are 0, 1 and
     * 2. Each map first fills keys 0 to 63 with a default name, then sets a few keys to specific
     * names. Any key in that range therefore resolves to a name.
     */
    public static void initTileNameMaps() {
        IntMap<String> map = new IntMap<String>();
        tileNameMaps.add(map);
        for (int ii = 0; ii < 64; ++ii) {
            map.put(ii, "GrassPlainFront");
        }
        map.put(63, "GrassPlain");
        map.put(51, "GrassPlainFront");
        map.put(49, "GrassPlainFrontLeft");
        map.put(57, "GrassPlainLeftLeft");
        map.put(39, "GrassPlainRightRight");

        map = new IntMap<String>();
        tileNameMaps.add(map);
        for (int ii = 0; ii < 64; ++ii) {
            map.put(ii, "Golden");
        }
        map.put(63, "Golden");
        map.put(51, "GoldenFront");
        map.put(49, "GoldenFrontLeft");
        map.put(35, "GoldenFrontRight");
        map.put(57, "GoldenLeftLeft");
        map.put(39, "GoldenRightRight");

        map = new IntMap<String>();
        tileNameMaps.add(map);
        for (int ii = 0; ii < 64; ++ii) {
            map.put(ii, "StoneDirt");
        }
        map.put(12, "StoneDirtBack");
        map.put(49, "StoneDirtFrontLeft");
        map.put(35, "StoneDirtFrontRight");
    }

    /**
     * Unlike the other loaders, any mode except NO_LOAD only queues the war atlas. Tiles are built
     * only on a NO_LOAD call, which expects the atlas to be loaded by then.
     */
    public void loadWarTiles(final RepresentationManager entityRepManager, LoadMode loadMode, WarMap warMap) {
        if (loadMode != LoadMode.NO_LOAD) {
            assets.load("iso/env/WarTestTiles.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
        } else {
            tileNameMaps.clear();
            initTileNameMaps();
            TextureAtlas atlas = assets.get("iso/env/WarTestTiles.atlas");

            Array<Pair<Integer, WarTileActor>> toAnimate = new Array<Pair<Integer, WarTileActor>>();
            // Walks column by column and reads tiles[0] for the column count, so the war map needs
            // at least one row.
            for (int col = 0; col < warMap.tiles[0].length; ++col) {
                for (int row = 0; row < warMap.tiles.length; ++row) {
                    WarTile cmdTile = warMap.tiles[row][col];
                    final WarTileActor topTile = createWarTile(cmdTile, cmdTile.height);
                    if (cmdTile.height > 0) {
                        // A raised tile gets one side tile for each level from -1 up to one below
                        // its height. Example: height 2 gives side tiles at -1, 0 and 1, and only
                        // level 1 and the top tile are queued to animate.
                        for (int ii = -1; ii < cmdTile.height; ++ii) {
                            WarTileActor sideTile = createWarTile(cmdTile, ii);
                            entityRepManager.addToLayer(sideTile, LayerType.WAR_TILE_LAYERS);
                            if (ii > 0) {
                                toAnimate.add(new Pair<Integer, WarTileActor>(ii, sideTile));
                            }
                        }
                        toAnimate.add(new Pair<Integer, WarTileActor>(cmdTile.height, topTile));
                    }
                    entityRepManager.addToLayer(topTile, LayerType.WAR_TILE_LAYERS);
                }
            }

            // Shuffling before the sort means pairs the comparator ranks equal are not left in
            // grid order.
            toAnimate.shuffle();
            toAnimate.sort(new WarTileComparator());
            for (int ii = 0; ii < toAnimate.size; ++ii) {
                WarTileActor tile = toAnimate.get(ii).getSecond();
                float startY = tile.getTileY();
                float endY = startY;
                // The tile's Y is raised by 40 before its tween starts. The tween's target is the
                // original Y saved above.
                tile.setTileY(startY + 40);
                float animDuration = 1.35f;
                tile.setAnimating(true);
                Tween sequence = Tween.to(tile, 1, animDuration);
                sequence.target(endY);
                // Starts are staggered by 0.01 seconds per place in the sorted order. Example: the
                // 100th tile starts after one second.
                sequence.delay(ii * 0.01f);
                sequence.ease(Quad.IN);

                // When the sequence ends, the callback passes the tile to addToLayer again on the
                // war tile layer.
                Timeline.createSequence().push(sequence).push(Tween.call(new WarTileCallback(entityRepManager, tile)))
                        .start(entityRepManager.getTimeline());
            }
        }
    }

    /**
     * Orders pairs by tile Y ascending; when two tiles share a Y, the lower level comes first.
     */
    private class WarTileComparator implements Comparator<Pair<Integer, WarTileActor>> {

        @Override
        public int compare(Pair<Integer, WarTileActor> o1, Pair<Integer, WarTileActor> o2) {
            if (o1.getSecond().getTileY() > o2.getSecond().getTileY()) {
                return 1;
            } else if (o1.getSecond().getTileY() == o2.getSecond().getTileY()) {
                return Integer.compare(o1.getFirst(), o2.getFirst());
            }
            return -1;
        }
    }

    /**
     * Holds the manager and tile so the layer call can run later, when the tween sequence ends.
     */
    private class WarTileCallback implements TweenCallback {
        final RepresentationManager entityRepManager;
        final WarTileActor tile;

        public WarTileCallback(RepresentationManager entityRepManager, WarTileActor tile) {

            this.entityRepManager = entityRepManager;
            this.tile = tile;
        }

        @Override
        public void onEvent(int type, BaseTween<?> source) {
            entityRepManager.addToLayer(tile, LayerType.WAR_TILE_LAYERS);
        }
    }

    /**
     * Two units per height level, with heights 1 and 2 lowered by their own height. Example: 1
     * gives 1, 2 gives 2, 3 gives 6, 0 gives 0 and -1 gives -2.
     */
    public static float getWarTileOffset(int totalHeight) {
        float offset = totalHeight * 2f;
        switch (totalHeight) {
            case 1:
                offset -= 1;
                break;
            case 2:
                offset -= 2;
                break;
        }

        return offset;
    }

    private WarTileActor createWarTile(WarTile cmdTile, int height) {
        TextureAtlas atlas = assets.get("iso/env/WarTestTiles.atlas");

        // The hex uses level height plus one, so height -1 reads layer0 regions. The side name is
        // clamped to at least layer1, so heights -1 and 0 share layer1 sides.
        String tileName = "layer" + (height + 1) + "_";
        String sideTileName = "layer" + Math.max(1, height + 1) + "_";
        IsoSprite hex = IsoSprite.create(atlas.findRegion(tileName + "hex"), true);

        Array<IsoSprite> sides = new Array<IsoSprite>();
        for (int ii = 0; ii < 6; ++ii) {
            IsoSprite side = null;
            // Sides 3 and 4 get no sprite, but a null is still added so each list position matches
            // its side number minus one.
            if ((ii + 1) != 3 && (ii + 1) != 4) {
                side = IsoSprite.create(atlas.findRegion(sideTileName + "side" + (ii + 1)), true);
            }
            sides.add(side);
        }

        WarTileActor tile = new WarTileActor(cmdTile, hex, sides, height);

        float offset = getWarTileOffset(height);
        // The offset from getWarTileOffset is passed to placeAt with the tile's map coordinates.
        tile.placeAt(cmdTile.x, cmdTile.y, offset);
        return tile;
    }

}
