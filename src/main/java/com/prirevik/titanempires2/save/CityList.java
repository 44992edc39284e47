/*
 * Holds a single list of Achievement2 records and moves it to and from a byte stream through
 * FieldMessage's readField and writeField hooks. The list goes out as an int count, then each
 * element in list order.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Message "DiamondSales1": the diamond sales (BootData.cities). */
public class CityList extends FieldMessage {
    public List<Achievement2> items = new ArrayList<>(0);

    public CityList() {
        super("DiamondSales1", 1);
    }

    public CityList(ByteReader reader) throws IOException {
        super("DiamondSales1", 1, reader);
        readBody(reader);
    }

    /**
     * The field index is never checked, so any index decodes the list; the constructors declare
     * one field. Each read replaces items with a new list sized to the count, so earlier contents
     * are dropped and a count of 0 leaves the list empty.
     */
    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
            int size = count(reader);
            items = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                items.add(read(new Achievement2(), reader, tagged));
            }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
            ByteCodec.writeInt(writer, items.size());
            for (Achievement2 value : items) {
                write(value, writer, tagged);
            }
    }
}
