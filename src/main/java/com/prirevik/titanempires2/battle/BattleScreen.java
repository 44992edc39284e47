/*
 * Builds a randomly populated battle grid, loads its scene in two passes, then drops each
 * soldier's badge into place with a staggered animation. The grid is made in the constructor. The
 * show method runs a first load that creates the camera and renderer. Once the asset loader
 * reports completion, loadProgress runs a second pass that marks the screen created and starts the
 * animation. Rendering and tap picking share the same camera and pixel scale, and the selected
 * unit is kept so that a new selection can undo the old highlight.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.prirevik.input.GestureListener;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.Camera;
import com.prirevik.titanempires2.effects.CameraController;
import com.prirevik.titanempires2.effects.CapturePointBadge;
import com.prirevik.titanempires2.effects.EnvironmentLoader;
import com.prirevik.titanempires2.effects.LoadMode;
import com.prirevik.titanempires2.effects.RepresentationManager;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.entities.Selectable;
import com.prirevik.titanempires2.game.entities.Soldier;
import com.prirevik.titanempires2.game.TileGrid;
import com.prirevik.titanempires2.game.GridCell;
import com.prirevik.titanempires2.support.VectorPool;

public class BattleScreen extends GameScreen implements GestureListener
{

    /**
     * Controls rendering for the world.
     */
    protected RepresentationManager         worldRenderer;

    /**
     * Holds the camera for the world.
     */
    protected Camera                        camera;

    /**
     * Built together with the camera on a world-building load; render hands it to the batch every
     * frame.
     */
    protected CameraController              cameraController;

    /**
     * Holds ratio of pixels to world units.
     */
    protected Batch2                              scale;

    /**
     * Every soldier placed by createGrid, kept in placement order until animateUnitsIn shuffles
     * and sorts the list.
     */
    private Array<Soldier>                units = new Array<Soldier>();
    
    /**
     * Built once in the constructor and reused by every load pass, camera bounds update and pick.
     */
    private TileGrid grid;
    
    /**
     * Set while the first load waits on the asset loader; cleared once loading completes.
     */
    private boolean loading;
    
    /**
     * The highlighted unit, or null; setSelected reads it to undo the previous highlight.
     */
    private Selectable selectedUnit;

    /** The game's world batch, asset loader and world size. */
    protected final ScreenServices services = new ScreenServices(app);

    public BattleScreen()
    {
        super(BattleScreen.class.toString());
        
        this.scale = services.getBatch();
        this.atlas = new Group();
        this.grid = createGrid();
    }

    /**
     * Zones every cell by its distance from (0, -1.5) and seeds about two thirds of the in-field
     * cells with a soldier. Each soldier's strength grows with its zone, and any soldier in a cell
     * gets its height from that cell's zone.
     */
    private TileGrid createGrid()
    {
        TileGrid g = new TileGrid(16, 21, 3.0f, 2.0f);
        
        for (int i = 0; i < g.cells.length; ++i)
        {
            for (int j = 0; j < g.cells[i].length; ++j)
            {
                GridCell cell = g.cells[i][j];
                
                // zone by distance from the centre point: 2 innermost, -1 outside the field
                float d = Vector2.dst(0.0f, -1.5f, cell.x, cell.y);
                // Example: a cell at (0, 1.5) is exactly 3.0 away, so it fails the strict first
                // test and lands in zone 1.
                if (d < 3.0f)
                {
                    cell.zone = 2;
                }
                else if (d < 8.5f)
                {
                    cell.zone = 1;
                }
                else if (d < 13.6f)
                {
                    cell.zone = 0;
                }
                else
                {
                    cell.zone = -1;
                }
                
                if (cell.zone >= 0)
                {
                    // Each cell in zone 0 or higher gets a soldier with probability 0.66.
                    if (MathUtils.random() < 0.66f)
                    {
                        Soldier u = new Soldier();
                        units.add(u);
                        
                        g.place(u, cell);
                        
                        // MathUtils.random(3) returns 0 to 3 inclusive, so zone 0 gives strength 1
                        // to 4, zone 1 gives 4 to 7 and zone 2 gives 7 to 10.
                        u.setStrength(1 + cell.zone * 3 + MathUtils.random(3));
                    }
                }
                
                if (cell.soldier != null)
                {
                    // Keeps the soldier's x and y and sets its third coordinate to the war tile
                    // offset for the cell's zone.
                    cell.soldier.setPosition(cell.soldier.getPosition().x, cell.soldier.getPosition().y,
                            EnvironmentLoader.getWarTileOffset(cell.zone));
                }
            }
        }
        
        // Runs only after every cell has been zoned and filled.
        g.finish();
        
        for (int i = 0; i < g.cells.length; ++i)
        {
            for (int j = 0; j < g.cells[i].length; ++j)
            {
                GridCell cell = g.cells[i][j];
                
                if (MathUtils.random() < 0.1f)
                {
                }
            }
        }
        
        return g;
    }
    
    @Override
    public void hide()
    {
    }

    @Override
    public void show()
    {
        super.show();
        
        // The first pass loads with buildWorld true, so the camera and controller exist before a
        // later pass or a render needs them. CREATED is set only by the NO_LOAD pass.
        screenState = ScreenState.CREATING;
        loadScene(LoadMode.LOAD_ONLY, true);
        
        loading = true;
    }

    @Override
    public InputProcessor[] getInputProcessors()
    {
        // This screen's gesture handler is listed ahead of the camera's processor.
        return new InputProcessor[] { CityBaseScreenView.toInputProcessor(this), CityBaseScreenView.toInputProcessor(camera), };
    }

    @Override
    public float loadProgress(int delta)
    {
        // Once the loader reports done, the second pass builds the scene from the loaded assets
        // without reloading or rebuilding the camera.
        if (services.getLoader().update(delta) == true)
        {
            loading = false;
            loadScene(LoadMode.NO_LOAD, false);
        }
        
        return services.getLoader().getProgress();
    }

    /**
     * Creates everything in the scene using a mode.
     */
    public void loadScene(LoadMode mode, boolean buildWorld)
    {
        // A NO_LOAD call creates nothing, so it depends on an earlier call having made the camera
        // and renderer.
        if (mode != LoadMode.NO_LOAD)
        {
            if (buildWorld)
            {
              // The larger screen side becomes the camera width and the smaller side its height,
              // whatever the device orientation.
              this.camera = new Camera(Math.max(Gdx.graphics.getWidth(),
                      Gdx.graphics.getHeight()), Math.min(Gdx.graphics.getWidth(),
                              Gdx.graphics.getHeight()));
              this.cameraController = new CameraController(camera, services.getWorldWidth(), services.getWorldHeight()); 
            }
            this.worldRenderer = new RepresentationManager(assetLoader, scale, atlas, skin, true);
        }
        
        // Bounds are recomputed on every pass from the soldiers currently in the grid.
        updateCameraBounds();

        worldRenderer.load(mode, grid);
        
        camera.moveTo(new Vector2(0, 0));
                
        // LOAD_ONLY stops here, leaving the state at CREATING and the badges unanimated.
        if (mode != LoadMode.LOAD_ONLY)
        {
            screenState = ScreenState.CREATED;
        
            animateUnitsIn();
        }
    }
    
    private void animateUnitsIn()
    {
        // Counts soldiers with positive strength, but the loop below still animates every soldier.
        int count = 0;
        for (int i = 0; i < units.size; ++i)
        {
            if (units.get(i).getStrength() > 0)
            {
                count += 1;
            }
        }
        
        // More soldiers give a longer shared start delay: 50 counted soldiers give 0.135 + 0.5 =
        // 0.635 seconds.
        float offs = 0.135f + count * 0.01f;
        
        // Shuffling before the strength sort randomises the order among soldiers of equal
        // strength. The sort then puts weaker soldiers first, so they get the shorter delays.
        units.shuffle();
        units.sort(new UnitValueComparator(this));
        
        for (int i = 0; i < units.size; ++i)
        {
            Soldier unit = units.get(i);
            
            CapturePointBadge badge = worldRenderer.createBadge(unit);
            
            // Each badge starts 40 scaled pixels above its screen position and falls back to its
            // original y.
            float distance = scale.scaleY * 40.0f;
            float screenY = badge.getScreenPosition().y;
            badge.setPosition(badge.getScreenPosition().x, screenY + distance);
            
            // drop each badge back to its place, then run the destroyed effect
            Timeline.createSequence().push(Tween.to(badge, 2, 1.35f)
                    .target(screenY)
                        .delay(i * 0.01f + offs)
                            .ease(Quad.IN))
                                .push(Tween.call(new BuildingDestroyedListener(this, badge)))
                                    .start(tweenManager);
        }
    }
    
    /**
     * Sizes the camera viewport to the box around all occupied cells plus a 15-unit margin,
     * converted to pixels by the scale.
     */
    private void updateCameraBounds()
    {
        // The bounds start at zero, so the box always contains the origin. With no soldiers the
        // box is 15 by 15 units.
        float left = 0.0f;
        float right = 0.0f;
        float bottom = 0.0f;
        float top = 0.0f;
        
        for (int q = 0; q < grid.cells.length; ++q)
        {
            for (int r = 0; r < grid.cells[q].length; ++r)
            {
                GridCell cell = grid.cells[q][r];
                
                if (cell.soldier != null)
                {
                    left = Math.min(left, cell.x);
                    right = Math.max(right, cell.x);
                    bottom = Math.min(bottom, cell.y);
                    top = Math.max(top, cell.y);
                }
            }
        }
        
        // Example: soldiers spanning x from -9 to 12 give a width of 21 + 15 = 36 units before
        // scaling.
        float width = (right - left) + 15.0f;
        float height = (top - bottom) + 15.0f;
        camera.setViewportSize(width * scale.scaleX, height * scale.scaleY);
    }

    /**
     * Renders the scene.
     */
    @Override
    public void render(float delta)
    {
        // Clears colour, depth and stencil every frame, before the base render and the world
        // drawing.
        Gdx.gl.glClearColor(115/255.0f, 163/255.0f, 203/255.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
        
        super.render(delta);

        // The batch receives the current camera and controller every frame, before the camera
        // updates.
        scale.setCamera(camera);
        scale.setCameraController(cameraController);
        
        if (camera != null)
        {
            camera.update();
        }

        // World drawing is skipped until a load pass has created the renderer.
        if (worldRenderer != null)
        {
            worldRenderer.update(scale, delta, delta);
            worldRenderer.render(scale);
        }
    }

    /**
     * This and the other gesture handlers that do nothing return false, leaving the event
     * unhandled.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button)
    {
        // Only single taps select. A tap on empty ground, or outside the grid, picks null and
        // clears the selection.
        if (count == 1)
        {
            Entity pick = pickUnitAt(x, y, true);
            setSelected((Selectable)pick);
        }
        return false;
    }

    private void setSelected(Selectable e)
    {
        // The previous selection loses its highlight and selection marker before the new one gains
        // them, so this screen shows at most one selected unit.
        if (selectedUnit != null)
        {
            selectedUnit.setHighlighted(false);
            
            worldRenderer.clearSelection(selectedUnit);
            
        }
        
        
        if (e != null)
        {
            e.setHighlighted(true);
            
            worldRenderer.showSelection(e);
        }
        
        selectedUnit = e;
    }
    
    /**
     * Fills out with the screen point unprojected through the camera and divided by the pixel
     * scale, giving the world units that findCell takes. A new vector is allocated when out is
     * null.
     */
    protected Vector3 screenToWorld(float x, float y, Vector3 out, boolean pickOntoZero)
    {
        if (out == null)
        {
            out = new Vector3(0, 0, 0);
        }

        out.set(x, y, 0);

        // get the scaled world coordinate
        camera.unproject(out);
        out.x /= scale.scaleX;
        out.y /= scale.scaleY;

        return out;
    }

    protected Entity pickUnitAt(float screenX, float screenY,
            boolean pickOntoZero)
    {
        Vector3 worldCoords = screenToWorld(screenX, screenY,
                VectorPool.obtain3(),
                true);
        Entity pick = null;

        // A point outside every cell leaves pick null; a cell without a soldier also yields null.
        GridCell cell = grid.findCell(worldCoords.x, worldCoords.y);
        if (cell != null)
        {
            pick = cell.soldier;
        }
        else
        {
            VectorPool.free(worldCoords);
        }

        return pick;
    }

    @Override
    public boolean longPress(float x, float y)
    {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button)
    {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY)
    {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance)
    {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
            Vector2 pointer1, Vector2 pointer2)
    {
        return false;
    }

    @Override
    public boolean scrolled(int amount)
    {
        return false;
    }

}
