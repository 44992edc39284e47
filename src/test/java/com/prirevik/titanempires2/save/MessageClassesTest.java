/*
 * Round-trips several save messages through both byte layouts and the message factory, from war
 * zone layouts to kingdom member lists and profiles. write produces either layout, and roundTrip
 * reads each one through MessageCoreTest.viaFactory and checks that the copy rewrites both layouts
 * byte for byte. The test then spot-checks nested lists, enum-keyed maps, negative numbers and
 * strings. TileWarFieldsTest reuses roundTrip, so its checks apply there as well.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.support.SeededRandomFactory;
import java.io.IOException;
import org.junit.Test;

public class MessageClassesTest {
    /**
     * Tagged output is the byte 43 followed by writeTagged; legacy output is writeLegacy alone.
     */
    static byte[] write(Message m, boolean tagged) throws IOException {
        ByteWriter w = new ByteWriter();
        if (tagged) {
            w.write(43);
            m.writeTagged(w);
        } else {
            m.writeLegacy(w);
        }
        return w.toByteArray();
    }

    /** Reads m back from both layouts; each copy writes the same bytes as m, so every field is equal. */
    static <T extends Message> T roundTrip(T m, String name) throws IOException {
        T copy = null;
        // Tagged runs first, so the copy returned is the one read from the legacy bytes.
        for (boolean tagged : new boolean[] {true, false}) {
            byte[] bytes = write(m, tagged);
            @SuppressWarnings("unchecked")
            T read = (T) MessageCoreTest.viaFactory(name, bytes);
            assertArrayEquals(bytes, write(read, tagged));
            // Writing the copy in the other layout must match the original too, which catches a
            // field that one reader skips while the other writer emits it.
            assertArrayEquals(write(m, !tagged), write(read, !tagged));
            copy = read;
        }
        return copy;
    }

    @Test
    public void messagesWithListsNestedMessagesAndStringsReadBackInBothLayouts() throws IOException {
        RoundStats stats = new RoundStats();
        stats.playerId = 42L;
        // The -1 here, and lastOnline below, check that a negative value comes back unchanged.
        stats.enemyPoints = -1;
        RoundGroup group = new RoundGroup();
        group.zone = Status.UNASSIGNED;
        group.requiredBases = 3;
        group.targeted = true;
        group.roundStats.put(Multiplier.TWO, stats);
        BattleLayout war = new BattleLayout();
        war.roundGroups.add(group);
        // A second, default RoundGroup gives the list two entries, one of them unset.
        war.roundGroups.add(new RoundGroup());
        war.queueState = WarQueueState.INTERMISSION;
        war.timeZone = 3_600_000L;
        war.resultId = 7L;
        war.opponent.name = "Foes";
        // The factory key WarZoneData1 differs from the class name, so roundTrip must be given the
        // key the factory knows, not the class name.
        BattleLayout warCopy = roundTrip(war, "WarZoneData1");
        assertEquals(2, warCopy.roundGroups.size());
        assertEquals(Long.valueOf(42L), warCopy.roundGroups.get(0).roundStats.get(Multiplier.TWO).playerId);
        assertEquals(Long.valueOf(3_600_000L), warCopy.timeZone);
        assertEquals("Foes", warCopy.opponent.name);

        MessageRecord record = new MessageRecord();
        record.senderId = 5L;
        record.data.type = MessageType.KINGDOM_INVITE;
        record.data.text = "join us";
        record.data.kingdomId = 99L;
        record.data.rewards.put(ResourceType2.GOLD, 300);
        MessageRecord recordCopy = roundTrip(record, "PersonalMessageInfo1");
        assertEquals("join us", recordCopy.data.text);
        assertEquals(MessageType.KINGDOM_INVITE, recordCopy.data.type);
        assertEquals(Integer.valueOf(300), recordCopy.data.rewards.get(ResourceType2.GOLD));
        MessageThread thread = new MessageThread();
        thread.messages.add(record);
        // An empty MessageRecord next to the filled one makes the thread hold both a filled and a
        // default nested message.
        thread.messages.add(new MessageRecord());
        MessageThread threadCopy = roundTrip(thread, "MessageThread1");
        assertEquals(2, threadCopy.messages.size());
        assertEquals("join us", threadCopy.messages.get(0).data.text);

        // A roll built from seed 11 supplies lists of floats and booleans, which are compared
        // whole after the round trip.
        RandomRollResult roll = SeededRandomFactory.rollFromSeed(11L);
        RandomRollResult rollCopy = roundTrip(roll, "RandomTestResults1");
        assertEquals(roll.floats, rollCopy.floats);
        assertEquals(roll.booleans, rollCopy.booleans);

        ListKingdomMembersResponse members = new ListKingdomMembersResponse();
        PlayerKingdomRow member = new PlayerKingdomRow();
        member.member.player.lastOnline = -1L;
        member.member.titanPower = 30;
        members.members.add(member);
        members.kingdomData.memberCount = 12;
        ListKingdomMembersResponse membersCopy = roundTrip(members, "ListKingdomMembersResponse1");
        assertEquals(Long.valueOf(-1L), membersCopy.members.get(0).member.player.lastOnline);
        assertEquals(Integer.valueOf(12), membersCopy.kingdomData.memberCount);

        ProfileData profile = new ProfileData();
        profile.titanPower = 9;
        profile.rank = Rank.MASTER;
        profile.rankLevel = 4;
        ProfileData profileCopy = roundTrip(profile, "ProfileData1");
        assertEquals(Rank.MASTER, profileCopy.rank);
        assertEquals(Integer.valueOf(4), profileCopy.rankLevel);
    }

    @Test(expected = RuntimeException.class)
    public void unknownFirstByteIsRejected() throws IOException {
        // BattleLayout's reading constructor must throw when the first byte is 7.
        new BattleLayout(new ByteReader(new byte[] {7}));
    }
}
