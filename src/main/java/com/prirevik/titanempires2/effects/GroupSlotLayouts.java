package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.network.messages.WarGroup;

import java.util.EnumMap;
import java.util.Map;

/** The slot layout of each war group's zone: left, centre and right side by side. */
public final class GroupSlotLayouts {
    /**
     * Filled once when the class loads; a group not put here maps to null.
     */
    public static final Map<WarGroup, GroupSlotLayout> LAYOUTS = new EnumMap<>(WarGroup.class);

    static {
        // The zones differ only in origin x, each 17 units right of the last.
        LAYOUTS.put(WarGroup.LEFT, new GroupSlotLayout(new Vector3(-24, 0, 0), -3, 3, -2, 2, 0.5f));
        LAYOUTS.put(WarGroup.CENTER, new GroupSlotLayout(new Vector3(-7, 0, 0), -3, 3, -2, 2, 0.5f));
        LAYOUTS.put(WarGroup.RIGHT, new GroupSlotLayout(new Vector3(10, 0, 0), -3, 3, -2, 2, 0.5f));
    }

    private GroupSlotLayouts() {
    }
}
