package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

/**
 * The world's draw state: projects world points onto the isometric screen plane, collects the
 * sprites to draw this frame, and holds the camera and the mesh shader (position, colour, uv).
 * It is also the iso camera the representation manager draws through: flush draws the collected
 * sprites through the camera and empties the list.
 */
public class Batch2 {
    /** How flush orders the collected sprites. */
    public enum FlushMode {
        /** In the order they were collected (ground layers). */
        IN_ORDER,
        /** Farthest first: higher ground points draw before lower ones, then by drawOrder. */
        DEPTH_SORTED
    }

    /** Farther back (greater ground height on screen) first; ties by drawOrder. */
    public static final Comparator<EffectOwner> DEPTH_ORDER = (a, b) -> {
        // Compares b to a, so the greater ground height sorts first.
        int depth = Float.compare(b.getPosition().z, a.getPosition().z);
        // On a tie, the lower drawOrder draws first.
        return depth != 0 ? depth : Integer.compare(a.drawOrder, b.drawOrder);
    };

    /** Screen size of one tile across and down. */
    public final float scaleX;
    public final float scaleY;
    /** Screen step per world unit across and down: half a tile. */
    public final float stepX;
    public final float stepY;
    /** Screen size of one tile, for offsets given in tiles. */
    public final float tileWidth;
    public final float tileHeight;
    /** Screen pixels per art pixel. */
    public float pixelScale = 1.0f;
    private final Array<EffectOwner> renderList = new Array<>();
    private Camera camera;
    private CameraController cameraController;
    private ShaderProgram shader;
    private SpriteBatch spriteBatch;
    private boolean stencilWrite;

    public Batch2(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Half a tile per world unit: a scaleX of 64 gives a stepX of 32.
        this.stepX = scaleX / 2;
        this.stepY = scaleY / 2;
        this.tileWidth = scaleX;
        this.tileHeight = scaleY;
    }

    public Array<EffectOwner> getRenderList() {
        return renderList;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    public ShaderProgram getShader() {
        // Made on first use and reused afterwards.
        if (shader == null)
            shader = SpriteBatch.createDefaultShader();
        return shader;
    }

    /** The batch the layers draw into: this one. */
    public Batch2 getBatch() {
        return this;
    }

    /** While set, drawing writes only the stencil buffer, not colour. */
    public void setStencilWrite(boolean stencilWrite) {
        if (this.stencilWrite == stencilWrite)
            return;
        // Flushes first, so sprites queued before the switch draw with the old mask.
        flush(FlushMode.IN_ORDER);
        this.stencilWrite = stencilWrite;
        Gdx.gl.glColorMask(!stencilWrite, !stencilWrite, !stencilWrite, !stencilWrite);
    }

    /**
     * Start is the ground point under (x, y); end is that point raised by z tiles. World x runs
     * down-right on screen and y up-right, half a tile per unit.
     */
    public void positionPoint(float x, float y, float z, ScreenPoint point) {
        // With a scale of 64 by 32, the point (1, 0, 0) lands at (32, -16) on the ground, and z =
        // 1 raises it to y 16.
        float screenX = (x + y) * scaleX / 2;
        float screenY = (y - x) * scaleY / 2;
        point.setPoints(screenX, screenY, screenY + z * scaleY);
    }

    /** Puts the sprite at the raised point; its depth is the ground point's height on screen. */
    public void positionSprite(EffectOwner sprite, ScreenPoint point) {
        // The ground point's y goes in z, which DEPTH_ORDER sorts by, so a raised sprite still
        // sorts by where it stands.
        sprite.setPosition(point.endX, point.endY, point.startY);
    }

    /** Projects a world point; the point's x and y are the raised point. */
    public void toScreen(float x, float y, float z, ScreenPoint point) {
        positionPoint(x, y, z, point);
        point.x = point.endX;
        point.y = point.endY;
    }

    public void projectToScreen(Vector3 world, ScreenPoint point) {
        toScreen(world.x, world.y, world.z, point);
    }

    /** Projects onto the ground: the height is dropped. */
    public void projectToGround(Vector3 world, ScreenPoint point) {
        toScreen(world.x, world.y, 0, point);
    }

    /** The raised point of a world position on the screen plane, in out's x and y. */
    public void worldToScreen(Vector3 world, Vector3 out) {
        out.set((world.x + world.y) * scaleX / 2, (world.y - world.x) * scaleY / 2 + world.z * scaleY, 0);
    }

    /** The point of the drawn world's plane that the map point (x, y) lies at, on the ground. */
    public void toWorld(float x, float y, Vector2 out) {
        // The same formula as the ground projection, with no height.
        out.set((x + y) * scaleX / 2, (y - x) * scaleY / 2);
    }

    /** The war map's projection: the same plane, so the same as worldToScreen. */
    public void perspectiveToScreen(float x, float y, float z, Vector3 out) {
        out.set((x + y) * scaleX / 2, (y - x) * scaleY / 2 + z * scaleY, 0);
    }

    /** Queues the sprite at the point. */
    public void draw(EffectOwner sprite, ScreenPoint point) {
        positionSprite(sprite, point);
        // Only a reference is kept; the sprite's position, colour and scale are read at flush.
        renderList.add(sprite);
    }

    /** Puts the collected sprites in draw order. */
    public void sortRenderList(FlushMode mode) {
        if (mode == FlushMode.DEPTH_SORTED)
            renderList.sort(DEPTH_ORDER);
    }

    /**
     * Draws the collected sprites through the camera in the mode's order, centred on their x and
     * standing on their y, then empties the list.
     */
    public void flush(FlushMode mode) {
        // An empty list skips begin and end entirely.
        if (renderList.size == 0)
            return;
        sortRenderList(mode);
        SpriteBatch spriteBatch = getSpriteBatch();
        spriteBatch.enableBlending();
        // Standard alpha blending, set again on every flush.
        spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        spriteBatch.begin();
        for (int i = 0; i < renderList.size; ++i) {
            EffectOwner sprite = renderList.get(i);
            // Sprites with no region are skipped, but they are still cleared from the list.
            if (sprite.region == null)
                continue;
            float width = sprite.dimensions.x;
            float height = sprite.dimensions.y;
            spriteBatch.setPackedColor(sprite.vertices[3]);
            // The origin is at the bottom centre, so scale and rotation pivot on the point the
            // sprite stands on.
            spriteBatch.draw(sprite.region, sprite.position.x - width / 2, sprite.position.y, width / 2, 0, width, height,
                    sprite.getScaleX(), sprite.getScaleY(), sprite.getRotation().getAngleAround(Vector3.Z));
        }
        spriteBatch.end();
        renderList.clear();
    }

    /** Draws a particle effect now, over what was flushed before it. */
    public void drawEffect(ParticleEffect effect) {
        // Sprites still queued are not flushed first, so the next flush draws them over the
        // effect.
        SpriteBatch batch = getSpriteBatch();
        batch.begin();
        effect.draw(batch);
        batch.end();
    }

    private SpriteBatch getSpriteBatch() {
        // Made on first use with the shared shader; it holds 1000 sprites before it flushes
        // itself.
        if (spriteBatch == null)
            spriteBatch = new SpriteBatch(1000, getShader());
        // The camera is applied on every call, so camera moves between flushes take effect; with
        // no camera, the last matrix stays.
        if (camera != null)
            spriteBatch.setProjectionMatrix(camera.combined);
        return spriteBatch;
    }
}
