package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "BasicUserInfo1": basic data of a player (Header.player). */
public class UnitStats2 extends FieldMessage {
    public Long id = 0L;
    public String name = "";
    public Rank rank = Rank.RANK;
    public Integer level = 0;
    public Long guildId = 0L;
    public Role guildRole = Role.MEMBER;
    public Long lastActive = 0L;
    public Rank previousRank = Rank.RANK;
    public Integer points = 0;

    public UnitStats2() {
        super("BasicUserInfo1", 9);
    }

    public UnitStats2(ByteReader reader) throws IOException {
        super("BasicUserInfo1", 9, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: name = ByteCodec.readString(reader); break;
        case 2: rank = pick(Rank.cachedValues(), ByteCodec.readInt(reader), Rank.RANK); break;
        case 3: level = ByteCodec.readInt(reader); break;
        case 4: guildId = ByteCodec.readLong(reader); break;
        case 5: guildRole = pick(Role.cachedValues(), ByteCodec.readInt(reader), Role.MEMBER); break;
        case 6: lastActive = ByteCodec.readLong(reader); break;
        case 7: previousRank = pick(Rank.cachedValues(), ByteCodec.readInt(reader), Rank.RANK); break;
        case 8: points = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeString(writer, name); break;
        case 2: ByteCodec.writeInt(writer, rank.ordinal()); break;
        case 3: ByteCodec.writeInt(writer, level); break;
        case 4: ByteCodec.writeLong(writer, guildId); break;
        case 5: ByteCodec.writeInt(writer, guildRole.ordinal()); break;
        case 6: ByteCodec.writeLong(writer, lastActive); break;
        case 7: ByteCodec.writeInt(writer, previousRank.ordinal()); break;
        case 8: ByteCodec.writeInt(writer, points); break;
        default: break;
        }
    }
}
