package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.titanempires2.GameApp;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.Camera;
import com.prirevik.titanempires2.effects.CameraController;
import com.prirevik.titanempires2.effects.LoadMode;
import com.prirevik.titanempires2.effects.RepresentationManager;
import com.prirevik.titanempires2.game.Area;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.CityBuilder;
import com.prirevik.titanempires2.game.entities.Hero;
import com.prirevik.titanempires2.game.entities.Unit;
import com.prirevik.titanempires2.game.events.AttackEvent;
import com.prirevik.titanempires2.game.events.DamageEvent;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.game.map.MapEntity;
import com.prirevik.titanempires2.save.Rarity;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.game.entities.Army;
import com.prirevik.titanempires2.game.entities.Battle;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.model.BattleState;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;
import com.prirevik.titanempires2.ui.war.DialogButton;
import com.prirevik.titanempires2.ui.war.DialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen that fights an attack on another town. The base is loaded (loadBase, setupBattle),
 * its assets load while the screen says so (setLoadMode), and the player scouts it until the first
 * unit is put down by tapping the map or the subclass starts the attack. The attack runs in a
 * BattleState, ticked with the screen; it ends when the town is destroyed, every unit has fallen,
 * or the battle is ended (leaving, the timer), and then shows its victory or defeat window.
 * Subclasses add the rules of one kind of attack (RaidAttackScreen).
 */
public abstract class AttackScreen extends GameScreen {
    /** The running game. */
    protected final GameApp game;
    protected Table rootTable;
    protected Header header;
    protected ScorePanel scorePanel;
    protected UnitBar unitBar;
    protected LabelButton actionButton;
    /** Room above the HUD rows, below the header. */
    protected float topPadding = UiScale.scale(50.0f);

    /** The attack: the defender's buildings, the units on the field, the loot. */
    protected final BattleState attack = new BattleState();
    /** The fight on the map; null until the base is set up. */
    protected Battle battle;
    protected final Army playerArmy = new Army();
    /** The record of this battle: who fought whom, with which seed. */
    protected final Tile battleRecord = new Tile();
    protected final BattleClock battleClock = new BattleClock();

    /** Set once the attack has ended, so it is not ended twice. */
    protected boolean finished;
    /** Set when the attack was called off without a fight; it then ends without a result window. */
    protected boolean skipped;
    /** The user's resources and storage room when the screen opened, before any loot. */
    protected int startGold, startStone, startTitanite;
    protected int goldCapacity, stoneCapacity, titaniteCapacity;
    /** The three crown bonuses of a grandmaster match. */
    protected boolean firstBonus, secondBonus, thirdBonus;

    /**
     * Starts at NO_LOAD: a screen that never calls setLoadMode is ready to fight and hides the
     * loading text.
     */
    private LoadMode loadMode = LoadMode.NO_LOAD;
    private CityData base;
    private MapView mapView;
    private Table loadingTable;
    /**
     * The last whole second passed to onProgress; starting at 0, the first call comes when the
     * total clock reaches 1000 ms.
     */
    private int lastProgressSecond;
    private boolean cleanedUp;

    /** The defender's town as the world draws it, and the world's drawing; the world is made once the screen shows. */
    City city;
    private RepresentationManager representation;
    private Batch2 coordinateMapper;
    private Camera camera;
    private float worldTime;
    /** The world's positions are the tiles' less half the map's size: the map's middle is the world's 0. */
    private float worldOffset;
    /** Each fought building's entity in the city, and each unit's. */
    private final Map<BattleState.Target, BuildingEntity> buildingEntities = new HashMap<>();
    private final Map<BattleState.Fighter, Unit> unitEntities = new HashMap<>();

    public AttackScreen(String name) {
        super(name);
        // The same object as the screen's app, kept under its own name for subclasses.
        this.game = app;
        // The army fights with the player's troops at their researched level.
        playerArmy.addUnitType(UnitType2.GRUNT, game.getPlayerState().unitLevels.getOrDefault(UnitType2.GRUNT, 1));
    }

    @Override
    public void buildUI() {
        createUI();
    }

