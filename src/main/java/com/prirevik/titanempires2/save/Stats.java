/*
 * Holds one side's id, name and nested Combatant as three numbered fields of a FieldMessage.
 * readField and writeField give each index the same encoding in both directions, and the caller's
 * tagged flag is passed down to the nested Combatant.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "BasicKingdomInfo1": a battle side's id, name and equipment (Tile.attackerUnits, VisitCityResponse.battles). */
public class Stats extends FieldMessage {
    public Long id = 0L;
    public String name = "";
    public Combatant combatant = new Combatant();

    public Stats() {
        // The count 3 matches cases 0 to 2 in both switches; keep them in step when adding a
        // field.
        super("BasicKingdomInfo1", 3);
    }

    public Stats(ByteReader reader) throws IOException {
        super("BasicKingdomInfo1", 3, reader);
        // This must run here, after super, because field initializers run only once super returns;
        // if values were read earlier, the defaults would overwrite them.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: name = ByteCodec.readString(reader); break;
        // A fresh Combatant replaces the old one instead of being merged into it.
        case 2: combatant = read(new Combatant(), reader, tagged); break;
        // Unknown indexes read nothing.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeString(writer, name); break;
        case 2: write(combatant, writer, tagged); break;
        default: break;
        }
    }
}
