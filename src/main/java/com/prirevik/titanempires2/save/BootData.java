package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message named "BootData1" whose fields are all public and start non-null. Collections start
 * empty, numbers start at zero, booleans at false, and the name at "". Code reading a field after
 * construction never sees null unless it was assigned later.
 */
public class BootData extends Message {

    public Long timestamp;
    public Header header;
    public PrivateUserInfo economy;
    public AccountSnapshot data;
    public BattleData battle;
    public Boolean paused;
    public Boolean dirty;
    public Map<String, UnitStatus> boosters;
    public List<CityData> entries;
    public Integer count;
    public Long lastSyncTime;
    public Long endTime;
    public Long seed;
    public String name;
    public Map<String, Integer> counters;
    public AttackResults buildings;
    public Config config;
    public Map<String, String> properties;
    public Map<ResourceType, String> labels;
    public CityList cities;
    public Map<ResourceType, Integer> intConstants;
    public Map<ResourceType, Float> floatConstants;
    public List<GameEvent> events;
    public Map<CooldownType, Long> cooldowns;
    public Achievements2 achievements;
    public BattleLogs battleLogs;

    /**
     * Creates a message with every field at its default and no stream involved. The defaults match
     * those set in the reading constructor.
     */
    public BootData() {
        super("BootData1");
        timestamp = 0L;
        header = new Header();
        economy = new PrivateUserInfo();
        data = new AccountSnapshot();
        battle = new BattleData();
        paused = false;
        dirty = false;
        boosters = new HashMap<>(0);
        entries = new ArrayList<>(0);
        count = 0;
        lastSyncTime = 0L;
        endTime = 0L;
        seed = 0L;
        name = "";
        counters = new HashMap<>(0);
        buildings = new AttackResults();
        config = new Config();
        properties = new HashMap<>(0);
        labels = new EnumMap<>(ResourceType.class);
        cities = new CityList();
        intConstants = new EnumMap<>(ResourceType.class);
        floatConstants = new EnumMap<>(ResourceType.class);
        events = new ArrayList<>(0);
        cooldowns = new EnumMap<>(CooldownType.class);
        achievements = new Achievements2();
        battleLogs = new BattleLogs();
    }

    /**
     * Builds the message from a reader. Every field is first reset to the same defaults as the
     * no-argument constructor, so any field the stream leaves out, or that parsing never reaches,
     * keeps that default. The first byte picks the path. An empty stream gives a V1 message with
     * all defaults, and 42 or 43 read the body as described below.
     */
    public BootData(ByteReader f) throws IOException {
        super("BootData1", f);
        timestamp = 0L;
        header = new Header();
        economy = new PrivateUserInfo();
        data = new AccountSnapshot();
        battle = new BattleData();
        paused = false;
        dirty = false;
        boosters = new HashMap<>(0);
        entries = new ArrayList<>(0);
        count = 0;
        lastSyncTime = 0L;
        endTime = 0L;
        seed = 0L;
        name = "";
        counters = new HashMap<>(0);
        buildings = new AttackResults();
        config = new Config();
        properties = new HashMap<>(0);
        labels = new EnumMap<>(ResourceType.class);
        cities = new CityList();
        intConstants = new EnumMap<>(ResourceType.class);
        floatConstants = new EnumMap<>(ResourceType.class);
        events = new ArrayList<>(0);
        cooldowns = new EnumMap<>(CooldownType.class);
        achievements = new Achievements2();
        battleLogs = new BattleLogs();

        // An empty stream is accepted rather than rejected: the version becomes V1 and every field
        // stays at its default.
        if (f.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // the first byte selects the encoding: 42 (followed by three zero bytes) or 43
            int i = f.read();
            switch (i) {
                case 42:
                    // The three reads short-circuit and stop at the first non-zero byte. In that
                    // case nothing else is read, no version is set here, and the constructor
                    // returns normally with default fields.
                    if (f.read() == 0 && f.read() == 0 && f.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // Only the 42 path sets the version before reading. Its body goes through
                        // readLegacy, not readFields.
                        readLegacy(f, true);
                    }
                    break;
                case 43:
                    // The boolean from readFields is ignored here. A RETURN tag part-way through
                    // ends parsing silently, and the fields after it keep their defaults.
                    readFields(f);
                    break;
                default:
                    // This is a RuntimeException, not an IOException, so a caller that catches
                    // only the declared IOException will not catch an unknown first byte.
                    throw new RuntimeException("Incompatable grunt version '" + i + "'");
            }
        }
    }

