package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A kingdom member's basic data (PlayerRow.player): a PlayerInfo plus when they were last online; travels only inside its owner. */
public class MemberInfo extends PlayerInfo {
    /** Epoch ms of the member's last visit; -1 while online. */
    public Long lastOnline = 0L;

    public MemberInfo() {
        // 10 covers PlayerInfo's fields plus lastOnline at number 9; the null name fits travelling
        // only inside its owner.
        super(null, 10);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // Number 9 is taken here before PlayerInfo sees it; every other number goes to PlayerInfo.
        if (field == 9) lastOnline = ByteCodec.readLong(reader);
        else super.readField(field, reader, tagged);
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        if (field == 9) ByteCodec.writeLong(writer, lastOnline);
        else super.writeField(field, writer, tagged);
    }
}
