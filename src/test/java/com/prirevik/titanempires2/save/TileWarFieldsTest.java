/*
 * Round-trips a Tile under the factory name Battle1 through MessageClassesTest.roundTrip and
 * checks the war fields it sets, including a negative points value. After essenceOverride is set
 * to null, a second trip must give null back, not a default number.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The war rows' fields after the ones BattleLog reads come back from both layouts. */
public class TileWarFieldsTest {
    @Test
    public void aBattlesWarFieldsReadBackInBothLayoutsAndAnUnsetOverrideStaysUnset() throws Exception {
        Tile tile = new Tile();
        tile.battleId = 5001L;
        tile.opponent.id = 800L;
        tile.points = -4;
        tile.isAttack = true;
        tile.essenceOverride = 12;
        tile.saved.amount = 50L;
        tile.saved.playerName = "Bram";
        tile.adjustedVictoryPoints = 9;
        Tile copy = MessageClassesTest.roundTrip(tile, "Battle1");
        assertEquals(Long.valueOf(800L), copy.opponent.id);
        assertEquals(Integer.valueOf(-4), copy.points);
        assertEquals(Integer.valueOf(12), copy.essenceOverride);
        assertEquals("Bram", copy.saved.playerName);
        assertEquals(Integer.valueOf(9), copy.adjustedVictoryPoints);

        // The same tile is reused and only essenceOverride changes, so the second trip tests just
        // how a null is carried.
        tile.essenceOverride = null;
        assertNull(MessageClassesTest.roundTrip(tile, "Battle1").essenceOverride);
    }
}
