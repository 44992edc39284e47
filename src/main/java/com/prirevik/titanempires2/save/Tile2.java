/*
 * Holds one city building as 17 numbered fields of a FieldMessage and converts it both ways. The
 * reader constructor calls readBody, and readField and writeField give each index 0 to 16 the same
 * encoding. Times travel as epoch-millisecond longs and the building type as an ordinal with
 * DEFAULT as the fallback. Slots are a count followed by nested Slot messages, and position and
 * state are nested messages read with the caller's tagged flag.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Message "BuildingData1": one building on a city tile (CityData.tiles). */
public class Tile2 extends FieldMessage {
    public Long id = 0L;
    public Position position = new Position();
    public BuildingType type = BuildingType.DEFAULT;
    public Integer level = 0;
    public Date buildStartTime = new Date(0L);
    public Date buildEndTime = new Date(0L);
    public Date lastCollectTime = new Date(0L);
    public Long storedAmount = 0L;
    public Integer hitPoints = 0;
    public Date upgradeTime = new Date(0L);
    public List<Slot> slots = new ArrayList<>(0);
    public Integer workerCount = 0;
    public Date boostStartTime = new Date(0L);
    public Date boostEndTime = new Date(0L);
    public Boolean damaged = false;
    public Date repairTime = new Date(0L);
    public BuildingState state = new BuildingState();

    public Tile2() {
        // The count 17 matches cases 0 to 16 in both switches; change the count and both switches
        // together when adding a field.
        super("BuildingData1", 17);
    }

    public Tile2(ByteReader reader) throws IOException {
        super("BuildingData1", 17, reader);
        // readBody must run after super, because field initializers run only when super returns
        // and would otherwise reset the fields just read.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: position = read(new Position(), reader, tagged); break;
        // An ordinal that BuildingType does not define falls back to DEFAULT, the same value as
        // the field's initializer.
        case 2: type = pick(BuildingType.cachedValues(), ByteCodec.readInt(reader), BuildingType.DEFAULT); break;
        case 3: level = ByteCodec.readInt(reader); break;
        // Each time field is an epoch-millisecond long wrapped in a new Date; a value of 0 equals
        // the default.
        case 4: buildStartTime = new Date(ByteCodec.readLong(reader)); break;
        case 5: buildEndTime = new Date(ByteCodec.readLong(reader)); break;
        case 6: lastCollectTime = new Date(ByteCodec.readLong(reader)); break;
        case 7: storedAmount = ByteCodec.readLong(reader); break;
        case 8: hitPoints = ByteCodec.readInt(reader); break;
        case 9: upgradeTime = new Date(ByteCodec.readLong(reader)); break;
        case 10: {
            // The count comes first, then that many Slot messages; the list is rebuilt, so a
            // repeated index keeps only the last list read.
            int size = count(reader);
            slots = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                slots.add(read(new Slot(), reader, tagged));
            }
            break;
        }
        case 11: workerCount = ByteCodec.readInt(reader); break;
        case 12: boostStartTime = new Date(ByteCodec.readLong(reader)); break;
        case 13: boostEndTime = new Date(ByteCodec.readLong(reader)); break;
        case 14: damaged = ByteCodec.readBoolean(reader); break;
        case 15: repairTime = new Date(ByteCodec.readLong(reader)); break;
        case 16: state = read(new BuildingState(), reader, tagged); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: write(position, writer, tagged); break;
        // The type is written by ordinal, so reordering BuildingType constants changes how
        // existing bytes decode.
        case 2: ByteCodec.writeInt(writer, type.ordinal()); break;
        case 3: ByteCodec.writeInt(writer, level); break;
        // The Date fields, type, position, slots and state must be non-null here, because each is
        // dereferenced or passed straight to write.
        case 4: ByteCodec.writeLong(writer, buildStartTime.getTime()); break;
        case 5: ByteCodec.writeLong(writer, buildEndTime.getTime()); break;
        case 6: ByteCodec.writeLong(writer, lastCollectTime.getTime()); break;
        case 7: ByteCodec.writeLong(writer, storedAmount); break;
        case 8: ByteCodec.writeInt(writer, hitPoints); break;
        case 9: ByteCodec.writeLong(writer, upgradeTime.getTime()); break;
        case 10: {
            // Writes the size as an int, then each Slot with the same tagged flag, matching the
            // count-then-elements read in case 10.
            ByteCodec.writeInt(writer, slots.size());
            for (Slot value : slots) {
                write(value, writer, tagged);
            }
            break;
        }
        case 11: ByteCodec.writeInt(writer, workerCount); break;
        case 12: ByteCodec.writeLong(writer, boostStartTime.getTime()); break;
        case 13: ByteCodec.writeLong(writer, boostEndTime.getTime()); break;
        case 14: ByteCodec.writeBoolean(writer, damaged); break;
        case 15: ByteCodec.writeLong(writer, repairTime.getTime()); break;
        case 16: write(state, writer, tagged); break;
        default: break;
        }
    }
}
