package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.assets.AssetManager;

/**
 * A textured quad drawn by the effect batch: four corners of six floats each (x, y, z, packed
 * colour, u, v) in the order top-left, top-right, bottom-left, bottom-right. Subclasses lay out the
 * corner positions; scale, rotation and time are kept for the batch and TransformAccessor.
 */
public abstract class EffectOwner {
    /** How the quad follows its effect's facing: not at all, by mirroring, or by turning. */
    public enum RotationMode {
        NONE,
        MIRROR_ONLY,
        FULL
    }

    public final float[] vertices = new float[24];
    protected final Vector3 position = new Vector3();
    protected final Vector2 dimensions = new Vector2();
    /** Order within a group; lower draws first. */
    public int drawOrder;
    /** Free slot for the owning effect (an edge or side index). */
    public int value;
    /** Set once the corner positions match position and dimensions. */
    protected boolean updated;
    protected TextureRegion region;
    protected int srcBlend = -1;
    protected int dstBlend = -1;
    private final Vector2 scale = new Vector2(1, 1);
    private final Quaternion rotation = new Quaternion();
    private float time;
    private RotationMode rotationMode = RotationMode.NONE;
    private boolean repeat;

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
        updated = false;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public void setX(float x) {
        setPosition(x, position.y, position.z);
    }

    public void setY(float y) {
        setPosition(position.x, y, position.z);
    }

    public float getScaleX() {
        return scale.x;
    }

    public float getScaleY() {
        return scale.y;
    }

    public void setScaleX(float x) {
        scale.x = x;
        updated = false;
    }

    public void setScaleY(float y) {
        scale.y = y;
        updated = false;
    }

    public void setScale(float x, float y) {
        scale.set(x, y);
        updated = false;
    }

    public Quaternion getRotation() {
        return rotation;
    }

    /** Turns the quad by degrees about the screen's Z axis. */
    public void setRotationZ(float degrees) {
        rotation.setFromAxis(Vector3.Z, degrees);
    }

    /** Animation time in seconds. */
    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setColor(Color color) {
        setColor(color.r, color.g, color.b, color.a);
    }

    public void setColor(float r, float g, float b, float a) {
        float bits = Color.toFloatBits(r, g, b, a);
        for (int i = 3; i < vertices.length; i += 6)
            vertices[i] = bits;
    }

    public void setTextureRegion(TextureRegion region) {
        this.region = region;
        float u = region.getU(), v = region.getV(), u2 = region.getU2(), v2 = region.getV2();
        vertices[4] = u;
        vertices[5] = v;
        vertices[10] = u2;
        vertices[11] = v;
        vertices[16] = u;
        vertices[17] = v2;
        vertices[22] = u2;
        vertices[23] = v2;
    }

    public RotationMode getRotationMode() {
        return rotationMode;
    }

    public void setRotationMode(RotationMode rotationMode) {
        this.rotationMode = rotationMode;
    }

    /** Whether the region is tiled across the quad (range rings) rather than stretched. */
    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** A quad sized to the atlas region; alpha turns on blending. */
    public static EffectOwner fromRegion(TextureAtlas.AtlasRegion region, boolean alpha) {
        return TextureSprite.create(region, alpha);
    }

    /** GL blend factors; -1 for both draws without blending. */
    public void setBlending(int src, int dst) {
        srcBlend = src;
        dstBlend = dst;
    }

    /** Lets go of the texture; the atlas it came from belongs to the asset manager. */
    public void dispose(AssetManager assets) {
        region = null;
    }

    protected abstract void update();

    protected abstract void resetVertices();
}
