/*
 * Turns game state into drawable objects and screen-space widgets for a city, a battle or a war
 * map. Loaders such as loadCity, loadCombatCity, loadWarLayout and the grid load build an effect
 * for each entity from its descriptor, attach the descriptor's animations and regions, and file
 * the effect into one of the render layers that the constructor arranges in draw order. After
 * loadCity registers this object on the city, the listener callbacks add, restyle and retire
 * representations as entities change; water and wall changes are only flagged dirty and rebuilt
 * later. Each frame, update() advances the shared tween manager, rebuilds dirty walls, updates the
 * layers and re-projects the actors that follow entities, then render() draws the layers in list
 * order. dispose() unloads what the constructor and the preload helpers requested and stops
 * listening to the city.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.random.RandomSource;
import com.prirevik.common.tuple.Pair;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.PerfStats;
import com.prirevik.titanempires2.StringCache;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.effects.render.GridLayer;
import com.prirevik.titanempires2.effects.render.Layer;
import com.prirevik.titanempires2.effects.render.LayerType;
import com.prirevik.titanempires2.effects.render.RenderLayer;
import com.prirevik.titanempires2.effects.render.WarTileLayer;
import com.prirevik.titanempires2.game.GridCell;
import com.prirevik.titanempires2.game.SignpostType;
import com.prirevik.titanempires2.game.Tile;
import com.prirevik.titanempires2.game.TileGrid;
import com.prirevik.titanempires2.game.TileMap;
import com.prirevik.titanempires2.game.WarCell;
import com.prirevik.titanempires2.game.WarMap;
import com.prirevik.titanempires2.game.abilities.AbilityVisual;
import com.prirevik.titanempires2.game.data.AnimationRef;
import com.prirevik.titanempires2.game.data.AssetRef;
import com.prirevik.titanempires2.game.data.RegionRef;
import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.data.ShadowData;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.data.env.EnvEntityStats;
import com.prirevik.titanempires2.game.data.hero.HeroStats;
import com.prirevik.titanempires2.game.data.obstacles.ObstacleStats;
import com.prirevik.titanempires2.game.data.unit.ProjectileStats;
import com.prirevik.titanempires2.game.data.unit.UnitStats;
import com.prirevik.titanempires2.game.entities.Army;
import com.prirevik.titanempires2.game.entities.Battle;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.entities.CityData;
import com.prirevik.titanempires2.game.entities.Combatant;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.entities.EntityListener;
import com.prirevik.titanempires2.game.entities.EnvEntity;
import com.prirevik.titanempires2.game.entities.EnvEntityType;
import com.prirevik.titanempires2.game.entities.GameEntity;
import com.prirevik.titanempires2.game.entities.Hero;
import com.prirevik.titanempires2.game.entities.Obstacle;
import com.prirevik.titanempires2.game.entities.ObstacleEntity;
import com.prirevik.titanempires2.game.entities.Projectile;
import com.prirevik.titanempires2.game.entities.Selectable;
import com.prirevik.titanempires2.game.entities.Soldier;
import com.prirevik.titanempires2.game.entities.ProjectileType;
import com.prirevik.titanempires2.game.entities.Unit;
import com.prirevik.titanempires2.game.entities.WallDirection;
import com.prirevik.titanempires2.game.entities.WarPoint;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.game.logic.RewardLogic;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.network.messages.GameMode;
import com.prirevik.titanempires2.network.messages.QueueStatus;
import com.prirevik.titanempires2.network.messages.RewardType;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.network.messages.WarGroup;
import com.prirevik.titanempires2.network.messages.WarGroupInfo;
import com.prirevik.titanempires2.network.messages.WarLayout;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.Status;
import com.badlogic.gdx.math.Rectangle;
import com.prirevik.titanempires2.network.messages.WarMember;
import com.prirevik.titanempires2.rules.WallRules;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.widgets.FloatingTable;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.support.VectorPool;
import com.prirevik.titanempires2.tween.SingleValueAccessor;

import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps no per-entity map. Most lookups, such as getUnitRep, getBubble, setBuildingProgress and
 * refreshWallDirection, scan one layer's items in order and take the first match.
 */
public class RepresentationManager implements EntityListener {
   private static Log log = LogFactory.getLog(RepresentationManager.class);
   /**
    * Placement tiles indexed [x][y]. The first addGridTile call makes the array square using that
    * call's size; before then it is null, which getGridTile and removeGridTile tolerate.
    */
   private TileActor[][] grid;
   /**
    * Built only by addWaterPatches outside LOAD_ONLY. While it is null, render skips the stencil
    * cutout pass entirely.
    */
   private WaterPatches waterPatches;
   /**
    * The three damage-text styles are created on first use in showDamageText and then reused by
    * every later call.
    */
   private TextStyle heroTextStyle;
   private TextStyle critTextStyle;
   private TextStyle greenTextStyle;
   /**
    * While this is false, render skips the PLACEMENT layer, although update still updates that
    * layer.
    */
   private boolean placementVisible;
   /**
    * Raised when a water building is added or removed, or by markWaterDirty. render rebuilds the
    * patches once against the current view and then clears it.
    */
   private boolean waterPatchDirty;
   /**
    * Raised by wall add, remove and change events. update consumes it through rebuildWalls, so
    * several wall events before one frame cost a single rebuild.
    */
   private boolean wallsDirty;
   /**
    * While arrowsEnabled is set, selecting a wall with wallArrows set, or a WATER2 building with
    * waterArrows set, shows the purple highlighted move arrows instead of the plain ones.
    */
   private boolean wallArrows;
   private boolean waterArrows;
   private AbilityRing abilityRing;
   private BuildingRangeRep castleRangeRep;
   private EnvironmentLoader envRep;
   /**
    * These four layers are package-visible, unlike the other layers. Each one is also entered in
    * the layers list, so it is updated and drawn.
    */
   Layer groundUiLayer;
   Layer groundUi2Layer;
   Layer cloudLayer;
   Layer entityLayer;
   RepAssetManager assets;
   /**
    * Holds every actor added through addEntityActor, addFloatingActor, addOverlayActor and
    * addTileActor. It fills its parent and is inserted as the parent's first child.
    */
   private WidgetGroup rootWidget;
   private Batch2 camera;
   /**
    * Draw and update order: both methods walk this list from index 0 upward, so a later layer
    * paints over an earlier one. Only the constructor adds to it, and addToLayer picks the first
    * entry with a matching type.
    */
   private Array<RenderLayer> layers = new Array<>(true, 16);
   /**
    * Actors that follow an entity's projected screen position on each update. Delayed removal lets
    * removeActor and removeEntityActors drop entries by index inside begin/end without upsetting
    * their loops.
    */
   private DelayedRemovalArray<Pair<Entity, Actor>> entityActors = new DelayedRemovalArray<>();
   /**
    * Actors added by addFloatingActor. update still moves them but never resets their scale, so
    * the scale given to them elsewhere is kept; floating tables, for example, start at 0.
    */
   private DelayedRemovalArray<Actor> tableActors = new DelayedRemovalArray<>();
   /**
    * Actors pinned to a tile centre. The Vector2 holds the tile's column and row, which are cast
    * back to int when update looks the tile up in the city's map.
    */
   private DelayedRemovalArray<Pair<Vector2, Actor>> tileActors = new DelayedRemovalArray<>();
   /**
    * Actors drawn at an entity's position with a bottom-centre origin and the zoom scale. Unlike
    * entityActors, they always use the flat projection, even in perspective mode.
    */
   private DelayedRemovalArray<Pair<Entity, Actor>> overlayActors = new DelayedRemovalArray<>();
   /**
    * Maps each loaded war group to a WarPoint at that group's layout origin, for getGroupPoint to
    * read. It is cleared on reload and in clearAll.
    */
   private DelayedRemovalArray<Pair<WarGroup, Entity>> unitEntries = new DelayedRemovalArray<>();
   /**
    * Town-centre effects of war-group members, keyed by player id. A reloading loadWarLayout
    * disposes and removes all of them before rebuilding.
    */
   private DelayedRemovalArray<Pair<Long, RepBase>> effectPairs = new DelayedRemovalArray<>();
   /**
    * Shared tween manager, advanced once per update. Floating text, leaf tweens, the fade-outs of
    * arrows, ranges and markers, and the ability ring all run on it. onEntityRemoved kills any
    * tweens that target a removed entity.
    */
   TweenManager timeline = new TweenManager();
   /**
    * Reciprocal of the camera zoom, set only in update. It starts at 0, so an actor added through
    * addEntityActor before the first update is scaled to 0 until that update runs.
    */
   private float zoomScale = 0.0F;
   private City city;
   /**
    * War-map mode. It adds the WAR_TILE_LAYERS layer, projects entity actors through
    * perspectiveToScreen, and lets a selected WarPoint show a point marker.
    */
   private boolean perspective;
   private TextureAtlas waterTilesAtlas;
   private boolean arrowsEnabled = true;
   private boolean castleRangeEnabled = false;
   private Texture waterTexture;
   /**
    * Projectile atlases queued by addProjectileAtlas. The list is kept to skip duplicates and so
    * that dispose can unload each path.
    */
   private Array<String> loadedAtlasPaths = new Array<>(true, 16);
   /**
    * Descriptors queued by preloadDescriptor. They are compared by identity and unloaded in
    * dispose.
    */
   private Array<RepDescriptor> loadedStyles = new Array<>(true, 16);
   private Random random = new Random();
   /**
    * The free-standing target and ring made by addCastleRange. setRangePosition moves the target,
    * and setRangeAlpha shows or hides the ring.
    */
   private Entity rangeTarget = null;
   private BaseEffect rangeRep = null;
   /**
    * Counts reports of a missing map or wall position in getWallDirection. Reporting stops after
    * two, so repeated failures do not keep reaching the reporter.
    */
   private int mapErrorCount = 0;
   private UiSkin skin;
   private TextureAtlas uiAtlas;
   private TextureAtlas shadowsAtlas;
   private RenderLayer debugGroundLayer;
   private RenderLayer dynamicWaterLayer;
   private RenderLayer groundPatchLayer;
   private Layer placementLayer;
   private RenderLayer shadowLayer;
   private GridLayer gridLayer;
   private Layer groundParticleLayer;
   private Layer bubbleLayer;
   private Layer particleLayer;
   private Layer aboveEntityParticleLayer;

   /**
    * The perspective flag selects the war-map layer set and projection. Order matters here:
    * atlases must be loaded before the grid layer looks up its regions, and the order of the
    * layers list filled at the end is the draw order.
    */
   public RepresentationManager(RepAssetManager assets, Batch2 camera, Group parent, UiSkin skin, boolean perspective) {
      this.assets = assets;
      this.envRep = new EnvironmentLoader(assets, camera);
      this.camera = camera;
      this.perspective = perspective;
      // A null skin is logged together with a new Exception, so the log carries a stack trace, and
      // construction then continues.
      if(skin == null) {
         Gdx.app.error("RepresentationManager", "skin is null", new Exception());
      }

      this.rootWidget = new WidgetGroup();
      this.rootWidget.setFillParent(true);
      this.skin = skin;
      // Inserting before the existing first child puts this widget first in draw order, so entity
      // labels appear beneath any UI already in the parent.
      if(parent.getChildren().size > 0) {
         parent.addActorBefore(parent.getChildren().first(), this.rootWidget);
      } else {
         parent.addActor(this.rootWidget);
      }

      // Must come before the GridLayer line below, which reads regions from uiAtlas.
      this.initAtlases();
      this.debugGroundLayer = new Layer(LayerType.DEBUG_GROUND, assets);
      this.dynamicWaterLayer = new Layer(LayerType.DYNAMIC_WATER, assets);
      this.groundPatchLayer = new Layer(LayerType.GROUND_PATCHES, assets);
      this.placementLayer = new Layer(LayerType.PLACEMENT, assets);
      this.shadowLayer = new Layer(LayerType.SHADOWS, assets);
      this.groundUiLayer = new Layer(LayerType.GROUND_UI, assets);
      // The grid layer shows green or red regions depending on the validity flag passed to
      // setGridArea.
      this.gridLayer = new GridLayer(this.uiAtlas.findRegion("Grid_Green"), this.uiAtlas.findRegion("Grid_Red"));
      this.groundUi2Layer = new Layer(LayerType.GROUND_UI2, assets);
      this.groundParticleLayer = new Layer(LayerType.PARTICLES_GROUND, assets);
      this.entityLayer = new Layer(LayerType.ENTITIES, assets);
      this.bubbleLayer = new Layer(LayerType.BUBBLES, assets);
      this.particleLayer = new Layer(LayerType.PARTICLES, assets);
      this.aboveEntityParticleLayer = new Layer(LayerType.PARTICLES_ABOVE_ENTITIES, assets);
      this.cloudLayer = new Layer(LayerType.CLOUDS, assets);
      // From here on, list order is draw order. It runs: base water and ripples, war tiles
      // (perspective mode only), main environment and waterfalls, ground decals, placement,
      // shadows, ground UI and grid, entities, bubbles, particles, and finally clouds on top.
      this.layers.add(new Layer(LayerType.BASE_WATER_LAYER, assets));
      this.layers.add(new Layer(LayerType.RIPPLE_LAYER, assets));
      if(perspective) {
         // getWarPointRep checks for this layer type to tell whether the manager is in war-map
         // mode.
         this.layers.add(new WarTileLayer(LayerType.WAR_TILE_LAYERS, assets));
      }

      this.layers.add(new Layer(LayerType.MAIN_ENV_LAYER, assets));
      this.layers.add(new Layer(LayerType.WATERFALL_LAYER, assets));
      this.layers.add(this.debugGroundLayer);
      this.layers.add(this.dynamicWaterLayer);
      this.layers.add(this.groundPatchLayer);
      this.layers.add(this.placementLayer);
      this.layers.add(this.shadowLayer);
      this.layers.add(this.groundUiLayer);
      this.layers.add(this.gridLayer);
      this.layers.add(this.groundUi2Layer);
      this.layers.add(this.groundParticleLayer);
      this.layers.add(this.entityLayer);
      this.layers.add(this.bubbleLayer);
      this.layers.add(this.particleLayer);
      this.layers.add(this.aboveEntityParticleLayer);
      this.layers.add(this.cloudLayer);
   }

   public RepresentationManager(RepAssetManager assets, Batch2 camera, Group parent, UiSkin skin) {
      // Flat, non-perspective variant.
      this(assets, camera, parent, skin, false);
   }

