/*
 * Exercises MessageFactory's name lookup. framed writes a message name with ByteCodec.writeString
 * followed by raw body bytes, and readMessage or read picks the class from that name. Known names
 * build the mapped class, and unknown or unsuffixed names give null. A 32-character name raises
 * IOException.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import org.junit.Test;

public class MessageFactoryTest {
    static ByteReader framed(String name, byte... body) {
        ByteWriter w = new ByteWriter();
        ByteCodec.writeString(w, name);
        for (byte b : body) {
            w.write(b);
        }
        return new ByteReader(w.toByteArray());
    }

    @Test
    public void nameChoosesTheClass() throws IOException {
        Message visit = MessageFactory.getInstance().readMessage(framed("VisitCity1", (byte) 43, (byte) 16, (byte) 5, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
        // The body bytes must yield a VisitCity whose toVisitUserId is 5.
        assertEquals(5L, ((VisitCity) visit).toVisitUserId.longValue());
        // The key and the class name differ: "Level1" builds a Level2.
        assertTrue(MessageFactory.getInstance().read(framed("Level1")) instanceof Level2);
    }

    /** Classes joined under the factory's names read back in both layouts, nested messages included. */
    @Test
    public void joinedMessagesReadBackUnderTheirNames() throws IOException {
        AllianceEntry alliance = new AllianceEntry();
        // The nested ArenaHero gets a non-default rank, so the nested message adds bytes of its
        // own to the round trip.
        alliance.heroes.add(new ArenaHero());
        alliance.heroes.get(0).building.rank = 4;
        alliance.ratio = 0.5F;
        MessageCoreTest.roundTrip(alliance, "StoredArenaDoor1");
        PlayerInfo player = new PlayerInfo();
        player.name = "Ann";
        player.avatarLevel = 3;
        MessageCoreTest.roundTrip(player, "BasicUserInfo1");
    }

    @Test
    public void unknownNameGivesNullAndLeavesTheBody() throws IOException {
        ByteReader reader = framed("NoSuchMessage1", (byte) 43, (byte) 16);
        assertNull(MessageFactory.getInstance().readMessage(reader));
        // readMessage consumes the name but not the body, so the 2 body bytes are still unread.
        assertEquals(2, reader.available());
        // VisitCity without the trailing 1 is not a key, so the lookup matches only the exact
        // name.
        assertNull(MessageFactory.getInstance().readMessage(framed("VisitCity")));
    }

    @Test(expected = IOException.class)
    public void nameLongerThan30IsRejected() throws IOException {
        // This name has 32 characters, beyond the limit of 30 that the test name gives.
        MessageFactory.getInstance().readMessage(framed("ABCDEFGHIJKLMNOPQRSTUVWXYZ123456"));
    }
}
