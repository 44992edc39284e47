/*
 * Links resource types to unit types by name at class load: a resource whose name, with its first
 * HERO_ removed, names a unit type counts as a unit item. The lookup methods then read the filled
 * maps and set.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public abstract class UnitItemMaps {
    private static final Set<ResourceType2> researchableItems = EnumSet.noneOf(ResourceType2.class);
    private static final Map<ResourceType2, UnitType2> itemToUnit = new EnumMap(ResourceType2.class);
    private static final Map<UnitType2, ResourceType2> unitToItem = new EnumMap(UnitType2.class);

    public static ResourceType2 getItemForUnit(UnitType2 type) {
        return unitToItem.get(type);
    }

    public static UnitType2 getUnitForItem(ResourceType2 type) {
        return itemToUnit.get(type);
    }

    public static boolean isUnitItem(ResourceType2 type) {
        return researchableItems.contains(type);
    }

    public static boolean isUnitOrShard(ResourceType2 type) {
        return type == ResourceType2.ITEM_SHARD || isUnitItem(type);
    }

    /**
     * Returns the internal set itself, not a copy.
     */
    public static Collection<ResourceType2> getUnitItems() {
        return researchableItems;
    }

    static {
        for (ResourceType2 i : ResourceType2.cachedValues()) {
            // replaceFirst removes the first HERO_ wherever it appears in the name, so HERO_X and
            // X both map to unit X, and whichever comes later in cachedValues order wins in
            // unitToItem.
            UnitType2 u = EnumUtil.fromName(UnitType2.class, i.name().replaceFirst("HERO_", ""));
            if (u != null) {
                researchableItems.add(i);
                itemToUnit.put(i, u);
                unitToItem.put(u, i);
            }
        }
    }
}
