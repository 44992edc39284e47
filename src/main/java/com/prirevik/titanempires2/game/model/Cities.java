package com.prirevik.titanempires2.game.model;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** The player's cities, one per zone: adding a city for a zone replaces the older one. */
public class Cities extends AbstractCollection<City> {
    private final Map<Integer, City> byZone = new LinkedHashMap<>();

    @Override
    public boolean add(City city) {
        // Replacing a zone's city keeps the zone's first place in iteration order, as
        // LinkedHashMap does. Always returns true, even on a replace.
        byZone.put(city.getZone(), city);
        return true;
    }

    @Override
    public Iterator<City> iterator() {
        return byZone.values().iterator();
    }

    @Override
    public int size() {
        return byZone.size();
    }
}
