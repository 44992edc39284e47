package com.prirevik.titanempires2.save;

import com.prirevik.common.net.Message;
import com.prirevik.common.net.io.ByteReader;
import com.prirevik.common.net.io.ValueReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Boot payload whose fields start at non-null defaults. The reader below fills only data; the
 * other fields keep their initial values unless set elsewhere.
 */
public class BootData extends Message {
    /**
     * Boxed fields are given initial values so readers of this message never see null for a field
     * the stream did not carry.
     */
    public Long timestamp = 0L;
    public SessionInfo session = new SessionInfo();
    public AccountSnapshot data = new AccountSnapshot();
    public Boolean enabled = false;
    public Boolean forced = false;
    /**
     * Created with capacity 0, so an empty list costs no backing array until something is added.
     */
    public List<ListEntry> entries = new ArrayList<>(0);
    public Integer revision = 0;
    /**
     * An EnumMap needs non-null TextKey keys; entries can only be added with keys from that enum.
     */
    public Map<TextKey, String> texts = new EnumMap<>(TextKey.class);

    /**
     * Reads the snapshot stored as this message's second set of fields. Every field is tried in a
     * fixed order, and its position in this method decides which field a slot is, so inserting,
     * removing or reordering a block changes how every later slot is read. For each slot,
     * nextField returning READ means the value is read here, RETURN makes the method return false
     * at once, and any other result moves on without reading a value for that slot.
     */
    protected boolean readFields2(ByteReader byteReader) throws IOException {
        // With nothing left to read, the method returns true and data keeps its current value. A
        // missing snapshot is not an error.
        if (byteReader.available() != 0) {
            // The argument 16 is the flag used for every stored field in this method; 32 marks
            // slots whose values are read only to be skipped.
            switch (nextField(16, byteReader)) {
                case READ:
                    // The whole snapshot is one nested object. This enterObject pairs with the
                    // exitObject just before the outer break.
                    byteReader.enterObject();
                    // A new snapshot replaces whatever data held before. Any field the stream
                    // omits takes the AccountSnapshot constructor value, not the previous one.
                    data = new AccountSnapshot();
                    // Every field below checks available() first. Once input runs out, the
                    // remaining fields are skipped and keep their defaults.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // Map layout on the wire: one count, then all keys, then all
                                    // values, rather than alternating pairs. A count of 2 reads k0
                                    // k1 v0 v1, and the last loop pairs them by index.
                                    List sizes = new ArrayList<>();
                                    // The map is replaced even when the count is 0. A present but
                                    // empty map clears earlier progress rather than leaving the
                                    // constructor's map.
                                    data.questProgress = new HashMap<>(0);
                                    // A negative count makes every loop below run zero times,
                                    // giving an empty map without error.
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    // Keys, values and pairing all use this one count; the stream
                                    // carries no separate value length.
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    // From here on nothing is read from the stream; keys and
                                    // values are only paired.
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    // A repeated String key overwrites the earlier value, so the
                                    // map can end up smaller than the count.
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.questProgress).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // Same count-keys-values layout, with long keys and int
                                    // values. Duplicate long keys keep the last value read.
                                    data.giftCounts = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        // Keys are read as longs and boxed. Equal values from the
                                        // stream map to one HashMap entry.
                                        Long key = ValueReader.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.giftCounts).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // Same layout as questProgress: count, String keys, then int
                                    // values, replacing any previous map.
                                    data.achievementProgress = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.achievementProgress).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fields flagged 32 are read and discarded.
                    if (byteReader.available() != 0) {
                        // The value must still be consumed so the next slot lines up. Removing the
                        // read would shift every later field onto the wrong bytes.
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    // The boxed result is discarded; only the eight-byte advance
                                    // of the reader matters.
                                    Long.valueOf(ValueReader.readLong(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // The stored long is passed to java.util.Date as milliseconds
                                // since the epoch, so 0 gives 1970-01-01T00:00:00Z.
                                data.createdAt = new Date(ValueReader.readLong(byteReader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Resources are a map whose values are objects: the count and keys are read
                    // first, then the values are read as columns inside a nested object, then keys
                    // and values are paired.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // EnumMap keyed by ResourceType, so every key must be a
                                    // non-null enum constant. The out-of-range fallback below
                                    // guarantees that.
                                    data.resources = new EnumMap<>(ResourceType.class);
                                    // This count governs the keys, the number of ResourceAmount
                                    // placeholders and the pairing loop alike.
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Ordinals outside ResourceType.cachedValues() become
                                        // ResourceType.DEFAULT. Several bad ordinals collapse into
                                        // that one key, and the last value paired with it wins.
                                        ResourceType resourceType = ordinal < 0 || ordinal >= ResourceType.cachedValues().length
                                                ? ResourceType.DEFAULT : ResourceType.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(resourceType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    // enterObject comes after the keys and before the value
                                    // columns. Keys are plain ints outside the nested object,
                                    // while ResourceAmount fields are columns inside it, so moving
                                    // this call would misalign both.
                                    byteReader.enterObject();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    // All placeholders are created before any column is read, so
                                    // each column loop below has one object per key to fill.
                                    for (int i = 0; i < valueCount; i++) {
                                        // Fields whose column is missing keep the ResourceAmount
                                        // constructor values.
                                        ResourceAmount amount = new ResourceAmount();
                                        ((List) valueLists.get(0)).add(amount);
                                    }
                                    // The amount column holds one int per value, in the same order
                                    // as the keys.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((ResourceAmount) iterator.next()).amount = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The capacity column follows amount and again covers every
                                    // value in key order.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((ResourceAmount) iterator.next()).capacity = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The source column uses ResourceSource.NONE for ordinals
                                    // outside cachedValues().
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // The cast only views the list; the objects are the
                                                // same placeholders that will be paired into the
                                                // map.
                                                for (ResourceAmount amount : (List<ResourceAmount>) valueLists.get(0)) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    amount.source = ordinal < 0 || ordinal >= ResourceSource.cachedValues().length
                                                            ? ResourceSource.NONE : ResourceSource.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // updatedAt here is a raw long per value, not a Date as in
                                    // other records.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((ResourceAmount) iterator.next()).updatedAt = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the value object. The pairing that follows reads
                                    // nothing, so it can safely come after.
                                    byteReader.exitObject();
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    // Pairs the i-th key with the i-th ResourceAmount. A duplicate
                                    // key keeps the later object and drops the earlier one.
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.resources).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Another skipped long slot. Its read is what keeps level and the fields after
                    // it in place.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    // The boxed value is dropped; the read only advances the
                                    // stream.
                                    Long.valueOf(ValueReader.readLong(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.level = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // lastLogin is stored as epoch milliseconds and wrapped in a Date.
                                data.lastLogin = new Date(ValueReader.readLong(byteReader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.experience = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // A single boolean slot. The reader's encoding decides its width,
                                // so it must be read with readBoolean and no other call.
                                data.tutorialComplete = ValueReader.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // Strings are read whole by ValueReader. No length appears in this
                                // method.
                                data.displayName = ValueReader.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.gold = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.gems = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A plain list: a count followed by that many longs, read directly with no
                    // separate key or value pass.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // A negative count reads no elements and gives an empty list.
                                    int count = ValueReader.readInt(byteReader);
                                    // boundedCapacity keeps a large count from preallocating more
                                    // slots than bytes remain.
                                    data.friendIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        data.friendIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastSeen = new Date(ValueReader.readLong(byteReader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A skipped slot carrying a whole ArenaKind-to-long map. It is decoded into a
                    // local map that is then dropped, because every key and value must still be
                    // consumed for the next slot to line up.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // This map is local and never stored; only its reads matter.
                                    Map map = new EnumMap<>(ArenaKind.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Ordinals outside ArenaKind.cachedValues() become
                                        // ArenaKind.NONE so the EnumMap never receives a null key.
                                        ArenaKind arenaKind = ordinal < 0 || ordinal >= ArenaKind.cachedValues().length
                                                ? ArenaKind.NONE : ArenaKind.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(arenaKind);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        // Pairing into the discarded map still runs, though it has
                                        // no effect outside this block.
                                        map.put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Buildings are stored column by column: inside a nested object come the
                    // count, then each field for every building in turn, then nested lists and
                    // maps. All ids come before all types, and so on.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // Unlike the resource map, the count here sits inside the
                                    // nested object, so enterObject must precede the count read.
                                    byteReader.enterObject();
                                    // The count fixes how many BuildingState objects exist; every
                                    // column below reads exactly one value per building.
                                    int count = ValueReader.readInt(byteReader);
                                    // The list is replaced. A count of 0 gives an empty list, and
                                    // every column below reads nothing.
                                    data.buildings = new ArrayList<>(boundedCapacity(count, byteReader));
                                    // Placeholders are created up front so each column can assign
                                    // into them. A building keeps constructor defaults for any
                                    // column the stream omits.
                                    for (int i = 0; i < count; i++) {
                                        BuildingState building = new BuildingState();
                                        data.buildings.add(building);
                                    }
                                    // The id column holds one long per building, in list order.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<BuildingState> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The type column maps ordinals outside
                                    // UnitType2.cachedValues() to UnitType2.DEFAULT.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (BuildingState building : data.buildings) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    building.type = ordinal < 0 || ordinal >= UnitType2.cachedValues().length
                                                            ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The rarity column uses Rarity.COMMON for out-of-range
                                    // ordinals.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (BuildingState building : data.buildings) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    building.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length
                                                            ? Rarity.COMMON : Rarity.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<BuildingState> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<BuildingState> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().experience = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<BuildingState> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().stars = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Costs form a nested column set. Inside their own object, one
                                    // size per building comes first, then each cost column runs
                                    // over every cost of every building in building order. For
                                    // buildings with 2 and 1 costs, the bonusType column holds
                                    // three ordinals: two for the first building, one for the
                                    // second.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // The cost sizes and columns live in a nested
                                                // object. This enterObject pairs with the exitObject
                                                // after the expiresAt column.
                                                byteReader.enterObject();
                                                // All sizes are read first, one per building, before
                                                // any cost column. This is why every building's
                                                // costs list exists before the columns below walk
                                                // it.
                                                for (BuildingState building : data.buildings) {
                                                    int size = ValueReader.readInt(byteReader);
                                                    // Each building's cost list is replaced. A size of 0
                                                    // gives an empty list, and the columns below read
                                                    // nothing for that building.
                                                    building.costs = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        Cost cost = new Cost();
                                                        building.costs.add(cost);
                                                    }
                                                }
                                                // If this column is absent, every cost keeps the
                                                // bonusType set by the Cost constructor.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                // The bonusType column walks buildings, then each
                                                                // building's costs, reading one ordinal per cost.
                                                                // The total read equals the sum of all cost sizes.
                                                                Iterator<BuildingState> iterator = data.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    for (Cost cost : iterator.next().costs) {
                                                                        int ordinal = ValueReader.readInt(byteReader);
                                                                        // Ordinals outside BonusType.cachedValues() become
                                                                        // BonusType.DEFAULT, so a negative or too-large
                                                                        // value never indexes past the array.
                                                                        cost.bonusType = ordinal < 0 || ordinal >= BonusType.cachedValues().length
                                                                                ? BonusType.DEFAULT : BonusType.cachedValues()[ordinal];
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // The amount column follows the same
                                                // building-then-cost order as bonusType. Both must
                                                // stay in this traversal order to match the stream.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (BuildingState building : data.buildings) {
                                                                Iterator<Cost> iterator = building.costs.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().amount = ValueReader.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (BuildingState building : data.buildings) {
                                                                Iterator<Cost> iterator = building.costs.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = ValueReader.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (BuildingState building : data.buildings) {
                                                                Iterator<Cost> iterator = building.costs.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().expiresAt = ValueReader.readLong(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closes the cost object opened above. Any cost
                                                // column added later must be read before this line.
                                                byteReader.exitObject();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Items per building use the same nested layout as costs:
                                    // within their own object, one size per building, then each
                                    // item column over all items of all buildings.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // Pairs with the exitObject after the item rarity
                                                // column. The per-building sizes are inside this
                                                // object.
                                                byteReader.enterObject();
                                                for (BuildingState building : data.buildings) {
                                                    int size = ValueReader.readInt(byteReader);
                                                    building.items = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        Item item = new Item();
                                                        building.items.add(item);
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                Iterator<BuildingState> iterator = data.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    // One ordinal per item, walking buildings and then
                                                                    // their items. Out-of-range values become
                                                                    // ItemType.DEFAULT.
                                                                    for (Item item : iterator.next().items) {
                                                                        int ordinal = ValueReader.readInt(byteReader);
                                                                        item.type = ordinal < 0 || ordinal >= ItemType.cachedValues().length
                                                                                ? ItemType.DEFAULT : ItemType.cachedValues()[ordinal];
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (BuildingState building : data.buildings) {
                                                                Iterator<Item> iterator = building.items.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().count = ValueReader.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (BuildingState building : data.buildings) {
                                                                Iterator<Item> iterator = building.items.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().id = ValueReader.readLong(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (BuildingState building : data.buildings) {
                                                                Iterator<Item> iterator = building.items.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = ValueReader.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // The rarity column walks buildings and items in the
                                                // same order as the type column above it.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                Iterator<BuildingState> iterator = data.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    for (Item item : iterator.next().items) {
                                                                        int ordinal = ValueReader.readInt(byteReader);
                                                                        item.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length
                                                                                ? Rarity.COMMON : Rarity.cachedValues()[ordinal];
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closes the item object. The research column that
                                                // follows belongs to the building object, not to the
                                                // items.
                                                byteReader.exitObject();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Per-building research maps use three passes rather than
                                    // key-value pairs: one size per building, then every
                                    // building's keys, then every building's values. For two
                                    // buildings of sizes 1 and 2 the stream holds s0 s1, k0, k1
                                    // k2, v0, v1 v2, and the third loop pairs them back by
                                    // building.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    // sizes is filled in data.buildings order. The key,
                                                    // value and pairing loops index it by position, so
                                                    // they must iterate data.buildings the same way.
                                                    List sizes = new ArrayList<>();
                                                    Iterator<BuildingState> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        // The map is replaced for every building even when
                                                        // its size is zero. No building keeps research from
                                                        // its constructor default once this column is
                                                        // present.
                                                        iterator.next().research = new EnumMap<>(ResearchType.class);
                                                        sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                                    }
                                                    List keyLists = new ArrayList<>();
                                                    // keyIndex advances once per building, including
                                                    // buildings with no entries, so keyLists, valueLists
                                                    // and sizes always share one index per building.
                                                    int keyIndex = 0;
                                                    for (BuildingState building : data.buildings) {
                                                        keyLists.add(new ArrayList());
                                                        // Keys and values for a building are read with the
                                                        // same size. The stream carries no separate value
                                                        // count.
                                                        int size = (Integer) sizes.get(keyIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            int ordinal = ValueReader.readInt(byteReader);
                                                            ResearchType researchType = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE
                                                                    : ResearchType.cachedValues()[ordinal];
                                                            ((List) keyLists.get(keyIndex)).add(researchType);
                                                        }
                                                        keyIndex++;
                                                    }
                                                    // The value pass must come after every building's
                                                    // keys have been read, because the stream stores all
                                                    // keys before any value.
                                                    List valueLists = new ArrayList<>();
                                                    int valueIndex = 0;
                                                    for (BuildingState building : data.buildings) {
                                                        valueLists.add(new ArrayList());
                                                        int size = (Integer) sizes.get(valueIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            Integer value = ValueReader.readInt(byteReader);
                                                            ((List) valueLists.get(valueIndex)).add(value);
                                                        }
                                                        valueIndex++;
                                                    }
                                                    // No bytes are read from here on; this loop only
                                                    // joins the buffered keys and values into each
                                                    // building's map. For equal keys, or out-of-range
                                                    // ordinals that fall back to NONE, the later value
                                                    // wins.
                                                    int entryIndex = 0;
                                                    for (BuildingState building : data.buildings) {
                                                        List keys = (List) keyLists.get(entryIndex);
                                                        List values = (List) valueLists.get(entryIndex);
                                                        int size = (Integer) sizes.get(entryIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            ((Map) building.research).put(keys.get(k), values.get(k));
                                                        }
                                                        entryIndex++;
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The last building column: one epoch-millisecond long per
                                    // building, wrapped in a Date.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<BuildingState> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().updatedAt = new Date(ValueReader.readLong(byteReader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the building object opened before the count. Every
                                    // building column must be read before this line.
                                    byteReader.exitObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.castleLevel = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Unit counts use the single-map layout: count, UnitType2 ordinals, then int
                    // values.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // The map is replaced even when the count is 0, clearing the
                                    // constructor's map.
                                    data.unitCounts = new EnumMap<>(UnitType2.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Out-of-range ordinals become UnitType2.DEFAULT, so
                                        // several unknown unit ordinals merge into one entry and
                                        // the last value wins.
                                        UnitType2 unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(unitType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.unitCounts).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Top-level items use the columnar layout inside a nested object: count, then
                    // type, count, id, level and rarity columns.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // The count is inside the nested object, so enterObject must
                                    // come first.
                                    byteReader.enterObject();
                                    int count = ValueReader.readInt(byteReader);
                                    // Capacity is bounded by the remaining bytes; the loop still
                                    // creates exactly count items.
                                    data.items = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Item item = new Item();
                                        data.items.add(item);
                                    }
                                    // An item keeps its constructor type if this column is absent.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (Item item : data.items) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    item.type = ordinal < 0 || ordinal >= ItemType.cachedValues().length ? ItemType.DEFAULT : ItemType.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Item> iterator = data.items.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().count = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Item> iterator = data.items.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Item> iterator = data.items.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (Item item : data.items) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    item.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length ? Rarity.COMMON : Rarity.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the item object. Any new item column must be read
                                    // before here.
                                    byteReader.exitObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.energy = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Building counts: count, BuildingType3 ordinals, then int values.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.buildingCounts = new EnumMap<>(BuildingType3.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // The fallback for out-of-range ordinals here is
                                        // BuildingType3.BATTLE, not a DEFAULT constant.
                                        BuildingType3 buildingType = ordinal < 0 || ordinal >= BuildingType3.cachedValues().length ? BuildingType3.BATTLE : BuildingType3.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(buildingType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.buildingCounts).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // The attack army is a nested object with its own optional fields: unitIds,
                    // unitCounts and itemTimes, in that order.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // Pairs with the exitObject after itemTimes. The army's fields are
                                // read inside this object.
                                byteReader.enterObject();
                                // A fresh AttackArmy replaces any earlier one, so omitted army
                                // fields take constructor defaults.
                                data.attackArmy = new AttackArmy();
                                if (byteReader.available() != 0) {
                                    switch (nextField(16, byteReader)) {
                                        case READ:
                                            {
                                                // A flat list: count, then that many longs.
                                                int count = ValueReader.readInt(byteReader);
                                                // Capacity comes from boundedCapacity, so a huge or
                                                // negative count cannot force a large or invalid
                                                // allocation.
                                                data.attackArmy.unitIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                                for (int i = 0; i < count; i++) {
                                                    Long value = ValueReader.readLong(byteReader);
                                                    data.attackArmy.unitIds.add(value);
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // The army's unit counts use the single-map layout with UnitType2
                                // keys and int values.
                                if (byteReader.available() != 0) {
                                    switch (nextField(16, byteReader)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                data.attackArmy.unitCounts = new EnumMap<>(UnitType2.class);
                                                sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    UnitType2 unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                                    ((List) keyLists.get(0)).add(unitType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = ValueReader.readInt(byteReader);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) data.attackArmy.unitCounts).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Item times map ItemKind keys to long values, with count, keys,
                                // then values.
                                if (byteReader.available() != 0) {
                                    switch (nextField(16, byteReader)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                data.attackArmy.itemTimes = new EnumMap<>(ItemKind.class);
                                                sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    // Out-of-range ordinals become ItemKind.DEFAULT.
                                                    ItemKind itemKind = ordinal < 0 || ordinal >= ItemKind.cachedValues().length ? ItemKind.DEFAULT : ItemKind.cachedValues()[ordinal];
                                                    ((List) keyLists.get(0)).add(itemKind);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = ValueReader.readLong(byteReader);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) data.attackArmy.itemTimes).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the army object before the next top-level snapshot field.
                                byteReader.exitObject();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.attacksLeft = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.defensesLeft = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Camera fields are floats and must be read with readFloat; an int read would
                    // consume the slot wrongly.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.cameraX = ValueReader.readFloat(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.cameraY = ValueReader.readFloat(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.cameraZoom = ValueReader.readFloat(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.rank = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.rating = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.wins = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // shieldEnd is epoch milliseconds wrapped in a Date.
                                data.shieldEnd = new Date(ValueReader.readLong(byteReader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.guildId = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastAttackTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastDefenseTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Settings map String keys to Boolean values with the count-keys-values
                    // layout.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // Replaced even when empty, so a present map with count 0
                                    // clears all settings.
                                    data.settings = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        // Values are read one by one with readBoolean after all
                                        // keys.
                                        Boolean value = ValueReader.readBoolean(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.settings).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Claimed rewards map Integer keys to Boolean values; duplicate keys keep the
                    // last value.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.claimedRewards = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ValueReader.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Boolean value = ValueReader.readBoolean(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.claimedRewards).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.seenMessages = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ValueReader.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Boolean value = ValueReader.readBoolean(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.seenMessages).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.workerCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    byteReader.enterObject();
                                    int count = ValueReader.readInt(byteReader);
                                    data.tasks = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        TaskState task = new TaskState();
                                        data.tasks.add(task);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (TaskState task : data.tasks) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    task.status = ordinal < 0 || ordinal >= TaskStatus.cachedValues().length ? TaskStatus.IDLE : TaskStatus.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TaskState> iterator = data.tasks.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().startTime = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TaskState> iterator = data.tasks.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().endTime = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TaskState> iterator = data.tasks.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().targetId = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TaskState> iterator = data.tasks.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().duration = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    byteReader.exitObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastSaveTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped int slot. The read keeps the following skipped and stored slots in
                    // place.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    // The boxed int is dropped.
                                    Integer.valueOf(ValueReader.readInt(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ValueReader.readInt(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped long slot; it must use readLong so exactly a long's bytes are
                    // consumed.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Long.valueOf(ValueReader.readLong(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped Date slot. It is still read as a long.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                // The Date is built and dropped; only the readLong inside advances
                                // the stream.
                                new Date(ValueReader.readLong(byteReader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Last skipped int in this run; nextRefreshTime follows directly.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ValueReader.readInt(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.nextRefreshTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.hasPurchased = ValueReader.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.totalSpent = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.vipLevel = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.loginStreak = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.dailyCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A skipped list of Terrain ordinals. Every element is still read so the next
                    // slot lines up, and the list itself is dropped.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    // Capacity is bounded as for stored lists, so a large count in
                                    // a skipped slot cannot preallocate much either.
                                    List terrains = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Out-of-range ordinals become Terrain.PLAINS; the result
                                        // is unused.
                                        terrains.add(ordinal < 0 || ordinal >= Terrain.cachedValues().length ? Terrain.PLAINS : Terrain.cachedValues()[ordinal]);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastDailyTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.chapter = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Tutorial acts are columnar inside a nested object: count, squad, step,
                    // progress and total columns, then a per-act map of step values.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // The count lies inside the object, so enterObject precedes
                                    // it.
                                    byteReader.enterObject();
                                    int count = ValueReader.readInt(byteReader);
                                    data.tutorialActs = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        TutorialAct act = new TutorialAct();
                                        data.tutorialActs.add(act);
                                    }
                                    // Each act keeps its constructor squad if this column is
                                    // absent.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (TutorialAct act : data.tutorialActs) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    // Ordinals outside SquadType.cachedValues() become
                                                    // SquadType.DEFAULT.
                                                    act.squad = ordinal < 0 || ordinal >= SquadType.cachedValues().length ? SquadType.DEFAULT : SquadType.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TutorialAct> iterator = data.tutorialActs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().step = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TutorialAct> iterator = data.tutorialActs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().progress = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<TutorialAct> iterator = data.tutorialActs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().total = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Step maps use the same three-pass layout as building
                                    // research: all sizes first, then every act's keys, then every
                                    // act's values. An act with size 0 reads nothing in the second
                                    // and third passes but still gets an empty map.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    // One size is buffered per tutorial act, in
                                                    // data.tutorialActs order. The later passes look it
                                                    // up by the act's position.
                                                    List sizes = new ArrayList<>();
                                                    Iterator<TutorialAct> iterator = data.tutorialActs.iterator();
                                                    while (iterator.hasNext()) {
                                                        // stepValues is replaced before the size is read, so
                                                        // an act whose size is 0 ends with an empty HashMap.
                                                        iterator.next().stepValues = new HashMap<>(0);
                                                        sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                                    }
                                                    List keyLists = new ArrayList<>();
                                                    // keyIndex must move in step with the act iteration
                                                    // so that each act's key run matches the size
                                                    // recorded for it.
                                                    int keyIndex = 0;
                                                    for (TutorialAct act : data.tutorialActs) {
                                                        keyLists.add(new ArrayList());
                                                        int size = (Integer) sizes.get(keyIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            Integer key = ValueReader.readInt(byteReader);
                                                            ((List) keyLists.get(keyIndex)).add(key);
                                                        }
                                                        keyIndex++;
                                                    }
                                                    List valueLists = new ArrayList<>();
                                                    int valueIndex = 0;
                                                    for (TutorialAct act : data.tutorialActs) {
                                                        valueLists.add(new ArrayList());
                                                        int size = (Integer) sizes.get(valueIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            Integer value = ValueReader.readInt(byteReader);
                                                            ((List) valueLists.get(valueIndex)).add(value);
                                                        }
                                                        valueIndex++;
                                                    }
                                                    // This pass only pairs buffered keys and values into
                                                    // each act's map and reads nothing more. Duplicate
                                                    // Integer keys within an act keep the last value.
                                                    int entryIndex = 0;
                                                    for (TutorialAct act : data.tutorialActs) {
                                                        List keys = (List) keyLists.get(entryIndex);
                                                        List values = (List) valueLists.get(entryIndex);
                                                        int size = (Integer) sizes.get(entryIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            ((Map) act.stepValues).put(keys.get(k), values.get(k));
                                                        }
                                                        entryIndex++;
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    byteReader.exitObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Research levels: count, ResearchType ordinals, then int values. Unknown
                    // ordinals fall back to ResearchType.NONE.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.researchLevels = new EnumMap<>(ResearchType.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        ResearchType researchType = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE : ResearchType.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(researchType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.researchLevels).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Player scores map long ids to int scores; a repeated id keeps the last
                    // score.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.playerScores = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ValueReader.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.playerScores).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.arenaScore = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Alliances are the deepest structure. Inside their object come count, id
                    // column, a nested heroes object (per-alliance sizes, a hero-state object,
                    // then a slot column), then score, arena and power columns.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // The count is read inside the alliance object, so enterObject
                                    // must come first.
                                    byteReader.enterObject();
                                    int count = ValueReader.readInt(byteReader);
                                    data.alliances = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        AllianceState alliance = new AllianceState();
                                        data.alliances.add(alliance);
                                    }
                                    // One id per alliance, in list order.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<AllianceState> iterator = data.alliances.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The heroes column is its own nested object: one hero count
                                    // per alliance, then hero columns over every hero of every
                                    // alliance.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // Pairs with the exitObject after the slot column.
                                                byteReader.enterObject();
                                                // All hero counts are read before any hero field,
                                                // one per alliance.
                                                for (AllianceState alliance : data.alliances) {
                                                    int size = ValueReader.readInt(byteReader);
                                                    alliance.heroes = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        ArenaHero hero = new ArenaHero();
                                                        alliance.heroes.add(hero);
                                                    }
                                                }
                                                // Hero state is a nested object within the heroes
                                                // object. Its columns walk alliances, then heroes,
                                                // reading one value per hero.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            // Pairs with the exitObject just before the slot
                                                            // column. The slot column belongs to the heroes
                                                            // object, not the state.
                                                            byteReader.enterObject();
                                                            // A fresh BuildingState is created for every hero
                                                            // before any state column, so each column has a
                                                            // target.
                                                            for (AllianceState alliance : data.alliances) {
                                                                Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    // This replaces whatever state ArenaHero started
                                                                    // with, so omitted state fields take BuildingState
                                                                    // constructor defaults.
                                                                    iterator.next().state = new BuildingState();
                                                                }
                                                            }
                                                            // The state id column holds one long per hero across
                                                            // all alliances.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().state.id = ValueReader.readLong(byteReader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // Type ordinals outside UnitType2.cachedValues()
                                                            // become UnitType2.DEFAULT.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        {
                                                                            Iterator<AllianceState> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    int ordinal = ValueReader.readInt(byteReader);
                                                                                    hero.state.type = ordinal < 0 || ordinal >= UnitType2.cachedValues().length
                                                                                            ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                                                                }
                                                                            }
                                                                            break;
                                                                        }
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        {
                                                                            Iterator<AllianceState> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    int ordinal = ValueReader.readInt(byteReader);
                                                                                    hero.state.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length
                                                                                            ? Rarity.COMMON : Rarity.cachedValues()[ordinal];
                                                                                }
                                                                            }
                                                                            break;
                                                                        }
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().state.level = ValueReader.readInt(byteReader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().state.experience = ValueReader.readLong(byteReader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().state.stars = ValueReader.readInt(byteReader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // Hero-state costs repeat the building cost layout
                                                            // one level deeper: one size per hero across all
                                                            // alliances, then cost columns over every cost of
                                                            // every hero.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        {
                                                                            // Pairs with the exitObject after the expiresAt
                                                                            // column.
                                                                            byteReader.enterObject();
                                                                            Iterator<AllianceState> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    // Each hero's state gets a new cost list sized from
                                                                                    // the stream. A size of 0 reads nothing in the
                                                                                    // columns.
                                                                                    int size = ValueReader.readInt(byteReader);
                                                                                    hero.state.costs = new ArrayList<>(boundedCapacity(size, byteReader));
                                                                                    for (int i = 0; i < size; i++) {
                                                                                        Cost cost = new Cost();
                                                                                        hero.state.costs.add(cost);
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        // Walks alliances, heroes and then costs. The
                                                                                        // amount, level and expiresAt columns below must use
                                                                                        // the same order.
                                                                                        for (AllianceState alliance : data.alliances) {
                                                                                            Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                            while (heroIterator.hasNext()) {
                                                                                                for (Cost cost : heroIterator.next().state.costs) {
                                                                                                    int ordinal = ValueReader.readInt(byteReader);
                                                                                                    cost.bonusType = ordinal < 0 || ordinal >= BonusType.cachedValues().length
                                                                                                            ? BonusType.DEFAULT : BonusType.cachedValues()[ordinal];
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        break;
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        {
                                                                                            Iterator<AllianceState> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Cost> costIterator = hero.state.costs.iterator();
                                                                                                    while (costIterator.hasNext()) {
                                                                                                        costIterator.next().amount = ValueReader.readInt(byteReader);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        {
                                                                                            Iterator<AllianceState> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Cost> costIterator = hero.state.costs.iterator();
                                                                                                    while (costIterator.hasNext()) {
                                                                                                        costIterator.next().level = ValueReader.readInt(byteReader);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        {
                                                                                            Iterator<AllianceState> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Cost> costIterator = hero.state.costs.iterator();
                                                                                                    while (costIterator.hasNext()) {
                                                                                                        costIterator.next().expiresAt = ValueReader.readLong(byteReader);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            byteReader.exitObject();
                                                                            break;
                                                                        }
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // Hero-state items mirror hero-state costs: sizes
                                                            // for every hero, then item columns across all of
                                                            // them.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        {
                                                                            byteReader.enterObject();
                                                                            Iterator<AllianceState> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    int size = ValueReader.readInt(byteReader);
                                                                                    hero.state.items = new ArrayList<>(boundedCapacity(size, byteReader));
                                                                                    for (int i = 0; i < size; i++) {
                                                                                        Item item = new Item();
                                                                                        hero.state.items.add(item);
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        for (AllianceState alliance : data.alliances) {
                                                                                            Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                            while (heroIterator.hasNext()) {
                                                                                                for (Item item : heroIterator.next().state.items) {
                                                                                                    int ordinal = ValueReader.readInt(byteReader);
                                                                                                    item.type = ordinal < 0 || ordinal >= ItemType.cachedValues().length
                                                                                                            ? ItemType.DEFAULT : ItemType.cachedValues()[ordinal];
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        break;
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        {
                                                                                            Iterator<AllianceState> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Item> itemIterator = hero.state.items.iterator();
                                                                                                    while (itemIterator.hasNext()) {
                                                                                                        itemIterator.next().count = ValueReader.readInt(byteReader);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        {
                                                                                            Iterator<AllianceState> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Item> itemIterator = hero.state.items.iterator();
                                                                                                    while (itemIterator.hasNext()) {
                                                                                                        itemIterator.next().id = ValueReader.readLong(byteReader);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        {
                                                                                            Iterator<AllianceState> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Item> itemIterator = hero.state.items.iterator();
                                                                                                    while (itemIterator.hasNext()) {
                                                                                                        itemIterator.next().level = ValueReader.readInt(byteReader);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        for (AllianceState alliance : data.alliances) {
                                                                                            Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                            while (heroIterator.hasNext()) {
                                                                                                for (Item item : heroIterator.next().state.items) {
                                                                                                    int ordinal = ValueReader.readInt(byteReader);
                                                                                                    item.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length
                                                                                                            ? Rarity.COMMON : Rarity.cachedValues()[ordinal];
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        break;
                                                                                    case RETURN:
                                                                                        return false;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            }
                                                                            byteReader.exitObject();
                                                                            break;
                                                                        }
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // Research maps for every hero of every alliance
                                                            // share one three-pass layout. First comes one size
                                                            // per hero in alliance-then-hero order, then every
                                                            // hero's keys, then every hero's values. All three
                                                            // passes must walk alliances and heroes in the same
                                                            // order, or keys land in the wrong hero's map.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        {
                                                                            // sizes holds one count per hero across all
                                                                            // alliances, not one per alliance. The later passes
                                                                            // index it with a counter that runs across alliance
                                                                            // boundaries.
                                                                            List sizes = new ArrayList<>();
                                                                            for (AllianceState alliance : data.alliances) {
                                                                                Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                while (heroIterator.hasNext()) {
                                                                                    // Each hero's research map is replaced before its
                                                                                    // size is read. A hero with size 0 ends with an
                                                                                    // empty EnumMap and consumes nothing in the key and
                                                                                    // value passes.
                                                                                    heroIterator.next().state.research = new EnumMap<>(ResearchType.class);
                                                                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                                                                }
                                                                            }
                                                                            // keyLists gets one list per hero, even for size 0,
                                                                            // so that the list position always equals the hero's
                                                                            // flat index used for sizes.
                                                                            List keyLists = new ArrayList<>();
                                                                            Iterator<AllianceState> keyIterator = data.alliances.iterator();
                                                                            // keyIndex counts heroes across every alliance,
                                                                            // matching the order in which sizes were appended
                                                                            // above.
                                                                            int keyIndex = 0;
                                                                            while (keyIterator.hasNext()) {
                                                                                for (ArenaHero hero : keyIterator.next().heroes) {
                                                                                    keyLists.add(new ArrayList());
                                                                                    int size = (Integer) sizes.get(keyIndex);
                                                                                    for (int k = 0; k < size; k++) {
                                                                                        int ordinal = ValueReader.readInt(byteReader);
                                                                                        ResearchType researchType = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE
                                                                                                : ResearchType.cachedValues()[ordinal];
                                                                                        ((List) keyLists.get(keyIndex)).add(researchType);
                                                                                    }
                                                                                    keyIndex++;
                                                                                }
                                                                            }
                                                                            // The value pass repeats the key pass's traversal
                                                                            // exactly. Only the element type read differs, so
                                                                            // both runs have the same length per hero.
                                                                            List valueLists = new ArrayList<>();
                                                                            Iterator<AllianceState> valueIterator = data.alliances.iterator();
                                                                            int valueIndex = 0;
                                                                            while (valueIterator.hasNext()) {
                                                                                for (ArenaHero hero : valueIterator.next().heroes) {
                                                                                    valueLists.add(new ArrayList());
                                                                                    int size = (Integer) sizes.get(valueIndex);
                                                                                    for (int k = 0; k < size; k++) {
                                                                                        Integer value = ValueReader.readInt(byteReader);
                                                                                        ((List) valueLists.get(valueIndex)).add(value);
                                                                                    }
                                                                                    valueIndex++;
                                                                                }
                                                                            }
                                                                            int entryIndex = 0;
                                                                            for (AllianceState alliance : data.alliances) {
                                                                                Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                // heroIndex starts where the previous alliance
                                                                                // stopped. Writing it back to entryIndex after the
                                                                                // loop keeps the next alliance from reusing slot 0
                                                                                // and taking another hero's keys and values.
                                                                                int heroIndex = entryIndex;
                                                                                while (heroIterator.hasNext()) {
                                                                                    ArenaHero hero = heroIterator.next();
                                                                                    List keys = (List) keyLists.get(heroIndex);
                                                                                    List values = (List) valueLists.get(heroIndex);
                                                                                    int size = (Integer) sizes.get(heroIndex);
                                                                                    for (int k = 0; k < size; k++) {
                                                                                        ((Map) hero.state.research)
                                                                                                .put(keys.get(k), values.get(k));
                                                                                    }
                                                                                    heroIndex++;
                                                                                }
                                                                                // If this assignment is dropped, every alliance
                                                                                // after the first reads the first alliance's
                                                                                // research entries instead of its own.
                                                                                entryIndex = heroIndex;
                                                                            }
                                                                            break;
                                                                        }
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // updatedAt for every hero state across all
                                                            // alliances, as epoch milliseconds wrapped in a
                                                            // Date.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().state.updatedAt = new Date(ValueReader.readLong(byteReader));
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // Closes the hero-state object. The slot column that
                                                            // follows is read at the heroes level.
                                                            byteReader.exitObject();
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // One slot int per hero, walking alliances then
                                                // heroes.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceState alliance : data.alliances) {
                                                                Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().slot = ValueReader.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closes the heroes object; the next columns are per
                                                // alliance.
                                                byteReader.exitObject();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // One score per alliance in list order.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<AllianceState> iterator = data.alliances.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().score = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Arena ordinals outside BattleArena.cachedValues() become
                                    // BattleArena.ARENA.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (AllianceState alliance : data.alliances) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    alliance.arena = ordinal < 0 || ordinal >= BattleArena.cachedValues().length ? BattleArena.ARENA : BattleArena.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Power is a float per alliance and must be read with
                                    // readFloat.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<AllianceState> iterator = data.alliances.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().power = ValueReader.readFloat(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the alliance object opened before the count.
                                    byteReader.exitObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Currency balances: count, CurrencyKind ordinals, then int values.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.currencyBalances = new EnumMap<>(CurrencyKind.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Out-of-range ordinals become CurrencyKind.DEFAULT,
                                        // merging unknown currencies into one key.
                                        CurrencyKind currencyKind = ordinal < 0 || ordinal >= CurrencyKind.cachedValues().length ? CurrencyKind.DEFAULT : CurrencyKind.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currencyKind);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.currencyBalances).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Counters map String keys to int values; a present map replaces the previous
                    // one even if empty.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.counters = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.counters).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.arenaRank = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.bestArenaRank = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.arenaWins = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.arenaLosses = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.arenaRefreshTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.arenaTickets = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A single enum field: ordinals outside ResearchType.cachedValues() become
                    // ResearchType.NONE rather than failing.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ValueReader.readInt(byteReader);
                                    data.activeResearch = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE : ResearchType.cachedValues()[ordinal];
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.researchLevel = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.researchEndTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.questIndex = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped long slot. Its read keeps the following skipped boolean in place.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Long.valueOf(ValueReader.readLong(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped boolean slot, read with readBoolean to consume its exact width.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Boolean.valueOf(ValueReader.readBoolean(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A skipped list of longs. Every element is still read so chestCount and later
                    // slots line up.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    // The list is built only to hold the reads and is then
                                    // dropped.
                                    List ids = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        ids.add(Long.valueOf(ValueReader.readLong(byteReader)));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped long slot before chestCount.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Long.valueOf(ValueReader.readLong(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.chestCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.keyCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.boostCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.unitLevels = new EnumMap<>(UnitType2.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        UnitType2 unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(unitType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.unitLevels).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Response status falls back to ResponseStatus.NO_RESPONSE for any ordinal
                    // outside cachedValues().
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ValueReader.readInt(byteReader);
                                    data.responseStatus = ordinal < 0 || ordinal >= ResponseStatus.cachedValues().length ? ResponseStatus.NO_RESPONSE : ResponseStatus.cachedValues()[ordinal];
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.allianceJoinTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.allianceRole = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.allianceId = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Blocked ids are a flat count-then-longs list, replaced even when the count
                    // is 0.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.blockedIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        data.blockedIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.language = ValueReader.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.country = ValueReader.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.deviceId = ValueReader.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.platform = ValueReader.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Tags are a count followed by that many strings; order and duplicates are
                    // kept as read.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.tags = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        String value = ValueReader.readString(byteReader);
                                        data.tags.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastDecorationTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Decorations are columnar inside a nested object: count, id, name, ownerId,
                    // placed, linkedIds and style.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // The count is inside the decoration object, so enterObject
                                    // precedes it.
                                    byteReader.enterObject();
                                    int count = ValueReader.readInt(byteReader);
                                    data.decorations = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Decoration decoration = new Decoration();
                                        data.decorations.add(decoration);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Decoration> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Decoration> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().name = ValueReader.readString(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Decoration> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().ownerId = ValueReader.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Decoration> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().placed = ValueReader.readBoolean(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Unlike cost and item lists, linkedIds are read inline per
                                    // decoration: its size, then that many longs, then the next
                                    // decoration. Sizes 2 and 0 read as 2, a, b, 0.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (Decoration decoration : data.decorations) {
                                                    // A negative size reads no elements and, through
                                                    // boundedCapacity, allocates capacity 0, leaving an
                                                    // empty list.
                                                    int size = ValueReader.readInt(byteReader);
                                                    // Each decoration gets a new list even for size 0,
                                                    // so no decoration keeps the list from its
                                                    // constructor.
                                                    decoration.linkedIds = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        Long value = ValueReader.readLong(byteReader);
                                                        decoration.linkedIds.add(value);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The style column comes after linkedIds. Reordering these two
                                    // would read list data as strings.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<Decoration> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().style = ValueReader.readString(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the decoration object.
                                    byteReader.exitObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastChatTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.chatCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Ordinals outside Status.cachedValues() become Status.UNASSIGNED.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ValueReader.readInt(byteReader);
                                    data.status = ordinal < 0 || ordinal >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[ordinal];
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.statusLevel = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.statusPoints = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A skipped Status-to-int map. It is read in full into a local map and dropped
                    // so later slots stay aligned.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    // Local only; nothing from this map reaches data.
                                    Map map = new EnumMap<>(Status.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        Status status = ordinal < 0 || ordinal >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(status);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        map.put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped int slot just before statusRank.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ValueReader.readInt(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.statusRank = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Status history is a list of enum ordinals. Order and duplicates are kept,
                    // and unknown ordinals become Status.UNASSIGNED.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.statusHistory = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        Status status = ordinal < 0 || ordinal >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[ordinal];
                                        data.statusHistory.add(status);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Multipliers map long keys to enum values: count, long keys, then value
                    // ordinals.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.multipliers = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ValueReader.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Value ordinals outside Multiplier.cachedValues() become
                                        // Multiplier.ONE.
                                        Multiplier multiplier = ordinal < 0 || ordinal >= Multiplier.cachedValues().length ? Multiplier.ONE : Multiplier.cachedValues()[ordinal];
                                        ((List) valueLists.get(0)).add(multiplier);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.multipliers).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Cooldowns map String keys to CooldownEntry objects, laid out like resources:
                    // count and keys first, then value columns in a nested object.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.cooldowns = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    // enterObject comes after the String keys and before the value
                                    // columns. The keys are outside the nested object.
                                    byteReader.enterObject();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    // Placeholders are created for every key before the remaining,
                                    // total and charges columns fill them.
                                    for (int i = 0; i < valueCount; i++) {
                                        CooldownEntry cooldown = new CooldownEntry();
                                        ((List) valueLists.get(0)).add(cooldown);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((CooldownEntry) iterator.next()).remaining = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((CooldownEntry) iterator.next()).total = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((CooldownEntry) iterator.next()).charges = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the value object. The pairing below reads nothing
                                    // more.
                                    byteReader.exitObject();
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.cooldowns).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Currency rates map CurrencyKind keys to Float values, read with readFloat
                    // after all keys.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.currencyRates = new EnumMap<>(CurrencyKind.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        CurrencyKind currencyKind = ordinal < 0 || ordinal >= CurrencyKind.cachedValues().length ? CurrencyKind.DEFAULT : CurrencyKind.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currencyKind);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Float value = ValueReader.readFloat(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.currencyRates).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastBonusTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.invitedIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        data.invitedIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.inviteCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastInviteTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastShareTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.notificationsEnabled = ValueReader.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.volume = ValueReader.readFloat(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastPurchaseTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped boolean slot before purchaseIds.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Boolean.valueOf(ValueReader.readBoolean(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.purchaseIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        data.purchaseIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.referralCode = ValueReader.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped long slot between referralCode and rewardIds.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Long.valueOf(ValueReader.readLong(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.rewardIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        data.rewardIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped int slot before rewardCount.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ValueReader.readInt(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.rewardCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastRewardTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastEventTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.eventEndTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Named rewards map String keys to NamedReward objects, with count, keys, then
                    // name, amount, tier, kind and limit columns in a nested object.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.namedRewards = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    // The nested object opens after the keys, as for resources and
                                    // cooldowns.
                                    byteReader.enterObject();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        NamedReward reward = new NamedReward();
                                        ((List) valueLists.get(0)).add(reward);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((NamedReward) iterator.next()).name = ValueReader.readString(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((NamedReward) iterator.next()).amount = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((NamedReward) iterator.next()).tier = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // One kind ordinal per reward in key order.
                                                // Out-of-range ordinals become RewardKind.NONE.
                                                for (NamedReward reward : (List<NamedReward>) valueLists.get(0)) {
                                                    int ordinal = ValueReader.readInt(byteReader);
                                                    reward.kind = ordinal < 0 || ordinal >= RewardKind.cachedValues().length ? RewardKind.NONE : RewardKind.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((NamedReward) iterator.next()).limit = ValueReader.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the reward object before keys and rewards are paired.
                                    byteReader.exitObject();
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.namedRewards).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.muted = ValueReader.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.hidden = ValueReader.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.donations = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ValueReader.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.donations).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.lastDonationTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.autoPlay = ValueReader.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Shop purchases: count, ShopCurrency ordinals, then int values.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.shopPurchases = new EnumMap<>(ShopCurrency.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Out-of-range ordinals become ShopCurrency.GOLD, so
                                        // unknown currencies merge into the GOLD entry.
                                        ShopCurrency currency = ordinal < 0 || ordinal >= ShopCurrency.cachedValues().length ? ShopCurrency.GOLD : ShopCurrency.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currency);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.shopPurchases).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.shopLevel = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.shopRefreshCount = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ValueReader.readInt(byteReader);
                                    data.shopCurrency = ordinal < 0 || ordinal >= ShopCurrency.cachedValues().length ? ShopCurrency.GOLD : ShopCurrency.cachedValues()[ordinal];
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Features are a count followed by enum ordinals; duplicates stay in the list.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.features = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        // Ordinals outside FeatureType.cachedValues() become
                                        // FeatureType.NONE.
                                        FeatureType feature = ordinal < 0 || ordinal >= FeatureType.cachedValues().length ? FeatureType.NONE : FeatureType.cachedValues()[ordinal];
                                        data.features.add(feature);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.featureUnlockTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.shopPrices = new EnumMap<>(ShopCurrency.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        ShopCurrency currency = ordinal < 0 || ordinal >= ShopCurrency.cachedValues().length ? ShopCurrency.GOLD : ShopCurrency.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currency);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.shopPrices).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Player names map long ids to String values, read after all ids.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.playerNames = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ValueReader.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        String value = ValueReader.readString(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.playerNames).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.nameChangeTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Milestone times map Integer keys to long values with the count-keys-values
                    // layout.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.milestoneTimes = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ValueReader.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.milestoneTimes).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.milestoneCounts = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ValueReader.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.milestoneCounts).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.milestoneClaims = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ValueReader.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.milestoneClaims).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.eventProgress = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ValueReader.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.eventProgress).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.eventStartTime = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.eventScore = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.eventTier = ValueReader.readInt(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.seasonStart = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.seasonEnd = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                data.seasonScore = ValueReader.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Season reward ids are a flat count-then-longs list.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int count = ValueReader.readInt(byteReader);
                                    data.seasonRewardIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        data.seasonRewardIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.seasonPurchases = new EnumMap<>(ShopCurrency.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        ShopCurrency currency = ordinal < 0 || ordinal >= ShopCurrency.cachedValues().length ? ShopCurrency.GOLD : ShopCurrency.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currency);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ValueReader.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.seasonPurchases).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Reward kinds map long keys to RewardKind values; value ordinals outside
                    // cachedValues() become RewardKind.NONE.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.rewardKinds = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ValueReader.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        RewardKind rewardKind = ordinal < 0 || ordinal >= RewardKind.cachedValues().length ? RewardKind.NONE : RewardKind.cachedValues()[ordinal];
                                        ((List) valueLists.get(0)).add(rewardKind);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.rewardKinds).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Single enum field with ShopCurrency.GOLD as the fallback for out-of-range
                    // ordinals.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ValueReader.readInt(byteReader);
                                    data.seasonCurrency = ordinal < 0 || ordinal >= ShopCurrency.cachedValues().length ? ShopCurrency.GOLD : ShopCurrency.cachedValues()[ordinal];
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Region times: count, RegionType ordinals, then long values. Unknown ordinals
                    // fall back to RegionType.DEFAULT.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.regionTimes = new EnumMap<>(RegionType.class);
                                    sizes.add(Integer.valueOf(ValueReader.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ValueReader.readInt(byteReader);
                                        RegionType regionType = ordinal < 0 || ordinal >= RegionType.cachedValues().length ? RegionType.DEFAULT : RegionType.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(regionType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ValueReader.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.regionTimes).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the snapshot object opened at the start. Any new snapshot field must
                    // be read before this line to stay inside it.
                    byteReader.exitObject();
                    break;
                // RETURN for the outer slot stops decoding before any snapshot field is read, and
                // the method reports false.
                case RETURN:
                    return false;
                // Any other outer result leaves data at its current value and falls through to
                // return true.
                default:
                    break;
            }
        }
        // Reached when the stream ran out at any point or every field was handled. Only a RETURN
        // result yields false.
        return true;
    }

    /**
     * Turns a count from the stream into an initial list capacity that is never below 0 and never
     * above byteReader.available(). A count of -3 gives 0; a count of 1,000,000 with 40 bytes left
     * gives 40. The list can still grow past this as elements are added; only the preallocation is
     * capped.
     */
    private static int boundedCapacity(int count, ByteReader byteReader) throws IOException {
        // Math.max is applied after Math.min, so a negative count, which is below any available
        // value, still ends at 0.
        return (int) Math.max(0, Math.min(count, byteReader.available()));
    }
}
