/*
 * Encodes six equipment values as fields 0 through 5. Head, feet and the two artifact values are
 * plain ints; the main-hand and off-hand slots are Category ordinals. The super constructors get
 * null where the named messages pass a message name.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** A unit's equipment slots as a battle records them (Stats.combatant); travels only inside its owner. */
public class Combatant extends FieldMessage {
    public Integer head = 0;
    public Integer feet = 0;
    public Category mainHand = Category.DEFAULT;
    public Category offHand = Category.DEFAULT;
    public Integer battleArtifactId = 0;
    public Integer artifactLevel = 0;

    public Combatant() {
        super(null, 6);
    }

    public Combatant(ByteReader reader) throws IOException {
        super(null, 6, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: head = ByteCodec.readInt(reader); break;
        case 1: feet = ByteCodec.readInt(reader); break;
        // Both hand slots go through pick with DEFAULT as the fallback argument, and writeField
        // writes them back with ordinal(), so a round trip keeps a known constant unchanged.
        case 2: mainHand = pick(Category.cachedValues(), ByteCodec.readInt(reader), Category.DEFAULT); break;
        case 3: offHand = pick(Category.cachedValues(), ByteCodec.readInt(reader), Category.DEFAULT); break;
        case 4: battleArtifactId = ByteCodec.readInt(reader); break;
        case 5: artifactLevel = ByteCodec.readInt(reader); break;
        // An unknown index reads nothing and leaves every field as it was.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, head); break;
        case 1: ByteCodec.writeInt(writer, feet); break;
        case 2: ByteCodec.writeInt(writer, mainHand.ordinal()); break;
        case 3: ByteCodec.writeInt(writer, offHand.ordinal()); break;
        case 4: ByteCodec.writeInt(writer, battleArtifactId); break;
        case 5: ByteCodec.writeInt(writer, artifactLevel); break;
        default: break;
        }
    }
}
