/*
 * Holds nine player fields, each bound to a fixed index. FieldMessage drives reading and writing
 * and calls readField or writeField with that index, so indexes 0 to 8 are the wire order. Enum
 * fields travel as ordinals and are decoded through pick with a default.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/**
 * Message "BasicUserInfo1": a player's basic data (Header.player, Chat.sender, WarBase.userInfo) and a
 * battle participant as BattleLog stores it (attacker, defender, attackerTeam); every field has a
 * default so a fresh one can be written.
 */
public class PlayerInfo extends FieldMessage {
    public Long id = 0L;
    public String name = "";
    public Rank rank = Rank.RANK;
    public Integer returnLevel = 0;
    public Long clanId = 0L;
    public Role clanRole = Role.MEMBER;
    public Long avatarId = 0L;
    public Rank avatarRank = Rank.RANK;
    public Integer avatarLevel = 0;

    public PlayerInfo() {
        super("BasicUserInfo1", 9);
    }

    /**
     * Lets code in this package build a message that carries these fields under another name and
     * field count.
     */
    PlayerInfo(String name, int fieldCount) {
        super(name, fieldCount);
    }

    public PlayerInfo(ByteReader reader) throws IOException {
        // The super call takes the header and readBody then fills the fields. The field
        // initializers have already set the defaults, which any field the body lacks keeps.
        super("BasicUserInfo1", 9, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: name = ByteCodec.readString(reader); break;
        // pick turns the int into a Rank constant, with Rank.RANK passed as the fallback. Cases 5
        // and 7 do the same for Role and avatarRank.
        case 2: rank = pick(Rank.cachedValues(), ByteCodec.readInt(reader), Rank.RANK); break;
        case 3: returnLevel = ByteCodec.readInt(reader); break;
        case 4: clanId = ByteCodec.readLong(reader); break;
        case 5: clanRole = pick(Role.cachedValues(), ByteCodec.readInt(reader), Role.MEMBER); break;
        case 6: avatarId = ByteCodec.readLong(reader); break;
        case 7: avatarRank = pick(Rank.cachedValues(), ByteCodec.readInt(reader), Rank.RANK); break;
        case 8: avatarLevel = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeString(writer, name); break;
        // Enums are written by ordinal, so reordering the Rank or Role constants changes what
        // existing data decodes to.
        case 2: ByteCodec.writeInt(writer, rank.ordinal()); break;
        case 3: ByteCodec.writeInt(writer, returnLevel); break;
        case 4: ByteCodec.writeLong(writer, clanId); break;
        case 5: ByteCodec.writeInt(writer, clanRole.ordinal()); break;
        case 6: ByteCodec.writeLong(writer, avatarId); break;
        case 7: ByteCodec.writeInt(writer, avatarRank.ordinal()); break;
        case 8: ByteCodec.writeInt(writer, avatarLevel); break;
        default: break;
        }
    }
}
