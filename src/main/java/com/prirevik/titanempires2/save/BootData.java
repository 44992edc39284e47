package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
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
                                        Tile2 tile = new Tile2();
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
                                                    tile.position = new Position();
                                                }
                                            }
                                            if (f.available() != 0) {
                                                switch (nextField(16, f)) {
                                                    case READ:
                                                        for (CityData city : entries) {
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
                                                                // Slot columns walk city, then tile, then slot. A
                                                                // tile whose slot list is empty contributes no
                                                                // value, so the column length equals the total slot
                                                                // count across all tiles of all cities.
                                                                for (Slot slot : tile.slots) {
                                                                    int ordinal = ByteCodec.readInt(f);
                                                                    // An out-of-range ordinal becomes UnitType.DEFAULT.
                                                                    // The building-state and constant-set unit types
                                                                    // below use the same fallback.
                                                                    slot.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                                        for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
                                                                tile.state.research = new EnumMap<>(ResearchType.class);
                                                                sizes.add(ByteCodec.readInt(f));
                                                            }
                                                        }
                                                        List<List<ResearchType>> keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (CityData city : entries) {
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                                            for (Tile2 tile : city.tiles) {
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
                                this.header.player = new PlayerInfo();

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
                                            this.header.player.returnLevel = ByteCodec.readInt(reader);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.clanId = ByteCodec.readLong(reader);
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
                                            this.header.player.clanRole = (peek2 >= 0 && peek2 < Role.cachedValues().length ? Role.cachedValues()[peek2] : Role.MEMBER);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.avatarId = ByteCodec.readLong(reader);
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
                                            this.header.player.avatarRank = (peek3 >= 0 && peek3 < Rank.cachedValues().length ? Rank.cachedValues()[peek3] : Rank.RANK);
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case RETURN: return false;
                                        case READ:
                                            this.header.player.avatarLevel = ByteCodec.readInt(reader);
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
                                            battle.stats.name = ByteCodec.readString(in);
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
                                                        battle.stats.combatant.head = ByteCodec.readInt(in);
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.feet = ByteCodec.readInt(in);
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
                                                        battle.stats.combatant.mainHand = (ordinalPrimaryCategory >= 0 && ordinalPrimaryCategory < Category.cachedValues().length) ? Category.cachedValues()[ordinalPrimaryCategory] : Category.DEFAULT;
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        int ordinalSecondaryCategory = ByteCodec.readInt(in);
                                                        battle.stats.combatant.offHand = (ordinalSecondaryCategory >= 0 && ordinalSecondaryCategory < Category.cachedValues().length) ? Category.cachedValues()[ordinalSecondaryCategory] : Category.DEFAULT;
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.battleArtifactId = ByteCodec.readInt(in);
                                                        break;
                                                    case RETURN: return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.nextField(16, in)) {
                                                    case READ:
                                                        battle.stats.combatant.artifactLevel = ByteCodec.readInt(in);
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
                                battle.visibility = (ordinalVisibility >= 0 && ordinalVisibility < Visibility.cachedValues().length) ? Visibility.cachedValues()[ordinalVisibility] : Visibility.PRIVATE;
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
                                battle.currency = (ordinalCurrency >= 0 && ordinalCurrency < Currency.cachedValues().length) ? Currency.cachedValues()[ordinalCurrency] : Currency.COPPER;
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
                                                    ResourceType2 ordinalval = (actualResources_ordinalval >= 0 && actualResources_ordinalval < ResourceType2.cachedValues().length) ? ResourceType2.cachedValues()[actualResources_ordinalval] : ResourceType2.GOLD;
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
                                                            // An unknown unit ordinal becomes UnitType.DEFAULT.
                                                            guild.slot.unitType = (unitType >= 0 && unitType < UnitType.cachedValues().length) ? UnitType.cachedValues()[unitType] : UnitType.DEFAULT;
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
                                // block. The two endGroup calls further down close them in reverse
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
                                // Closes the events block; the config block's endGroup follows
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
                    // outer endGroup follows it.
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

    private static int capacity(int count, ByteReader buffer) throws IOException {
        // Caps the initial collection size at the bytes still available, and at 0 for negative
        // counts. For example, count = 1000000 with 64 bytes left gives 64, and count = -5 gives 0.
        // This only sizes the collection; the loops still run count times.
        return Math.max(0, Math.min(count, buffer.available()));
    }

    // Each field is preceded by a marker byte 42; reading stops at the first missing marker.
    protected void readLegacy(ByteReader buffer, boolean markerConsumed) throws IOException {

        // With markerConsumed set, the first marker is not checked and the timestamp is read
        // directly. Later fields still need their own markers.
        if (markerConsumed || (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42)) {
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
                                                int size = ByteCodec.readInt(buffer);
                                                this.boosters = new HashMap<String, UnitStatus>(capacity(size, buffer));

                                                for (int i = 0; i < size; i++) {
                                                    String keyVal = ByteCodec.readString(buffer);
                                                    int valVal = ByteCodec.readInt(buffer);
                                                    // An ordinal that is negative or past the end of
                                                    // UnitStatus.cachedValues() becomes UnitStatus.ACTIVE
                                                    // instead of failing. For example, 9 with five
                                                    // values gives ACTIVE.
                                                    UnitStatus val = (valVal >= 0) && (valVal < UnitStatus.cachedValues().length)
                                                        ? UnitStatus.cachedValues()[valVal]
                                                        : UnitStatus.ACTIVE;
                                                    // A repeated key overwrites the earlier entry, so
                                                    // the map can hold fewer than size entries.
                                                    this.boosters.put(keyVal, val);
                                                }

                                                if (buffer.available() != 0 && ByteCodec.readInt(buffer) == 42) {
                                                    size = ByteCodec.readInt(buffer);
                                                    this.entries = new ArrayList<CityData>(capacity(size, buffer));

                                                    // List entries keep the order in which they appear
                                                    // in the stream.
                                                    for (int i = 0; i < size; i++) {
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
                                                                            size = ByteCodec.readInt(buffer);
                                                                            this.counters = new HashMap<String, Integer>(capacity(size, buffer));

                                                                            for (int i = 0; i < size; i++) {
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
                                                                                        size = ByteCodec.readInt(buffer);
                                                                                        this.properties = new HashMap<String, String>(
                                                                                            capacity(size, buffer));

                                                                                        for (int i = 0; i < size; i++) {
                                                                                            String keyVal = ByteCodec.readString(buffer);
                                                                                            String valVal = ByteCodec.readString(buffer);
                                                                                            this.properties.put(keyVal,
                                                                                                valVal);
                                                                                        }

                                                                                        if (buffer.available() != 0
                                                                                            && ByteCodec.readInt(buffer) == 42) {
                                                                                            // This map and the two constant maps after it are
                                                                                            // rebuilt as HashMaps sized from the count.
                                                                                            size = ByteCodec.readInt(buffer);
                                                                                            this.labels = new HashMap<ResourceType, String>(
                                                                                                capacity(size, buffer));

                                                                                            for (int i = 0; i < size; i++) {
                                                                                                int keyOrdinal = ByteCodec.readInt(buffer);
                                                                                                // An out-of-range key ordinal becomes
                                                                                                // ResourceType.BAD_CONSTANT. Because it is a map
                                                                                                // key, several unknown entries collapse into one,
                                                                                                // and the last value read wins.
                                                                                                ResourceType keyVal = (keyOrdinal >= 0)
                                                                                                    && (keyOrdinal < ResourceType
                                                                                                        .cachedValues().length)
                                                                                                            ? ResourceType
                                                                                                                .cachedValues()[keyOrdinal]
                                                                                                            : ResourceType.BAD_CONSTANT;
                                                                                                String valVal = ByteCodec.readString(buffer);
                                                                                                this.labels.put(keyVal,
                                                                                                    valVal);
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
                                                                                                        size = ByteCodec.readInt(buffer);
                                                                                                        this.intConstants = new HashMap<ResourceType, Integer>(
                                                                                                            capacity(size, buffer));

                                                                                                        for (int i = 0; i < size; i++) {
                                                                                                            int keyOrdinal = ByteCodec.readInt(buffer);
                                                                                                            // Unknown ordinals map to ResourceType.BAD_CONSTANT.
                                                                                                            // The int value is still read, so the stream stays
                                                                                                            // aligned.
                                                                                                            ResourceType keyVal = (keyOrdinal >= 0)
                                                                                                                && (keyOrdinal < ResourceType
                                                                                                                    .cachedValues().length)
                                                                                                                        ? ResourceType
                                                                                                                            .cachedValues()[keyOrdinal]
                                                                                                                        : ResourceType.BAD_CONSTANT;
                                                                                                            Integer valVal = ByteCodec.readInt(buffer);
                                                                                                            this.intConstants
                                                                                                                .put(keyVal,
                                                                                                                    valVal);
                                                                                                        }

                                                                                                        if (buffer
                                                                                                            .available() != 0
                                                                                                            && ByteCodec.readInt(buffer) == 42) {
                                                                                                            size = ByteCodec.readInt(buffer);
                                                                                                            this.floatConstants = new HashMap<ResourceType, Float>(
                                                                                                                capacity(size, buffer));

                                                                                                            for (int i = 0; i < size; i++) {
                                                                                                                int keyOrdinal = ByteCodec.readInt(buffer);
                                                                                                                // As with intConstants, unknown ordinals collapse
                                                                                                                // onto ResourceType.BAD_CONSTANT, and the float is
                                                                                                                // still consumed.
                                                                                                                ResourceType keyVal = (keyOrdinal >= 0)
                                                                                                                    && (keyOrdinal < ResourceType
                                                                                                                        .cachedValues().length)
                                                                                                                            ? ResourceType
                                                                                                                                .cachedValues()[keyOrdinal]
                                                                                                                            : ResourceType.BAD_CONSTANT;
                                                                                                                Float valVal = ByteCodec.readFloat(buffer);
                                                                                                                this.floatConstants
                                                                                                                    .put(keyVal,
                                                                                                                        valVal);
                                                                                                            }

                                                                                                            if (buffer
                                                                                                                .available() != 0
                                                                                                                && ByteCodec.readInt(buffer) == 42) {
                                                                                                                size = ByteCodec.readInt(buffer);
                                                                                                                this.events = new ArrayList<com.prirevik.titanempires2.save.GameEvent>(
                                                                                                                    capacity(size, buffer));

                                                                                                                // Each event is read fully by its own readLegacy
                                                                                                                // before the next one starts. A short buffer inside
                                                                                                                // one event affects only what that call reads.
                                                                                                                for (int i = 0; i < size; i++) {
                                                                                                                    com.prirevik.titanempires2.save.GameEvent event = new com.prirevik.titanempires2.save.GameEvent();
                                                                                                                    event.readLegacy(buffer, false);
                                                                                                                    this.events
                                                                                                                        .add(event);
                                                                                                                }

                                                                                                                if (buffer
                                                                                                                    .available() != 0
                                                                                                                    && ByteCodec.readInt(buffer) == 42) {
                                                                                                                    size = ByteCodec.readInt(buffer);
                                                                                                                    this.cooldowns = new HashMap<CooldownType, Long>(
                                                                                                                        capacity(size, buffer));

                                                                                                                    for (int i = 0; i < size; i++) {
                                                                                                                        int keyOrdinal = ByteCodec.readInt(buffer);
                                                                                                                        // Unknown cooldown ordinals fall back to
                                                                                                                        // CooldownType.DEFAULT. Several of them share that
                                                                                                                        // one key, and the last value read wins.
                                                                                                                        CooldownType keyVal = (keyOrdinal >= 0)
                                                                                                                            && (keyOrdinal < CooldownType
                                                                                                                                .cachedValues().length)
                                                                                                                                    ? CooldownType
                                                                                                                                        .cachedValues()[keyOrdinal]
                                                                                                                                    : CooldownType.DEFAULT;
                                                                                                                        Long valVal = ByteCodec.readLong(buffer);
                                                                                                                        this.cooldowns
                                                                                                                            .put(keyVal,
                                                                                                                                valVal);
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


    /**
     * Boxed fields are given initial values so readers of this message never see null for a field
     * the stream did not carry.
     */
    /**
     * Created with capacity 0, so an empty list costs no backing array until something is added.
     */
    /**
     * An EnumMap needs non-null ResourceType keys; entries can only be added with keys from that enum.
     */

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
                    // The whole snapshot is one nested object. This beginGroup pairs with the
                    // endGroup just before the outer break.
                    byteReader.beginGroup();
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
                                    data.nameCounts = new HashMap<>(0);
                                    // A negative count makes every loop below run zero times,
                                    // giving an empty map without error.
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    // Keys, values and pairing all use this one count; the stream
                                    // carries no separate value length.
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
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
                                        ((Map) data.nameCounts).put(keys.get(i), values.get(i));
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
                                    data.idCounts = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        // Keys are read as longs and boxed. Equal values from the
                                        // stream map to one HashMap entry.
                                        Long key = ByteCodec.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.idCounts).put(keys.get(i), values.get(i));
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
                                    // Same layout as nameCounts: count, String keys, then int
                                    // values, replacing any previous map.
                                    data.tagCounts = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.tagCounts).put(keys.get(i), values.get(i));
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
                                    Long.valueOf(ByteCodec.readLong(byteReader));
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
                                data.createdDate = new Date(ByteCodec.readLong(byteReader));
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
                                    // EnumMap keyed by AchievementType, so every key must be a
                                    // non-null enum constant. The out-of-range fallback below
                                    // guarantees that.
                                    data.achievements2 = new EnumMap<>(AchievementType.class);
                                    // This count governs the keys, the number of AchievementProgress
                                    // placeholders and the pairing loop alike.
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        // Ordinals outside AchievementType.cachedValues() become
                                        // AchievementType.DEFAULT. Several bad ordinals collapse into
                                        // that one key, and the last value paired with it wins.
                                        AchievementType achievementType = ordinal < 0 || ordinal >= AchievementType.cachedValues().length
                                                ? AchievementType.DEFAULT : AchievementType.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(achievementType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    // beginGroup comes after the keys and before the value
                                    // columns. Keys are plain ints outside the nested object,
                                    // while AchievementProgress fields are columns inside it, so moving
                                    // this call would misalign both.
                                    byteReader.beginGroup();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    // All placeholders are created before any column is read, so
                                    // each column loop below has one object per key to fill.
                                    for (int i = 0; i < valueCount; i++) {
                                        // Fields whose column is missing keep the AchievementProgress
                                        // constructor values.
                                        AchievementProgress amount = new AchievementProgress();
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
                                                        ((AchievementProgress) iterator.next()).level = ByteCodec.readInt(byteReader);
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
                                                        ((AchievementProgress) iterator.next()).count = ByteCodec.readInt(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The source column uses SlotTag.NONE for ordinals
                                    // outside cachedValues().
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // The cast only views the list; the objects are the
                                                // same placeholders that will be paired into the
                                                // map.
                                                for (AchievementProgress amount : (List<AchievementProgress>) valueLists.get(0)) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    amount.tag = ordinal < 0 || ordinal >= SlotTag.cachedValues().length
                                                            ? SlotTag.NONE : SlotTag.cachedValues()[ordinal];
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // date here is a raw long per value, not a Date as in
                                    // other records.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((AchievementProgress) iterator.next()).endTime = ByteCodec.readLong(byteReader);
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
                                    byteReader.endGroup();
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    // Pairs the i-th key with the i-th AchievementProgress. A duplicate
                                    // key keeps the later object and drops the earlier one.
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.achievements2).put(keys.get(i), values.get(i));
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
                                    Long.valueOf(ByteCodec.readLong(byteReader));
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
                                data.rank = ByteCodec.readInt(byteReader);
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
                                // updatedDate is stored as epoch milliseconds and wrapped in a Date.
                                data.updatedDate = new Date(ByteCodec.readLong(byteReader));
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
                                data.chatSilenceEndTime = ByteCodec.readLong(byteReader);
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
                                data.active = ByteCodec.readBoolean(byteReader);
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
                                // Strings are read whole by ByteCodec. No length appears in this
                                // method.
                                data.displayName = ByteCodec.readString(byteReader);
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
                                data.firstId = ByteCodec.readLong(byteReader);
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
                                data.lastActiveTime = ByteCodec.readLong(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    // boundedCapacity keeps a large count from preallocating more
                                    // slots than bytes remain.
                                    data.friendIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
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
                                data.joinDate = new Date(ByteCodec.readLong(byteReader));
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
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                        Long value = ByteCodec.readLong(byteReader);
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
                    // Units are stored column by column: inside a nested object come the
                    // count, then each field for every unit in turn, then nested lists and
                    // maps. All ids come before all types, and so on.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // Unlike the resource map, the count here sits inside the
                                    // nested object, so beginGroup must precede the count read.
                                    byteReader.beginGroup();
                                    // The count fixes how many UnitEntry objects exist; every
                                    // column below reads exactly one value per unit.
                                    int count = ByteCodec.readInt(byteReader);
                                    // The list is replaced. A count of 0 gives an empty list, and
                                    // every column below reads nothing.
                                    data.units = new ArrayList<>(boundedCapacity(count, byteReader));
                                    // Placeholders are created up front so each column can assign
                                    // into them. A unit keeps constructor defaults for any
                                    // column the stream omits.
                                    for (int i = 0; i < count; i++) {
                                        UnitEntry unit = new UnitEntry();
                                        data.units.add(unit);
                                    }
                                    // The id column holds one long per unit, in list order.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<UnitEntry> iterator = data.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ByteCodec.readLong(byteReader);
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
                                                for (UnitEntry unit : data.units) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    unit.unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length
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
                                                for (UnitEntry unit : data.units) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    unit.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length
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
                                                    Iterator<UnitEntry> iterator = data.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = ByteCodec.readInt(byteReader);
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
                                                    Iterator<UnitEntry> iterator = data.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().timestamp = ByteCodec.readLong(byteReader);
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
                                                    Iterator<UnitEntry> iterator = data.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().count = ByteCodec.readInt(byteReader);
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
                                    // size per unit comes first, then each cost column runs
                                    // over every cost of every unit in unit order. For
                                    // units with 2 and 1 costs, the bonusType column holds
                                    // three ordinals: two for the first unit, one for the
                                    // second.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // The cost sizes and columns live in a nested
                                                // object. This beginGroup pairs with the endGroup
                                                // after the endTime column.
                                                byteReader.beginGroup();
                                                // All sizes are read first, one per unit, before
                                                // any cost column. This is why every unit's
                                                // costs list exists before the columns below walk
                                                // it.
                                                for (UnitEntry unit : data.units) {
                                                    int size = ByteCodec.readInt(byteReader);
                                                    // Each unit's cost list is replaced. A size of 0
                                                    // gives an empty list, and the columns below read
                                                    // nothing for that unit.
                                                    unit.costs = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        Cost cost = new Cost();
                                                        unit.costs.add(cost);
                                                    }
                                                }
                                                // If this column is absent, every cost keeps the
                                                // bonusType set by the Cost constructor.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                // The bonusType column walks units, then each
                                                                // unit's costs, reading one ordinal per cost.
                                                                // The total read equals the sum of all cost sizes.
                                                                Iterator<UnitEntry> iterator = data.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    for (Cost cost : iterator.next().costs) {
                                                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                                // unit-then-cost order as bonusType. Both must
                                                // stay in this traversal order to match the stream.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (UnitEntry unit : data.units) {
                                                                Iterator<Cost> iterator = unit.costs.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().value = ByteCodec.readInt(byteReader);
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
                                                            for (UnitEntry unit : data.units) {
                                                                Iterator<Cost> iterator = unit.costs.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = ByteCodec.readInt(byteReader);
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
                                                            for (UnitEntry unit : data.units) {
                                                                Iterator<Cost> iterator = unit.costs.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().endTime = ByteCodec.readLong(byteReader);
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
                                                byteReader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Items per unit use the same nested layout as costs:
                                    // within their own object, one size per unit, then each
                                    // item column over all items of all units.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // Pairs with the endGroup after the item rarity
                                                // column. The per-unit sizes are inside this
                                                // object.
                                                byteReader.beginGroup();
                                                for (UnitEntry unit : data.units) {
                                                    int size = ByteCodec.readInt(byteReader);
                                                    unit.items = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        Item item = new Item();
                                                        unit.items.add(item);
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitEntry> iterator = data.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    // One ordinal per item, walking units and then
                                                                    // their items. Out-of-range values become
                                                                    // ItemType.DEFAULT.
                                                                    for (Item item : iterator.next().items) {
                                                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                                            for (UnitEntry unit : data.units) {
                                                                Iterator<Item> iterator = unit.items.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().quantity = ByteCodec.readInt(byteReader);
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
                                                            for (UnitEntry unit : data.units) {
                                                                Iterator<Item> iterator = unit.items.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().itemId = ByteCodec.readLong(byteReader);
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
                                                            for (UnitEntry unit : data.units) {
                                                                Iterator<Item> iterator = unit.items.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = ByteCodec.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // The rarity column walks units and items in the
                                                // same order as the type column above it.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitEntry> iterator = data.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    for (Item item : iterator.next().items) {
                                                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                                // follows belongs to the unit object, not to the
                                                // items.
                                                byteReader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Per-unit research maps use three passes rather than
                                    // key-value pairs: one size per unit, then every
                                    // unit's keys, then every unit's values. For two
                                    // units of sizes 1 and 2 the stream holds s0 s1, k0, k1
                                    // k2, v0, v1 v2, and the third loop pairs them back by
                                    // unit.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    // sizes is filled in data.units order. The key,
                                                    // value and pairing loops index it by position, so
                                                    // they must iterate data.units the same way.
                                                    List sizes = new ArrayList<>();
                                                    Iterator<UnitEntry> iterator = data.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        // The map is replaced for every unit even when
                                                        // its size is zero. No unit keeps research from
                                                        // its constructor default once this column is
                                                        // present.
                                                        iterator.next().researchLevels = new EnumMap<>(ResearchType.class);
                                                        sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                                    }
                                                    List keyLists = new ArrayList<>();
                                                    // keyIndex advances once per unit, including
                                                    // units with no entries, so keyLists, valueLists
                                                    // and sizes always share one index per unit.
                                                    int keyIndex = 0;
                                                    for (UnitEntry unit : data.units) {
                                                        keyLists.add(new ArrayList());
                                                        // Keys and values for a unit are read with the
                                                        // same size. The stream carries no separate value
                                                        // count.
                                                        int size = (Integer) sizes.get(keyIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            int ordinal = ByteCodec.readInt(byteReader);
                                                            ResearchType researchType = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE
                                                                    : ResearchType.cachedValues()[ordinal];
                                                            ((List) keyLists.get(keyIndex)).add(researchType);
                                                        }
                                                        keyIndex++;
                                                    }
                                                    // The value pass must come after every unit's
                                                    // keys have been read, because the stream stores all
                                                    // keys before any value.
                                                    List valueLists = new ArrayList<>();
                                                    int valueIndex = 0;
                                                    for (UnitEntry unit : data.units) {
                                                        valueLists.add(new ArrayList());
                                                        int size = (Integer) sizes.get(valueIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            Integer value = ByteCodec.readInt(byteReader);
                                                            ((List) valueLists.get(valueIndex)).add(value);
                                                        }
                                                        valueIndex++;
                                                    }
                                                    // No bytes are read from here on; this loop only
                                                    // joins the buffered keys and values into each
                                                    // unit's map. For equal keys, or out-of-range
                                                    // ordinals that fall back to NONE, the later value
                                                    // wins.
                                                    int entryIndex = 0;
                                                    for (UnitEntry unit : data.units) {
                                                        List keys = (List) keyLists.get(entryIndex);
                                                        List values = (List) valueLists.get(entryIndex);
                                                        int size = (Integer) sizes.get(entryIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            ((Map) unit.researchLevels).put(keys.get(k), values.get(k));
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
                                    // The last unit column: one epoch-millisecond long per
                                    // unit, wrapped in a Date.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<UnitEntry> iterator = data.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().date = new Date(ByteCodec.readLong(byteReader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the unit object opened before the count. Every
                                    // unit column must be read before this line.
                                    byteReader.endGroup();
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
                                data.armyCapacity = ByteCodec.readInt(byteReader);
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
                                    data.resourceCounts = new EnumMap<>(UnitType2.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.resourceCounts).put(keys.get(i), values.get(i));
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
                                    // The count is inside the nested object, so beginGroup must
                                    // come first.
                                    byteReader.beginGroup();
                                    int count = ByteCodec.readInt(byteReader);
                                    // Capacity is bounded by the remaining bytes; the loop still
                                    // creates exactly count items.
                                    data.buildings = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        BuildingEntry item = new BuildingEntry();
                                        data.buildings.add(item);
                                    }
                                    // An item keeps its constructor type if this column is absent.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (BuildingEntry item : data.buildings) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    item.itemType = ordinal < 0 || ordinal >= ItemType.cachedValues().length ? ItemType.DEFAULT : ItemType.cachedValues()[ordinal];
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
                                                    Iterator<BuildingEntry> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().quantity = ByteCodec.readInt(byteReader);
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
                                                    Iterator<BuildingEntry> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().expiry = ByteCodec.readLong(byteReader);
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
                                                    Iterator<BuildingEntry> iterator = data.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().quality = ByteCodec.readInt(byteReader);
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
                                                for (BuildingEntry item : data.buildings) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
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
                                    byteReader.endGroup();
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
                                data.nextId = ByteCodec.readLong(byteReader);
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
                                    data.modeCounts = new EnumMap<>(BuildingType3.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        // The fallback for out-of-range ordinals here is
                                        // BuildingType3.BATTLE, not a DEFAULT constant.
                                        BuildingType3 buildingType = ordinal < 0 || ordinal >= BuildingType3.cachedValues().length ? BuildingType3.BATTLE : BuildingType3.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(buildingType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.modeCounts).put(keys.get(i), values.get(i));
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
                    // unitCounts and itemValues, in that order.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                // Pairs with the endGroup after itemValues. The army's fields are
                                // read inside this object.
                                byteReader.beginGroup();
                                // A fresh ArmyComp replaces any earlier one, so omitted army
                                // fields take constructor defaults.
                                data.settings = new ArmyComp();
                                if (byteReader.available() != 0) {
                                    switch (nextField(16, byteReader)) {
                                        case READ:
                                            {
                                                // A flat list: count, then that many longs.
                                                int count = ByteCodec.readInt(byteReader);
                                                // Capacity comes from boundedCapacity, so a huge or
                                                // negative count cannot force a large or invalid
                                                // allocation.
                                                data.settings.unitIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                                for (int i = 0; i < count; i++) {
                                                    Long value = ByteCodec.readLong(byteReader);
                                                    data.settings.unitIds.add(value);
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
                                                data.settings.unitCounts = new EnumMap<>(UnitType2.class);
                                                sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    UnitType2 unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                                    ((List) keyLists.get(0)).add(unitType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = ByteCodec.readInt(byteReader);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) data.settings.unitCounts).put(keys.get(i), values.get(i));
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
                                                data.settings.itemValues = new EnumMap<>(ItemKind.class);
                                                sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    // Out-of-range ordinals become ItemKind.DEFAULT.
                                                    ItemKind itemKind = ordinal < 0 || ordinal >= ItemKind.cachedValues().length ? ItemKind.DEFAULT : ItemKind.cachedValues()[ordinal];
                                                    ((List) keyLists.get(0)).add(itemKind);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = ByteCodec.readLong(byteReader);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) data.settings.itemValues).put(keys.get(i), values.get(i));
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
                                byteReader.endGroup();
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
                                data.gemCount = ByteCodec.readInt(byteReader);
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
                                data.wins = ByteCodec.readInt(byteReader);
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
                                data.ratioX = ByteCodec.readFloat(byteReader);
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
                                data.ratioY = ByteCodec.readFloat(byteReader);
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
                                data.ratioZ = ByteCodec.readFloat(byteReader);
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
                                data.battlePoints = ByteCodec.readInt(byteReader);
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
                                data.losses = ByteCodec.readInt(byteReader);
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
                                data.draws = ByteCodec.readInt(byteReader);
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
                                // buildEndDate is epoch milliseconds wrapped in a Date.
                                data.buildEndDate = new Date(ByteCodec.readLong(byteReader));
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
                                data.battleShieldEndTime = ByteCodec.readLong(byteReader);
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
                                data.guildId = ByteCodec.readLong(byteReader);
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
                                data.accountId = ByteCodec.readLong(byteReader);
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
                                    data.flagsByName = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        // Values are read one by one with readBoolean after all
                                        // keys.
                                        Boolean value = ByteCodec.readBoolean(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.flagsByName).put(keys.get(i), values.get(i));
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
                                    data.flagsById = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ByteCodec.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Boolean value = ByteCodec.readBoolean(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.flagsById).put(keys.get(i), values.get(i));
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
                                    data.unlockFlags = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ByteCodec.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Boolean value = ByteCodec.readBoolean(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.unlockFlags).put(keys.get(i), values.get(i));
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
                                data.energy = ByteCodec.readInt(byteReader);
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
                                    byteReader.beginGroup();
                                    int count = ByteCodec.readInt(byteReader);
                                    data.activeBuffs = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        BuffEntry task = new BuffEntry();
                                        data.activeBuffs.add(task);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (BuffEntry task : data.activeBuffs) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    task.state = ordinal < 0 || ordinal >= QueueState.cachedValues().length ? QueueState.IDLE : QueueState.cachedValues()[ordinal];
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
                                                    Iterator<BuffEntry> iterator = data.activeBuffs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().startTime = ByteCodec.readLong(byteReader);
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
                                                    Iterator<BuffEntry> iterator = data.activeBuffs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().endTime = ByteCodec.readLong(byteReader);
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
                                                    Iterator<BuffEntry> iterator = data.activeBuffs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().lastTick = ByteCodec.readLong(byteReader);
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
                                                    Iterator<BuffEntry> iterator = data.activeBuffs.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().nextTick = ByteCodec.readLong(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    byteReader.endGroup();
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
                                data.cityIndex = ByteCodec.readLong(byteReader);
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
                                    Integer.valueOf(ByteCodec.readInt(byteReader));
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
                                    Integer.valueOf(ByteCodec.readInt(byteReader));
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
                                    Long.valueOf(ByteCodec.readLong(byteReader));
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
                                new Date(ByteCodec.readLong(byteReader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Last skipped int in this run; endTime follows directly.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ByteCodec.readInt(byteReader));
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
                                data.endTime = ByteCodec.readLong(byteReader);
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
                                data.premium = ByteCodec.readBoolean(byteReader);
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
                                data.guildId2 = ByteCodec.readLong(byteReader);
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
                                data.dailyCount = ByteCodec.readInt(byteReader);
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
                                data.bonusCount = ByteCodec.readInt(byteReader);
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
                                data.stars = ByteCodec.readInt(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    // Capacity is bounded as for stored lists, so a large count in
                                    // a skipped slot cannot preallocate much either.
                                    List terrains = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                data.chainId = ByteCodec.readLong(byteReader);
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
                                data.dailyDefenseWinCount = ByteCodec.readInt(byteReader);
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
                                    // The count lies inside the object, so beginGroup precedes
                                    // it.
                                    byteReader.beginGroup();
                                    int count = ByteCodec.readInt(byteReader);
                                    data.armies = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        ArmyEntry act = new ArmyEntry();
                                        data.armies.add(act);
                                    }
                                    // Each act keeps its constructor squad if this column is
                                    // absent.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (ArmyEntry act : data.armies) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    // Ordinals outside SquadType.cachedValues() become
                                                    // SquadType.DEFAULT.
                                                    act.squadType = ordinal < 0 || ordinal >= SquadType.cachedValues().length ? SquadType.DEFAULT : SquadType.cachedValues()[ordinal];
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
                                                    Iterator<ArmyEntry> iterator = data.armies.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().stage = ByteCodec.readInt(byteReader);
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
                                                    Iterator<ArmyEntry> iterator = data.armies.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().attempts = ByteCodec.readInt(byteReader);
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
                                                    Iterator<ArmyEntry> iterator = data.armies.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().score = ByteCodec.readInt(byteReader);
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
                                                    // data.armies order. The later passes look it
                                                    // up by the act's position.
                                                    List sizes = new ArrayList<>();
                                                    Iterator<ArmyEntry> iterator = data.armies.iterator();
                                                    while (iterator.hasNext()) {
                                                        // progress is replaced before the size is read, so
                                                        // an act whose size is 0 ends with an empty HashMap.
                                                        iterator.next().progress = new HashMap<>(0);
                                                        sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                                    }
                                                    List keyLists = new ArrayList<>();
                                                    // keyIndex must move in step with the act iteration
                                                    // so that each act's key run matches the size
                                                    // recorded for it.
                                                    int keyIndex = 0;
                                                    for (ArmyEntry act : data.armies) {
                                                        keyLists.add(new ArrayList());
                                                        int size = (Integer) sizes.get(keyIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            Integer key = ByteCodec.readInt(byteReader);
                                                            ((List) keyLists.get(keyIndex)).add(key);
                                                        }
                                                        keyIndex++;
                                                    }
                                                    List valueLists = new ArrayList<>();
                                                    int valueIndex = 0;
                                                    for (ArmyEntry act : data.armies) {
                                                        valueLists.add(new ArrayList());
                                                        int size = (Integer) sizes.get(valueIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            Integer value = ByteCodec.readInt(byteReader);
                                                            ((List) valueLists.get(valueIndex)).add(value);
                                                        }
                                                        valueIndex++;
                                                    }
                                                    // This pass only pairs buffered keys and values into
                                                    // each act's map and reads nothing more. Duplicate
                                                    // Integer keys within an act keep the last value.
                                                    int entryIndex = 0;
                                                    for (ArmyEntry act : data.armies) {
                                                        List keys = (List) keyLists.get(entryIndex);
                                                        List values = (List) valueLists.get(entryIndex);
                                                        int size = (Integer) sizes.get(entryIndex);
                                                        for (int k = 0; k < size; k++) {
                                                            ((Map) act.progress).put(keys.get(k), values.get(k));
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
                                    byteReader.endGroup();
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
                                    data.completedResearchLevels = new EnumMap<>(ResearchType.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        ResearchType researchType = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE : ResearchType.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(researchType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.completedResearchLevels).put(keys.get(i), values.get(i));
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
                                    data.arenaDefense = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ByteCodec.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.arenaDefense).put(keys.get(i), values.get(i));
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
                                data.allianceId = ByteCodec.readLong(byteReader);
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
                                    // The count is read inside the alliance object, so beginGroup
                                    // must come first.
                                    byteReader.beginGroup();
                                    int count = ByteCodec.readInt(byteReader);
                                    data.alliances = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        AllianceEntry alliance = new AllianceEntry();
                                        data.alliances.add(alliance);
                                    }
                                    // One id per alliance, in list order.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ByteCodec.readLong(byteReader);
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
                                                // Pairs with the endGroup after the slot column.
                                                byteReader.beginGroup();
                                                // All hero counts are read before any hero field,
                                                // one per alliance.
                                                for (AllianceEntry alliance : data.alliances) {
                                                    int size = ByteCodec.readInt(byteReader);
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
                                                            // Pairs with the endGroup just before the slot
                                                            // column. The slot column belongs to the heroes
                                                            // object, not the state.
                                                            byteReader.beginGroup();
                                                            // A fresh BuildingState is created for every hero
                                                            // before any state column, so each column has a
                                                            // target.
                                                            for (AllianceEntry alliance : data.alliances) {
                                                                Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    // This replaces whatever state ArenaHero started
                                                                    // with, so omitted state fields take BuildingState
                                                                    // constructor defaults.
                                                                    iterator.next().building = new BuildingState();
                                                                }
                                                            }
                                                            // The state id column holds one long per hero across
                                                            // all alliances.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().building.id = ByteCodec.readLong(byteReader);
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
                                                                            Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                                                    hero.building.unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length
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
                                                                            Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                                                    hero.building.rarity = ordinal < 0 || ordinal >= Rarity.cachedValues().length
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
                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().building.level = ByteCodec.readInt(byteReader);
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
                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().building.experience = ByteCodec.readLong(byteReader);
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
                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().building.rank = ByteCodec.readInt(byteReader);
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
                                                                            // Pairs with the endGroup after the endTime
                                                                            // column.
                                                                            byteReader.beginGroup();
                                                                            Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    // Each hero's state gets a new cost list sized from
                                                                                    // the stream. A size of 0 reads nothing in the
                                                                                    // columns.
                                                                                    int size = ByteCodec.readInt(byteReader);
                                                                                    hero.building.costs = new ArrayList<>(boundedCapacity(size, byteReader));
                                                                                    for (int i = 0; i < size; i++) {
                                                                                        Cost cost = new Cost();
                                                                                        hero.building.costs.add(cost);
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        // Walks alliances, heroes and then costs. The
                                                                                        // value, level and endTime columns below must use
                                                                                        // the same order.
                                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                                            Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                            while (heroIterator.hasNext()) {
                                                                                                for (Cost cost : heroIterator.next().building.costs) {
                                                                                                    int ordinal = ByteCodec.readInt(byteReader);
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
                                                                                            Iterator<AllianceEntry> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Cost> costIterator = hero.building.costs.iterator();
                                                                                                    while (costIterator.hasNext()) {
                                                                                                        costIterator.next().value = ByteCodec.readInt(byteReader);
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
                                                                                            Iterator<AllianceEntry> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Cost> costIterator = hero.building.costs.iterator();
                                                                                                    while (costIterator.hasNext()) {
                                                                                                        costIterator.next().level = ByteCodec.readInt(byteReader);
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
                                                                                            Iterator<AllianceEntry> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Cost> costIterator = hero.building.costs.iterator();
                                                                                                    while (costIterator.hasNext()) {
                                                                                                        costIterator.next().endTime = ByteCodec.readLong(byteReader);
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
                                                                            byteReader.endGroup();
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
                                                                            byteReader.beginGroup();
                                                                            Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (ArenaHero hero : iterator.next().heroes) {
                                                                                    int size = ByteCodec.readInt(byteReader);
                                                                                    hero.building.items = new ArrayList<>(boundedCapacity(size, byteReader));
                                                                                    for (int i = 0; i < size; i++) {
                                                                                        Item item = new Item();
                                                                                        hero.building.items.add(item);
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (byteReader.available() != 0) {
                                                                                switch (nextField(16, byteReader)) {
                                                                                    case READ:
                                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                                            Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                            while (heroIterator.hasNext()) {
                                                                                                for (Item item : heroIterator.next().building.items) {
                                                                                                    int ordinal = ByteCodec.readInt(byteReader);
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
                                                                                            Iterator<AllianceEntry> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Item> itemIterator = hero.building.items.iterator();
                                                                                                    while (itemIterator.hasNext()) {
                                                                                                        itemIterator.next().quantity = ByteCodec.readInt(byteReader);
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
                                                                                            Iterator<AllianceEntry> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Item> itemIterator = hero.building.items.iterator();
                                                                                                    while (itemIterator.hasNext()) {
                                                                                                        itemIterator.next().itemId = ByteCodec.readLong(byteReader);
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
                                                                                            Iterator<AllianceEntry> allianceIterator = data.alliances.iterator();
                                                                                            while (allianceIterator.hasNext()) {
                                                                                                for (ArenaHero hero : allianceIterator.next().heroes) {
                                                                                                    Iterator<Item> itemIterator = hero.building.items.iterator();
                                                                                                    while (itemIterator.hasNext()) {
                                                                                                        itemIterator.next().level = ByteCodec.readInt(byteReader);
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
                                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                                            Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                            while (heroIterator.hasNext()) {
                                                                                                for (Item item : heroIterator.next().building.items) {
                                                                                                    int ordinal = ByteCodec.readInt(byteReader);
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
                                                                            byteReader.endGroup();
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
                                                                            for (AllianceEntry alliance : data.alliances) {
                                                                                Iterator<ArenaHero> heroIterator = alliance.heroes.iterator();
                                                                                while (heroIterator.hasNext()) {
                                                                                    // Each hero's research map is replaced before its
                                                                                    // size is read. A hero with size 0 ends with an
                                                                                    // empty EnumMap and consumes nothing in the key and
                                                                                    // value passes.
                                                                                    heroIterator.next().building.research = new EnumMap<>(ResearchType.class);
                                                                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                                                                }
                                                                            }
                                                                            // keyLists gets one list per hero, even for size 0,
                                                                            // so that the list position always equals the hero's
                                                                            // flat index used for sizes.
                                                                            List keyLists = new ArrayList<>();
                                                                            Iterator<AllianceEntry> keyIterator = data.alliances.iterator();
                                                                            // keyIndex counts heroes across every alliance,
                                                                            // matching the order in which sizes were appended
                                                                            // above.
                                                                            int keyIndex = 0;
                                                                            while (keyIterator.hasNext()) {
                                                                                for (ArenaHero hero : keyIterator.next().heroes) {
                                                                                    keyLists.add(new ArrayList());
                                                                                    int size = (Integer) sizes.get(keyIndex);
                                                                                    for (int k = 0; k < size; k++) {
                                                                                        int ordinal = ByteCodec.readInt(byteReader);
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
                                                                            Iterator<AllianceEntry> valueIterator = data.alliances.iterator();
                                                                            int valueIndex = 0;
                                                                            while (valueIterator.hasNext()) {
                                                                                for (ArenaHero hero : valueIterator.next().heroes) {
                                                                                    valueLists.add(new ArrayList());
                                                                                    int size = (Integer) sizes.get(valueIndex);
                                                                                    for (int k = 0; k < size; k++) {
                                                                                        Integer value = ByteCodec.readInt(byteReader);
                                                                                        ((List) valueLists.get(valueIndex)).add(value);
                                                                                    }
                                                                                    valueIndex++;
                                                                                }
                                                                            }
                                                                            int entryIndex = 0;
                                                                            for (AllianceEntry alliance : data.alliances) {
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
                                                                                        ((Map) hero.building.research)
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
                                                            // date for every hero state across all
                                                            // alliances, as epoch milliseconds wrapped in a
                                                            // Date.
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry alliance : data.alliances) {
                                                                            Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().building.lastUpdateTime = new Date(ByteCodec.readLong(byteReader));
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
                                                            byteReader.endGroup();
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
                                                            for (AllianceEntry alliance : data.alliances) {
                                                                Iterator<ArenaHero> iterator = alliance.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = ByteCodec.readInt(byteReader);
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
                                                byteReader.endGroup();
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
                                                    Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().joinedAt = ByteCodec.readLong(byteReader);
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
                                                for (AllianceEntry alliance : data.alliances) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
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
                                                    Iterator<AllianceEntry> iterator = data.alliances.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().ratio = ByteCodec.readFloat(byteReader);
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
                                    byteReader.endGroup();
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
                                    data.categoryCounts = new EnumMap<>(CurrencyKind.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        // Out-of-range ordinals become CurrencyKind.DEFAULT,
                                        // merging unknown currencies into one key.
                                        CurrencyKind currencyKind = ordinal < 0 || ordinal >= CurrencyKind.cachedValues().length ? CurrencyKind.DEFAULT : CurrencyKind.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currencyKind);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.categoryCounts).put(keys.get(i), values.get(i));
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
                                    data.countByName = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.countByName).put(keys.get(i), values.get(i));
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
                                data.attackBonus = ByteCodec.readInt(byteReader);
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
                                data.castleLevel = ByteCodec.readInt(byteReader);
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
                                data.cityDefense = ByteCodec.readInt(byteReader);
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
                                data.armor = ByteCodec.readInt(byteReader);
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
                                data.cityTimestamp = ByteCodec.readLong(byteReader);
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
                                data.battleCount2 = ByteCodec.readInt(byteReader);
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
                                    int ordinal = ByteCodec.readInt(byteReader);
                                    data.currentOwner = ordinal < 0 || ordinal >= ResearchType.cachedValues().length ? ResearchType.NONE : ResearchType.cachedValues()[ordinal];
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
                                data.cityPop = ByteCodec.readInt(byteReader);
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
                                data.cityTick = ByteCodec.readLong(byteReader);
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
                                data.cityScore = ByteCodec.readInt(byteReader);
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
                                    Long.valueOf(ByteCodec.readLong(byteReader));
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
                                    Boolean.valueOf(ByteCodec.readBoolean(byteReader));
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // A skipped list of longs. Every element is still read so buildQueue and later
                    // slots line up.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    int count = ByteCodec.readInt(byteReader);
                                    // The list is built only to hold the reads and is then
                                    // dropped.
                                    List ids = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        ids.add(Long.valueOf(ByteCodec.readLong(byteReader)));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped long slot before buildQueue.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Long.valueOf(ByteCodec.readLong(byteReader));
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
                                data.buildQueue = ByteCodec.readInt(byteReader);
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
                                data.dailyPoints = ByteCodec.readInt(byteReader);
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
                                data.essence = ByteCodec.readInt(byteReader);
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
                                    data.resourceCaps = new EnumMap<>(UnitType2.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        UnitType2 unitType = ordinal < 0 || ordinal >= UnitType2.cachedValues().length ? UnitType2.DEFAULT : UnitType2.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(unitType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.resourceCaps).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Response status falls back to ResponseState.NO_RESPONSE for any ordinal
                    // outside cachedValues().
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ByteCodec.readInt(byteReader);
                                    data.responseState = ordinal < 0 || ordinal >= ResponseState.cachedValues().length ? ResponseState.NO_RESPONSE : ResponseState.cachedValues()[ordinal];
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
                                data.clanId = ByteCodec.readLong(byteReader);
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
                                data.clanRank = ByteCodec.readInt(byteReader);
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
                                data.fortifyRequestBuildingID = ByteCodec.readLong(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.pendingIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        data.pendingIds.add(value);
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
                                data.nickname = ByteCodec.readString(byteReader);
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
                                data.avatar = ByteCodec.readString(byteReader);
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
                                data.region = ByteCodec.readString(byteReader);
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
                                data.deviceModel = ByteCodec.readString(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.tags = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        String value = ByteCodec.readString(byteReader);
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
                                data.accountId2 = ByteCodec.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Decorations are columnar inside a nested object: count, id, name, placedAt,
                    // placed, childIds and style.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    // The count is inside the decoration object, so beginGroup
                                    // precedes it.
                                    byteReader.beginGroup();
                                    int count = ByteCodec.readInt(byteReader);
                                    data.decorations = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        DecorationEntry decoration = new DecorationEntry();
                                        data.decorations.add(decoration);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<DecorationEntry> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = ByteCodec.readLong(byteReader);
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
                                                    Iterator<DecorationEntry> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().name = ByteCodec.readString(byteReader);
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
                                                    Iterator<DecorationEntry> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().placedAt = ByteCodec.readLong(byteReader);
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
                                                    Iterator<DecorationEntry> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().flagged = ByteCodec.readBoolean(byteReader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Unlike cost and item lists, childIds are read inline per
                                    // decoration: its size, then that many longs, then the next
                                    // decoration. Sizes 2 and 0 read as 2, a, b, 0.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (DecorationEntry decoration : data.decorations) {
                                                    // A negative size reads no elements and, through
                                                    // boundedCapacity, allocates capacity 0, leaving an
                                                    // empty list.
                                                    int size = ByteCodec.readInt(byteReader);
                                                    // Each decoration gets a new list even for size 0,
                                                    // so no decoration keeps the list from its
                                                    // constructor.
                                                    decoration.childIds = new ArrayList<>(boundedCapacity(size, byteReader));
                                                    for (int i = 0; i < size; i++) {
                                                        Long value = ByteCodec.readLong(byteReader);
                                                        decoration.childIds.add(value);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // The style column comes after childIds. Reordering these two
                                    // would read list data as strings.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator<DecorationEntry> iterator = data.decorations.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().label = ByteCodec.readString(byteReader);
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
                                    byteReader.endGroup();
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
                                data.keyCount = ByteCodec.readLong(byteReader);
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
                                data.battleCount = ByteCodec.readInt(byteReader);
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
                                    int ordinal = ByteCodec.readInt(byteReader);
                                    data.assignmentState = ordinal < 0 || ordinal >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[ordinal];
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
                                data.assignCount = ByteCodec.readInt(byteReader);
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
                                data.failures = ByteCodec.readInt(byteReader);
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
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        Status status = ordinal < 0 || ordinal >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(status);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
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
                    // Skipped int slot just before luck.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ByteCodec.readInt(byteReader));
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
                                data.luck = ByteCodec.readInt(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.assignmentHistory = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        Status status = ordinal < 0 || ordinal >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[ordinal];
                                        data.assignmentHistory.add(status);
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
                                    data.armyById = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ByteCodec.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        // Value ordinals outside ArmyRecord.cachedValues() become
                                        // ArmyRecord.ONE.
                                        ArmyRecord multiplier = ordinal < 0 || ordinal >= ArmyRecord.cachedValues().length ? ArmyRecord.ONE : ArmyRecord.cachedValues()[ordinal];
                                        ((List) valueLists.get(0)).add(multiplier);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.armyById).put(keys.get(i), values.get(i));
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
                                    data.cooldownsByKey = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    // beginGroup comes after the String keys and before the value
                                    // columns. The keys are outside the nested object.
                                    byteReader.beginGroup();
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
                                                        ((CooldownEntry) iterator.next()).remaining = ByteCodec.readInt(byteReader);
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
                                                        ((CooldownEntry) iterator.next()).duration = ByteCodec.readInt(byteReader);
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
                                                        ((CooldownEntry) iterator.next()).uses = ByteCodec.readInt(byteReader);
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
                                    byteReader.endGroup();
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.cooldownsByKey).put(keys.get(i), values.get(i));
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
                                    data.categoryScores = new EnumMap<>(CurrencyKind.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        CurrencyKind currencyKind = ordinal < 0 || ordinal >= CurrencyKind.cachedValues().length ? CurrencyKind.DEFAULT : CurrencyKind.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currencyKind);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Float value = ByteCodec.readFloat(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.categoryScores).put(keys.get(i), values.get(i));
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
                                data.cooldownTick = ByteCodec.readLong(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.blockedIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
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
                                data.pageCount = ByteCodec.readInt(byteReader);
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
                                data.firstSeen = ByteCodec.readLong(byteReader);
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
                                data.endTime2 = ByteCodec.readLong(byteReader);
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
                                data.banned = ByteCodec.readBoolean(byteReader);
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
                                data.antiMmrPool = ByteCodec.readFloat(byteReader);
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
                                data.expireAt = ByteCodec.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped boolean slot before ignoredIds.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Boolean.valueOf(ByteCodec.readBoolean(byteReader));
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.ignoredIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        data.ignoredIds.add(value);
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
                                data.referralCode = ByteCodec.readString(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped long slot between referralCode and archivedIds.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Long.valueOf(ByteCodec.readLong(byteReader));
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.archivedIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        data.archivedIds.add(value);
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skipped int slot before inviteCount.
                    if (byteReader.available() != 0) {
                        switch (nextField(32, byteReader)) {
                            case READ:
                                {
                                    Integer.valueOf(ByteCodec.readInt(byteReader));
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
                                data.inviteCount = ByteCodec.readInt(byteReader);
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
                                data.joinTime = ByteCodec.readLong(byteReader);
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
                                data.homeRegion = ByteCodec.readLong(byteReader);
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
                                data.homeSector = ByteCodec.readLong(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Named rewards map String keys to LevelStatus objects, with count, keys, then
                    // name, amount, tier, kind and limit columns in a nested object.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.levelStatuses = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    // The nested object opens after the keys, as for resources and
                                    // cooldowns.
                                    byteReader.beginGroup();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        LevelStatus reward = new LevelStatus();
                                        ((List) valueLists.get(0)).add(reward);
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                {
                                                    Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((LevelStatus) iterator.next()).key = ByteCodec.readString(byteReader);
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
                                                        ((LevelStatus) iterator.next()).stars = ByteCodec.readInt(byteReader);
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
                                                        ((LevelStatus) iterator.next()).attempts = ByteCodec.readInt(byteReader);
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
                                                // Out-of-range ordinals become Bonus.NONE.
                                                for (LevelStatus reward : (List<LevelStatus>) valueLists.get(0)) {
                                                    int ordinal = ByteCodec.readInt(byteReader);
                                                    reward.bonus = ordinal < 0 || ordinal >= Bonus.cachedValues().length ? Bonus.NONE : Bonus.cachedValues()[ordinal];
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
                                                        ((LevelStatus) iterator.next()).score = ByteCodec.readInt(byteReader);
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
                                    byteReader.endGroup();
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.levelStatuses).put(keys.get(i), values.get(i));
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
                                data.autoPlay = ByteCodec.readBoolean(byteReader);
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
                                data.autoRepair = ByteCodec.readBoolean(byteReader);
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
                                    data.dominatedCrowns = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ByteCodec.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.dominatedCrowns).put(keys.get(i), values.get(i));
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
                                data.cooldownEnd = ByteCodec.readLong(byteReader);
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
                                data.autoRenew = ByteCodec.readBoolean(byteReader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Shop purchases: count, ResourceType2 ordinals, then int values.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.currencyCounts = new EnumMap<>(ResourceType2.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        // Out-of-range ordinals become ResourceType2.GOLD, so
                                        // unknown currencies merge into the GOLD entry.
                                        ResourceType2 currency = ordinal < 0 || ordinal >= ResourceType2.cachedValues().length ? ResourceType2.GOLD : ResourceType2.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currency);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.currencyCounts).put(keys.get(i), values.get(i));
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
                                data.currencyCap = ByteCodec.readInt(byteReader);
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
                                data.currencyBonus = ByteCodec.readInt(byteReader);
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
                                    int ordinal = ByteCodec.readInt(byteReader);
                                    data.primaryCurrency = ordinal < 0 || ordinal >= ResourceType2.cachedValues().length ? ResourceType2.GOLD : ResourceType2.cachedValues()[ordinal];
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.achievements = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        // Ordinals outside Achievement3.cachedValues() become
                                        // Achievement3.NONE.
                                        Achievement3 feature = ordinal < 0 || ordinal >= Achievement3.cachedValues().length ? Achievement3.NONE : Achievement3.cachedValues()[ordinal];
                                        data.achievements.add(feature);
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
                                data.achievementTick = ByteCodec.readLong(byteReader);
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
                                    data.currencyCosts = new EnumMap<>(ResourceType2.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        ResourceType2 currency = ordinal < 0 || ordinal >= ResourceType2.cachedValues().length ? ResourceType2.GOLD : ResourceType2.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currency);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.currencyCosts).put(keys.get(i), values.get(i));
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
                                    data.nameByKey = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ByteCodec.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        String value = ByteCodec.readString(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.nameByKey).put(keys.get(i), values.get(i));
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
                                data.builderBundleStartTime = ByteCodec.readLong(byteReader);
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
                                    data.activeQuests = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ByteCodec.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.activeQuests).put(keys.get(i), values.get(i));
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
                                    data.completedQuests = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ByteCodec.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.completedQuests).put(keys.get(i), values.get(i));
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
                                    data.cooldownEndsByType = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Integer key = ByteCodec.readInt(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.cooldownEndsByType).put(keys.get(i), values.get(i));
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
                                    data.countByName2 = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        String key = ByteCodec.readString(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.countByName2).put(keys.get(i), values.get(i));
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
                                data.totalScore = ByteCodec.readLong(byteReader);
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
                                data.bestScore = ByteCodec.readLong(byteReader);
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
                                data.saveVersion = ByteCodec.readInt(byteReader);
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
                                data.lastLoginTick = ByteCodec.readLong(byteReader);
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
                                data.bonusTick = ByteCodec.readLong(byteReader);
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
                                data.lastHealTime = ByteCodec.readLong(byteReader);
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
                                    int count = ByteCodec.readInt(byteReader);
                                    data.guildMemberIds = new ArrayList<>(boundedCapacity(count, byteReader));
                                    for (int i = 0; i < count; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        data.guildMemberIds.add(value);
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
                                    data.currencySpent = new EnumMap<>(ResourceType2.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        ResourceType2 currency = ordinal < 0 || ordinal >= ResourceType2.cachedValues().length ? ResourceType2.GOLD : ResourceType2.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(currency);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = ByteCodec.readInt(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.currencySpent).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // buildingsById maps long keys to BuildingRecord values; value ordinals outside
                    // cachedValues() become BuildingRecord.NONE.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.buildingsById = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = ByteCodec.readLong(byteReader);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        BuildingRecord rewardKind = ordinal < 0 || ordinal >= BuildingRecord.cachedValues().length ? BuildingRecord.NONE : BuildingRecord.cachedValues()[ordinal];
                                        ((List) valueLists.get(0)).add(rewardKind);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.buildingsById).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Single enum field with ResourceType2.GOLD as the fallback for out-of-range
                    // ordinals.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    int ordinal = ByteCodec.readInt(byteReader);
                                    data.lastCurrency = ordinal < 0 || ordinal >= ResourceType2.cachedValues().length ? ResourceType2.GOLD : ResourceType2.cachedValues()[ordinal];
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // exchangeTotals: count, ExchangeRate ordinals, then long values. Unknown ordinals
                    // fall back to ExchangeRate.DEFAULT.
                    if (byteReader.available() != 0) {
                        switch (nextField(16, byteReader)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    data.exchangeTotals = new EnumMap<>(ExchangeRate.class);
                                    sizes.add(Integer.valueOf(ByteCodec.readInt(byteReader)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = ByteCodec.readInt(byteReader);
                                        ExchangeRate regionType = ordinal < 0 || ordinal >= ExchangeRate.cachedValues().length ? ExchangeRate.DEFAULT : ExchangeRate.cachedValues()[ordinal];
                                        ((List) keyLists.get(0)).add(regionType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Long value = ByteCodec.readLong(byteReader);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) data.exchangeTotals).put(keys.get(i), values.get(i));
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
                    byteReader.endGroup();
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
        return Math.max(0, Math.min(count, byteReader.available()));
    }

    /**
     * A boxed Long that starts at 0L rather than null, so unboxing it before anything is loaded
     * gives zero instead of throwing NullPointerException.
     */
    /**
     * Starts empty with capacity 0. Entries are added later, without any fixed size.
     */
    /**
     * Boxed like timestamp. 0 rather than null keeps unboxing from throwing.
     */
    /**
     * Present from construction, so battleLogs is never null before readFields3 runs. readFields3
     * replaces it with a fresh BattleLogs only when that field is READ.
     */

    // Reads the battle logs section: both logs with all their entries, then the log time and count.
    // Every field of a list is read for all elements in turn before the next field starts.
    protected boolean readFields3(ByteReader reader) throws IOException {
        // Every field block in this method has the same shape. When no input is left, the block is
        // skipped and its target keeps whatever it already holds, so a short input simply stops
        // early and the method returns true. READ decodes the field. RETURN makes the whole method
        // return false at once, without running any endGroup that is still pending. Any other
        // result skips just this one field. nextField is given no field identity, only the number
        // and the reader, so fields are matched purely by the order of these blocks. Moving,
        // removing or inserting a block shifts every later field out of line with the input.
        if (reader.available() != 0) {
            // Top level of this section. Only battleLogs is decoded here. A skipped field leaves
            // the BattleLogs created in the field initializer untouched.
            switch (nextField(16, reader)) {
            case READ:
                // Opens the level for the whole battle logs section. The matching endGroup comes
                // after userID and newReplays, once both logs have been read.
                reader.beginGroup();
                // A fresh object replaces any BattleLogs loaded earlier. Any member not reached
                // below keeps the value that new BattleLogs() gives it.
                this.battleLogs = new BattleLogs();
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        reader.beginGroup();
                        // attackLog is created only when this field is read. If the field is
                        // skipped, battleLogs.attackLog keeps the value from new BattleLogs().
                        this.battleLogs.attackLog = new BattleLog();
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            // The braces give length its own scope inside this case.
                            case READ: {
                                // Opens the level for the tile list. It stays open across every
                                // per-tile field and is closed just before the case breaks.
                                reader.beginGroup();
                                // The tile count comes first and decides how many values each
                                // per-tile field below reads. A count of 0 gives an empty list:
                                // every later field still goes through nextField, but its loops
                                // read nothing.
                                int length = readLength(reader);
                                // Capacity is the validated count. readLength has already made
                                // sure it is not negative and not more than the bytes left.
                                this.battleLogs.attackLog.battles = new ArrayList<>(length);
                                for (int index = 0; index < length; index++) {
                                    // Every Tile is created before any field is read, because the
                                    // data is stored column by column. The first field is read for
                                    // tile 0, tile 1 and so on, then the second field for every
                                    // tile, and so on. With 3 tiles, the next reads are
                                    // timestamp0, timestamp1, timestamp2, then the whole attack
                                    // section for all three.
                                    Tile tile = new Tile();
                                    this.battleLogs.attackLog.battles.add(tile);
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // One readLong per tile, in list order. The list
                                            // position is the only thing that ties a value to its
                                            // tile.
                                            tile.battleId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the attack section. It pairs with the
                                        // endGroup after the index field, and it has to be
                                        // closed before score is read.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A PlayerInfo is attached to every tile before any of its
                                            // sub-fields are read. After this READ each tile has
                                            // an attack object even if the input ends right here,
                                            // and sub-fields left unread keep what new PlayerInfo()
                                            // gives them.
                                            tile.attacker = new PlayerInfo();
                                        }
                                        // The PlayerInfo sub-fields follow in a fixed order: total,
                                        // average, rank, count, sum, role, max, tier, index. The
                                        // defense and attackerTeam sections use the same order.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attacker.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Four-byte float per tile, read through
                                                    // ByteCodec.readFloat rather than as an int.
                                                    tile.attacker.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // The ordinal is always consumed, even when it is
                                                    // out of range, so the read position stays correct
                                                    // for the following values.
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // The ordinal is mapped only when it lies between 0
                                                    // and cachedValues().length - 1. Anything else,
                                                    // negative or past the end, becomes Rank.RANK
                                                    // instead of throwing. If cachedValues() held four
                                                    // entries, ordinals 0 to 3 would map directly and
                                                    // both 4 and -1 would give Rank.RANK. An unknown
                                                    // rank is then indistinguishable from a real
                                                    // Rank.RANK.
                                                    tile.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attacker.returnLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attacker.clanId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Same range check as rank, but against Role.
                                                    // Unknown or negative ordinals become Role.MEMBER.
                                                    tile.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attacker.avatarId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // tier is a Rank as well, with the same Rank.RANK
                                                    // fallback as the rank field. The two fields are
                                                    // read at different positions in the PlayerInfo order,
                                                    // though, and are independent of each other.
                                                    tile.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Last PlayerInfo sub-field. After it, only the
                                                    // endGroup below ends the attack section.
                                                    tile.attacker.avatarLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the level opened for attack. Every READ branch
                                        // that enters a level leaves it before its break, which
                                        // keeps beginGroup and endGroup balanced across the
                                        // method.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the attackerUnits section. Inside it,
                                        // details opens a third level of its own.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A Stats is attached to every tile before total,
                                            // average and details are read. A tile therefore has
                                            // attackerUnits even when none of its sub-fields follow.
                                            tile.attackerUnits = new Stats();
                                        }
                                        // Stats order: total as a long, average as a float, then
                                        // the nested details section.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerUnits.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerUnits.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // Third level: details sits inside attackerUnits,
                                                // which sits inside the tile list. This pairs with
                                                // the first endGroup after artifactLevel. The
                                                // level opened for attackerUnits closes right after
                                                // that.
                                                reader.beginGroup();
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Each tile's details object is created before any
                                                    // details sub-field is read, so every tile ends up
                                                    // with a Combatant once this field is READ.
                                                    tile.attackerUnits.combatant = new Combatant();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            // Details order: head, feet,
                                                            // mainHand, offHand, battleArtifactId,
                                                            // artifactLevel, all read per tile.
                                                            tile.attackerUnits.combatant.head = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.attackerUnits.combatant.feet = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Out-of-range ordinals become Category.DEFAULT.
                                                            // The same rule applies to offHand below.
                                                            tile.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Checked on its own, independently of mainHand.
                                                            // One tile can have a mapped mainHand and a
                                                            // DEFAULT offHand.
                                                            tile.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes the details level. The next call closes
                                                // attackerUnits. Both have to run before the defense
                                                // section starts.
                                                reader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the level opened for attackerUnits.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the defense section, which has the
                                        // same nine sub-fields as attack, in the same order.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A new PlayerInfo per tile. Each tile's defense object is
                                            // separate from its attack object, even though both
                                            // are filled from columns with the same layout.
                                            tile.defender = new PlayerInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defender.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defender.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Same Rank range check and Rank.RANK fallback as in
                                                    // attack.
                                                    tile.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defender.returnLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defender.clanId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Out-of-range role ordinals become Role.MEMBER here
                                                    // too.
                                                    tile.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defender.avatarId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // tier falls back to Rank.RANK, just like rank.
                                                    tile.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defender.avatarLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the defense level. It pairs with the beginGroup
                                        // at the start of this block.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of defenderUnits. It is built the same
                                        // way as attackerUnits, with details one level further in.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A Stats for every tile before its sub-fields are
                                            // read.
                                            tile.defenderUnits = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defenderUnits.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defenderUnits.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // details level inside defenderUnits. It closes at
                                                // the first of the two endGroup calls that follow
                                                // artifactLevel.
                                                reader.beginGroup();
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // One Combatant per tile, created before any
                                                    // details value is read.
                                                    tile.defenderUnits.combatant = new Combatant();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenderUnits.combatant.head = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenderUnits.combatant.feet = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Same Category.DEFAULT fallback for ordinals
                                                            // outside the cached range.
                                                            tile.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // offHand is checked independently of
                                                            // mainHand.
                                                            tile.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes defenderUnits.details.
                                                reader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes defenderUnits and returns to the level of the tile
                                        // list.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Back on plain per-tile fields. From here until units, each field
                                // is a single column with one value per tile.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.winner = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // One boolean per tile, read through
                                            // ByteCodec.readBoolean.
                                            tile.fake = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // battleId is a long per tile. It has no connection to
                                            // the list position.
                                            tile.seedFirstRoll = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The long becomes a java.util.Date holding that many
                                            // milliseconds since the epoch. Each tile gets its own
                                            // Date instance.
                                            tile.endTime = new Date(ByteCodec.readLong(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Unknown ordinals become BattleType.BATTLE.
                                            tile.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length
                                                    ? BattleType.cachedValues()[ordinal] : BattleType.BATTLE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Unknown ordinals become Terrain.PLAINS.
                                            tile.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
                                                    ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the units section. It stays open
                                        // until killed has been read for every unit of every tile.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The unit counts of all tiles come first, one
                                            // readLength per tile, before any unit field. Each
                                            // count is checked against the bytes left when it is
                                            // read.
                                            int unitCount = readLength(reader);
                                            // A new list for every tile, whatever units it held
                                            // before. A count of 0 gives an empty list, not a
                                            // leftover one.
                                            tile.slots = new ArrayList<>(unitCount);
                                            for (int index = 0; index < unitCount; index++) {
                                                // All Slot objects exist before their fields are
                                                // read, for the same column-wise reason as the
                                                // tiles.
                                                Slot unit = new Slot();
                                                tile.slots.add(unit);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Flattened order: all units of tile 0, then all
                                                    // units of tile 1, and so on. With counts 2 and 0,
                                                    // this column reads exactly two ordinals, and both
                                                    // belong to tile 0.
                                                    for (Slot unit : tile.slots) {
                                                        int ordinal = ByteCodec.readInt(reader);
                                                        // Out-of-range unit type ordinals become
                                                        // UnitType.DEFAULT.
                                                        unit.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        // Same flattened tile-then-unit order as the type
                                                        // column. The number of values read equals the sum
                                                        // of the unit counts.
                                                        unit.level = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        // Same flattened order.
                                                        unit.startHealth = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        // Same flattened order.
                                                        unit.endHealth = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        // Last unit column. The unit level closes right
                                                        // after it.
                                                        unit.chewedSlot = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the units level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the buildings section. It has
                                        // separate counts from units, so one tile can have a
                                        // different number of records than units.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The record counts of all tiles come first, each
                                            // validated by readLength, before any record field.
                                            int recordCount = readLength(reader);
                                            // A new list per tile. Its capacity is the validated
                                            // count.
                                            tile.buildings = new ArrayList<>(recordCount);
                                            for (int index = 0; index < recordCount; index++) {
                                                Building record = new Building();
                                                tile.buildings.add(record);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        int ordinal = ByteCodec.readInt(reader);
                                                        // Record fields are read flattened, tile by tile and
                                                        // record by record. Unknown type ordinals become
                                                        // UnitType.DEFAULT, the same as for units.
                                                        record.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        int ordinal = ByteCodec.readInt(reader);
                                                        // Unknown rarity ordinals become Rarity.COMMON.
                                                        record.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        record.level = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        // One boolean per record, in the flattened order.
                                                        record.specialBuff = ByteCodec.readBoolean(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        // This is the records' own stars value, read per
                                                        // record. It is separate from the tile-level stars
                                                        // field further down.
                                                        record.ascension = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the buildings level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Per-tile fields again, in a single column each.
                                            tile.dispelled = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.completionTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.expirationTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.waitTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.returnTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // actualCompletionTime and actualExpirationTime are read as two separate
                                            // ints, one per tile each.
                                            tile.actualCompletionTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.actualExpirationTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.actualWaitTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.actualReturnTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.tile = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A long per tile, separate from battleId.
                                            tile.vaultPercentPerMobileResource = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Read as a float, with no range check.
                                            tile.zoneName = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Unknown ordinals become Status.UNASSIGNED.
                                            tile.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length
                                                    ? Status.cachedValues()[ordinal] : Status.UNASSIGNED;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // This is the tile-level stars value, separate from
                                            // the per-record stars inside buildings.
                                            tile.originDistance = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    // This is the only field block in the tile section that passes
                                    // 32 to nextField instead of 16. The argument belongs to this
                                    // field, so it has to move with it if the block is ever moved.
                                    switch (nextField(32, reader)) {
                                    case READ:
                                        // read and discarded
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Boolean.valueOf only wraps the result and the
                                            // wrapper is thrown away. The readBoolean call is the
                                            // part that matters: it consumes one boolean per tile.
                                            // Without it those bytes would stay in the input, and
                                            // bonus and every field after it would be read from
                                            // the wrong position.
                                            Boolean.valueOf(ByteCodec.readBoolean(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // This block is read right after the discarded boolean
                                            // column. It only lands on the right bytes if that
                                            // column was consumed.
                                            tile.nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Unknown ordinals become Multiplier.ONE.
                                            tile.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
                                                    ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Unknown ordinals become Bonus.NONE.
                                            tile.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length
                                                    ? Bonus.cachedValues()[ordinal] : Bonus.NONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of attackerTeam. It is a third PlayerInfo
                                        // section, with the same nine sub-fields as attack and
                                        // defense.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A PlayerInfo is attached to every tile before any of its
                                            // sub-fields are read.
                                            tile.attackerTeam = new PlayerInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerTeam.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerTeam.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Same Rank.RANK fallback for out-of-range ordinals.
                                                    tile.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerTeam.returnLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerTeam.clanId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Same Role.MEMBER fallback.
                                                    tile.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerTeam.avatarId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Same Rank.RANK fallback for tier.
                                                    tile.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackerTeam.avatarLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the attackerTeam level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A single int per tile. attackerTeam.count is read
                                            // separately, inside the section above.
                                            tile.shardCost = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The three boolean columns are read in this order:
                                            // viewed, shared, avenged.
                                            tile.docked = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.smasher = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.showdown = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.constructionProgress = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // constructionSpeedUp is its own column. It is not computed
                                            // from constructionProgress.
                                            tile.constructionSpeedUp = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.unitCount = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // technologyType is its own column, just as medals is.
                                            tile.technologyType = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Last plain column before the resources map.
                                            tile.targetLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    // The braces give this case's locals their own scope.
                                    case READ: {
                                        // map entries come as all sizes, then all keys, then all values
                                        List sizes = new ArrayList<>();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Every tile gets a fresh EnumMap here before its size
                                            // is read, whether that size later turns out to be 0
                                            // or not. After this READ no tile still holds a
                                            // resources map from before, and a tile with size 0
                                            // ends up with an empty map rather than a leftover
                                            // one.
                                            tile.costs = new EnumMap<>(ResourceType.class);
                                            // All the sizes are read in this first pass, one per
                                            // tile. Each size goes through readLength, so a
                                            // negative size, or one larger than the bytes still
                                            // left, throws IOException before any key is read.
                                            sizes.add(Integer.valueOf(readLength(reader)));
                                        }
                                        // The map column is laid out in three passes: every size
                                        // first, then every key, then every value. For two tiles
                                        // with sizes 2 and 1 the input is 2, 1, k0, k1, k2, v0,
                                        // v1, v2, and the result is tile 0 = {k0=v0, k1=v1} and
                                        // tile 1 = {k2=v2}. keyLists keeps one inner list per
                                        // tile, in tile order, so the later pairing pass can find
                                        // each tile's keys by position.
                                        List keyLists = new ArrayList<>();
                                        // keyTileIndex advances in step with the for-each, so
                                        // sizes.get and keyLists.get refer to the tile being
                                        // visited. The loop variable tile is not used for anything
                                        // else in this pass.
                                        int keyTileIndex = 0;
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            keyLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(keyTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                int ordinal = ByteCodec.readInt(reader);
                                                // Out-of-range ordinals fall back to GOLD. Several
                                                // such keys, or one of them next to a real GOLD key,
                                                // therefore fold into one map entry during the
                                                // pairing pass, and only the value read last for
                                                // GOLD stays in the map.
                                                ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                                        ? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
                                                ((List) keyLists.get(keyTileIndex)).add(key);
                                            }
                                            keyTileIndex++;
                                        }
                                        List valueLists = new ArrayList<>();
                                        // Same index-in-step pattern as the key pass. This keeps
                                        // the value count read for each tile equal to the key
                                        // count read for it, so key i and value i pair up
                                        // correctly.
                                        int valueTileIndex = 0;
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            valueLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(valueTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                // All values are read only after all keys of all
                                                // tiles. Reading them in the same loop as the keys
                                                // would take bytes meant for the next tile's keys.
                                                Integer value = ByteCodec.readInt(reader);
                                                ((List) valueLists.get(valueTileIndex)).add(value);
                                            }
                                            valueTileIndex++;
                                        }
                                        // Pairing step. Entry i of a tile's key list goes with
                                        // entry i of its value list, and both lists are indexed by
                                        // the same mapTileIndex. EnumMap.put replaces the value of
                                        // a key already present, so when a key repeats the last
                                        // value wins and the map ends up with fewer entries than
                                        // the size read for it. For example, keys [GOLD, GOLD]
                                        // with values [5, 9] leave the tile with {GOLD=9}, a
                                        // single entry.
                                        int mapTileIndex = 0;
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            List keys = (List) keyLists.get(mapTileIndex);
                                            List values = (List) valueLists.get(mapTileIndex);
                                            // The size is taken again from sizes rather than from
                                            // keys.size(). The two are always equal here, because
                                            // the key pass added exactly that many entries per
                                            // tile.
                                            int size = (Integer) sizes.get(mapTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                ((Map) tile.costs).put(keys.get(entry), values.get(entry));
                                            }
                                            mapTileIndex++;
                                        }
                                        // Leaves only this case. The endGroup for the tile list
                                        // comes after the switch.
                                        break;
                                    }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the level of the tile list. It pairs with the beginGroup
                                // right before the tile count was read.
                                reader.endGroup();
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                            }
                        }
                        // Closes the attackLog level. From here on, the defenseLog field follows
                        // at the battle logs level.
                        reader.endGroup();
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                // defenseLog is read with exactly the same field sequence as attackLog, down to
                // the discarded boolean column read with 32 and the three-pass resources map. Both
                // blocks read the same Tile layout, so a change to how one Tile field is read
                // applies to both.
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        // Opens the defenseLog level. It pairs with the endGroup just before
                        // userID.
                        reader.beginGroup();
                        // Created only when this field is read. If it is skipped, defenseLog keeps
                        // the value from new BattleLogs().
                        this.battleLogs.defenseLog = new BattleLog();
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            // The braces give length its own scope inside this case.
                            case READ: {
                                // Opens the level of the tile list for defenseLog.
                                reader.beginGroup();
                                // The tile count for defenseLog is read on its own, independently
                                // of attackLog. readLength applies the same 0-to-available bound.
                                int length = readLength(reader);
                                // The capacity is the validated count. A count of 0 leaves every
                                // column below with nothing to read.
                                this.battleLogs.defenseLog.battles = new ArrayList<>(length);
                                for (int index = 0; index < length; index++) {
                                    // All tiles are created first, for the same column-wise layout
                                    // as in attackLog.
                                    Tile tile = new Tile();
                                    this.battleLogs.defenseLog.battles.add(tile);
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // One timestamp per tile, in list order.
                                            tile.battleId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the attack section inside the defenseLog tiles.
                                        // Its sub-fields are in the same order as everywhere else.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // Every tile gets a PlayerInfo before any value is read.
                                            tile.attacker = new PlayerInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attacker.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attacker.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Unknown ordinals become Rank.RANK.
                                                    tile.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attacker.returnLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attacker.clanId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Unknown ordinals become Role.MEMBER.
                                                    tile.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attacker.avatarId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // tier uses the same Rank.RANK fallback.
                                                    tile.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attacker.avatarLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the attack level of the defenseLog tiles.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens attackerUnits. details adds one more level inside
                                        // it.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A Stats for every tile first.
                                            tile.attackerUnits = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerUnits.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerUnits.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // Third level for details. It closes before
                                                // attackerUnits does.
                                                reader.beginGroup();
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    // One Combatant per tile before any details value
                                                    // is read.
                                                    tile.attackerUnits.combatant = new Combatant();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackerUnits.combatant.head = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackerUnits.combatant.feet = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Unknown ordinals become Category.DEFAULT.
                                                            tile.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Checked independently of mainHand.
                                                            tile.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes attackerUnits.details.
                                                reader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes attackerUnits.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the defense section of the defenseLog tiles, with
                                        // the same nine sub-fields.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A PlayerInfo per tile, separate from the attack object.
                                            tile.defender = new PlayerInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defender.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defender.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Rank.RANK fallback.
                                                    tile.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defender.returnLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defender.clanId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Role.MEMBER fallback.
                                                    tile.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defender.avatarId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Rank.RANK fallback for tier.
                                                    tile.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defender.avatarLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the defense level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens defenderUnits.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A Stats per tile first.
                                            tile.defenderUnits = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defenderUnits.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defenderUnits.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // details level inside defenderUnits.
                                                reader.beginGroup();
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    // One Combatant per tile.
                                                    tile.defenderUnits.combatant = new Combatant();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenderUnits.combatant.head = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenderUnits.combatant.feet = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Category.DEFAULT fallback.
                                                            tile.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Checked independently of mainHand.
                                                            tile.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                    ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes defenderUnits.details.
                                                reader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes defenderUnits.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // Plain per-tile columns again, in the same order as
                                            // in attackLog.
                                            tile.winner = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.fake = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.seedFirstRoll = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A new Date per tile, holding that many milliseconds
                                            // since the epoch.
                                            tile.endTime = new Date(ByteCodec.readLong(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // BattleType.BATTLE fallback.
                                            tile.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length
                                                    ? BattleType.cachedValues()[ordinal] : BattleType.BATTLE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Terrain.PLAINS fallback.
                                            tile.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
                                                    ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the units level of the defenseLog tiles.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // All unit counts first, one validated count per tile.
                                            int unitCount = readLength(reader);
                                            // A new list per tile replaces whatever it held
                                            // before.
                                            tile.slots = new ArrayList<>(unitCount);
                                            for (int index = 0; index < unitCount; index++) {
                                                // Units are created before any of their fields are
                                                // read.
                                                Slot unit = new Slot();
                                                tile.slots.add(unit);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        int ordinal = ByteCodec.readInt(reader);
                                                        // Read in flattened tile-then-unit order. Unknown
                                                        // ordinals become UnitType.DEFAULT.
                                                        unit.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        // Same flattened order.
                                                        unit.level = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        unit.startHealth = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        unit.endHealth = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Slot unit : tile.slots) {
                                                        unit.chewedSlot = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the units level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the buildings level. Its counts are separate
                                        // from those of units.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // All record counts first, each validated by
                                            // readLength.
                                            int recordCount = readLength(reader);
                                            tile.buildings = new ArrayList<>(recordCount);
                                            for (int index = 0; index < recordCount; index++) {
                                                Building record = new Building();
                                                tile.buildings.add(record);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        int ordinal = ByteCodec.readInt(reader);
                                                        // Flattened order. UnitType.DEFAULT fallback.
                                                        record.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        int ordinal = ByteCodec.readInt(reader);
                                                        // Rarity.COMMON fallback.
                                                        record.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        record.level = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        record.specialBuff = ByteCodec.readBoolean(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (Building record : tile.buildings) {
                                                        // The per-record stars value, separate from the
                                                        // tile-level stars.
                                                        record.ascension = ByteCodec.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the buildings level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.dispelled = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.completionTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.expirationTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.waitTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.returnTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.actualCompletionTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.actualExpirationTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.actualWaitTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.actualReturnTime = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.tile = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.vaultPercentPerMobileResource = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.zoneName = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Status.UNASSIGNED fallback.
                                            tile.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length
                                                    ? Status.cachedValues()[ordinal] : Status.UNASSIGNED;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.originDistance = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    // The 32 goes with this field, just as it does in the
                                    // attackLog block.
                                    switch (nextField(32, reader)) {
                                    case READ:
                                        // read and discarded
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // The value is dropped, but the read has to stay so
                                            // that bonus and the columns after it start at the
                                            // right position.
                                            Boolean.valueOf(ByteCodec.readBoolean(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // This block is only read correctly if the discarded
                                            // boolean column before it has been consumed.
                                            tile.nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Multiplier.ONE fallback.
                                            tile.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
                                                    ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = ByteCodec.readInt(reader);
                                            // Bonus.NONE fallback.
                                            tile.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length
                                                    ? Bonus.cachedValues()[ordinal] : Bonus.NONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens attackerTeam for the defenseLog tiles.
                                        reader.beginGroup();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A PlayerInfo per tile before any sub-field is read.
                                            tile.attackerTeam = new PlayerInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerTeam.id = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerTeam.name = ByteCodec.readString(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Rank.RANK fallback.
                                                    tile.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerTeam.returnLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerTeam.clanId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Role.MEMBER fallback.
                                                    tile.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerTeam.avatarId = ByteCodec.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = ByteCodec.readInt(reader);
                                                    // Rank.RANK fallback for tier.
                                                    tile.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackerTeam.avatarLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the attackerTeam level.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.shardCost = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.docked = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.smasher = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.showdown = ByteCodec.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.constructionProgress = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.constructionSpeedUp = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.unitCount = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.technologyType = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.targetLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    // The resources map uses the same three passes as in
                                    // attackLog: sizes, then keys, then values.
                                    case READ: {
                                        // map entries come as all sizes, then all keys, then all values
                                        List sizes = new ArrayList<>();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A fresh EnumMap per tile, even when its size turns
                                            // out to be 0.
                                            tile.costs = new EnumMap<>(ResourceType.class);
                                            // Every size is read and validated before any key.
                                            sizes.add(Integer.valueOf(readLength(reader)));
                                        }
                                        List keyLists = new ArrayList<>();
                                        // Advances in step with the for-each, so that sizes and
                                        // keyLists line up with the tile being visited.
                                        int keyTileIndex = 0;
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            keyLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(keyTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                int ordinal = ByteCodec.readInt(reader);
                                                // GOLD fallback. Repeated GOLD keys fold into one
                                                // entry when the maps are filled.
                                                ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                                        ? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
                                                ((List) keyLists.get(keyTileIndex)).add(key);
                                            }
                                            keyTileIndex++;
                                        }
                                        List valueLists = new ArrayList<>();
                                        // Same in-step index, so each tile reads as many values as
                                        // it read keys.
                                        int valueTileIndex = 0;
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            valueLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(valueTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                // Values are read only after all keys of all tiles.
                                                Integer value = ByteCodec.readInt(reader);
                                                ((List) valueLists.get(valueTileIndex)).add(value);
                                            }
                                            valueTileIndex++;
                                        }
                                        // EnumMap.put replaces a repeated key, so the last value
                                        // read for it wins.
                                        int mapTileIndex = 0;
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            List keys = (List) keyLists.get(mapTileIndex);
                                            List values = (List) valueLists.get(mapTileIndex);
                                            int size = (Integer) sizes.get(mapTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                ((Map) tile.costs).put(keys.get(entry), values.get(entry));
                                            }
                                            mapTileIndex++;
                                        }
                                        break;
                                    }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the tile list level of defenseLog.
                                reader.endGroup();
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                            }
                        }
                        // Closes the defenseLog level. Only userID and newReplays remain in this
                        // section.
                        reader.endGroup();
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        // userID comes after both logs. It can only be read once both log blocks
                        // have fully consumed their data.
                        this.battleLogs.userID = ByteCodec.readLong(reader);
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        // Read as an int. It is not derived from the number of tiles read above.
                        this.battleLogs.newReplays = ByteCodec.readInt(reader);
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the battle logs level opened at the start of this section.
                reader.endGroup();
                break;
            case RETURN:
                return false;
            default:
                break;
            }
        }
        // true means the input ran out or every field was handled. false comes only from a RETURN.
        // A bad length from readLength, or an error from ByteCodec, reaches the caller as an
        // IOException.
        return true;
    }

    // Reads an element count; each element takes at least one byte of the remaining input.
    private static int readLength(ByteReader reader) throws IOException {
        int length = ByteCodec.readInt(reader);
        // The check runs after the count itself has been read, so available() counts only the
        // bytes that follow it. With 10 bytes left, a count of 10 passes and 11 throws. Any
        // negative count throws. A count of 0 passes even when nothing is left. Because the bound
        // is the number of remaining bytes, the capacity passed to new ArrayList<>(length) by the
        // callers is never more than the input that is still unread.
        if (length < 0 || length > reader.available()) {
            // The message carries the rejected count. Callers get an IOException, never a false
            // return, for a bad length.
            throw new IOException("Invalid length: " + length);
        }
        // The returned value lies between 0 and the reader's available() at the moment of the
        // check.
        return length;
    }

    /**
     * These defaults are what gets written when nothing assigns a field. Empty collections still
     * produce their markers and a size of 0, and the nested objects still write every one of their
     * fields.
     */
    /**
     * boosters is a HashMap, so two calls with the same entries may write the keys in different
     * orders. Only the pairing of keys to values is kept.
     */
    /**
     * While these fields hold EnumMap instances, their keys are written in ordinal order. The
     * HashMap fields go out in no specified order, and the key lists keep each one consistent only
     * within a single writeTagged call.
     */

    // Every field starts with marker 16, a field that is not written is marked with 32, and
    // nested objects sit between beginGroup and endGroup. List fields are written column by
    // column. Map keys are written first and kept in a list so the values follow in the same order.
    @Override
    public void writeTagged(ByteWriter io) throws IOException
    {
        io.write(16);
        // Boxed values are unboxed with longValue(), intValue() and the like. If a field has been
        // set to null, this method throws NullPointerException partway through, leaving io holding
        // only the markers and values written so far.
        ByteCodec.write(io, timestamp.longValue());
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        // header opens a group, and player opens another inside it. The endGroup after points
        // closes only player, so cityLevel through endTime belong to header.
        io.write(16);
        ByteCodec.write(io, header.player.id.longValue());
        io.write(16);
        ByteCodec.write(io, header.player.name);
        io.write(16);
        // Enums go out as ordinal(), so reordering, inserting or removing constants in any enum
        // written here changes how stored or sent data is read back.
        ByteCodec.write(io, header.player.rank.ordinal());
        io.write(16);
        ByteCodec.write(io, header.player.returnLevel.intValue());
        io.write(16);
        ByteCodec.write(io, header.player.clanId.longValue());
        io.write(16);
        ByteCodec.write(io, header.player.clanRole.ordinal());
        io.write(16);
        ByteCodec.write(io, header.player.avatarId.longValue());
        io.write(16);
        ByteCodec.write(io, header.player.avatarRank.ordinal());
        io.write(16);
        ByteCodec.write(io, header.player.avatarLevel.intValue());
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, header.cityLevel.intValue());
        io.write(16);
        ByteCodec.write(io, header.cityName);
        io.write(16);
        ByteCodec.write(io, header.cityId.longValue());
        // A 32 marks a field slot that carries no value. The slot still counts as a position, so
        // adding or removing a 32 anywhere shifts every later field by one for whoever reads the
        // stream.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, header.rating.floatValue());
        io.write(16);
        ByteCodec.write(io, header.startTime.longValue());
        io.write(16);
        ByteCodec.write(io, header.endTime.longValue());
        // Closes header. The economy group starts right after with its own marker.
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        // economy is a flat group of nine string and long fields with no nested groups or lists.
        ByteCodec.write(io, economy.name);
        io.write(16);
        ByteCodec.write(io, economy.id.longValue());
        io.write(16);
        ByteCodec.write(io, economy.description);
        io.write(16);
        ByteCodec.write(io, economy.icon);
        io.write(16);
        ByteCodec.write(io, economy.region);
        io.write(16);
        ByteCodec.write(io, economy.language);
        io.write(16);
        ByteCodec.write(io, economy.country);
        io.write(16);
        ByteCodec.write(io, economy.platform);
        io.write(16);
        ByteCodec.write(io, economy.version);
        io.endGroup();
        io.write(16);
        // data is the largest group and stays open until all of its fields, from nameCounts to
        // exchangeTotals, have been written.
        io.beginGroup();
        io.write(16);
        ByteCodec.write(io, data.nameCounts.size());
        // Every map goes out as its size, then all of its keys, then all of its values, and a
        // reader pairs the i-th value with the i-th key. The keys are copied into a list while
        // they are written so that the value loop walks exactly the same order. A map that
        // iterates "a"=3 then "b"=5 is written as 2, "a", "b", 3, 5.
        Map itemCountsOrder = new HashMap<>();
        // The key list is stored under the map object itself, so finding it again goes through
        // that map's hashCode and equals. The map must not change between this put and the value
        // loop, or the lookup no longer finds the list.
        itemCountsOrder.put(data.nameCounts, new ArrayList<>());
        // Changing the map from another thread during this write can throw
        // ConcurrentModificationException or make the value loop disagree with the keys already
        // written.
        for (String key : data.nameCounts.keySet())
        {
            ByteCodec.write(io, key);
            ((List) itemCountsOrder.get(data.nameCounts)).add(key);
        }
        for (String key : (List<String>) itemCountsOrder.get(data.nameCounts))
        {
            // A null value stored in the map throws NullPointerException here, after the size and
            // all keys have already gone into io, which leaves a partial message behind.
            ByteCodec.write(io, data.nameCounts.get(key).intValue());
        }
        io.write(16);
        // Long keys are written with longValue(), so each key takes the long encoding, and the int
        // values follow after all keys.
        ByteCodec.write(io, data.idCounts.size());
        Map playerLevelsOrder = new HashMap<>();
        playerLevelsOrder.put(data.idCounts, new ArrayList<>());
        for (Long key : data.idCounts.keySet())
        {
            ByteCodec.write(io, key.longValue());
            ((List) playerLevelsOrder.get(data.idCounts)).add(key);
        }
        for (Long key : (List<Long>) playerLevelsOrder.get(data.idCounts))
        {
            ByteCodec.write(io, data.idCounts.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.tagCounts.size());
        Map flagCountsOrder = new HashMap<>();
        flagCountsOrder.put(data.tagCounts, new ArrayList<>());
        for (String key : data.tagCounts.keySet())
        {
            ByteCodec.write(io, key);
            ((List) flagCountsOrder.get(data.tagCounts)).add(key);
        }
        for (String key : (List<String>) flagCountsOrder.get(data.tagCounts))
        {
            ByteCodec.write(io, data.tagCounts.get(key).intValue());
        }
        // An empty slot inside data, between tagCounts and createdDate. It keeps createdDate and the
        // later data fields at their positions.
        io.write(32);
        io.write(16);
        // Dates are written as getTime(), the milliseconds since the Unix epoch, as a long. A null
        // Date throws NullPointerException.
        ByteCodec.write(io, data.createdDate.getTime());
        io.write(16);
        ByteCodec.write(io, data.achievements2.size());
        Map achievementsOrder = new HashMap<>();
        achievementsOrder.put(data.achievements2, new ArrayList<>());
        for (AchievementType key : data.achievements2.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) achievementsOrder.get(data.achievements2)).add(key);
        }
        // Map values that are structs get a group after the keys, then one marked column per value
        // field in key order. With keys A and B this gives 2, A, B, then the group, then progress
        // A, progress B, target A, target B, status A, status B, endTime A, endTime B.
        io.beginGroup();
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements2))
        {
            ByteCodec.write(io, data.achievements2.get(key).level.intValue());
        }
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements2))
        {
            ByteCodec.write(io, data.achievements2.get(key).count.intValue());
        }
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements2))
        {
            ByteCodec.write(io, data.achievements2.get(key).tag.ordinal());
        }
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements2))
        {
            ByteCodec.write(io, data.achievements2.get(key).endTime.longValue());
        }
        io.endGroup();
        // An empty slot right after the achievements group closes. level follows one position
        // later.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.rank.intValue());
        io.write(16);
        ByteCodec.write(io, data.updatedDate.getTime());
        io.write(16);
        ByteCodec.write(io, data.chatSilenceEndTime.longValue());
        io.write(16);
        ByteCodec.write(io, data.active.booleanValue());
        io.write(16);
        ByteCodec.write(io, data.displayName);
        io.write(16);
        ByteCodec.write(io, data.firstId.longValue());
        io.write(16);
        ByteCodec.write(io, data.lastActiveTime.longValue());
        io.write(16);
        // A plain list of values is its size followed by each element in list order, with no group
        // around it.
        ByteCodec.write(io, data.friendIds.size());
        for (Long id : data.friendIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.joinDate.getTime());
        // An empty slot between joinDate and units. The units group that follows starts
        // at the next position.
        io.write(32);
        io.write(16);
        io.beginGroup();
        // A list of structs opens a group and writes its element count right after beginGroup,
        // with no 16 before it. After that comes one marked column per element field. Two
        // units give 2, then a 16 and both ids, then a 16 and both types, and so on through
        // date.
        ByteCodec.write(io, data.units.size());
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.id.longValue());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.unitType.ordinal());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.rarity.ordinal());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.level.intValue());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.timestamp.longValue());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.count.intValue());
        }
        // A list inside each element is split the same way. Its group first holds one size per
        // parent, then each column flattened across all parents in parent order. Two units
        // with two costs and one cost write 2, 1, then three currencies, three amounts, three
        // bonuses and three expiry times.
        io.write(16);
        io.beginGroup();
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.costs.size());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Cost cost : unit.costs)
            {
                ByteCodec.write(io, cost.bonusType.ordinal());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Cost cost : unit.costs)
            {
                ByteCodec.write(io, cost.value.intValue());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Cost cost : unit.costs)
            {
                ByteCodec.write(io, cost.level.intValue());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Cost cost : unit.costs)
            {
                ByteCodec.write(io, cost.endTime.longValue());
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.items.size());
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Item item : unit.items)
            {
                ByteCodec.write(io, item.type.ordinal());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Item item : unit.items)
            {
                ByteCodec.write(io, item.quantity.intValue());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Item item : unit.items)
            {
                ByteCodec.write(io, item.itemId.longValue());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Item item : unit.items)
            {
                ByteCodec.write(io, item.level.intValue());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            for (Item item : unit.items)
            {
                ByteCodec.write(io, item.rarity.ordinal());
            }
        }
        io.endGroup();
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.researchLevels.size());
        }
        // The upgrades maps of all units share one column. After the per-unit sizes come
        // the keys of unit 0, then those of unit 1, and only then the values in the same
        // unit order. With two and one entries this gives 2, 1, k0, k1, k2, v0, v1, v2.
        Map upgradesOrder = new HashMap<>();
        for (UnitEntry unit : data.units)
        {
            upgradesOrder.put(unit.researchLevels, new ArrayList<>());
            for (ResearchType key : unit.researchLevels.keySet())
            {
                ByteCodec.write(io, key.ordinal());
                ((List) upgradesOrder.get(unit.researchLevels)).add(key);
            }
        }
        // This loop must visit the units in the same order as the key loop above, or the
        // values land against another unit's keys.
        for (UnitEntry unit : data.units)
        {
            for (ResearchType key : (List<ResearchType>) upgradesOrder.get(unit.researchLevels))
            {
                ByteCodec.write(io, unit.researchLevels.get(key).intValue());
            }
        }
        io.write(16);
        for (UnitEntry unit : data.units)
        {
            ByteCodec.write(io, unit.date.getTime());
        }
        // Closes the data.units group after date. armyCapacity and the following fields
        // are plain values inside data.
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.armyCapacity.intValue());
        io.write(16);
        ByteCodec.write(io, data.resourceCounts.size());
        Map unitCountsOrder = new HashMap<>();
        unitCountsOrder.put(data.resourceCounts, new ArrayList<>());
        for (UnitType2 key : data.resourceCounts.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) unitCountsOrder.get(data.resourceCounts)).add(key);
        }
        for (UnitType2 key : (List<UnitType2>) unitCountsOrder.get(data.resourceCounts))
        {
            ByteCodec.write(io, data.resourceCounts.get(key).intValue());
        }
        io.write(16);
        io.beginGroup();
        // inventory is a list of Item written with the same five columns, type, count, id, level
        // and rarity, as the items nested in buildings.
        ByteCodec.write(io, data.buildings.size());
        io.write(16);
        for (BuildingEntry item : data.buildings)
        {
            ByteCodec.write(io, item.itemType.ordinal());
        }
        io.write(16);
        for (BuildingEntry item : data.buildings)
        {
            ByteCodec.write(io, item.quantity.intValue());
        }
        io.write(16);
        for (BuildingEntry item : data.buildings)
        {
            ByteCodec.write(io, item.expiry.longValue());
        }
        io.write(16);
        for (BuildingEntry item : data.buildings)
        {
            ByteCodec.write(io, item.quality.intValue());
        }
        io.write(16);
        for (BuildingEntry item : data.buildings)
        {
            ByteCodec.write(io, item.rarity.ordinal());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.nextId.longValue());
        io.write(16);
        ByteCodec.write(io, data.modeCounts.size());
        Map buildingLimitsOrder = new HashMap<>();
        buildingLimitsOrder.put(data.modeCounts, new ArrayList<>());
        for (BuildingType3 key : data.modeCounts.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) buildingLimitsOrder.get(data.modeCounts)).add(key);
        }
        for (BuildingType3 key : (List<BuildingType3>) buildingLimitsOrder.get(data.modeCounts))
        {
            ByteCodec.write(io, data.modeCounts.get(key).intValue());
        }
        io.write(16);
        // training is a struct group holding one list and two maps, each preceded by its own
        // marker. It is closed before wins.
        io.beginGroup();
        io.write(16);
        ByteCodec.write(io, data.settings.unitIds.size());
        for (Long id : data.settings.unitIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.settings.unitCounts.size());
        Map unitLevelsOrder = new HashMap<>();
        unitLevelsOrder.put(data.settings.unitCounts, new ArrayList<>());
        for (UnitType2 key : data.settings.unitCounts.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) unitLevelsOrder.get(data.settings.unitCounts)).add(key);
        }
        for (UnitType2 key : (List<UnitType2>) unitLevelsOrder.get(data.settings.unitCounts))
        {
            ByteCodec.write(io, data.settings.unitCounts.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.settings.itemValues.size());
        Map timersOrder = new HashMap<>();
        timersOrder.put(data.settings.itemValues, new ArrayList<>());
        for (ItemKind key : data.settings.itemValues.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) timersOrder.get(data.settings.itemValues)).add(key);
        }
        for (ItemKind key : (List<ItemKind>) timersOrder.get(data.settings.itemValues))
        {
            // Timer values are longs, unlike the int values of unitCounts just above. A reader has
            // to switch the value width between these two maps.
            ByteCodec.write(io, data.settings.itemValues.get(key).longValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.gemCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.wins.intValue());
        io.write(16);
        ByteCodec.write(io, data.ratioX.floatValue());
        io.write(16);
        ByteCodec.write(io, data.ratioY.floatValue());
        io.write(16);
        ByteCodec.write(io, data.ratioZ.floatValue());
        io.write(16);
        ByteCodec.write(io, data.battlePoints.intValue());
        io.write(16);
        ByteCodec.write(io, data.losses.intValue());
        io.write(16);
        ByteCodec.write(io, data.draws.intValue());
        io.write(16);
        ByteCodec.write(io, data.buildEndDate.getTime());
        io.write(16);
        ByteCodec.write(io, data.battleShieldEndTime.longValue());
        io.write(16);
        ByteCodec.write(io, data.guildId.longValue());
        io.write(16);
        ByteCodec.write(io, data.accountId.longValue());
        io.write(16);
        ByteCodec.write(io, data.flagsByName.size());
        Map settingsOrder = new HashMap<>();
        settingsOrder.put(data.flagsByName, new ArrayList<>());
        for (String key : data.flagsByName.keySet())
        {
            ByteCodec.write(io, key);
            ((List) settingsOrder.get(data.flagsByName)).add(key);
        }
        for (String key : (List<String>) settingsOrder.get(data.flagsByName))
        {
            // Values of settings are booleans, so after the keys the value column holds one
            // boolean per key.
            ByteCodec.write(io, data.flagsByName.get(key).booleanValue());
        }
        io.write(16);
        ByteCodec.write(io, data.flagsById.size());
        Map claimedRewardsOrder = new HashMap<>();
        claimedRewardsOrder.put(data.flagsById, new ArrayList<>());
        for (Integer key : data.flagsById.keySet())
        {
            ByteCodec.write(io, key.intValue());
            ((List) claimedRewardsOrder.get(data.flagsById)).add(key);
        }
        for (Integer key : (List<Integer>) claimedRewardsOrder.get(data.flagsById))
        {
            ByteCodec.write(io, data.flagsById.get(key).booleanValue());
        }
        io.write(16);
        ByteCodec.write(io, data.unlockFlags.size());
        Map seenTipsOrder = new HashMap<>();
        seenTipsOrder.put(data.unlockFlags, new ArrayList<>());
        for (Integer key : data.unlockFlags.keySet())
        {
            ByteCodec.write(io, key.intValue());
            ((List) seenTipsOrder.get(data.unlockFlags)).add(key);
        }
        for (Integer key : (List<Integer>) seenTipsOrder.get(data.unlockFlags))
        {
            ByteCodec.write(io, data.unlockFlags.get(key).booleanValue());
        }
        io.write(16);
        ByteCodec.write(io, data.energy.intValue());
        io.write(16);
        io.beginGroup();
        // activeBuffs is a list group with the count right after beginGroup and five long or
        // ordinal columns per buff.
        ByteCodec.write(io, data.activeBuffs.size());
        io.write(16);
        for (BuffEntry buff : data.activeBuffs)
        {
            ByteCodec.write(io, buff.state.ordinal());
        }
        io.write(16);
        for (BuffEntry buff : data.activeBuffs)
        {
            ByteCodec.write(io, buff.startTime.longValue());
        }
        io.write(16);
        for (BuffEntry buff : data.activeBuffs)
        {
            ByteCodec.write(io, buff.endTime.longValue());
        }
        io.write(16);
        for (BuffEntry buff : data.activeBuffs)
        {
            ByteCodec.write(io, buff.lastTick.longValue());
        }
        io.write(16);
        for (BuffEntry buff : data.activeBuffs)
        {
            ByteCodec.write(io, buff.nextTick.longValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.cityIndex.longValue());
        // Five slots in a row are left empty between cityIndex and endTime. All five must
        // stay so that endTime and the fields after it keep their positions.
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.endTime.longValue());
        io.write(16);
        ByteCodec.write(io, data.premium.booleanValue());
        io.write(16);
        ByteCodec.write(io, data.guildId2.longValue());
        io.write(16);
        ByteCodec.write(io, data.dailyCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.bonusCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.stars.intValue());
        // An empty slot between stage and chainId. chainId and the fields after it keep their
        // positions only while it stays.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.chainId.longValue());
        io.write(16);
        ByteCodec.write(io, data.dailyDefenseWinCount.intValue());
        io.write(16);
        io.beginGroup();
        // armies holds a rewards map per element. The map sizes, keys and values are
        // written after the goal column, flattened over all elements.
        ByteCodec.write(io, data.armies.size());
        io.write(16);
        for (ArmyEntry progress : data.armies)
        {
            ByteCodec.write(io, progress.squadType.ordinal());
        }
        io.write(16);
        for (ArmyEntry progress : data.armies)
        {
            ByteCodec.write(io, progress.stage.intValue());
        }
        io.write(16);
        for (ArmyEntry progress : data.armies)
        {
            ByteCodec.write(io, progress.attempts.intValue());
        }
        io.write(16);
        for (ArmyEntry progress : data.armies)
        {
            ByteCodec.write(io, progress.score.intValue());
        }
        io.write(16);
        for (ArmyEntry progress : data.armies)
        {
            ByteCodec.write(io, progress.progress.size());
        }
        // All rewards keys are written element by element before any value. The value loop below
        // must walk the elements in the same order.
        Map rewardsOrder = new HashMap<>();
        for (ArmyEntry progress : data.armies)
        {
            rewardsOrder.put(progress.progress, new ArrayList<>());
            for (Integer key : progress.progress.keySet())
            {
                ByteCodec.write(io, key.intValue());
                ((List) rewardsOrder.get(progress.progress)).add(key);
            }
        }
        for (ArmyEntry progress : data.armies)
        {
            for (Integer key : (List<Integer>) rewardsOrder.get(progress.progress))
            {
                ByteCodec.write(io, progress.progress.get(key).intValue());
            }
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.completedResearchLevels.size());
        Map researchLevelsOrder = new HashMap<>();
        researchLevelsOrder.put(data.completedResearchLevels, new ArrayList<>());
        for (ResearchType key : data.completedResearchLevels.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) researchLevelsOrder.get(data.completedResearchLevels)).add(key);
        }
        for (ResearchType key : (List<ResearchType>) researchLevelsOrder.get(data.completedResearchLevels))
        {
            ByteCodec.write(io, data.completedResearchLevels.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.arenaDefense.size());
        Map friendGiftsOrder = new HashMap<>();
        friendGiftsOrder.put(data.arenaDefense, new ArrayList<>());
        for (Long key : data.arenaDefense.keySet())
        {
            ByteCodec.write(io, key.longValue());
            ((List) friendGiftsOrder.get(data.arenaDefense)).add(key);
        }
        for (Long key : (List<Long>) friendGiftsOrder.get(data.arenaDefense))
        {
            ByteCodec.write(io, data.arenaDefense.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.allianceId.longValue());
        io.write(16);
        // alliances is a list group whose columns are id, the nested heroes group, joinedAt,
        // status and score, in that order.
        io.beginGroup();
        ByteCodec.write(io, data.alliances.size());
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            ByteCodec.write(io, alliance.id.longValue());
        }
        io.write(16);
        // The heroes group has no list count at its start. It opens with one heroes size per
        // alliance, and every hero column after that runs over all heroes of alliance 0, then
        // alliance 1, and so on.
        io.beginGroup();
        for (AllianceEntry alliance : data.alliances)
        {
            ByteCodec.write(io, alliance.heroes.size());
        }
        // Each hero's building is a nested struct group whose columns run over every hero of every
        // alliance. Its costs, items and upgrades nest one level deeper and take one size per
        // hero, not per alliance.
        io.write(16);
        io.beginGroup();
        for (AllianceEntry alliance : data.alliances)
        {
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.id.longValue());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.unitType.ordinal());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.rarity.ordinal());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.level.intValue());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.experience.longValue());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.rank.intValue());
            }
        }
        io.write(16);
        io.beginGroup();
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.costs.size());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    ByteCodec.write(io, cost.bonusType.ordinal());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    ByteCodec.write(io, cost.value.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    ByteCodec.write(io, cost.level.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    ByteCodec.write(io, cost.endTime.longValue());
                }
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.items.size());
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    ByteCodec.write(io, item.type.ordinal());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    ByteCodec.write(io, item.quantity.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    ByteCodec.write(io, item.itemId.longValue());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    ByteCodec.write(io, item.level.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    ByteCodec.write(io, item.rarity.ordinal());
                }
            }
        }
        io.endGroup();
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.research.size());
            }
        }
        // The upgrades keys are gathered hero by hero inside alliance order. The value loop below
        // walks the same two levels in the same order to find each hero's key list again.
        Map heroUpgradesOrder = new HashMap<>();
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                heroUpgradesOrder.put(hero.building.research, new ArrayList<>());
                for (ResearchType key : hero.building.research.keySet())
                {
                    ByteCodec.write(io, key.ordinal());
                    ((List) heroUpgradesOrder.get(hero.building.research)).add(key);
                }
            }
        }
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (ResearchType key : (List<ResearchType>) heroUpgradesOrder.get(hero.building.research))
                {
                    ByteCodec.write(io, hero.building.research.get(key).intValue());
                }
            }
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.building.lastUpdateTime.getTime());
            }
        }
        // The first endGroup closes the hero building struct and the next one closes the heroes
        // group. A missing or extra endGroup here would make the alliance columns that follow land
        // inside the wrong group.
        io.endGroup();
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                ByteCodec.write(io, hero.level.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            ByteCodec.write(io, alliance.joinedAt.longValue());
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            ByteCodec.write(io, alliance.arena.ordinal());
        }
        io.write(16);
        for (AllianceEntry alliance : data.alliances)
        {
            ByteCodec.write(io, alliance.ratio.floatValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.categoryCounts.size());
        Map statLevelsOrder = new HashMap<>();
        statLevelsOrder.put(data.categoryCounts, new ArrayList<>());
        for (CurrencyKind key : data.categoryCounts.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) statLevelsOrder.get(data.categoryCounts)).add(key);
        }
        for (CurrencyKind key : (List<CurrencyKind>) statLevelsOrder.get(data.categoryCounts))
        {
            ByteCodec.write(io, data.categoryCounts.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.countByName.size());
        Map eventPointsOrder = new HashMap<>();
        eventPointsOrder.put(data.countByName, new ArrayList<>());
        for (String key : data.countByName.keySet())
        {
            ByteCodec.write(io, key);
            ((List) eventPointsOrder.get(data.countByName)).add(key);
        }
        for (String key : (List<String>) eventPointsOrder.get(data.countByName))
        {
            ByteCodec.write(io, data.countByName.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.attackBonus.intValue());
        io.write(16);
        ByteCodec.write(io, data.castleLevel.intValue());
        io.write(16);
        ByteCodec.write(io, data.cityDefense.intValue());
        io.write(16);
        ByteCodec.write(io, data.armor.intValue());
        io.write(16);
        ByteCodec.write(io, data.cityTimestamp.longValue());
        io.write(16);
        ByteCodec.write(io, data.battleCount2.intValue());
        io.write(16);
        ByteCodec.write(io, data.currentOwner.ordinal());
        io.write(16);
        ByteCodec.write(io, data.cityPop.intValue());
        io.write(16);
        ByteCodec.write(io, data.cityTick.longValue());
        io.write(16);
        ByteCodec.write(io, data.cityScore.intValue());
        // Four empty slots in a row between cityScore and buildQueue. Dropping any of them shifts
        // buildQueue and everything after it.
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.buildQueue.intValue());
        io.write(16);
        ByteCodec.write(io, data.dailyPoints.intValue());
        io.write(16);
        ByteCodec.write(io, data.essence.intValue());
        io.write(16);
        ByteCodec.write(io, data.resourceCaps.size());
        Map unitCapsOrder = new HashMap<>();
        unitCapsOrder.put(data.resourceCaps, new ArrayList<>());
        for (UnitType2 key : data.resourceCaps.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) unitCapsOrder.get(data.resourceCaps)).add(key);
        }
        for (UnitType2 key : (List<UnitType2>) unitCapsOrder.get(data.resourceCaps))
        {
            ByteCodec.write(io, data.resourceCaps.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.responseState.ordinal());
        io.write(16);
        ByteCodec.write(io, data.clanId.longValue());
        io.write(16);
        ByteCodec.write(io, data.clanRank.intValue());
        io.write(16);
        ByteCodec.write(io, data.fortifyRequestBuildingID.longValue());
        io.write(16);
        ByteCodec.write(io, data.pendingIds.size());
        for (Long id : data.pendingIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.nickname);
        io.write(16);
        ByteCodec.write(io, data.avatar);
        io.write(16);
        ByteCodec.write(io, data.region);
        io.write(16);
        ByteCodec.write(io, data.deviceModel);
        io.write(16);
        ByteCodec.write(io, data.tags.size());
        for (String tag : data.tags)
        {
            ByteCodec.write(io, tag);
        }
        io.write(16);
        ByteCodec.write(io, data.accountId2.longValue());
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, data.decorations.size());
        io.write(16);
        for (DecorationEntry decoration : data.decorations)
        {
            ByteCodec.write(io, decoration.id.longValue());
        }
        io.write(16);
        for (DecorationEntry decoration : data.decorations)
        {
            ByteCodec.write(io, decoration.name);
        }
        io.write(16);
        for (DecorationEntry decoration : data.decorations)
        {
            ByteCodec.write(io, decoration.placedAt.longValue());
        }
        io.write(16);
        for (DecorationEntry decoration : data.decorations)
        {
            ByteCodec.write(io, decoration.flagged.booleanValue());
        }
        io.write(16);
        // childIds is not split into columns. Each decoration writes its own count followed by
        // its ids, one decoration after another, so links {7, 9} and {} come out as 2, 7, 9, 0.
        for (DecorationEntry decoration : data.decorations)
        {
            ByteCodec.write(io, decoration.childIds.size());
            for (Long id : decoration.childIds)
            {
                ByteCodec.write(io, id.longValue());
            }
        }
        io.write(16);
        for (DecorationEntry decoration : data.decorations)
        {
            ByteCodec.write(io, decoration.label);
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.keyCount.longValue());
        io.write(16);
        ByteCodec.write(io, data.battleCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.assignmentState.ordinal());
        io.write(16);
        ByteCodec.write(io, data.assignCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.failures.intValue());
        // Two empty slots between failures and luck. luck and the following fields
        // depend on both remaining.
        io.write(32);
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.luck.intValue());
        io.write(16);
        // slots is a list of enums, so after its size each element goes out as its ordinal.
        ByteCodec.write(io, data.assignmentHistory.size());
        for (Status slot : data.assignmentHistory)
        {
            ByteCodec.write(io, slot.ordinal());
        }
        io.write(16);
        ByteCodec.write(io, data.armyById.size());
        Map memberRolesOrder = new HashMap<>();
        memberRolesOrder.put(data.armyById, new ArrayList<>());
        for (Long key : data.armyById.keySet())
        {
            ByteCodec.write(io, key.longValue());
            ((List) memberRolesOrder.get(data.armyById)).add(key);
        }
        for (Long key : (List<Long>) memberRolesOrder.get(data.armyById))
        {
            ByteCodec.write(io, data.armyById.get(key).ordinal());
        }
        io.write(16);
        ByteCodec.write(io, data.cooldownsByKey.size());
        Map eventProgressOrder = new HashMap<>();
        eventProgressOrder.put(data.cooldownsByKey, new ArrayList<>());
        for (String key : data.cooldownsByKey.keySet())
        {
            ByteCodec.write(io, key);
            ((List) eventProgressOrder.get(data.cooldownsByKey)).add(key);
        }
        // Offer-like struct values follow the same scheme as achievements: the keys go outside the
        // group, and the stage, points and claimed columns go inside it, in key order.
        io.beginGroup();
        io.write(16);
        for (String key : (List<String>) eventProgressOrder.get(data.cooldownsByKey))
        {
            ByteCodec.write(io, data.cooldownsByKey.get(key).remaining.intValue());
        }
        io.write(16);
        for (String key : (List<String>) eventProgressOrder.get(data.cooldownsByKey))
        {
            ByteCodec.write(io, data.cooldownsByKey.get(key).duration.intValue());
        }
        io.write(16);
        for (String key : (List<String>) eventProgressOrder.get(data.cooldownsByKey))
        {
            ByteCodec.write(io, data.cooldownsByKey.get(key).uses.intValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.categoryScores.size());
        Map statMultipliersOrder = new HashMap<>();
        statMultipliersOrder.put(data.categoryScores, new ArrayList<>());
        for (CurrencyKind key : data.categoryScores.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) statMultipliersOrder.get(data.categoryScores)).add(key);
        }
        for (CurrencyKind key : (List<CurrencyKind>) statMultipliersOrder.get(data.categoryScores))
        {
            ByteCodec.write(io, data.categoryScores.get(key).floatValue());
        }
        io.write(16);
        ByteCodec.write(io, data.cooldownTick.longValue());
        io.write(16);
        ByteCodec.write(io, data.blockedIds.size());
        for (Long id : data.blockedIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.pageCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.firstSeen.longValue());
        io.write(16);
        ByteCodec.write(io, data.endTime2.longValue());
        io.write(16);
        ByteCodec.write(io, data.banned.booleanValue());
        io.write(16);
        ByteCodec.write(io, data.antiMmrPool.floatValue());
        io.write(16);
        ByteCodec.write(io, data.expireAt.longValue());
        // An empty slot between expireAt and ignoredIds.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.ignoredIds.size());
        for (Long id : data.ignoredIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.referralCode);
        // An empty slot between referralCode and archivedIds. Another follows right after archivedIds,
        // before inviteCount.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.archivedIds.size());
        for (Long id : data.archivedIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(32);
        io.write(16);
        ByteCodec.write(io, data.inviteCount.intValue());
        io.write(16);
        ByteCodec.write(io, data.joinTime.longValue());
        io.write(16);
        ByteCodec.write(io, data.homeRegion.longValue());
        io.write(16);
        ByteCodec.write(io, data.homeSector.longValue());
        io.write(16);
        ByteCodec.write(io, data.levelStatuses.size());
        Map offersOrder = new HashMap<>();
        offersOrder.put(data.levelStatuses, new ArrayList<>());
        for (String key : data.levelStatuses.keySet())
        {
            ByteCodec.write(io, key);
            ((List) offersOrder.get(data.levelStatuses)).add(key);
        }
        // Each offer value contributes one entry to each of the five columns, in the order its key
        // was written. Two keys give two skus, then two prices, and so on.
        io.beginGroup();
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.levelStatuses))
        {
            ByteCodec.write(io, data.levelStatuses.get(key).key);
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.levelStatuses))
        {
            ByteCodec.write(io, data.levelStatuses.get(key).stars.intValue());
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.levelStatuses))
        {
            ByteCodec.write(io, data.levelStatuses.get(key).attempts.intValue());
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.levelStatuses))
        {
            ByteCodec.write(io, data.levelStatuses.get(key).bonus.ordinal());
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.levelStatuses))
        {
            ByteCodec.write(io, data.levelStatuses.get(key).score.intValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, data.autoPlay.booleanValue());
        io.write(16);
        ByteCodec.write(io, data.autoRepair.booleanValue());
        io.write(16);
        ByteCodec.write(io, data.dominatedCrowns.size());
        Map donationsOrder = new HashMap<>();
        donationsOrder.put(data.dominatedCrowns, new ArrayList<>());
        for (Long key : data.dominatedCrowns.keySet())
        {
            ByteCodec.write(io, key.longValue());
            ((List) donationsOrder.get(data.dominatedCrowns)).add(key);
        }
        for (Long key : (List<Long>) donationsOrder.get(data.dominatedCrowns))
        {
            ByteCodec.write(io, data.dominatedCrowns.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.cooldownEnd.longValue());
        io.write(16);
        ByteCodec.write(io, data.autoRenew.booleanValue());
        io.write(16);
        ByteCodec.write(io, data.currencyCounts.size());
        Map resourceCapsOrder = new HashMap<>();
        resourceCapsOrder.put(data.currencyCounts, new ArrayList<>());
        // resourceCaps, currencyCosts and currencySpent all use ResourceType2 ordinals as keys.
        // This is a different enum from the ResourceType used by labels and the constants maps.
        for (ResourceType2 key : data.currencyCounts.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) resourceCapsOrder.get(data.currencyCounts)).add(key);
        }
        for (ResourceType2 key : (List<ResourceType2>) resourceCapsOrder.get(data.currencyCounts))
        {
            ByteCodec.write(io, data.currencyCounts.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.currencyCap.intValue());
        io.write(16);
        ByteCodec.write(io, data.currencyBonus.intValue());
        io.write(16);
        ByteCodec.write(io, data.primaryCurrency.ordinal());
        io.write(16);
        ByteCodec.write(io, data.achievements.size());
        for (Achievement3 achievement : data.achievements)
        {
            ByteCodec.write(io, achievement.ordinal());
        }
        io.write(16);
        ByteCodec.write(io, data.achievementTick.longValue());
        io.write(16);
        ByteCodec.write(io, data.currencyCosts.size());
        Map resourceRatesOrder = new HashMap<>();
        resourceRatesOrder.put(data.currencyCosts, new ArrayList<>());
        for (ResourceType2 key : data.currencyCosts.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) resourceRatesOrder.get(data.currencyCosts)).add(key);
        }
        for (ResourceType2 key : (List<ResourceType2>) resourceRatesOrder.get(data.currencyCosts))
        {
            ByteCodec.write(io, data.currencyCosts.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.nameByKey.size());
        Map notesOrder = new HashMap<>();
        notesOrder.put(data.nameByKey, new ArrayList<>());
        for (Long key : data.nameByKey.keySet())
        {
            ByteCodec.write(io, key.longValue());
            ((List) notesOrder.get(data.nameByKey)).add(key);
        }
        for (Long key : (List<Long>) notesOrder.get(data.nameByKey))
        {
            // The note values are strings, written through the String overload of
            // ByteCodec.write, not as numbers.
            ByteCodec.write(io, data.nameByKey.get(key));
        }
        io.write(16);
        ByteCodec.write(io, data.builderBundleStartTime.longValue());
        io.write(16);
        ByteCodec.write(io, data.activeQuests.size());
        Map milestoneTimesOrder = new HashMap<>();
        milestoneTimesOrder.put(data.activeQuests, new ArrayList<>());
        // The milestone and chest maps are keyed by int. Their values are long for times and int
        // for counts, so the value width differs from map to map.
        for (Integer key : data.activeQuests.keySet())
        {
            ByteCodec.write(io, key.intValue());
            ((List) milestoneTimesOrder.get(data.activeQuests)).add(key);
        }
        for (Integer key : (List<Integer>) milestoneTimesOrder.get(data.activeQuests))
        {
            ByteCodec.write(io, data.activeQuests.get(key).longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.completedQuests.size());
        Map milestoneCountsOrder = new HashMap<>();
        milestoneCountsOrder.put(data.completedQuests, new ArrayList<>());
        for (Integer key : data.completedQuests.keySet())
        {
            ByteCodec.write(io, key.intValue());
            ((List) milestoneCountsOrder.get(data.completedQuests)).add(key);
        }
        for (Integer key : (List<Integer>) milestoneCountsOrder.get(data.completedQuests))
        {
            ByteCodec.write(io, data.completedQuests.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.cooldownEndsByType.size());
        Map chestTimesOrder = new HashMap<>();
        chestTimesOrder.put(data.cooldownEndsByType, new ArrayList<>());
        for (Integer key : data.cooldownEndsByType.keySet())
        {
            ByteCodec.write(io, key.intValue());
            ((List) chestTimesOrder.get(data.cooldownEndsByType)).add(key);
        }
        for (Integer key : (List<Integer>) chestTimesOrder.get(data.cooldownEndsByType))
        {
            ByteCodec.write(io, data.cooldownEndsByType.get(key).longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.countByName2.size());
        Map promoCodesOrder = new HashMap<>();
        promoCodesOrder.put(data.countByName2, new ArrayList<>());
        for (String key : data.countByName2.keySet())
        {
            ByteCodec.write(io, key);
            ((List) promoCodesOrder.get(data.countByName2)).add(key);
        }
        for (String key : (List<String>) promoCodesOrder.get(data.countByName2))
        {
            ByteCodec.write(io, data.countByName2.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.totalScore.longValue());
        io.write(16);
        ByteCodec.write(io, data.bestScore.longValue());
        io.write(16);
        ByteCodec.write(io, data.saveVersion.intValue());
        io.write(16);
        ByteCodec.write(io, data.lastLoginTick.longValue());
        io.write(16);
        ByteCodec.write(io, data.bonusTick.longValue());
        io.write(16);
        ByteCodec.write(io, data.lastHealTime.longValue());
        io.write(16);
        ByteCodec.write(io, data.guildMemberIds.size());
        for (Long id : data.guildMemberIds)
        {
            ByteCodec.write(io, id.longValue());
        }
        io.write(16);
        ByteCodec.write(io, data.currencySpent.size());
        Map resourceBonusesOrder = new HashMap<>();
        resourceBonusesOrder.put(data.currencySpent, new ArrayList<>());
        for (ResourceType2 key : data.currencySpent.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) resourceBonusesOrder.get(data.currencySpent)).add(key);
        }
        for (ResourceType2 key : (List<ResourceType2>) resourceBonusesOrder.get(data.currencySpent))
        {
            ByteCodec.write(io, data.currencySpent.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, data.buildingsById.size());
        Map inviteStatusOrder = new HashMap<>();
        inviteStatusOrder.put(data.buildingsById, new ArrayList<>());
        for (Long key : data.buildingsById.keySet())
        {
            ByteCodec.write(io, key.longValue());
            ((List) inviteStatusOrder.get(data.buildingsById)).add(key);
        }
        for (Long key : (List<Long>) inviteStatusOrder.get(data.buildingsById))
        {
            ByteCodec.write(io, data.buildingsById.get(key).ordinal());
        }
        io.write(16);
        ByteCodec.write(io, data.lastCurrency.ordinal());
        io.write(16);
        ByteCodec.write(io, data.exchangeTotals.size());
        Map exchangeTimesOrder = new HashMap<>();
        exchangeTimesOrder.put(data.exchangeTotals, new ArrayList<>());
        for (ExchangeRate key : data.exchangeTotals.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) exchangeTimesOrder.get(data.exchangeTotals)).add(key);
        }
        for (ExchangeRate key : (List<ExchangeRate>) exchangeTimesOrder.get(data.exchangeTotals))
        {
            ByteCodec.write(io, data.exchangeTotals.get(key).longValue());
        }
        // This closes the data group opened after economy. Every beginGroup and endGroup pair
        // inside it must stay balanced, or battle and all later top-level fields would be read as
        // part of data.
        io.endGroup();
        io.write(16);
        io.beginGroup();
        // battle opens a group, then its commander opens another, and the commander's stats open a
        // third. The two endGroup calls after health close stats and then commander before round
        // is written.
        io.write(16);
        io.beginGroup();
        io.write(16);
        ByteCodec.write(io, battle.stats.id.longValue());
        io.write(16);
        ByteCodec.write(io, battle.stats.name);
        io.write(16);
        io.beginGroup();
        io.write(16);
        ByteCodec.write(io, battle.stats.combatant.head.intValue());
        io.write(16);
        ByteCodec.write(io, battle.stats.combatant.feet.intValue());
        io.write(16);
        ByteCodec.write(io, battle.stats.combatant.mainHand.ordinal());
        io.write(16);
        ByteCodec.write(io, battle.stats.combatant.offHand.ordinal());
        io.write(16);
        ByteCodec.write(io, battle.stats.combatant.battleArtifactId.intValue());
        io.write(16);
        ByteCodec.write(io, battle.stats.combatant.artifactLevel.intValue());
        io.endGroup();
        // Closes the commander group. round and the fields after it belong to battle, which is
        // closed after endTime.
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, battle.score.intValue());
        io.write(16);
        ByteCodec.write(io, battle.rating);
        io.write(16);
        ByteCodec.write(io, battle.visibility.ordinal());
        io.write(16);
        ByteCodec.write(io, battle.rank.intValue());
        io.write(16);
        ByteCodec.write(io, battle.duration.floatValue());
        io.write(16);
        ByteCodec.write(io, battle.currency.ordinal());
        io.write(16);
        ByteCodec.write(io, battle.cost.intValue());
        io.write(16);
        ByteCodec.write(io, battle.reward.intValue());
        io.write(16);
        ByteCodec.write(io, battle.bonus.intValue());
        io.write(16);
        ByteCodec.write(io, battle.startTime.longValue());
        io.write(16);
        ByteCodec.write(io, battle.endTime.longValue());
        io.endGroup();
        // This empty slot sits between battle and paused in the top-level order, so paused and
        // dirty follow one position later than battle would suggest.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, paused.booleanValue());
        io.write(16);
        ByteCodec.write(io, dirty.booleanValue());
        // A second empty top-level slot, between dirty and boosters. It must stay so that boosters
        // and the rest of the top level keep their positions.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, boosters.size());
        Map boostersOrder = new HashMap<>();
        boostersOrder.put(boosters, new ArrayList<>());
        for (String key : boosters.keySet())
        {
            ByteCodec.write(io, key);
            ((List) boostersOrder.get(boosters)).add(key);
        }
        for (String key : (List<String>) boostersOrder.get(boosters))
        {
            ByteCodec.write(io, boosters.get(key).ordinal());
        }
        // An empty entries list still writes the count 0 and every column marker, including those
        // of the nested groups and the beginGroup/endGroup pairs. The marker sequence of this
        // section therefore never depends on how many cities there are.
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, entries.size());
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.id.longValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.ownerId.longValue());
        }
        io.write(16);
        // The tiles group of all cities opens with one tile count per city and has no overall
        // count. Every tile column after that runs over city 0's tiles, then city 1's, and so on.
        io.beginGroup();
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.tiles.size());
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.id.longValue());
            }
        }
        // The position of every tile forms a nested group with no count of its own, because the
        // tile sizes already fix how many entries the x and y columns hold.
        io.write(16);
        io.beginGroup();
        for (CityData city : entries)
        {
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.position.x.floatValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.position.y.floatValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.type.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.level.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.buildStartTime.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.buildEndTime.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.lastCollectTime.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.storedAmount.longValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.hitPoints.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.upgradeTime.getTime());
            }
        }
        // slots is a list in each tile, so it is written two levels deep: one size per tile of
        // every city, then each stat column flattened over all cities, tiles and entries in that
        // order.
        io.write(16);
        io.beginGroup();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.slots.size());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Slot stats : tile.slots)
                {
                    ByteCodec.write(io, stats.unitType.ordinal());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Slot stats : tile.slots)
                {
                    ByteCodec.write(io, stats.count.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Slot stats : tile.slots)
                {
                    ByteCodec.write(io, stats.level.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Slot stats : tile.slots)
                {
                    ByteCodec.write(io, stats.trainingCount.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Slot stats : tile.slots)
                {
                    ByteCodec.write(io, stats.capacity.intValue());
                }
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.workerCount.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.boostStartTime.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.boostEndTime.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.damaged.booleanValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.repairTime.getTime());
            }
        }
        io.write(16);
        // The building of every tile is a struct group with no count, since there is exactly one
        // per tile. Its costs, items and upgrades use one size per tile.
        io.beginGroup();
        for (CityData city : entries)
        {
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.id.longValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.unitType.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.rarity.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.level.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.experience.longValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.rank.intValue());
            }
        }
        io.write(16);
        io.beginGroup();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.costs.size());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.state.costs)
                {
                    ByteCodec.write(io, cost.bonusType.ordinal());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.state.costs)
                {
                    ByteCodec.write(io, cost.value.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.state.costs)
                {
                    ByteCodec.write(io, cost.level.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.state.costs)
                {
                    ByteCodec.write(io, cost.endTime.longValue());
                }
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.items.size());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.state.items)
                {
                    ByteCodec.write(io, item.type.ordinal());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.state.items)
                {
                    ByteCodec.write(io, item.quantity.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.state.items)
                {
                    ByteCodec.write(io, item.itemId.longValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.state.items)
                {
                    ByteCodec.write(io, item.level.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.state.items)
                {
                    ByteCodec.write(io, item.rarity.ordinal());
                }
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.research.size());
            }
        }
        // Keys of every tile's upgrades map are collected city by city and tile by tile. The value
        // loop that follows must walk cities and tiles in the same order.
        Map tileUpgradesOrder = new HashMap<>();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                tileUpgradesOrder.put(tile.state.research, new ArrayList<>());
                for (ResearchType key : tile.state.research.keySet())
                {
                    ByteCodec.write(io, key.ordinal());
                    ((List) tileUpgradesOrder.get(tile.state.research)).add(key);
                }
            }
        }
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (ResearchType key : (List<ResearchType>) tileUpgradesOrder.get(tile.state.research))
                {
                    ByteCodec.write(io, tile.state.research.get(key).intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                ByteCodec.write(io, tile.state.lastUpdateTime.getTime());
            }
        }
        // This endGroup closes the building of every tile and the next one closes the tiles list.
        // Both are needed before the city-level buildings column starts.
        io.endGroup();
        io.endGroup();
        io.write(16);
        // The city buildings group begins with one size per city and no overall count. Its nested
        // position group, like the tile positions, holds only the x and y columns.
        io.beginGroup();
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.obstacles.size());
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.obstacles)
            {
                ByteCodec.write(io, building.id.longValue());
            }
        }
        io.write(16);
        // The position of every city building forms its own group. Its x and y columns run over
        // all buildings of all cities.
        io.beginGroup();
        for (CityData city : entries)
        {
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.obstacles)
            {
                ByteCodec.write(io, building.position.x.floatValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.obstacles)
            {
                ByteCodec.write(io, building.position.y.floatValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.obstacles)
            {
                ByteCodec.write(io, building.type.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.obstacles)
            {
                ByteCodec.write(io, building.createdTime.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.obstacles)
            {
                ByteCodec.write(io, building.reward.longValue());
            }
        }
        // Closes the buildings group of all cities. The city-level columns lastVisitTime through
        // revision that follow still belong to the entries group.
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.lastVisitTime.getTime());
        }
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.terrain.ordinal());
        }
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.rating.floatValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.createdTime.longValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.updatedTime.longValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.level.intValue());
        }
        io.write(16);
        // effects works like costs: a size per city, then the type and value columns over every
        // effect of every city.
        io.beginGroup();
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.abilities.size());
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Ability effect : city.abilities)
            {
                ByteCodec.write(io, effect.buildingType.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Ability effect : city.abilities)
            {
                ByteCodec.write(io, effect.count.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            ByteCodec.write(io, city.revision.longValue());
        }
        // Closes the entries group. The top-level fields count through name follow as single
        // marked values.
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, count.intValue());
        io.write(16);
        ByteCodec.write(io, lastSyncTime.longValue());
        io.write(16);
        ByteCodec.write(io, endTime.longValue());
        io.write(16);
        ByteCodec.write(io, seed.longValue());
        io.write(16);
        ByteCodec.write(io, name);
        io.write(16);
        ByteCodec.write(io, counters.size());
        Map countersOrder = new HashMap<>();
        countersOrder.put(counters, new ArrayList<>());
        for (String key : counters.keySet())
        {
            ByteCodec.write(io, key);
            ((List) countersOrder.get(counters)).add(key);
        }
        for (String key : (List<String>) countersOrder.get(counters))
        {
            ByteCodec.write(io, counters.get(key).intValue());
        }
        io.write(16);
        // The buildings field holds AttackResults. Its group contains victory, the results list,
        // the squads list, replayed and time, in that order.
        io.beginGroup();
        io.write(16);
        ByteCodec.write(io, buildings.name);
        io.write(16);
        io.beginGroup();
        // results is a list group of per-player columns. loot is the only column holding a map,
        // and it uses the flattened per-result scheme.
        ByteCodec.write(io, buildings.buildingExtras.size());
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.id.longValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.angle.floatValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.type.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.level.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.x.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.y.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.health.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.maxHealth.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.damageDealt.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.damageTaken.intValue());
        }
        io.write(16);
        // The loot maps of all results use the flattened scheme: one size per result, then all
        // keys result by result, then all values in the same order.
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.actualResources.size());
        }
        Map lootOrder = new HashMap<>();
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            lootOrder.put(result.actualResources, new ArrayList<>());
            for (ResourceType2 key : result.actualResources.keySet())
            {
                ByteCodec.write(io, key.ordinal());
                ((List) lootOrder.get(result.actualResources)).add(key);
            }
        }
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            for (ResourceType2 key : (List<ResourceType2>) lootOrder.get(result.actualResources))
            {
                ByteCodec.write(io, result.actualResources.get(key).intValue());
            }
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.lootedAmount.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.storedAmount.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.capacity.intValue());
        }
        io.write(16);
        for (CombatBuildingExtra result : buildings.buildingExtras)
        {
            ByteCodec.write(io, result.productionRate.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        // The squads count sits right after beginGroup, as in other lists. The unit struct that
        // follows opens its own group with a 16 before each column.
        ByteCodec.write(io, buildings.guilds.size());
        io.write(16);
        // The unit of every squad is a struct group without a count. It holds five columns, type,
        // count, level, health and damage, each running over all squads.
        io.beginGroup();
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.slot.unitType.ordinal());
        }
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.slot.count.intValue());
        }
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.slot.level.intValue());
        }
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.slot.row.intValue());
        }
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.slot.column.intValue());
        }
        io.endGroup();
        io.write(16);
        // The position of every squad is a separate struct group holding the x and y columns. It
        // is closed before the alive and targetId columns of the squad list.
        io.beginGroup();
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.position.x.floatValue());
        }
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.position.y.floatValue());
        }
        io.endGroup();
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.name);
        }
        io.write(16);
        for (Guild squad : buildings.guilds)
        {
            ByteCodec.write(io, squad.id.longValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, buildings.description);
        io.write(16);
        // time is a Date, written as epoch milliseconds like the other Date fields.
        ByteCodec.write(io, buildings.date.getTime());
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        // The events list sits in a group inside the config group. The two endGroup calls after
        // priority close the list and then config.
        ByteCodec.write(io, config.events.size());
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.id.longValue());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.category.ordinal());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.kind.ordinal());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.startDate.getTime());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.endDate.getTime());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.expireDate.getTime());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.title);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.subtitle);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.description);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.iconName);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.bannerImage);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.buttonText);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.buttonAction);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.headerText);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.footerText);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.rewardText);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.tag);
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.visible.booleanValue());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.featured.booleanValue());
        }
        io.write(16);
        // regions is written per event like childIds: each event's count followed by its region
        // ordinals, one event after another, so a reader cannot skip to the next event without
        // reading the count.
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.flags.size());
            for (EventFlag region : event.flags)
            {
                ByteCodec.write(io, region.ordinal());
            }
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.targetId.longValue());
        }
        io.write(16);
        for (Event event : config.events)
        {
            ByteCodec.write(io, event.sortOrder.intValue());
        }
        // The first endGroup closes config.events and the second closes config before properties
        // is written at the top level.
        io.endGroup();
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, properties.size());
        Map propertiesOrder = new HashMap<>();
        propertiesOrder.put(properties, new ArrayList<>());
        for (String key : properties.keySet())
        {
            ByteCodec.write(io, key);
            ((List) propertiesOrder.get(properties)).add(key);
        }
        for (String key : (List<String>) propertiesOrder.get(properties))
        {
            // Both the keys and the values of properties are strings, so the stream holds the
            // size, all the key strings, then all the value strings.
            ByteCodec.write(io, properties.get(key));
        }
        io.write(16);
        ByteCodec.write(io, labels.size());
        Map labelsOrder = new HashMap<>();
        labelsOrder.put(labels, new ArrayList<>());
        // labels is keyed by ResourceType ordinals and maps to strings. Because it is an EnumMap,
        // an empty map writes just the size 0.
        for (ResourceType key : labels.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) labelsOrder.get(labels)).add(key);
        }
        for (ResourceType key : (List<ResourceType>) labelsOrder.get(labels))
        {
            ByteCodec.write(io, labels.get(key));
        }
        io.write(16);
        // cities opens a group, and its entries list opens another with the count right after
        // beginGroup. The name, count and time columns follow.
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, cities.items.size());
        io.write(16);
        for (Achievement2 entry : cities.items)
        {
            ByteCodec.write(io, entry.name);
        }
        io.write(16);
        for (Achievement2 entry : cities.items)
        {
            ByteCodec.write(io, entry.progress.intValue());
        }
        io.write(16);
        for (Achievement2 entry : cities.items)
        {
            ByteCodec.write(io, entry.updateTime.longValue());
        }
        io.endGroup();
        io.endGroup();
        // A third empty top-level slot, between cities and intConstants. intConstants and the rest
        // of the top level keep their positions only while it stays.
        io.write(32);
        io.write(16);
        ByteCodec.write(io, intConstants.size());
        Map intConstantsOrder = new HashMap<>();
        intConstantsOrder.put(intConstants, new ArrayList<>());
        for (ResourceType key : intConstants.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) intConstantsOrder.get(intConstants)).add(key);
        }
        for (ResourceType key : (List<ResourceType>) intConstantsOrder.get(intConstants))
        {
            ByteCodec.write(io, intConstants.get(key).intValue());
        }
        io.write(16);
        ByteCodec.write(io, floatConstants.size());
        Map floatConstantsOrder = new HashMap<>();
        floatConstantsOrder.put(floatConstants, new ArrayList<>());
        for (ResourceType key : floatConstants.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) floatConstantsOrder.get(floatConstants)).add(key);
        }
        for (ResourceType key : (List<ResourceType>) floatConstantsOrder.get(floatConstants))
        {
            // floatConstants is keyed by the same ResourceType ordinals as intConstants, but its
            // values are floats. Mixing up the two would shift the value widths on read.
            ByteCodec.write(io, floatConstants.get(key).floatValue());
        }
        io.write(16);
        io.beginGroup();
        // The events field here is the top-level list of GameEvent. It is separate from
        // config.events above and has only the type, value and target columns.
        ByteCodec.write(io, events.size());
        io.write(16);
        for (GameEvent event : events)
        {
            ByteCodec.write(io, event.category.ordinal());
        }
        io.write(16);
        for (GameEvent event : events)
        {
            ByteCodec.write(io, event.rank.intValue());
        }
        io.write(16);
        for (GameEvent event : events)
        {
            ByteCodec.write(io, event.score.intValue());
        }
        io.endGroup();
        io.write(16);
        ByteCodec.write(io, cooldowns.size());
        Map cooldownsOrder = new HashMap<>();
        cooldownsOrder.put(cooldowns, new ArrayList<>());
        for (CooldownType key : cooldowns.keySet())
        {
            ByteCodec.write(io, key.ordinal());
            ((List) cooldownsOrder.get(cooldowns)).add(key);
        }
        for (CooldownType key : (List<CooldownType>) cooldownsOrder.get(cooldowns))
        {
            ByteCodec.write(io, cooldowns.get(key).longValue());
        }
        io.write(16);
        // achievements opens one group holding three lists, daily, weekly and lifetime. Each list
        // has its own group with a count followed by the type and progress columns.
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, achievements.primary.size());
        io.write(16);
        for (AchievementEntry achievement : achievements.primary)
        {
            ByteCodec.write(io, achievement.type.ordinal());
        }
        io.write(16);
        for (AchievementEntry achievement : achievements.primary)
        {
            ByteCodec.write(io, achievement.amount.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, achievements.secondary.size());
        io.write(16);
        for (AchievementEntry achievement : achievements.secondary)
        {
            ByteCodec.write(io, achievement.type.ordinal());
        }
        io.write(16);
        for (AchievementEntry achievement : achievements.secondary)
        {
            ByteCodec.write(io, achievement.amount.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, achievements.tertiary.size());
        io.write(16);
        for (AchievementEntry achievement : achievements.tertiary)
        {
            ByteCodec.write(io, achievement.type.ordinal());
        }
        io.write(16);
        for (AchievementEntry achievement : achievements.tertiary)
        {
            ByteCodec.write(io, achievement.amount.intValue());
        }
        io.endGroup();
        // Closes the achievements group after all three lists. battleLogs follows as the last
        // top-level field.
        io.endGroup();
        io.write(16);
        // battleLogs holds two nested groups, attacks and defenses, each wrapping a logs list.
        // userID and unread come last, after both lists are closed.
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, battleLogs.attackLog.battles.size());
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.battleId.longValue());
        }
        io.write(16);
        // The attacker of every log is written with the same nine fields in the same order as
        // header.player, but as columns over all logs instead of single values.
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.name);
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.rank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.returnLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.clanId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.clanRole.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.avatarId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.avatarRank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attacker.avatarLevel.intValue());
        }
        io.endGroup();
        io.write(16);
        // attackerUnits uses the same layout as battle.commander: id, name, then a nested
        // stats group of attack, defense, element, role, speed and health, each as a column over
        // all logs.
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.head.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.feet.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.mainHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.offHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.battleArtifactId.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.artifactLevel.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.name);
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.rank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.returnLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.clanId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.clanRole.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.avatarId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.avatarRank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defender.avatarLevel.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.head.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.feet.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.mainHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.offHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.battleArtifactId.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.artifactLevel.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.winner.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.fake.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.seedFirstRoll.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.endTime.getTime());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.battleType.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.terrain.ordinal());
        }
        io.write(16);
        // Each log's slots list uses one size per log, then the unit, attack, defense, health
        // and speed columns flattened over all logs.
        io.beginGroup();
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.slots.size());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.unitType.ordinal());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.level.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.startHealth.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.endHealth.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.chewedSlot.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        // Each log's buildings list uses the Building type, not BuildingState. Its columns are
        // type, state, level, destroyed and damage, with no id.
        io.beginGroup();
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.buildings.size());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.unitType.ordinal());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.rarity.ordinal());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.level.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.specialBuff.booleanValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.ascension.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.dispelled.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.completionTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.expirationTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.waitTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.returnTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.actualCompletionTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.actualExpirationTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.actualWaitTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.actualReturnTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.tile.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.vaultPercentPerMobileResource.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            // version is written as a string per log through the String overload.
            ByteCodec.write(io, log.zoneName);
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.zoneStatus.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.originDistance.intValue());
        }
        // Both log lists leave this one slot empty between originDistance and nextZoneCaptureDefenderBattleId, so the
        // attacks and defenses sections keep an identical field sequence.
        io.write(32);
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.nextZoneCaptureDefenderBattleId.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.zoneRewardPointsMultiplier.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.bonusToApply.ordinal());
        }
        io.write(16);
        // The ally of every log repeats the nine-field profile layout used for attacker and
        // defender.
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.name);
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.rank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.returnLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.clanId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.clanRole.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.avatarId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.avatarRank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.avatarLevel.intValue());
        }
        io.endGroup();
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.shardCost.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.docked.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.smasher.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.showdown.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.constructionProgress.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.constructionSpeedUp.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.unitCount.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.technologyType.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.targetLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.attackLog.battles)
        {
            ByteCodec.write(io, log.costs.size());
        }
        // The costs maps of all logs are flattened like the building upgrades: all keys log
        // by log, then all values log by log in the same order.
        Map attackLossOrder = new HashMap<>();
        for (Tile log : battleLogs.attackLog.battles)
        {
            attackLossOrder.put(log.costs, new ArrayList<>());
            for (ResourceType key : log.costs.keySet())
            {
                ByteCodec.write(io, key.ordinal());
                ((List) attackLossOrder.get(log.costs)).add(key);
            }
        }
        for (Tile log : battleLogs.attackLog.battles)
        {
            for (ResourceType key : (List<ResourceType>) attackLossOrder.get(log.costs))
            {
                ByteCodec.write(io, log.costs.get(key).intValue());
            }
        }
        // The first endGroup closes the attacks logs list and the second closes the attacks group.
        io.endGroup();
        io.endGroup();
        // The defenses list is written marker for marker like the attacks list above, including
        // the nested groups and the empty slot. A change to one section has to be repeated in the
        // other to keep a single BattleLog layout.
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        ByteCodec.write(io, battleLogs.defenseLog.battles.size());
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.battleId.longValue());
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.name);
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.rank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.returnLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.clanId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.clanRole.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.avatarId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.avatarRank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attacker.avatarLevel.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.head.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.feet.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.mainHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.offHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.battleArtifactId.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerUnits.combatant.artifactLevel.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.name);
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.rank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.returnLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.clanId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.clanRole.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.avatarId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.avatarRank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defender.avatarLevel.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.head.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.feet.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.mainHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.offHand.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.battleArtifactId.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.defenderUnits.combatant.artifactLevel.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.winner.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.fake.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.seedFirstRoll.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.endTime.getTime());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.battleType.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.terrain.ordinal());
        }
        io.write(16);
        io.beginGroup();
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.slots.size());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.unitType.ordinal());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.level.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.startHealth.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.endHealth.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Slot stats : log.slots)
            {
                ByteCodec.write(io, stats.chewedSlot.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.buildings.size());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.unitType.ordinal());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.rarity.ordinal());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.level.intValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.specialBuff.booleanValue());
            }
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (Building building : log.buildings)
            {
                ByteCodec.write(io, building.ascension.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.dispelled.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.completionTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.expirationTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.waitTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.returnTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.actualCompletionTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.actualExpirationTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.actualWaitTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.actualReturnTime.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.tile.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.vaultPercentPerMobileResource.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.zoneName);
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.zoneStatus.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.originDistance.intValue());
        }
        io.write(32);
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.nextZoneCaptureDefenderBattleId.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.zoneRewardPointsMultiplier.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.bonusToApply.ordinal());
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.id.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.name);
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.rank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.returnLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.clanId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.clanRole.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.avatarId.longValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.avatarRank.ordinal());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.attackerTeam.avatarLevel.intValue());
        }
        io.endGroup();
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.shardCost.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.docked.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.smasher.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.showdown.booleanValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.constructionProgress.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.constructionSpeedUp.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.unitCount.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.technologyType.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.targetLevel.intValue());
        }
        io.write(16);
        for (Tile log : battleLogs.defenseLog.battles)
        {
            ByteCodec.write(io, log.costs.size());
        }
        Map defenseLossOrder = new HashMap<>();
        for (Tile log : battleLogs.defenseLog.battles)
        {
            defenseLossOrder.put(log.costs, new ArrayList<>());
            for (ResourceType key : log.costs.keySet())
            {
                ByteCodec.write(io, key.ordinal());
                ((List) defenseLossOrder.get(log.costs)).add(key);
            }
        }
        for (Tile log : battleLogs.defenseLog.battles)
        {
            for (ResourceType key : (List<ResourceType>) defenseLossOrder.get(log.costs))
            {
                ByteCodec.write(io, log.costs.get(key).intValue());
            }
        }
        // The first endGroup closes the defenses logs list and the second closes the defenses
        // group. userID and unread are then written inside the battleLogs group.
        io.endGroup();
        io.endGroup();
        io.write(16);
        // userID and unread are single values written after both log lists, still inside the
        // battleLogs group.
        ByteCodec.write(io, battleLogs.userID.longValue());
        io.write(16);
        ByteCodec.write(io, battleLogs.newReplays.intValue());
        // Closes battleLogs, the last group of the message. Across the whole method every
        // beginGroup must be matched here or earlier, or the reader ends inside an open group.
        io.endGroup();
    }
}
