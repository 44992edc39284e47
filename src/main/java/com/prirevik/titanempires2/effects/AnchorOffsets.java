/*
 * Supplies static lookup tables keyed by Status, one entry each for CENTER, BOTTOM, RIGHT, TOP and
 * LEFT. The tables are filled once, in static initializers, when the class is first used. `bounds`
 * gives a rectangle for each slot. `offsets` gives an AnchorOffset for each slot, carrying its
 * placement and animation settings.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Rectangle;
import com.prirevik.titanempires2.save.Status;

import java.util.HashMap;
import java.util.Map;

public class AnchorOffsets {

	/**
	 * Rectangle per slot as (x, y, width, height). The map is public, static and mutable, so any
	 * change is seen by every reader.
	 */
	public static Map<Status, Rectangle> bounds = new HashMap<>();
	static {
		bounds.put(Status.CENTER, new Rectangle(-7, -8, 16, 16));
		bounds.put(Status.BOTTOM, new Rectangle(9, -19, 14, 14));
		bounds.put(Status.RIGHT, new Rectangle(7, 7.9f, 14, 14));
		bounds.put(Status.TOP, new Rectangle(-21, 7.7f, 14, 14));
		bounds.put(Status.LEFT, new Rectangle(-21, -20, 14, 14));
	}

	/**
	 * The map is final, but its entries and the AnchorOffset objects inside it can still be
	 * changed, and any change is shared.
	 */
	public static final Map<Status, AnchorOffset> offsets = new HashMap<>();
	static {
		// One local variable is reassigned for each slot. Each slot gets a new AnchorOffset before
		// `put`, so no two map entries share an object.
		AnchorOffset offset = new AnchorOffset();
		offset.offset.set(10, -11.5f, 0);
		offset.startScale = 1.2f;
		offset.endScale = 1.5f;

		offset.startOffsetX = -4.5f;
		offset.startOffsetY = 2.5f;

		offset.duration = 4.32f;
		offsets.put(Status.BOTTOM, offset);

		offset = new AnchorOffset();
		offset.offset.set(-5, 0.5f, 0);
		offset.startScale = 1.6f;
		offset.startOffsetX = -5.0f;
		offset.startOffsetY = 5.5f;
		offset.endScale = 1.8f;
		// CENTER is the only slot with a 5.76 s duration and a 1.6 to 1.8 scale. BOTTOM, LEFT,
		// RIGHT and TOP all use 4.32 s and 1.2 to 1.5.
		offset.duration = 5.76f;
		offsets.put(Status.CENTER, offset);

		offset = new AnchorOffset();
		offset.offset.set(-17.5f, -12f, 0);
		offset.startScale = 1.2f;
		offset.startOffsetX = -4.5f;
		offset.startOffsetY = 2.5f;
		offset.endScale = 1.5f;
		offset.duration = 4.32f;
		offsets.put(Status.LEFT, offset);

		offset = new AnchorOffset();
		offset.offset.set(10, 15.5f, 0);
		offset.startScale = 1.2f;
		offset.startOffsetX = -4.5f;
		offset.startOffsetY = 2.5f;
		offset.endScale = 1.5f;
		offset.duration = 4.32f;
		offsets.put(Status.RIGHT, offset);

		offset = new AnchorOffset();
		offset.offset.set(-17.5f, 15.5f, 0);
		offset.startScale = 1.2f;
		offset.startOffsetX = -4.5f;
		offset.startOffsetY = 2.5f;
		offset.endScale = 1.5f;
		offset.duration = 4.32f;
		offsets.put(Status.TOP, offset);

	}
}
