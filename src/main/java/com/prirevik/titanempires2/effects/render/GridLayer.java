/*
 * Draws the placement grid as one quad per tile of a width by height area, with the valid or
 * invalid atlas region chosen by the latest setValid. Quads are created lazily in render and
 * reused across frames. The pool only grows, so a smaller area leaves extra quads idle until
 * dispose. add, remove and update do nothing: setArea and setValid are the only inputs.
 */
package com.prirevik.titanempires2.effects.render;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.EffectOwner;
import com.prirevik.titanempires2.effects.Renderable;
import com.prirevik.titanempires2.effects.ScreenPoint;
import com.prirevik.titanempires2.support.ScratchPool;

/**
 * The placement grid: one tile quad per tile of the area set, green while the area is valid and
 * red while it is not. It holds nothing else.
 */
public class GridLayer extends RenderLayer {
    private final AtlasRegion validRegion;
    private final AtlasRegion invalidRegion;
    private final Array<EffectOwner> tiles = new Array<>();
    private float x;
    private float y;
    private int width;
    private int height;
    private boolean valid = true;

    public GridLayer(AtlasRegion validRegion, AtlasRegion invalidRegion) {
        super(LayerType.GROUND_UI);
        this.validRegion = validRegion;
        this.invalidRegion = invalidRegion;
    }

    /** The area's corner tile (x, y) and its size in tiles; a zero size hides the grid. */
    public void setArea(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public void add(Renderable renderable) {
    }

    @Override
    public void remove(Renderable renderable) {
    }

    @Override
    public void update(Batch2 view, float delta, float time) {
    }

    @Override
    public void render(Batch2 view) {
        AtlasRegion region = valid ? validRegion : invalidRegion;
        if (region == null)
            return;
        // A zero width or height makes count 0, so nothing is drawn and the pool is left as it is.
        int count = width * height;
        while (tiles.size < count)
            tiles.add(EffectOwner.fromRegion(region, true));
        // One scratch point is borrowed for the whole loop and returned after it.
        ScreenPoint point = ScratchPool.obtainScreenPoint();
        for (int i = 0; i < count; ++i) {
            EffectOwner tile = tiles.get(i);
            // The region is set again each frame because a reused quad may still hold the other
            // colour from an earlier frame.
            tile.setTextureRegion(region);
            // Index i walks the area row by row: column i % width, row i / width, plus 0.5 to
            // reach the tile centre. For example, with width 3, i = 4 is column 1, row 1, centred
            // at (x + 1.5, y + 1.5).
            view.toScreen(x + i % width + 0.5f, y + i / width + 0.5f, 0, point);
            view.draw(tile, point);
        }
        ScratchPool.freeScreenPoint(point);
    }

    @Override
    public void dispose(AssetManager assets) {
        for (int i = 0; i < tiles.size; ++i)
            tiles.get(i).dispose(assets);
        tiles.clear();
    }
}
