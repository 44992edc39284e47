/*
 * Holds a hero record of ten fields: scalars, two lists of nested messages and a research map.
 * Each field index maps to its codec, so readField and writeField must stay in step for indices 0
 * to 9. Lists and the map travel as a count followed by their entries, and nested Cost and Item
 * messages pass through read and write with the caller's tagged flag. The reading constructor
 * gives FieldMessage the name and the count 10, then calls readBody; fields the body omits keep
 * their initializers.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Message "HeroData1": a hero with its costs, items and research levels. */
public class BuildingState extends FieldMessage {
    public Long id = 0L;
    public UnitType2 unitType = UnitType2.DEFAULT;
    public Rarity rarity = Rarity.COMMON;
    public Integer level = 0;
    public Long experience = 0L;
    public Integer rank = 0;
    public List<Cost> costs = new ArrayList<>(0);
    public List<Item> items = new ArrayList<>(0);
    public Map<ResearchType, Integer> research = new EnumMap<>(ResearchType.class);
    public Date lastUpdateTime = new Date(0L);

    public BuildingState() {
        super("HeroData1", 10);
    }

    public BuildingState(ByteReader reader) throws IOException {
        super("HeroData1", 10, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: unitType = pick(UnitType2.cachedValues(), ByteCodec.readInt(reader), UnitType2.DEFAULT); break;
        case 2: rarity = pick(Rarity.cachedValues(), ByteCodec.readInt(reader), Rarity.COMMON); break;
        case 3: level = ByteCodec.readInt(reader); break;
        case 4: experience = ByteCodec.readLong(reader); break;
        case 5: rank = ByteCodec.readInt(reader); break;
        case 6: {
            int size = count(reader);
            // Each list field is replaced rather than appended to, so reading the same index twice
            // keeps only the last copy.
            costs = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                costs.add(read(new Cost(), reader, tagged));
            }
            break;
        }
        case 7: {
            int size = count(reader);
            items = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                items.add(read(new Item(), reader, tagged));
            }
            break;
        }
        case 8: {
            int size = count(reader);
            // EnumMap keyed by ResearchType: two entries that resolve to the same key collapse
            // into one with the later value winning, so the map can end up smaller than size.
            research = new EnumMap<>(ResearchType.class);
            for (int i = 0; i < size; i++) {
                ResearchType key = pick(ResearchType.cachedValues(), ByteCodec.readInt(reader), ResearchType.NONE);
                // The value int is read for every pair, whatever its key, so the reader stays at
                // the start of the next pair.
                research.put(key, ByteCodec.readInt(reader));
            }
            break;
        }
        case 9: lastUpdateTime = new Date(ByteCodec.readLong(reader)); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeInt(writer, unitType.ordinal()); break;
        case 2: ByteCodec.writeInt(writer, rarity.ordinal()); break;
        case 3: ByteCodec.writeInt(writer, level); break;
        case 4: ByteCodec.writeLong(writer, experience); break;
        case 5: ByteCodec.writeInt(writer, rank); break;
        case 6: {
            ByteCodec.writeInt(writer, costs.size());
            for (Cost value : costs) {
                write(value, writer, tagged);
            }
            break;
        }
        case 7: {
            ByteCodec.writeInt(writer, items.size());
            for (Item value : items) {
                write(value, writer, tagged);
            }
            break;
        }
        case 8: {
            // The count written is the map's current size, and EnumMap iterates in ordinal order,
            // so entries always go out sorted by ResearchType ordinal.
            ByteCodec.writeInt(writer, research.size());
            for (Map.Entry<ResearchType, Integer> entry : research.entrySet()) {
                ByteCodec.writeInt(writer, entry.getKey().ordinal());
                ByteCodec.writeInt(writer, entry.getValue());
            }
            break;
        }
        case 9: ByteCodec.writeLong(writer, lastUpdateTime.getTime()); break;
        default: break;
        }
    }
}
