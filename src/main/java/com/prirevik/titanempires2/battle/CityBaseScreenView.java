package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.input.GestureListener;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.Camera;
import com.prirevik.titanempires2.effects.CameraController;
import com.prirevik.titanempires2.effects.LoadMode;
import com.prirevik.titanempires2.effects.RepresentationManager;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.events.RippleEvent;
import com.prirevik.titanempires2.game.entities.CityBuilder;
import com.prirevik.titanempires2.save.CityData;

/**
 * A screen that shows a city: the city's world, drawn through the representation manager under
 * the stage's HUD, and a camera that pans and zooms over it.
 */
public abstract class CityBaseScreenView extends GameScreen {
    /** Screen size of one tile across and down, in pixels. */
    static final float TILE_WIDTH = 64f;
    static final float TILE_HEIGHT = 32f;

    /** The world's projection: the size of a tile on screen, and screen points to world points. */
    protected Batch2 coordinateMapper;
    protected RepresentationManager representation;
    protected Camera camera;
    private float time;

    protected CityBaseScreenView(String name) {
        super(name);
    }

    /** The city the screen draws. */
    protected abstract City getCity();

    /** Whether the castle's range shows around the city. */
    protected boolean showsRange() {
        return false;
    }

    /** Gestures for libGDX's input: the listener hears what a gesture detector makes of touches. */
    public static InputProcessor toInputProcessor(final GestureListener listener) {
        return new GestureDetector(new GestureDetector.GestureAdapter() {
            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                return listener.touchDown(x, y, pointer, button);
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {
                return listener.tap(x, y, count, button);
            }

            @Override
            public boolean longPress(float x, float y) {
                return listener.longPress(x, y);
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                return listener.fling(velocityX, velocityY, button);
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {
                return listener.pan(x, y, deltaX, deltaY);
            }

            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                return listener.panStop(x, y, pointer, button);
            }

            @Override
            public boolean zoom(float initialDistance, float distance) {
                return listener.zoom(initialDistance, distance);
            }

            @Override
            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                return listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
            }
        });
    }

    /** The first show builds the HUD, then the world under it; touches go to the HUD first. */
    @Override
    public void show() {
        // Read before super.show(), which always leaves a stage. So the world loads only on a show
        // that built a new stage, and a later show does not load a second camera and
        // representation.
        boolean first = stage == null;
        super.show();
        if (first) {
            loadWorld();
        }
        // This replaces the processor that super.show() set. The HUD stage hears touches first,
        // and the camera hears only what the stage does not take.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, toInputProcessor(camera)));
    }

    void loadWorld() {
        // The camera starts at the window's current size in pixels.
        camera = new Camera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        coordinateMapper = new Batch2(TILE_WIDTH, TILE_HEIGHT);
        coordinateMapper.setCamera(camera);
        City city = getCity();
        float side = city.getGrid().getSize();
        // The controller gets the city's full extent in pixels. A grid side of 40 tiles gives 2560
        // by 1280.
        coordinateMapper.setCameraController(new CameraController(camera, side * TILE_WIDTH, side * TILE_HEIGHT));
        // Uses the stage's root and the skin, so it can only run after super.show() has built the
        // stage.
        representation = new RepresentationManager(app.getAssets(), coordinateMapper, stage.getRoot(), skin);
        representation.loadCity(city, LoadMode.FULL, true, showsRange());
        // Registered through registerEventHandler so that dispose unregisters it with the screen.
        registerEventHandler(RippleEvent.class, new RippleEffectListener(this));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        tweenManager.update(delta);
        // Seconds this screen has rendered, summed over frames. It is handed to the representation
        // with each frame's delta.
        time += delta;
        camera.update();
        representation.update(coordinateMapper, delta, time);
        representation.render(coordinateMapper);
        // Acted and drawn after the world, so the HUD lies over the city.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void dispose() {
        // Null when the screen was never shown, or when it was already disposed.
        if (representation != null) {
            representation.dispose();
            representation = null;
        }
        super.dispose();
    }

    /**
     * A city as the server sends it, made into the live city the screen draws: each building and
     * obstacle on the tile its position names.
     */
    static City toCity(CityData data) {
        return CityBuilder.build(data);
    }
}