   /**
    * Queues the shared shadow, UI and water-tile atlases and the water texture, then blocks in
    * finishLoading so the getters below can read them synchronously.
    */
   protected void initAtlases() {
      this.assets.loadAsset("iso/misc/Shadows.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
      this.assets.loadAsset("iso/misc/UI.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
      this.assets.loadAsset("iso/env/WaterTiles.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
      EnvironmentLoader.preloadWaterTexture(this.assets);
      this.assets.finishLoading();
      this.shadowsAtlas = this.assets.getAsset("iso/misc/Shadows.atlas", TextureAtlas.class);
      this.uiAtlas = this.assets.getAsset("iso/misc/UI.atlas", TextureAtlas.class);
      this.waterTilesAtlas = this.assets.getAsset("iso/env/WaterTiles.atlas", TextureAtlas.class);
      // The water texture is fetched untyped by path and cast. addWaterPatches builds WaterPatches
      // from it later.
      this.waterTexture = (Texture)this.assets.get("iso/env/WaterGround3.png");
   }

   /**
    * Adds representations for units already deployed in the battle and marks them as in combat.
    * Unless mode is NO_LOAD, it then queues the shared projectile and rubble atlases plus the
    * descriptor of every unit type and hero in the army, so assets for later deployments are
    * already loading.
    */
   public void loadCombatCity(Battle battle, Army army, LoadMode mode) {
      PerfStats.start("RepresentationManager.loadCombatCity deployedUnits:" + mode);
      Iterator<Unit> units = battle.getDeployedUnits().iterator();

      try {
         while(units.hasNext()) {
            Unit unit = units.next();
            // Heroes go through addHero for the larger hero scale and the rarity-glow shadow;
            // every other unit takes the plain unit path.
            if(unit instanceof Hero) {
               this.addHero((Hero)unit, mode, true);
            } else {
               this.addUnit(unit, mode, true);
            }

            this.addUnitMarker(unit, mode, true);
         }
      } finally {
         // Called in finally, so the iterator is closed even when building a representation
         // throws.
         ResourceCloser.close(units);
      }

      if(mode != LoadMode.NO_LOAD) {
         this.addProjectileAtlas("iso/projectiles/GenericProjectiles.atlas");
         this.addProjectileAtlas("iso/buildings/Rubble.atlas");
         Iterator<UnitType2> unitTypes = army.getRoster().getUnitTypes().iterator();

         try {
            while(unitTypes.hasNext()) {
               UnitType2 type = unitTypes.next();
               // The descriptor depends on both the unit type and the army's level for that type,
               // so one type at two levels means two descriptors.
               this.preloadDescriptor(UnitStats.getRep(type, army.getUnitLevel(type)));
            }
         } finally {
            ResourceCloser.close(unitTypes);
         }

         Iterator<Hero> heroes = army.getHeroes().iterator();

         try {
            while(heroes.hasNext()) {
               this.preloadDescriptor(HeroStats.getRep(heroes.next().getType()));
            }
         } finally {
            ResourceCloser.close(heroes);
         }
      }

      PerfStats.end("RepresentationManager.loadCombatCity deployedUnits:" + mode);
   }

   private void addUnitMarker(Unit unit, LoadMode mode, boolean deployed) {
      if(mode != LoadMode.NO_LOAD && deployed) {
      }

   }

   /**
    * Entry point for a city view. It remembers the city and listens to it, then builds, in this
    * order, units, buildings, obstacles, the environment, the optional castle range, particles and
    * water patches. The casts require cityData to be a City whose buildings are BuildingEntity and
    * whose obstacles are ObstacleEntity.
    */
   public void loadCity(CityData cityData, LoadMode mode, boolean loadEnvironment, boolean showRange) {
      PerfStats.start("RepresentationManager.loadCity:" + mode);
      this.city = (City)cityData;
      // From here on, entity events on this city reach the listener methods below; dispose removes
      // the listener again.
      this.city.addListener(this);
      PerfStats.start("RepresentationManager.loadCity units:" + mode);
      Iterator<Combatant> units = cityData.getUnits().iterator();

      try {
         while(units.hasNext()) {
            Combatant unit = units.next();
            if(unit instanceof Hero) {
               this.addHero((Hero)unit, mode, false);
            } else {
               this.addUnit((Unit)unit, mode, false);
            }
         }
      } finally {
         ResourceCloser.close(units);
      }

      PerfStats.end("RepresentationManager.loadCity units:" + mode);
      PerfStats.start("RepresentationManager.loadCity buildings:" + mode);
      Iterator<Building> buildings = cityData.getBuildings().iterator();

      try {
         while(buildings.hasNext()) {
            this.addBuilding((BuildingEntity)buildings.next(), mode);
         }
      } finally {
         ResourceCloser.close(buildings);
      }

      PerfStats.end("RepresentationManager.loadCity buildings:" + mode);
      PerfStats.start("RepresentationManager.loadCity obstacles:" + mode);
      Iterator<Obstacle> obstacles = cityData.getObstacles().iterator();

      try {
         while(obstacles.hasNext()) {
            this.addObstacle((ObstacleEntity)obstacles.next(), mode);
         }
      } finally {
         ResourceCloser.close(obstacles);
      }

      PerfStats.end("RepresentationManager.loadCity obstacles:" + mode);
      PerfStats.start("RepresentationManager.loadCity env:" + mode);
      this.envRep.createEnvironment((City)cityData, this, mode, loadEnvironment);
      // showRange adds the movable castle range ring, which starts hidden.
      if(showRange) {
         this.addCastleRange(mode);
      }

      PerfStats.end("RepresentationManager.loadCity env:" + mode);
      PerfStats.start("Representationmanager.loadCity particles:" + mode);
      this.preloadParticles(cityData, mode);
      PerfStats.end("Representationmanager.loadCity particles:" + mode);
      // Water patches come last and are skipped in LOAD_ONLY; render draws them only once they
      // exist.
      this.addWaterPatches(cityData, mode);
      PerfStats.end("RepresentationManager.loadCity:" + mode);
   }

   /**
    * The ring targets a new EnvEntity bound to the city rather than a building, so
    * setRangePosition can move it anywhere.
    */
   private void addCastleRange(LoadMode mode) {
      RepDescriptor descriptor = new RepDescriptor("iso/misc/UI.atlas:building_range_white");
      this.rangeTarget = new EnvEntity(this.city);
      this.rangeRep = this.addRangeRep(this.rangeTarget, descriptor, mode);
      if(mode != LoadMode.LOAD_ONLY) {
         // The ring starts fully transparent; setRangeAlpha(true) shows it at alpha 1.
         this.rangeRep.setAlpha(0.0F);
         this.groundUiLayer.add(this.rangeRep);
      }

   }

   /**
    * Returns null when the descriptor cannot be loaded in this mode. Regions are attached with
    * repeat set, as for building range rings.
    */
   private BaseEffect addRangeRep(Entity target, RepDescriptor descriptor, LoadMode mode) {
      RangeEffect rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new RangeEffect(this.skin, this, target);
         this.addEffectAssets(rep, descriptor, true);
      }

      return rep;
   }

   public void setRangeAlpha(boolean visible) {
      if(this.rangeRep != null) {
         this.rangeRep.setAlpha(visible ? 1.0F : 0.0F);
      }

   }

   /**
    * Does nothing until addCastleRange has created the target.
    */
   public void setRangePosition(Vector3 position) {
      if(this.rangeTarget != null) {
         this.rangeTarget.setPosition(position);
      }

   }

   /**
    * Only the town-centre explosion buildup particle is queued here, and NO_LOAD skips even that.
    */
   private void preloadParticles(CityData cityData, LoadMode mode) {
      if(mode != LoadMode.NO_LOAD) {
         this.assets.loadParticle(ParticleType.Effect_TownCenterExplosion_Buildup);
      }

   }

   /**
    * With reload set, it disposes and removes every member town-centre effect, forgets the group
    * points and disposes the shadow layer, then loads the groups again. Without reload, the
    * environment is loaded after the groups instead. Groups marked UNASSIGNED are skipped either
    * way.
    */
   public void loadWarLayout(WarLayout layout, LoadMode mode, boolean reload) {
      if(reload) {
         // begin/end defers removeValue until the loop ends, so removing from the same array while
         // iterating it is allowed.
         this.effectPairs.begin();
         for(Pair<Long, RepBase> pair : this.effectPairs) {
            pair.getSecond().dispose(this.assets);
            this.entityLayer.remove(pair.getSecond());
            this.effectPairs.removeValue(pair, true);
         }

         this.effectPairs.end();
         this.unitEntries.clear();
         // The group slot shadows live in the shadow layer, so that layer is disposed along with
         // the effects they belong to.
         this.shadowLayer.dispose(this.assets);
      }

      for(WarGroupInfo group : layout.groups) {
         if(group.group != WarGroup.UNASSIGNED) {
            this.loadWarGroup(layout.status, group, mode);
         }
      }

      if(!reload) {
         this.envRep.loadEnvironment(this, mode);
      }

   }

   /**
    * Loads the war tiles through the environment loader, then walks every cell column by column
    * and adds a town-centre badge for each cell that holds a point.
    */
   public void loadWarMap(LoadMode mode, WarMap map) {
      this.envRep.loadWarTiles(this, mode, map);

      for(int x = 0; x < map.cells.length; ++x) {
         for(int y = 0; y < map.cells[x].length; ++y) {
            WarCell cell = map.cells[x][y];
            if(cell.point != null) {
               WarPoint point = cell.point;
               this.addPointBadge(mode, point, true);
               this.addPointMarker(mode, point);
            }
         }
      }

   }

   private void addPointMarker(LoadMode mode, WarPoint point) {
   }

   /**
    * Fills up to 14 slots per side, in two rows of 7. A member slot gets a shadow plus a
    * town-centre effect. While the status is NOT_QUEUED or QUEUED, empty own-side slots still get
    * shadows, yellow for slots below the group size. Opponents appear only for other statuses.
    */
   public void loadWarGroup(QueueStatus status, WarGroupInfo info, LoadMode mode) {
      for(int slot = 0; slot < 14; ++slot) {
         if(slot < info.members.size()) {
            this.addGroupSlot(mode, info.group, true, slot, false);
            WarMember member = info.members.get(slot);
            this.addGroupSlotEffect(mode, info.group, true, member.townCenterLevel.intValue(), slot, member.player.id.longValue());
         } else if(status == QueueStatus.NOT_QUEUED || status == QueueStatus.QUEUED) {
            boolean filled = slot < info.size.intValue();
            this.addGroupSlot(mode, info.group, true, slot, filled);
         }

         // This runs for every slot below the opponent count, whatever the own-side branch above
         // did, so the back side fills independently.
         if(status != QueueStatus.NOT_QUEUED && status != QueueStatus.QUEUED && slot < info.opponents.size()) {
            this.addGroupSlot(mode, info.group, false, slot, false);
            WarMember opponent = info.opponents.get(slot);
            this.addGroupSlotEffect(mode, info.group, false, opponent.townCenterLevel.intValue(), slot, opponent.player.id.longValue());
         }
      }

      // The group's origin point is recorded for getGroupPoint, except in LOAD_ONLY.
      if(mode != LoadMode.LOAD_ONLY) {
         GroupSlotLayout layout = GroupSlotLayouts.LAYOUTS.get(info.group);
         WarPoint point = new WarPoint();
         point.setPosition(layout.origin);
         this.unitEntries.add(new Pair<>(info.group, point));
      }

   }

   /**
    * Scans the whole list and keeps the last match, so a group entered twice resolves to its
    * newest point. Returns null when the group was never loaded.
    */
   public Entity getGroupPoint(WarGroup group) {
      Entity point = null;

      for(Pair<WarGroup, Entity> pair : this.unitEntries) {
         point = pair.getFirst() == group ? pair.getSecond() : point;
      }

      return point;
   }

   /**
    * Places one slot shadow: start at the group origin, shift vertically by the front or back
    * offset, then shift across by column. Example, slot 9 on the front side: x grows by 2 column
    * spacings and y by rowOffset. On the back side, y drops by rowOffset instead, which mirrors
    * the second row.
    */
   private void addGroupSlot(LoadMode mode, WarGroup group, boolean front, int slot, boolean highlighted) {
      String region = highlighted ? "WAR_SHADOW_YELLOW" : "WAR_SHADOW";
      // The region is requested before the mode check, so LOAD_ONLY still asks for the shadow
      // atlas region.
      EffectOwner owner = this.assets.getRegion("iso/misc/Shadows.atlas", region, EdgeStyle.NONE, false, mode);
      if(mode != LoadMode.LOAD_ONLY) {
         Vector3 position = VectorPool.obtain3();
         GroupSlotLayout layout = GroupSlotLayouts.LAYOUTS.get(group);
         position.set(layout.origin);
         if(front) {
            position.add(0.0F, layout.frontOffset, 0.0F);
         } else {
            position.add(0.0F, layout.backOffset, 0.0F);
         }

         // slots 7 and up form a second row
         if(slot >= 7) {
            if(front) {
               position.add((float)(slot - 7) * layout.columnSpacing, layout.rowOffset, 0.0F);
            } else {
               position.add((float)(slot - 7) * layout.columnSpacing, -layout.rowOffset, 0.0F);
            }
         } else {
            position.add((float)slot * layout.columnSpacing, 0.0F, 0.0F);
         }

         WarPoint point = new WarPoint();
         point.setPosition(position);
         // The pooled vector goes back to the pool once the point has been positioned and must not
         // be used after this.
         VectorPool.free(position);
         if(mode != LoadMode.LOAD_ONLY) {
            ShadowRep shadow = new ShadowRep(this, point, owner, false, true);
            // Slot shadows are white at full alpha, unlike entity shadows from createShadow, which
            // use half alpha.
            shadow.setColor(1, 1, 1, 1.0F);
            shadow.setScale(layout.scale, layout.scale);
            this.shadowLayer.add(shadow);
         }
      }

   }

   /**
    * Shows a half-size town centre of the point's level, using the WAR_V2 biome art, over a
    * war-map point.
    */
   private void addPointBadge(LoadMode mode, WarPoint point, boolean unused) {
      WarPointRep rep = this.createWarPointRep(point, BuildingStats.getRep(BuildingType.TOWN_CENTER, point.getLevel(), Biome.WAR_V2), true, mode);
      if(mode != LoadMode.LOAD_ONLY) {
         rep.setScale(0.5F, 0.5F);
         this.entityLayer.add(rep);
      }

   }

   /**
    * Uses the same position steps as addGroupSlot, so the member's town centre stands on the
    * matching slot shadow. Its art is the WAR-biome town centre at the member's level, and it is
    * keyed by player id in effectPairs for the next reload.
    */
   private void addGroupSlotEffect(LoadMode mode, WarGroup group, boolean front, int townCenterLevel, int slot, long playerId) {
      Vector3 position = VectorPool.obtain3();
      GroupSlotLayout layout = GroupSlotLayouts.LAYOUTS.get(group);
      position.set(layout.origin);
      if(front) {
         position.add(0.0F, layout.frontOffset, 0.0F);
      } else {
         position.add(0.0F, layout.backOffset, 0.0F);
      }

      if(slot >= 7) {
         if(front) {
            position.add((float)(slot - 7) * layout.columnSpacing, layout.rowOffset, 0.0F);
         } else {
            position.add((float)(slot - 7) * layout.columnSpacing, -layout.rowOffset, 0.0F);
         }
      } else {
         position.add((float)slot * layout.columnSpacing, 0.0F, 0.0F);
      }

      WarPoint point = new WarPoint();
      point.setPosition(position);
      VectorPool.free(position);
      BaseEffect rep = this.createEffect(point, BuildingStats.getRep(BuildingType.TOWN_CENTER, townCenterLevel, Biome.WAR), false, mode);
      if(mode != LoadMode.LOAD_ONLY) {
         rep.setScale(layout.scale, layout.scale);
         this.entityLayer.add(rep);
         this.effectPairs.add(new Pair<>(playerId, rep));
      }

   }

   /**
    * Builds the patches from the city, camera and water texture; LOAD_ONLY creates nothing.
    */
   public void addWaterPatches(CityData cityData, LoadMode mode) {
      if(mode != LoadMode.LOAD_ONLY) {
         this.waterPatches = new WaterPatches((City)cityData, this.camera, this.waterTexture);
      }

   }

   /**
    * Loads the hero's descriptor and, if it is ready, builds the effect, attaches assets before
    * calling initialize, applies the hero scale and adds a rarity-glow shadow. inCombat is passed
    * to the effect unchanged.
    */
   private void addHero(Hero hero, LoadMode mode, boolean inCombat) {
      RepDescriptor descriptor = HeroStats.getRep(hero.getType());
      if(this.assets.loadDescriptor(descriptor, mode)) {
         HeroEffects rep = new HeroEffects(this, hero, this.skin, inCombat);
         this.addEffectAssets(rep, descriptor);
         rep.initialize();
         float scale = this.getHeroScale(hero.getType());
         rep.setScale(scale, scale);
         this.entityLayer.add(rep);
         this.addHeroShadow(hero);
      }

   }

   /**
    * Example: an ordinary hero type gets a base scale of SCALE × 1.0 from getBaseUnitScale, so
    * this returns 1.25 × SCALE.
    */
   public float getHeroScale(UnitType2 type) {
      return 1.25F * this.getUnitScale(type);
   }

   /**
    * Same steps as addHero, but with the unit scale and a plain circle shadow. Heroes and units
    * share the HeroEffects class.
    */
   private void addUnit(Unit unit, LoadMode mode, boolean inCombat) {
      RepDescriptor descriptor = UnitStats.getRep(unit.getType(), unit.getLevel());
      if(this.assets.loadDescriptor(descriptor, mode)) {
         HeroEffects rep = new HeroEffects(this, unit, this.skin, inCombat);
         this.addEffectAssets(rep, descriptor);
         rep.initialize();
         float scale = this.getUnitScale(unit.getType());
         rep.setScale(scale, scale);
         this.addUnitShadow(unit);
         this.entityLayer.add(rep);
      }

   }

   /**
    * applyAssetScale multiplies by the asset manager's SCALE; shadows pass false, so their size
    * does not follow it. Example with false: a non-hero, non-dragon type gives 0.78, and
    * ICE_DRAGON gives 1.35.
    */
   private float getBaseUnitScale(UnitType2 type, boolean applyAssetScale) {
      float base;
      if(applyAssetScale) {
         base = RepAssetManager.SCALE;
      } else {
         base = 1.0F;
      }

      float scale;
      switch(type) {
      case ICE_DRAGON:
         scale = base * 1.35F;
         break;
      case DRAGON:
      case ACOLYTE:
         scale = base * 1.0F;
         break;
      default:
         scale = HeroStats.isHero(type) ? base * 1.0F : base * 0.78F;
         break;
      }

      return scale;
   }

   private float getUnitScale(UnitType2 type) {
      return this.getBaseUnitScale(type, true);
   }

   /**
    * Scale grows with distance from the world origin, normalised by the map's half diagonal.
    * Example: map size 40 gives half-size 20 and maxDistance about 28.28. An obstacle at (10, 10)
    * lies 14.14 away, so distance is 0.5 and the lerp gives 1.025; a ROCK_2X2 multiplies that by
    * 1.33, to about 1.36. A position beyond the half diagonal pushes the lerp past 1.2.
    */
   private float getObstacleScale(ObstacleEntity obstacle) {
      TileMap map = obstacle.getCity().getTileMap();
      float halfWidth = map.getSize() / 2.0F;
      float halfHeight = map.getSize() / 2.0F;
      float maxDistance = (float)Math.sqrt(halfHeight * halfHeight + halfWidth * halfWidth);
      // obstacles grow slightly towards the edge of the map
      float distance = obstacle.getPosition().len() / maxDistance;
      float typeScale = 1.0F;
      switch(obstacle.getType()) {
      case ROCK_2X2:
      case ROCK_2X2_2:
      case ROCK_2X2_3:
      case PARCHMENT_BUNDLE:
         typeScale = 1.33F;
         break;
      case CART:
         typeScale = 0.85F;
         break;
      case TREE_3X3_3_A:
         typeScale = 0.75F;
         break;
      default:
         break;
      }

      return typeScale * MathUtils.lerp(0.85F, 1.2F, distance);
   }

   /**
    * Only obstacle types with an entry in the shadow table get a shadow. The table's offsets are
    * in tiles and are converted using the camera's tile width and height.
    */
   private void addObstacleShadow(ObstacleEntity obstacle) {
      ShadowData data = ObstacleShadows.SHADOWS.get(obstacle.getType());
      if(data != null) {
         ShadowRep shadow = this.createShadow(obstacle);
         this.shadowLayer.add(shadow);
         float scale = this.getObstacleScale(obstacle);
         shadow.setScale(data.scaleX * scale, scale * data.scaleY);
         shadow.setOffset(data.offsetX * this.camera.tileWidth, data.offsetY * this.camera.tileHeight);
         shadow.setColor(1, 1, 1, data.alpha);
      }

   }

   // shadow size and offset per building type and level
   private void addBuildingShadow(BuildingEntity building) {
      // Defaults are offsetX -0.15 and offsetY 0 for types that set offsets directly. Types that
      // set baseOffsetX or baseOffsetY copy them into offsetX/offsetY after their inner switch,
      // which replaces those defaults with -0.1 and 0 unless a level overrides them. region starts
      // as BuildingShadow, so a type that switches region for only some levels keeps
      // BuildingShadow for the rest.
      float offsetY = 0.0F;
      float offsetX = -0.15F;
      float baseOffsetY = -0.0F;
      float baseOffsetX = -0.1F;
      String region = "BuildingShadow";
      float scaleY;
      float scaleX;
      switch(building.getType()) {
      // Example: a level 3 tavern uses scale 0.55 with offsets (-0.1, 0.05) in tiles. Levels
      // beyond 8 fall to the 0.5 default scale with zero X offset.
      case TITAN_TAVERN:
         switch(building.getLevel()) {
         case 1:
            offsetX = -0.05F;
            offsetY = 0.05F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         case 2:
         case 3:
            scaleX = 0.55F;
            offsetY = 0.05F;
            scaleY = 0.55F;
            offsetX = -0.1F;
            break;
         case 4:
         case 5:
            scaleX = 0.55F;
            scaleY = 0.55F;
            offsetX = -0.05F;
            break;
         case 6:
         case 7:
            offsetY = -0.05F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         case 8:
            offsetY = -0.05F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         region = "BuildingShadow";
         break;
      case TOWN_CENTER:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
            scaleY = 0.72F;
            offsetX = -0.4F;
            scaleX = 0.72F;
            break;
         case 5:
            scaleY = 0.76F;
            offsetX = -0.4F;
            scaleX = 0.76F;
            break;
         case 6:
            scaleX = 0.9F;
            offsetY = -0.1F;
            scaleY = 0.9F;
            break;
         case 7:
         case 8:
         case 9:
            scaleY = 1.0F;
            scaleX = 1.0F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         region = "BuildingShadow";
         break;
      // Gold mine levels 1 to 9 share one shape, and offsetX comes from baseOffsetX. So level 3
      // gives scale 0.6 with offsets (-0.1, 0.1).
      case GOLD_MINE:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            scaleY = 0.6F;
            offsetY = 0.1F;
            scaleX = 0.6F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      case GOLD_STORAGE:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
            scaleY = 0.56F;
            scaleX = 0.56F;
            break;
         case 5:
            scaleY = 0.6F;
            offsetY = -0.01F;
            scaleX = 0.6F;
            break;
         case 6:
         case 7:
            scaleY = 0.7F;
            offsetX = -0.18F;
            offsetY = 0.02F;
            scaleX = 0.7F;
            break;
         case 8:
            scaleY = 0.72F;
            offsetX = -0.18F;
            offsetY = 0.02F;
            scaleX = 0.72F;
            break;
         case 9:
            scaleY = 0.73F;
            offsetX = -0.18F;
            offsetY = -0.02F;
            scaleX = 0.73F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         region = "BuildingShadow";
         break;
      case STONE_QUARRY:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            scaleY = 0.55F;
            baseOffsetX = -0.3F;
            offsetY = 0.095F;
            scaleX = 0.55F;
            break;
         case 6:
         case 7:
         case 8:
            scaleY = 0.73F;
            offsetY = 0.03F;
            scaleX = 0.73F;
            break;
         case 9:
            scaleY = 0.75F;
            offsetY = 0.03F;
            scaleX = 0.75F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      case STONE_STORAGE:
         switch(building.getLevel()) {
         case 1:
            scaleY = 0.4F;
            scaleX = 0.4F;
            offsetY = -0.0F;
            break;
         case 2:
         case 3:
         case 4:
            offsetY = -0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         case 5:
            scaleY = 0.6F;
            scaleX = 0.6F;
            offsetY = -0.0F;
            break;
         case 6:
         case 7:
         case 8:
         case 9:
            offsetY = -0.05F;
            scaleX = 0.7F;
            baseOffsetX = -0.15F;
            scaleY = 0.7F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      case ESSENCE_MILL:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            scaleY = 0.6F;
            offsetY = -0.015F;
            scaleX = 0.6F;
            break;
         case 6:
         case 7:
            scaleY = 0.7F;
            offsetY = 0.1F;
            scaleX = 0.7F;
            break;
         case 8:
         case 9:
         case 10:
            scaleY = 0.72F;
            offsetX = -0.125F;
            offsetY = 0.05F;
            scaleX = 0.72F;
            break;
         case 11:
         case 12:
         case 13:
         case 14:
            offsetY = 0.1F;
            scaleX = 0.75F;
            offsetX = -0.1F;
            scaleY = 0.75F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         region = "BuildingShadow";
         break;
      case ESSENCE_STORAGE:
         switch(building.getLevel()) {
         case 1:
            scaleX = 1.15F;
            scaleY = 1.05F;
            offsetX = -0.12F;
            offsetY = 0.07F;
            break;
         case 2:
         case 3:
         case 4:
         case 5:
            scaleX = 1.5F;
            scaleY = 1.5F;
            offsetY = 0.05F;
            break;
         case 6:
         case 7:
            scaleX = 1.5F;
            scaleY = 1.5F;
            offsetX = -0.11F;
            offsetY = 0.03F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         // Essence storage uses the circle region at scales above 1, where the building-region
         // types use scales below 1.
         region = "CircleShadow";
         break;
      // Cannon copies both base offsets. Example, level 1: scale 0.32 with offsets (-0.05, 0.05).
      case CANNON:
         switch(building.getLevel()) {
         case 1:
            scaleY = 0.32F;
            baseOffsetX = -0.05F;
            baseOffsetY = 0.05F;
            scaleX = 0.32F;
            break;
         case 2:
         case 3:
            scaleY = 0.45F;
            baseOffsetY = 0.025F;
            scaleX = 0.45F;
            break;
         case 4:
            scaleY = 0.48F;
            scaleX = 0.48F;
            break;
         case 5:
            scaleY = 0.4F;
            baseOffsetX = -0.075F;
            baseOffsetY = 0.01F;
            scaleX = 0.4F;
            break;
         case 6:
            scaleY = 0.46F;
            baseOffsetX = -0.075F;
            baseOffsetY = 0.03F;
            scaleX = 0.46F;
            break;
         default:
            baseOffsetY = 0.0F;
            baseOffsetX = 0.0F;
            scaleX = 0.5F;
            scaleY = 0.5F;
            break;
         }

         offsetY = baseOffsetY;
         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      case ARCHER_TOWER:
         switch(building.getLevel()) {
         case 1:
            scaleY = 0.52F;
            baseOffsetX = -0.075F;
            scaleX = 0.52F;
            break;
         case 2:
         case 3:
            scaleY = 0.62F;
            baseOffsetX = -0.125F;
            scaleX = 0.62F;
            break;
         case 4:
            scaleY = 0.68F;
            scaleX = 0.68F;
            break;
         case 5:
         case 6:
            scaleY = 0.625F;
            baseOffsetX = -0.13F;
            baseOffsetY = 0.025F;
            scaleX = 0.625F;
            break;
         default:
            baseOffsetY = 0.0F;
            baseOffsetX = 0.0F;
            scaleX = 0.5F;
            scaleY = 0.5F;
            break;
         }

         offsetY = baseOffsetY;
         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      case CATAPULT:
         switch(building.getLevel()) {
         case 1:
            scaleY = 0.32F;
            baseOffsetX = -0.08F;
            scaleX = 0.32F;
            break;
         case 2:
            scaleY = 0.35F;
            scaleX = 0.35F;
            break;
         case 3:
            scaleY = 0.45F;
            baseOffsetX = -0.14F;
            scaleX = 0.45F;
            break;
         case 4:
            baseOffsetX = -0.11F;
            baseOffsetY = -0.05F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         case 5:
         case 6:
            scaleY = 0.48F;
            baseOffsetX = -0.14F;
            scaleX = 0.48F;
            break;
         default:
            baseOffsetY = 0.0F;
            baseOffsetX = 0.0F;
            scaleX = 0.5F;
            scaleY = 0.5F;
            break;
         }

         offsetY = baseOffsetY;
         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      // Levels 5 and 6 switch to the circle region; lower levels keep the building region set at
      // the top of the method and change only size and offsets.
      case LIGHTNING_TOWER:
         switch(building.getLevel()) {
         case 1:
            scaleY = 0.24F;
            baseOffsetX = -0.04F;
            scaleX = 0.24F;
            break;
         case 2:
            scaleY = 0.32F;
            baseOffsetX = -0.05F;
            offsetY = -0.03F;
            scaleX = 0.32F;
            break;
         case 3:
            baseOffsetX = -0.08F;
            scaleY = 0.47F;
            scaleX = 0.47F;
            offsetY = -0.0F;
            break;
         case 4:
            scaleY = 0.52F;
            baseOffsetX = -0.09F;
            offsetY = -0.02F;
            scaleX = 0.52F;
            break;
         case 5:
            region = "CircleShadow";
            scaleX = 1.75F;
            scaleY = 1.5F;
            break;
         case 6:
            region = "CircleShadow";
            scaleX = 2.0F;
            scaleY = 1.9F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         // offsetY is not copied from baseOffsetY here, so it keeps the level's own value, or 0.
         offsetX = baseOffsetX;
         break;
      case FIREBALL_TOWER:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
            scaleX = 1.6F;
            scaleY = 1.4F;
            offsetY = 0.02F;
            break;
         case 5:
            scaleX = 1.75F;
            scaleY = 1.5F;
            baseOffsetX = -0.13F;
            offsetY = -0.06F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         offsetX = baseOffsetX;
         region = "CircleShadow";
         break;
      // Levels 6 to 9 switch to the circle region; levels 1 to 5 keep the building region set at
      // the top of the method.
      case BARRACKS:
         switch(building.getLevel()) {
         case 1:
            scaleY = 0.51F;
            offsetX = -0.38F;
            offsetY = 0.18F;
            scaleX = 0.51F;
            break;
         case 2:
         case 3:
         case 4:
         case 5:
            scaleY = 0.68F;
            offsetX = -0.05F;
            offsetY = 0.02F;
            scaleX = 0.68F;
            break;
         case 6:
         case 7:
         case 8:
         case 9:
            region = "CircleShadow";
            scaleX = 2.1F;
            scaleY = 1.8F;
            offsetX = -0.14F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         break;
      case EMPIRE_CASTLE:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
            offsetX = -0.09F;
            offsetY = -0.015F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         case 4:
         case 5:
            scaleY = 0.52F;
            offsetY = -0.02F;
            scaleX = 0.52F;
            break;
         case 6:
         case 7:
         case 8:
            scaleY = 0.55F;
            offsetX = -0.24F;
            offsetY = -0.02F;
            scaleX = 0.55F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         region = "BuildingShadow";
         break;
      case RESEARCH:
         switch(building.getLevel()) {
         case 1:
            offsetY = -0.01F;
            offsetX = -0.1F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            region = "BuildingShadow";
            break;
         case 2:
         case 3:
         case 4:
         case 5:
            offsetY = 0.1F;
            offsetX = -0.1F;
            scaleY = 0.58F;
            scaleX = 0.58F;
            region = "BuildingShadow";
            break;
         // Unlike the other types, this default branch holds real values, used for every research
         // level from 6 upward.
         default:
            offsetY = 0.18F;
            offsetX = -0.09F;
            scaleY = 0.68F;
            scaleX = 0.68F;
            region = "BuildingShadow";
            break;
         }

         break;
      case WARCAMP:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            scaleY = 0.35F;
            scaleX = 0.35F;
            break;
         case 6:
            scaleY = 0.42F;
            baseOffsetY = 0.02F;
            scaleX = 0.42F;
            break;
         default:
            baseOffsetY = 0.0F;
            baseOffsetX = 0.0F;
            scaleX = 0.5F;
            scaleY = 0.5F;
            break;
         }

         offsetY = baseOffsetY;
         offsetX = baseOffsetX;
         region = "BuildingShadow";
         break;
      case SKYWARD:
         switch(building.getLevel()) {
         case 1:
         case 2:
            scaleY = 0.4F;
            offsetX = -0.08F;
            offsetY = 0.02F;
            scaleX = 0.4F;
            break;
         default:
            offsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         region = "BuildingShadow";
         break;
      // Levels 1 and 2 use the circle region; any other level keeps the building region at the 0.5
      // fallback scale.
      case DWARVEN_TOWER:
         switch(building.getLevel()) {
         case 1:
            region = "CircleShadow";
            scaleX = 1.3F;
            scaleY = 1.2F;
            offsetY = 0.035F;
            break;
         case 2:
            region = "CircleShadow";
            scaleX = 1.45F;
            scaleY = 1.35F;
            offsetY = -0.02F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         offsetX = baseOffsetX;
         break;
      case MARKSMAN_TOWER:
         switch(building.getLevel()) {
         case 1:
         case 2:
         case 3:
         case 4:
            scaleX = 1.6F;
            scaleY = 1.4F;
            offsetY = 0.02F;
            break;
         case 5:
            scaleX = 1.75F;
            scaleY = 1.5F;
            baseOffsetX = -0.13F;
            offsetY = -0.06F;
            break;
         default:
            baseOffsetX = 0.0F;
            scaleY = 0.5F;
            scaleX = 0.5F;
            break;
         }

         offsetX = baseOffsetX;
         region = "CircleShadow";
         break;
      // Types without a case, including water and walls, get no building shadow.
      default:
         return;
      }

      EffectOwner owner = this.assets.getRegion("iso/misc/Shadows.atlas", region, EdgeStyle.NONE, false, LoadMode.FULL);
      ShadowRep shadow = new ShadowRep(this, building, owner, false, true);
      shadow.setColor(1, 1, 1, 0.5F);
      shadow.setScale(scaleX, scaleY);
      // Both offsets are multiplied by tileWidth, so offsetY is also measured in tile widths. The
      // shadow is drawn at half alpha.
      shadow.setOffset(this.camera.tileWidth * offsetX, this.camera.tileWidth * offsetY);
      this.shadowLayer.add(shadow);
   }

   /**
    * RAIDER and BOMBER keep the starting value of 0.65. Example: a non-hero TANK gives 0.75 × 0.78
    * = 0.585, because its base scale without asset scale is the 0.78 default.
    */
   private void addUnitShadow(Unit unit) {
      float size = 0.65F;
      switch(unit.getType()) {
      case RAIDER:
      case BOMBER:
         break;
      case TANK:
      case HAMMERSMITH:
         size = 0.75F;
         break;
      case ARCHER:
         size = 0.4F;
         break;
      default:
         size = 0.35F;
         break;
      }

      float scaledSize = size * this.getBaseUnitScale(unit.getType(), false);
      this.shadowLayer.add(this.createShadow(unit, scaledSize));
   }

   /**
    * Shadow size follows the hero type, multiplied by the base unit scale without asset scale. A
    * Glow2 ring tinted by rarity is always added, and EPIC and LEGENDARY heroes get a second,
    * scaling Glow4 ring.
    */
   private void addHeroShadow(Hero hero) {
      float size = 0.45F;
      switch(hero.getType()) {
      case ORC:
         size = 0.65F;
         break;
      case OGRE:
         size = 0.85F;
         break;
      default:
         break;
      }

      // Rarities without a case leave the colour as constructed.
      Color glowColor = new Color();
      switch(hero.getRarity()) {
      case COMMON:
         glowColor.set(1.0F, 1.0F, 1.0F, 1.0F);
         break;
      case RARE:
         glowColor.set(0.59F, 0.86F, 0.26F, 1.0F);
         break;
      case EPIC:
         glowColor.set(0.25F, 0.75F, 0.99F, 1.0F);
         break;
      case LEGENDARY:
         glowColor.set(1.0F, 0.57F, 0.2F, 1.0F);
         break;
      default:
         break;
      }

      ShadowRep shadow = this.createShadow(hero, size * this.getBaseUnitScale(hero.getType(), false));
      shadow.addGlow(this.assets.getRegion("iso/misc/Shadows.atlas", "Glow2", EdgeStyle.NONE, false, LoadMode.FULL), glowColor, GlowMode.STATIC);
      switch(hero.getRarity()) {
      case EPIC:
      case LEGENDARY:
         shadow.addGlow(this.assets.getRegion("iso/misc/Shadows.atlas", "Glow4", EdgeStyle.NONE, false, LoadMode.FULL), glowColor, GlowMode.SCALE);
         break;
      default:
         break;
      }

      this.shadowLayer.add(shadow);
   }

   /**
    * Only catapult stones get a ground shadow, at half the circle size.
    */
   private void addProjectileShadow(Projectile projectile) {
      switch(projectile.getType()) {
      case CATAPULT_STONE:
         this.shadowLayer.add(this.createShadow(projectile, 0.5F));
         break;
      default:
         break;
      }
   }

   private ShadowRep createShadow(Entity entity) {
      return this.createShadow(entity, 1.0F);
   }

   /**
    * Uses the CircleShadow region at half alpha with uniform size; the caller decides which layer
    * holds it.
    */
   private ShadowRep createShadow(Entity entity, float size) {
      EffectOwner owner = this.assets.getRegion("iso/misc/Shadows.atlas", "CircleShadow", EdgeStyle.NONE, false, LoadMode.FULL);
      ShadowRep shadow = new ShadowRep(this, entity, owner, false, true);
      shadow.setColor(1, 1, 1, 0.5F);
      shadow.setScale(size, size);
      return shadow;
   }

   /**
    * The direction is taken from the neighbours at creation time, and rebuildWalls updates it
    * later when walls around it change. Nothing is added when the wall descriptor fails to load.
    */
   private void addWall(BuildingEntity wall, LoadMode mode) {
      WallDirection direction = this.getWallDirection(wall);
      WallRep rep = this.createWallRep(wall, BuildingStats.getWallRep(direction, wall.getLevel()), direction, mode);
      if(rep != null) {
         this.entityLayer.add(rep);
      }

   }

   private BaseEffect createFoundation(BuildingEntity building) {
      return this.createFoundation(building, LoadMode.FULL);
   }

   /**
    * An entity without an owner city falls back to the PLAINS biome.
    */
   private Biome getBiome(GameEntity entity) {
      return entity.getOwnerCity() != null ? entity.getOwnerCity().getBiome() : Biome.PLAINS;
   }

   /**
    * The building rep gets no art, because addEffectAssets skips the EMPTY descriptor. What shows
    * is the ground patch, drawn in the dynamic water layer.
    */
   private void addWaterBuilding(BuildingEntity building, LoadMode mode) {
      Biome biome = this.getBiome(building);
      RepDescriptor empty = RepDescriptor.EMPTY;
      RepDescriptor patch = BuildingStats.getGroundPatchRep(building.getType(), building.getLevel(), biome);
      if(this.assets.loadDescriptor(empty, mode)) {
         BuildingRep rep = new BuildingRep(this, building, this.skin, true);
         this.addEffectAssets(rep, empty);
         this.entityLayer.add(rep);
      }

      if(patch != null && this.assets.loadDescriptor(patch, mode)) {
         FacingEffect water = new FacingEffect(this, building, WallDirection.NORMAL, this.skin);
         this.addEffectAssets(water, patch);
         this.dynamicWaterLayer.add(water);
      }

   }

   /**
    * Walls never get a foundation, and a failed load returns null. The random 0 or 180 degree turn
    * is written onto the building entity itself, not only onto its representation.
    */
   private BaseEffect createFoundation(BuildingEntity building, LoadMode mode) {
      BuildingRep rep = null;
      if(building.getType() != BuildingType.WALL) {
         RepDescriptor descriptor = BuildingStats.getFoundationRep(building.getType(), building.getLevel());
         if(this.assets.loadDescriptor(descriptor, mode)) {
            // random orientation so neighbouring foundations don't look identical
            int rotation = this.random.nextInt(2);
            if(rotation == 0) {
               building.setRotation(0.0F);
            }

            if(rotation == 1) {
               building.setRotation(180.0F);
            }

            rep = new BuildingRep(this, building, this.skin, true);
            rep.setScale(RepAssetManager.SCALE, RepAssetManager.SCALE);
            // Gold mine foundations are drawn at three quarters of the asset scale.
            if(building.getType() == BuildingType.GOLD_MINE) {
               rep.setScale(RepAssetManager.SCALE * 0.75F, RepAssetManager.SCALE * 0.75F);
            }

            this.addEffectAssets(rep, descriptor);
         }
      }

      return rep;
   }

   /**
    * Water buildings and walls take their own paths. Any other building still under construction
    * shows only its foundation in the ground UI layer, with no building rep, bubble, shadow or
    * castle range. A ground patch is built either way.
    */
   private void addBuilding(BuildingEntity building, LoadMode mode) {
      switch(building.getType()) {
      case WATER:
      case WATER2:
         this.addWaterBuilding(building, mode);
         break;
      case WALL:
         this.addWall(building, mode);
         break;
      default:
         boolean underConstruction;
         // Progress equal to the construction time counts as finished.
         if(building.getConstructionProgress() < building.getConstructionTime()) {
            BaseEffect foundation = this.createFoundation(building, mode);
            if(mode != LoadMode.LOAD_ONLY) {
               this.groundUiLayer.add(foundation);
            }

            underConstruction = true;
         } else {
            underConstruction = false;
         }

         Biome biome = this.getBiome(building);
         // The building art uses the city's biome directly, while the patch uses getBiome, which
         // falls back to PLAINS when there is no owner city.
         RepDescriptor descriptor = BuildingStats.getRep(building.getType(), building.getLevel(), building.getCity().getBiome());
         RepDescriptor patch = BuildingStats.getGroundPatchRep(building.getType(), building.getLevel(), biome);
         BuildingRep rep;
         if(underConstruction) {
            rep = null;
         } else {
            rep = this.createBuildingRep(building, descriptor, true, mode);
         }

         if(!underConstruction && building.getType() == BuildingType.ARCHER_TOWER) {
            this.addArcherTower(rep, building, mode);
         }

         // LOAD_ONLY stops after loading, and the reps built above are not placed in any layer.
         if(mode != LoadMode.LOAD_ONLY && !underConstruction) {
            this.entityLayer.add(rep);
            if(!building.isBubbleDisabled()) {
               BuildingBubble bubble = new BuildingBubble(this, building, this.skin);
               this.bubbleLayer.add(bubble);
            }

            if(building.getType() != BuildingType.WATER) {
               this.addBuildingShadow(building);
            }

            // The castle range is persistent, so deselection does not fade it out;
            // setPlacementVisible(false) removes it instead.
            if(this.castleRangeEnabled && building.getType() == BuildingType.EMPIRE_CASTLE) {
               this.castleRangeRep = this.createRangeRep(building, new RepDescriptor("iso/misc/UI.atlas:building_range_white,iso/misc/UI.atlas:building_range_white"), LoadMode.FULL, false, false, false);
               this.castleRangeRep.setPersistent(true);
               this.groundUiLayer.add(this.castleRangeRep);
            }
         }

         // createEffect is called even in LOAD_ONLY, so the patch's assets get queued. It returns
         // null if the load fails, and then nothing is added to the layer.
         if(patch != null) {
            BaseEffect patchRep = this.createEffect(building, patch, false, mode);
            if(patchRep != null) {
               patchRep.setScale(RepAssetManager.SCALE, RepAssetManager.SCALE);
               this.groundPatchLayer.add(patchRep);
            }
         }
         break;
      }

   }

   /**
    * Puts a level 1 archer on top of an archer tower. The archer is raised by a quarter of the
    * tower rep's height, drawn with its shadow in the cloud layer so both appear above entities,
    * and wired to the tower through a listener. The tower's rotation is set to one of four random
    * right angles.
    */
   private void addArcherTower(BuildingRep towerRep, BuildingEntity tower, LoadMode mode) {
      RepDescriptor descriptor = UnitStats.getRep(UnitType2.ARCHER, 1);
      if(this.assets.loadDescriptor(descriptor, mode)) {
         float height = towerRep.getHeight() * 0.25F;
         BaseEffect archer = new TowerArcherRep(this, this.skin, this, tower, true, false, true, height);
         archer.setScale(this.getUnitScale(UnitType2.ARCHER), this.getUnitScale(UnitType2.ARCHER));
         this.addEffectAssets(archer, descriptor);
         this.cloudLayer.add(archer);
         // The listener receives entity events for the archer along with the tower it stands on.
         archer.addListener(EntityEvent.class, new TowerArcherListener(this, tower, archer));
         EffectOwner owner = this.assets.getRegion("iso/misc/Shadows.atlas", "CircleShadow", EdgeStyle.NONE, false, LoadMode.FULL);
         ShadowRep shadow = new TowerArcherShadow(this, this, tower, owner, true, true, height);
         shadow.setColor(1, 1, 1, 0.5F);
         shadow.setScale(0.35F, 0.35F);
         this.cloudLayer.add(shadow);
         archer.setOffset(0.0F, height);
         shadow.setOffset(0.0F, height);
         int facing = new Random().nextInt(4);
         if(facing == 0) {
            tower.setRotation(0.0F);
         }

         if(facing == 1) {
            tower.setRotation(90.0F);
         }

         if(facing == 2) {
            tower.setRotation(180.0F);
         }

         if(facing == 3) {
            tower.setRotation(270.0F);
         }
      }

   }

   /**
    * The final scale combines the rep's base scale, the distance-based obstacle scale and the
    * asset SCALE. Example: base 1, obstacle scale 1.025 and SCALE s give 1.025 × s on both axes.
    */
   private void addObstacle(ObstacleEntity obstacle, LoadMode mode) {
      BaseEffect rep = this.createObstacleRep(obstacle, ObstacleStats.getRep(this.getBiome(obstacle), obstacle.getType()), true, mode);
      if(mode != LoadMode.LOAD_ONLY) {
         this.entityLayer.add(rep);
         float scale = this.getObstacleScale(obstacle);
         rep.setScale(rep.getBaseScale().x * scale * RepAssetManager.SCALE, scale * rep.getBaseScale().y * RepAssetManager.SCALE);
         this.addObstacleShadow(obstacle);
      }

   }

   /**
    * Scale, shadow size and shadow alpha come from the type tables below. Example: a CROW gets
    * scale 1.2 and shadow 1.2 × 0.3 = 0.36 at alpha 0.25. A LEAF type gets scale 4 and shadow 4 ×
    * 0 = 0, so it has no shadow.
    */
   private void addEnvEntity(EnvEntity entity, LoadMode mode) {
      BaseEffect rep = this.createEffect(entity, EnvEntityStats.getRep(entity.getType()), false, mode);
      if(mode != LoadMode.LOAD_ONLY) {
         float scale = this.getEnvEntityScale(entity.getType());
         rep.setScale(scale, scale);
         if(entity.getType() == EnvEntityType.FISH) {
            // Fish are lifted by 0.25 on z.
            rep.setPositionOffset(0.0F, 0.0F, 0.25F);
         }

         this.entityLayer.add(rep);
         float shadowSize = scale * this.getEnvShadowScale(entity);
         if(shadowSize != 0.0F) {
            ShadowRep shadow = this.createShadow(entity, shadowSize);
            shadow.setColor(1, 1, 1, this.getEnvShadowAlpha(entity));
            this.shadowLayer.add(shadow);
         }

         // The name prefix matches LEAF_A to LEAF_E. These tween the rep's TIME value to 0 over 2
         // seconds after a 1.6 second delay, on the shared tween manager.
         if(entity.getType().name().startsWith("LEAF")) {
            Tween.to(rep.getTweenTarget(), SingleValueAccessor.TIME, 2.0F).delay(1.6F).target(0.0F).start(this.timeline);
         }
      }

   }

   private float getEnvEntityScale(EnvEntityType type) {
      float scale;
      switch(type) {
      case BUTTERFLY_A:
      case BUTTERFLY_B:
      case BUTTERFLY_C:
      case CARDINAL:
      case CROW:
      case FISH:
         scale = 1.2F;
         break;
      case FROG:
         scale = 1.75F;
         break;
      case LEAF_A:
      case LEAF_B:
      case LEAF_C:
      case LEAF_D:
      case LEAF_E:
         scale = 4.0F;
         break;
      default:
         scale = 1.0F;
         break;
      }

      return scale;
   }

   private float getEnvShadowAlpha(EnvEntity entity) {
      float alpha = 0.25F;
      switch(entity.getType()) {
      case BUTTERFLY_A:
      case BUTTERFLY_B:
      case BUTTERFLY_C:
         alpha = 0.1F;
         break;
      default:
         break;
      }

      return alpha;
   }

   /**
    * A result of 0 means no shadow, and 0 is the default. CARDINAL and CROW keep the starting
    * value of 0.3.
    */
   private float getEnvShadowScale(EnvEntity entity) {
      float scale = 0.3F;
      switch(entity.getType()) {
      case BUTTERFLY_A:
      case BUTTERFLY_B:
      case BUTTERFLY_C:
         scale = 0.1F;
         break;
      case CARDINAL:
      case CROW:
         break;
      case FROG:
         scale = 0.1F;
         break;
      default:
         scale = 0.0F;
         break;
      }

      return scale;
   }

   /**
    * Sizes the projectile by type, attaches a particle where the type has one, and places it in
    * the entity layer, or above entities for lotus orbs. Example: ARCHER_ARROW gets 0.78 × 0.65 =
    * 0.507.
    */
   private void addProjectile(Projectile projectile, LoadMode mode) {
      Layer layer = this.entityLayer;
      ProjectileRep rep = this.createProjectileRep(projectile, ProjectileStats.getRep(projectile.getType()), true, mode);
      switch(projectile.getType()) {
      case ARCHER_ARROW:
         rep.setScale(this.getBaseUnitScale(UnitType2.ARCHER, false) * 0.65F, this.getBaseUnitScale(UnitType2.ARCHER, false) * 0.65F);
         break;
      case ARCHER_TOWER_ARROW:
         rep.setScale(this.getBaseUnitScale(UnitType2.ARCHER, false) * 0.8F, this.getBaseUnitScale(UnitType2.ARCHER, false) * 0.8F);
         break;
      case LOTUS_ORB:
      case LOTUS_ORB_CRIT:
         rep.setScale(2.0F, 2.0F);
         break;
      default:
         break;
      }

      switch(projectile.getType()) {
      case ARCHER_ARROW:
      case ARCHER_TOWER_ARROW:
         rep.attachParticle(ParticleType.Projectile_ArrowTrail, false);
         break;
      case LOTUS_ORB:
      case LOTUS_ORB_CRIT:
         layer = this.aboveEntityParticleLayer;
         break;
      case GOBLIN_DAGGER:
         // The dagger's first descriptor part is used as its region and swapped in, then tinted
         // and enlarged. That part must be a RegionRef, or the cast fails.
         RepDescriptor dagger = ProjectileStats.getGoblinDaggerRep();
         this.assets.loadDescriptor(dagger, mode);
         RegionRef regionRef = (RegionRef)dagger.parts.get(0);
         rep.setRegion(this.assets.getRegion(regionRef.atlas, regionRef.region, regionRef.edgeStyle, regionRef.flipped, LoadMode.NO_LOAD));
         if(projectile.getType() == ProjectileType.GOBLIN_DAGGER) {
            rep.setScale(1.25F, 1.25F);
            rep.setTint(0.74F, 0.05F, 0.2F);
         }
         break;
      case CANNONBALL:
         rep.attachParticle(ParticleType.Projectile_CannonballTrail, false);
         break;
      case LIGHTNING:
         rep.attachParticle(ParticleType.Projectile_LightningBall, false);
         break;
      case CAPTAIN_DAWN_BLADE:
         rep.attachParticle(ParticleType.Captain_Dawn_Blade, false);
         break;
      case FIREBALL:
         rep.attachParticle(ParticleType.Projectile_Fireball, false);
         break;
      case ICE_MAGIC:
         rep.attachParticle(ParticleType.Projectile_Frost_Mage, false);
         break;
      case BLIZZARD:
         rep.attachParticle(ParticleType.Projectile_Frost_Mage_IceCrystal, false);
         break;
      case ICY_WINDS:
         rep.attachParticle(ParticleType.Projectile_Frost_Mage_IcyWinds, false);
         break;
      case FROSTBITE:
         rep.attachParticle(ParticleType.Projectile_Frost_Mage_Frostbite, false);
         break;
      case DRUID_MAGIC:
         rep.attachParticle(ParticleType.Projectile_Druid, false);
         break;
      case DRUID_KARMA:
         rep.attachParticle(ParticleType.Projectile_Druid_Karma, false);
         break;
      case ENGINEER_SHOCK_BOMB:
         rep.attachParticle(ParticleType.Projectile_Engineer_Ball, false);
         break;
      case ENGINEER_ROCKET:
         rep.attachParticle(ParticleType.Projectile_Rocket, false);
         break;
      case ILLUSION_HELIX:
         rep.attachParticle(ParticleType.Stitches_Illusion_Helix, false);
         break;
      case ROOK_KINGS_GAMBIT:
         rep.attachParticle(ParticleType.HeroShieldKnight_KingsGambit, false);
         break;
      case SKYWARD_BOLT:
         rep.attachParticle(ParticleType.Projectile_Skyward, false);
         break;
      case DRAGON_FIRE:
         rep.attachParticle(ParticleType.Projectile_Dragon, false);
         break;
      case SHOCKWAVE:
         rep.attachParticle(ParticleType.Hammersmith_Shockwave, false);
         break;
      case ACOLYTE_MAGIC1:
         rep.attachParticle(ParticleType.Projectile_Acolyte1, false);
         break;
      case ACOLYTE_MAGIC2:
         rep.attachParticle(ParticleType.Projectile_Acolyte2, false);
         break;
      case ACOLYTE_MAGIC3:
         rep.attachParticle(ParticleType.Projectile_Acolyte2, false);
         break;
      case ACOLYTE_MAGIC4:
         rep.attachParticle(ParticleType.Projectile_Acolyte3, false);
         break;
      case ACOLYTE_MAGIC5:
         rep.attachParticle(ParticleType.Projectile_Acolyte5, false);
         break;
      default:
         break;
      }

      // Particles are attached before this check, so even LOAD_ONLY reps carry them; only
      // placement and the shadow depend on the mode.
      if(mode != LoadMode.LOAD_ONLY) {
         layer.add(rep);
         this.addProjectileShadow(projectile);
      }

   }

   private void addEffectAssets(BaseEffect rep, RepDescriptor descriptor) {
      this.addEffectAssets(rep, descriptor, false);
   }

   /**
    * Attaches each descriptor part in order: animations as loaded AnimationAssets, regions from
    * their atlas. EMPTY adds nothing. Regions are fetched with NO_LOAD, so the descriptor must
    * already be loaded. repeat is set on each region, and only range rings pass true.
    */
   private void addEffectAssets(BaseEffect rep, RepDescriptor descriptor, boolean repeat) {
      if(descriptor != RepDescriptor.EMPTY) {
         for(int i = 0; i < descriptor.parts.size; ++i) {
            AssetRef part = descriptor.parts.get(i);
            if(part instanceof AnimationRef) {
               AnimationRef animation = (AnimationRef)part;
               rep.addAnimation(this.assets.getAsset(animation.path, AnimationAsset.class));
            } else if(part instanceof RegionRef) {
               RegionRef regionRef = (RegionRef)part;
               EffectOwner region = this.assets.getRegion(regionRef.atlas, regionRef.region, regionRef.edgeStyle, regionRef.flipped, LoadMode.NO_LOAD);
               region.setRepeat(repeat);
               rep.addRegion(region);
            }
         }
      }

   }

   private WallRep createWallRep(BuildingEntity wall, RepDescriptor descriptor, WallDirection direction, LoadMode mode) {
      WallRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new WallRep(this, wall, direction, this.skin);
         this.addEffectAssets(rep, descriptor);
         rep.setScale(RepAssetManager.SCALE, RepAssetManager.SCALE);
      }

      return rep;
   }

   /**
    * Pattern shared by the create helpers below: return null when the descriptor cannot be loaded
    * in this mode, otherwise build the rep and attach its assets. Callers that add the result to a
    * layer must handle the null case.
    */
   private BaseEffect createEffect(Entity entity, RepDescriptor descriptor, boolean allegiance, LoadMode mode) {
      BaseEffect rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new BaseEffect(this.skin, this, entity, allegiance, false);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   private WarPointRep createWarPointRep(Entity entity, RepDescriptor descriptor, boolean allegiance, LoadMode mode) {
      WarPointRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new WarPointRep(this.skin, this, entity, allegiance, false, true);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   private ProjectileRep createProjectileRep(Projectile projectile, RepDescriptor descriptor, boolean allegiance, LoadMode mode) {
      ProjectileRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new ProjectileRep(this.skin, this, projectile, allegiance, false);
         // initialize runs before the assets are attached here, the reverse of the order in
         // createBuildingRep.
         rep.initialize();
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   /**
    * Requires the main descriptor and both scaffold descriptors to load, even for a building that
    * will not show scaffolding; if any fails, it returns null. Scaffold parts are attached only
    * while a build or upgrade start time is set.
    */
   private BuildingRep createBuildingRep(BuildingEntity building, RepDescriptor descriptor, boolean allegiance, LoadMode mode) {
      boolean scaffolded = false;
      RepDescriptor scaffoldBack = BuildingStats.getScaffoldRep(building.getType(), false);
      RepDescriptor scaffoldFront = BuildingStats.getScaffoldRep(building.getType(), true);
      boolean backLoaded = this.assets.loadDescriptor(scaffoldBack, mode);
      boolean scaffoldLoaded = this.assets.loadDescriptor(scaffoldFront, mode) && backLoaded;
      BuildingRep rep;
      if(!(this.assets.loadDescriptor(descriptor, mode) && scaffoldLoaded)) {
         rep = null;
      } else {
         rep = new BuildingRep(this, building, this.skin, allegiance);
         if(building.getUpgradeStartTime() != 0L || building.getBuildStartTime() != 0L) {
            scaffolded = true;
         }

         // scaffolding is drawn behind and in front of the building while it is worked on
         if(scaffolded) {
            // The order is back scaffold, building, then front scaffold, so parts are attached
            // back to front.
            this.addEffectAssets(rep, scaffoldBack);
         }

         this.addEffectAssets(rep, descriptor);
         if(scaffolded) {
            this.addEffectAssets(rep, scaffoldFront);
         }

         rep.initialize();
         rep.setScale(RepAssetManager.SCALE, RepAssetManager.SCALE);
         // Essence storages also get their fill descriptor's parts, attached after initialize and
         // scaling.
         if(building.getType() == BuildingType.ESSENCE_STORAGE) {
            this.addEffectAssets(rep, building.getFillDescriptor());
         }
      }

      return rep;
   }

   private BaseEffect createSignpostRep(Entity entity, RepDescriptor descriptor, LoadMode mode) {
      SignpostRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new SignpostRep(this.skin, this, entity);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   private BaseEffect createMoveArrows(BuildingEntity building, RepDescriptor descriptor, LoadMode mode, boolean highlighted) {
      MoveArrowsRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new MoveArrowsRep(this.skin, this, building, highlighted);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   private BuildingRangeRep createRangeRep(BuildingEntity building, RepDescriptor descriptor, LoadMode mode, boolean attackRange, boolean effectRange, boolean fadeIn) {
      BuildingRangeRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new BuildingRangeRep(this.skin, this, building, attackRange, effectRange, fadeIn);
         this.addEffectAssets(rep, descriptor, true);
      }

      return rep;
   }

   private BaseEffect createMarkerRep(BuildingEntity building, RepDescriptor descriptor, LoadMode mode, boolean allegiance) {
      MarkerRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new MarkerRep(this.skin, this, building, allegiance);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   private BaseEffect createObstacleRep(ObstacleEntity obstacle, RepDescriptor descriptor, boolean allegiance, LoadMode mode) {
      ObstacleRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new ObstacleRep(this, obstacle, this.skin, allegiance);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   /**
    * Picks a random variant from the building or unit list according to the target type. Returns
    * null for other entities or when the load fails.
    */
   public BaseEffect createRandomEffect(Entity target, LoadMode mode) {
      RepDescriptor descriptor;
      if(target instanceof BuildingEntity) {
         descriptor = RepDescriptor.BUILDING_VARIANTS.get(RandomSource.get().nextInt(RepDescriptor.BUILDING_VARIANTS.size));
      } else if(target instanceof Unit) {
         descriptor = RepDescriptor.UNIT_VARIANTS.get(RandomSource.get().nextInt(RepDescriptor.UNIT_VARIANTS.size));
      } else {
         descriptor = null;
      }

      BaseEffect rep;
      if(descriptor != null && this.assets.loadDescriptor(descriptor, mode)) {
         rep = new BaseEffect(this.skin, this, target, false, false);
         // Nudges the rep's offset by 0.01 on x and z.
         rep.offset.add(0.01F, 0.0F, 0.01F);
         this.addEffectAssets(rep, descriptor);
      } else {
         rep = null;
      }

      return rep;
   }

   /**
    * Queues each atlas path once (compared with equals) and records it so dispose can unload it.
    */
   protected void addProjectileAtlas(String path) {
      if(!this.loadedAtlasPaths.contains(path, false)) {
         this.loadedAtlasPaths.add(path);
         this.assets.loadAsset(path, TextureAtlas.class, new TextureAtlasParameter(false));
      }

   }

   /**
    * Comparison is by identity, so an equal descriptor that is a different object is queued again
    * and recorded twice.
    */
   protected void preloadDescriptor(RepDescriptor descriptor) {
      if(!this.loadedStyles.contains(descriptor, true)) {
         this.loadedStyles.add(descriptor);
         this.assets.loadDescriptor(descriptor, LoadMode.LOAD_ONLY);
      }

   }

   /**
    * Per frame, in order: advance tweens, rebuild dirty walls, update every layer, then move
    * entity-following, overlay and tile actors to their current screen spots. Tweens run first, so
    * their callbacks, such as removals, happen before the layers update.
    */
   public void update(Batch2 view, float delta, float time) {
      PerfStats.start("RepresentationManager.update");
      PerfStats.start("RepresentationManager.update1");
      this.timeline.update(delta);
      if(this.wallsDirty) {
         this.rebuildWalls();
      }

      PerfStats.end("RepresentationManager.update1");
      PerfStats.start("RepresentationManager.update2");
      int count = this.layers.size;

      for(int i = 0; i < count; ++i) {
         RenderLayer layer = this.layers.get(i);
         PerfStats.start(StringCache.concat("RepresentationManager.update ", layer.getType()));
         layer.update(view, delta, time);
         PerfStats.end(StringCache.concat("RepresentationManager.update ", layer.getType()));
      }

      PerfStats.end("RepresentationManager.update2");
      PerfStats.start("RepresentationManager.update3");
      Vector3 world = VectorPool.obtain3();
      Vector3 screen = VectorPool.obtain3();
      // Example: camera zoom 2 gives 0.5, so actors and their labels shrink as the camera zooms
      // out.
      this.zoomScale = 1.0F / view.getCamera().zoom;

      for(Pair<Entity, Actor> pair : this.entityActors) {
         Entity entity = pair.getFirst();
         world.set(entity.getPosition());
         // Perspective mode projects using all three coordinates; the flat path takes the position
         // vector.
         if(this.perspective) {
            view.perspectiveToScreen(entity.getPosition().x, entity.getPosition().y, entity.getPosition().z, screen);
         } else {
            view.worldToScreen(entity.getPosition(), screen);
         }

         view.getCamera().project(screen);
         float offsetY;
         float offsetX;
         if(pair.getSecond() instanceof FloatingTable) {
            offsetY = ((FloatingTable)pair.getSecond()).getOffsetY();
            offsetX = ((FloatingTable)pair.getSecond()).getOffsetX();
         } else {
            offsetX = 0.0F;
            offsetY = 0.0F;
         }

         pair.getSecond().setX(offsetX + screen.x);
         pair.getSecond().setY(screen.y + offsetY);
         // Floating tables keep their own scale. Other actors get the zoom scale, and their labels
         // a matching font scale.
         if(!this.tableActors.contains(pair.getSecond(), true)) {
            pair.getSecond().setScale(this.zoomScale);
            this.scaleActor(this.zoomScale, pair.getSecond());
         }
      }

      PerfStats.end("RepresentationManager.update3");
      PerfStats.start("RepresentationManager.update4");

      for(Pair<Entity, Actor> pair : this.overlayActors) {
         Entity entity = pair.getFirst();
         Vector3 position = VectorPool.obtain3();
         position.set(entity.getPosition());
         // Barracks overlays are shifted by -1.75 on x and +1.75 on y before projection.
         if(entity instanceof BuildingEntity && ((BuildingEntity)entity).getType() == BuildingType.BARRACKS) {
            position.x = (float)(position.x - 1.75);
            position.y = (float)(position.y + 1.75);
         }

         view.worldToScreen(position, screen);
         view.getCamera().project(screen);
         Actor actor = pair.getSecond();
         float scale = this.zoomScale;
         // The origin is at the bottom centre, so zoom scaling grows the overlay upward from its
         // anchor.
         actor.setOrigin(actor.getWidth() / 2.0F, 0.0F);
         actor.setScale(scale);
         actor.setX(screen.x);
         actor.setY(screen.y);
         VectorPool.free(position);
      }

      PerfStats.end("RepresentationManager.update4");
      PerfStats.start("RepresentationManager.update5");

      for(Pair<Vector2, Actor> pair : this.tileActors) {
         // Requires a loaded city. The tile's centre is projected with z set to 0, and the actor's
         // act runs here with this frame's delta.
         Tile tile = this.city.getTileMap().getTile((int)pair.getFirst().x, (int)pair.getFirst().y);
         world.set(tile.centerX, tile.centerY, 0.0F);
         view.worldToScreen(world, screen);
         view.getCamera().project(screen);
         pair.getSecond().setX(screen.x);
         pair.getSecond().setY(screen.y);
         pair.getSecond().act(delta);
      }

      VectorPool.free(world);
      VectorPool.free(screen);
      PerfStats.end("RepresentationManager.update5");
      PerfStats.end("RepresentationManager.update");
      PerfStats.end("RepresentationManager.update");
   }

   /**
    * Walks groups recursively and sets every StyledLabel's font scale to twice the given scale.
    * Example: zoom 0.5 gives scale 2 and font scale 4.
    */
   private void scaleActor(float scale, Actor actor) {
      if(actor instanceof Group) {
         for(Actor child : ((Group)actor).getChildren()) {
            this.scaleActor(scale, child);
         }
      }

      if(actor instanceof StyledLabel) {
         ((StyledLabel)actor).setFontScale(2.0F * scale);
      }

   }

   /**
    * Depth testing and depth writes stay off for the whole pass. Water patches first write a
    * stencil mask, then each layer draws in list order, with placement skipped while hidden.
    */
   public void render(Batch2 view) {
      PerfStats.start("RepresentationManager.render");
      Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
      Gdx.gl.glDepthMask(false);
      if(this.waterPatches != null) {
         if(this.waterPatchDirty) {
            this.waterPatches.rebuild(this.city, view);
            this.waterPatchDirty = false;
         }

         // water patches write the stencil mask used by the main environment layer
         PerfStats.start("RepresentationManager.render waterPatchReps cutout");
         Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
         // Every pixel the patches cover gets stencil value 1.
         Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, -1);
         Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
         view.getBatch().setStencilWrite(true);
         this.waterPatches.render(view);
         PerfStats.end("RepresentationManager.render waterPatchReps cutout");
         view.getBatch().setStencilWrite(false);
         // The test is switched off here, but the NOTEQUAL 1 function stays set. When the main
         // environment layer re-enables the test below, it draws only where no patch was drawn.
         Gdx.gl.glStencilFunc(GL20.GL_NOTEQUAL, 1, 255);
         Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
      }

      int count = this.layers.size;

      for(int i = 0; i < count; ++i) {
         RenderLayer layer = this.layers.get(i);
         PerfStats.start(StringCache.concat("RepresentationManager.render ", layer.getType()));
         if(layer.getType() == LayerType.PLACEMENT && !this.placementVisible) {
            PerfStats.end(StringCache.concat("RepresentationManager.render ", layer.getType()));
         } else {
            if(layer.getType() == LayerType.MAIN_ENV_LAYER) {
               Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
            }

            PerfStats.start(StringCache.concat("RepresentationManager.render-render", layer.getType()));
            layer.render(view);
            PerfStats.end(StringCache.concat("RepresentationManager.render-render", layer.getType()));
            RenderLayer next;
            if(i + 1 < this.layers.size) {
               next = this.layers.get(i + 1);
            } else {
               next = null;
            }

            // A batched layer flushes with its type's flush mode when it is the last layer or the
            // next layer has a different type, so consecutive layers of one type would share a
            // single flush.
            if(layer.getType().batched && (next == null || next.getType() != layer.getType())) {
               PerfStats.start(StringCache.concat("RepresentationManager.render-flush", layer.getType()));
               view.flush(layer.getType().flushMode);
               PerfStats.end(StringCache.concat("RepresentationManager.render-flush", layer.getType()));
            }

            if(layer.getType() == LayerType.MAIN_ENV_LAYER) {
               Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
            }

            PerfStats.end(StringCache.concat("RepresentationManager.render ", layer.getType()));
         }
      }

      PerfStats.end("RepresentationManager.render");
      Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
      Gdx.gl.glDepthMask(false);
   }

   public void addDebugTile(Entity entity, TileActor tile) {
      this.debugGroundLayer.add(tile);
   }

   public void removeDebugTile(TileActor tile) {
      tile.dispose(this.assets);
      this.debugGroundLayer.remove(tile);
   }

   /**
    * Returns null before the grid exists; indices outside its size throw.
    */
   public TileActor getGridTile(int x, int y) {
      return this.grid == null ? null : this.grid[x][y];
   }

   public void removeGridTile(TileActor tile, int x, int y) {
      if(this.grid != null) {
         this.grid[x][y] = null;
      }

      tile.dispose(this.assets);
      this.placementLayer.remove(tile);
   }

   /**
    * The first call fixes the grid as size × size, and later calls ignore size. Example: size 40
    * allows x and y from 0 to 39.
    */
   public void addGridTile(TileActor tile, int size, int x, int y) {
      if(this.grid == null) {
         int[] dimensions = {size, size};
         this.grid = (TileActor[][])java.lang.reflect.Array.newInstance(TileActor.class, dimensions);
      }

      this.grid[x][y] = tile;
      this.placementLayer.add(tile);
   }

   /**
    * Hiding also removes the castle range ring; showing again does not bring it back.
    */
   public void setPlacementVisible(boolean visible) {
      this.placementVisible = visible;
      if(!visible && this.castleRangeRep != null) {
         this.groundUiLayer.remove(this.castleRangeRep);
      }

   }

   /**
    * Adds to the first layer of the given type. If none matches, for instance WAR_TILE_LAYERS
    * outside perspective mode, it only logs an error.
    */
   public void addToLayer(Renderable renderable, LayerType type) {
      Iterator<RenderLayer> iterator = this.layers.iterator();

      try {
         while(iterator.hasNext()) {
            RenderLayer layer = iterator.next();
            if(layer.getType() == type) {
               layer.add(renderable);
               return;
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

      log.error("Failed to find a render group [" + type + "] to add this renderable to [" + renderable + "]");
   }

   /**
    * Any game mode other than NORMAL or VISIT counts as combat. Water and wall buildings flag
    * their rebuilds before addBuilding runs.
    */
   @Override
   public void onEntityAdded(GameEntity entity) {
      GameApp app = (GameApp)Gdx.app.getApplicationListener();
      boolean inCombat;
      if(app.getGameMode() != GameMode.NORMAL && app.getGameMode() != GameMode.VISIT) {
         inCombat = true;
      } else {
         inCombat = false;
      }

      if(entity instanceof Hero) {
         this.addHero((Hero)entity, LoadMode.FULL, inCombat);
      } else if(entity instanceof Unit) {
         this.addUnit((Unit)entity, LoadMode.FULL, inCombat);
      } else if(entity instanceof BuildingEntity) {
         switch(((Building)entity).getType()) {
         case WATER:
         case WATER2:
            this.waterPatchDirty = true;
            break;
         case WALL:
            this.markWallsDirty();
            break;
         default:
            break;
         }

         this.addBuilding((BuildingEntity)entity, LoadMode.FULL);
      } else if(entity instanceof ObstacleEntity) {
         this.addObstacle((ObstacleEntity)entity, LoadMode.FULL);
      } else if(entity instanceof Projectile) {
         this.addProjectile((Projectile)entity, LoadMode.FULL);
      } else if(entity instanceof EnvEntity) {
         this.addEnvEntity((EnvEntity)entity, LoadMode.FULL);
      }

   }

   /**
    * Drops the entity's following actors except floating tables, so text already on screen plays
    * out. It also kills the entity's tweens, flags water or wall rebuilds, and plays a death
    * particle where a combatant stood.
    */
   @Override
   public void onEntityRemoved(GameEntity entity) {
      this.removeEntityActors((Entity)entity);
      this.timeline.killTarget(entity);
      if(entity instanceof Building) {
         switch(((Building)entity).getType()) {
         case WATER:
         case WATER2:
            this.waterPatchDirty = true;
            break;
         case WALL:
            this.markWallsDirty();
            break;
         default:
            break;
         }
      } else if(entity instanceof Combatant) {
         this.addParticle(ParticleType.Death, entity.getPosition(), null, true);
      }

   }

   public void setGridArea(float x, float y, int width, int height, boolean valid) {
      this.gridLayer.setArea(x, y, width, height);
      this.gridLayer.setValid(valid);
   }

   /**
    * Order: dispose layer items, remove all actors, unload the three shared atlases, the
    * projectile atlases and the preloaded descriptors, kill tweens, drop the skin, stop listening
    * to the city, and dispose any grid tiles.
    */
   public void dispose() {
      Iterator<RenderLayer> layerIterator = this.layers.iterator();

      try {
         while(layerIterator.hasNext()) {
            layerIterator.next().dispose(this.assets);
         }
      } finally {
         ResourceCloser.close(layerIterator);
      }

      this.clearAll();
      if(this.uiAtlas != null) {
         this.assets.unloadAtlas(this.uiAtlas);
         this.uiAtlas = null;
      }

      if(this.shadowsAtlas != null) {
         this.assets.unloadAtlas(this.shadowsAtlas);
         this.shadowsAtlas = null;
      }

      if(this.waterTilesAtlas != null) {
         this.assets.unloadAtlas(this.waterTilesAtlas);
         this.waterTilesAtlas = null;
      }

      Iterator<String> paths = this.loadedAtlasPaths.iterator();

      try {
         while(paths.hasNext()) {
            String path = paths.next();
            this.assets.unload(path);
         }
      } finally {
         ResourceCloser.close(paths);
      }

      this.loadedAtlasPaths.clear();
      Iterator<RepDescriptor> descriptors = this.loadedStyles.iterator();

      try {
         while(descriptors.hasNext()) {
            RepDescriptor descriptor = descriptors.next();
            this.assets.unloadDescriptor(descriptor);
         }
      } finally {
         ResourceCloser.close(descriptors);
      }

      this.loadedStyles.clear();
      this.timeline.killAll();
      this.skin = null;
      if(this.city != null) {
         this.city.removeListener(this);
         this.city = null;
      }

      if(this.grid != null) {
         for(int x = 0; x < this.grid.length; ++x) {
            for(int y = 0; y < this.grid[x].length; ++y) {
               if(this.grid[x][y] != null) {
                  this.grid[x][y].dispose(this.assets);
                  this.grid[x][y] = null;
               }
            }
         }
      }

   }

   /**
    * Only wall changes matter here, and they just flag a wall rebuild.
    */
   @Override
   public void onEntityChanged(GameEntity entity) {
      if(entity != null && entity instanceof BuildingEntity && ((BuildingEntity)entity).getType() == BuildingType.WALL) {
         this.markWallsDirty();
      }

   }

   private void markWallsDirty() {
      this.wallsDirty = true;
   }

   /**
    * Visits every tile's primary occupant, plus its secondary occupant when that differs,
    * refreshing each wall it finds, then clears the flag.
    */
   private void rebuildWalls() {
      Iterator<Tile> tiles = this.city.getTileMap().getTiles().iterator();

      try {
         while(tiles.hasNext()) {
            Tile tile = tiles.next();
            if(tile.primary != null && tile.primary instanceof BuildingEntity) {
               switch(((BuildingEntity)tile.primary).getType()) {
               case WALL:
                  this.refreshWallDirection((BuildingEntity)tile.primary);
                  break;
               default:
                  break;
               }
            }

            if(tile.primary != tile.secondary && tile.secondary != null && tile.secondary instanceof BuildingEntity && ((BuildingEntity)tile.secondary).getType() == BuildingType.WALL) {
               this.refreshWallDirection((BuildingEntity)tile.secondary);
            }
         }
      } finally {
         ResourceCloser.close(tiles);
      }

      this.wallsDirty = false;
   }

   /**
    * True only for the same non-null object; two nulls count as different. Example: (a, a) gives
    * true and (null, null) gives false.
    */
   private static boolean sameEntity(GameEntity first, GameEntity second) {
      return (first != null || second != null) && first == second;
   }

   // a wall joins the neighbouring walls on the tile to its left and the tile above it
   private WallDirection getWallDirection(BuildingEntity wall) {
      // Checks the tile one column to the left and the tile one row up. A neighbour counts only if
      // it is a building whose type WallRules.connects accepts and the compared occupants are not
      // shared between the two tiles. Left only gives UP_LEFT, up only gives UP_RIGHT, both give
      // BOTH, neither gives NORMAL. Example: a wall at column 5, row 5 with a connecting building
      // only at column 4 becomes UP_LEFT.
      TileMap map = this.city.getTileMap();
      Vector3 position = wall.getPosition();
      WallDirection direction;
      if(map != null && position != null) {
         Tile tile = map.getTileAt(position.x, position.y);
         boolean left = false;
         boolean right = false;
         if(tile != null) {
            Tile leftTile = this.city.getTileMap().getTile(tile.column - 1, tile.row);
            Tile upTile = this.city.getTileMap().getTile(tile.column, tile.row + 1);
            if(leftTile != null && leftTile.primary != null && leftTile.primary instanceof BuildingEntity) {
               BuildingEntity neighbour = (BuildingEntity)leftTile.primary;
               if(!sameEntity(leftTile.primary, tile.primary) && !sameEntity(leftTile.secondary, tile.secondary) && !sameEntity(leftTile.primary, tile.secondary) && WallRules.connects(neighbour.getType())) {
                  left = true;
               }
            }

            if(leftTile != null && leftTile.secondary != null && leftTile.secondary instanceof BuildingEntity) {
               BuildingEntity neighbour = (BuildingEntity)leftTile.secondary;
               if(!sameEntity(leftTile.primary, tile.primary) && !sameEntity(leftTile.secondary, tile.secondary) && !sameEntity(leftTile.primary, tile.secondary) && WallRules.connects(neighbour.getType())) {
                  left = true;
               }
            }

            if(upTile != null && upTile.primary != null && upTile.primary instanceof BuildingEntity) {
               BuildingEntity neighbour = (BuildingEntity)upTile.primary;
               if(!sameEntity(upTile.primary, tile.primary) && !sameEntity(upTile.secondary, tile.secondary) && !sameEntity(upTile.primary, tile.secondary) && WallRules.connects(neighbour.getType())) {
                  right = true;
               }
            }

            if(upTile != null && upTile.secondary != null && upTile.secondary instanceof BuildingEntity) {
               BuildingEntity neighbour = (BuildingEntity)upTile.secondary;
               if(!sameEntity(upTile.primary, tile.primary) && !sameEntity(upTile.secondary, tile.secondary) && !sameEntity(upTile.primary, tile.secondary) && WallRules.connects(neighbour.getType())) {
                  right = true;
               }
            }
         }

         if(left && right) {
            direction = WallDirection.BOTH;
         } else if(left) {
            direction = WallDirection.UP_LEFT;
         } else if(right) {
            direction = WallDirection.UP_RIGHT;
         } else {
            direction = WallDirection.NORMAL;
         }
      } else {
         // A missing map or position is reported at most twice; after that the wall just gets
         // NORMAL.
         if(this.mapErrorCount < 2) {
            GameApp app = (GameApp)Gdx.app.getApplicationListener();
            String message = "mapNull? " + (map == null ? "true" : "false") + ", posNull? " + (position == null ? "true" : "false");
            app.getReporter().report(new Throwable(message));
            ++this.mapErrorCount;
         }

         direction = WallDirection.NORMAL;
      }

      return direction;
   }

   /**
    * Updates the first wall rep in the entity layer that belongs to this wall, then stops.
    */
   private void refreshWallDirection(BuildingEntity wall) {
      WallDirection direction = this.getWallDirection(wall);
      Iterator<Renderable> iterator = this.entityLayer.getItems().iterator();

      try {
         while(iterator.hasNext()) {
            Renderable renderable = iterator.next();
            if(renderable instanceof WallRep) {
               WallRep rep = (WallRep)renderable;
               Entity owner = rep.getEntity();
               if(owner != null && owner == wall) {
                  rep.setDirection(direction);
                  return;
               }
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

   }

   /**
    * Ignored when the entity, actor or camera is null. The actor is projected right away, so it
    * starts at its entity's screen spot instead of waiting for the next update. Tables that are
    * not floating are made transform-enabled so that scaling applies to them.
    */
   public void addEntityActor(Entity entity, Actor actor) {
      if(entity != null && actor != null && this.camera != null) {
         this.scaleActor(this.zoomScale, actor);
         this.entityActors.add(new Pair<>(entity, actor));
         this.rootWidget.addActor(actor);
         if(this.camera.getCamera() != null) {
            Vector3 screen = VectorPool.obtain3();
            if(this.perspective) {
               this.camera.perspectiveToScreen(entity.getPosition().x, entity.getPosition().y, entity.getPosition().z, screen);
            } else {
               this.camera.worldToScreen(entity.getPosition(), screen);
            }

            this.camera.getCamera().project(screen);
            actor.setX(screen.x);
            actor.setY(screen.y);
            VectorPool.free(screen);
         }

         if(!this.tableActors.contains(actor, true)) {
            if(actor instanceof Table) {
               ((Table)actor).setTransform(true);
            }

            actor.setScale(this.zoomScale);
            this.scaleActor(this.zoomScale, actor);
         }
      }
   }

   /**
    * Overlay actors go straight onto the root widget, and update positions them every frame.
    */
   public void addOverlayActor(Entity entity, Actor actor) {
      this.overlayActors.add(new Pair<>(entity, actor));
      this.rootWidget.addActor(actor);
   }

   /**
    * Takes each overlay actor off the stage at once and forgets it.
    */
   public void clearOverlayActors() {
      for(Pair<Entity, Actor> pair : this.overlayActors) {
         pair.getSecond().remove();
      }

      this.overlayActors.clear();
   }

   public void addTileActor(int x, int y, Actor actor) {
      this.tileActors.add(new Pair<>(new Vector2((float)x, (float)y), actor));
      this.rootWidget.addActor(actor);
   }

   public void clearTileActors() {
      for(Pair<Vector2, Actor> pair : this.tileActors) {
         pair.getSecond().remove();
      }

      this.tileActors.clear();
   }

   /**
    * Same as addEntityActor, except the actor is listed as a table actor, so update moves it
    * without touching its scale. The first projection here is the flat one, even in perspective
    * mode.
    */
   public void addFloatingActor(Entity entity, Actor actor) {
      if(entity != null && actor != null && this.camera != null) {
         this.entityActors.add(new Pair<>(entity, actor));
         this.rootWidget.addActor(actor);
         this.tableActors.add(actor);
         if(this.camera.getCamera() != null) {
            Vector3 screen = VectorPool.obtain3();
            this.camera.worldToScreen(entity.getPosition(), screen);
            this.camera.getCamera().project(screen);
            actor.setX(screen.x);
            actor.setY(screen.y);
            VectorPool.free(screen);
         }
      }
   }

   /** The war screen's map: the war's zones loaded as the map's war groups (see loadWarLayout). */
   public void load(BattleLayout war, LoadMode mode, boolean reload) {
      // WarLayouts converts the battle layout into the WarLayout that loadWarLayout expects.
      this.loadWarLayout(WarLayouts.of(war), mode, reload);
   }

   /** The point over a war zone's centre (AnchorOffsets.bounds) that the zone's overlays float at. */
   public Entity zoneAnchor(Status zone) {
      // Created once per zone and cached. The anchor sits at the centre of the zone's bounds, or
      // at the origin when the zone has no bounds. Example: bounds at (100, 200) sized 50 by 30
      // give (125, 215, 0).
      Entity anchor = this.zoneAnchors.get(zone);
      if(anchor == null) {
         Rectangle bounds = AnchorOffsets.bounds.get(zone);
         anchor = new WarPoint();
         anchor.setPosition(bounds == null ? new Vector3() : new Vector3(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2, 0));
         this.zoneAnchors.put(zone, anchor);
      }
      return anchor;
   }

   /** Floats an actor (a zone's card or label) over the zone's anchor. */
   public void addToZone(Entity anchor, Actor actor) {
      this.addFloatingActor(anchor, actor);
   }

   private final java.util.Map<Status, Entity> zoneAnchors = new java.util.EnumMap<>(Status.class);

   /**
    * Between begin and end, removeIndex is deferred, so indexes stay valid through the loop. The
    * actor is removed through a removeActor action, so it leaves its parent the next time it acts.
    */
   public void removeActor(Actor actor) {
      this.entityActors.begin();
      this.tableActors.begin();

      for(int i = 0; i < this.entityActors.size; ++i) {
         Pair<Entity, Actor> pair = this.entityActors.get(i);
         if(pair.getSecond() == actor) {
            this.entityActors.removeIndex(i);
            pair.getSecond().addAction(Actions.removeActor());
            if(this.tableActors.contains(actor, true)) {
               this.tableActors.removeValue(actor, true);
            }
         }
      }

      this.tableActors.end();
      this.entityActors.end();
   }

   /**
    * Floating tables are left in place, so text already shown finishes its animation.
    */
   public void removeEntityActors(Entity entity) {
      this.entityActors.begin();

      for(int i = 0; i < this.entityActors.size; ++i) {
         Pair<Entity, Actor> pair = this.entityActors.get(i);
         if(pair.getFirst() == entity && !(pair.getSecond() instanceof FloatingTable)) {
            this.entityActors.removeIndex(i);
            pair.getSecond().addAction(Actions.removeActor());
         }
      }

      this.entityActors.end();
   }

   /**
    * Unlike removeActor, this takes actors off the stage immediately; unit entries are cleared
    * too.
    */
   private void clearAll() {
      for(int i = 0; i < this.entityActors.size; ++i) {
         Pair<Entity, Actor> pair = this.entityActors.get(i);
         pair.getSecond().remove();
      }

      this.entityActors.clear();

      for(Pair<Vector2, Actor> pair : this.tileActors) {
         pair.getSecond().remove();
      }

      this.tileActors.clear();

      for(Pair<Entity, Actor> pair : this.overlayActors) {
         pair.getSecond().remove();
      }

      this.overlayActors.clear();
      this.unitEntries.clear();
   }

   /**
    * Walls get no floating text. The table starts at scale 0 and fully transparent, and
    * animateFloatingTable then animates it in and out.
    */
   public void showFloatingText(Entity entity, String text, TextStyle style) {
      StyledLabel label = new StyledLabel(text, style);
      boolean isWall = entity instanceof BuildingEntity && ((BuildingEntity)entity).getType() == BuildingType.WALL;
      if(!isWall) {
         FloatingTable table = new FloatingTable();
         table.setTransform(true);
         table.setScale(0.0F);
         table.getColor().a = 0.0F;
         table.add(label);
         this.animateFloatingTable(entity, table, 1.0F, 1.0F, 0.15F);
      }

   }

   /**
    * Hero rewards and item shards get font size 18 and slower timing (0.3 s in, 2 s out); other
    * rewards get size 16 with 0.15 s and 1 s. showIcon adds the reward icon, behind the number for
    * large-icon types and beside it otherwise.
    */
   public void showReward(Entity entity, RewardType type, int amount, boolean showIcon) {
      float inDuration = 0.15F;
      float outDuration;
      int fontSize;
      if(!type.name().startsWith("HERO") && type != RewardType.ITEM_SHARD) {
         fontSize = 16;
         outDuration = 1.0F;
      } else {
         outDuration = 2.0F;
         inDuration = 0.3F;
         fontSize = 18;
      }

      boolean isWall = entity instanceof BuildingEntity && ((BuildingEntity)entity).getType() == BuildingType.WALL;
      if(!isWall) {
         FloatingTable table = new FloatingTable();
         table.setTransform(true);
         table.setScale(0.0F);
         table.getColor().a = 0.0F;
         TextStyle style = new TextStyle(this.assets.getFont("BD_Hero_Combined", fontSize), this.skin.getColor(UiScale.resourceColorName(type)), TextEffect.SHADOW);
         StyledLabel label = new StyledLabel(UiScale.formatNumber(amount), style);
         if(showIcon) {
            Stack stack = new Stack();
            if(RewardLogic.usesLargeIcon(type)) {
               // A large icon is a fixed 45 units, scaled for the screen, with the number padded
               // up from the bottom by a tenth of that size.
               float size = UiScale.scale(45.0F);
               stack.add(new Image(this.skin.getDrawable(UiScale.iconName(type)), Scaling.fit));
               Table labelTable = new Table();
               labelTable.add(label).expand().bottom().padBottom(0.1F * size);
               stack.add(labelTable);
               table.add(stack).size(size);
            } else {
               stack.add(new Image(this.skin.getDrawable(UiScale.iconName(type)), Scaling.fit));
               // A small icon is sized from the label height: 1.5 times for item shards, 1.2 times
               // otherwise.
               float size = type == RewardType.ITEM_SHARD ? label.getPrefHeight() * 1.5F : label.getPrefHeight() * 1.2F;
               table.add(stack).size(size);
               table.add(label).padLeft(UiScale.scale(3.0F));
            }
         } else {
            table.add(label);
         }

         this.animateFloatingTable(entity, table, 1.0F, outDuration, inDuration);
      }

   }

   public void showUnitCount(Entity entity, UnitType2 type, int count) {
      if(entity != null) {
         float iconSize = UiScale.scale(25.0F);
         FloatingTable table = new FloatingTable();
         table.setTransform(true);
         table.setScale(0.0F);
         table.getColor().a = 0.0F;
         TextStyle style = new TextStyle(this.assets.getFont("BD_Hero_Combined", 16), Colors.get("white"), TextEffect.SHADOW);
         StyledLabel label = new StyledLabel(UiScale.formatNumber(count), style);
         Stack stack = new Stack();
         stack.add(new Image(this.skin.getDrawable(UiScale.iconName(type)), Scaling.fit));
         table.add(stack).size(iconSize);
         table.add(label).padLeft(UiScale.scale(3.0F));
         this.animateFloatingTable(entity, table, 1.0F, 1.0F, 0.15F);
      }

   }

   /**
    * critical stacks a smaller, translated crit label above the number, and heal switches to the
    * green style. Walls get no damage text.
    */
   public void showDamageText(Entity entity, String text, boolean critical, boolean heal) {
      if(this.heroTextStyle == null) {
         this.heroTextStyle = new TextStyle(this.assets.getFont("BD_Hero_Combined", 16), this.skin.getColor("yellow"), TextEffect.SHADOW);
      }

      if(this.critTextStyle == null) {
         this.critTextStyle = new TextStyle(this.assets.getFont("SoupOfJustice", 16), this.skin.getColor("yellow"), TextEffect.SHADOW);
      }

      if(this.greenTextStyle == null) {
         this.greenTextStyle = new TextStyle(this.assets.getFont("BD_Hero_Combined", 16), this.skin.getColor("bright_green"), TextEffect.SHADOW);
      }

      StyledLabel label = new StyledLabel(text, heal ? this.greenTextStyle : this.heroTextStyle);
      boolean isWall = entity instanceof BuildingEntity && ((BuildingEntity)entity).getType() == BuildingType.WALL;
      if(!isWall) {
         FloatingTable table = new FloatingTable();
         table.setTransform(true);
         table.setScale(0.0F);
         table.getColor().a = 0.0F;
         if(critical) {
            StyledLabel critLabel = new StyledLabel(LocalizedText.genericText("CRIT_TEXT").toUpperCase(Locale.US), this.critTextStyle);
            Table critTable = new Table();
            critTable.add(critLabel);
            critTable.setTransform(true);
            critTable.setOrigin(critLabel.getPrefWidth() / 2.0F, 0.0F);
            critTable.setScale(0.75F);
            table.add(critTable);
            table.row();
         }

         table.add(label);
         this.animateFloatingTable(entity, table, 1.0F, 1.0F, 0.15F);
      }

   }

   // fades the table in while rising, then rises further and fades out before removing it
   private void animateFloatingTable(Entity entity, Table table, float scale, float outDuration, float inDuration) {
      // Timing: the fade-in runs for inDuration, the fade-out starts 0.2 s later and runs for
      // outDuration, and removal fires 0.5 s after that. Example with the defaults 0.15 and 1.0:
      // the table is removed about 1.85 s after the call. The final scale target is 0.7 × scale.
      Timeline fadeOut = Timeline.createParallel();
      fadeOut.push(Tween.to(table, 1, outDuration).ease(Linear.INOUT).targetRelative(UiScale.scale(50.0F)));
      fadeOut.push(Tween.to(table, 2, outDuration).target(0.0F));
      fadeOut.push(Tween.to(table, 3, outDuration).target(0.7F * scale));
      fadeOut.delay(0.2F);
      Timeline fadeIn = Timeline.createParallel();
      fadeIn.push(Tween.to(table, 2, inDuration).target(1.0F));
      fadeIn.push(Tween.to(table, 3, inDuration).target(1.0F * scale));
      fadeIn.push(Tween.to(table, 1, inDuration).ease(Linear.INOUT).targetRelative(UiScale.scale(25.0F)));
      Timeline sequence = Timeline.createSequence();
      sequence.push(fadeIn).delay(0.0F);
      sequence.push(fadeOut);
      sequence.push(Tween.call(new RemoveTableCallback(this, table)).delay(0.5F));
      sequence.start(this.timeline);
      // Registered as a floating actor, so update keeps it over the entity without resetting its
      // scale.
      this.addFloatingActor(entity, table);
   }

   public TweenManager getTimeline() {
      return this.timeline;
   }

   /**
    * Returns the first bubble whose building is the given entity, or null when there is none.
    */
   public BuildingBubble getBubble(Entity entity) {
      Iterator<Renderable> iterator = this.bubbleLayer.getItems().iterator();

      try {
         while(iterator.hasNext()) {
            BuildingBubble bubble = (BuildingBubble)iterator.next();
            if(bubble.getBuilding() == entity) {
               return bubble;
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

      return null;
   }

   /**
    * looping passes -1 as the duration; otherwise the type's own duration is used. Either way the
    * effect is not persistent.
    */
   public ParticleRep addParticle(ParticleType type, Vector3 position, ParticleAnchor anchor, boolean looping) {
      return this.addParticle(type, position, anchor, looping ? -1L : type.getDuration(), false);
   }

   /**
    * Takes a pooled effect. The anchor supplies the target and offsets used to compute offset,
    * rotation and scale; without an anchor, all three are computed from a null target and zero
    * offsets.
    */
   public ParticleRep addParticle(ParticleType type, Vector3 position, ParticleAnchor anchor, long duration, boolean persistent) {
      PooledEffect effect = this.assets.obtainParticle(type);
      float offsetY;
      float offsetX;
      Entity target;
      if(anchor != null) {
         offsetX = anchor.getOffsetX();
         offsetY = anchor.getOffsetY();
         target = anchor.target;
      } else {
         offsetX = 0.0F;
         target = null;
         offsetY = 0.0F;
      }

      Vector2 offset = VectorPool.obtain2().set(0.0F, 0.0F);
      type.computeOffset(offset, target, offsetX, offsetY);
      float rotation = type.computeRotation(target, offsetX, offsetY);
      float scale = type.computeScale(target, offsetX, offsetY);
      ParticleRep rep = new ParticleRep(type, effect, offset, rotation, scale, duration, persistent);
      this.placeParticle(rep, position);
      VectorPool.free(offset);
      return rep;
   }

   /**
    * Above-entities is checked before ground, so a type that reports both goes above entities.
    */
   public void placeParticle(ParticleRep rep, Vector3 position) {
      rep.setPosition(position);
      if(rep.type.isAboveEntities()) {
         this.addToLayer(rep, LayerType.PARTICLES_ABOVE_ENTITIES);
      } else if(rep.type.isGround()) {
         this.addToLayer(rep, LayerType.PARTICLES_GROUND);
      } else {
         this.addToLayer(rep, LayerType.PARTICLES);
      }

   }

   public void refreshEnvironment(City city, boolean terrainOnly) {
      this.envRep.addGroundTiles(city, this, LoadMode.FULL, terrainOnly);
   }

   public EnvironmentLoader getEnvironmentLoader() {
      return this.envRep;
   }

   public Batch2 getCamera() {
      return this.camera;
   }

   /**
    * Loads a battle field's ground: every cell on the field (zone 0 and up) gets a hex tile of its
    * zone's level, raised by that level's war tile offset, at the cell's centre.
    */
   public void load(LoadMode mode, TileGrid grid) {
      // NO_LOAD skips queuing but still builds tiles, so the atlas must already be loaded.
      // LOAD_ONLY queues and returns. FULL queues and then blocks until loading finishes.
      if(mode != LoadMode.NO_LOAD) {
         this.assets.loadAsset("iso/env/WarTestTiles.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
      }

      if(mode == LoadMode.LOAD_ONLY) {
         return;
      }

      if(mode == LoadMode.FULL) {
         this.assets.finishLoading();
      }

      TextureAtlas atlas = this.assets.getAsset("iso/env/WarTestTiles.atlas", TextureAtlas.class);
      ScreenPoint point = new ScreenPoint();
      for(GridCell[] column : grid.cells) {
         for(GridCell cell : column) {
            // Negative zones lie off the field and get no tile.
            if(cell.zone < 0) {
               continue;
            }

            // Example: zone 0 uses region layer1_hex and zone 2 uses layer3_hex.
            IsoSprite hex = IsoSprite.create(atlas.findRegion("layer" + (cell.zone + 1) + "_hex"), true);
            this.camera.toScreen(cell.x, cell.y, EnvironmentLoader.getWarTileOffset(cell.zone), point);
            // The hex's centre is moved onto the projected point, which has been raised by the
            // zone's war tile offset.
            hex.setPosition(point.x, point.y - hex.getHeight() / 2.0F, point.startY);
            this.addToLayer(new TileActor(hex), LayerType.WAR_TILE_LAYERS);
         }
      }
   }

   /** A capture badge over the soldier, drawn with the bubbles. */
   public CapturePointBadge createBadge(Soldier soldier) {
      // The badge follows the soldier and is drawn in the bubble layer.
      CapturePointBadge badge = new CapturePointBadge(this.skin, this, soldier, false, false, false);
      this.bubbleLayer.add(badge);
      return badge;
   }

   /** The selection rings on the ground, each with what it is under. */
   private final Array<Pair<Selectable, SelectionEllipseActor>> selections = new Array<>();

   /** Puts a selection ring on the ground under the selected entity. */
   public void showSelection(Selectable selectable) {
      // The ring is anchored to a new tile at the entity's position with z 0, so it keeps that
      // spot even if the entity later moves. Its assets load in FULL mode, and nothing shows if
      // loading fails.
      Entity entity = (Entity)selectable;
      com.prirevik.titanempires2.game.entities.Tile tile = new com.prirevik.titanempires2.game.entities.Tile((int)entity.getPosition().x, (int)entity.getPosition().y);
      tile.setPosition(entity.getPosition().x, entity.getPosition().y, 0.0F);
      RepDescriptor descriptor = new RepDescriptor(SelectionEllipseActor.selectionTexturePath());
      if(this.assets.loadDescriptor(descriptor, LoadMode.FULL)) {
         SelectionEllipseActor ring = new SelectionEllipseActor(this.skin, this, tile, false);
         this.addEffectAssets(ring, descriptor);
         this.groundUiLayer.add(ring);
         this.selections.add(new Pair<>(selectable, ring));
      }
   }

   /** Takes the selection rings under the entity away. */
   public void clearSelection(Selectable selectable) {
      // Walks backward, so removing by index does not skip entries; each ring is disposed as it is
      // removed.
      for(int i = this.selections.size - 1; i >= 0; --i) {
         Pair<Selectable, SelectionEllipseActor> pair = this.selections.get(i);
         if(pair.getFirst() == selectable) {
            this.groundUiLayer.remove(pair.getSecond());
            pair.getSecond().dispose(this.assets);
            this.selections.removeIndex(i);
         }
      }
   }

   /**
    * For a building, adds move arrows (purple for flagged walls or water), an attack range ring,
    * an effect range ring, and a marker for marker levels 2 to 4; arrows and markers appear only
    * while arrows are enabled. In perspective mode, a WarPoint gets a point marker instead.
    */
   @Override
   public void onEntitySelected(GameEntity entity) {
      if(entity instanceof BuildingEntity) {
         BuildingEntity building = (BuildingEntity)entity;
         if(this.arrowsEnabled) {
            boolean purpleWall = building.getType() == BuildingType.WALL && this.wallArrows;
            if(building.getType() == BuildingType.WATER2 && this.waterArrows || purpleWall) {
               BaseEffect arrows = this.createMoveArrows(building, new RepDescriptor("iso/misc/UI.atlas:arrow_downleft_purple,iso/misc/UI.atlas:arrow_downright_purple,iso/misc/UI.atlas:arrow_upleft_purple,iso/misc/UI.atlas:arrow_upright_purple"), LoadMode.FULL, true);
               this.entityLayer.add(arrows);
            } else {
               BaseEffect arrows = this.createMoveArrows(building, new RepDescriptor("iso/misc/UI.atlas:arrow_downleft,iso/misc/UI.atlas:arrow_downright,iso/misc/UI.atlas:arrow_upleft,iso/misc/UI.atlas:arrow_upright"), LoadMode.FULL, false);
               this.entityLayer.add(arrows);
            }
         }

         if(BuildingStats.getAttackRange(building.getType()) > 0.0F) {
            BaseEffect range = this.createRangeRep(building, new RepDescriptor("iso/misc/UI.atlas:building_range_white"), LoadMode.FULL, true, false, true);
            // The attack ring's colour is set to (0, 0, 0, 1).
            range.setColor(0.0F, 0.0F, 0.0F, 1.0F);
            this.groundUiLayer.add(range);
         }

         if(BuildingStats.getEffectRange(building.getType()) > 0.0F) {
            BuildingRangeRep range = this.createRangeRep(building, new RepDescriptor("iso/misc/UI.atlas:building_range_green,iso/misc/UI.atlas:building_range_green"), LoadMode.FULL, false, true, true);
            this.groundUiLayer.add(range);
         }

         if(this.arrowsEnabled) {
            if(building.getMarkerLevel() == 2) {
               BaseEffect marker = this.createMarkerRep(building, new RepDescriptor(MarkerRep.levelTwoRegions()), LoadMode.FULL, false);
               this.groundUi2Layer.add(marker);
            } else if(building.getMarkerLevel() == 3) {
               BaseEffect marker = this.createMarkerRep(building, new RepDescriptor(MarkerRep.levelThreeRegions()), LoadMode.FULL, false);
               this.groundUi2Layer.add(marker);
            } else if(building.getMarkerLevel() == 4) {
               BaseEffect marker = this.createMarkerRep(building, new RepDescriptor(MarkerRep.levelFourRegions()), LoadMode.FULL, false);
               this.groundUi2Layer.add(marker);
            }
         }
      } else if(this.perspective && entity instanceof WarPoint) {
         RepDescriptor descriptor = new RepDescriptor(PointMarkerRep.regions());
         BaseEffect marker = this.createPointMarker((WarPoint)entity, descriptor, LoadMode.FULL, false);
         this.groundUi2Layer.add(marker);
      }

   }

   private BaseEffect createPointMarker(WarPoint point, RepDescriptor descriptor, LoadMode mode, boolean allegiance) {
      PointMarkerRep rep;
      if(!this.assets.loadDescriptor(descriptor, mode)) {
         rep = null;
      } else {
         rep = new PointMarkerRep(this.skin, this, point, allegiance);
         this.addEffectAssets(rep, descriptor);
      }

      return rep;
   }

   /**
    * Fades out arrows, non-persistent range rings and markers over 0.2 s each, then removes them
    * through callbacks; point markers are included only in perspective mode. Every such item
    * fades, not only those of the deselected entity.
    */
   @Override
   public void onEntityDeselected(GameEntity entity) {
      Iterator<Renderable> iterator = this.entityLayer.getItems().iterator();

      try {
         while(iterator.hasNext()) {
            Renderable renderable = iterator.next();
            if(renderable instanceof BaseEffect && renderable instanceof MoveArrowsRep) {
               BaseEffect arrows = (BaseEffect)renderable;
               Timeline sequence = Timeline.createSequence();
               sequence.push(Tween.to(arrows.tweenTarget, SingleValueAccessor.TIME, 0.2F).target(0.0F));
               sequence.push(Tween.call(new RemoveArrowsCallback(this, arrows)));
               sequence.start(this.timeline);
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

      Iterator<Renderable> groundIterator = this.groundUiLayer.getItems().iterator();

      try {
         while(groundIterator.hasNext()) {
            Renderable renderable = groundIterator.next();
            if(renderable instanceof BaseEffect && renderable instanceof BuildingRangeRep) {
               BuildingRangeRep range = (BuildingRangeRep)renderable;
               if(!range.isPersistent()) {
                  Timeline sequence = Timeline.createSequence();
                  sequence.push(Tween.to(range.tweenTarget, SingleValueAccessor.TIME, 0.2F).target(0.0F));
                  sequence.push(Tween.call(new RemoveRangeCallback(this, range)));
                  sequence.start(this.timeline);
               }
            }
         }
      } finally {
         ResourceCloser.close(groundIterator);
      }

      Iterator<Renderable> markerIterator = this.groundUi2Layer.getItems().iterator();

      try {
         while(markerIterator.hasNext()) {
            Renderable renderable = markerIterator.next();
            if(renderable instanceof BaseEffect && (renderable instanceof MarkerRep || this.perspective && renderable instanceof PointMarkerRep)) {
               BaseEffect marker = (BaseEffect)renderable;
               Timeline sequence = Timeline.createSequence();
               sequence.push(Tween.to(marker.tweenTarget, SingleValueAccessor.TIME, 0.2F).target(0.0F));
               sequence.push(Tween.call(new RemoveMarkerCallback(this, marker)));
               sequence.start(this.timeline);
            }
         }
      } finally {
         ResourceCloser.close(markerIterator);
      }

   }

   /**
    * NONE first clears existing signs. A new sign is added for a building only when no visible
    * sign for it is found.
    */
   @Override
   public void onSignpostChanged(GameEntity entity, SignpostType type, boolean flag) {
      if(type == SignpostType.NONE) {
         this.onSignpostRemoved(entity);
      }

      Iterator<Renderable> iterator = this.entityLayer.getItems().iterator();
      boolean shown = false;

      try {
         while(iterator.hasNext()) {
            Renderable renderable = iterator.next();
            if(renderable instanceof SignpostRep) {
               SignpostRep sign = (SignpostRep)renderable;
               if(sign.getEntity() == entity && sign.isVisible()) {
                  shown = true;
               }
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

      if(entity instanceof BuildingEntity) {
         BuildingEntity building = (BuildingEntity)entity;
         if(!shown) {
            BaseEffect sign = this.createSignpostRep(building, getSignpostDescriptor(type), LoadMode.FULL);
            this.entityLayer.add(sign);
         }
      }

   }

   /**
    * Returns null for any type without a signpost, including NONE.
    */
   public static RepDescriptor getSignpostDescriptor(SignpostType type) {
      RepDescriptor descriptor;
      switch(type) {
      case RESEARCH:
         descriptor = new RepDescriptor("iso/misc/UI.atlas:Signpost_Research");
         break;
      case UPGRADE:
         descriptor = new RepDescriptor("iso/misc/UI.atlas:Signpost_Upgrade");
         break;
      case UPGRADE_RESEARCH:
         descriptor = new RepDescriptor("iso/misc/UI.atlas:Signpost_Upgrade_Research");
         break;
      default:
         descriptor = null;
         break;
      }

      return descriptor;
   }

   /**
    * Removal happens inside begin/end, so the deferred index removal keeps the loop valid; each
    * removed sign is disposed.
    */
   @Override
   public void onSignpostRemoved(GameEntity entity) {
      DelayedRemovalArray<Renderable> items = this.entityLayer.getDelayedItems();
      items.begin();

      for(int i = 0; i < items.size; ++i) {
         Renderable renderable = items.get(i);
         if(renderable instanceof SignpostRep && ((SignpostRep)renderable).getEntity() == entity) {
            items.removeIndex(i);
            renderable.dispose(this.assets);
         }
      }

      this.entityLayer.getDelayedItems().end();
   }

   /**
    * Moves and resizes the existing ring. On first use, it instead loads the UI atlas, blocks
    * until loading finishes, and builds the ring from the last region whose name contains
    * AbilityRing1.
    */
   public void showAbilityRing(Vector3 position, float radius) {
      if(this.abilityRing != null) {
         this.abilityRing.setPosition(position);
         this.abilityRing.setRadius(radius);
      } else {
         this.assets.load("iso/misc/UI.atlas", TextureAtlas.class, new TextureAtlasParameter(false));
         this.assets.finishLoading();
         TextureAtlas atlas = (TextureAtlas)this.assets.get("iso/misc/UI.atlas");
         AtlasRegion region = null;
         Iterator<AtlasRegion> iterator = atlas.getRegions().iterator();

         try {
            while(iterator.hasNext()) {
               AtlasRegion candidate = iterator.next();
               if(candidate.name.contains("AbilityRing1")) {
                  region = candidate;
               }
            }
         } finally {
            ResourceCloser.close(iterator);
         }

         EffectOwner ringRegion = EffectOwner.fromRegion(region, true);
         this.abilityRing = new AbilityRing(ringRegion, this.timeline);
         this.abilityRing.setPosition(position);
         this.abilityRing.setRadius(radius);
         this.groundUiLayer.add(this.abilityRing);
      }

   }

   /**
    * Resets every effect in the entity layer to the skin's white.
    */
   public void clearHighlights() {
      Color color = this.skin.getColor("white");
      Iterator<Renderable> iterator = this.entityLayer.getItems().iterator();

      try {
         while(iterator.hasNext()) {
            Renderable renderable = iterator.next();
            if(renderable instanceof BaseEffect) {
               ((BaseEffect)renderable).setColor(color);
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

   }

   /**
    * Tints every effect in the entity layer that belongs to the entity with the skin's purple;
    * clearHighlights undoes this.
    */
   public void highlightEntity(GameEntity entity) {
      Color color = this.skin.getColor("purple");
      Iterator<Renderable> iterator = this.entityLayer.getItems().iterator();

      try {
         while(iterator.hasNext()) {
            Renderable renderable = iterator.next();
            if(renderable instanceof BaseEffect) {
               BaseEffect rep = (BaseEffect)renderable;
               if(rep.getEntity() == entity) {
                  rep.setColor(color);
               }
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

   }

   /**
    * Disposes and removes the ring, so the next showAbilityRing builds a new one, then clears
    * highlights.
    */
   public void hideAbilityRing() {
      if(this.abilityRing != null) {
         this.abilityRing.dispose(this.assets);
         this.groundUiLayer.remove(this.abilityRing);
         this.abilityRing = null;
      }

      this.clearHighlights();
   }

   public void setArrowsEnabled(boolean enabled) {
      this.arrowsEnabled = enabled;
   }

   /**
    * Adds a foundation under the building and drops the building's following actors.
    */
   @Override
   public void onConstructionStarted(GameEntity entity) {
      if(entity instanceof BuildingEntity) {
         BaseEffect foundation = this.createFoundation((BuildingEntity)entity);
         if(foundation != null) {
            this.groundUiLayer.add(foundation);
         }
      }

      this.removeEntityActors((Entity)entity);
   }

   /**
    * Finds the first building rep for the building and shifts its drawing according to progress.
    */
   public void setBuildingProgress(Building building, float progress) {
      Iterator<Renderable> iterator = this.entityLayer.getItems().iterator();
      BuildingRep rep = null;

      try {
         while(iterator.hasNext()) {
            Renderable renderable = iterator.next();
            if(renderable instanceof BuildingRep && ((BuildingRep)renderable).getBuilding() == building) {
               rep = (BuildingRep)renderable;
               break;
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

      if(rep != null) {
         this.applyBuildingProgress(rep, progress);
      }

   }

   /**
    * Sinks the rep by 5 × height × (1 − progress) / pixelScale. Example: height 100, progress 0.5
    * and pixelScale 2 give −125; progress 1 gives 0.
    */
   private void applyBuildingProgress(BuildingRep rep, float progress) {
      rep.setDrawOffset(0.0F, -5.0F * rep.getHeight() * (1.0F - progress) / this.camera.pixelScale);
   }

   public void markWaterDirty() {
      this.waterPatchDirty = true;
   }

   public void setCastleRangeEnabled(boolean enabled) {
      this.castleRangeEnabled = enabled;
   }

   /**
    * Linear scan for the first HeroEffects belonging to the unit; returns null when there is none.
    */
   public HeroEffects getUnitRep(Combatant unit) {
      Array<Renderable> items = this.entityLayer.getDelayedItems();

      for(int i = 0; i < items.size; ++i) {
         Renderable renderable = items.get(i);
         if(renderable instanceof HeroEffects) {
            HeroEffects rep = (HeroEffects)renderable;
            if(rep.getEntity() == unit) {
               return rep;
            }
         }
      }

      return null;
   }

   /**
    * Only AURORA_DEEP_FREEZE produces an effect: a random variant in the cloud layer, scaled by
    * radius / 350. Example: radius 700 gives an extra scale of 2. Other visuals return null.
    */
   public BaseEffect addAbilityEffect(Entity target, AbilityVisual visual, float radius) {
      BaseEffect rep = null;
      Layer layer = this.particleLayer;
      switch(visual) {
      case AURORA_DEEP_FREEZE:
         layer = this.cloudLayer;
         rep = this.createRandomEffect(target, LoadMode.FULL);
         float scale = radius / 350.0F;
         rep.extraScale.set(scale, scale);
         break;
      default:
         break;
      }

      if(rep != null) {
         layer.add(rep);
      }

      return rep;
   }

   /**
    * Must receive the same visual that was passed to addAbilityEffect, so the same layer is
    * searched. The rep is disposed and removed inside begin/end.
    */
   public void removeAbilityEffect(AbilityVisual visual, BaseEffect rep) {
      Layer layer = visual == AbilityVisual.AURORA_DEEP_FREEZE ? this.cloudLayer : this.particleLayer;
      DelayedRemovalArray<Renderable> items = layer.getDelayedItems();
      items.begin();

      for(int i = 0; i < items.size; ++i) {
         Renderable renderable = items.get(i);
         if(renderable == rep) {
            renderable.dispose(this.assets);
            items.removeIndex(i);
         }
      }

      items.end();
   }

   public void setWallArrows(boolean enabled) {
      this.wallArrows = enabled;
   }

   public void setWaterArrows(boolean enabled) {
      this.waterArrows = enabled;
   }

   /**
    * Returns a rep only when a WAR_TILE_LAYERS layer exists, which the constructor adds in
    * perspective mode. It then scans the entity layer for the rep that belongs to the point.
    */
   public WarPointRep getWarPointRep(WarPoint point) {
      Iterator<RenderLayer> iterator = this.layers.iterator();

      try {
         while(iterator.hasNext()) {
            if(iterator.next().getType() == LayerType.WAR_TILE_LAYERS) {
               Iterator<Renderable> items = this.entityLayer.getDelayedItems().iterator();

               while(items.hasNext()) {
                  Renderable renderable = items.next();
                  if(renderable instanceof WarPointRep) {
                     WarPointRep rep = (WarPointRep)renderable;
                     if(rep.getPoint() == point) {
                        return rep;
                     }
                  }
               }
            }
         }
      } finally {
         ResourceCloser.close(iterator);
      }

      return null;
   }
}
