/*
 * Builds a city from saved data and checks where buildings, walls, obstacles and a hero land on
 * its tile map. It also checks how listeners hear adding, selecting and removing. Selecting one
 * entity while another is selected first deselects the old one. Removing the selected entity
 * clears the selection before the removal is reported. Entity listeners registered for a supertype
 * event class also hear its subclasses.
 */
package com.prirevik.titanempires2.game.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.prirevik.titanempires2.game.SignpostType;
import com.prirevik.titanempires2.game.Tile;
import com.prirevik.titanempires2.game.TileMap;
import com.prirevik.titanempires2.game.events.DamageEvent;
import com.prirevik.titanempires2.game.events.GameEvent;
import com.prirevik.titanempires2.game.events.SelectionEvent;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.Building2;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.BuildingType2;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitType2;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class CityTest {
    @BeforeClass
    public static void files() {
        // The stat tables are read from the classpath, as the game ships them.
        Gdx.files = new HeadlessFiles();
    }

    /**
     * Makes a level 1 saved building whose position holds the grid column and row as floats.
     */
    private static Tile2 tile(BuildingType type, int column, int row) {
        Tile2 tile = new Tile2();
        tile.type = type;
        tile.level = 1;
        tile.position.x = (float) column;
        tile.position.y = (float) row;
        return tile;
    }

    @Test
    public void townIsBuiltFromItsData() {
        CityData data = new CityData();
        data.terrain = Terrain.PLAINS;
        Tile2 tavern = tile(BuildingType.TITAN_TAVERN, 10, 10);
        tavern.state = new BuildingState();
        // The tavern's state names a unit type, and building the city turns that into a hero unit.
        tavern.state.unitType = UnitType2.AURORA;
        data.tiles.add(tavern);
        data.tiles.add(tile(BuildingType.WALL, 2, 5));
        data.tiles.add(tile(BuildingType.WALL, 3, 5));
        Building2 rock = new Building2();
        rock.type = BuildingType2.ROCK_2X2;
        rock.position.x = 20f;
        rock.position.y = 20f;
        data.obstacles.add(rock);

        // Reads the data's terrain, tiles and obstacles into a city with its tile map, entity
        // list, obstacles and units.
        City city = CityBuilder.build(data);
        TileMap map = city.getTileMap();
        assertEquals(Biome.PLAINS, city.getBiome());

        // The 3x3 tavern covers tiles 10..12 and stands at their centre.
        BuildingEntity built = (BuildingEntity) map.getTile(12, 12).primary;
        assertEquals(BuildingType.TITAN_TAVERN, built.getType());
        assertSame(built, map.getTile(10, 10).primary);
        // Column 13 lies one past the footprint's last column, 12, so it stays empty.
        assertNull(map.getTile(13, 12).primary);
        assertSame(map.getTile(11, 11), map.getTileAt(built.getPosition().x, built.getPosition().y));
        // The built entity is also in the city's entity list; the true argument compares by
        // identity.
        assertTrue(city.getEntities().contains(built, true));

        // Two walls side by side: the wall's left neighbour tile holds the other wall.
        Tile right = map.getTile(3, 5);
        assertTrue(right.primary instanceof Wall);
        assertTrue(map.getTile(right.column - 1, right.row).primary instanceof Wall);
        // Each wall tile holds its own Wall object rather than one wall spread over both tiles.
        assertNotSame(right.primary, map.getTile(2, 5).primary);

        // The 2x2 rock lies on its four tiles; the hero stands in front of the tavern.
        assertTrue(map.getTile(21, 21).primary instanceof ObstacleEntity);
        assertEquals(1, city.getObstacles().size());
        assertEquals(UnitType2.AURORA, ((Hero) city.getUnits().get(0)).getType());
        assertTrue(city.getUnits().get(0).getPosition().y < built.getPosition().y);
    }

    @Test
    public void listenersHearSelectionAndRemoval() {
        // A blank city with no data; entities are added directly rather than through the builder.
        City city = new City(Terrain.PLAINS, Biome.PLAINS, 40);
        List<String> heard = new ArrayList<>();
        city.addListener(new Recorder(heard));
        BuildingEntity mine = new BuildingEntity(BuildingType.GOLD_MINE, 1);
        BuildingEntity quarry = new BuildingEntity(BuildingType.STONE_QUARRY, 1);
        city.add(mine);
        city.add(quarry);
        city.select(mine);
        // Selecting the quarry while the mine is selected reports the mine's deselection before
        // the quarry's selection.
        city.select(quarry);
        // Removing the selected quarry reports its deselection first, then its removal.
        city.remove(quarry);

        assertEquals(List.of("added GOLD_MINE", "added STONE_QUARRY", "selected GOLD_MINE", "deselected GOLD_MINE",
                "selected STONE_QUARRY", "deselected STONE_QUARRY", "removed STONE_QUARRY"), heard);
        assertNull(city.getSelected());
        // Neither building is given a position. After the removal the tile's secondary slot is
        // empty and the mine still holds the primary one.
        assertNull(city.getTileMap().getTile(0, 0).secondary);
        assertSame(mine, city.getTileMap().getTile(0, 0).primary);
    }

    @Test
    public void selectionEventReachesTheEntitysListeners() {
        City city = new City(Terrain.PLAINS, Biome.PLAINS, 40);
        Unit unit = new Unit(UnitType2.GRUNT, 1);
        city.add(unit);
        List<Object> heard = new ArrayList<>();
        unit.addListener(SelectionEvent.class, e -> heard.add(e.isSelected()));
        // For each event the SelectionEvent listener's entry comes before this one. This shows a
        // listener on the GameEvent supertype also hears a selection.
        unit.addListener(GameEvent.class, e -> heard.add(e.getClass().getSimpleName()));
        // A listener for an unrelated event class must not be called at all.
        unit.addListener(DamageEvent.class, e -> fail("a selection is no damage"));
        city.select(unit);
        city.deselect();
        assertEquals(List.of(true, "SelectionEvent", false, "SelectionEvent"), heard);
    }

    /**
     * Records each callback as a verb plus the building type's name. Since name casts to Building,
     * only buildings may be passed to it.
     */
    private static final class Recorder implements EntityListener {
        final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        private String name(GameEntity e) {
            return ((Building) e).getType().name();
        }

        @Override public void onEntityAdded(GameEntity e) { heard.add("added " + name(e)); }
        @Override public void onEntityRemoved(GameEntity e) { heard.add("removed " + name(e)); }
        @Override public void onEntityChanged(GameEntity e) { heard.add("changed " + name(e)); }
        @Override public void onEntitySelected(GameEntity e) { heard.add("selected " + name(e)); }
        @Override public void onEntityDeselected(GameEntity e) { heard.add("deselected " + name(e)); }
        @Override public void onSignpostChanged(GameEntity e, SignpostType t, boolean shown) { heard.add("sign " + name(e)); }
        @Override public void onSignpostRemoved(GameEntity e) { heard.add("unsign " + name(e)); }
        @Override public void onConstructionStarted(GameEntity e) { heard.add("build " + name(e)); }
    }
}
