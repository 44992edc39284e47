package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.game.WarTile;

/**
 * One piece of a war map tile: a hex top with its side pieces, standing at a height on the
 * tile's map cell. tileY is the piece's height on the screen plane in world units: (y - x) / 2
 * plus its height offset, as the iso projection lays it out. Tweens move tileY (type 1) to drop a
 * piece into place; the piece is its own tween accessor.
 */
public class WarTileActor implements Renderable, TweenAccessor<WarTileActor> {
    private final WarTile tile;
    private IsoSprite hex;
    private final Array<IsoSprite> sides;
    private final int height;
    private float x;
    private float y;
    private float tileY;
    private boolean animating;
    private final ScreenPoint point = new ScreenPoint();

    public WarTileActor(WarTile tile, IsoSprite hex, Array<IsoSprite> sides, int height) {
        // sides is kept, not copied, and may hold nulls, which every loop skips.
        this.tile = tile;
        this.hex = hex;
        this.sides = sides;
        this.height = height;
    }

    /** Puts the piece on map cell (x, y), raised by offset. */
    public void placeAt(float x, float y, float offset) {
        this.x = x;
        this.y = y;
        // Cell (4, 2) with offset 1 gives tileY (2 - 4) / 2 + 1 = 0.
        this.tileY = (y - x) / 2f + offset;
    }

    public float getTileY() {
        return tileY;
    }

    public void setTileY(float tileY) {
        this.tileY = tileY;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        // The ground point gives the depth and the x; tileY gives the drawn height.
        batch.positionPoint(x, y, 0, point);
        // tileY is in world units; scaleY turns it into screen units.
        float screenY = tileY * batch.scaleY;
        // Lower pieces draw first, and a piece's sides before its top.
        int order = (height + 1) * 2;
        for (int i = 0; i < sides.size; ++i) {
            IsoSprite side = sides.get(i);
            if (side != null) {
                // Sides 1 and 2 hang under the left half of the hex, 5 and 6 under the right.
                float shift = (i < 3 ? -1 : 1) * (hex != null ? hex.getWidth() / 4 : 0);
                side.setPosition(point.startX + shift, screenY - side.getHeight(), point.startY);
                side.drawOrder = order;
                side.update();
            }
        }
        if (hex != null) {
            hex.setPosition(point.startX, screenY - hex.getHeight() / 2, point.startY);
            hex.drawOrder = order + 1;
            hex.update();
        }
    }

    @Override
    public void render(Batch2 batch) {
        for (int i = 0; i < sides.size; ++i) {
            if (sides.get(i) != null)
                batch.getRenderList().add(sides.get(i));
        }
        if (hex != null)
            batch.getRenderList().add(hex);
    }

    @Override
    public boolean isActive() {
        // A piece without a hex, including a disposed one, counts as finished.
        return hex != null;
    }

    @Override
    public void dispose(AssetManager assets) {
        for (int i = 0; i < sides.size; ++i) {
            if (sides.get(i) != null)
                sides.get(i).dispose(assets);
        }
        // The array is the one passed in, so the caller's array is emptied too.
        sides.clear();
        if (hex != null)
            hex.dispose(assets);
        hex = null;
    }

    @Override
    public int getValues(WarTileActor target, int tweenType, float[] returnValues) {
        // Every tween type reads and writes tileY alone, one value.
        returnValues[0] = target.getTileY();
        return 1;
    }

    @Override
    public void setValues(WarTileActor target, int tweenType, float[] newValues) {
        target.setTileY(newValues[0]);
    }
}
