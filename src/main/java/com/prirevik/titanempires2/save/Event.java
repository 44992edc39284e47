/*
 * Holds one event record of twenty-two fields and maps each one to its wire form by index, while
 * FieldMessage walks the indices in order for both layouts. readField and writeField must agree
 * case by case: each index reads and writes the same type, enums travel as int ordinals, dates as
 * long milliseconds and the flags list as a count followed by ordinals. An event built from a
 * reader is filled by readBody, so any field the body omits keeps the default set here.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Message "Event1": one event with its texts, dates and flags (Config.events). */
public class Event extends FieldMessage {
    public Long id = 0L;
    public EventCategory category = EventCategory.NEWS;
    public EventKind kind = EventKind.NONE;
    /**
     * Dates default to the epoch, millisecond zero, and stay there when the body ends before them.
     */
    public Date startDate = new Date(0L);
    public Date endDate = new Date(0L);
    public Date expireDate = new Date(0L);
    public String title = "";
    public String subtitle = "";
    public String description = "";
    public String iconName = "";
    public String bannerImage = "";
    public String buttonText = "";
    public String buttonAction = "";
    public String headerText = "";
    public String footerText = "";
    public String rewardText = "";
    public String tag = "";
    public Boolean visible = false;
    public Boolean featured = false;
    public List<EventFlag> flags = new ArrayList<>(0);
    public Long targetId = 0L;
    public Integer sortOrder = 0;

    public Event() {
        // The 22 is the field count that FieldMessage loops over, and it must match cases 0
        // through 21 below; a new field needs this number raised and a case at the same index in
        // both switches.
        super("Event1", 22);
    }

    public Event(ByteReader reader) throws IOException {
        super("Event1", 22, reader);
        // Field initializers have run by the time super returns, so the defaults are in place
        // before readBody and any field the body leaves out keeps them.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        // pick turns the ordinal back into a constant; since NEWS is the only constant, ordinal 0
        // gives NEWS and an ordinal such as 3 or -1 also falls back to NEWS instead of throwing.
        case 1: category = pick(EventCategory.cachedValues(), ByteCodec.readInt(reader), EventCategory.NEWS); break;
        case 2: kind = pick(EventKind.cachedValues(), ByteCodec.readInt(reader), EventKind.NONE); break;
        // The long is milliseconds since the epoch, the same form getTime produces on write.
        case 3: startDate = new Date(ByteCodec.readLong(reader)); break;
        case 4: endDate = new Date(ByteCodec.readLong(reader)); break;
        case 5: expireDate = new Date(ByteCodec.readLong(reader)); break;
        case 6: title = ByteCodec.readString(reader); break;
        case 7: subtitle = ByteCodec.readString(reader); break;
        case 8: description = ByteCodec.readString(reader); break;
        case 9: iconName = ByteCodec.readString(reader); break;
        case 10: bannerImage = ByteCodec.readString(reader); break;
        case 11: buttonText = ByteCodec.readString(reader); break;
        case 12: buttonAction = ByteCodec.readString(reader); break;
        case 13: headerText = ByteCodec.readString(reader); break;
        case 14: footerText = ByteCodec.readString(reader); break;
        case 15: rewardText = ByteCodec.readString(reader); break;
        case 16: tag = ByteCodec.readString(reader); break;
        case 17: visible = ByteCodec.readBoolean(reader); break;
        case 18: featured = ByteCodec.readBoolean(reader); break;
        case 19: {
            // count throws IOException for a negative size or one larger than the bytes left, so
            // with 8 bytes remaining a size of 9 fails before the list is allocated.
            int size = count(reader);
            flags = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                flags.add(pick(EventFlag.cachedValues(), ByteCodec.readInt(reader), EventFlag.DEFAULT));
            }
            break;
        }
        case 20: targetId = ByteCodec.readLong(reader); break;
        case 21: sortOrder = ByteCodec.readInt(reader); break;
        // An index past 21 reads nothing and leaves the stream where it was.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        // Ordinals are positional, so reordering or inserting enum constants changes what data
        // already written means.
        case 1: ByteCodec.writeInt(writer, category.ordinal()); break;
        case 2: ByteCodec.writeInt(writer, kind.ordinal()); break;
        case 3: ByteCodec.writeLong(writer, startDate.getTime()); break;
        case 4: ByteCodec.writeLong(writer, endDate.getTime()); break;
        case 5: ByteCodec.writeLong(writer, expireDate.getTime()); break;
        case 6: ByteCodec.writeString(writer, title); break;
        case 7: ByteCodec.writeString(writer, subtitle); break;
        case 8: ByteCodec.writeString(writer, description); break;
        case 9: ByteCodec.writeString(writer, iconName); break;
        case 10: ByteCodec.writeString(writer, bannerImage); break;
        case 11: ByteCodec.writeString(writer, buttonText); break;
        case 12: ByteCodec.writeString(writer, buttonAction); break;
        case 13: ByteCodec.writeString(writer, headerText); break;
        case 14: ByteCodec.writeString(writer, footerText); break;
        case 15: ByteCodec.writeString(writer, rewardText); break;
        case 16: ByteCodec.writeString(writer, tag); break;
        case 17: ByteCodec.writeBoolean(writer, visible); break;
        case 18: ByteCodec.writeBoolean(writer, featured); break;
        case 19: {
            // The count goes first so the reader can check it against the remaining bytes and size
            // the list.
            ByteCodec.writeInt(writer, flags.size());
            for (EventFlag value : flags) {
                ByteCodec.writeInt(writer, value.ordinal());
            }
            break;
        }
        case 20: ByteCodec.writeLong(writer, targetId); break;
        case 21: ByteCodec.writeInt(writer, sortOrder); break;
        default: break;
        }
    }
}
