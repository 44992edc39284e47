/*
 * Maps fifteen combat values of one building to field indices 0 through 14, matching the count of
 * 15 given to the super constructors. Almost every scalar is one int; id is a long and angle is a
 * float. readField and writeField must keep the same index for each field in both directions.
 * Index 10 carries actualResources as an int count followed by pairs of a key ordinal and an int
 * value.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/** Message "CombatBuildingExtra1": one building's combat figures in the attack results. */
public class CombatBuildingExtra extends FieldMessage {
    /**
     * Every field starts at zero or an empty map and keeps that value unless readField is called
     * with its index.
     */
    public Long id = 0L;
    public Float angle = 0f;
    public Integer type = 0;
    public Integer level = 0;
    public Integer x = 0;
    public Integer y = 0;
    public Integer health = 0;
    public Integer maxHealth = 0;
    public Integer damageDealt = 0;
    public Integer damageTaken = 0;
    public Map<ResourceType2, Integer> actualResources = new EnumMap<>(ResourceType2.class);
    public Integer lootedAmount = 0;
    public Integer storedAmount = 0;
    public Integer capacity = 0;
    public Integer productionRate = 0;

    public CombatBuildingExtra() {
        super("CombatBuildingExtra1", 15);
    }

    public CombatBuildingExtra(ByteReader reader) throws IOException {
        super("CombatBuildingExtra1", 15, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: angle = ByteCodec.readFloat(reader); break;
        case 2: type = ByteCodec.readInt(reader); break;
        case 3: level = ByteCodec.readInt(reader); break;
        case 4: x = ByteCodec.readInt(reader); break;
        case 5: y = ByteCodec.readInt(reader); break;
        case 6: health = ByteCodec.readInt(reader); break;
        case 7: maxHealth = ByteCodec.readInt(reader); break;
        case 8: damageDealt = ByteCodec.readInt(reader); break;
        case 9: damageTaken = ByteCodec.readInt(reader); break;
        case 10: {
            int size = count(reader);
            // The map is rebuilt on every read, and keys go through pick with GOLD as the fallback
            // argument. When two pairs resolve to the same key, the later put replaces the earlier
            // value, so the map can hold fewer entries than the count. For example, a count of 2
            // with both keys resolving to GOLD leaves one entry holding the second value.
            actualResources = new EnumMap<>(ResourceType2.class);
            for (int i = 0; i < size; i++) {
                ResourceType2 key = pick(ResourceType2.cachedValues(), ByteCodec.readInt(reader), ResourceType2.GOLD);
                actualResources.put(key, ByteCodec.readInt(reader));
            }
            break;
        }
        case 11: lootedAmount = ByteCodec.readInt(reader); break;
        case 12: storedAmount = ByteCodec.readInt(reader); break;
        case 13: capacity = ByteCodec.readInt(reader); break;
        case 14: productionRate = ByteCodec.readInt(reader); break;
        // An index past 14 reads nothing and leaves every field unchanged.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeFloat(writer, angle); break;
        case 2: ByteCodec.writeInt(writer, type); break;
        case 3: ByteCodec.writeInt(writer, level); break;
        case 4: ByteCodec.writeInt(writer, x); break;
        case 5: ByteCodec.writeInt(writer, y); break;
        case 6: ByteCodec.writeInt(writer, health); break;
        case 7: ByteCodec.writeInt(writer, maxHealth); break;
        case 8: ByteCodec.writeInt(writer, damageDealt); break;
        case 9: ByteCodec.writeInt(writer, damageTaken); break;
        case 10: {
            ByteCodec.writeInt(writer, actualResources.size());
            // EnumMap iterates in ordinal order, so pairs are written sorted by key ordinal
            // whatever the insertion order was, and the size written first equals the number of
            // pairs that follow.
            for (Map.Entry<ResourceType2, Integer> entry : actualResources.entrySet()) {
                ByteCodec.writeInt(writer, entry.getKey().ordinal());
                ByteCodec.writeInt(writer, entry.getValue());
            }
            break;
        }
        case 11: ByteCodec.writeInt(writer, lootedAmount); break;
        case 12: ByteCodec.writeInt(writer, storedAmount); break;
        case 13: ByteCodec.writeInt(writer, capacity); break;
        case 14: ByteCodec.writeInt(writer, productionRate); break;
        default: break;
        }
    }
}
