/*
 * Keeps each entity in up to three places: the CityData list for its kind, the mapEntities array
 * for the map, and the TileMap for gridded entities; add and remove keep these in step. Every
 * listener loop runs over a copy of the listener list, so a callback may add or remove listeners
 * safely. At most one entity is selected, and listeners hear a deselection before the next
 * selection.
 */
package com.prirevik.titanempires2.game.entities;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.events.SelectionEvent;
import com.prirevik.titanempires2.game.TileMap;
import com.prirevik.titanempires2.game.map.BattleMap;
import com.prirevik.titanempires2.game.map.MapEntity;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.Terrain;

import java.util.ArrayList;
import java.util.List;

/**
 * A live city: its entities stand on its tile map, and every add, remove, select and change is
 * told to its entity listeners.
 */
public class City extends CityData implements BattleMap {
    /**
     * id and ownerId stay 0 until the builder sets them after construction.
     */
    private long id;
    private long ownerId;
    private final Terrain terrain;
    private final Biome biome;
    /**
     * getTileMap and getGrid both return this one instance.
     */
    private final TileMap tileMap;
    private final List<EntityListener> listeners = new ArrayList<>();
    /**
     * Only Buildings are added here, in add; remove drops any MapEntity, matched by identity.
     */
    private final Array<MapEntity> mapEntities = new Array<>();
    /**
     * The one selected entity, or null when none is.
     */
    private GameEntity selected;

    public City(Terrain terrain, Biome biome, int size) {
        this.terrain = terrain;
        this.biome = biome;
        this.tileMap = new TileMap(size);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public Biome getBiome() {
        return biome;
    }

    @Override
    public Terrain getTerrain() {
        return terrain;
    }

    public TileMap getTileMap() {
        return tileMap;
    }

    @Override
    public TileMap getGrid() {
        return tileMap;
    }

    /** The buildings, as the map sees them. */
    @Override
    public Array<MapEntity> getEntities() {
        return mapEntities;
    }

    public void addListener(EntityListener listener) {
        // A listener already registered is not added again, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EntityListener listener) {
        listeners.remove(listener);
    }

    /** The city takes the entity in: gridded ones stand on their tiles; then listeners hear of it. */
    public void add(GameEntity entity) {
        // The removed flag is reset, so an entity taken out earlier counts as live again when
        // re-added.
        entity.setCity(this);
        entity.setRemoved(false);
        // The checks run in order and only the first match applies, so an entity joins at most one
        // of the three lists; a Building also takes this city as its owner city.
        if (entity instanceof Building) {
            getBuildings().add((Building) entity);
            mapEntities.add((Building) entity);
            entity.setOwnerCity(this);
        } else if (entity instanceof Obstacle) {
            getObstacles().add((Obstacle) entity);
        } else if (entity instanceof Combatant) {
            getUnits().add((Combatant) entity);
        }
        // This check is separate from the chain above, so Buildings and Obstacles both get placed
        // on the tile map.
        if (entity instanceof GridEntity) {
            tileMap.place((GridEntity) entity);
        }
        for (EntityListener listener : new ArrayList<>(listeners)) {
            listener.onEntityAdded(entity);
        }
    }

    public void remove(GameEntity entity) {
        // Deselecting first means listeners hear the deselection before they hear of the removal.
        if (entity == selected) {
            deselect();
        }
        // All three lists are tried without a type check; a list that does not hold the entity is
        // left unchanged.
        getBuildings().remove(entity);
        getObstacles().remove(entity);
        getUnits().remove(entity);
        if (entity instanceof MapEntity) {
            mapEntities.removeValue((MapEntity) entity, true);
        }
        tileMap.remove(entity);
        // The flag is set before the listeners run, so they already see isRemoved() as true.
        entity.setRemoved(true);
        for (EntityListener listener : new ArrayList<>(listeners)) {
            listener.onEntityRemoved(entity);
        }
    }

    public GameEntity getSelected() {
        return selected;
    }

    /**
     * Selects the entity; the one selected before is deselected first. Null deselects. The entity
     * also hears a SelectionEvent, so its effects can show or hide their selection marks.
     */
    public void select(GameEntity entity) {
        // Selecting the entity that is already selected does nothing; select(null) with nothing
        // selected also stops here.
        if (entity == selected) {
            return;
        }
        deselect();
        if (entity != null) {
            selected = entity;
            for (EntityListener listener : new ArrayList<>(listeners)) {
                listener.onEntitySelected(entity);
            }
            // The listeners hear of the selection before the entity gets its own event.
            entity.fire(new SelectionEvent(entity, true));
        }
    }

    public void deselect() {
        GameEntity old = selected;
        if (old != null) {
            // selected is cleared before any callback, so getSelected() returns null during
            // onEntityDeselected.
            selected = null;
            for (EntityListener listener : new ArrayList<>(listeners)) {
                listener.onEntityDeselected(old);
            }
            old.fire(new SelectionEvent(old, false));
        }
    }

    /** Tells the listeners the entity changed (level, direction, state). */
    public void changed(GameEntity entity) {
        // Nothing checks that the entity belongs to this city.
        for (EntityListener listener : new ArrayList<>(listeners)) {
            listener.onEntityChanged(entity);
        }
    }
}
