/*
 * Round-trips a FindMatchResponse and a FindMatchesResponse through each layout by calling their
 * reading constructors directly, without the factory. The match fills the troop limit, the base
 * layout and its tiles, the opponent's profile and rank, and the loot. The locations list holds
 * one filled entry and one default entry. Unlike the byte-equality tests, this one checks only the
 * values it set.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import org.junit.Test;

/** The raid's messages carry the defender's town, the opponent, the loot and the crossroads' locations in both layouts. */
public class RaidMessagesTest {

    /**
     * Both overloads write 43 before writeTagged for the tagged layout and nothing before
     * writeLegacy, then pass the bytes to the class's ByteReader constructor.
     */
    private static FindMatchesResponse roundTrip(FindMatchesResponse message, boolean tagged) throws Exception {
        ByteWriter writer = new ByteWriter();
        if (tagged) {
            writer.write(43);
            message.writeTagged(writer);
        } else {
            message.writeLegacy(writer);
        }
        return new FindMatchesResponse(new ByteReader(writer.toByteArray()));
    }

    private static FindMatchResponse roundTrip(FindMatchResponse message, boolean tagged) throws Exception {
        ByteWriter writer = new ByteWriter();
        if (tagged) {
            writer.write(43);
            message.writeTagged(writer);
        } else {
            message.writeLegacy(writer);
        }
        return new FindMatchResponse(new ByteReader(writer.toByteArray()));
    }

    @Test
    public void matchAndLocationsReadBackInBothLayouts() throws Exception {
        FindMatchResponse match = new FindMatchResponse();
        match.troopLimit = 12;
        match.base.layoutId = 4L;
        Tile2 tile = new Tile2();
        tile.type = BuildingType.GOLD_MINE;
        match.base.tiles.add(tile);
        match.opponent.profile.displayName = "Bram";
        match.opponent.rank = Rank.MASTER;
        match.battleSetup.loot.stoneAmount = 800;

        FindMatchesResponse locations = new FindMatchesResponse();
        LocationInfo location = new LocationInfo();
        location.owner.name = "Cora";
        location.level = LocationLevel.LEVEL_5;
        location.star2 = true;
        locations.locations.add(location);
        // A default second location checks that the list length comes back intact next to an unset
        // entry.
        locations.locations.add(new LocationInfo());

        // Both layouts start from the same originals and must give the same values.
        for (boolean tagged : new boolean[] {true, false}) {
            FindMatchResponse back = roundTrip(match, tagged);
            // intValue and longValue unbox the read fields, so a null read would throw
            // NullPointerException instead of failing the assertion.
            assertEquals(12, back.troopLimit.intValue());
            assertEquals(4L, back.base.layoutId.longValue());
            assertEquals(BuildingType.GOLD_MINE, back.base.tiles.get(0).type);
            assertEquals("Bram", back.opponent.profile.displayName);
            assertEquals(Rank.MASTER, back.opponent.rank);
            assertEquals(800, back.battleSetup.loot.stoneAmount.intValue());

            FindMatchesResponse places = roundTrip(locations, tagged);
            assertEquals(2, places.locations.size());
            assertEquals("Cora", places.locations.get(0).owner.name);
            assertEquals(LocationLevel.LEVEL_5, places.locations.get(0).level);
            assertEquals(true, places.locations.get(0).star2);
        }
    }
}
