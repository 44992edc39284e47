/*
 * Effect sprite drawn from one texture region, sized to the region's pixel size, with getX and
 * getY reporting its center. Instances come only from create, and the four corner positions are
 * rebuilt from position and dimensions whenever the sprite is flagged as not yet updated.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class TextureSprite extends EffectOwner {

	private TextureSprite() {}
	
	@Override
	public Vector3 getPosition() {
		return super.getPosition();
	}
	
	@Override
	public void setPosition(float x, float y, float z) {
		super.setPosition(x, y, z);
	}
	
	@Override
	public float getX() {
		return position.x + dimensions.x / 2.0f;
	}
	
	@Override
	public float getY() {
		return position.y + dimensions.y / 2.0f;
	}

	public static TextureSprite create(TextureRegion region, boolean alpha) {
		TextureSprite sprite = new TextureSprite();
		sprite.setTextureRegion(region);
		// Alpha sprites get standard source-alpha blending; all others pass −1 for both factors.
		sprite.setBlending(alpha ? GL20.GL_SRC_ALPHA : -1, alpha ? GL20.GL_ONE_MINUS_SRC_ALPHA : -1);
		sprite.dimensions.x = region.getRegionWidth();
		sprite.dimensions.y = region.getRegionHeight();
		sprite.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		return sprite;
	}
	
	@Override
	protected void update() {
		// Vertices are rebuilt only while updated is false; resetVertices sets it.
		if (!updated)
			resetVertices();
	}
	
	@Override
	protected void resetVertices() {
		// Writes x, y, z of four corners at a six-float stride (offsets 0, 6, 12, 18): top-left,
		// top-right, bottom-left, bottom-right with y up. The other vertex slots are left
		// untouched.
		float x1 = position.x;
		float x2 = position.x + dimensions.x;
		float y2 = position.y + dimensions.y;
		float y1 = position.y;
		vertices[0] = x1;
		vertices[1] = y2;
		vertices[2] = 0.0f;
		vertices[6] = x2;
		vertices[7] = y2;
		vertices[8] = 0.0f;
		vertices[12] = x1;
		vertices[13] = y1;
		vertices[14] = 0.0f;
		vertices[18] = x2;
		vertices[19] = y1;
		vertices[20] = 0.0f;
		updated = true;
	}

}
