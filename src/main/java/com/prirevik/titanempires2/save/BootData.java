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

    /**
     * Reads {@link #battle} and its nested objects; returns false when the stream asks to stop.
     */
    protected boolean readBattle(ByteReader in) throws IOException {
        // With no bytes left, battle keeps whatever it already holds and the method still reports
        // true.
        if (in.available() != 0) {
            // READ means the field's bytes follow; RETURN stops the whole read. Any other result
            // reads nothing and moves on to the next field, leaving that field at its default.
            switch (this.nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // A fresh object is built, so fields absent from the stream take BattleData's
                    // defaults rather than values from an earlier read.
                    battle = new BattleData();
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                in.beginGroup();
                                // stats is replaced only when this field is READ; otherwise it
                                // keeps what the new BattleData set.
                                battle.stats = new Stats();
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            battle.stats.id = ByteCodec.readLong(in);
                                            break;
                                        // Returning here leaves battle assigned with only the
                                        // fields read so far; no later field is read.
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            battle.stats.ratio = ByteCodec.readDouble(in);
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            battle.stats.combatant = new Combatant();
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.level = ByteCodec.readInt(in);
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.experience = ByteCodec.readInt(in);
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        int ordinalPrimaryCategory = ByteCodec.readInt(in);
                                                        // Out-of-range ordinals fall back rather than throw.
                                                        // With 5 categories, 0..4 map directly, while -1 or
                                                        // 5 become Category.DEFAULT.
                                                        battle.stats.combatant.primaryCategory = (ordinalPrimaryCategory >= 0 && ordinalPrimaryCategory < Category.getValues().length) ? Category.getValues()[ordinalPrimaryCategory] : Category.DEFAULT;
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        int ordinalSecondaryCategory = ByteCodec.readInt(in);
                                                        battle.stats.combatant.secondaryCategory = (ordinalSecondaryCategory >= 0 && ordinalSecondaryCategory < Category.getValues().length) ? Category.getValues()[ordinalSecondaryCategory] : Category.DEFAULT;
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.attack = ByteCodec.readInt(in);
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.defense = ByteCodec.readInt(in);
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            // This closes the group opened for combatant, and must
                                            // run after its last sub-field so the stats fields
                                            // that follow line up.
                                            in.endGroup();
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.score = ByteCodec.readInt(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.rating = ByteCodec.readDouble(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                int ordinalVisibility = ByteCodec.readInt(in);
                                // An unknown ordinal becomes PRIVATE, which cannot be told apart
                                // from a stored PRIVATE.
                                battle.visibility = (ordinalVisibility >= 0 && ordinalVisibility < Visibility.getValues().length) ? Visibility.getValues()[ordinalVisibility] : Visibility.PRIVATE;
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.rank = ByteCodec.readInt(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.duration = ByteCodec.readFloat(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                int ordinalCurrency = ByteCodec.readInt(in);
                                // An unknown ordinal becomes COPPER.
                                battle.currency = (ordinalCurrency >= 0 && ordinalCurrency < Currency.getValues().length) ? Currency.getValues()[ordinalCurrency] : Currency.COPPER;
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.cost = ByteCodec.readInt(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.reward = ByteCodec.readInt(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.bonus = ByteCodec.readInt(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.startTime = ByteCodec.readLong(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                battle.endTime = ByteCodec.readLong(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN: return false;
            }
        }
        return true;
    }
    
    /**
     * Reads {@link #buildings} and its nested lists; returns false when the stream asks to stop.
     * List elements are created first, then each field is read for every element in turn.
     */
    protected boolean readBuildings(ByteReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // A fresh AttackResults is built, so lists and fields not in the stream keep
                    // its defaults.
                    buildings = new AttackResults();
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                buildings.name = ByteCodec.readString(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                in.beginGroup();
                                // The element count comes before any element data. The whole list
                                // is stored column by column: one field for every element, then
                                // the next field.
                                int numberExtras = ByteCodec.readInt(in);
                                // Rejects the count before it sizes the list below.
                                checkElementCount(numberExtras, in);
                                buildings.buildingExtras = new ArrayList<CombatBuildingExtra>(numberExtras);
                                // Every element must exist before the first column is read,
                                // because each column loop writes into every element.
                                for (int i = 0; i < numberExtras; i++) {
                                    CombatBuildingExtra val;
                                    {
                                        val = new CombatBuildingExtra();
                                    }
                                    buildings.buildingExtras.add(val);
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            // One value per element, in list order. With 3 extras,
                                            // this reads 3 longs back to back.
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.id = ByteCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.angle = ByteCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.type = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.level = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.x = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.y = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.health = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.maxHealth = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.damageDealt = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.damageTaken = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            // map sizes first, then all keys, then all values
                                            List<Integer> actualResources_outerlen = new ArrayList<Integer>();
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                // Each extra gets a new empty map even when its size
                                                // is 0, replacing any earlier map.
                                                extra.actualResources = new EnumMap<ResourceType2, Integer>(ResourceType2.class);
                                                actualResources_outerlen.add(ByteCodec.readInt(in));
                                            }
                                            List<List<ResourceType2>> actualResources_outerkey = new ArrayList<List<ResourceType2>>();
                                            int actualResources_outeri = 0;
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                actualResources_outerkey.add(new ArrayList<ResourceType2>());
                                                // Inner sizes are not checked by checkElementCount;
                                                // a negative size reads nothing and leaves that map
                                                // empty.
                                                int actualResources_innerlen = actualResources_outerlen.get(actualResources_outeri);
                                                for (int actualResources_i = 0; actualResources_i < actualResources_innerlen; actualResources_i++) {
                                                    int actualResources_ordinalval = ByteCodec.readInt(in);
                                                    // An unknown key ordinal becomes GOLD, so it can
                                                    // land on the same key as a real GOLD entry.
                                                    ResourceType2 ordinalval = (actualResources_ordinalval >= 0 && actualResources_ordinalval < ResourceType2.getValues().length) ? ResourceType2.getValues()[actualResources_ordinalval] : ResourceType2.GOLD;
                                                    actualResources_outerkey.get(actualResources_outeri).add(ordinalval);
                                                }
                                                actualResources_outeri++;
                                            }
                                            List<List<Integer>> actualResources_outerval = new ArrayList<List<Integer>>();
                                            int actualResources_outeri1 = 0;
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                actualResources_outerval.add(new ArrayList<Integer>());
                                                int actualResources_innerlen1 = actualResources_outerlen.get(actualResources_outeri1);
                                                for (int actualResources_i1 = 0; actualResources_i1 < actualResources_innerlen1; actualResources_i1++) {
                                                    Integer val_obj = ByteCodec.readInt(in);
                                                    actualResources_outerval.get(actualResources_outeri1).add(val_obj);
                                                }
                                                actualResources_outeri1++;
                                            }
                                            int actualResources_outeri2 = 0;
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                List<ResourceType2> actualResources_key = actualResources_outerkey.get(actualResources_outeri2);
                                                List<Integer> actualResources_val = actualResources_outerval.get(actualResources_outeri2);
                                                int actualResources_len = actualResources_outerlen.get(actualResources_outeri2);
                                                for (int actualResources_i2 = 0; actualResources_i2 < actualResources_len; actualResources_i2++) {
                                                    // EnumMap.put overwrites, so when keys repeat the
                                                    // later value wins and the map holds fewer entries
                                                    // than its read size.
                                                    extra.actualResources.put(actualResources_key.get(actualResources_i2), actualResources_val.get(actualResources_i2));
                                                }
                                                actualResources_outeri2++;
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.lootedAmount = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.storedAmount = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.capacity = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra extra : buildings.buildingExtras) {
                                                extra.productionRate = ByteCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                in.beginGroup();
                                int numberGuilds = ByteCodec.readInt(in);
                                // Same bound as for buildingExtras, checked before the list is
                                // sized.
                                checkElementCount(numberGuilds, in);
                                buildings.guilds = new ArrayList<Guild>(numberGuilds);
                                // All guilds exist before any guild column is read.
                                for (int i = 0; i < numberGuilds; i++) {
                                    Guild val;
                                    {
                                        val = new Guild();
                                    }
                                    buildings.guilds.add(val);
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            // Every guild gets a new Slot before its columns, so
                                            // each slot column can write into every guild without
                                            // a null check.
                                            for (Guild guild : buildings.guilds) {
                                                guild.slot = new Slot();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            int unitType = ByteCodec.readInt(in);
                                                            // An unknown unit ordinal becomes UnitType2.DEFAULT.
                                                            guild.slot.unitType = (unitType >= 0 && unitType < UnitType2.getValues().length) ? UnitType2.getValues()[unitType] : UnitType2.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            guild.slot.count = ByteCodec.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            guild.slot.level = ByteCodec.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            guild.slot.row = ByteCodec.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            guild.slot.column = ByteCodec.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            // Every guild gets a new Position first, for the same
                                            // reason as slot.
                                            for (Guild guild : buildings.guilds) {
                                                guild.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            guild.position.x = ByteCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        for (Guild guild : buildings.guilds) {
                                                            guild.position.y = ByteCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (Guild guild : buildings.guilds) {
                                                guild.name = ByteCodec.readString(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.nextField(16, in)) {
                                        case READ:
                                            for (Guild guild : buildings.guilds) {
                                                guild.id = ByteCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN: return false;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                buildings.description = ByteCodec.readString(in);
                                break;
                            case RETURN: return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.nextField(16, in)) {
                            case READ:
                                // The long is taken as milliseconds since the epoch, as
                                // java.util.Date expects.
                                buildings.date = new Date(ByteCodec.readLong(in));
                                break;
                            case RETURN: return false;
                        }
                    }
                    // Closes the buildings group after the last field; on an early false return
                    // this point is never reached.
                    in.endGroup();
                    break;
                case RETURN: return false;
            }
        }
        return true;
    }

    /**
     * A count passes when it lies between 0 and the bytes still available, inclusive. With 12
     * bytes left, 12 passes and 13 throws. Zero passes and yields an empty list, so every column
     * loop then reads nothing.
     */
    private static void checkElementCount(int count, ByteReader in) throws IOException {
        // Negative counts would make the ArrayList constructor throw IllegalArgumentException.
        // Counts above the remaining bytes are refused before any list capacity is allocated from
        // them.
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
    }

    /**
     * The map and list start empty with zero initial capacity, so a message that never fills them
     * keeps only an empty collection.
     */

    // Enum ordinals outside the known range fall back to a default constant.
    protected boolean readUnits(ByteReader bitbuf) throws IOException {
        // Returns false as soon as nextField reports RETURN, and true otherwise. That includes
        // input running out before every field is read: each section is guarded by its own
        // available() check, so a shorter message leaves the later fields as they were.
        if (bitbuf.available() != 0) {
            switch (nextField(16, bitbuf)) {
                case RETURN: return false;
                case READ:
                    bitbuf.beginGroup();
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
                                bitbuf.beginGroup();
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
                                                event.id = ByteCodec.readLong(bitbuf);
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
                                                final int ordinal = ByteCodec.readInt(bitbuf);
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
                                                final int ordinal = ByteCodec.readInt(bitbuf);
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
                                                event.startDate = new Date(ByteCodec.readLong(bitbuf));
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
                                                event.endDate = new Date(ByteCodec.readLong(bitbuf));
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
                                                event.expireDate = new Date(ByteCodec.readLong(bitbuf));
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
                                                event.title = ByteCodec.readString(bitbuf);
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
                                                event.subtitle = ByteCodec.readString(bitbuf);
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
                                                event.description = ByteCodec.readString(bitbuf);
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
                                                event.iconName = ByteCodec.readString(bitbuf);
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
                                                event.bannerImage = ByteCodec.readString(bitbuf);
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
                                                event.buttonText = ByteCodec.readString(bitbuf);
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
                                                event.buttonAction = ByteCodec.readString(bitbuf);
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
                                                event.headerText = ByteCodec.readString(bitbuf);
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
                                                event.footerText = ByteCodec.readString(bitbuf);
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
                                                event.rewardText = ByteCodec.readString(bitbuf);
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
                                                event.tag = ByteCodec.readString(bitbuf);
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
                                                event.visible = ByteCodec.readBoolean(bitbuf);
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
                                                event.featured = ByteCodec.readBoolean(bitbuf);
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
                                                    final int ordinal = ByteCodec.readInt(bitbuf);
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
                                                event.targetId = ByteCodec.readLong(bitbuf);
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
                                                event.sortOrder = ByteCodec.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                // Closes the events block; the config block's endBlock follows
                                // once this section is done.
                                bitbuf.endGroup();
                                break;
                            default: break;
                        }
                    }
                    bitbuf.endGroup();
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
    protected boolean readCities(ByteReader bitbuf) throws IOException {
        if (bitbuf.available() != 0) {
            switch (nextField(16, bitbuf)) {
                case RETURN: return false;
                case READ:
                    bitbuf.beginGroup();
                    // The CityList is replaced only when its block marker says READ; otherwise the
                    // previous value stays.
                    cities = new CityList();
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                bitbuf.beginGroup();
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
                                                item.name = ByteCodec.readString(bitbuf);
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
                                                item.progress = ByteCodec.readInt(bitbuf);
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
                                                item.updateTime = ByteCodec.readLong(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                bitbuf.endGroup();
                                break;
                            default: break;
                        }
                    }
                    bitbuf.endGroup();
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
    protected boolean readRoutes(ByteReader bitbuf) throws IOException {
        if (bitbuf.available() != 0) {
            switch (nextField(16, bitbuf)) {
                case RETURN: return false;
                case READ:
                    bitbuf.beginGroup();
                    // A fresh Achievements2 replaces the old one before any list is read, so a
                    // list whose block is missing keeps whatever a new Achievements2 holds.
                    achievements = new Achievements2();
                    if (bitbuf.available() != 0) {
                        switch (nextField(16, bitbuf)) {
                            case RETURN: return false;
                            case READ:
                                bitbuf.beginGroup();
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
                                                final int ordinal = ByteCodec.readInt(bitbuf);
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
                                                entry.amount = ByteCodec.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                // Closes the primary list block before the secondary marker is
                                // read. A skipped primary list still lets the secondary and
                                // tertiary lists be read.
                                bitbuf.endGroup();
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
                                bitbuf.beginGroup();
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
                                                final int ordinal = ByteCodec.readInt(bitbuf);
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
                                                entry.amount = ByteCodec.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                bitbuf.endGroup();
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
                                bitbuf.beginGroup();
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
                                                final int ordinal = ByteCodec.readInt(bitbuf);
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
                                                entry.amount = ByteCodec.readInt(bitbuf);
                                            }
                                            break;
                                        default: break;
                                    }
                                }
                                bitbuf.endGroup();
                                break;
                            default: break;
                        }
                    }
                    // Closes the outer achievements block opened at the start of this method.
                    bitbuf.endGroup();
                    break;
                default: break;
            }
        }
        return true;
    }

    // A list needs at least one unit of remaining input per element.
    private static int readSize(ByteReader bitbuf) throws IOException {
        // readInt can return any int, so the count is validated before it is used as a capacity or
        // loop bound.
        final int size = ByteCodec.readInt(bitbuf);
        // The count is compared with available() before any list is allocated. A corrupt count
        // such as 2,000,000 with 50 units left throws instead of creating a huge list, and so does
        // a negative count. A count equal to available(), for example 50 with 50 units left, is
        // still accepted.
        if (size < 0 || size > bitbuf.available()) {
            throw new IOException("Invalid list size: " + size);
        }
        return size;
    }

    private static int capacity(int l, ByteReader buffer) throws IOException {
        // Caps the initial collection size at the bytes still available, and at 0 for negative
        // counts. For example, l = 1000000 with 64 bytes left gives 64, and l = -5 gives 0. This
        // only sizes the collection; the loops still run l times.
        return Math.max(0, (int) Math.min(l, buffer.available()));
    }

    // Each field is preceded by a marker byte 42; reading stops at the first missing marker.
    protected void readLegacy(ByteReader buffer, boolean onlyThisValue) throws IOException {

        // With onlyThisValue set, the first marker is not checked and the timestamp is read
        // directly. Later fields still need their own markers.
        if (onlyThisValue || (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42)) {
            this.timestamp = ByteCodec.readLong(buffer);

            // Fields are positional, so each one is tried only if every earlier one was present.
            // If the buffer runs out or a marker differs from 42, that field and all later ones
            // keep their current values. The int read as a marker is consumed either way.
            if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                // Each object field is replaced with a fresh instance before merging, so values
                // from an earlier read are never mixed into the new data.
                this.header = new Header();
                this.header.readLegacy(buffer, false);

                if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                    this.economy = new PrivateUserInfo();
                    this.economy.readLegacy(buffer, false);

                    if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                        this.data = new AccountSnapshot();
                        this.data.readLegacy(buffer, false);

                        if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                            this.battle = new BattleData();
                            this.battle.readLegacy(buffer, false);

                            // The value must still be consumed so that the fields after it are
                            // read from the right position.
                            if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                // read and discarded
                                ByteCodec.readLong(buffer);

                                if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                    this.paused = ByteCodec.readBoolean(buffer);

                                    if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                        this.dirty = ByteCodec.readBoolean(buffer);

                                        // ClientFlags is parsed only to advance past it in the
                                        // stream.
                                        if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                            // read and discarded
                                            new ClientFlags().readLegacy(buffer, false);

                                            if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                // A negative or zero count reads no entries and
                                                // leaves an empty map.
                                                int l = ByteCodec.readInt(buffer);
                                                this.boosters = new HashMap<String, UnitStatus>(capacity(l, buffer));

                                                for (int i1 = 0; i1 < l; i1++) {
                                                    String keyVal = ByteCodec.readString(buffer);
                                                    int valVal = ByteCodec.readInt(buffer);
                                                    // An ordinal that is negative or past the end of
                                                    // UnitStatus.getValues() becomes UnitStatus.ACTIVE
                                                    // instead of failing. For example, 9 with five
                                                    // values gives ACTIVE.
                                                    UnitStatus val = (valVal >= 0) && (valVal < UnitStatus.getValues().length)
                                                        ? UnitStatus.getValues()[valVal]
                                                        : UnitStatus.ACTIVE;
                                                    // A repeated key overwrites the earlier entry, so
                                                    // the map can hold fewer than l entries.
                                                    this.boosters.put(keyVal, val);
                                                }

                                                if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                    l = ByteCodec.readInt(buffer);
                                                    this.entries = new ArrayList<CityData>(capacity(l, buffer));

                                                    // List entries keep the order in which they appear
                                                    // in the stream.
                                                    for (int i1 = 0; i1 < l; i1++) {
                                                        CityData city = new CityData();
                                                        city.readLegacy(buffer, false);
                                                        this.entries.add(city);
                                                    }

                                                    if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                        this.count = ByteCodec.readInt(buffer);

                                                        if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                            this.lastSyncTime = ByteCodec.readLong(buffer);

                                                            if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                                this.endTime = ByteCodec.readLong(buffer);

                                                                if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                                    this.seed = ByteCodec.readLong(buffer);

                                                                    if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                                        this.name = ByteCodec.readString(buffer);

                                                                        if (buffer.available() != 0
                                                                            && ByteCodec.readInt(buffer) == 42) {
                                                                            l = ByteCodec.readInt(buffer);
                                                                            this.counters = new HashMap<String, Integer>(capacity(l, buffer));

                                                                            for (int i1 = 0; i1 < l; i1++) {
                                                                                String keyVal = ByteCodec.readString(buffer);
                                                                                // Like the other map values, the value is read even
                                                                                // when the key repeats, so the stream position stays
                                                                                // in step.
                                                                                Integer valVal = ByteCodec.readInt(buffer);
                                                                                this.counters.put(keyVal, valVal);
                                                                            }

                                                                            if (buffer.available() != 0
                                                                                && ByteCodec.readInt(buffer) == 42) {
                                                                                this.buildings = new AttackResults();
                                                                                this.buildings.readLegacy(buffer, false);

                                                                                if (buffer.available() != 0
                                                                                    && ByteCodec.readInt(buffer) == 42) {
                                                                                    this.config = new Config();
                                                                                    this.config.readLegacy(buffer, false);

                                                                                    if (buffer.available() != 0
                                                                                        && ByteCodec.readInt(buffer) == 42) {
                                                                                        l = ByteCodec.readInt(buffer);
                                                                                        this.properties = new HashMap<String, String>(
                                                                                            capacity(l, buffer));

                                                                                        for (int i1 = 0; i1 < l; i1++) {
                                                                                            String keyVal = ByteCodec.readString(buffer);
                                                                                            String valVal = ByteCodec.readString(buffer);
                                                                                            this.properties.put(keyVal,
                                                                                                valVal);
                                                                                        }

                                                                                        if (buffer.available() != 0
                                                                                            && ByteCodec.readInt(buffer) == 42) {
                                                                                            // This map and the two constant maps after it are
                                                                                            // rebuilt as HashMaps sized from the count.
                                                                                            l = ByteCodec.readInt(buffer);
                                                                                            this.labels = new HashMap<ResourceType, String>(
                                                                                                capacity(l, buffer));

                                                                                            for (int i1 = 0; i1 < l; i1++) {
                                                                                                int valVal = ByteCodec.readInt(buffer);
                                                                                                // An out-of-range key ordinal becomes
                                                                                                // ResourceType.BAD_CONSTANT. Because it is a map
                                                                                                // key, several unknown entries collapse into one,
                                                                                                // and the last value read wins.
                                                                                                ResourceType keyVal = (valVal >= 0)
                                                                                                    && (valVal < ResourceType
                                                                                                        .getValues().length)
                                                                                                            ? ResourceType
                                                                                                                .getValues()[valVal]
                                                                                                            : ResourceType.BAD_CONSTANT;
                                                                                                String valVal2 = ByteCodec.readString(buffer);
                                                                                                this.labels.put(keyVal,
                                                                                                    valVal2);
                                                                                            }

                                                                                            if (buffer.available() != 0
                                                                                                && ByteCodec.readInt(buffer) == 42) {
                                                                                                this.cities = new CityList();
                                                                                                this.cities.readLegacy(buffer,
                                                                                                    false);

                                                                                                // ConstantSet is parsed only to skip its bytes,
                                                                                                // keeping the intConstants that follow aligned.
                                                                                                if (buffer.available() != 0
                                                                                                    && ByteCodec.readInt(buffer) == 42) {
                                                                                                    // read and discarded
                                                                                                    new ConstantSet().readLegacy(buffer,
                                                                                                        false);

                                                                                                    if (buffer
                                                                                                        .available() != 0
                                                                                                        && ByteCodec.readInt(buffer) == 42) {
                                                                                                        l = ByteCodec.readInt(buffer);
                                                                                                        this.intConstants = new HashMap<ResourceType, Integer>(
                                                                                                            capacity(l, buffer));

                                                                                                        for (int i1 = 0; i1 < l; i1++) {
                                                                                                            int valVal = ByteCodec.readInt(buffer);
                                                                                                            // Unknown ordinals map to ResourceType.BAD_CONSTANT.
                                                                                                            // The int value is still read, so the stream stays
                                                                                                            // aligned.
                                                                                                            ResourceType keyVal = (valVal >= 0)
                                                                                                                && (valVal < ResourceType
                                                                                                                    .getValues().length)
                                                                                                                        ? ResourceType
                                                                                                                            .getValues()[valVal]
                                                                                                                        : ResourceType.BAD_CONSTANT;
                                                                                                            Integer valVal3 = ByteCodec.readInt(buffer);
                                                                                                            this.intConstants
                                                                                                                .put(keyVal,
                                                                                                                    valVal3);
                                                                                                        }

                                                                                                        if (buffer
                                                                                                            .available() != 0
                                                                                                            && ByteCodec.readInt(buffer) == 42) {
                                                                                                            l = ByteCodec.readInt(buffer);
                                                                                                            this.floatConstants = new HashMap<ResourceType, Float>(
                                                                                                                capacity(l, buffer));

                                                                                                            for (int i1 = 0; i1 < l; i1++) {
                                                                                                                int valVal = ByteCodec.readInt(buffer);
                                                                                                                // As with intConstants, unknown ordinals collapse
                                                                                                                // onto ResourceType.BAD_CONSTANT, and the float is
                                                                                                                // still consumed.
                                                                                                                ResourceType keyVal = (valVal >= 0)
                                                                                                                    && (valVal < ResourceType
                                                                                                                        .getValues().length)
                                                                                                                            ? ResourceType
                                                                                                                                .getValues()[valVal]
                                                                                                                            : ResourceType.BAD_CONSTANT;
                                                                                                                Float valVal4 = ByteCodec.readFloat(buffer);
                                                                                                                this.floatConstants
                                                                                                                    .put(keyVal,
                                                                                                                        valVal4);
                                                                                                            }

                                                                                                            if (buffer
                                                                                                                .available() != 0
                                                                                                                && ByteCodec.readInt(buffer) == 42) {
                                                                                                                l = ByteCodec.readInt(buffer);
                                                                                                                this.events = new ArrayList<com.prirevik.titanempires2.save.GameEvent>(
                                                                                                                    capacity(l, buffer));

                                                                                                                // Each event is read fully by its own readLegacy
                                                                                                                // before the next one starts. A short buffer inside
                                                                                                                // one event affects only what that call reads.
                                                                                                                for (int i1 = 0; i1 < l; i1++) {
                                                                                                                    com.prirevik.titanempires2.save.GameEvent event = new com.prirevik.titanempires2.save.GameEvent();
                                                                                                                    event.readLegacy(buffer, false);
                                                                                                                    this.events
                                                                                                                        .add(event);
                                                                                                                }

                                                                                                                if (buffer
                                                                                                                    .available() != 0
                                                                                                                    && ByteCodec.readInt(buffer) == 42) {
                                                                                                                    l = ByteCodec.readInt(buffer);
                                                                                                                    this.cooldowns = new HashMap<CooldownType, Long>(
                                                                                                                        capacity(l, buffer));

                                                                                                                    for (int i1 = 0; i1 < l; i1++) {
                                                                                                                        int valVal = ByteCodec.readInt(buffer);
                                                                                                                        // Unknown cooldown ordinals fall back to
                                                                                                                        // CooldownType.DEFAULT. Several of them share that
                                                                                                                        // one key, and the last value read wins.
                                                                                                                        CooldownType keyVal = (valVal >= 0)
                                                                                                                            && (valVal < CooldownType
                                                                                                                                .getValues().length)
                                                                                                                                    ? CooldownType
                                                                                                                                        .getValues()[valVal]
                                                                                                                                    : CooldownType.DEFAULT;
                                                                                                                        Long valVal5 = ByteCodec.readLong(buffer);
                                                                                                                        this.cooldowns
                                                                                                                            .put(keyVal,
                                                                                                                                valVal5);
                                                                                                                    }

                                                                                                                    if (buffer
                                                                                                                        .available() != 0
                                                                                                                        && ByteCodec.readInt(buffer) == 42) {
                                                                                                                        this.achievements = new Achievements2();
                                                                                                                        this.achievements
                                                                                                                            .readLegacy(buffer,
                                                                                                                                false);

                                                                                                                        // This is the last field. Any bytes after it are
                                                                                                                        // left unread in the buffer.
                                                                                                                        if (buffer
                                                                                                                            .available() != 0
                                                                                                                            && ByteCodec.readInt(buffer) == 42) {
                                                                                                                            this.battleLogs = new BattleLogs();
                                                                                                                            this.battleLogs
                                                                                                                                .readLegacy(buffer,
                                                                                                                                    false);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Writes every field in a fixed order, and the value 42 is written before each one, including
     * the first. A reader must consume the 42s and fields in exactly this sequence, so adding,
     * removing or reordering a line here shifts every later field. Every object, collection and
     * boxed field must be non-null, or write throws partway through the output.
     */
    @Override
    public void writeLegacy(ByteWriter output) throws IOException {
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.timestamp);
        ByteCodec.write(output, 42);
        this.header.writeLegacy(output);
        ByteCodec.write(output, 42);
        this.economy.writeLegacy(output);
        ByteCodec.write(output, 42);
        this.data.writeLegacy(output);
        ByteCodec.write(output, 42);
        this.battle.writeLegacy(output);
        ByteCodec.write(output, 42);
        // A constant 0L fills this slot and no field backs it. Dropping the line would move every
        // later field up by one value.
        ByteCodec.write(output, Long.valueOf(0L));
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.paused);
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.dirty);
        ByteCodec.write(output, 42);
        // placeholder for a field that is always written empty
        new ClientFlags().writeLegacy(output);
        ByteCodec.write(output, 42);

        // Each map is written as its size and then that many key/value pairs. An empty map writes
        // only a size of 0. Values are written by ordinal, so reordering the UnitStatus constants
        // changes what existing data means. A null value throws NullPointerException here.
        ByteCodec.write(output, this.boosters.size());
        // HashMap iteration order is unspecified, so two maps with the same contents can produce
        // their pairs in different orders.
        for (Map.Entry<String, UnitStatus> e: this.boosters.entrySet()) {
            ByteCodec.write(output, e.getKey());
            ByteCodec.write(output, e.getValue().ordinal());
        }
        ByteCodec.write(output, 42);

        // The list size is written first, then each city in list order. A null element throws
        // NullPointerException.
        ByteCodec.write(output, this.entries.size());
        for (CityData d: this.entries) { d.writeLegacy(output); }
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.count);
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.lastSyncTime);
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.endTime);
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.seed);
        ByteCodec.write(output, 42);
        ByteCodec.write(output, this.name);
        ByteCodec.write(output, 42);

        ByteCodec.write(output, this.counters.size());
        for (Map.Entry<String, Integer> e: this.counters.entrySet()) {
            ByteCodec.write(output, e.getKey());
            ByteCodec.write(output, e.getValue());
        }
        ByteCodec.write(output, 42);
        this.buildings.writeLegacy(output);
        ByteCodec.write(output, 42);
        this.config.writeLegacy(output);
        ByteCodec.write(output, 42);

        ByteCodec.write(output, this.properties.size());
        for (Map.Entry<String, String> e: this.properties.entrySet()) {
            ByteCodec.write(output, e.getKey());
            ByteCodec.write(output, e.getValue());
        }
        ByteCodec.write(output, 42);

        // EnumMap always iterates in key ordinal order, so this output is deterministic for the
        // same contents. Keys are written as ordinals, so ResourceType constants must keep their
        // order.
        ByteCodec.write(output, this.labels.size());
        for (Map.Entry<ResourceType, String> e: this.labels.entrySet()) {
            ByteCodec.write(output, e.getKey().ordinal());
            ByteCodec.write(output, e.getValue());
        }
        ByteCodec.write(output, 42);
        this.cities.writeLegacy(output);
        ByteCodec.write(output, 42);
        // A new ConstantSet is built on every call, so this slot never carries any state from this
        // object.
        new ConstantSet().writeLegacy(output);
        ByteCodec.write(output, 42);

        ByteCodec.write(output, this.intConstants.size());
        for (Map.Entry<ResourceType, Integer> e: this.intConstants.entrySet()) {
            ByteCodec.write(output, e.getKey().ordinal());
            ByteCodec.write(output, e.getValue());
        }
        ByteCodec.write(output, 42);

        ByteCodec.write(output, this.floatConstants.size());
        for (Map.Entry<ResourceType, Float> e: this.floatConstants.entrySet()) {
            ByteCodec.write(output, e.getKey().ordinal());
            ByteCodec.write(output, e.getValue());
        }
        ByteCodec.write(output, 42);

        ByteCodec.write(output, this.events.size());
        for (GameEvent d: this.events) { d.writeLegacy(output); }
        ByteCodec.write(output, 42);

        // Cooldown keys are written as CooldownType ordinals, in ordinal order.
        ByteCodec.write(output, this.cooldowns.size());
        for (Map.Entry<CooldownType, Long> e: this.cooldowns.entrySet()) {
            ByteCodec.write(output, e.getKey().ordinal());
            ByteCodec.write(output, e.getValue());
        }
        ByteCodec.write(output, 42);
        this.achievements.writeLegacy(output);
        ByteCodec.write(output, 42);
        this.battleLogs.writeLegacy(output);
    }

    /**
     * The labels here differ from the field names. For example, paused is shown as
     * justUnlockedBooster and seed as topDiamondKingdomDivision.
     */
    @Override
    public String toString() {
    	return "BootData [" +
    			"serverTime=" + timestamp +
    			", userInfo=" + header +
    			", privateUserInfo=" + economy +
    			", userExtra=" + data +
    			", kingdomInfo=" + battle +
    			", justUnlockedBooster=" + paused +
    			", updateAvailable=" + dirty +
    			", boosters=" + boosters +
    			", cities=" + entries +
    			", season=" + count +
    			", seasonResetTime=" + lastSyncTime +
    			", leagueResetTime=" + endTime +
    			", topDiamondKingdomDivision=" + seed +
    			", loginEvent=" + name +
    			", titanDustCosts=" + counters +
    			", lastAttackResults=" + buildings +
    			", events=" + config +
    			", statData=" + properties +
    			", constants=" + labels +
    			", sales=" + cities +
    			", intConstants=" + intConstants +
    			", floatConstants=" + floatConstants +
    			", unclaimedSeasonRewards=" + events +
    			", sessionSyncSeeds=" + cooldowns +
    			", riggedTreasureRewards=" + achievements +
    			", battleLogs=" + battleLogs +
    			"]";
    }

}