    /** Builds the HUD: header, score, the map, the unit bar and the action button. */
    public void createUI() {
        rootTable = new Table();
        rootTable.setFillParent(true);
        header = new Header(this);
        scorePanel = new ScorePanel(this);
        unitBar = new UnitBar(this);
        mapView = new MapView(this);
        actionButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), LocalizedText.genericText("LEAVE"),
                new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
        actionButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                requestLeave();
            }
        });

        loadingTable = new Table();
        loadingTable.add(new StyledLabel(LocalizedText.genericText("LOADING"),
                new TextStyle("SoupOfJustice", 24, skin.getColor("white"), TextEffect.SHADOW)));
        // The HUD can be built after setLoadMode ran, so the table takes the mode as it is now.
        loadingTable.setVisible(loadMode == LoadMode.LOAD_ONLY);

        Table hud = new Table();
        hud.add(header).expandX().fillX().top().colspan(2);
        hud.row();
        hud.add(scorePanel).expand().top().left().padTop(UiScale.scale(5.0f));
        hud.add().expand();
        hud.row();
        hud.add(unitBar).expandX().left().bottom().pad(UiScale.scale(5.0f));
        hud.add(actionButton).size(UiScale.WIDE_BUTTON_SIZE, UiScale.BUTTON_SIZE).right().bottom().pad(UiScale.scale(5.0f));
        // Only the HUD's widgets take touches; a tap on an empty cell goes on to the map under it.
        hud.setTouchable(Touchable.childrenOnly);

        // Stack order is draw order: the map at the bottom, the HUD over it, the loading text on
        // top.
        Stack layers = new Stack();
        layers.add(mapView);
        layers.add(hud);
        layers.add(loadingTable);
        rootTable.add(layers).expand().fill();
        rootTable.row();
        stage.addActor(rootTable);

        // Added to the stage's root, so the key reaches it by bubbling up from whichever actor has
        // keyboard focus.
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    // onBackPressed always returns true, so the key is used up even while the
                    // screen is busy.
                    return onBackPressed();
                }
                return false;
            }
        });
    }

    /** The first show builds the HUD; the world under it comes once the base is set up. */
    @Override
    public void show() {
        super.show();
        // A world is made only once; a battle set up before the screen was first shown gets its
        // world here.
        if (battle != null && representation == null) {
            loadWorld();
        }
    }

    /** Draws the defender's town through the representation manager, under the HUD. */
    void loadWorld() {
        camera = new Camera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        coordinateMapper = new Batch2(CityBaseScreenView.TILE_WIDTH, CityBaseScreenView.TILE_HEIGHT);
        coordinateMapper.setCamera(camera);
        // The camera may roam the whole grid: side tiles of TILE_WIDTH by TILE_HEIGHT each.
        float side = city.getGrid().getSize();
        coordinateMapper.setCameraController(new CameraController(camera, side * CityBaseScreenView.TILE_WIDTH, side * CityBaseScreenView.TILE_HEIGHT));
        representation = new RepresentationManager(game.getAssets(), coordinateMapper, stage.getRoot(), skin);
        representation.loadCity(city, LoadMode.FULL, true, false);
    }

    @Override
    public void render(float delta) {
        // With a world, the frame is drawn here instead of by super.render: clear, tweens, the
        // world, then the stage over it.
        if (representation != null) {
            Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
            Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
            tweenManager.update(delta);
            worldTime += delta;
            camera.update();
            representation.update(coordinateMapper, delta, worldTime);
            representation.render(coordinateMapper);
            stage.act(delta);
            stage.draw();
        } else {
            super.render(delta);
        }
        // Truncated to whole milliseconds: a 16.7 ms frame counts as 16.
        long millis = (long) (delta * 1000);
        // While loading the fight does not tick; only the total clock, which MapView.act moves,
        // runs on.
        if (loadMode == LoadMode.LOAD_ONLY) {
            updateLoading((int) millis);
        } else if (battle != null && !finished) {
            tick(millis);
        }
    }

    /** Moves the attack on by realDelta ms: the fight, the clock, and the end when it is decided. */
    public void tick(long realDelta) {
        if (finished || battle == null) {
            return;
        }
        // Before the first unit the fight and the elapsed clock stand still; the per-second report
        // below still runs.
        if (attack.isAttackStarted()) {
            float seconds = realDelta / 1000f;
            attack.update(seconds);
            battleClock.advance(realDelta);
            syncCity();
            onBattleUpdate(attack, seconds);
        }
        int second = (int) (battleClock.getTotal() / 1000);
        // Fires when the whole second changes: a total of 999 ms is second 0 (no call), 1000 ms
        // gives the first call, with 1.
        if (second != lastProgressSecond) {
            lastProgressSecond = second;
            onProgress(second, (int) (battleClock.getElapsed() / 1000));
        }
        // Every unit down, with none left to put on the field, decides it as much as a razed town.
        boolean outOfUnits = attack.isAttackStarted() && !attack.hasLivingFighters() && unitBar.getRemaining() == 0;
        // && binds tighter than ||: an ended battle always finishes the attack; otherwise it must
        // be decided and the town razed or the player out of units.
        if (battle.isEnded() || attack.isDecided() && (attack.getDestroyedPercent() == 100 || outOfUnits)) {
            // endAttack sets finished, so render stops ticking from the next frame.
            endAttack();
        }
    }

    /** Called every frame of the running attack, after the fight moved on. */
    protected void onBattleUpdate(BattleState event, float delta) {
        refresh();
    }

    /** Called once a second: seconds since the screen opened, and since the attack began (0 before). */
    protected void onProgress(int secondsPassed, int attackTime) {
    }

    /** Shows the attack's stars, destruction and loot. */
    @Override
    public void refresh() {
        scorePanel.update(attack);
        unitBar.update();
    }

    /** The attack begins: the clock runs and the action button ends the battle from now on. */
    protected void startAttack() {
        battleClock.start();
        actionButton.setText(LocalizedText.genericText("END_BATTLE"));
    }

    /** Ends the attack once: the fight stops and, unless it was skipped, the result window opens. */
    protected void endAttack() {
        if (battle != null) {
            battle.end();
        }
        // Set before any window opens, so from here on the back key and the leave button do
        // nothing.
        finished = true;
        actionButton.setDisabled(true);
        if (!skipped) {
            // Any star is a victory; zero stars is a defeat, however much was destroyed.
            if (attack.getStars() > 0) {
                showVictoryWindow();
            } else {
                showDefeatWindow();
            }
        }
    }

    protected abstract void showVictoryWindow();

    protected abstract void showDefeatWindow();

    /** Asks before leaving; confirming ends a running battle (its result shows) or leaves an unstarted one. */
    protected void requestLeave() {
        if (finished) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelText(LocalizedText.genericText("CANCEL"));
        setupLeavePrompt(dialog);
        dialog.setListener(new DialogListener() {
            @Override
            public void onChoice(DialogButton button) {
                // BUTTON_2 is the confirm. finished is checked again because the attack may have
                // ended while the dialog was up.
                if (button != DialogButton.BUTTON_2 || finished) {
                    return;
                }
                if (attack.isAttackStarted()) {
                    // Only the battle is ended here; tick then sees battle.isEnded() and runs
                    // endAttack, which opens the result window.
                    battle.end();
                } else {
                    // Called off before the first unit: a skipped attack, ended (and reported) as the screen is left.
                    skipped = battle != null;
                    // With no battle set up, skipped stays false and leaveScreen just leaves.
                    leaveScreen();
                }
            }
        });
        dialog.show();
    }

    /** The leave question: end a running battle, or leave before it starts. */
    protected void setupLeavePrompt(ConfirmDialog w) {
        if (attack.isAttackStarted()) {
            w.setTitle(LocalizedText.genericText("END_BATTLE"));
            w.setMessage(LocalizedText.genericText("END_BATTLE_PROMPT_INFO"));
            w.setConfirmText(LocalizedText.genericText("END_BATTLE"));
        } else {
            w.setTitle(LocalizedText.genericText("LEAVE_PROMPT_TITLE"));
            w.setMessage(LocalizedText.genericText("LEAVE_PROMPT_INFO"));
            w.setConfirmText(LocalizedText.genericText("LEAVE"));
        }
    }

    /** Whether a subclass words the leave question itself. */
    protected boolean hasCustomLeavePrompt() {
        return false;
    }

    /** Leaves the screen now; a skipped attack is ended first, so it is reported. */
    protected void leaveScreen() {
        // A skipped attack still goes through endAttack to end the fight and set finished; it
        // opens no result window because skipped is set.
        if (!finished && skipped) {
            endAttack();
        }
        // cleanup runs whichever way the screen is left; a second call does nothing.
        endBattle();
        leave();
    }

    /** Where leaving goes: home. */
    protected void leave() {
        if (game.getScreenManager().needsNewCityScreen()) {
            game.getScreenManager().setScreen(new CityView(Terrain.PLAINS, false), true);
        } else {
            game.getScreenManager().setScreen(game.getCityScreen());
        }
    }

    /** The back key; true when the screen used it. */
    public boolean onBackPressed() {
        if (!isBusy()) {
            requestLeave();
        }
        return true;
    }

    /** Busy while the base loads or the attack's result is up. */
    protected boolean isBusy() {
        // Only LOAD_ONLY counts as loading; NO_LOAD and FULL are ready.
        return loadMode == LoadMode.LOAD_ONLY || finished;
    }

    /** Closes the game. */
    protected void exitApp() {
        Gdx.app.exit();
    }

    public boolean isBattleScreen() {
        return false;
    }

    @Override
    public void endBattle() {
        cleanup();
    }

    /** Stops the battle for good; safe to call more than once. */
    public void cleanup() {
        if (cleanedUp) {
            return;
        }
        cleanedUp = true;
        if (battle != null) {
            battle.end();
        }
        // Kills every tween of the screen, so no pending tween callback runs after the battle is
        // over.
        tweenManager.killAll();
    }

    @Override
    public void dispose() {
        // Nulled so a second dispose does nothing and render falls back to super.render.
        if (representation != null) {
            representation.dispose();
            representation = null;
        }
        super.dispose();
    }

    /** Shows a short message over the battle. */
    public void showMessage(String text) {
        showMessage(text, 3.0f);
    }

    /**
     * The layout of a base by its id: a town can be laid out only when the server named the
     * layout its buildings stand in (ids start at 1); 0 means the match came without a base.
     */
    protected Long findLayout(long layoutId) {
        // Boxed so that null can mean no layout; 0 and negative ids both give null.
        return layoutId > 0 ? layoutId : null;
    }

    /**
     * Takes the defender's town as the attack's base. replace drops a base loaded before; fadeIn
     * lets the town appear over a short fade.
     */
    protected void loadBase(CityData base, boolean replace, boolean fadeIn) {
        // Without replace only the first base is taken; later calls are ignored.
        if (this.base != null && !replace) {
            return;
        }
        this.base = base;
        attack.setBase(base);
        if (mapView != null) {
            // Framed only when the HUD exists; a base loaded before createUI leaves the map's
            // default frame.
            mapView.fit(attack.getTargets());
            if (fadeIn) {
                // Alpha goes to 0 first so the fade starts from invisible.
                mapView.getColor().a = 0;
                mapView.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f));
            }
        }
    }

    /**
     * Sets the fight up in the loaded base's city: the town is built as the world's entities, each
     * fought building paired with its target, and drawn once the screen shows.
     */
    protected void setupBattle() {
        // Without a base the city is an empty plains town of the plains area's size, so the battle
        // still has a map.
        city = base != null ? CityBuilder.build(base) : new City(Terrain.PLAINS, Biome.PLAINS, Area.getSize(Terrain.PLAINS));
        // A grid of 44 tiles gives 22: tile 22 is world 0 and tile 0 is world -22.
        worldOffset = city.getGrid().getSize() / 2f;
        battle = new Battle(city);
        buildingEntities.clear();
        unitEntities.clear();
        if (base != null) {
            // The city holds one building per tile of the base, in the same order.
            List<BattleState.Target> targets = attack.getTargets();
            // tile walks the base's tiles and target the fought buildings; pairing relies on the
            // city listing its entities in the order of the base's tiles.
            int tile = 0, target = 0;
            for (MapEntity entity : city.getEntities()) {
                // The defender's buildings offer the attacker no claims, as a visited city's don't.
                if (entity instanceof BuildingEntity) ((BuildingEntity) entity).setBubbleDisabled(true);
                if (tile >= base.tiles.size()) break;
                Tile2 record = base.tiles.get(tile++);
                // target advances only on a match, so the fought buildings pair with the target
                // tiles in order.
                if (BattleState.isTarget(record.type) && target < targets.size() && entity instanceof BuildingEntity) {
                    BattleState.Target fought = targets.get(target++);
                    // Units walk up to the middle of the building's square.
                    fought.placeAt(entity.getPosition().x + worldOffset, entity.getPosition().y + worldOffset);
                    buildingEntities.put(fought, (BuildingEntity) entity);
                }
            }
        }
        // The fight's blows go to the entities as the events their effects listen for: the hit shows over what was hit.
        attack.hits = new BattleState.Hits() {
            @Override
            public void unitHit(BattleState.Fighter fighter, BattleState.Target target, float amount) {
                Unit unit = unitEntities.get(fighter);
                // A blow on a building the city has no entity for shows nothing.
                if (unit != null && buildingEntities.containsKey(target)) {
                    unit.fire(new AttackEvent(buildingEntities.get(target), amount));
                }
            }

            @Override
            public void towerShot(BattleState.Target tower, BattleState.Fighter fighter, float amount) {
                BuildingEntity building = buildingEntities.get(tower);
                Unit unit = unitEntities.get(fighter);
                if (building != null && unit != null) {
                    // The tower's attack goes to the building and the damage to the unit, so each
                    // shows its own effect.
                    building.fire(new EntityEvent(building, unit));
                    unit.fire(new DamageEvent(unit, amount, false));
                }
            }
        };
        // Draws the world now if the screen has already been set up; otherwise show does it on
        // first showing.
        if (stage != null && representation == null && getState() != com.prirevik.titanempires2.ui.screens.ScreenState.UNINITIALIZED) {
            loadWorld();
        }
        refresh();
    }

    /** Brings the city's entities in line with the fight: units on the field where they stand, fallen ones and razed buildings gone. */
    private void syncCity() {
        // Pairs are kept after removal; isRemoved keeps a razed building from being removed twice.
        for (Map.Entry<BattleState.Target, BuildingEntity> pair : buildingEntities.entrySet()) {
            BuildingEntity building = pair.getValue();
            if (pair.getKey().isDestroyed() && !building.isRemoved()) {
                city.remove(building);
            }
        }
        for (BattleState.Fighter fighter : attack.getFighters()) {
            Unit unit = unitEntities.get(fighter);
            if (unit == null) {
                // A fighter gets its entity the first time it is seen: a hero at level 1 and
                // common rarity, a troop at the army's level.
                unit = fighter.hero ? new Hero(fighter.type, 1, Rarity.COMMON) : new Unit(fighter.type, playerArmy.getUnitLevel(fighter.type));
                // Fight positions count tiles from the grid's corner; subtracting worldOffset puts
                // them in the world's centred frame.
                unit.setPosition(fighter.getX() - worldOffset, fighter.getY() - worldOffset, 0f);
                unitEntities.put(fighter, unit);
                battle.deploy(unit);
            } else if (!fighter.isAlive()) {
                // The fallen unit's pair stays in the map, so the null branch above does not make
                // it again next frame.
                if (!unit.isRemoved()) {
                    city.remove(unit);
                }
            } else {
                unit.setPosition(fighter.getX() - worldOffset, fighter.getY() - worldOffset, 0f);
                city.changed(unit);
            }
        }
    }

    /** The tile under a point of the stage: through the world's camera when it is drawn. */
    boolean toTile(float stageX, float stageY, com.badlogic.gdx.math.Vector2 out) {
        if (camera == null) {
            return false;
        }
        // Stage y grows upward, screen y downward, so y is flipped before unprojecting.
        Vector3 point = camera.unproject(new Vector3(stageX, Gdx.graphics.getHeight() - stageY, 0f));
        // Back to tile units; x - y and x + y undo the diagonal layout and worldOffset turns the
        // centred frame into tile indices. Example: x 3, y 1, offset 20 gives tile (22, 24).
        float x = point.x / coordinateMapper.scaleX, y = point.y / coordinateMapper.scaleY;
        out.set(x - y + worldOffset, x + y + worldOffset);
        return true;
    }

    /** LOAD_ONLY while the base's assets load (the screen says so and waits); NO_LOAD when ready to fight. */
    protected void setLoadMode(LoadMode mode) {
        loadMode = mode;
        if (loadingTable != null) {
            loadingTable.setVisible(mode == LoadMode.LOAD_ONLY);
        }
    }

    /** Loads assets while the mode is LOAD_ONLY; the share done (0-1). */
    public float updateLoading(int delta) {
        return 1f;
    }

    /** Puts the selected unit down on the map at tile x, y; the first one starts the attack. */
    void deployAt(float x, float y) {
        // LOAD_ONLY also refuses deploys, so no unit lands while the base's art is still loading.
        if (finished || battle == null || loadMode == LoadMode.LOAD_ONLY || unitBar.getRemaining() <= 0) {
            return;
        }
        if (!attack.isAttackStarted()) {
            // The first deploy starts the clock and renames the leave button before the unit is
            // placed.
            startAttack();
        }
        UnitType2 hero = unitBar.takeHero();
        if (hero != null) {
            // Heroes always go in at level 1; troops at the army's grunt level.
            attack.deploy(hero, 1, true, x, y);
        } else {
            attack.deploy(UnitType2.GRUNT, playerArmy.getUnitLevel(UnitType2.GRUNT), false, x, y);
        }
        // A hero uses up the same capacity as a troop.
        unitBar.deployed();
        refresh();
    }

    /** The top bar: the two sides' names. */
    public static class Header extends Table {
        private final StyledLabel playerLabel, opponentLabel, versusLabel;

        Header(AttackScreen screen) {
            setBackground(screen.skin.getDrawable("WarScreen/kingdom_war/war_bg_black"));
            TextStyle style = new TextStyle("SoupOfJustice", 20, screen.skin.getColor("white"), TextEffect.SHADOW);
            playerLabel = new StyledLabel("", style);
            versusLabel = new StyledLabel(LocalizedText.genericText("VS"), style);
            opponentLabel = new StyledLabel("", style);
            add(playerLabel).expandX().right().pad(UiScale.scale(4.0f));
            add(versusLabel).pad(UiScale.scale(4.0f));
            add(opponentLabel).expandX().left().pad(UiScale.scale(4.0f));
        }

        /** Which parts show: the player's name, the versus sign, the opponent's name. */
        public void showElements(boolean player, boolean versus, boolean opponent) {
            playerLabel.setVisible(player);
            versusLabel.setVisible(versus);
            opponentLabel.setVisible(opponent);
        }

        public void setPlayerName(String name) {
            playerLabel.setText(name);
        }

        public void setOpponentName(String name) {
            opponentLabel.setText(name);
        }
    }

    /**
     * The score: stars, destruction and loot so far, and the rank points a win or a loss brings.
     * A grandmaster match shows its three crown bonuses instead of win points.
     */
    public static class ScorePanel extends Table {
        private final StyledLabel starsLabel, destroyedLabel, goldLabel, stoneLabel, titaniteLabel, winLabel, lossLabel, bonusLabel;

        ScorePanel(AttackScreen screen) {
            TextStyle style = new TextStyle("BD_Hero_Combined", 16, screen.skin.getColor("white"), TextEffect.SHADOW);
            starsLabel = new StyledLabel("0", style);
            destroyedLabel = new StyledLabel("0%", style);
            goldLabel = new StyledLabel("0", style);
            stoneLabel = new StyledLabel("0", style);
            titaniteLabel = new StyledLabel("0", style);
            winLabel = new StyledLabel("", style);
            lossLabel = new StyledLabel("", style);
            bonusLabel = new StyledLabel("", style);
            row(screen, UiScale.iconName("CROWN", true), starsLabel);
            row(screen, null, destroyedLabel);
            row(screen, UiScale.iconName(com.prirevik.titanempires2.save.ResourceType2.GOLD), goldLabel);
            row(screen, UiScale.iconName(com.prirevik.titanempires2.save.ResourceType2.STONE), stoneLabel);
            row(screen, UiScale.iconName(com.prirevik.titanempires2.save.ResourceType2.TITANITE), titaniteLabel);
            row(screen, null, winLabel);
            row(screen, null, lossLabel);
            row(screen, null, bonusLabel);
        }

        private void row(AttackScreen screen, String icon, StyledLabel label) {
            if (icon != null) {
                add(new com.badlogic.gdx.scenes.scene2d.ui.Image(screen.skin.getDrawable(icon))).size(UiScale.scale(18.0f)).padRight(UiScale.scale(4.0f));
            } else {
                add();
            }
            add(label).left();
            row();
        }

        void update(BattleState attack) {
            starsLabel.setText(String.valueOf(attack.getStars()));
            destroyedLabel.setText(attack.getDestroyedPercent() + "%");
            goldLabel.setText(UiScale.formatNumber(attack.getLootedGold()));
            stoneLabel.setText(UiScale.formatNumber(attack.getLootedStone()));
            titaniteLabel.setText(UiScale.formatNumber(attack.getLootedTitanite()));
        }

        public void setWinPoints(int points) {
            winLabel.setText(LocalizedText.genericText("VICTORY") + " " + UiScale.formatSigned(points));
        }

        public void setLossPoints(int points) {
            lossLabel.setText(LocalizedText.genericText("DEFEAT") + " " + UiScale.formatSigned(points));
        }

        public void clearBonuses() {
            bonusLabel.setText("");
        }

        /** The crown bonuses still to win, one mark each. */
        public void setBonuses(boolean first, boolean second, boolean third) {
            // Three marks in order, for example first and third true gives "+-+".
            bonusLabel.setText((first ? "+" : "-") + (second ? "+" : "-") + (third ? "+" : "-"));
        }
    }

    /**
     * The units to put on the field: as many troops as the match allows, and the player's heroes,
     * each once. Tapping a hero picks it for the next tap on the map.
     */
    public static class UnitBar extends Table {
        private final AttackScreen screen;
        private final StyledLabel troopLabel;
        private final List<UnitType2> heroes = new ArrayList<>();
        private UnitType2 selectedHero;
        private int capacity;
        private int deployed;

        UnitBar(AttackScreen screen) {
            this.screen = screen;
            TextStyle style = new TextStyle("BD_Hero_Combined", 16, screen.skin.getColor("white"), TextEffect.SHADOW);
            troopLabel = new StyledLabel("0", style);
            add(new com.badlogic.gdx.scenes.scene2d.ui.Image(screen.skin.getDrawable(UiScale.iconName(UnitType2.GRUNT))))
                    .size(UiScale.scale(32.0f));
            add(troopLabel).padRight(UiScale.scale(10.0f));
            for (com.prirevik.titanempires2.game.entity.Hero hero : screen.game.getPlayerState().getHeroes()) {
                final UnitType2 type = hero.getUnitType();
                heroes.add(type);
                final LabelButton button = new LabelButton(screen.skin.getDrawable("BaseScreen/buttons/button_tan"),
                        LocalizedText.unitName(type), style);
                button.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The check keeps a hero already put down from being picked again; its
                        // button stays on the bar.
                        if (heroes.contains(type)) {
                            selectedHero = type;
                        }
                    }
                });
                add(button).height(UiScale.scale(32.0f)).padRight(UiScale.scale(4.0f));
            }
        }

        /** How many units may be put down; refill fills the bar to it. */
        public void setCapacity(int capacity, boolean refill) {
            this.capacity = capacity;
            if (refill) {
                // Without refill the units already down stay counted and only the cap changes.
                deployed = 0;
            }
            update();
        }

        /** How many units have been put on the field. */
        public int getDeployed() {
            return deployed;
        }

        int getRemaining() {
            // Never below 0: capacity 10 after 12 deployed shows 0, not -2.
            return Math.max(0, capacity - deployed);
        }

        /** The hero picked for the next deploy, which is then used up; null for a troop. */
        UnitType2 takeHero() {
            UnitType2 hero = selectedHero;
            selectedHero = null;
            // The hero leaves the list, so its button no longer selects it.
            if (hero != null) {
                heroes.remove(hero);
            }
            return hero;
        }

        void deployed() {
            deployed++;
            update();
        }

        void update() {
            troopLabel.setText(String.valueOf(getRemaining()));
        }
    }

    /** The battle's time: since the attack began (elapsed) and since the screen opened (total), in ms. */
    public static class BattleClock {
        private long total;
        private long elapsed;
        /**
         * elapsed counts only after start; total counts from the map's first act.
         */
        private boolean running;

        void start() {
            running = true;
        }

        void advance(long millis) {
            if (running) {
                elapsed += millis;
            }
        }

        void tickTotal(long millis) {
            // Moved by MapView.act every frame, whether or not the attack has begun or the screen
            // is loading.
            total += millis;
        }

        public long getElapsed() {
            return elapsed;
        }

        long getTotal() {
            return total;
        }
    }

    /**
     * The defender's town from above: each building a block coloured by kind with its health
     * below, each unit a dot. A tap puts a unit down there.
     */
    static class MapView extends Widget {
        private static final float MARGIN = 2f;
        private final AttackScreen screen;
        private final Drawable block;
        private float minX, minY, spanX = 1, spanY = 1;

        MapView(final AttackScreen screen) {
            this.screen = screen;
            this.block = screen.skin.getDrawable("BaseScreen/gifting/whitesquare");
            setTouchable(Touchable.enabled);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    com.badlogic.gdx.math.Vector2 tile = new com.badlogic.gdx.math.Vector2();
                    if (screen.toTile(event.getStageX(), event.getStageY(), tile)) {
                        screen.deployAt(tile.x, tile.y);
                    } else {
                        screen.deployAt(toTileX(x), toTileY(y));
                    }
                }
            });
        }

        /** Frames the buildings with a margin of tiles around them. */
        void fit(List<BattleState.Target> targets) {
            // The maxima start at 0, so the frame always reaches tile 0. With no targets minX is
            // -2 and spanX 4.
            float maxX = 0, maxY = 0;
            minX = Float.MAX_VALUE;
            minY = Float.MAX_VALUE;
            for (BattleState.Target target : targets) {
                minX = Math.min(minX, target.x);
                minY = Math.min(minY, target.y);
                maxX = Math.max(maxX, target.x);
                maxY = Math.max(maxY, target.y);
            }
            if (targets.isEmpty()) {
                minX = minY = 0;
            }
            minX -= MARGIN;
            minY -= MARGIN;
            // Buildings from x 5 to 25 give minX 3 and spanX 24. At least 1 so the tile size in
            // draw never divides by zero.
            spanX = Math.max(1f, maxX + MARGIN - minX);
            spanY = Math.max(1f, maxY + MARGIN - minY);
        }

        float toTileX(float x) {
            // Widget x from 0 to its width maps onto minX to minX + spanX.
            return minX + x / getWidth() * spanX;
        }

        float toTileY(float y) {
            return minY + y / getHeight() * spanY;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Moved here because act runs every frame the stage acts, whether loading, scouting or
            // fighting.
            screen.battleClock.tickTotal((long) (delta * 1000));
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // With the world drawn, the town and its units are the world's; this only takes taps.
            if (screen.representation != null) {
                return;
            }
            // Copied because getColor is the batch's live colour, which the setColor calls below
            // change.
            Color old = batch.getColor().cpy();
            float alpha = getColor().a * parentAlpha;
            batch.setColor(0.32f, 0.5f, 0.25f, alpha);
            block.draw(batch, getX(), getY(), getWidth(), getHeight());
            float tileW = getWidth() / spanX, tileH = getHeight() / spanY;
            // Blocks are 1.2 tiles wide so neighbours overlap a little; the smaller of the two
            // tile sides keeps them square.
            float size = Math.min(tileW, tileH) * 1.2f;
            for (BattleState.Target target : screen.attack.getTargets()) {
                float cx = getX() + (target.x - minX) * tileW, cy = getY() + (target.y - minY) * tileH;
                Color color = colorOf(target.type);
                if (target.isDestroyed()) {
                    batch.setColor(0.25f, 0.25f, 0.25f, alpha);
                } else {
                    batch.setColor(color.r, color.g, color.b, alpha);
                }
                block.draw(batch, cx - size / 2, cy - size / 2, size, size);
                if (!target.isDestroyed()) {
                    batch.setColor(0, 0, 0, alpha);
                    // Health bar 4 px high, 6 px below the block: black at full width, then green
                    // by health share, so 300 of 600 fills half.
                    block.draw(batch, cx - size / 2, cy - size / 2 - 6, size, 4);
                    batch.setColor(0.2f, 0.9f, 0.2f, alpha);
                    block.draw(batch, cx - size / 2, cy - size / 2 - 6, size * target.getHealth() / target.maxHealth, 4);
                }
            }
            // Dots are at least 6 px wide, else 30% of a block.
            float dot = Math.max(6f, size * 0.3f);
            for (BattleState.Fighter fighter : screen.attack.getFighters()) {
                if (!fighter.isAlive()) continue;
                float cx = getX() + (fighter.getX() - minX) * tileW, cy = getY() + (fighter.getY() - minY) * tileH;
                if (fighter.hero) {
                    batch.setColor(1f, 0.85f, 0.1f, alpha);
                } else {
                    batch.setColor(0.2f, 0.4f, 1f, alpha);
                }
                block.draw(batch, cx - dot / 2, cy - dot / 2, dot, dot);
            }
            batch.setColor(old);
        }

        /** A colour per kind of building, so the kinds can be told apart. */
        static Color colorOf(BuildingType type) {
            switch (type) {
                case TOWN_CENTER: return new Color(0.6f, 0.2f, 0.7f, 1);
                case GOLD_MINE: return new Color(0.95f, 0.8f, 0.1f, 1);
                case STONE_QUARRY: return new Color(0.6f, 0.6f, 0.6f, 1);
                case ARCHER_TOWER:
                case EMPIRE_CASTLE: return new Color(0.85f, 0.15f, 0.15f, 1);
                case BARRACKS: return new Color(0.55f, 0.35f, 0.15f, 1);
                default: return new Color(0.8f, 0.65f, 0.45f, 1);
            }
        }
    }
}
