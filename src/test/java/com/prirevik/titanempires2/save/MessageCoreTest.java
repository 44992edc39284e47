/*
 * Checks the save messages' two wire layouts by writing each message, reading it back and
 * comparing the bytes. tagged writes byte 43 before a message's tagged body, and legacy writes the
 * legacy body on its own. roundTrip reads both through MessageFactory and compares the bytes the
 * copies write back. fill gives a message tree distinct values by reflection, so fields swapped or
 * lost by a layout show up. The remaining tests cover the first byte, streams that end early or
 * hold bad counts, and unknown enum ordinals.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MessageCoreTest {
    /**
     * Lets constructor references such as VisitCity::new be listed together as readers.
     */
    interface Reader {
        Message read(ByteReader reader) throws IOException;
    }

    static byte[] tagged(Message m) throws IOException {
        ByteWriter w = new ByteWriter();
        // Only the tagged body gets the leading 43. Legacy bodies start directly with their own
        // content.
        w.write(43);
        m.writeTagged(w);
        return w.toByteArray();
    }

    static byte[] legacy(Message m) throws IOException {
        ByteWriter w = new ByteWriter();
        m.writeLegacy(w);
        return w.toByteArray();
    }

    /**
     * Both layouts read back to a message that writes the same bytes, so every field is equal; the
     * legacy copy must also write the same tagged bytes unless its nested Tiles use their own layout.
     */
    static void roundTrip(Message m, String name) throws IOException {
        roundTrip(m, name, true);
    }

    /** Reads through MessageFactory: the name, then the body. */
    static Message viaFactory(String name, byte[] body) throws IOException {
        return MessageFactory.getInstance().readMessage(MessageFactoryTest.framed(name, body));
    }

    static void roundTrip(Message m, String name, boolean crossLayout) throws IOException {
        byte[] t = tagged(m);
        Message fromTagged = viaFactory(name, t);
        // The factory must pick the class from the name. A wrong class fails here, before any
        // bytes are compared.
        assertEquals(m.getClass(), fromTagged.getClass());
        assertArrayEquals(t, tagged(fromTagged));
        Message fromLegacy = viaFactory(name, legacy(m));
        // The legacy copy must write the same legacy bytes again.
        assertArrayEquals(legacy(m), legacy(fromLegacy));
        if (crossLayout) {
            assertArrayEquals(t, tagged(fromLegacy));
        }
    }

    @Test
    public void everyMessageRoundTripsInBothLayouts() throws IOException {
        // Each message gets non-default field values, so a field lost in either layout changes the
        // written bytes.
        VisitCity visit = new VisitCity();
        visit.toVisitUserId = 1234567890123L;
        roundTrip(visit, "VisitCity1");
        ViewWarZoneAnimation view = new ViewWarZoneAnimation();
        view.warId = 77L;
        roundTrip(view, "ViewWarZoneAnimation1");
        WarRoundData round = new WarRoundData();
        round.conquestPoints = 5;
        round.victoryPoints = 9;
        round.zonesCaptured.add(Status.UNASSIGNED);
        roundTrip(round, "WarRoundData1");
        WarBase base = new WarBase();
        base.townCenterLevel = 8;
        base.conquest = 3;
        base.mmr = 1.5f;
        roundTrip(base, "WarBase1");
        // StartWarAttack is round-tripped with its default values.
        roundTrip(new StartWarAttack(), "StartWarAttack1");
        ChangeServer server = new ChangeServer();
        server.host = "example.org";
        server.port = 8080;
        server.contentLocation = "cdn/";
        roundTrip(server, "ChangeServer1");
        ChangeTutorialStep step = new ChangeTutorialStep();
        step.step = 4;
        roundTrip(step, "ChangeTutorialStep1");
        ChangeTutorialExtraState extra = new ChangeTutorialExtraState();
        extra.key = 2;
        extra.state = 6;
        roundTrip(extra, "ChangeTutorialExtraState1");
        ChangeWarZone zone = new ChangeWarZone();
        zone.userID = 99L;
        roundTrip(zone, "ChangeWarZone1");
        ChangeWarZoneTargetStatus target = new ChangeWarZoneTargetStatus();
        target.isTargeted = true;
        roundTrip(target, "ChangeWarZoneTargetStatus1");
        ApproveFriendRequest approve = new ApproveFriendRequest();
        approve.userID = 2002L;
        roundTrip(approve, "ApproveFriendRequest1");
        AcceptKingdomMember accept = new AcceptKingdomMember();
        accept.userID = 2003L;
        roundTrip(accept, "AcceptKingdomMember1");
        JoinKingdom join = new JoinKingdom();
        join.kingdomId = 77L;
        roundTrip(join, "JoinKingdom1");

        BattleLog log = new BattleLog();
        Tile battle = new Tile();
        battle.battleId = 31L;
        battle.attacker = new PlayerInfo();
        battle.attacker.name = "Ann";
        battle.attacker.avatarLevel = 12;
        log.battles.add(battle);
        // Messages holding Tiles pass false, so their legacy copies are checked only against
        // legacy bytes.
        roundTrip(log, "BattleLog1", false);
        BattleLogs logs = new BattleLogs();
        logs.attackLog = log;
        logs.userID = 5L;
        logs.newReplays = 2;
        roundTrip(logs, "BattleLogs1", false);
        // Beyond the byte comparison, one nested field is checked by value: the first battle's
        // attacker name, read from the tagged form.
        assertEquals("Ann", ((BattleLogs) viaFactory("BattleLogs1", tagged(logs))).attackLog.battles.get(0).attacker.name);
    }

    /**
     * Shared by every fill call and never reset, so values stay distinct across all objects filled
     * in a run.
     */
    static int next = 1;

    /** Gives every scalar, enum, list and nested save/ object a distinct non-default value. */
    @SuppressWarnings("unchecked")
    static void fill(Object o) throws Exception {
        for (Field f : o.getClass().getFields()) {
            Class<?> t = f.getType();
            // Static fields and null values are skipped, so only fields that already hold an
            // object are filled. A null nested object stays null.
            Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : f.get(o);
            if (v == null) continue;
            // Each branch takes the next counter value: a long, an int, a boolean by parity, "s"
            // plus the number, a Date at that many ms, or the enum constant at counter modulo the
            // constant count. For example, 5 with 3 constants picks index 2.
            if (t == Long.class) f.set(o, (long) next++);
            else if (t == Integer.class) f.set(o, next++);
            else if (t == Boolean.class) f.set(o, next++ % 2 == 0);
            else if (t == String.class) f.set(o, "s" + next++);
            else if (t == Date.class) f.set(o, new Date(next++));
            else if (t.isEnum()) f.set(o, t.getEnumConstants()[next++ % t.getEnumConstants().length]);
            else if (v instanceof List || v instanceof Map) {
                // The first type argument is the list's element type or the map's key type.
                Class<?> k = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                // A map with enum keys gets one entry under the first constant. A list of a
                // non-enum save type gets one new filled element. Any other list or map stays
                // empty.
                if (v instanceof Map && k.isEnum()) {
                    ((Map<Object, Object>) v).put(k.getEnumConstants()[0], next++);
                } else if (v instanceof List && k.getPackage() == Tile.class.getPackage() && !k.isEnum()) {
                    // The element type must have a public no-argument constructor.
                    Object e = k.getConstructor().newInstance();
                    fill(e);
                    ((List<Object>) v).add(e);
                }
            } else if (v.getClass().getPackage() == Tile.class.getPackage()) fill(v);
        }
    }

    /** BattleLogs reads and writes each log column by column into the same Tile fields as BattleLog. */
    @Test
    public void battleLogsUseBattleLogsLayout() throws Exception {
        // Two filled battles make the written log carry non-default values in every Tile field.
        BattleLog log = new BattleLog();
        for (int i = 0; i < 2; i++) {
            Tile battle = new Tile();
            fill(battle);
            log.battles.add(battle);
        }
        BattleLogs logs = new BattleLogs();
        logs.defenseLog = log;
        // The expected prefix is built by hand: byte 43, then a 16 and a group holding an empty
        // BattleLog, then a 16 and a group holding the filled log.
        byte[] written = tagged(logs);
        ByteWriter w = new ByteWriter();
        w.write(43);
        w.write(16);
        w.beginGroup();
        new BattleLog().writeTagged(w);
        w.endGroup();
        w.write(16);
        w.beginGroup();
        log.writeTagged(w);
        w.endGroup();
        byte[] expected = w.toByteArray();
        // Only the first expected.length bytes are compared, so anything BattleLogs writes after
        // the second group is not checked here.
        assertArrayEquals(expected, java.util.Arrays.copyOf(written, expected.length));
        // Reading the whole stream back must give a defense log that writes the same tagged bytes.
        assertArrayEquals(tagged(log), tagged(((BattleLogs) viaFactory("BattleLogs1", written)).defenseLog));
    }

    @Test
    public void firstByteChoosesTheLayout() throws IOException {
        // Every listed reader, given a body whose first byte is 7, must throw a RuntimeException
        // naming that byte.
        Reader[] readers = {VisitCity::new, ViewWarZoneAnimation::new, WarRoundData::new, WarBase::new,
                StartWarAttack::new, ChangeServer::new, ChangeTutorialStep::new, ChangeTutorialExtraState::new,
                ChangeWarZone::new, ChangeWarZoneTargetStatus::new, BattleLog::new, BattleLogs::new, Level2::new};
        for (Reader r : readers) {
            try {
                r.read(new ByteReader(new byte[] {7}));
                fail("byte 7 must be rejected");
            } catch (RuntimeException e) {
                assertEquals("Incompatable grunt version '7'", e.getMessage());
            }
        }
        // An empty body and a 42 with non-zero padding both keep the defaults.
        assertEquals(0L, new VisitCity(new ByteReader(new byte[0])).toVisitUserId.longValue());
        assertEquals(0L, new VisitCity(new ByteReader(new byte[] {42, 1, 9, 9, 9, 9, 9, 9, 9, 9})).toVisitUserId.longValue());
    }

    @Test
    public void streamEndingEarly() throws IOException {
        // Ending between fields keeps the later defaults.
        ChangeServer server = new ChangeServer();
        server.host = "h";
        server.port = 1;
        byte[] full = tagged(server);
        // The seven-byte cut is meant to end the stream right after the host value. The assert on
        // host confirms the host survived.
        byte[] hostOnly = java.util.Arrays.copyOf(full, 1 + 1 + 4 + 1);
        ChangeServer partial = new ChangeServer(new ByteReader(hostOnly));
        assertEquals("h", partial.host);
        assertEquals(0, partial.port.intValue());
        // Ending inside a value fails.
        try {
            // After 43 and 16, only three bytes remain for the long, so reading it reaches the end
            // of the stream and throws EOFException.
            new VisitCity(new ByteReader(new byte[] {43, 16, 1, 2, 3}));
            fail();
        } catch (EOFException expected) {
        }
        // A count larger than what is left is rejected.
        ByteWriter w = new ByteWriter();
        ByteCodec.writeInt(w, 42);
        // A legacy BattleLog body made of the marker 42 and a count of 5, with nothing after it,
        // must fail with an IOException.
        ByteCodec.writeInt(w, 5);
        try {
            new BattleLog(new ByteReader(w.toByteArray()));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Invalid element count"));
        }
        // An unknown ordinal falls back to the default constant.
        ByteWriter z = new ByteWriter();
        z.write(43);
        z.write(16);
        ByteCodec.writeLong(z, 3L);
        z.write(16);
        // The second field holds ordinal 999, past every Status constant. newZone therefore keeps
        // UNASSIGNED, while userID 3 is still read.
        ByteCodec.writeInt(z, 999);
        ChangeWarZone zone = new ChangeWarZone(new ByteReader(z.toByteArray()));
        assertEquals(3L, zone.userID.longValue());
        assertEquals(Status.UNASSIGNED, zone.newZone);
    }
}
