/*
 * Checks how a sprite group draws its children and root, and when it moves them. The render list
 * leaves out children whose edges the tile's flags mark unless show-all is on, and the root always
 * comes last. Positions follow the group's offset, scaled by the batch's two dimensions.
 */
package com.prirevik.titanempires2.effects;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.MapTile;
import org.junit.Test;

public class SpriteGroupTest {
    private final MapTile tile = new MapTile();
    private final TextureSprite root = sprite();
    private final Array<EffectOwner> children = new Array<>();
    /**
     * The expected positions scale by these two numbers: 150 is 1.5 × 100 and -25 is -0.5 × 50.
     */
    private final Batch2 batch = new Batch2(100, 50);

    private static TextureSprite sprite() {
        return TextureSprite.create(new TextureRegion(), true);
    }

    /**
     * Adds six new sprites to the shared children array on each call, and each test calls it once,
     * so indices 0 to 5 are those sprites.
     */
    private SpriteGroup group() {
        for (int i = 0; i < 6; i++) {
            children.add(sprite());
        }
        return new SpriteGroup(tile, root, children, 3);
    }

    @Test
    public void coveredEdgesAreHiddenUnlessAllAreShown() {
        SpriteGroup group = group();
        // 8 | 2 is 10, and with those bits set only children 1 and 5 are expected to render.
        tile.edgeFlags = 8 | 2;
        group.render(batch);
        assertEquals(Array.with(children.get(1), children.get(5), root), batch.getRenderList());

        // The render list keeps what earlier renders added, so it is emptied before the second
        // pass.
        batch.getRenderList().clear();
        group.setShowAll(true);
        group.render(batch);
        Array<EffectOwner> all = new Array<>(children);
        all.add(root);
        assertEquals(all, batch.getRenderList());
    }

    @Test
    public void spritesFollowTheOffsetOnlyWhenItChanges() {
        SpriteGroup group = group();
        group.setOffset(2, 1, 0);
        group.update(batch, 0, 0);
        // World (2, 1) lies 1.5 tiles right and half a tile down the screen.
        assertEquals(new Vector3(150, -25, -25), children.get(0).getPosition());
        assertEquals(new Vector3(150, -25, -25), root.getPosition());

        // A child moved by hand stays put on the next update because the offset has not changed
        // since the last one.
        children.get(0).setPosition(0, 0, 0);
        group.update(batch, 0, 0);
        assertEquals(new Vector3(0, 0, 0), children.get(0).getPosition());

        group.setOffsetY(3);
        group.update(batch, 0, 0);
        // Moving to world (2, 3) gives 2.5 × 100 = 250 across and 0.5 × 50 = 25 up the screen.
        assertEquals(new Vector3(250, 25, 25), children.get(0).getPosition());
    }
}
