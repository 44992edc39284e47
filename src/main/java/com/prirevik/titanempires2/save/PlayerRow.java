/*
 * Pairs a nested MemberInfo with a titan power int. FieldMessage calls readField and writeField
 * with indexes 0 and 1 in wire order.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "PlayerRow1": a player in a member list, with their titan power. */
public class PlayerRow extends FieldMessage {
    public MemberInfo player = new MemberInfo();
    public Integer titanPower = 0;

    public PlayerRow() {
        super("PlayerRow1", 2);
    }

    public PlayerRow(ByteReader reader) throws IOException {
        super("PlayerRow1", 2, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // Passing tagged through makes the nested MemberInfo use the same layout as this row.
        case 0: player = read(new MemberInfo(), reader, tagged); break;
        case 1: titanPower = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        // Mirrors case 0 of readField, so the nested player is written in the caller's layout.
        case 0: write(player, writer, tagged); break;
        case 1: ByteCodec.writeInt(writer, titanPower); break;
        default: break;
        }
    }
}
