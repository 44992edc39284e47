package com.prirevik.titanempires2.save;

import com.prirevik.common.network.NetworkMessage;
import com.prirevik.common.network.io.MessageInputStream;
import com.prirevik.common.network.io.ValueReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network message filled in by read methods that decode nested blocks in a fixed field order. A
 * field that is absent or skipped keeps the value it already had, so every field starts non-null.
 */
public class BootData extends NetworkMessage {

    public Long timestamp = 0L;
    public Header header = new Header();
    public Boolean dirty = false;
    /**
     * The map and list start empty with zero initial capacity, so a message that never fills them
     * keeps only an empty collection.
     */
    public Map<String, UnitStatus> boosters = new HashMap<String, UnitStatus>(0);
    public List<CityData> entries = new ArrayList<CityData>(0);
    public Integer count = 0;
    public Config config = new Config();
    public CityList cities = new CityList();
    public Achievements2 achievements = new Achievements2();

    // Enum ordinals outside the known range fall back to a default constant.
    protected boolean readUnits(MessageInputStream bitbuf) throws IOException {
        // Returns false as soon as nextField reports RETURN, and true otherwise. That includes
        // input running out before every field is read: each section is guarded by its own
        // available() check, so a shorter message leaves the later fields as they were.
        if (bitbuf.available() != 0) {
            switch (nextField(16, bitbuf)) {
                case RETURN: return false;
                case READ:
                    bitbuf.beginBlock();
                    // A present config block replaces the whole Config. If the block is absent or
                    // its marker is neither RETURN nor READ, the existing config is kept
                    // unchanged.
                    config = new Config();
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                // The events list has its own block nested inside the config
                                // block. The two endBlock calls further down close them in reverse
                                // order, inner block first.
                                bitbuf.beginBlock();
                                {
                                    // The layout is column-wise: the element count comes first,
                                    // then each field in turn for every element. The events are
                                    // created empty here so the field loops below can fill them in
                                    // place. A count of 0 leaves every later loop reading nothing
                                    // for that field.
                                    final int size = readSize(bitbuf);
                                    config.events = new ArrayList<Event>(size);
                                    for (int index = 0; index < size; ++index) {
                                        final Event event = new Event();
                                        config.events.add(event);
                                    }
                                }
                                // These field sections must stay in this order and match the order
                                // they were written in. Each one reads exactly one value per
                                // event, so swapping or removing a section would shift every value
                                // after it onto the wrong field.
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.id = ValueReader.readLong(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                // The int is consumed even when it is out of range,
                                                // so the stream stays aligned for the next event.
                                                // For example, if cachedValues() held 3 entries,
                                                // ordinals 0 to 2 would map directly, while 3 or -1
                                                // would become NEWS.
                                                final int ordinal = ValueReader.readInt(bitbuf);
                                                event.category = ordinal >= 0 && ordinal < EventCategory.cachedValues().length ? EventCategory.cachedValues()[ordinal] : EventCategory.NEWS;
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                // Same consume-then-check rule as the category, with
                                                // NONE as the fallback.
                                                final int ordinal = ValueReader.readInt(bitbuf);
                                                event.kind = ordinal >= 0 && ordinal < EventKind.cachedValues().length ? EventKind.cachedValues()[ordinal] : EventKind.NONE;
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                // The long is taken as milliseconds since the epoch,
                                                // so a written 0 yields the epoch instant itself,
                                                // not a null date.
                                                event.startDate = new Date(ValueReader.readLong(bitbuf));
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                // End and expiry dates are read independently of the
                                                // start date; nothing here checks that they come
                                                // after it.
                                                event.endDate = new Date(ValueReader.readLong(bitbuf));
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.expireDate = new Date(ValueReader.readLong(bitbuf));
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                // The string sections each read one string per
                                                // event, in the order the events were created.
                                                event.title = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.subtitle = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.description = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.iconName = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.bannerImage = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.buttonText = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.buttonAction = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.headerText = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.footerText = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.rewardText = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.tag = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                // Booleans follow the same rule as the other fields:
                                                // one value per event, all events in a row.
                                                event.visible = ValueReader.readBoolean(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.featured = ValueReader.readBoolean(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                // Flags differ from the other fields. Each event carries its own
                                // count followed by that many ordinals, so one event's flags are
                                // read in full before the next event's. Each count is checked
                                // against the input remaining at that moment, not against the
                                // total.
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                final int size = readSize(bitbuf);
                                                event.flags = new ArrayList<EventFlag>(size);
                                                for (int index = 0; index < size; ++index) {
                                                    // An unknown ordinal becomes DEFAULT rather than
                                                    // being dropped, so each flag list always ends up
                                                    // exactly as long as its count.
                                                    final int ordinal = ValueReader.readInt(bitbuf);
                                                    final EventFlag flag = ordinal >= 0 && ordinal < EventFlag.cachedValues().length ? EventFlag.cachedValues()[ordinal] : EventFlag.DEFAULT;
                                                    event.flags.add(flag);
                                                }
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.targetId = ValueReader.readLong(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Event event : config.events) {
                                                event.sortOrder = ValueReader.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                // Closes the events block; the config block's endBlock follows
                                // once this section is done.
                                bitbuf.endBlock();
                                break;
                            default: break;
                        }
                    }
                    bitbuf.endBlock();
                    break;
                default: break;
            }
        }
        return true;
    }

    /**
     * Reads the cities block with the same column-wise layout as events: a count, then name,
     * progress and updateTime, each for every item in that order. Returns false on RETURN and true
     * otherwise.
     */
    protected boolean readCities(MessageInputStream bitbuf) throws IOException {
        if (bitbuf.available() != 0) {
            switch (nextField(16, bitbuf)) {
                case RETURN: return false;
                case READ:
                    bitbuf.beginBlock();
                    // The CityList is replaced only when its block marker says READ; otherwise the
                    // previous value stays.
                    cities = new CityList();
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                bitbuf.beginBlock();
                                {
                                    final int size = readSize(bitbuf);
                                    // All items are created before any field is read, so each
                                    // field loop below visits the same items in the same order.
                                    cities.items = new ArrayList<Achievement2>(size);
                                    for (int index = 0; index < size; ++index) {
                                        final Achievement2 item = new Achievement2();
                                        cities.items.add(item);
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Achievement2 item : cities.items) {
                                                item.name = ValueReader.readString(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Achievement2 item : cities.items) {
                                                item.progress = ValueReader.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final Achievement2 item : cities.items) {
                                                // updateTime is kept as a raw long here, unlike the
                                                // event dates, which are wrapped in Date.
                                                item.updateTime = ValueReader.readLong(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                bitbuf.endBlock();
                                break;
                            default: break;
                        }
                    }
                    bitbuf.endBlock();
                    break;
                default: break;
            }
        }
        return true;
    }

    /**
     * Reads the achievements block, which holds three lists, primary, secondary and tertiary, in
     * that fixed order. Each list sits in its own nested block with the same layout: a count, then
     * every type, then every amount. Returns false on RETURN and true otherwise.
     */
    protected boolean readRoutes(MessageInputStream bitbuf) throws IOException {
        if (bitbuf.available() != 0) {
            switch (nextField(16, bitbuf)) {
                case RETURN: return false;
                case READ:
                    bitbuf.beginBlock();
                    // A fresh Achievements2 replaces the old one before any list is read, so a
                    // list whose block is missing keeps whatever a new Achievements2 holds.
                    achievements = new Achievements2();
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                bitbuf.beginBlock();
                                {
                                    // Each list is sized separately, and each size is checked
                                    // against the input left at that point.
                                    final int size = readSize(bitbuf);
                                    achievements.primary = new ArrayList<AchievementEntry>(size);
                                    for (int index = 0; index < size; ++index) {
                                        final AchievementEntry entry = new AchievementEntry();
                                        achievements.primary.add(entry);
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final AchievementEntry entry : achievements.primary) {
                                                final int ordinal = ValueReader.readInt(bitbuf);
                                                // The ordinal is consumed before the range check, so
                                                // an unknown type becomes NONE without shifting the
                                                // amounts that follow.
                                                entry.type = ordinal >= 0 && ordinal < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ordinal] : AchievementType.NONE;
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final AchievementEntry entry : achievements.primary) {
                                                entry.amount = ValueReader.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                // Closes the primary list block before the secondary marker is
                                // read. A skipped primary list still lets the secondary and
                                // tertiary lists be read.
                                bitbuf.endBlock();
                                break;
                            default: break;
                        }
                    }
                    // The secondary list repeats the primary layout exactly. Any change to one
                    // list's format has to be made to all three to keep them readable.
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                bitbuf.beginBlock();
                                {
                                    final int size = readSize(bitbuf);
                                    achievements.secondary = new ArrayList<AchievementEntry>(size);
                                    for (int index = 0; index < size; ++index) {
                                        final AchievementEntry entry = new AchievementEntry();
                                        achievements.secondary.add(entry);
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final AchievementEntry entry : achievements.secondary) {
                                                final int ordinal = ValueReader.readInt(bitbuf);
                                                entry.type = ordinal >= 0 && ordinal < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ordinal] : AchievementType.NONE;
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final AchievementEntry entry : achievements.secondary) {
                                                entry.amount = ValueReader.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                bitbuf.endBlock();
                                break;
                            default: break;
                        }
                    }
                    // The tertiary list is the last section inside the achievements block; the
                    // outer endBlock follows it.
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                bitbuf.beginBlock();
                                {
                                    final int size = readSize(bitbuf);
                                    achievements.tertiary = new ArrayList<AchievementEntry>(size);
                                    for (int index = 0; index < size; ++index) {
                                        final AchievementEntry entry = new AchievementEntry();
                                        achievements.tertiary.add(entry);
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final AchievementEntry entry : achievements.tertiary) {
                                                final int ordinal = ValueReader.readInt(bitbuf);
                                                entry.type = ordinal >= 0 && ordinal < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ordinal] : AchievementType.NONE;
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                if (bitbuf.available() != 0) {
                                    switch (nextField(16, bitbuf)) {
                                        case RETURN: return false;
                                        case READ:
                                            for (final AchievementEntry entry : achievements.tertiary) {
                                                entry.amount = ValueReader.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                bitbuf.endBlock();
                                break;
                            default: break;
                        }
                    }
                    // Closes the outer achievements block opened at the start of this method.
                    bitbuf.endBlock();
                    break;
                default: break;
            }
        }
        return true;
    }

    // A list needs at least one unit of remaining input per element.
    private static int readSize(MessageInputStream bitbuf) throws IOException {
        // readInt can return any int, so the count is validated before it is used as a capacity or
        // loop bound.
        final int size = ValueReader.readInt(bitbuf);
        // The count is compared with available() before any list is allocated. A corrupt count
        // such as 2,000,000 with 50 units left throws instead of creating a huge list, and so does
        // a negative count. A count equal to available(), for example 50 with 50 units left, is
        // still accepted.
        if (size < 0 || size > bitbuf.available()) {
            throw new IOException("Invalid list size: " + size);
        }
        return size;
    }
}
