/*
 * Carries one alliance record as five numbered fields, and readField and writeField map them one
 * to one: 0 is the id, 1 a list of ArenaHero, 2 joinedAt, 3 the BattleArena ordinal and 4 the
 * ratio float. The hero list goes on the wire as an int count followed by each element, which is
 * read or written with the caller's tagged flag.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Message "StoredArenaDoor1": one alliance of an account snapshot. */
public class AllianceEntry extends FieldMessage {
    public Long id = 0L;
    public List<ArenaHero> heroes = new ArrayList<>(0);
    public Long joinedAt = 0L;
    public BattleArena arena = BattleArena.ARENA;
    public Float ratio = 0.0F;

    public AllianceEntry() {
        super("StoredArenaDoor1", 5);
    }

    public AllianceEntry(ByteReader reader) throws IOException {
        super("StoredArenaDoor1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: {
            // Each decode rebuilds the list at the decoded count, dropping any heroes held before.
            int size = count(reader);
            heroes = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                heroes.add(read(new ArenaHero(), reader, tagged));
            }
            break;
        }
        case 2: joinedAt = ByteCodec.readLong(reader); break;
        // The int is an ordinal handed to pick with ARENA as the fallback. Because writeField
        // sends arena.ordinal(), reordering the BattleArena constants changes what stored data
        // means.
        case 3: arena = pick(BattleArena.cachedValues(), ByteCodec.readInt(reader), BattleArena.ARENA); break;
        case 4: ratio = ByteCodec.readFloat(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: {
            ByteCodec.writeInt(writer, heroes.size());
            for (ArenaHero value : heroes) {
                write(value, writer, tagged);
            }
            break;
        }
        case 2: ByteCodec.writeLong(writer, joinedAt); break;
        case 3: ByteCodec.writeInt(writer, arena.ordinal()); break;
        case 4: ByteCodec.writeFloat(writer, ratio); break;
        default: break;
        }
    }
}
