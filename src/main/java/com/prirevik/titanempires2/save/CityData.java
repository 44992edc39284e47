/*
 * Holds one city of fourteen fields (ids, tile, obstacle and ability lists, times, terrain,
 * rating, level, revision, zone and layout id) and maps each field index to its codec. readField
 * decodes index n and writeField encodes the same field in the same form, so the two switches must
 * agree on indices 0 to 13 and their types. The reading constructor gives FieldMessage the name
 * and the count 14, then calls readBody. Indices outside 0 to 13 fall to default and are ignored,
 * and missing fields keep their initializers.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Message "CityData1": one player city with its tiles, obstacles and reserved buildings. */
public class CityData extends FieldMessage {
    public Long id = 0L;
    public Long ownerId = 0L;
    public List<Tile2> tiles = new ArrayList<>(0);
    public List<Building2> obstacles = new ArrayList<>(0);
    public Date lastVisitTime = new Date(0L);
    public Terrain terrain = Terrain.PLAINS;
    public Float rating = 0f;
    public Long createdTime = 0L;
    public Long updatedTime = 0L;
    public Integer level = 0;
    public List<Ability> abilities = new ArrayList<>(0);
    public Long revision = 0L;
    public Integer zone = 0;
    /** The id of the layout the city's buildings stand in; 0 = none. */
    public Long layoutId = 0L;

    public CityData() {
        super("CityData1", 14);
    }

    public CityData(ByteReader reader) throws IOException {
        super("CityData1", 14, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: ownerId = ByteCodec.readLong(reader); break;
        case 2: {
            int size = count(reader);
            // Each list field is rebuilt at the read size and replaces the old list; its elements
            // are nested messages read with the caller's tagged flag.
            tiles = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                tiles.add(read(new Tile2(), reader, tagged));
            }
            break;
        }
        case 3: {
            int size = count(reader);
            obstacles = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                obstacles.add(read(new Building2(), reader, tagged));
            }
            break;
        }
        // lastVisitTime is a Date rebuilt from epoch milliseconds, while createdTime and
        // updatedTime are kept as plain longs.
        case 4: lastVisitTime = new Date(ByteCodec.readLong(reader)); break;
        // Terrain arrives as an ordinal with PLAINS as pick's last argument, so reordering Terrain
        // constants changes the meaning of stored cities.
        case 5: terrain = pick(Terrain.cachedValues(), ByteCodec.readInt(reader), Terrain.PLAINS); break;
        case 6: rating = ByteCodec.readFloat(reader); break;
        case 7: createdTime = ByteCodec.readLong(reader); break;
        case 8: updatedTime = ByteCodec.readLong(reader); break;
        case 9: level = ByteCodec.readInt(reader); break;
        case 10: {
            int size = count(reader);
            abilities = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                abilities.add(read(new Ability(), reader, tagged));
            }
            break;
        }
        case 11: revision = ByteCodec.readLong(reader); break;
        case 12: zone = ByteCodec.readInt(reader); break;
        case 13: layoutId = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeLong(writer, ownerId); break;
        case 2: {
            // A list is written as its size followed by each element in list order.
            ByteCodec.writeInt(writer, tiles.size());
            for (Tile2 value : tiles) {
                write(value, writer, tagged);
            }
            break;
        }
        case 3: {
            ByteCodec.writeInt(writer, obstacles.size());
            for (Building2 value : obstacles) {
                write(value, writer, tagged);
            }
            break;
        }
        case 4: ByteCodec.writeLong(writer, lastVisitTime.getTime()); break;
        // This writes the ordinal, the same number that readField hands to pick.
        case 5: ByteCodec.writeInt(writer, terrain.ordinal()); break;
        case 6: ByteCodec.writeFloat(writer, rating); break;
        case 7: ByteCodec.writeLong(writer, createdTime); break;
        case 8: ByteCodec.writeLong(writer, updatedTime); break;
        case 9: ByteCodec.writeInt(writer, level); break;
        case 10: {
            ByteCodec.writeInt(writer, abilities.size());
            for (Ability value : abilities) {
                write(value, writer, tagged);
            }
            break;
        }
        case 11: ByteCodec.writeLong(writer, revision); break;
        case 12: ByteCodec.writeInt(writer, zone); break;
        // The highest index is 13, one less than the 14 given to both constructors; a new field
        // needs a new case in both switches.
        case 13: ByteCodec.writeLong(writer, layoutId); break;
        default: break;
        }
    }
}
