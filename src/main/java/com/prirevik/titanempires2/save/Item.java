/*
 * Holds an item's type, quantity, id, level and rarity, encoded as "Item1" with five numbered
 * fields, indexes 0 to 4 in declaration order. Both enums go over the wire as ordinals: with
 * ItemType's DEFAULT and MANA_REGEN, MANA_REGEN writes 1.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "Item1": one item with its type, quantity, level and rarity. */
public class Item extends FieldMessage {
    public ItemType type = ItemType.DEFAULT;
    public Integer quantity = 0;
    public Long itemId = 0L;
    public Integer level = 0;
    public Rarity rarity = Rarity.COMMON;

    public Item() {
        super("Item1", 5);
    }

    public Item(ByteReader reader) throws IOException {
        super("Item1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // pick chooses from the cached ItemType array by the ordinal just read, with DEFAULT
        // passed as the fallback; the cached array avoids a values() copy per read.
        case 0: type = pick(ItemType.cachedValues(), ByteCodec.readInt(reader), ItemType.DEFAULT); break;
        case 1: quantity = ByteCodec.readInt(reader); break;
        case 2: itemId = ByteCodec.readLong(reader); break;
        case 3: level = ByteCodec.readInt(reader); break;
        case 4: rarity = pick(Rarity.cachedValues(), ByteCodec.readInt(reader), Rarity.COMMON); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        // Cases must mirror readField, since renumbering or reordering them changes the wire
        // format.
        case 0: ByteCodec.writeInt(writer, type.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, quantity); break;
        case 2: ByteCodec.writeLong(writer, itemId); break;
        case 3: ByteCodec.writeInt(writer, level); break;
        case 4: ByteCodec.writeInt(writer, rarity.ordinal()); break;
        default: break;
        }
    }
}
