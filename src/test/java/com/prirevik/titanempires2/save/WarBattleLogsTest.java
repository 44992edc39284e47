/*
 * Round-trips a WarBattleLogs through the factory under WarBattleLogs1 in each layout, and the
 * copy must rewrite identical bytes. filled sets the revision, both sides, per-multiplier round
 * data, a battle in the attack log, the duration and an energy map. check asserts the values
 * shared by both tests, and the tagged test adds the nested stats fields. A first byte of 44 must
 * be rejected.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import org.junit.Test;

public class WarBattleLogsTest {

    private static WarBattleLogs filled() {
        WarBattleLogs logs = new WarBattleLogs();
        logs.revision = 7L;
        logs.attackerSide.id = 11L;
        logs.attackerSide.name = "north";
        logs.attackerSide.combatant.battleArtifactId = 4;
        logs.defenderSide.name = "south";
        // The attacker's round data under TWO carries points and a captured zone, while the
        // defender's under ONE stays default, so each map holds one entry with different content.
        WarRoundData round = new WarRoundData();
        round.conquestPoints = 3;
        round.victoryPoints = 2;
        round.zonesCaptured.add(Status.UNASSIGNED);
        logs.attackerUnits.put(Multiplier.TWO, round);
        logs.defenderUnits.put(Multiplier.ONE, new WarRoundData());
        Tile tile = new Tile();
        tile.battleId = 99L;
        logs.stats.attackLog.battles.add(tile);
        logs.stats.userID = 5L;
        logs.stats.newReplays = 1;
        logs.duration = 60000L;
        // energyByPosition maps an enum to a Long, and check expects 1234 under THREE after the
        // trip.
        logs.energyByPosition.put(Multiplier.THREE, 1234L);
        return logs;
    }

    private static byte[] tagged(WarBattleLogs logs) throws IOException {
        ByteWriter writer = new ByteWriter();
        writer.write(43);
        logs.writeTagged(writer);
        return writer.toByteArray();
    }

    private static byte[] legacy(WarBattleLogs logs) throws IOException {
        ByteWriter writer = new ByteWriter();
        logs.writeLegacy(writer);
        return writer.toByteArray();
    }

    private static void check(WarBattleLogs read) {
        assertEquals(Long.valueOf(7L), read.revision);
        assertEquals("north", read.attackerSide.name);
        assertEquals(Integer.valueOf(3), read.attackerUnits.get(Multiplier.TWO).conquestPoints);
        assertEquals(Status.UNASSIGNED, read.attackerUnits.get(Multiplier.TWO).zonesCaptured.get(0));
        assertEquals(Long.valueOf(60000L), read.duration);
        assertEquals(Long.valueOf(1234L), read.energyByPosition.get(Multiplier.THREE));
    }

    @Test
    public void taggedLayoutReadsBackEqual() throws IOException {
        byte[] bytes = tagged(filled());
        WarBattleLogs read = (WarBattleLogs) MessageCoreTest.viaFactory("WarBattleLogs1", bytes);
        assertArrayEquals(bytes, tagged(read));
        check(read);
        // Only the tagged test asserts the stats section's battle id and user id; the legacy test
        // relies on byte equality for them.
        assertEquals(Long.valueOf(99L), read.stats.attackLog.battles.get(0).battleId);
        assertEquals(Long.valueOf(5L), read.stats.userID);
    }

    @Test
    public void legacyLayoutReadsBackEqual() throws IOException {
        byte[] bytes = legacy(filled());
        WarBattleLogs read = (WarBattleLogs) MessageCoreTest.viaFactory("WarBattleLogs1", bytes);
        assertArrayEquals(bytes, legacy(read));
        check(read);
    }

    @Test(expected = RuntimeException.class)
    public void unknownVersionByteIsRejected() throws IOException {
        // 44 differs from the 43 that the tagged helper writes, and the reading constructor must
        // throw RuntimeException on it.
        new WarBattleLogs(new ByteReader(new byte[] {44}));
    }
}