    /**
     * Reads the tagged body in a fixed order that must match the writer exactly. Each optional
     * field is read only while bytes remain, so a stream that ends early leaves the later fields
     * at their defaults. For each field, a READ result from nextField reads the value, and RETURN
     * stops parsing and returns false. Any other result leaves the field as it is and moves on to
     * the next field in the sequence. Returns true only when every step, including the helper
     * readers, completes without a RETURN.
     */
    protected boolean readFields(ByteReader f) throws IOException {
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    timestamp = ByteCodec.readLong(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        // These helper readers sit at fixed points in the sequence. Each returns false to stop the
        // whole parse. Moving a call, or adding a field between them, changes which bytes every
        // later field reads.
        if (!readProfile(f)) return false;
        if (!readStats(f)) return false;
        if (!readFields2(f)) return false;
        if (!readBattle(f)) return false;
        if (f.available() != 0) {
            switch (nextField(32, f)) {
                case READ:
                    // value is read and discarded
                    ByteCodec.readLong(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    paused = ByteCodec.readBoolean(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    dirty = ByteCodec.readBoolean(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(32, f)) {
                case READ: {
                    // The whole group is parsed into a local object that is never stored. It
                    // cannot simply be skipped here, because every count and value inside it must
                    // be consumed for the fields after it to line up.
                    f.beginGroup();
                    // group is read and discarded
                    ClientFlags flags = new ClientFlags();
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ: {
                                int kindCount = readCount(f);
                                flags.arenaKinds = new ArrayList<>(kindCount);
                                for (int n = 0; n < kindCount; n++) {
                                    int ordinal = ByteCodec.readInt(f);
                                    // An out-of-range or negative ordinal becomes ArenaKind.NONE
                                    // instead of throwing, so one unknown value does not abort the
                                    // parse.
                                    ArenaKind kind = ordinal >= 0 && ordinal < ArenaKind.cachedValues().length
                                            ? ArenaKind.cachedValues()[ordinal] : ArenaKind.NONE;
                                    flags.arenaKinds.add(kind);
                                }
                                break;
                            }
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ: {
                                int dateCount = readCount(f);
                                flags.startDates = new ArrayList<>(dateCount);
                                for (int n = 0; n < dateCount; n++) {
                                    // Each long becomes a Date of that many milliseconds since the
                                    // epoch, which is the only meaning the Date(long) constructor
                                    // gives it.
                                    Date date = new Date(ByteCodec.readLong(f));
                                    flags.startDates.add(date);
                                }
                                break;
                            }
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ: {
                                int dateCount = readCount(f);
                                flags.endDates = new ArrayList<>(dateCount);
                                for (int n = 0; n < dateCount; n++) {
                                    Date date = new Date(ByteCodec.readLong(f));
                                    flags.endDates.add(date);
                                }
                                break;
                            }
                            case RETURN:
                                return false;
                        }
                    }
                    f.endGroup();
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    // Map layout: a single size, then all keys, then all values, paired by
                    // position. With size 2, the stream holds two strings, then two ints, and
                    // entry n takes key n and value n. The size comes from ByteCodec.readInt, not
                    // readCount, so a negative size yields an empty map.
                    List<Integer> sizes = new ArrayList<>();
                    // The map built in the constructor is replaced, not merged into, so a present
                    // boosters field holds only what the stream contains.
                    boosters = new HashMap<>(0);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<String>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        String key = ByteCodec.readString(f);
                        keys.get(0).add(key);
                    }
                    List<List<UnitStatus>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        int ordinal = ByteCodec.readInt(f);
                        // An out-of-range ordinal becomes UnitStatus.ACTIVE. Such a value is
                        // indistinguishable from a stored ACTIVE once it is in the map.
                        UnitStatus status = ordinal >= 0 && ordinal < UnitStatus.cachedValues().length
                                ? UnitStatus.cachedValues()[ordinal] : UnitStatus.ACTIVE;
                        values.get(0).add(status);
                    }
                    List<String> keyList = keys.get(0);
                    List<UnitStatus> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        // HashMap keeps the last value for a repeated key, so the map can end up
                        // smaller than the stored size.
                        boosters.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    f.beginGroup();
                    // The city list is stored column by column, not record by record. First comes
                    // the city count, then one tagged column per field, and each present column
                    // holds exactly one value per city in list order. With 3 cities, a present id
                    // column is three longs, the first for entries.get(0).
                    int cityCount = readCount(f);
                    entries = new ArrayList<>(cityCount);
                    // Every CityData is created before any column is read, because each column
                    // loop below fills an existing object by position. A column whose tag is not
                    // READ leaves that field at CityData's own default for every city.
                    for (int n = 0; n < cityCount; n++) {
                        CityData city = new CityData();
                        entries.add(city);
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                // A present id column must supply exactly one long per city. With
                                // zero cities it consumes nothing, though its tag is still read.
                                for (CityData city : entries) {
                                    city.id = ByteCodec.readLong(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    city.ownerId = ByteCodec.readLong(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                f.beginGroup();
                                // All per-city tile counts come first, one per city in entry
                                // order, before any tile column. The column loops below rely on
                                // city.tiles already being sized for every city.
                                for (CityData city : entries) {
                                    int tileCount = readCount(f);
                                    city.tiles = new ArrayList<>(tileCount);
                                    for (int n = 0; n < tileCount; n++) {
                                        Tile tile = new Tile();
                                        city.tiles.add(tile);
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            // Tile columns run city by city, and within a city
                                            // tile by tile. With two cities holding 3 and 1 tiles,
                                            // this column is four longs: the first three belong to
                                            // city 0 and the fourth to city 1. Changing either
                                            // loop order shifts every value onto the wrong tile.
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.id = ByteCodec.readLong(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            f.beginGroup();
                                            // Positions are created for every tile before either
                                            // coordinate column is read. An absent x or y column
                                            // therefore leaves that coordinate at Position's own
                                            // default rather than leaving position null. If this
                                            // group's tag is not READ, tile.position is not
                                            // assigned here at all.
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.position = new Position();
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.position.x = ByteCodec.readFloat(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.position.y = ByteCodec.readFloat(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            f.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    int ordinal = ByteCodec.readInt(f);
                                                    // An out-of-range ordinal becomes
                                                    // BuildingType.DEFAULT. The same fallback is used
                                                    // for ability building types further on.
                                                    tile.type = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
                                                            ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.level = ByteCodec.readInt(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    // Stored as one long per tile, read as epoch
                                                    // milliseconds. The other Date columns for tiles and
                                                    // cities below follow the same rule.
                                                    tile.buildStartTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.buildEndTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.lastCollectTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    // Unlike the time columns, this one stays a raw long
                                                    // with no Date conversion.
                                                    tile.storedAmount = ByteCodec.readLong(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.hitPoints = ByteCodec.readInt(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.upgradeTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            f.beginGroup();
                                            // Slot counts are nested one level deeper: one count
                                            // per tile, in the same city-then-tile order, all
                                            // before any slot column. With tiles holding 2, 0 and
                                            // 1 slots, each slot column below has three values,
                                            // and the tile with 0 slots takes none.
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    int slotCount = readCount(f);
                                                    tile.slots = new ArrayList<>(slotCount);
                                                    for (int n = 0; n < slotCount; n++) {
                                                        Slot slot = new Slot();
                                                        tile.slots.add(slot);
                                                    }
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                // Slot columns walk city, then tile, then slot. A
                                                                // tile whose slot list is empty contributes no
                                                                // value, so the column length equals the total slot
                                                                // count across all tiles of all cities.
                                                                for (Slot slot : tile.slots) {
                                                                    int ordinal = ByteCodec.readInt(f);
                                                                    // An out-of-range ordinal becomes UnitType2.DEFAULT.
                                                                    // The building-state and constant-set unit types
                                                                    // below use the same fallback.
                                                                    slot.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
                                                                            ? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                for (Slot slot : tile.slots) {
                                                                    slot.count = ByteCodec.readInt(f);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                for (Slot slot : tile.slots) {
                                                                    slot.level = ByteCodec.readInt(f);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                for (Slot slot : tile.slots) {
                                                                    slot.trainingCount = ByteCodec.readInt(f);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                for (Slot slot : tile.slots) {
                                                                    slot.capacity = ByteCodec.readInt(f);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            f.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.workerCount = ByteCodec.readInt(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.boostStartTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.boostEndTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.damaged = ByteCodec.readBoolean(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    tile.repairTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            f.beginGroup();
                                            for (CityData city : entries) {
                                                for (Tile tile : city.tiles) {
                                                    // Each tile gets a new BuildingState before its
                                                    // columns are read. The cost, item and research
                                                    // blocks below all dereference tile.state, so they
                                                    // rely on this line running first. That holds
                                                    // because they sit inside the same group.
                                                    tile.state = new BuildingState();
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.state.id = ByteCodec.readLong(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                int ordinal = ByteCodec.readInt(f);
                                                                tile.state.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
                                                                        ? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                int ordinal = ByteCodec.readInt(f);
                                                                // An out-of-range ordinal becomes Rarity.COMMON. The
                                                                // item rarity column further on uses the same
                                                                // fallback.
                                                                tile.state.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                        ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.state.level = ByteCodec.readInt(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.state.experience = ByteCodec.readLong(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.state.rank = ByteCodec.readInt(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        f.beginGroup();
                                                        // Cost counts come one per tile in city-then-tile
                                                        // order, before any cost column, each checked by
                                                        // readCount. A tile with 0 costs takes no values
                                                        // from the cost columns below.
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                int costCount = readCount(f);
                                                                tile.state.costs = new ArrayList<>(costCount);
                                                                for (int n = 0; n < costCount; n++) {
                                                                    Cost cost = new Cost();
                                                                    tile.state.costs.add(cost);
                                                                }
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Cost cost : tile.state.costs) {
                                                                                int ordinal = ByteCodec.readInt(f);
                                                                                // An out-of-range ordinal becomes BonusType.DEFAULT.
                                                                                cost.bonusType = ordinal >= 0 && ordinal < BonusType.cachedValues().length
                                                                                        ? BonusType.cachedValues()[ordinal] : BonusType.DEFAULT;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Cost cost : tile.state.costs) {
                                                                                cost.value = ByteCodec.readInt(f);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Cost cost : tile.state.costs) {
                                                                                cost.level = ByteCodec.readInt(f);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Cost cost : tile.state.costs) {
                                                                                // The cost end time stays a raw long, unlike the
                                                                                // tile time columns, which become Dates.
                                                                                cost.endTime = ByteCodec.readLong(f);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        f.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        f.beginGroup();
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                // Item counts come one per tile, in the same order
                                                                // as the cost counts above, each checked by
                                                                // readCount. The item columns below then take one
                                                                // value per item across all tiles.
                                                                int itemCount = readCount(f);
                                                                tile.state.items = new ArrayList<>(itemCount);
                                                                for (int n = 0; n < itemCount; n++) {
                                                                    Item item = new Item();
                                                                    tile.state.items.add(item);
                                                                }
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Item item : tile.state.items) {
                                                                                int ordinal = ByteCodec.readInt(f);
                                                                                // An out-of-range ordinal becomes ItemType.DEFAULT.
                                                                                item.type = ordinal >= 0 && ordinal < ItemType.cachedValues().length
                                                                                        ? ItemType.cachedValues()[ordinal] : ItemType.DEFAULT;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Item item : tile.state.items) {
                                                                                item.quantity = ByteCodec.readInt(f);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Item item : tile.state.items) {
                                                                                item.itemId = ByteCodec.readLong(f);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Item item : tile.state.items) {
                                                                                item.level = ByteCodec.readInt(f);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (f.available() != 0) {
                                                            switch (nextField(16, f)) {
                                                                case READ:
                                                                    for (CityData city : entries) {
                                                                        for (Tile tile : city.tiles) {
                                                                            for (Item item : tile.state.items) {
                                                                                int ordinal = ByteCodec.readInt(f);
                                                                                item.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                                        ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        f.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ: {
                                                        // one size per tile, then all keys, then all values
                                                        List<Integer> sizes = new ArrayList<>();
                                                        // Every tile gets a fresh research map here, even
                                                        // one whose size turns out to be 0. After this block
                                                        // every tile.state.research is therefore non-null.
                                                        // Sizes are read with ByteCodec.readInt, not readCount,
                                                        // so they are not checked against the bytes left. A
                                                        // negative size simply leaves that tile's map empty.
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.state.research = new EnumMap<>(ResearchType.class);
                                                                sizes.add(ByteCodec.readInt(f));
                                                            }
                                                        }
                                                        List<List<ResearchType>> keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                keys.add(new ArrayList<>());
                                                                // keyIndex counts tiles across all cities, not per
                                                                // city, so sizes, keys and values line up by that
                                                                // running index. With cities holding 2 and 1 tiles
                                                                // and sizes 1, 0 and 2, the key column is three
                                                                // ordinals: one for the first tile, none for the
                                                                // second, and two for the third.
                                                                for (int n = 0, size = sizes.get(keyIndex); n < size; n++) {
                                                                    int ordinal = ByteCodec.readInt(f);
                                                                    // An ordinal outside cachedValues() becomes
                                                                    // ResearchType.NONE instead of throwing, so the rest
                                                                    // of the stream still parses. The stored int is an
                                                                    // index into cachedValues(), so the order of that
                                                                    // array is part of the format.
                                                                    ResearchType key = ordinal >= 0 && ordinal < ResearchType.cachedValues().length
                                                                            ? ResearchType.cachedValues()[ordinal] : ResearchType.NONE;
                                                                    keys.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        int valueIndex = 0;
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                values.add(new ArrayList<>());
                                                                // The value column repeats the key column's walk
                                                                // exactly, so value n of a tile pairs with key n of
                                                                // the same tile. Both walks must stay in the same
                                                                // city-then-tile order.
                                                                for (int n = 0, size = sizes.get(valueIndex); n < size; n++) {
                                                                    Integer value = ByteCodec.readInt(f);
                                                                    values.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int putIndex = 0;
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                List<ResearchType> keyList = keys.get(putIndex);
                                                                List<Integer> valueList = values.get(putIndex);
                                                                for (int n = 0, size = sizes.get(putIndex); n < size; n++) {
                                                                    // Key and value lists are paired by position, and
                                                                    // EnumMap keeps only the last value for a repeated
                                                                    // key. A tile with two keys that both fall back to
                                                                    // ResearchType.NONE ends up with one entry, whatever
                                                                    // its stored size was.
                                                                    tile.state.research.put(keyList.get(n), valueList.get(n));
                                                                }
                                                                putIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile tile : city.tiles) {
                                                                tile.state.lastUpdateTime = new Date(ByteCodec.readLong(f));
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            f.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                f.endGroup();
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                f.beginGroup();
                                // Obstacle counts come one per city, before any obstacle column,
                                // each checked by readCount. The columns below walk city, then
                                // obstacle.
                                for (CityData city : entries) {
                                    int obstacleCount = readCount(f);
                                    city.obstacles = new ArrayList<>(obstacleCount);
                                    for (int n = 0; n < obstacleCount; n++) {
                                        Building2 obstacle = new Building2();
                                        city.obstacles.add(obstacle);
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Building2 obstacle : city.obstacles) {
                                                    obstacle.id = ByteCodec.readLong(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            f.beginGroup();
                                            for (CityData city : entries) {
                                                for (Building2 obstacle : city.obstacles) {
                                                    // As with tiles, positions exist for every obstacle
                                                    // before the coordinate columns, so a missing x or y
                                                    // keeps Position's default.
                                                    obstacle.position = new Position();
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Building2 obstacle : city.obstacles) {
                                                                obstacle.position.x = ByteCodec.readFloat(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Building2 obstacle : city.obstacles) {
                                                                obstacle.position.y = ByteCodec.readFloat(f);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            f.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Building2 obstacle : city.obstacles) {
                                                    int ordinal = ByteCodec.readInt(f);
                                                    // An out-of-range ordinal becomes
                                                    // BuildingType2.ROCK_1X1.
                                                    obstacle.type = ordinal >= 0 && ordinal < BuildingType2.cachedValues().length
                                                            ? BuildingType2.cachedValues()[ordinal] : BuildingType2.ROCK_1X1;
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Building2 obstacle : city.obstacles) {
                                                    obstacle.createdTime = new Date(ByteCodec.readLong(f));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Building2 obstacle : city.obstacles) {
                                                    obstacle.reward = ByteCodec.readLong(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                f.endGroup();
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    // One long per city, read as epoch milliseconds into a Date.
                                    city.lastVisitTime = new Date(ByteCodec.readLong(f));
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    int ordinal = ByteCodec.readInt(f);
                                    // An out-of-range ordinal becomes Terrain.PLAINS.
                                    city.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
                                            ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    // The rating is one float per city.
                                    city.rating = ByteCodec.readFloat(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    // The created and updated times for cities stay raw longs,
                                    // while lastVisitTime above is turned into a Date.
                                    city.createdTime = ByteCodec.readLong(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    city.updatedTime = ByteCodec.readLong(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    city.level = ByteCodec.readInt(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                f.beginGroup();
                                for (CityData city : entries) {
                                    // Ability counts come one per city, each checked by readCount,
                                    // before the two ability columns.
                                    int abilityCount = readCount(f);
                                    city.abilities = new ArrayList<>(abilityCount);
                                    for (int n = 0; n < abilityCount; n++) {
                                        Ability ability = new Ability();
                                        city.abilities.add(ability);
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Ability ability : city.abilities) {
                                                    int ordinal = ByteCodec.readInt(f);
                                                    ability.buildingType = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
                                                            ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (f.available() != 0) {
                                    switch (nextField(16, f)) {
                                        case READ:
                                            for (CityData city : entries) {
                                                for (Ability ability : city.abilities) {
                                                    ability.count = ByteCodec.readInt(f);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                f.endGroup();
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (CityData city : entries) {
                                    // The revision is one long per city, read as the last city
                                    // column before the group closes.
                                    city.revision = ByteCodec.readLong(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    // This closes the group opened for the city list. Every nested beginGroup
                    // above is closed by its own endGroup on the READ path before this one.
                    f.endGroup();
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    // count is its own field. Nothing here ties it to entries.size().
                    count = ByteCodec.readInt(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    // lastSyncTime and endTime are kept as raw longs, not Dates.
                    lastSyncTime = ByteCodec.readLong(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    endTime = ByteCodec.readLong(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    // The seed is stored as a full long with no conversion.
                    seed = ByteCodec.readLong(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ:
                    name = ByteCodec.readString(f);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    // The counters map uses the same layout as the boosters map: one size, all
                    // string keys, then all int values, paired by position, with the last value
                    // winning for a repeated key.
                    List<Integer> sizes = new ArrayList<>();
                    counters = new HashMap<>(0);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<String>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        String key = ByteCodec.readString(f);
                        keys.get(0).add(key);
                    }
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        Integer value = ByteCodec.readInt(f);
                        values.get(0).add(value);
                    }
                    List<String> keyList = keys.get(0);
                    List<Integer> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        counters.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (!readBuildings(f)) return false;
        if (!readUnits(f)) return false;
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    // The properties map uses the same layout again, with string values, and
                    // replaces the constructor's empty map when present.
                    properties = new HashMap<>(0);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<String>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        String key = ByteCodec.readString(f);
                        keys.get(0).add(key);
                    }
                    List<List<String>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        String value = ByteCodec.readString(f);
                        values.get(0).add(value);
                    }
                    List<String> keyList = keys.get(0);
                    List<String> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        properties.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    // An EnumMap is used here, so iteration follows the order of the enum
                    // constants, not the order of the stream.
                    labels = new EnumMap<>(ResourceType.class);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<ResourceType>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        int ordinal = ByteCodec.readInt(f);
                        ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                ? ResourceType.cachedValues()[ordinal] : ResourceType.BAD_CONSTANT;
                        keys.get(0).add(key);
                    }
                    List<List<String>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        String value = ByteCodec.readString(f);
                        values.get(0).add(value);
                    }
                    List<ResourceType> keyList = keys.get(0);
                    List<String> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        labels.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        // readCities sits between the labels map and the discarded constant group. Its place in
        // the sequence fixes where the later fields start.
        if (!readCities(f)) return false;
        if (f.available() != 0) {
            switch (nextField(32, f)) {
                case READ: {
                    f.beginGroup();
                    // group is read and discarded
                    ConstantSet constantSet = new ConstantSet();
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ: {
                                int ordinal = ByteCodec.readInt(f);
                                constantSet.unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length
                                        ? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                constantSet.id = ByteCodec.readLong(f);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                constantSet.name = ByteCodec.readString(f);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    f.endGroup();
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    // The int and float constant maps share the layout and the BAD_CONSTANT
                    // fallback of the labels map. The float map reads its values with
                    // ByteCodec.readFloat.
                    intConstants = new EnumMap<>(ResourceType.class);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<ResourceType>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        int ordinal = ByteCodec.readInt(f);
                        ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                ? ResourceType.cachedValues()[ordinal] : ResourceType.BAD_CONSTANT;
                        keys.get(0).add(key);
                    }
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        Integer value = ByteCodec.readInt(f);
                        values.get(0).add(value);
                    }
                    List<ResourceType> keyList = keys.get(0);
                    List<Integer> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        intConstants.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    floatConstants = new EnumMap<>(ResourceType.class);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<ResourceType>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        int ordinal = ByteCodec.readInt(f);
                        ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                ? ResourceType.cachedValues()[ordinal] : ResourceType.BAD_CONSTANT;
                        keys.get(0).add(key);
                    }
                    List<List<Float>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        Float value = ByteCodec.readFloat(f);
                        values.get(0).add(value);
                    }
                    List<ResourceType> keyList = keys.get(0);
                    List<Float> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        floatConstants.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    f.beginGroup();
                    // The event list is columnar like the city list. First comes the event count,
                    // checked by readCount, then one column each for category, rank and score,
                    // with one value per event.
                    int eventCount = readCount(f);
                    events = new ArrayList<>(eventCount);
                    for (int n = 0; n < eventCount; n++) {
                        GameEvent event = new GameEvent();
                        events.add(event);
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (GameEvent event : events) {
                                    int ordinal = ByteCodec.readInt(f);
                                    // The category is decoded as a NodeRank, and an out-of-range
                                    // ordinal becomes NodeRank.RANK.
                                    event.category = ordinal >= 0 && ordinal < NodeRank.cachedValues().length
                                            ? NodeRank.cachedValues()[ordinal] : NodeRank.RANK;
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (GameEvent event : events) {
                                    event.rank = ByteCodec.readInt(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (f.available() != 0) {
                        switch (nextField(16, f)) {
                            case READ:
                                for (GameEvent event : events) {
                                    event.score = ByteCodec.readInt(f);
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    f.endGroup();
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        if (f.available() != 0) {
            switch (nextField(16, f)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    // Cooldown values are raw longs with no Date conversion.
                    cooldowns = new EnumMap<>(CooldownType.class);
                    sizes.add(ByteCodec.readInt(f));
                    List<List<CooldownType>> keys = new ArrayList<>();
                    keys.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        int ordinal = ByteCodec.readInt(f);
                        CooldownType key = ordinal >= 0 && ordinal < CooldownType.cachedValues().length
                                ? CooldownType.cachedValues()[ordinal] : CooldownType.DEFAULT;
                        keys.get(0).add(key);
                    }
                    List<List<Long>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        Long value = ByteCodec.readLong(f);
                        values.get(0).add(value);
                    }
                    List<CooldownType> keyList = keys.get(0);
                    List<Long> valueList = values.get(0);
                    for (int n = 0, size = sizes.get(0); n < size; n++) {
                        cooldowns.put(keyList.get(n), valueList.get(n));
                    }
                    break;
                }
                case RETURN:
                    return false;
            }
        }
        // These two readers come last. A false from either stops parsing, and only when both
        // finish does readFields report true.
        if (!readRoutes(f)) return false;
        if (!readFields3(f)) return false;
        return true;
    }

    /**
     * Reads an element count for a list and rejects it before any list is sized from it. The count
     * must lie between 0 and the number of bytes still available after the count itself, or an
     * IOException is thrown. This keeps a corrupt count from asking ArrayList for a huge or
     * negative capacity. A negative capacity would otherwise fail as an IllegalArgumentException
     * instead of an IOException.
     */
    private static int readCount(ByteReader f) throws IOException {
        int count = ByteCodec.readInt(f);
        // Worked example: with 10 bytes left after the count, a count of 10 passes and 11 throws.
        // A count of 0 passes and gives an empty list, and any later column for that list then
        // reads no values.
        if (count < 0 || count > f.available()) {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }

    /**
     * Reads one nested header message; fields must come in exactly this order. When input runs
     * out, remaining fields keep their defaults and the result is still true, so empty input
     * returns true and changes nothing.
     */
    protected boolean readProfile(ByteReader reader) throws IOException {
        if (reader.available() != 0) {
            // Only RETURN and READ are handled; any other tag result leaves the field untouched
            // and moves on to the next one.
            switch (nextField(16, reader)) {
                // A RETURN tag aborts with false at once, skipping endGroup and leaving header
                // partly filled: fields already read keep their new values, the rest keep
                // defaults.
                case RETURN: return false;
                case READ: reader.beginGroup();
                    // Replaces any earlier header, so values from a previous read never survive
                    // into this one.
                    this.header = new Header();

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ: reader.beginGroup();
                                this.header.player = new UnitStats2();

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.id = ByteCodec.readLong(reader);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.name = ByteCodec.readString(reader);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            // Out-of-range ordinals fall back to a default constant
                                            int peek1 = ByteCodec.readInt(reader);
                                            this.header.player.rank = (peek1 >= 0 && peek1 < Rank.cachedValues().length ? Rank.cachedValues()[peek1] : Rank.RANK);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.level = ByteCodec.readInt(reader);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.guildId = ByteCodec.readLong(reader);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            int peek2 = ByteCodec.readInt(reader);
                                            // As with rank, an ordinal such as -1 or one past the
                                            // last Role becomes MEMBER instead of throwing.
                                            this.header.player.guildRole = (peek2 >= 0 && peek2 < Role.cachedValues().length ? Role.cachedValues()[peek2] : Role.MEMBER);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.lastActive = ByteCodec.readLong(reader);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            int peek3 = ByteCodec.readInt(reader);
                                            // Uses the same bounds check and RANK fallback as rank
                                            // above.
                                            this.header.player.previousRank = (peek3 >= 0 && peek3 < Rank.cachedValues().length ? Rank.cachedValues()[peek3] : Rank.RANK);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.points = ByteCodec.readInt(reader);
                                            break;
                                    }
                                }

                                // Closes the player message before the header's own fields
                                // continue, so cityLevel is read from the outer message.
                                reader.endGroup();
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.header.cityLevel = ByteCodec.readInt(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.header.cityName = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.header.cityId = ByteCodec.readLong(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        // This boolean must still be consumed even though it is dropped, or every
                        // later header field would be read from the wrong position. Its tag read
                        // uses 32 where all others use 16.
                        switch (nextField(32, reader)) {
                            case RETURN: return false;
                            case READ:
                                // Value is read and ignored
                                ByteCodec.readBoolean(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.header.rating = ByteCodec.readFloat(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.header.startTime = ByteCodec.readLong(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.header.endTime = ByteCodec.readLong(reader);
                                break;
                        }
                    }

                    reader.endGroup();
                    break;
            }
        }

        return true;
    }

    /**
     * Same scheme as readProfile, applied to economy: fixed field order, false only on a RETURN
     * tag, true on exhausted or empty input.
     */
    protected boolean readStats(ByteReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case RETURN: return false;
                case READ: reader.beginGroup();
                    // A fresh PrivateUserInfo is created only when the outer tag reads, so earlier
                    // economy values are dropped only then.
                    this.economy = new PrivateUserInfo();

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.name = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.id = ByteCodec.readLong(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.description = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.icon = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.region = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.language = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.country = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.platform = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case RETURN: return false;
                            case READ:
                                this.economy.version = ByteCodec.readString(reader);
                                break;
                        }
                    }

                    reader.endGroup();
                    break;
            }
        }

        return true;
    }
}
