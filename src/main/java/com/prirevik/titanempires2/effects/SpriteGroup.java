/*
 * Groups a root sprite with its child sprites on one map tile, drawn in a given layer. update
 * places every sprite from a shared offset, but only after the offset changes. render then queues
 * the children whose tile edges are open, or every non-null child when showAll is set, and finally
 * the root, onto the batch's render list.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.game.MapTile;

import java.util.Iterator;

public class SpriteGroup implements PositionedEffect, Renderable {

	private int layer;

	private EffectOwner root;

	/**
	 * Position the group is placed from; the setters mark it dirty so the next update repositions
	 * every sprite.
	 */
	private Vector3 offset = new Vector3();

	private Array<EffectOwner> children;
	
	private ScreenPoint bounds = new ScreenPoint();
	
	/**
	 * Starts true so the first update places the sprites.
	 */
	private boolean dirty = true;
	
	private boolean showAll;

	private MapTile tile;
	
	/**
	 * children needs at least six entries, since index 5 is read. Draw orders are root 0, then
	 * children 4, 1, 5 and 0 as 1 to 4.
	 */
	public SpriteGroup(MapTile tile, EffectOwner root, Array<EffectOwner> children, int layer) {
		this.tile = tile;
		this.root = root;
		this.children = children;
		this.layer = layer;
		root.drawOrder = 0;
		children.get(4).drawOrder = 1;
		children.get(1).drawOrder = 2;
		children.get(5).drawOrder = 3;
		children.get(0).drawOrder = 4;
	}

	@Override
	public int getLayer() {
		return layer;
	}

	@Override
	public void render(Batch2 batch) {
		if (showAll) {
			Iterator<EffectOwner> iterator = children.iterator();
			try {
				while (iterator.hasNext()) {
					EffectOwner child = iterator.next();
					if (child != null)
						batch.getRenderList().add(child);
				}
			} finally {
				// release the iterator once the loop is done
				ResourceCloser.close(iterator);
			}
		} else {
			// Each child is queued only when its edge bit is clear: 8 for child 0, 16 for 1, 2 for
			// 4 and 4 for 5. E.g. edgeFlags 10 (8|2) queues children 1 and 5; children 2 and 3
			// appear only with showAll.
			if ((tile.edgeFlags & 8) == 0)
				batch.getRenderList().add(children.get(0));
			if ((tile.edgeFlags & 16) == 0)
				batch.getRenderList().add(children.get(1));
			if ((tile.edgeFlags & 2) == 0)
				batch.getRenderList().add(children.get(4));
			if ((tile.edgeFlags & 4) == 0)
				batch.getRenderList().add(children.get(5));
		}

		// The root is queued last in both modes.
		batch.getRenderList().add(root);
	}

	@Override
	public void update(Batch2 batch, float deltaTime, float stateTime) {
		if (dirty) {
			// The offset is projected into bounds, and each non-null child and then the root is
			// placed from that point.
			batch.positionPoint(offset.x, offset.y, offset.z, bounds);
			Iterator<EffectOwner> iterator = children.iterator();
			try {
				while (iterator.hasNext()) {
					EffectOwner child = iterator.next();
					if (child != null)
						batch.positionSprite(child, bounds);
				}
			} finally {
				ResourceCloser.close(iterator);
			}
			batch.positionSprite(root, bounds);
			dirty = false;
		}
	}

	@Override
	public void dispose(AssetManager assets) {
		Iterator<EffectOwner> iterator = children.iterator();
		try {
			while (iterator.hasNext())
				iterator.next().dispose(assets);
		} finally {
			ResourceCloser.close(iterator);
		}
		// The root is not disposed here.
		children.clear();
	}

	@Override
	public boolean isActive() {
		return true;
	}
	
	public void setOffset(float x, float y, float z) {
		offset.set(x, y, z);
		dirty = true;
	}
	
	public float getOffsetY() {
		return offset.y;
	}
	
	public void setOffsetY(float y) {
		offset.y = y;
		dirty = true;
	}

	public void setShowAll(boolean showAll) {
		// Does not mark the group dirty, since it affects only which children render queues.
		this.showAll = showAll;
	}
}
