/*
 * Wraps one BattleData as the single field, index 0, of "KingdomRow1"; any other index is ignored
 * on read and write.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "KingdomRow1": a kingdom in a search or recommended list. */
public class KingdomRow extends FieldMessage {
    public BattleData info = new BattleData();

    public KingdomRow() {
        super("KingdomRow1", 1);
    }

    public KingdomRow(ByteReader reader) throws IOException {
        super("KingdomRow1", 1, reader);
        // Runs after super() returns, so the info initializer has already been applied and the
        // value readBody decodes is kept.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // read fills a new BattleData that replaces the initial one.
        if (field == 0) info = read(new BattleData(), reader, tagged);
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        if (field == 0) write(info, writer, tagged);
    }
}
