package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

/**
 * The world's draw state: projects world points onto the isometric screen plane, collects the
 * sprites to draw this frame, and holds the camera and the mesh shader (position, colour, uv).
 */
public class Batch2 {
    /** Screen size of one tile across and down. */
    public final float scaleX;
    public final float scaleY;
    private final Array<EffectOwner> renderList = new Array<>();
    private Camera camera;
    private ShaderProgram shader;

    public Batch2(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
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

    public ShaderProgram getShader() {
        if (shader == null)
            shader = SpriteBatch.createDefaultShader();
        return shader;
    }

    /**
     * Start is the ground point under (x, y); end is that point raised by z tiles. World x runs
     * down-right on screen and y up-right, half a tile per unit.
     */
    public void positionPoint(float x, float y, float z, ScreenPoint point) {
        float screenX = (x + y) * scaleX / 2;
        float screenY = (y - x) * scaleY / 2;
        point.setPoints(screenX, screenY, screenY + z * scaleY);
    }

    /** Puts the sprite at the raised point; its depth is the ground point's height on screen. */
    public void positionSprite(EffectOwner sprite, ScreenPoint point) {
        sprite.setPosition(point.endX, point.endY, point.startY);
    }
}
