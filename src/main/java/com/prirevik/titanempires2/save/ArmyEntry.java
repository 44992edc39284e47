/*
 * Holds an army's squad type, three int counters and a progress map as fields 0 to 4. readField
 * and writeField use the same ids, so both switches must change together. The squad type travels
 * as an ordinal passed to pick with DEFAULT as the fallback. The map travels as an int count
 * followed by key-value pairs of ints.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Message "TutorialAct1": one army of an account snapshot. */
public class ArmyEntry extends FieldMessage {
    public SquadType squadType = SquadType.DEFAULT;
    public Integer stage = 0;
    public Integer attempts = 0;
    public Integer score = 0;
    public Map<Integer, Integer> progress = new HashMap<>(0);

    public ArmyEntry() {
        super("TutorialAct1", 5);
    }

    public ArmyEntry(ByteReader reader) throws IOException {
        super("TutorialAct1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: squadType = pick(SquadType.cachedValues(), ByteCodec.readInt(reader), SquadType.DEFAULT); break;
        case 1: stage = ByteCodec.readInt(reader); break;
        case 2: attempts = ByteCodec.readInt(reader); break;
        case 3: score = ByteCodec.readInt(reader); break;
        case 4: {
            int size = count(reader);
            progress = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates the two arguments left to right, so each pair reads its key
                // before its value; a repeated key keeps the later value.
                progress.put(ByteCodec.readInt(reader), ByteCodec.readInt(reader));
            }
            break;
        }
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, squadType.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, stage); break;
        case 2: ByteCodec.writeInt(writer, attempts); break;
        case 3: ByteCodec.writeInt(writer, score); break;
        case 4: {
            ByteCodec.writeInt(writer, progress.size());
            // HashMap iteration order sets the order of the pairs on the wire, and the reader does
            // not depend on that order.
            for (Map.Entry<Integer, Integer> entry : progress.entrySet()) {
                ByteCodec.writeInt(writer, entry.getKey());
                ByteCodec.writeInt(writer, entry.getValue());
            }
            break;
        }
        default: break;
        }
    }
}
