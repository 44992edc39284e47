package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Save-data message registered under the name "UserExtra1"; every field is public and boxed, so
 * readers may see null if a caller assigns it, but a fresh instance never starts with null.
 */
public class AccountSnapshot extends GruntMessage {

    public Map<String, Integer> nameCounts;

    // ---- field defaults ----
    {
        // Collections start empty with capacity 0, so an account with no entries costs no table
        // allocation until something is added.
        nameCounts = new HashMap<>(0);
        idCounts = new HashMap<>(0);
        tagCounts = new HashMap<>(0);
        // Dates default to the epoch (time 0), not the current time, so an unset date reads as
        // 1970 rather than null.
        createdDate = new Date(0L);
        achievements2 = new EnumMap<>(AchievementType.class);
        rank = Integer.valueOf(0);
        updatedDate = new Date(0L);
        chatSilenceEndTime = Long.valueOf(0L);
        active = Boolean.valueOf(false);
        displayName = "";
        firstId = Long.valueOf(0L);
        lastActiveTime = Long.valueOf(0L);
        friendIds = new ArrayList<>(0);
        joinDate = new Date(0L);
        units = new ArrayList<>(0);
        armyCapacity = Integer.valueOf(0);
        resourceCounts = new EnumMap<>(UnitType2.class);
        buildings = new ArrayList<>(0);
        // nextId starts at 1, unlike the other ids, so the first id handed out from a fresh
        // snapshot is never 0.
        nextId = Long.valueOf(1L);
        modeCounts = new EnumMap<>(BuildingType3.class);
        // settings is the only nested message built eagerly; callers can read it without a null
        // check.
        settings = new ArmyComp();
        gemCount = Integer.valueOf(0);
        wins = Integer.valueOf(0);
        ratioX = Float.valueOf(0.0F);
        ratioY = Float.valueOf(0.0F);
        ratioZ = Float.valueOf(0.0F);
        battlePoints = Integer.valueOf(0);
        losses = Integer.valueOf(0);
        draws = Integer.valueOf(0);
        buildEndDate = new Date(0L);
        battleShieldEndTime = Long.valueOf(0L);
        guildId = Long.valueOf(0L);
        accountId = Long.valueOf(0L);
        flagsByName = new HashMap<>(0);
        flagsById = new HashMap<>(0);
        unlockFlags = new HashMap<>(0);
        energy = Integer.valueOf(0);
        activeBuffs = new ArrayList<>(0);
        cityIndex = Long.valueOf(0L);
        endTime = Long.valueOf(0L);
        premium = Boolean.valueOf(false);
        guildId2 = Long.valueOf(0L);
        dailyCount = Integer.valueOf(0);
        bonusCount = Integer.valueOf(0);
        stars = Integer.valueOf(0);
        chainId = Long.valueOf(0L);
        dailyDefenseWinCount = Integer.valueOf(0);
        armies = new ArrayList<>(0);
        completedResearchLevels = new EnumMap<>(ResearchType.class);
        arenaDefense = new HashMap<>(0);
        allianceId = Long.valueOf(0L);
        alliances = new ArrayList<>(0);
        categoryCounts = new EnumMap<>(CurrencyKind.class);
        countByName = new HashMap<>(0);
        attackBonus = Integer.valueOf(0);
        castleLevel = Integer.valueOf(0);
        cityDefense = Integer.valueOf(0);
        armor = Integer.valueOf(0);
        cityTimestamp = Long.valueOf(0L);
        battleCount2 = Integer.valueOf(0);
        // Enum fields default to explicit constants (NONE, NO_RESPONSE, UNASSIGNED, GOLD) instead
        // of null so switch statements on them never throw.
        currentOwner = ResearchType.NONE;
        cityPop = Integer.valueOf(0);
        cityTick = Long.valueOf(0L);
        cityScore = Integer.valueOf(0);
        buildQueue = Integer.valueOf(0);
        dailyPoints = Integer.valueOf(0);
        essence = Integer.valueOf(0);
        resourceCaps = new EnumMap<>(UnitType2.class);
        responseState = ResponseState.NO_RESPONSE;
        clanId = Long.valueOf(0L);
        clanRank = Integer.valueOf(0);
        fortifyRequestBuildingID = Long.valueOf(0L);
        pendingIds = new ArrayList<>(0);
        nickname = "";
        avatar = "";
        region = "";
        deviceModel = "";
        tags = new ArrayList<>(0);
        accountId2 = Long.valueOf(0L);
        decorations = new ArrayList<>(0);
        keyCount = Long.valueOf(0L);
        battleCount = Integer.valueOf(0);
        assignmentState = Status.UNASSIGNED;
        assignCount = Integer.valueOf(0);
        failures = Integer.valueOf(0);
        luck = Integer.valueOf(0);
        assignmentHistory = new ArrayList<>(0);
        armyById = new HashMap<>(0);
        cooldownsByKey = new HashMap<>(0);
        categoryScores = new EnumMap<>(CurrencyKind.class);
        cooldownTick = Long.valueOf(0L);
        blockedIds = new ArrayList<>(0);
        pageCount = Integer.valueOf(0);
        firstSeen = Long.valueOf(0L);
        endTime2 = Long.valueOf(0L);
        banned = Boolean.valueOf(false);
        antiMmrPool = Float.valueOf(0.0F);
        expireAt = Long.valueOf(0L);
        ignoredIds = new ArrayList<>(0);
        referralCode = "";
        archivedIds = new ArrayList<>(0);
        inviteCount = Integer.valueOf(0);
        joinTime = Long.valueOf(0L);
        homeRegion = Long.valueOf(0L);
        homeSector = Long.valueOf(0L);
        levelStatuses = new HashMap<>(0);
        autoPlay = Boolean.valueOf(false);
        autoRepair = Boolean.valueOf(false);
        dominatedCrowns = new HashMap<>(0);
        cooldownEnd = Long.valueOf(0L);
        autoRenew = Boolean.valueOf(false);
        currencyCounts = new EnumMap<>(ResourceType2.class);
        currencyCap = Integer.valueOf(0);
        currencyBonus = Integer.valueOf(0);
        primaryCurrency = ResourceType2.GOLD;
        achievements = new ArrayList<>(0);
        achievementTick = Long.valueOf(0L);
        currencyCosts = new EnumMap<>(ResourceType2.class);
        nameByKey = new HashMap<>(0);
        builderBundleStartTime = Long.valueOf(0L);
        activeQuests = new HashMap<>(0);
        completedQuests = new HashMap<>(0);
        cooldownEndsByType = new HashMap<>(0);
        countByName2 = new HashMap<>(0);
        totalScore = Long.valueOf(0L);
        bestScore = Long.valueOf(0L);
        // saveVersion defaults to 1 while every other counter defaults to 0.
        saveVersion = Integer.valueOf(1);
        lastLoginTick = Long.valueOf(0L);
        bonusTick = Long.valueOf(0L);
        lastHealTime = Long.valueOf(0L);
        guildMemberIds = new ArrayList<>(0);
        currencySpent = new EnumMap<>(ResourceType2.class);
        buildingsById = new HashMap<>(0);
        lastCurrency = ResourceType2.NONE;
        // EnumMaps need the key class up front; changing a map's key type means changing it here
        // as well as in the field declaration.
        exchangeTotals = new EnumMap<>(ExchangeRate.class);
    }
    /**
     * Fields are declared after the initializer block; Java still allows the assignments above
     * because they are plain assignments, not reads.
     */
    public Map<Long, Integer> idCounts;
    public Map<String, Integer> tagCounts;
    public Date createdDate;
    public Map<AchievementType, AchievementProgress> achievements2;
    public Integer rank;
    public Date updatedDate;
    public Long chatSilenceEndTime;
    public Boolean active;
    public String displayName;
    public Long firstId;
    public Long lastActiveTime;
    public List<Long> friendIds;
    public Date joinDate;
    public List<UnitEntry> units;
    public Integer armyCapacity;
    public Map<UnitType2, Integer> resourceCounts;
    public List<BuildingEntry> buildings;
    public Long nextId;
    public Map<BuildingType3, Integer> modeCounts;
    public ArmyComp settings;
    public Integer gemCount;
    public Integer wins;
    public Float ratioX;
    public Float ratioY;
    public Float ratioZ;
    public Integer battlePoints;
    public Integer losses;
    public Integer draws;
    public Date buildEndDate;
    public Long battleShieldEndTime;
    public Long guildId;
    public Long accountId;
    public Map<String, Boolean> flagsByName;
    public Map<Integer, Boolean> flagsById;
    public Map<Integer, Boolean> unlockFlags;
    public Integer energy;
    public List<BuffEntry> activeBuffs;
    public Long cityIndex;
    public Long endTime;
    public Boolean premium;
    public Long guildId2;
    public Integer dailyCount;
    public Integer bonusCount;
    public Integer stars;
    public Long chainId;
    public Integer dailyDefenseWinCount;
    public List<ArmyEntry> armies;
    public Map<ResearchType, Integer> completedResearchLevels;
    public Map<Long, Integer> arenaDefense;
    public Long allianceId;
    public List<AllianceEntry> alliances;
    public Map<CurrencyKind, Integer> categoryCounts;
    public Map<String, Integer> countByName;
    public Integer attackBonus;
    public Integer castleLevel;
    public Integer cityDefense;
    public Integer armor;
    public Long cityTimestamp;
    public Integer battleCount2;
    public ResearchType currentOwner;
    public Integer cityPop;
    public Long cityTick;
    public Integer cityScore;
    public Integer buildQueue;
    public Integer dailyPoints;
    public Integer essence;
    public Map<UnitType2, Integer> resourceCaps;
    public ResponseState responseState;
    public Long clanId;
    public Integer clanRank;
    public Long fortifyRequestBuildingID;
    public List<Long> pendingIds;
    public String nickname;
    public String avatar;
    public String region;
    public String deviceModel;
    public List<String> tags;
    public Long accountId2;
    public List<DecorationEntry> decorations;
    public Long keyCount;
    public Integer battleCount;
    public Status assignmentState;
    public Integer assignCount;
    public Integer failures;
    public Integer luck;
    public List<Status> assignmentHistory;
    public Map<Long, ArmyRecord> armyById;
    public Map<String, CooldownEntry> cooldownsByKey;
    public Map<CurrencyKind, Float> categoryScores;
    public Long cooldownTick;
    public List<Long> blockedIds;
    public Integer pageCount;
    public Long firstSeen;
    public Long endTime2;
    public Boolean banned;
    public Float antiMmrPool;
    public Long expireAt;
    public List<Long> ignoredIds;
    public String referralCode;
    public List<Long> archivedIds;
    public Integer inviteCount;
    public Long joinTime;
    public Long homeRegion;
    public Long homeSector;
    public Map<String, LevelStatus> levelStatuses;
    public Boolean autoPlay;
    public Boolean autoRepair;
    public Map<Long, Integer> dominatedCrowns;
    public Long cooldownEnd;
    public Boolean autoRenew;
    public Map<ResourceType2, Integer> currencyCounts;
    public Integer currencyCap;
    public Integer currencyBonus;
    public ResourceType2 primaryCurrency;
    public List<Achievement3> achievements;
    public Long achievementTick;
    public Map<ResourceType2, Integer> currencyCosts;
    public Map<Long, String> nameByKey;
    public Long builderBundleStartTime;
    public Map<Integer, Long> activeQuests;
    public Map<Integer, Integer> completedQuests;
    public Map<Integer, Long> cooldownEndsByType;
    public Map<String, Integer> countByName2;
    public Long totalScore;
    public Long bestScore;
    public Integer saveVersion;
    public Long lastLoginTick;
    public Long bonusTick;
    public Long lastHealTime;
    public List<Long> guildMemberIds;
    public Map<ResourceType2, Integer> currencySpent;
    public Map<Long, BuildingRecord> buildingsById;
    public ResourceType2 lastCurrency;
    public Map<ExchangeRate, Long> exchangeTotals;

    /**
     * Empty snapshot for building a new save; all fields hold the defaults above.
     */
    public AccountSnapshot() {
        super("UserExtra1");
    }

    /**
     * Reads a snapshot from the stream. The first byte after the base header chooses the format:
     * 42 for the V1 layout, 43 for the field-by-field layout.
     */
    public AccountSnapshot(ByteReader reader) throws IOException {
        super("UserExtra1", reader);
        // An empty remaining stream is treated as a V1 snapshot with all defaults, not an error.
        if (reader.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        int version = reader.read();

        // Byte 42 must be followed by exactly three zero bytes before V1 data. Because of
        // short-circuit evaluation, reading stops at the first non-zero byte.
        if (version == 42) { // '*' marker, followed by three zero bytes
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(GruntVersion.V1);
                readLegacy(reader, true);
                return;
            }
            // If the marker bytes do not match, the constructor returns silently with defaults in
            // place and the stream left partly consumed.
            return;
        }
        // Byte 43 has no padding; field data starts right after the marker, and no version is set
        // here.
        if (version == 43) { // '+' marker
            readFields(reader);
            return;
        }
        // Any other first byte, including -1 from read() at end of stream, is rejected with an
        // unchecked exception rather than IOException.
        throw new RuntimeException("Incompatable grunt version '" + version + "'");
    }

    /**
     * Reads the fields in stream order. Fields flagged 32 are read from the stream but not kept.
     * Returns false as soon as the stream asks to stop.
     */
    protected boolean readFields(ByteReader byteReader) throws IOException {
        // Each field is read only while bytes remain. Once available() reaches zero, every
        // remaining block is skipped and the method still returns true, leaving those fields at
        // their defaults. The field blocks must stay in exactly this order, because position in
        // the stream is the only thing that says which field is which.
        if (byteReader.available() != 0) {
            // nextField decides whether the next field is read or whether reading stops. It is
            // passed 16 for fields that are kept and 32 for fields that are read and thrown away.
            // A RETURN result makes the whole method return false at once, and fields already
            // assigned keep their new values.
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // A fresh map replaces the default before any entry is read, so entries
                        // never merge with earlier contents. It is replaced even if the count
                        // turns out to be zero.
                        nameCounts = new HashMap<>(0);
                        // Maps are stored column by column: first a count, then that many keys,
                        // then that many values. For count 2 the stream is count=2, key0, key1,
                        // value0, value1. A count of zero or less reads no keys and no values and
                        // leaves the map empty.
                        int count = ByteCodec.readInt(byteReader);
                        // Keys are buffered in a list until every value has been read, because the
                        // values only come after all the keys.
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        // Pairs are joined by position. If a key repeats, put keeps the value read
                        // last, so the map can end up with fewer entries than count.
                        for (int i = 0; i < count; i++) {
                            nameCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same key-column-then-value-column layout as nameCounts, with long keys.
                        idCounts = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readLong(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            idCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same key-column-then-value-column layout as nameCounts, with string
                        // keys.
                        tagCounts = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            tagCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 slot. The long is still read so the fields after it stay aligned, but the
        // value is not stored anywhere. Removing this read would shift every later field by one
        // value.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    // The stored long becomes the Date's millisecond value, so 0 reads back as the
                    // epoch.
                    createdDate = new Date(ByteCodec.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // A map whose values are small records. Its keys are read as plain
                        // ordinals first, and the values are then read as a nested block of
                        // per-member columns.
                        achievements2 = new EnumMap<>(AchievementType.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<AchievementType> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            // An ordinal outside the range of cachedValues() becomes DEFAULT
                            // instead of throwing. Several unknown ordinals therefore all turn
                            // into the same DEFAULT key, and only the last one survives the put
                            // below.
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ord] : AchievementType.DEFAULT);
                        }
                        List<AchievementProgress> values = new ArrayList<>();
                        // The nested block starts after the keys and before the value records. The
                        // counts and keys belong to the outer level, while the member columns
                        // belong to the nested level.
                        byteReader.beginGroup();
                        // Exactly count empty records are created up front. Every member column
                        // below then fills one value per record, in key order.
                        for (int i = 0; i < count; i++) {
                            values.add(new AchievementProgress());
                        }
                        // Each member of the records is its own optional column, guarded by
                        // available() inside the nested block. If a column is absent, that member
                        // keeps whatever a new AchievementProgress holds.
                        if (byteReader.available() != 0) {
                            // A RETURN here ends the whole read. It returns before endGroup and
                            // before any record is put into achievements2, which then stays as the
                            // fresh empty map created above.
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    // One level is read for every record in order, so with three
                                    // records the column is level0, level1, level2.
                                    for (AchievementProgress slotState : values) {
                                        slotState.level = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AchievementProgress slotState : values) {
                                        slotState.count = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AchievementProgress slotState : values) {
                                        // An unknown tag ordinal falls back to SlotTag.NONE.
                                        int ord = ByteCodec.readInt(byteReader);
                                        slotState.tag = ord >= 0 && ord < SlotTag.cachedValues().length ? SlotTag.cachedValues()[ord] : SlotTag.NONE;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AchievementProgress slotState : values) {
                                        slotState.endTime = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // The nested block is closed only after all four member columns, so the
                        // columns inside it must stay in this order.
                        byteReader.endGroup();
                        // Records are attached to their keys only once all columns are read,
                        // pairing by position as with the plain maps.
                        for (int i = 0; i < count; i++) {
                            achievements2.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 slot holding a long that is read only to keep the stream aligned.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    rank = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    updatedDate = new Date(ByteCodec.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    chatSilenceEndTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    // Booleans assign straight to the boxed field. Autoboxing makes the field
                    // non-null whenever the value is read.
                    active = ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    displayName = ByteCodec.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    firstId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    lastActiveTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Lists are stored as a count followed by that many elements. A count of
                        // zero or less gives an empty list. The count is read before the list is
                        // replaced.
                        int count = ByteCodec.readInt(byteReader);
                        friendIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            friendIds.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    joinDate = new Date(ByteCodec.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 map keyed by ArenaKind ordinals. It is decoded fully into a local map that is
        // then dropped, so its byte length is consumed exactly as if it were kept.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    {
                        Map<ArenaKind, Long> discarded = new EnumMap<>(ArenaKind.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<ArenaKind> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Unknown ordinals become ArenaKind.NONE. This only matters for
                            // consuming the right number of values, since the map is dropped.
                            keys.add(ord >= 0 && ord < ArenaKind.cachedValues().length ? ArenaKind.cachedValues()[ord] : ArenaKind.NONE);
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readLong(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            discarded.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Unlike achievements2, this list opens its nested block before the count.
                        // The count of units is therefore part of the nested data.
                        byteReader.beginGroup();
                        int count = ByteCodec.readInt(byteReader);
                        // units is replaced with count new UnitEntry objects. Every column
                        // below fills one value per object, in list order.
                        units = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            units.add(new UnitEntry());
                        }
                        // Each UnitEntry member is an optional column in this nested block. A
                        // column the stream lacks leaves that member at its UnitEntry default
                        // for every unit.
                        if (byteReader.available() != 0) {
                            // A RETURN from any column stops the whole read with units already
                            // replaced. Some units may then be only partly filled.
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        unit.id = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        // An unknown unit type ordinal becomes UnitType2.DEFAULT.
                                        unit.unitType = ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        // An unknown rarity ordinal becomes Rarity.COMMON, both
                                        // here and for items further down.
                                        unit.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        unit.level = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        unit.timestamp = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        unit.count = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // The costs column is itself a nested list of records spread across all
                        // units. First comes one size per unit, then one column per Cost member
                        // covering every cost of every unit.
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    // A second nesting level opens for the costs of all units
                                    // together, not one level per unit.
                                    byteReader.beginGroup();
                                    for (UnitEntry unit : units) {
                                        // All sizes are read before any Cost member. With two
                                        // units holding 2 and 1 costs, the stream is 2, 1, then
                                        // three bonusType values, then three amounts, and so on.
                                        int size = ByteCodec.readInt(byteReader);
                                        // Each unit gets a fresh costs list. It is replaced even
                                        // when its size is zero or less, which leaves it empty.
                                        unit.costs = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            unit.costs.add(new Cost());
                                        }
                                    }
                                    // Cost member columns are optional in the same way as the
                                    // outer columns. A missing column leaves that member at its
                                    // Cost default for every cost.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // Values are read unit by unit and, within each
                                                // unit, cost by cost. The writer must flatten costs
                                                // in exactly this order.
                                                for (UnitEntry unit : units) {
                                                    for (Cost cost : unit.costs) {
                                                        int ord = ByteCodec.readInt(byteReader);
                                                        // An unknown bonus type ordinal becomes
                                                        // BonusType.DEFAULT.
                                                        cost.bonusType = ord >= 0 && ord < BonusType.cachedValues().length ? BonusType.cachedValues()[ord] : BonusType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Cost cost : unit.costs) {
                                                        cost.value = ByteCodec.readInt(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Cost cost : unit.costs) {
                                                        cost.level = ByteCodec.readInt(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Cost cost : unit.costs) {
                                                        cost.endTime = ByteCodec.readLong(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    // Closes the costs level. The outer units block continues with
                                    // the items column.
                                    byteReader.endGroup();
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // Items use the same layout as costs: one size per unit, then one column
                        // per Item member across all items of all units.
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    // A separate nesting level for items, opened after the costs
                                    // level has closed.
                                    byteReader.beginGroup();
                                    for (UnitEntry unit : units) {
                                        int size = ByteCodec.readInt(byteReader);
                                        unit.items = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            unit.items.add(new Item());
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Item item : unit.items) {
                                                        int ord = ByteCodec.readInt(byteReader);
                                                        // An unknown item type ordinal becomes
                                                        // ItemType.DEFAULT.
                                                        item.type = ord >= 0 && ord < ItemType.cachedValues().length ? ItemType.cachedValues()[ord] : ItemType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Item item : unit.items) {
                                                        item.quantity = ByteCodec.readInt(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Item item : unit.items) {
                                                        item.itemId = ByteCodec.readLong(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Item item : unit.items) {
                                                        item.level = ByteCodec.readInt(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (UnitEntry unit : units) {
                                                    for (Item item : unit.items) {
                                                        int ord = ByteCodec.readInt(byteReader);
                                                        item.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    // Closes the items level before the research map column of
                                    // units.
                                    byteReader.endGroup();
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // A map per unit, stored in three flat passes: every unit's entry count,
                        // then every unit's keys, then every unit's values. With two units holding
                        // 2 and 1 entries, the stream is 2, 1, k, k, k, v, v, v.
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    {
                                        // The per-unit counts are kept in order so that the key
                                        // pass and the value pass read the same number of entries
                                        // for each unit.
                                        List<Integer> counts = new ArrayList<>();
                                        for (UnitEntry unit : units) {
                                            // Each unit's map is replaced during the count pass,
                                            // so even a unit with zero entries ends up with a
                                            // fresh empty map.
                                            unit.researchLevels = new EnumMap<>(ResearchType.class);
                                            counts.add(ByteCodec.readInt(byteReader));
                                        }
                                        List<List<ResearchType>> keyLists = new ArrayList<>();
                                        // index walks units in step with the counts list. It is
                                        // reset before each pass because every pass starts again
                                        // at the first unit.
                                        int index = 0;
                                        for (UnitEntry unit : units) {
                                            List<ResearchType> keys = new ArrayList<>();
                                            keyLists.add(keys);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                int ord = ByteCodec.readInt(byteReader);
                                                // An unknown research ordinal becomes
                                                // ResearchType.NONE. Two unknown keys in one unit
                                                // collapse into a single NONE entry.
                                                keys.add(ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE);
                                            }
                                            index++;
                                        }
                                        List<List<Integer>> valueLists = new ArrayList<>();
                                        index = 0;
                                        for (UnitEntry unit : units) {
                                            List<Integer> values = new ArrayList<>();
                                            valueLists.add(values);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                values.add(ByteCodec.readInt(byteReader));
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        // Keys and values are paired per unit and by position. A
                                        // repeated key within one unit keeps the value read last.
                                        for (UnitEntry unit : units) {
                                            List<ResearchType> keys = keyLists.get(index);
                                            List<Integer> values = valueLists.get(index);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                unit.researchLevels.put(keys.get(i), values.get(i));
                                            }
                                            index++;
                                        }
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (UnitEntry unit : units) {
                                        // Each unit's date is built from a stored millisecond
                                        // long, so 0 gives the epoch.
                                        unit.date = new Date(ByteCodec.readLong(byteReader));
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // Closes the units nesting level that was opened before the unit count.
                        byteReader.endGroup();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    armyCapacity = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same key-column-then-value-column map layout, with unit types decoded
                        // from ordinals and unknown ones falling back to UnitType2.DEFAULT.
                        resourceCounts = new EnumMap<>(UnitType2.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<UnitType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            resourceCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // buildings holds BuildingEntry records. It uses the same nested, column-per-member
                        // layout as the item lists inside units, but with one nesting level
                        // directly under this field.
                        byteReader.beginGroup();
                        int count = ByteCodec.readInt(byteReader);
                        // Replaced with count new Items. A count of zero or less leaves an empty
                        // list, and any columns that follow read nothing.
                        buildings = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            buildings.add(new BuildingEntry());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingEntry item : buildings) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        item.itemType = ord >= 0 && ord < ItemType.cachedValues().length ? ItemType.cachedValues()[ord] : ItemType.DEFAULT;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingEntry item : buildings) {
                                        item.quantity = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingEntry item : buildings) {
                                        item.expiry = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingEntry item : buildings) {
                                        item.quality = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingEntry item : buildings) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        item.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endGroup();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    nextId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        modeCounts = new EnumMap<>(BuildingType3.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<BuildingType3> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // An unknown ordinal here becomes BuildingType3.BATTLE, not a DEFAULT
                            // constant.
                            keys.add(ord >= 0 && ord < BuildingType3.cachedValues().length ? BuildingType3.cachedValues()[ord] : BuildingType3.BATTLE);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            modeCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        // A further block of state is read here, between modeCounts and gemCount. If readState
        // returns false, reading stops and the fields after this point keep their defaults. Moving
        // this call would misalign every field that follows.
        if (!readState(byteReader)) {
            return false;
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    gemCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    wins = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // The three ratios are read as separate floats in X, Y, Z order.
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    ratioX = ByteCodec.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    ratioY = ByteCodec.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    ratioZ = ByteCodec.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battlePoints = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    losses = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    draws = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    buildEndDate = new Date(ByteCodec.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battleShieldEndTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    guildId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    accountId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same key-then-value map layout, with string keys and boolean values.
                        flagsByName = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<Boolean> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readBoolean(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            flagsByName.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same key-then-value map layout, with int keys and boolean values.
                        flagsById = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readInt(byteReader));
                        }
                        List<Boolean> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readBoolean(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            flagsById.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same layout as flagsById. The two maps are separate fields and are read
                        // in this order.
                        unlockFlags = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readInt(byteReader));
                        }
                        List<Boolean> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readBoolean(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            unlockFlags.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    energy = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // activeBuffs opens its nesting level before the count, the same way units
                        // does.
                        byteReader.beginGroup();
                        int count = ByteCodec.readInt(byteReader);
                        activeBuffs = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            activeBuffs.add(new BuffEntry());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuffEntry buff : activeBuffs) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        // An unknown queue state ordinal becomes QueueState.IDLE.
                                        buff.state = ord >= 0 && ord < QueueState.cachedValues().length ? QueueState.cachedValues()[ord] : QueueState.IDLE;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuffEntry buff : activeBuffs) {
                                        buff.startTime = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuffEntry buff : activeBuffs) {
                                        buff.endTime = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuffEntry buff : activeBuffs) {
                                        buff.lastTick = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuffEntry buff : activeBuffs) {
                                        buff.nextTick = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endGroup();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityIndex = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // Five consecutive flag-32 slots follow: int, int, long, date and int. They are read only
        // to keep alignment, and their order and value widths must match what the stream holds.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    // The Date is created only so that the date slot is consumed like the others,
                    // and it is then dropped. What consumes the stream is the readLong inside it.
                    new Date(ByteCodec.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    endTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    premium = ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    guildId2 = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    bonusCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    stars = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 list of Terrain ordinals, decoded and then dropped so that its length is
        // consumed.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        List<Terrain> discarded = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Unknown terrain ordinals become Terrain.PLAINS. This has no lasting
                            // effect, since the list is discarded.
                            discarded.add(ord >= 0 && ord < Terrain.cachedValues().length ? Terrain.cachedValues()[ord] : Terrain.PLAINS);
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    chainId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyDefenseWinCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // armies is a list of ArmyEntry records in a nested block opened before
                        // the count.
                        byteReader.beginGroup();
                        int count = ByteCodec.readInt(byteReader);
                        armies = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            armies.add(new ArmyEntry());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (ArmyEntry tutorialAct : armies) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        // An unknown squad type ordinal becomes SquadType.DEFAULT.
                                        tutorialAct.squadType = ord >= 0 && ord < SquadType.cachedValues().length ? SquadType.cachedValues()[ord] : SquadType.DEFAULT;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (ArmyEntry tutorialAct : armies) {
                                        tutorialAct.stage = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (ArmyEntry tutorialAct : armies) {
                                        tutorialAct.attempts = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (ArmyEntry tutorialAct : armies) {
                                        tutorialAct.score = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // Each act's progress map is stored in the three flat passes also used for
                        // unit research levels: all counts, then all keys, then all values, across
                        // every act.
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    {
                                        List<Integer> counts = new ArrayList<>();
                                        for (ArmyEntry tutorialAct : armies) {
                                            // Each act gets a fresh progress map during the count
                                            // pass, even when its count is zero.
                                            tutorialAct.progress = new HashMap<>(0);
                                            counts.add(ByteCodec.readInt(byteReader));
                                        }
                                        List<List<Integer>> keyLists = new ArrayList<>();
                                        int index = 0;
                                        for (ArmyEntry tutorialAct : armies) {
                                            List<Integer> keys = new ArrayList<>();
                                            keyLists.add(keys);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                keys.add(ByteCodec.readInt(byteReader));
                                            }
                                            index++;
                                        }
                                        List<List<Integer>> valueLists = new ArrayList<>();
                                        index = 0;
                                        for (ArmyEntry tutorialAct : armies) {
                                            List<Integer> values = new ArrayList<>();
                                            valueLists.add(values);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                values.add(ByteCodec.readInt(byteReader));
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        for (ArmyEntry tutorialAct : armies) {
                                            List<Integer> keys = keyLists.get(index);
                                            List<Integer> values = valueLists.get(index);
                                            int size = counts.get(index);
                                            // A repeated key within one act keeps the value read
                                            // last.
                                            for (int i = 0; i < size; i++) {
                                                tutorialAct.progress.put(keys.get(i), values.get(i));
                                            }
                                            index++;
                                        }
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endGroup();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Same map layout, keyed by research ordinals, with unknown ordinals
                        // falling back to ResearchType.NONE.
                        completedResearchLevels = new EnumMap<>(ResearchType.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<ResearchType> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            completedResearchLevels.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        arenaDefense = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readLong(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            arenaDefense.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    allianceId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // alliances is the deepest structure in the stream. It is a nested list of
                        // AllianceEntry, each holding a nested list of ArenaHero, and each hero
                        // holds one UnitEntry with its own nested costs and items. Every level
                        // uses the same column-per-member layout.
                        byteReader.beginGroup();
                        int count = ByteCodec.readInt(byteReader);
                        alliances = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            alliances.add(new AllianceEntry());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceEntry allianceState : alliances) {
                                        allianceState.id = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    // One nesting level for the heroes of all alliances. It begins
                                    // with one hero count per alliance.
                                    byteReader.beginGroup();
                                    for (AllianceEntry allianceState : alliances) {
                                        int size = ByteCodec.readInt(byteReader);
                                        // Each alliance's hero list is replaced, even when its
                                        // size is zero or less.
                                        allianceState.heroes = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            allianceState.heroes.add(new ArenaHero());
                                        }
                                    }
                                    // The first hero column is the building record of every hero.
                                    // It is read as its own nested level with UnitEntry
                                    // columns, the same as top-level units but without a count,
                                    // because there is exactly one building per hero.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // Opens the level for the heroes' buildings.
                                                byteReader.beginGroup();
                                                for (AllianceEntry allianceState : alliances) {
                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                        // Each hero gets a fresh UnitEntry before any of
                                                        // its columns are read, so the column loops below
                                                        // never meet a null building.
                                                        arenaHero.building = new BuildingState();
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            // Values go alliance by alliance and, within each
                                                            // alliance, hero by hero. The writer must flatten
                                                            // heroes across alliances in this order.
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.id = ByteCodec.readLong(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    int ord = ByteCodec.readInt(byteReader);
                                                                    arenaHero.building.unitType = ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    int ord = ByteCodec.readInt(byteReader);
                                                                    arenaHero.building.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.level = ByteCodec.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.experience = ByteCodec.readLong(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.rank = ByteCodec.readInt(byteReader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                // The costs of heroes' buildings use the same layout
                                                // as costs under units, flattened across alliances,
                                                // heroes and costs in that order.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            byteReader.beginGroup();
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    // One size per hero is read, in alliance-then-hero
                                                                    // order, before any Cost member.
                                                                    int size = ByteCodec.readInt(byteReader);
                                                                    arenaHero.building.costs = new ArrayList<>();
                                                                    for (int i = 0; i < size; i++) {
                                                                        arenaHero.building.costs.add(new Cost());
                                                                    }
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    int ord = ByteCodec.readInt(byteReader);
                                                                                    cost.bonusType = ord >= 0 && ord < BonusType.cachedValues().length ? BonusType.cachedValues()[ord] : BonusType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    cost.value = ByteCodec.readInt(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    cost.level = ByteCodec.readInt(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    cost.endTime = ByteCodec.readLong(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            // Closes the level for the heroes' building costs.
                                                            byteReader.endGroup();
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                // The items of heroes' buildings are flattened in
                                                // alliance, hero, item order, the same as costs.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            byteReader.beginGroup();
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    int size = ByteCodec.readInt(byteReader);
                                                                    arenaHero.building.items = new ArrayList<>();
                                                                    for (int i = 0; i < size; i++) {
                                                                        arenaHero.building.items.add(new Item());
                                                                    }
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    int ord = ByteCodec.readInt(byteReader);
                                                                                    item.type = ord >= 0 && ord < ItemType.cachedValues().length ? ItemType.cachedValues()[ord] : ItemType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    item.quantity = ByteCodec.readInt(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    item.itemId = ByteCodec.readLong(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    item.level = ByteCodec.readInt(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceEntry allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    int ord = ByteCodec.readInt(byteReader);
                                                                                    item.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            // Closes the level for the heroes' building items.
                                                            byteReader.endGroup();
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                // The research maps of heroes' buildings are read in
                                                // three flat passes over every hero of every
                                                // alliance: counts, then keys, then values.
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            {
                                                                List<Integer> counts = new ArrayList<>();
                                                                for (AllianceEntry allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        arenaHero.building.research = new EnumMap<>(ResearchType.class);
                                                                        // Counts are gathered in alliance-then-hero order,
                                                                        // and index follows the same order in each later
                                                                        // pass.
                                                                        counts.add(ByteCodec.readInt(byteReader));
                                                                    }
                                                                }
                                                                List<List<ResearchType>> keyLists = new ArrayList<>();
                                                                int index = 0;
                                                                for (AllianceEntry allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        List<ResearchType> keys = new ArrayList<>();
                                                                        keyLists.add(keys);
                                                                        int size = counts.get(index);
                                                                        for (int i = 0; i < size; i++) {
                                                                            int ord = ByteCodec.readInt(byteReader);
                                                                            keys.add(ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE);
                                                                        }
                                                                        index++;
                                                                    }
                                                                }
                                                                List<List<Integer>> valueLists = new ArrayList<>();
                                                                index = 0;
                                                                for (AllianceEntry allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        List<Integer> values = new ArrayList<>();
                                                                        valueLists.add(values);
                                                                        int size = counts.get(index);
                                                                        for (int i = 0; i < size; i++) {
                                                                            values.add(ByteCodec.readInt(byteReader));
                                                                        }
                                                                        index++;
                                                                    }
                                                                }
                                                                index = 0;
                                                                for (AllianceEntry allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        List<ResearchType> keys = keyLists.get(index);
                                                                        List<Integer> values = valueLists.get(index);
                                                                        int size = counts.get(index);
                                                                        for (int i = 0; i < size; i++) {
                                                                            arenaHero.building.research.put(keys.get(i), values.get(i));
                                                                        }
                                                                        index++;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                if (byteReader.available() != 0) {
                                                    switch (nextField(16, byteReader)) {
                                                        case READ:
                                                            for (AllianceEntry allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.lastUpdateTime = new Date(ByteCodec.readLong(byteReader));
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                    }
                                                }
                                                // Closes the level for the heroes' buildings. The
                                                // next column is the hero's own level, which sits in
                                                // the heroes level.
                                                byteReader.endGroup();
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (AllianceEntry allianceState : alliances) {
                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                        arenaHero.level = ByteCodec.readInt(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    // Closes the heroes level. The remaining alliance columns
                                    // belong to the outer alliances level.
                                    byteReader.endGroup();
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceEntry allianceState : alliances) {
                                        allianceState.joinedAt = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceEntry allianceState : alliances) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        // An unknown arena ordinal becomes BattleArena.ARENA.
                                        allianceState.arena = ord >= 0 && ord < BattleArena.cachedValues().length ? BattleArena.cachedValues()[ord] : BattleArena.ARENA;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceEntry allianceState : alliances) {
                                        allianceState.ratio = ByteCodec.readFloat(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // Closes the alliances level that was opened before the alliance count.
                        byteReader.endGroup();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        categoryCounts = new EnumMap<>(CurrencyKind.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<CurrencyKind> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Unknown currency kind ordinals become CurrencyKind.DEFAULT, so
                            // several unknown keys collapse into one entry.
                            keys.add(ord >= 0 && ord < CurrencyKind.cachedValues().length ? CurrencyKind.cachedValues()[ord] : CurrencyKind.DEFAULT);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            categoryCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        countByName = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            countByName.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    attackBonus = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    castleLevel = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityDefense = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    armor = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityTimestamp = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battleCount2 = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ByteCodec.readInt(byteReader);
                        // currentOwner is decoded as a ResearchType ordinal, and an unknown
                        // ordinal becomes ResearchType.NONE.
                        currentOwner = ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE;
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityPop = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityTick = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityScore = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // Four flag-32 slots follow: long, boolean, a list of longs, and long. They are read only
        // so that buildQueue and the fields after it line up.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        // The list is read in full and then dropped. Its count decides how many
                        // longs are consumed.
                        List<Long> discarded = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            discarded.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    buildQueue = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyPoints = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    essence = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        resourceCaps = new EnumMap<>(UnitType2.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<UnitType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            resourceCaps.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ByteCodec.readInt(byteReader);
                        // An unknown response state ordinal becomes ResponseState.NO_RESPONSE, the
                        // same as the field's default.
                        responseState = ord >= 0 && ord < ResponseState.cachedValues().length ? ResponseState.cachedValues()[ord] : ResponseState.NO_RESPONSE;
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    clanId = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    clanRank = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    fortifyRequestBuildingID = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        pendingIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            pendingIds.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    nickname = ByteCodec.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    avatar = ByteCodec.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    region = ByteCodec.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    deviceModel = ByteCodec.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        tags = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            tags.add(ByteCodec.readString(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    accountId2 = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // decorations opens its nesting level before the count.
                        byteReader.beginGroup();
                        int count = ByteCodec.readInt(byteReader);
                        decorations = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            decorations.add(new DecorationEntry());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (DecorationEntry decoration : decorations) {
                                        decoration.id = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (DecorationEntry decoration : decorations) {
                                        decoration.name = ByteCodec.readString(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (DecorationEntry decoration : decorations) {
                                        decoration.placedAt = ByteCodec.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (DecorationEntry decoration : decorations) {
                                        decoration.flagged = ByteCodec.readBoolean(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (DecorationEntry decoration : decorations) {
                                        // Each decoration's childIds is stored inline as a size
                                        // followed by that many longs. Unlike costs and items, it
                                        // has no extra nesting level and no member columns.
                                        int size = ByteCodec.readInt(byteReader);
                                        decoration.childIds = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            decoration.childIds.add(ByteCodec.readLong(byteReader));
                                        }
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (DecorationEntry decoration : decorations) {
                                        decoration.label = ByteCodec.readString(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endGroup();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    keyCount = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battleCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ByteCodec.readInt(byteReader);
                        // An unknown status ordinal becomes Status.UNASSIGNED.
                        assignmentState = ord >= 0 && ord < Status.cachedValues().length ? Status.cachedValues()[ord] : Status.UNASSIGNED;
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    assignCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    failures = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 map keyed by Status, decoded into a local map and dropped. It is followed by
        // another discarded int.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    {
                        Map<Status, Integer> discarded = new EnumMap<>(Status.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<Status> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < Status.cachedValues().length ? Status.cachedValues()[ord] : Status.UNASSIGNED);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            discarded.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    luck = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        assignmentHistory = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Each history entry is a Status ordinal. Unknown ordinals become
                            // UNASSIGNED and are kept as list entries rather than dropped.
                            assignmentHistory.add(ord >= 0 && ord < Status.cachedValues().length ? Status.cachedValues()[ord] : Status.UNASSIGNED);
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // Keys are longs and values are ArmyRecord ordinals. An unknown value
                        // ordinal becomes ArmyRecord.ONE.
                        armyById = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readLong(byteReader));
                        }
                        List<ArmyRecord> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            values.add(ord >= 0 && ord < ArmyRecord.cachedValues().length ? ArmyRecord.cachedValues()[ord] : ArmyRecord.ONE);
                        }
                        for (int i = 0; i < count; i++) {
                            armyById.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // CooldownEntry values follow the same pattern as achievements2. The string
                        // keys are read first, then a nested block of CooldownEntry member columns.
                        cooldownsByKey = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<CooldownEntry> values = new ArrayList<>();
                        // The nested block opens after the keys have been read, matching
                        // achievements2 and not units.
                        byteReader.beginGroup();
                        for (int i = 0; i < count; i++) {
                            values.add(new CooldownEntry());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (CooldownEntry cooldown : values) {
                                        cooldown.remaining = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (CooldownEntry cooldown : values) {
                                        cooldown.duration = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (CooldownEntry cooldown : values) {
                                        cooldown.uses = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endGroup();
                        // Cooldowns are attached to their keys only after endGroup. A RETURN
                        // before this point leaves cooldownsByKey as the fresh empty map.
                        for (int i = 0; i < count; i++) {
                            cooldownsByKey.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        categoryScores = new EnumMap<>(CurrencyKind.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<CurrencyKind> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < CurrencyKind.cachedValues().length ? CurrencyKind.cachedValues()[ord] : CurrencyKind.DEFAULT);
                        }
                        // Same map layout, with float values.
                        List<Float> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readFloat(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            categoryScores.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cooldownTick = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        blockedIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            blockedIds.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    pageCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    firstSeen = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    endTime2 = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    banned = ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    antiMmrPool = ByteCodec.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    expireAt = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 boolean read only for alignment.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        ignoredIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            ignoredIds.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    referralCode = ByteCodec.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 long read only for alignment.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        archivedIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            archivedIds.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 int read only for alignment.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    inviteCount = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    joinTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    homeRegion = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    homeSector = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // LevelStatus values follow the keys-then-nested-columns pattern of
                        // cooldownsByKey.
                        levelStatuses = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<LevelStatus> values = new ArrayList<>();
                        byteReader.beginGroup();
                        for (int i = 0; i < count; i++) {
                            values.add(new LevelStatus());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (LevelStatus levelStatus : values) {
                                        // Each record also reads its own key string from the
                                        // column. Nothing here checks that it matches the map key
                                        // it is stored under.
                                        levelStatus.key = ByteCodec.readString(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (LevelStatus levelStatus : values) {
                                        levelStatus.stars = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (LevelStatus levelStatus : values) {
                                        levelStatus.attempts = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (LevelStatus levelStatus : values) {
                                        int ord = ByteCodec.readInt(byteReader);
                                        // An unknown bonus ordinal becomes BuildingRecord.NONE.
                                        levelStatus.bonus = ord >= 0 && ord < Bonus.cachedValues().length ? Bonus.cachedValues()[ord] : Bonus.NONE;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (LevelStatus levelStatus : values) {
                                        levelStatus.score = ByteCodec.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endGroup();
                        for (int i = 0; i < count; i++) {
                            levelStatuses.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    autoPlay = ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    autoRepair = ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        dominatedCrowns = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readLong(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            dominatedCrowns.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cooldownEnd = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    autoRenew = ByteCodec.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        currencyCounts = new EnumMap<>(ResourceType2.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<ResourceType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Unknown ResourceType2 ordinals become GOLD, so an unknown key can
                            // overwrite a real GOLD entry.
                            keys.add(ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            currencyCounts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    currencyCap = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    currencyBonus = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ByteCodec.readInt(byteReader);
                        primaryCurrency = ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD;
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        achievements = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // An unknown achievement ordinal becomes Achievement3.NONE and is
                            // still added to the list.
                            achievements.add(ord >= 0 && ord < Achievement3.cachedValues().length ? Achievement3.cachedValues()[ord] : Achievement3.NONE);
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    achievementTick = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        currencyCosts = new EnumMap<>(ResourceType2.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<ResourceType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Unknown keys become GOLD, so they can overwrite a real GOLD entry,
                            // as in currencyCounts.
                            keys.add(ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            currencyCosts.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        nameByKey = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readLong(byteReader));
                        }
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readString(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            nameByKey.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    builderBundleStartTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        activeQuests = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readInt(byteReader));
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readLong(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            activeQuests.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        completedQuests = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readInt(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            completedQuests.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        cooldownEndsByType = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readInt(byteReader));
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readLong(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            cooldownEndsByType.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        countByName2 = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            countByName2.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        // The fields from here to the end keep the same one-field-per-block order, and a stream that
        // stops early leaves them unassigned.
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    totalScore = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    bestScore = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    saveVersion = ByteCodec.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    lastLoginTick = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    bonusTick = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    lastHealTime = ByteCodec.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ByteCodec.readInt(byteReader);
                        guildMemberIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            guildMemberIds.add(ByteCodec.readLong(byteReader));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        currencySpent = new EnumMap<>(ResourceType2.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<ResourceType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            keys.add(ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readInt(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            currencySpent.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        buildingsById = new HashMap<>(0);
                        int count = ByteCodec.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ByteCodec.readLong(byteReader));
                        }
                        List<BuildingRecord> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // Values are BuildingRecord ordinals, and unknown ones become BuildingRecord.NONE.
                            values.add(ord >= 0 && ord < BuildingRecord.cachedValues().length ? BuildingRecord.cachedValues()[ord] : BuildingRecord.NONE);
                        }
                        for (int i = 0; i < count; i++) {
                            buildingsById.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ByteCodec.readInt(byteReader);
                        lastCurrency = ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD;
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        exchangeTotals = new EnumMap<>(ExchangeRate.class);
                        int count = ByteCodec.readInt(byteReader);
                        List<ExchangeRate> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ByteCodec.readInt(byteReader);
                            // An unknown exchange rate ordinal becomes ExchangeRate.DEFAULT.
                            keys.add(ord >= 0 && ord < ExchangeRate.cachedValues().length ? ExchangeRate.cachedValues()[ord] : ExchangeRate.DEFAULT);
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ByteCodec.readLong(byteReader));
                        }
                        for (int i = 0; i < count; i++) {
                            exchangeTotals.put(keys.get(i), values.get(i));
                        }
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        // true means every block was either read, skipped or past the end of the stream, with no
        // RETURN from nextField or readState. Fields beyond the end keep their defaults.
        return true;
    }

    protected boolean readState(ByteReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
            case READ:
                reader.beginGroup();
                this.settings = new ArmyComp();
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ: {
                        int count = ByteCodec.readInt(reader);
                        this.settings.unitIds = new ArrayList<>(Math.max(0, Math.min(count, reader.available())));

                        for (int i = 0; i < count; i++) {
                            Long id = ByteCodec.readLong(reader);
                            this.settings.unitIds.add(id);
                        }
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }

                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ: {
                        // The map is sent as its size, then all keys, then all values.
                        List sizes = new ArrayList<>();
                        this.settings.unitCounts = new EnumMap<>(UnitType2.class);
                        sizes.add(Integer.valueOf(ByteCodec.readInt(reader)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);

                        for (int i = 0; i < keyCount; i++) {
                            int ordinal = ByteCodec.readInt(reader);
                            UnitType2 unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ordinal] : UnitType2.DEFAULT;
                            ((List) keyLists.get(0)).add(unitType);
                        }

                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);

                        for (int i = 0; i < valueCount; i++) {
                            Integer value = ByteCodec.readInt(reader);
                            ((List) valueLists.get(0)).add(value);
                        }

                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);

                        for (int i = 0; i < entryCount; i++) {
                            ((Map) this.settings.unitCounts).put(keys.get(i), values.get(i));
                        }
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }

                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ: {
                        // The map is sent as its size, then all keys, then all values.
                        List sizes = new ArrayList<>();
                        this.settings.itemValues = new EnumMap<>(ItemKind.class);
                        sizes.add(Integer.valueOf(ByteCodec.readInt(reader)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);

                        for (int i = 0; i < keyCount; i++) {
                            int ordinal = ByteCodec.readInt(reader);
                            ItemKind itemKind = ordinal >= 0 && ordinal < ItemKind.cachedValues().length ? ItemKind.cachedValues()[ordinal] : ItemKind.DEFAULT;
                            ((List) keyLists.get(0)).add(itemKind);
                        }

                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);

                        for (int i = 0; i < valueCount; i++) {
                            Long value = ByteCodec.readLong(reader);
                            ((List) valueLists.get(0)).add(value);
                        }

                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);

                        for (; index < entryCount; index++) {
                            ((Map) this.settings.itemValues).put(keys.get(index), values.get(index));
                        }
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }

                reader.endGroup();
                break;
            case RETURN:
                return false;
            default:
                break;
            }
        }

        return true;
    }

    // Each field is preceded by the tag 42; reading stops as soon as the stream ends
    // or the tag is missing. Some values are read only to skip over them.
    @Override
    protected void readLegacy(ByteReader reader, boolean skipTag) throws IOException {
        int ordinal;
        int index;
        // With skipTag set, the first tag is taken as already consumed, so the first count is read
        // straight away. Otherwise an empty stream, or a first tag other than 42, leaves every
        // field at its declared default.
        if (skipTag || (reader.available() != 0 && ByteCodec.readInt(reader) == 42)) {
            int count = ByteCodec.readInt(reader);
            // A negative count yields capacity 0 here, and the loop below then runs zero times, so
            // the map stays empty.
            this.nameCounts = new HashMap(initialCapacity(reader, count));

            for (int i = 0; i < count; i++) {
                this.nameCounts.put(ByteCodec.readString(reader), ByteCodec.readInt(reader));
            }

            // Every later field follows this same guard. A stream that ends early, which an older
            // or shorter writer would produce, keeps the fields read so far and leaves the rest at
            // their defaults. The order of the blocks below is the wire order and must match the
            // writer exactly.
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.idCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.idCounts.put(ByteCodec.readLong(reader), ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.tagCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.tagCounts.put(ByteCodec.readString(reader), ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This long is read and discarded. It must still be consumed so the next tag lines up
            // with the following field.
            Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.createdDate = new Date(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // Each key is an ordinal. Any value outside the enum's range maps to DEFAULT rather
            // than failing, so unknown entries from a newer writer still load. Several such
            // ordinals collapse onto DEFAULT, and the last value read for it wins.
            this.achievements2 = new HashMap(initialCapacity(reader, count));

            AchievementType achievementType;

            for (index = 0; index < count; index++) {
                ordinal = ByteCodec.readInt(reader);
                // The bounds check comes before indexing, so a negative or too-large ordinal never
                // throws.
                if (ordinal >= 0 && ordinal < AchievementType.cachedValues().length) {
                    achievementType = AchievementType.cachedValues()[ordinal];
                } else {
                    achievementType = AchievementType.DEFAULT;
                }

                AchievementProgress slotState = new AchievementProgress();
                // The nested value reads its own leading tag (skipTag false), so it consumes that
                // tag as well as its body.
                slotState.readLegacy(reader, false);
                this.achievements2.put(achievementType, slotState);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This value is consumed only to stay aligned with the stream.
            Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.rank = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.updatedDate = new Date(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.chatSilenceEndTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.active = ByteCodec.readBoolean(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.displayName = ByteCodec.readString(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.firstId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.lastActiveTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.friendIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = ByteCodec.readLong(reader);
                this.friendIds.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.joinDate = new Date(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // This map is filled but not stored on the snapshot. The loop exists so the ordinal
            // and long of each entry are consumed. Out-of-range ordinals become NONE and overwrite
            // one another.
            Map arenaValues = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                ArenaKind mode;
                if (ordinal >= 0 && ordinal < ArenaKind.cachedValues().length) {
                    mode = ArenaKind.cachedValues()[ordinal];
                } else {
                    mode = ArenaKind.NONE;
                }

                // The long is read after the ordinal, matching the key-then-value order used by
                // every map here.
                arenaValues.put(mode, ByteCodec.readLong(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.units = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                UnitEntry unit = new UnitEntry();
                unit.readLegacy(reader, false);
                this.units.add(unit);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.armyCapacity = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // Out-of-range unit ordinals fall back to DEFAULT, so several unknown keys can
            // overwrite each other's counts under one key.
            this.resourceCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                UnitType2 unitType;
                if (ordinal >= 0 && ordinal < UnitType2.cachedValues().length) {
                    unitType = UnitType2.cachedValues()[ordinal];
                } else {
                    unitType = UnitType2.DEFAULT;
                }

                Integer value = ByteCodec.readInt(reader);
                this.resourceCounts.put(unitType, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.buildings = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                BuildingEntry item = new BuildingEntry();
                item.readLegacy(reader, false);
                this.buildings.add(item);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.nextId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // Out-of-range ordinals fall back to BATTLE here, not to a DEFAULT constant as in the
            // other maps.
            this.modeCounts = new HashMap(initialCapacity(reader, count));

            BuildingType3 type;
            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                if (ordinal >= 0 && ordinal < BuildingType3.cachedValues().length) {
                    type = BuildingType3.cachedValues()[ordinal];
                } else {
                    type = BuildingType3.BATTLE;
                }

                this.modeCounts.put(type, ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // A fresh ArmyComp object is built before reading, so no state from an earlier
            // readLegacy carries over into it.
            this.settings = new ArmyComp();
            this.settings.readLegacy(reader, false);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.gemCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.wins = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.ratioX = ByteCodec.readFloat(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.ratioY = ByteCodec.readFloat(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.ratioZ = ByteCodec.readFloat(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.battlePoints = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.losses = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.draws = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.buildEndDate = new Date(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.battleShieldEndTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.guildId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.accountId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.flagsByName = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                String key = ByteCodec.readString(reader);
                Boolean value = ByteCodec.readBoolean(reader);
                this.flagsByName.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.flagsById = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Integer key = ByteCodec.readInt(reader);
                Boolean value = ByteCodec.readBoolean(reader);
                this.flagsById.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.unlockFlags = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Integer key = ByteCodec.readInt(reader);
                Boolean value = ByteCodec.readBoolean(reader);
                this.unlockFlags.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.energy = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.activeBuffs = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                BuffEntry buff = new BuffEntry();
                buff.readLegacy(reader, false);
                this.activeBuffs.add(buff);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // The next five values, an int, an int, a long, a date and an int, are read and
            // dropped. They are kept here only so the stream position stays correct for endTime.
            this.cityIndex = Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            Integer.valueOf(ByteCodec.readInt(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            Integer.valueOf(ByteCodec.readInt(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            new Date(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            Integer.valueOf(ByteCodec.readInt(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.endTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.premium = ByteCodec.readBoolean(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.guildId2 = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.dailyCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.bonusCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.stars = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // This terrain list is consumed but not kept. Unknown ordinals become PLAINS.
            List terrains = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                // The inline form follows the same bounds rule as the other enum reads.
                terrains.add((ordinal >= 0 && ordinal < Terrain.cachedValues().length) ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.chainId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.dailyDefenseWinCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.armies = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ArmyEntry tutorialAct = new ArmyEntry();
                tutorialAct.readLegacy(reader, false);
                this.armies.add(tutorialAct);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.completedResearchLevels = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                ResearchType researchType;
                if (ordinal >= 0 && ordinal < ResearchType.cachedValues().length) {
                    researchType = ResearchType.cachedValues()[ordinal];
                } else {
                    researchType = ResearchType.NONE;
                }

                Integer value = ByteCodec.readInt(reader);
                this.completedResearchLevels.put(researchType, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.arenaDefense = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long key = ByteCodec.readLong(reader);
                Integer value = ByteCodec.readInt(reader);
                this.arenaDefense.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.allianceId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.alliances = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                AllianceEntry allianceState = new AllianceEntry();
                allianceState.readLegacy(reader, false);
                this.alliances.add(allianceState);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.categoryCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                CurrencyKind currencyKind;
                if (ordinal >= 0 && ordinal < CurrencyKind.cachedValues().length) {
                    currencyKind = CurrencyKind.cachedValues()[ordinal];
                } else {
                    currencyKind = CurrencyKind.DEFAULT;
                }

                this.categoryCounts.put(currencyKind, ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.countByName = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.countByName.put(ByteCodec.readString(reader), ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.attackBonus = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.castleLevel = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cityDefense = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.armor = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cityTimestamp = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.battleCount2 = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This is a single ordinal, not a map. An out-of-range value becomes
            // ResearchType.NONE.
            ordinal = ByteCodec.readInt(reader);
            ResearchType researchType;
            if (ordinal >= 0 && ordinal < ResearchType.cachedValues().length) {
                researchType = ResearchType.cachedValues()[ordinal];
            } else {
                researchType = ResearchType.NONE;
            }

            this.currentOwner = researchType;
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cityPop = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cityTick = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cityScore = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // The long and boolean here, the long list that follows, and the long after it are all
            // read without being stored, so that buildQueue is read from the right position.
            Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            Boolean.valueOf(ByteCodec.readBoolean(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // The elements of this list are consumed but never assigned to a field.
            List list = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                list.add(ByteCodec.readLong(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.buildQueue = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.dailyPoints = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.essence = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.resourceCaps = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                UnitType2 unitType;
                if (ordinal >= 0 && ordinal < UnitType2.cachedValues().length) {
                    unitType = UnitType2.cachedValues()[ordinal];
                } else {
                    unitType = UnitType2.DEFAULT;
                }

                Integer value = ByteCodec.readInt(reader);
                this.resourceCaps.put(unitType, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // An unknown ordinal leaves responseState at NO_RESPONSE, which is also its declared
            // default.
            ordinal = ByteCodec.readInt(reader);
            ResponseState responseState;
            if (ordinal >= 0 && ordinal < ResponseState.cachedValues().length) {
                responseState = ResponseState.cachedValues()[ordinal];
            } else {
                responseState = ResponseState.NO_RESPONSE;
            }
            this.responseState = responseState;

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.clanId = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.clanRank = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.fortifyRequestBuildingID = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.pendingIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = ByteCodec.readLong(reader);
                this.pendingIds.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.nickname = ByteCodec.readString(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.avatar = ByteCodec.readString(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.region = ByteCodec.readString(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.deviceModel = ByteCodec.readString(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.tags = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                String value = ByteCodec.readString(reader);
                this.tags.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.accountId2 = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.decorations = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                DecorationEntry decoration = new DecorationEntry();
                decoration.readLegacy(reader, false);
                this.decorations.add(decoration);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.keyCount = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.battleCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // An unknown ordinal maps to UNASSIGNED, the same as the declared default.
            ordinal = ByteCodec.readInt(reader);
            Status status;
            if (ordinal >= 0 && ordinal < Status.cachedValues().length) {
                status = Status.cachedValues()[ordinal];
            } else {
                status = Status.UNASSIGNED;
            }
            this.assignmentState = status;

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.assignCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.failures = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // These status counts are read to advance the stream. The map itself is discarded.
            Map statusValues = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                Status key;
                if (ordinal >= 0 && ordinal < Status.cachedValues().length) {
                    key = Status.cachedValues()[ordinal];
                } else {
                    key = Status.UNASSIGNED;
                }

                statusValues.put(key, ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This int is consumed only for alignment.
            Integer.valueOf(ByteCodec.readInt(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.luck = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.assignmentHistory = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                Status value;
                if (ordinal >= 0 && ordinal < Status.cachedValues().length) {
                    value = Status.cachedValues()[ordinal];
                } else {
                    value = Status.UNASSIGNED;
                }

                this.assignmentHistory.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.armyById = new HashMap(initialCapacity(reader, count));

            // In each entry, the long key is read before the ordinal of its value. Unknown value
            // ordinals become ArmyRecord.ONE.
            for (index = 0; index < count; ++index) {
                Long key = ByteCodec.readLong(reader);
                ordinal = ByteCodec.readInt(reader);
                ArmyRecord multiplier;
                if (ordinal >= 0 && ordinal < ArmyRecord.cachedValues().length) {
                    multiplier = ArmyRecord.cachedValues()[ordinal];
                } else {
                    multiplier = ArmyRecord.ONE;
                }

                this.armyById.put(key, multiplier);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.cooldownsByKey = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // The string key comes before the nested CooldownEntry, which reads its own tag.
                String key = ByteCodec.readString(reader);
                CooldownEntry cooldown = new CooldownEntry();
                cooldown.readLegacy(reader, false);
                this.cooldownsByKey.put(key, cooldown);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.categoryScores = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                CurrencyKind currencyKind;
                if (ordinal >= 0 && ordinal < CurrencyKind.cachedValues().length) {
                    currencyKind = CurrencyKind.cachedValues()[ordinal];
                } else {
                    currencyKind = CurrencyKind.DEFAULT;
                }

                // Scores are floats on the wire, unlike the int counts in categoryCounts, even
                // though both maps use the same key enum.
                Float value = ByteCodec.readFloat(reader);
                this.categoryScores.put(currencyKind, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cooldownTick = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            // A negative count leaves the list empty, because both the capacity and the loop treat
            // it as zero.
            this.blockedIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = ByteCodec.readLong(reader);
                this.blockedIds.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.pageCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.firstSeen = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.endTime2 = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.banned = ByteCodec.readBoolean(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.antiMmrPool = ByteCodec.readFloat(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.expireAt = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This boolean is skipped for alignment.
            Boolean.valueOf(ByteCodec.readBoolean(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.ignoredIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = ByteCodec.readLong(reader);
                this.ignoredIds.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.referralCode = ByteCodec.readString(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This long is consumed only for alignment.
            Long.valueOf(ByteCodec.readLong(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.archivedIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = ByteCodec.readLong(reader);
                this.archivedIds.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This int is consumed only for alignment.
            Integer.valueOf(ByteCodec.readInt(reader));
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.inviteCount = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.joinTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.homeRegion = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.homeSector = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.levelStatuses = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // The key string precedes each nested LevelStatus.
                String key = ByteCodec.readString(reader);
                LevelStatus levelStatus = new LevelStatus();
                levelStatus.readLegacy(reader, false);
                this.levelStatuses.put(key, levelStatus);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.autoPlay = ByteCodec.readBoolean(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.autoRepair = ByteCodec.readBoolean(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.dominatedCrowns = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long key = ByteCodec.readLong(reader);
                Integer value = ByteCodec.readInt(reader);
                this.dominatedCrowns.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.cooldownEnd = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.autoRenew = ByteCodec.readBoolean(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.currencyCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                ResourceType2 resourceType;
                if (ordinal >= 0 && ordinal < ResourceType2.cachedValues().length) {
                    resourceType = ResourceType2.cachedValues()[ordinal];
                } else {
                    resourceType = ResourceType2.GOLD;
                }

                Integer value = ByteCodec.readInt(reader);
                this.currencyCounts.put(resourceType, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.currencyCap = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.currencyBonus = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // The currency local is declared here and is reused further down when lastCurrency is
            // read. Unknown ordinals become GOLD.
            ordinal = ByteCodec.readInt(reader);
            ResourceType2 currency;
            if (ordinal >= 0 && ordinal < ResourceType2.cachedValues().length) {
                currency = ResourceType2.cachedValues()[ordinal];
            } else {
                currency = ResourceType2.GOLD;
            }

            this.primaryCurrency = currency;
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.achievements = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // List elements are bare ordinals. Unknown ones become NONE, so the list length
                // always equals count.
                ordinal = ByteCodec.readInt(reader);
                Achievement3 achievement;
                if (ordinal >= 0 && ordinal < Achievement3.cachedValues().length) {
                    achievement = Achievement3.cachedValues()[ordinal];
                } else {
                    achievement = Achievement3.NONE;
                }

                this.achievements.add(achievement);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.achievementTick = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.currencyCosts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = ByteCodec.readInt(reader);
                ResourceType2 resourceType;
                if (ordinal >= 0 && ordinal < ResourceType2.cachedValues().length) {
                    resourceType = ResourceType2.cachedValues()[ordinal];
                } else {
                    resourceType = ResourceType2.GOLD;
                }

                Integer value = ByteCodec.readInt(reader);
                this.currencyCosts.put(resourceType, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.nameByKey = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // The long key is read before its string value.
                Long key = ByteCodec.readLong(reader);
                String value = ByteCodec.readString(reader);
                this.nameByKey.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.builderBundleStartTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.activeQuests = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Each entry is an int key followed by a long value.
                Integer key = ByteCodec.readInt(reader);
                Long value = ByteCodec.readLong(reader);
                this.activeQuests.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.completedQuests = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Both the key and the value are ints.
                Integer key = ByteCodec.readInt(reader);
                Integer value = ByteCodec.readInt(reader);
                this.completedQuests.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.cooldownEndsByType = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Each entry is an int key followed by a long value.
                Integer key = ByteCodec.readInt(reader);
                Long value = ByteCodec.readLong(reader);
                this.cooldownEndsByType.put(key, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.countByName2 = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.countByName2.put(ByteCodec.readString(reader), ByteCodec.readInt(reader));
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.totalScore = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.bestScore = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.saveVersion = ByteCodec.readInt(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.lastLoginTick = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.bonusTick = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            this.lastHealTime = ByteCodec.readLong(reader);
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.guildMemberIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = ByteCodec.readLong(reader);
                this.guildMemberIds.add(value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.currencySpent = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Unknown currency ordinals fall back to GOLD, as in the other ResourceType2 maps.
                ordinal = ByteCodec.readInt(reader);
                ResourceType2 resourceType;
                if (ordinal >= 0 && ordinal < ResourceType2.cachedValues().length) {
                    resourceType = ResourceType2.cachedValues()[ordinal];
                } else {
                    resourceType = ResourceType2.GOLD;
                }

                Integer value = ByteCodec.readInt(reader);
                this.currencySpent.put(resourceType, value);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.buildingsById = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long key = ByteCodec.readLong(reader);
                // Unknown bonus ordinals become BuildingRecord.NONE.
                ordinal = ByteCodec.readInt(reader);
                BuildingRecord bonus;
                if (ordinal >= 0 && ordinal < BuildingRecord.cachedValues().length) {
                    bonus = BuildingRecord.cachedValues()[ordinal];
                } else {
                    bonus = BuildingRecord.NONE;
                }

                this.buildingsById.put(key, bonus);
            }

            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            // This reuses the currency local declared above. Unknown ordinals become GOLD.
            ordinal = ByteCodec.readInt(reader);
            if (ordinal >= 0 && ordinal < ResourceType2.cachedValues().length) {
                currency = ResourceType2.cachedValues()[ordinal];
            } else {
                currency = ResourceType2.GOLD;
            }

            this.lastCurrency = currency;
            if (reader.available() == 0 || ByteCodec.readInt(reader) != 42) {
                return;
            }

            count = ByteCodec.readInt(reader);
            this.exchangeTotals = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // This is the last block. After it the method simply returns, whatever bytes
                // remain.
                ordinal = ByteCodec.readInt(reader);
                ExchangeRate rate;
                if (ordinal >= 0 && ordinal < ExchangeRate.cachedValues().length) {
                    rate = ExchangeRate.cachedValues()[ordinal];
                } else {
                    rate = ExchangeRate.DEFAULT;
                }

                // Totals are longs, read after each rate ordinal. Unknown rates collapse onto
                // DEFAULT.
                Long value = ByteCodec.readLong(reader);
                this.exchangeTotals.put(rate, value);
            }
        }
    }

    // A collection cannot hold more entries than there are bytes left to read.
    private static int initialCapacity(ByteReader reader, int count) throws IOException {
        // Capping by the remaining bytes keeps a large or corrupt count from reserving a huge
        // collection up front. For example, a count of 1000000 with 12 bytes left gives 12, and a
        // negative count gives 0.
        return Math.max(0, Math.min(count, reader.available()));
    }

    /**
     * Writes every field in declaration-independent, hard-coded order; the order here, not the
     * order of the declarations above, defines the format. Each value is preceded by an out.write
     * marker, and some positions carry only a marker with no value. Those marker-only positions
     * must be kept so that later fields stay at the same position.
     */
    @Override
    public void writeTagged(ByteWriter out) throws IOException {
        out.write(16);
        // A map is written as its size, then all keys, then all values. A reader needs the size
        // first to know where the keys end. For example, {"a"=1,"b"=2} becomes 2, "a", "b", 1, 2
        // (or "b" first, with the values swapped to match).
        ByteCodec.write(out, this.nameCounts.size());
        // The keys are recorded in the order they are written, and the values are then written by
        // walking that same recorded list. This keeps value i paired with key i without depending
        // on the map iterating the same way twice. The pattern repeats for every map below.
        final HashMap<Map<String, Integer>, List<String>> nameCountsOrder = new HashMap<>();
        nameCountsOrder.put(this.nameCounts, new ArrayList<String>());
        for (final String s : this.nameCounts.keySet()) {
            ByteCodec.write(out, s);
            nameCountsOrder.get(this.nameCounts).add(s);
        }
        for (final String s : nameCountsOrder.get(this.nameCounts)) {
            ByteCodec.write(out, this.nameCounts.get(s));
        }
        out.write(16);
        ByteCodec.write(out, this.idCounts.size());
        final HashMap<Map<Long, Integer>, List<Long>> idCountsOrder = new HashMap<>();
        idCountsOrder.put(this.idCounts, new ArrayList<Long>());
        for (final Long n : this.idCounts.keySet()) {
            ByteCodec.write(out, n);
            idCountsOrder.get(this.idCounts).add(n);
        }
        for (final Long n : idCountsOrder.get(this.idCounts)) {
            ByteCodec.write(out, this.idCounts.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.tagCounts.size());
        final HashMap<Map<String, Integer>, List<String>> tagCountsOrder = new HashMap<>();
        tagCountsOrder.put(this.tagCounts, new ArrayList<String>());
        for (final String s : this.tagCounts.keySet()) {
            ByteCodec.write(out, s);
            tagCountsOrder.get(this.tagCounts).add(s);
        }
        for (final String s : tagCountsOrder.get(this.tagCounts)) {
            ByteCodec.write(out, this.tagCounts.get(s));
        }
        // This marker has no value after it. It holds a position in the sequence and must stay
        // where it is.
        out.write(32);
        out.write(16);
        // A Date is written as epoch milliseconds. The default new Date(0L) is therefore written
        // as 0.
        ByteCodec.write(out, this.createdDate.getTime());
        out.write(16);
        ByteCodec.write(out, this.achievements2.size());
        final HashMap<Map<AchievementType, AchievementProgress>, List<AchievementType>> achievements2Order = new HashMap<>();
        achievements2Order.put(this.achievements2, new ArrayList<AchievementType>());
        for (final AchievementType achievementType : this.achievements2.keySet()) {
            // An enum key is written by its ordinal, so reordering or inserting constants in
            // AchievementType changes the meaning of saved data. The same applies to every
            // ordinal() written below.
            ByteCodec.write(out, achievementType.ordinal());
            achievements2Order.get(this.achievements2).add(achievementType);
        }
        // The map values are objects. Inside this group they are written one member at a time
        // across all entries: every level first, then every progress, and so on. All four columns
        // follow the key order recorded in achievements2Order.
        out.beginGroup();
        out.write(16);
        for (final AchievementType achievementType : achievements2Order.get(this.achievements2)) {
            ByteCodec.write(out, this.achievements2.get(achievementType).level);
        }
        out.write(16);
        for (final AchievementType achievementType : achievements2Order.get(this.achievements2)) {
            ByteCodec.write(out, this.achievements2.get(achievementType).count);
        }
        out.write(16);
        for (final AchievementType achievementType : achievements2Order.get(this.achievements2)) {
            // Calling ordinal() on a null state throws NullPointerException, so each AchievementProgress
            // needs a non-null state before writing.
            ByteCodec.write(out, this.achievements2.get(achievementType).tag.ordinal());
        }
        out.write(16);
        for (final AchievementType achievementType : achievements2Order.get(this.achievements2)) {
            ByteCodec.write(out, this.achievements2.get(achievementType).endTime);
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.rank);
        out.write(16);
        ByteCodec.write(out, this.updatedDate.getTime());
        out.write(16);
        ByteCodec.write(out, this.chatSilenceEndTime);
        out.write(16);
        ByteCodec.write(out, this.active);
        out.write(16);
        ByteCodec.write(out, this.displayName);
        out.write(16);
        ByteCodec.write(out, this.firstId);
        out.write(16);
        ByteCodec.write(out, this.lastActiveTime);
        out.write(16);
        ByteCodec.write(out, this.friendIds.size());
        for (final Long n : this.friendIds) {
            ByteCodec.write(out, n);
        }
        out.write(16);
        ByteCodec.write(out, this.joinDate.getTime());
        out.write(32);
        out.write(16);
        // The units list is written in columns. The size comes once, then one column per
        // UnitEntry member, each covering all units in list order. The reader rebuilds element
        // i from position i of every column.
        out.beginGroup();
        ByteCodec.write(out, this.units.size());
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.id);
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.unitType.ordinal());
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.rarity.ordinal());
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.level);
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.timestamp);
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.count);
        }
        out.write(16);
        // Nested cost lists are flattened. First the cost count of every unit is written, then
        // each Cost member as one run over all units' costs. For example, units with 2 and 1 costs
        // give counts 2, 1 and then three type ordinals. The reader splits each run back into
        // groups using the counts.
        out.beginGroup();
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.costs.size());
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Cost cost : unit.costs) {
                ByteCodec.write(out, cost.bonusType.ordinal());
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Cost cost : unit.costs) {
                ByteCodec.write(out, cost.value);
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Cost cost : unit.costs) {
                ByteCodec.write(out, cost.level);
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Cost cost : unit.costs) {
                ByteCodec.write(out, cost.endTime);
            }
        }
        out.endGroup();
        out.write(16);
        // Items per unit use the same flattening as costs: the counts come first, then one run per
        // Item member over all units in order.
        out.beginGroup();
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.items.size());
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Item item : unit.items) {
                ByteCodec.write(out, item.type.ordinal());
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Item item : unit.items) {
                ByteCodec.write(out, item.quantity);
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Item item : unit.items) {
                ByteCodec.write(out, item.itemId);
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Item item : unit.items) {
                ByteCodec.write(out, item.level);
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            for (final Item item : unit.items) {
                ByteCodec.write(out, item.rarity.ordinal());
            }
        }
        out.endGroup();
        // The research maps of all units are written as all sizes, then all keys of every unit,
        // then all values. A value is found again through its own map's recorded key list, so the
        // values follow the key order written just above.
        out.write(16);
        for (final UnitEntry unit : this.units) {
            ByteCodec.write(out, unit.researchLevels.size());
        }
        final HashMap<Map<ResearchType, Integer>, List<ResearchType>> researchLevelsOrder = new HashMap<>();
        for (final UnitEntry unit : this.units) {
            // The recorded key lists are looked up by the map object as the HashMap key, so the
            // lookup relies on the map's equals and hashCode.
            researchLevelsOrder.put(unit.researchLevels, new ArrayList<ResearchType>());
            for (final ResearchType researchType : unit.researchLevels.keySet()) {
                ByteCodec.write(out, researchType.ordinal());
                researchLevelsOrder.get(unit.researchLevels).add(researchType);
            }
        }
        for (final UnitEntry unit : this.units) {
            for (final ResearchType researchType : researchLevelsOrder.get(unit.researchLevels)) {
                ByteCodec.write(out, unit.researchLevels.get(researchType));
            }
        }
        out.write(16);
        for (final UnitEntry unit : this.units) {
            // date of each unit is written as epoch milliseconds and must not be null.
            ByteCodec.write(out, unit.date.getTime());
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.armyCapacity);
        out.write(16);
        ByteCodec.write(out, this.resourceCounts.size());
        final HashMap<Map<UnitType2, Integer>, List<UnitType2>> resourceCountsOrder = new HashMap<>();
        resourceCountsOrder.put(this.resourceCounts, new ArrayList<UnitType2>());
        for (final UnitType2 unitType : this.resourceCounts.keySet()) {
            ByteCodec.write(out, unitType.ordinal());
            resourceCountsOrder.get(this.resourceCounts).add(unitType);
        }
        for (final UnitType2 unitType : resourceCountsOrder.get(this.resourceCounts)) {
            ByteCodec.write(out, this.resourceCounts.get(unitType));
        }
        out.write(16);
        // Same column layout as units, here for the flat list of BuildingEntry.
        out.beginGroup();
        ByteCodec.write(out, this.buildings.size());
        out.write(16);
        for (final BuildingEntry item : this.buildings) {
            ByteCodec.write(out, item.itemType.ordinal());
        }
        out.write(16);
        for (final BuildingEntry item : this.buildings) {
            ByteCodec.write(out, item.quantity);
        }
        out.write(16);
        for (final BuildingEntry item : this.buildings) {
            ByteCodec.write(out, item.expiry);
        }
        out.write(16);
        for (final BuildingEntry item : this.buildings) {
            ByteCodec.write(out, item.quality);
        }
        out.write(16);
        for (final BuildingEntry item : this.buildings) {
            ByteCodec.write(out, item.rarity.ordinal());
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.nextId);
        out.write(16);
        ByteCodec.write(out, this.modeCounts.size());
        final HashMap<Map<BuildingType3, Integer>, List<BuildingType3>> modeCountsOrder = new HashMap<>();
        modeCountsOrder.put(this.modeCounts, new ArrayList<BuildingType3>());
        for (final BuildingType3 gameMode : this.modeCounts.keySet()) {
            ByteCodec.write(out, gameMode.ordinal());
            modeCountsOrder.get(this.modeCounts).add(gameMode);
        }
        for (final BuildingType3 gameMode : modeCountsOrder.get(this.modeCounts)) {
            ByteCodec.write(out, this.modeCounts.get(gameMode));
        }
        out.write(16);
        // The nested ArmyComp is written inline as a group with its own three collections. It is
        // not a separate message.
        out.beginGroup();
        out.write(16);
        ByteCodec.write(out, this.settings.unitIds.size());
        // A list is written as its size followed by its elements in list order. An empty list
        // writes only 0.
        for (final Long n : this.settings.unitIds) {
            ByteCodec.write(out, n);
        }
        out.write(16);
        ByteCodec.write(out, this.settings.unitCounts.size());
        final HashMap<Map<UnitType2, Integer>, List<UnitType2>> unitCountsOrder = new HashMap<>();
        unitCountsOrder.put(this.settings.unitCounts, new ArrayList<UnitType2>());
        for (final UnitType2 unitType : this.settings.unitCounts.keySet()) {
            ByteCodec.write(out, unitType.ordinal());
            unitCountsOrder.get(this.settings.unitCounts).add(unitType);
        }
        for (final UnitType2 unitType : unitCountsOrder.get(this.settings.unitCounts)) {
            ByteCodec.write(out, this.settings.unitCounts.get(unitType));
        }
        out.write(16);
        ByteCodec.write(out, this.settings.itemValues.size());
        // itemValues has Long values, unlike the Integer maps around it, so a reader must read
        // longs here.
        final HashMap<Map<ItemKind, Long>, List<ItemKind>> itemValuesOrder = new HashMap<>();
        itemValuesOrder.put(this.settings.itemValues, new ArrayList<ItemKind>());
        for (final ItemKind itemKind : this.settings.itemValues.keySet()) {
            ByteCodec.write(out, itemKind.ordinal());
            itemValuesOrder.get(this.settings.itemValues).add(itemKind);
        }
        for (final ItemKind itemKind : itemValuesOrder.get(this.settings.itemValues)) {
            ByteCodec.write(out, this.settings.itemValues.get(itemKind));
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.gemCount);
        out.write(16);
        ByteCodec.write(out, this.wins);
        out.write(16);
        // These three Float values are written as floats. Changing the type to double would change
        // the encoded width.
        ByteCodec.write(out, this.ratioX);
        out.write(16);
        ByteCodec.write(out, this.ratioY);
        out.write(16);
        ByteCodec.write(out, this.ratioZ);
        out.write(16);
        ByteCodec.write(out, this.battlePoints);
        out.write(16);
        ByteCodec.write(out, this.losses);
        out.write(16);
        ByteCodec.write(out, this.draws);
        out.write(16);
        ByteCodec.write(out, this.buildEndDate.getTime());
        out.write(16);
        ByteCodec.write(out, this.battleShieldEndTime);
        out.write(16);
        ByteCodec.write(out, this.guildId);
        out.write(16);
        ByteCodec.write(out, this.accountId);
        out.write(16);
        ByteCodec.write(out, this.flagsByName.size());
        final HashMap<Map<String, Boolean>, List<String>> flagsByNameOrder = new HashMap<>();
        flagsByNameOrder.put(this.flagsByName, new ArrayList<String>());
        for (final String s : this.flagsByName.keySet()) {
            ByteCodec.write(out, s);
            flagsByNameOrder.get(this.flagsByName).add(s);
        }
        for (final String s : flagsByNameOrder.get(this.flagsByName)) {
            ByteCodec.write(out, this.flagsByName.get(s));
        }
        out.write(16);
        ByteCodec.write(out, this.flagsById.size());
        final HashMap<Map<Integer, Boolean>, List<Integer>> flagsByIdOrder = new HashMap<>();
        flagsByIdOrder.put(this.flagsById, new ArrayList<Integer>());
        for (final Integer n : this.flagsById.keySet()) {
            ByteCodec.write(out, n);
            flagsByIdOrder.get(this.flagsById).add(n);
        }
        for (final Integer n : flagsByIdOrder.get(this.flagsById)) {
            ByteCodec.write(out, this.flagsById.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.unlockFlags.size());
        final HashMap<Map<Integer, Boolean>, List<Integer>> unlockFlagsOrder = new HashMap<>();
        unlockFlagsOrder.put(this.unlockFlags, new ArrayList<Integer>());
        for (final Integer n : this.unlockFlags.keySet()) {
            ByteCodec.write(out, n);
            unlockFlagsOrder.get(this.unlockFlags).add(n);
        }
        for (final Integer n : unlockFlagsOrder.get(this.unlockFlags)) {
            ByteCodec.write(out, this.unlockFlags.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.energy);
        out.write(16);
        // Buffs use the column layout: the size, then one run per member over all buffs.
        out.beginGroup();
        ByteCodec.write(out, this.activeBuffs.size());
        out.write(16);
        for (final BuffEntry buff : this.activeBuffs) {
            ByteCodec.write(out, buff.state.ordinal());
        }
        out.write(16);
        for (final BuffEntry buff : this.activeBuffs) {
            ByteCodec.write(out, buff.startTime);
        }
        out.write(16);
        for (final BuffEntry buff : this.activeBuffs) {
            ByteCodec.write(out, buff.endTime);
        }
        out.write(16);
        for (final BuffEntry buff : this.activeBuffs) {
            ByteCodec.write(out, buff.lastTick);
        }
        out.write(16);
        for (final BuffEntry buff : this.activeBuffs) {
            ByteCodec.write(out, buff.nextTick);
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.cityIndex);
        // Five consecutive marker-only positions. Their count must be preserved exactly, because
        // every later field's position depends on it.
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.endTime);
        out.write(16);
        ByteCodec.write(out, this.premium);
        out.write(16);
        ByteCodec.write(out, this.guildId2);
        out.write(16);
        ByteCodec.write(out, this.dailyCount);
        out.write(16);
        ByteCodec.write(out, this.bonusCount);
        out.write(16);
        ByteCodec.write(out, this.stars);
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.chainId);
        out.write(16);
        ByteCodec.write(out, this.dailyDefenseWinCount);
        out.write(16);
        // Despite the field name, the armies list holds ArmyEntry values. It is written in
        // columns, and its per-element values maps use the sizes-then-keys-then-values layout
        // described for research levels.
        out.beginGroup();
        ByteCodec.write(out, this.armies.size());
        out.write(16);
        for (final ArmyEntry tutorialAct : this.armies) {
            ByteCodec.write(out, tutorialAct.squadType.ordinal());
        }
        out.write(16);
        for (final ArmyEntry tutorialAct : this.armies) {
            ByteCodec.write(out, tutorialAct.stage);
        }
        out.write(16);
        for (final ArmyEntry tutorialAct : this.armies) {
            ByteCodec.write(out, tutorialAct.attempts);
        }
        out.write(16);
        for (final ArmyEntry tutorialAct : this.armies) {
            ByteCodec.write(out, tutorialAct.score);
        }
        out.write(16);
        for (final ArmyEntry tutorialAct : this.armies) {
            ByteCodec.write(out, tutorialAct.progress.size());
        }
        // The recorded key lists are again found by map identity and equality, so the value runs
        // follow each act's key order.
        final HashMap<Map<Integer, Integer>, List<Integer>> progressOrder = new HashMap<>();
        for (final ArmyEntry tutorialAct : this.armies) {
            progressOrder.put(tutorialAct.progress, new ArrayList<Integer>());
            for (final Integer n : tutorialAct.progress.keySet()) {
                ByteCodec.write(out, n);
                progressOrder.get(tutorialAct.progress).add(n);
            }
        }
        for (final ArmyEntry tutorialAct : this.armies) {
            for (final Integer n : progressOrder.get(tutorialAct.progress)) {
                ByteCodec.write(out, tutorialAct.progress.get(n));
            }
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.completedResearchLevels.size());
        final HashMap<Map<ResearchType, Integer>, List<ResearchType>> completedResearchLevelsOrder = new HashMap<>();
        completedResearchLevelsOrder.put(this.completedResearchLevels, new ArrayList<ResearchType>());
        for (final ResearchType researchType : this.completedResearchLevels.keySet()) {
            ByteCodec.write(out, researchType.ordinal());
            completedResearchLevelsOrder.get(this.completedResearchLevels).add(researchType);
        }
        for (final ResearchType researchType : completedResearchLevelsOrder.get(this.completedResearchLevels)) {
            ByteCodec.write(out, this.completedResearchLevels.get(researchType));
        }
        out.write(16);
        ByteCodec.write(out, this.arenaDefense.size());
        final HashMap<Map<Long, Integer>, List<Long>> arenaDefenseOrder = new HashMap<>();
        arenaDefenseOrder.put(this.arenaDefense, new ArrayList<Long>());
        for (final Long n : this.arenaDefense.keySet()) {
            ByteCodec.write(out, n);
            arenaDefenseOrder.get(this.arenaDefense).add(n);
        }
        for (final Long n : arenaDefenseOrder.get(this.arenaDefense)) {
            ByteCodec.write(out, this.arenaDefense.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.allianceId);
        out.write(16);
        // Alliances are written as nested groups: alliance columns, then heroes flattened across
        // all alliances, then each hero's building written like a unit, with costs and items
        // flattened one level further.
        out.beginGroup();
        ByteCodec.write(out, this.alliances.size());
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            ByteCodec.write(out, allianceState.id);
        }
        out.write(16);
        // First the hero count of every alliance is written. The reader uses these counts to split
        // the flattened hero runs that follow.
        out.beginGroup();
        for (final AllianceEntry allianceState : this.alliances) {
            ByteCodec.write(out, allianceState.heroes.size());
        }
        out.write(16);
        // The hero group opens here, so the marker and begin call must stay paired with the end
        // call after the slot column.
        out.beginGroup();
        for (final AllianceEntry allianceState : this.alliances) {}
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                // The building members of every hero are written as runs in alliance order, then
                // hero order. Each hero must have a non-null building.
                ByteCodec.write(out, arenaHero.building.id);
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.unitType.ordinal());
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.rarity.ordinal());
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.level);
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.experience);
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.rank);
            }
        }
        out.write(16);
        // Cost counts are written per hero, not per alliance. For example, alliances with heroes
        // [2 costs, 0 costs] and [1 cost] give counts 2, 0, 1 and then three cost entries per
        // column.
        out.beginGroup();
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.costs.size());
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Cost cost : arenaHero.building.costs) {
                    ByteCodec.write(out, cost.bonusType.ordinal());
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Cost cost : arenaHero.building.costs) {
                    ByteCodec.write(out, cost.value);
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Cost cost : arenaHero.building.costs) {
                    ByteCodec.write(out, cost.level);
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Cost cost : arenaHero.building.costs) {
                    ByteCodec.write(out, cost.endTime);
                }
            }
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.items.size());
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Item item : arenaHero.building.items) {
                    ByteCodec.write(out, item.type.ordinal());
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Item item : arenaHero.building.items) {
                    ByteCodec.write(out, item.quantity);
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Item item : arenaHero.building.items) {
                    ByteCodec.write(out, item.itemId);
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Item item : arenaHero.building.items) {
                    ByteCodec.write(out, item.level);
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final Item item : arenaHero.building.items) {
                    ByteCodec.write(out, item.rarity.ordinal());
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.research.size());
            }
        }
        // Same sizes, keys, values layout as the unit research maps, applied to every hero's
        // building.
        final HashMap<Map<ResearchType, Integer>, List<ResearchType>> researchOrder = new HashMap<>();
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                researchOrder.put(arenaHero.building.research, new ArrayList<ResearchType>());
                for (final ResearchType researchType : arenaHero.building.research.keySet()) {
                    ByteCodec.write(out, researchType.ordinal());
                    researchOrder.get(arenaHero.building.research).add(researchType);
                }
            }
        }
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                for (final ResearchType researchType : researchOrder.get(arenaHero.building.research)) {
                    ByteCodec.write(out, arenaHero.building.research.get(researchType));
                }
            }
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.building.lastUpdateTime.getTime());
            }
        }
        out.endGroup();
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            for (final ArenaHero arenaHero : allianceState.heroes) {
                ByteCodec.write(out, arenaHero.level);
            }
        }
        // This closes the hero group. The remaining alliance columns, joinedAt, arena and ratio,
        // belong to the outer alliance group.
        out.endGroup();
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            // This joinedAt is written directly rather than through getTime(), so its type
            // differs from the building's Date field.
            ByteCodec.write(out, allianceState.joinedAt);
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            ByteCodec.write(out, allianceState.arena.ordinal());
        }
        out.write(16);
        for (final AllianceEntry allianceState : this.alliances) {
            ByteCodec.write(out, allianceState.ratio);
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.categoryCounts.size());
        final HashMap<Map<CurrencyKind, Integer>, List<CurrencyKind>> categoryCountsOrder = new HashMap<>();
        categoryCountsOrder.put(this.categoryCounts, new ArrayList<CurrencyKind>());
        for (final CurrencyKind currencyKind : this.categoryCounts.keySet()) {
            ByteCodec.write(out, currencyKind.ordinal());
            categoryCountsOrder.get(this.categoryCounts).add(currencyKind);
        }
        for (final CurrencyKind currencyKind : categoryCountsOrder.get(this.categoryCounts)) {
            ByteCodec.write(out, this.categoryCounts.get(currencyKind));
        }
        out.write(16);
        ByteCodec.write(out, this.countByName.size());
        final HashMap<Map<String, Integer>, List<String>> countByNameOrder = new HashMap<>();
        countByNameOrder.put(this.countByName, new ArrayList<String>());
        for (final String s : this.countByName.keySet()) {
            ByteCodec.write(out, s);
            countByNameOrder.get(this.countByName).add(s);
        }
        for (final String s : countByNameOrder.get(this.countByName)) {
            ByteCodec.write(out, this.countByName.get(s));
        }
        out.write(16);
        ByteCodec.write(out, this.attackBonus);
        out.write(16);
        ByteCodec.write(out, this.castleLevel);
        out.write(16);
        ByteCodec.write(out, this.cityDefense);
        out.write(16);
        ByteCodec.write(out, this.armor);
        out.write(16);
        ByteCodec.write(out, this.cityTimestamp);
        out.write(16);
        ByteCodec.write(out, this.battleCount2);
        out.write(16);
        ByteCodec.write(out, this.currentOwner.ordinal());
        out.write(16);
        ByteCodec.write(out, this.cityPop);
        out.write(16);
        ByteCodec.write(out, this.cityTick);
        out.write(16);
        ByteCodec.write(out, this.cityScore);
        // Four marker-only positions that hold places in the layout.
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.buildQueue);
        out.write(16);
        ByteCodec.write(out, this.dailyPoints);
        out.write(16);
        ByteCodec.write(out, this.essence);
        out.write(16);
        ByteCodec.write(out, this.resourceCaps.size());
        final HashMap<Map<UnitType2, Integer>, List<UnitType2>> resourceCapsOrder = new HashMap<>();
        resourceCapsOrder.put(this.resourceCaps, new ArrayList<UnitType2>());
        for (final UnitType2 unitType : this.resourceCaps.keySet()) {
            ByteCodec.write(out, unitType.ordinal());
            resourceCapsOrder.get(this.resourceCaps).add(unitType);
        }
        for (final UnitType2 unitType : resourceCapsOrder.get(this.resourceCaps)) {
            ByteCodec.write(out, this.resourceCaps.get(unitType));
        }
        out.write(16);
        ByteCodec.write(out, this.responseState.ordinal());
        out.write(16);
        ByteCodec.write(out, this.clanId);
        out.write(16);
        ByteCodec.write(out, this.clanRank);
        out.write(16);
        ByteCodec.write(out, this.fortifyRequestBuildingID);
        out.write(16);
        ByteCodec.write(out, this.pendingIds.size());
        for (final Long n : this.pendingIds) {
            ByteCodec.write(out, n);
        }
        out.write(16);
        ByteCodec.write(out, this.nickname);
        out.write(16);
        ByteCodec.write(out, this.avatar);
        out.write(16);
        ByteCodec.write(out, this.region);
        out.write(16);
        ByteCodec.write(out, this.deviceModel);
        out.write(16);
        ByteCodec.write(out, this.tags.size());
        for (final String s : this.tags) {
            ByteCodec.write(out, s);
        }
        out.write(16);
        ByteCodec.write(out, this.accountId2);
        out.write(16);
        // Decorations use columns, except childIds. For childIds, each decoration's count is
        // followed immediately by its ids, interleaved rather than all counts first. A reader must
        // follow this different shape here.
        out.beginGroup();
        ByteCodec.write(out, this.decorations.size());
        out.write(16);
        for (final DecorationEntry decoration : this.decorations) {
            ByteCodec.write(out, decoration.id);
        }
        out.write(16);
        for (final DecorationEntry decoration : this.decorations) {
            ByteCodec.write(out, decoration.name);
        }
        out.write(16);
        for (final DecorationEntry decoration : this.decorations) {
            ByteCodec.write(out, decoration.placedAt);
        }
        out.write(16);
        for (final DecorationEntry decoration : this.decorations) {
            ByteCodec.write(out, decoration.flagged);
        }
        out.write(16);
        for (final DecorationEntry decoration : this.decorations) {
            ByteCodec.write(out, decoration.childIds.size());
            for (final Long n : decoration.childIds) {
                ByteCodec.write(out, n);
            }
        }
        out.write(16);
        for (final DecorationEntry decoration : this.decorations) {
            ByteCodec.write(out, decoration.label);
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.keyCount);
        out.write(16);
        ByteCodec.write(out, this.battleCount);
        out.write(16);
        ByteCodec.write(out, this.assignmentState.ordinal());
        out.write(16);
        ByteCodec.write(out, this.assignCount);
        out.write(16);
        ByteCodec.write(out, this.failures);
        // Two marker-only positions.
        out.write(32);
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.luck);
        out.write(16);
        ByteCodec.write(out, this.assignmentHistory.size());
        for (final Status status : this.assignmentHistory) {
            ByteCodec.write(out, status.ordinal());
        }
        out.write(16);
        ByteCodec.write(out, this.armyById.size());
        final HashMap<Map<Long, ArmyRecord>, List<Long>> armyByIdOrder = new HashMap<>();
        armyByIdOrder.put(this.armyById, new ArrayList<Long>());
        for (final Long n : this.armyById.keySet()) {
            ByteCodec.write(out, n);
            armyByIdOrder.get(this.armyById).add(n);
        }
        for (final Long n : armyByIdOrder.get(this.armyById)) {
            // The map values are enums written by ordinal. A null value throws
            // NullPointerException.
            ByteCodec.write(out, this.armyById.get(n).ordinal());
        }
        out.write(16);
        ByteCodec.write(out, this.cooldownsByKey.size());
        final HashMap<Map<String, CooldownEntry>, List<String>> cooldownsByKeyOrder = new HashMap<>();
        cooldownsByKeyOrder.put(this.cooldownsByKey, new ArrayList<String>());
        for (final String s : this.cooldownsByKey.keySet()) {
            ByteCodec.write(out, s);
            cooldownsByKeyOrder.get(this.cooldownsByKey).add(s);
        }
        // CooldownEntry values are written in columns, current, max and step, each following the
        // recorded key order.
        out.beginGroup();
        out.write(16);
        for (final String s : cooldownsByKeyOrder.get(this.cooldownsByKey)) {
            ByteCodec.write(out, this.cooldownsByKey.get(s).remaining);
        }
        out.write(16);
        for (final String s : cooldownsByKeyOrder.get(this.cooldownsByKey)) {
            ByteCodec.write(out, this.cooldownsByKey.get(s).duration);
        }
        out.write(16);
        for (final String s : cooldownsByKeyOrder.get(this.cooldownsByKey)) {
            ByteCodec.write(out, this.cooldownsByKey.get(s).uses);
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.categoryScores.size());
        final HashMap<Map<CurrencyKind, Float>, List<CurrencyKind>> categoryScoresOrder = new HashMap<>();
        categoryScoresOrder.put(this.categoryScores, new ArrayList<CurrencyKind>());
        for (final CurrencyKind currencyKind : this.categoryScores.keySet()) {
            ByteCodec.write(out, currencyKind.ordinal());
            categoryScoresOrder.get(this.categoryScores).add(currencyKind);
        }
        for (final CurrencyKind currencyKind : categoryScoresOrder.get(this.categoryScores)) {
            ByteCodec.write(out, this.categoryScores.get(currencyKind));
        }
        out.write(16);
        ByteCodec.write(out, this.cooldownTick);
        out.write(16);
        ByteCodec.write(out, this.blockedIds.size());
        for (final Long n : this.blockedIds) {
            ByteCodec.write(out, n);
        }
        out.write(16);
        ByteCodec.write(out, this.pageCount);
        out.write(16);
        ByteCodec.write(out, this.firstSeen);
        out.write(16);
        ByteCodec.write(out, this.endTime2);
        out.write(16);
        ByteCodec.write(out, this.banned);
        out.write(16);
        ByteCodec.write(out, this.antiMmrPool);
        out.write(16);
        ByteCodec.write(out, this.expireAt);
        // Marker-only positions between the lists below must be kept in place.
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.ignoredIds.size());
        for (final Long n : this.ignoredIds) {
            ByteCodec.write(out, n);
        }
        out.write(16);
        ByteCodec.write(out, this.referralCode);
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.archivedIds.size());
        for (final Long n : this.archivedIds) {
            ByteCodec.write(out, n);
        }
        out.write(32);
        out.write(16);
        ByteCodec.write(out, this.inviteCount);
        out.write(16);
        ByteCodec.write(out, this.joinTime);
        out.write(16);
        ByteCodec.write(out, this.homeRegion);
        out.write(16);
        ByteCodec.write(out, this.homeSector);
        out.write(16);
        ByteCodec.write(out, this.levelStatuses.size());
        final HashMap<Map<String, LevelStatus>, List<String>> levelStatusesOrder = new HashMap<>();
        levelStatusesOrder.put(this.levelStatuses, new ArrayList<String>());
        for (final String s : this.levelStatuses.keySet()) {
            ByteCodec.write(out, s);
            levelStatusesOrder.get(this.levelStatuses).add(s);
        }
        // LevelStatus values are written as five columns in key order. The name is written again
        // even though the keys are strings.
        out.beginGroup();
        out.write(16);
        for (final String s : levelStatusesOrder.get(this.levelStatuses)) {
            ByteCodec.write(out, this.levelStatuses.get(s).key);
        }
        out.write(16);
        for (final String s : levelStatusesOrder.get(this.levelStatuses)) {
            ByteCodec.write(out, this.levelStatuses.get(s).stars);
        }
        out.write(16);
        for (final String s : levelStatusesOrder.get(this.levelStatuses)) {
            ByteCodec.write(out, this.levelStatuses.get(s).attempts);
        }
        out.write(16);
        for (final String s : levelStatusesOrder.get(this.levelStatuses)) {
            ByteCodec.write(out, this.levelStatuses.get(s).bonus.ordinal());
        }
        out.write(16);
        for (final String s : levelStatusesOrder.get(this.levelStatuses)) {
            ByteCodec.write(out, this.levelStatuses.get(s).score);
        }
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, this.autoPlay);
        out.write(16);
        ByteCodec.write(out, this.autoRepair);
        out.write(16);
        ByteCodec.write(out, this.dominatedCrowns.size());
        final HashMap<Map<Long, Integer>, List<Long>> dominatedCrownsOrder = new HashMap<>();
        dominatedCrownsOrder.put(this.dominatedCrowns, new ArrayList<Long>());
        for (final Long n : this.dominatedCrowns.keySet()) {
            ByteCodec.write(out, n);
            dominatedCrownsOrder.get(this.dominatedCrowns).add(n);
        }
        for (final Long n : dominatedCrownsOrder.get(this.dominatedCrowns)) {
            ByteCodec.write(out, this.dominatedCrowns.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.cooldownEnd);
        out.write(16);
        ByteCodec.write(out, this.autoRenew);
        out.write(16);
        ByteCodec.write(out, this.currencyCounts.size());
        final HashMap<Map<ResourceType2, Integer>, List<ResourceType2>> currencyCountsOrder = new HashMap<>();
        currencyCountsOrder.put(this.currencyCounts, new ArrayList<ResourceType2>());
        for (final ResourceType2 resourceType : this.currencyCounts.keySet()) {
            ByteCodec.write(out, resourceType.ordinal());
            currencyCountsOrder.get(this.currencyCounts).add(resourceType);
        }
        for (final ResourceType2 resourceType : currencyCountsOrder.get(this.currencyCounts)) {
            ByteCodec.write(out, this.currencyCounts.get(resourceType));
        }
        out.write(16);
        ByteCodec.write(out, this.currencyCap);
        out.write(16);
        ByteCodec.write(out, this.currencyBonus);
        out.write(16);
        ByteCodec.write(out, this.primaryCurrency.ordinal());
        out.write(16);
        ByteCodec.write(out, this.achievements.size());
        // achievements holds enum constants, so each entry is just its ordinal, unlike
        // achievements2 above.
        for (final Achievement3 achievement : this.achievements) {
            ByteCodec.write(out, achievement.ordinal());
        }
        out.write(16);
        ByteCodec.write(out, this.achievementTick);
        out.write(16);
        ByteCodec.write(out, this.currencyCosts.size());
        final HashMap<Map<ResourceType2, Integer>, List<ResourceType2>> currencyCostsOrder = new HashMap<>();
        currencyCostsOrder.put(this.currencyCosts, new ArrayList<ResourceType2>());
        for (final ResourceType2 resourceType : this.currencyCosts.keySet()) {
            ByteCodec.write(out, resourceType.ordinal());
            currencyCostsOrder.get(this.currencyCosts).add(resourceType);
        }
        for (final ResourceType2 resourceType : currencyCostsOrder.get(this.currencyCosts)) {
            ByteCodec.write(out, this.currencyCosts.get(resourceType));
        }
        out.write(16);
        ByteCodec.write(out, this.nameByKey.size());
        final HashMap<Map<Long, String>, List<Long>> nameByKeyOrder = new HashMap<>();
        nameByKeyOrder.put(this.nameByKey, new ArrayList<Long>());
        for (final Long n : this.nameByKey.keySet()) {
            ByteCodec.write(out, n);
            nameByKeyOrder.get(this.nameByKey).add(n);
        }
        for (final Long n : nameByKeyOrder.get(this.nameByKey)) {
            ByteCodec.write(out, this.nameByKey.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.builderBundleStartTime);
        out.write(16);
        ByteCodec.write(out, this.activeQuests.size());
        final HashMap<Map<Integer, Long>, List<Integer>> activeQuestsOrder = new HashMap<>();
        activeQuestsOrder.put(this.activeQuests, new ArrayList<Integer>());
        for (final Integer n : this.activeQuests.keySet()) {
            ByteCodec.write(out, n);
            activeQuestsOrder.get(this.activeQuests).add(n);
        }
        for (final Integer n : activeQuestsOrder.get(this.activeQuests)) {
            ByteCodec.write(out, this.activeQuests.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.completedQuests.size());
        final HashMap<Map<Integer, Integer>, List<Integer>> completedQuestsOrder = new HashMap<>();
        completedQuestsOrder.put(this.completedQuests, new ArrayList<Integer>());
        for (final Integer n : this.completedQuests.keySet()) {
            ByteCodec.write(out, n);
            completedQuestsOrder.get(this.completedQuests).add(n);
        }
        for (final Integer n : completedQuestsOrder.get(this.completedQuests)) {
            ByteCodec.write(out, this.completedQuests.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.cooldownEndsByType.size());
        final HashMap<Map<Integer, Long>, List<Integer>> cooldownEndsByTypeOrder = new HashMap<>();
        cooldownEndsByTypeOrder.put(this.cooldownEndsByType, new ArrayList<Integer>());
        for (final Integer n : this.cooldownEndsByType.keySet()) {
            ByteCodec.write(out, n);
            cooldownEndsByTypeOrder.get(this.cooldownEndsByType).add(n);
        }
        for (final Integer n : cooldownEndsByTypeOrder.get(this.cooldownEndsByType)) {
            ByteCodec.write(out, this.cooldownEndsByType.get(n));
        }
        out.write(16);
        ByteCodec.write(out, this.countByName2.size());
        final HashMap<Map<String, Integer>, List<String>> countByName2Order = new HashMap<>();
        countByName2Order.put(this.countByName2, new ArrayList<String>());
        for (final String s : this.countByName2.keySet()) {
            ByteCodec.write(out, s);
            countByName2Order.get(this.countByName2).add(s);
        }
        for (final String s : countByName2Order.get(this.countByName2)) {
            ByteCodec.write(out, this.countByName2.get(s));
        }
        out.write(16);
        ByteCodec.write(out, this.totalScore);
        out.write(16);
        ByteCodec.write(out, this.bestScore);
        out.write(16);
        ByteCodec.write(out, this.saveVersion);
        out.write(16);
        ByteCodec.write(out, this.lastLoginTick);
        out.write(16);
        ByteCodec.write(out, this.bonusTick);
        out.write(16);
        ByteCodec.write(out, this.lastHealTime);
        out.write(16);
        ByteCodec.write(out, this.guildMemberIds.size());
        for (final Long n : this.guildMemberIds) {
            ByteCodec.write(out, n);
        }
        out.write(16);
        ByteCodec.write(out, this.currencySpent.size());
        final HashMap<Map<ResourceType2, Integer>, List<ResourceType2>> currencySpentOrder = new HashMap<>();
        currencySpentOrder.put(this.currencySpent, new ArrayList<ResourceType2>());
        for (final ResourceType2 resourceType : this.currencySpent.keySet()) {
            ByteCodec.write(out, resourceType.ordinal());
            currencySpentOrder.get(this.currencySpent).add(resourceType);
        }
        for (final ResourceType2 resourceType : currencySpentOrder.get(this.currencySpent)) {
            ByteCodec.write(out, this.currencySpent.get(resourceType));
        }
        out.write(16);
        ByteCodec.write(out, this.buildingsById.size());
        final HashMap<Map<Long, BuildingRecord>, List<Long>> buildingsByIdOrder = new HashMap<>();
        buildingsByIdOrder.put(this.buildingsById, new ArrayList<Long>());
        for (final Long n : this.buildingsById.keySet()) {
            ByteCodec.write(out, n);
            buildingsByIdOrder.get(this.buildingsById).add(n);
        }
        for (final Long n : buildingsByIdOrder.get(this.buildingsById)) {
            // Values are enums written by ordinal and must not be null.
            ByteCodec.write(out, this.buildingsById.get(n).ordinal());
        }
        out.write(16);
        // Calling ordinal() on a null lastCurrency throws NullPointerException.
        ByteCodec.write(out, this.lastCurrency.ordinal());
        out.write(16);
        ByteCodec.write(out, this.exchangeTotals.size());
        // Both the keys and the Long values of exchangeTotals are written, keys first as ordinals
        // and then the values in the same recorded order.
        final HashMap<Map<ExchangeRate, Long>, List<ExchangeRate>> exchangeTotalsOrder = new HashMap<>();
        exchangeTotalsOrder.put(this.exchangeTotals, new ArrayList<ExchangeRate>());
        for (final ExchangeRate exchangeRate : this.exchangeTotals.keySet()) {
            ByteCodec.write(out, exchangeRate.ordinal());
            exchangeTotalsOrder.get(this.exchangeTotals).add(exchangeRate);
        }
        for (final ExchangeRate exchangeRate : exchangeTotalsOrder.get(this.exchangeTotals)) {
            ByteCodec.write(out, this.exchangeTotals.get(exchangeRate));
        }
    }

    // Every value is preceded by the marker 42; some slots hold constant defaults.
    @Override
    public void writeLegacy(ByteWriter out) throws IOException {

        // Each slot opens with the int 42 before its value. A reader can check for 42 at every
        // step and notice as soon as it has fallen out of step. Keep the marker in front of every
        // new slot too.
        ByteCodec.writeInt(out, 42);
        // Collections are written as an int count followed by that many entries. The count is read
        // before the entries, so it must match the loop exactly. Changing a HashMap from another
        // thread during this loop can throw ConcurrentModificationException midway, leaving a
        // partial message in out.
        ByteCodec.writeInt(out, this.nameCounts.size());
        // HashMap iteration order is unspecified. Two snapshots with equal content may write their
        // entries in a different order, so compare decoded maps, not raw bytes.
        for (Map.Entry<String, Integer> entry : this.nameCounts.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.idCounts.size());
        for (Map.Entry<Long, Integer> entry : this.idCounts.entrySet()) {
            ByteCodec.writeLong(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.tagCounts.size());
        for (Map.Entry<String, Integer> entry : this.tagCounts.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        // This slot always carries the long 0, not a field. It still occupies a long position, so
        // dropping it would make the reader take createdDate's marker as this value.
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, 0L);
        ByteCodec.writeInt(out, 42);
        // A Date is written as epoch milliseconds via getTime. The default new Date(0L) therefore
        // writes 0. A null Date throws NullPointerException here.
        ByteCodec.writeLong(out, this.createdDate.getTime());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.achievements2.size());
        // EnumMap iterates keys in ordinal order, so this loop's output order is stable for equal
        // content.
        for (Map.Entry<AchievementType, AchievementProgress> entry : this.achievements2.entrySet()) {
            // Enum keys are stored as ordinals, not names. Reordering or inserting constants in
            // AchievementType changes what existing data decodes to. Appending new constants at
            // the end keeps old ordinals valid.
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            // The value writes itself inline with no length prefix. The reader must know
            // AchievementProgress's own layout to find where the next entry starts.
            entry.getValue().writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, 0L);
        ByteCodec.writeInt(out, 42);
        // Boxed Integer fields are unboxed by these calls. A null rank, or any other null boxed
        // field, throws NullPointerException and aborts the write partway.
        ByteCodec.writeInt(out, this.rank);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.updatedDate.getTime());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.chatSilenceEndTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, this.active);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeString(out, this.displayName);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.firstId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.lastActiveTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.friendIds.size());
        for (Long friendId : this.friendIds) {
            ByteCodec.writeLong(out, friendId);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.joinDate.getTime());
        ByteCodec.writeInt(out, 42);
        // This map is freshly created and empty on every call. The slot therefore always comes out
        // as marker 42 then count 0, and the loop never runs. It keeps the map-shaped slot in
        // place for the reader.
        Map<ArenaKind, Long> arenaStartTimes = new EnumMap<>(ArenaKind.class);
        ByteCodec.writeInt(out, arenaStartTimes.size());
        for (Map.Entry<ArenaKind, Long> entry : arenaStartTimes.entrySet()) {
            // For the entry layout of this slot, an enum ordinal is followed by a long. It matters
            // only if a reader decodes a nonzero count here.
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeLong(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.units.size());
        // Each UnitEntry writes its own bytes in sequence after the count. A null element in
        // units throws here.
        for (UnitEntry unit : this.units) {
            unit.writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.armyCapacity);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.resourceCounts.size());
        for (Map.Entry<UnitType2, Integer> entry : this.resourceCounts.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.buildings.size());
        for (BuildingEntry building : this.buildings) {
            building.writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        // nextId starts at 1, unlike the other id fields that default to 0. A fresh snapshot
        // therefore writes 1 in this slot.
        ByteCodec.writeLong(out, this.nextId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.modeCounts.size());
        for (Map.Entry<BuildingType3, Integer> entry : this.modeCounts.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        // settings is written inline with no count or length. Its own writeLegacy defines how many
        // bytes follow this marker.
        this.settings.writeLegacy(out);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.gemCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.wins);
        ByteCodec.writeInt(out, 42);
        // Floats go out as raw float values. NaN or infinity are written as-is, with no range
        // check.
        ByteCodec.writeFloat(out, this.ratioX);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeFloat(out, this.ratioY);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeFloat(out, this.ratioZ);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.battlePoints);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.losses);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.draws);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.buildEndDate.getTime());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.battleShieldEndTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.guildId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.accountId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.flagsByName.size());
        // Map values are unboxed on write. A null value in flagsByName or the other Boolean maps
        // throws NullPointerException.
        for (Map.Entry<String, Boolean> entry : this.flagsByName.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            ByteCodec.writeBoolean(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.flagsById.size());
        for (Map.Entry<Integer, Boolean> entry : this.flagsById.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey());
            ByteCodec.writeBoolean(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.unlockFlags.size());
        for (Map.Entry<Integer, Boolean> entry : this.unlockFlags.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey());
            ByteCodec.writeBoolean(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.energy);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.activeBuffs.size());
        for (BuffEntry activeBuff : this.activeBuffs) {
            activeBuff.writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.cityIndex);
        ByteCodec.writeInt(out, 42);
        // The five slots from here through the one after the Date are constants, not fields. They
        // are int 0, int 0, long 0, a Date of epoch 0 written as long 0, and int 0. Each keeps its
        // width so later slots stay aligned. The Date slot writes the same 8 bytes as a plain 0L.
        ByteCodec.writeInt(out, 0);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, 0);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, 0L);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, new Date(0L).getTime());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, 0);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.endTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, this.premium);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.guildId2);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.dailyCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.bonusCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.stars);
        ByteCodec.writeInt(out, 42);
        // This list is always empty here, so the slot is marker then count 0. Terrain ordinals
        // would follow only for a nonzero count.
        List<Terrain> terrains = new ArrayList<>(0);
        ByteCodec.writeInt(out, terrains.size());
        for (Terrain terrain : terrains) {
            ByteCodec.writeInt(out, terrain.ordinal());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.chainId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.dailyDefenseWinCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.armies.size());
        for (ArmyEntry army : this.armies) {
            army.writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.completedResearchLevels.size());
        // Research levels are keyed by ResearchType ordinal, and the same ordinal rule applies.
        // currentOwner below also stores a ResearchType ordinal, so both depend on the enum's
        // order.
        for (Map.Entry<ResearchType, Integer> entry : this.completedResearchLevels.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.arenaDefense.size());
        for (Map.Entry<Long, Integer> entry : this.arenaDefense.entrySet()) {
            ByteCodec.writeLong(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.allianceId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.alliances.size());
        for (AllianceEntry alliance : this.alliances) {
            alliance.writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.categoryCounts.size());
        for (Map.Entry<CurrencyKind, Integer> entry : this.categoryCounts.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.countByName.size());
        for (Map.Entry<String, Integer> entry : this.countByName.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.attackBonus);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.castleLevel);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.cityDefense);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.armor);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.cityTimestamp);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.battleCount2);
        ByteCodec.writeInt(out, 42);
        // Single enum fields are stored as their ordinal. A null currentOwner, responseState,
        // assignmentState or primaryCurrency throws here. Defaults such as ResearchType.NONE write
        // whatever ordinal that constant has.
        ByteCodec.writeInt(out, this.currentOwner.ordinal());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.cityPop);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.cityTick);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.cityScore);
        ByteCodec.writeInt(out, 42);
        // These slots are a fixed long 0 and a fixed false. Their values never depend on the
        // snapshot's state.
        ByteCodec.writeLong(out, 0L);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, false);
        ByteCodec.writeInt(out, 42);
        // This list is built empty on each call and is distinct from the ignoredIds field written
        // later. The slot is always marker then count 0.
        List<Long> ignoredIdsOut = new ArrayList<>(0);
        ByteCodec.writeInt(out, ignoredIdsOut.size());
        for (Long id : ignoredIdsOut) {
            ByteCodec.writeLong(out, id);
        }
        ByteCodec.writeInt(out, 42);
        // This slot is a fixed long 0 between the empty list and buildQueue.
        ByteCodec.writeLong(out, 0L);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.buildQueue);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.dailyPoints);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.essence);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.resourceCaps.size());
        for (Map.Entry<UnitType2, Integer> entry : this.resourceCaps.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.responseState.ordinal());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.clanId);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.clanRank);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.fortifyRequestBuildingID);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.pendingIds.size());
        for (Long pendingId : this.pendingIds) {
            ByteCodec.writeLong(out, pendingId);
        }
        ByteCodec.writeInt(out, 42);
        // Strings go through writeString. Empty defaults write an empty string, while a null
        // string field or map key may fail inside the writer.
        ByteCodec.writeString(out, this.nickname);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeString(out, this.avatar);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeString(out, this.region);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeString(out, this.deviceModel);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.tags.size());
        // tags is written as a count followed by each string. Duplicates are kept, since a List
        // carries no uniqueness.
        for (String tag : this.tags) {
            ByteCodec.writeString(out, tag);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.accountId2);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.decorations.size());
        for (DecorationEntry decoration : this.decorations) {
            decoration.writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.keyCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.battleCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.assignmentState.ordinal());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.assignCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.failures);
        ByteCodec.writeInt(out, 42);
        // This map is always empty here, so the slot is marker then count 0. Status ordinal plus
        // int entries would follow only if it had entries.
        Map<Status, Integer> assignmentCountsOut = new EnumMap<>(Status.class);
        ByteCodec.writeInt(out, assignmentCountsOut.size());
        for (Map.Entry<Status, Integer> entry : assignmentCountsOut.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        // This slot is a fixed int 0 ahead of luck.
        ByteCodec.writeInt(out, 0);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.luck);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.assignmentHistory.size());
        for (Status assignmentHistoryStatus : this.assignmentHistory) {
            // The history is stored as one Status ordinal per entry, in list order, duplicates
            // included.
            ByteCodec.writeInt(out, assignmentHistoryStatus.ordinal());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.armyById.size());
        for (Map.Entry<Long, ArmyRecord> entry : this.armyById.entrySet()) {
            ByteCodec.writeLong(out, entry.getKey());
            // Only the ArmyRecord's ordinal is written, not any data it holds. The reader rebuilds
            // the value from the ordinal alone.
            ByteCodec.writeInt(out, entry.getValue().ordinal());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.cooldownsByKey.size());
        for (Map.Entry<String, CooldownEntry> entry : this.cooldownsByKey.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            // The CooldownEntry value follows its key inline. Its size is set by CooldownEntry's own layout.
            entry.getValue().writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.categoryScores.size());
        for (Map.Entry<CurrencyKind, Float> entry : this.categoryScores.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            // Per-category scores are floats keyed by CurrencyKind ordinal in EnumMap order.
            ByteCodec.writeFloat(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.cooldownTick);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.blockedIds.size());
        for (Long blockedId : this.blockedIds) {
            ByteCodec.writeLong(out, blockedId);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.pageCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.firstSeen);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.endTime2);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, this.banned);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeFloat(out, this.antiMmrPool);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.expireAt);
        ByteCodec.writeInt(out, 42);
        // This slot is a fixed false before the ignoredIds list.
        ByteCodec.writeBoolean(out, false);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.ignoredIds.size());
        // This is the ignoredIds field itself. It can be nonempty, unlike the empty list written
        // earlier.
        for (Long id : this.ignoredIds) {
            ByteCodec.writeLong(out, id);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeString(out, this.referralCode);
        ByteCodec.writeInt(out, 42);
        // This slot is a fixed long 0 after referralCode.
        ByteCodec.writeLong(out, 0L);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.archivedIds.size());
        for (Long id : this.archivedIds) {
            ByteCodec.writeLong(out, id);
        }
        ByteCodec.writeInt(out, 42);
        // This slot is a fixed int 0 before inviteCount.
        ByteCodec.writeInt(out, 0);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.inviteCount);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.joinTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.homeRegion);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.homeSector);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.levelStatuses.size());
        for (Map.Entry<String, LevelStatus> entry : this.levelStatuses.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            // A LevelStatus value is written inline after its string key.
            entry.getValue().writeLegacy(out);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, this.autoPlay);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, this.autoRepair);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.dominatedCrowns.size());
        for (Map.Entry<Long, Integer> entry : this.dominatedCrowns.entrySet()) {
            ByteCodec.writeLong(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.cooldownEnd);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeBoolean(out, this.autoRenew);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.currencyCounts.size());
        for (Map.Entry<ResourceType2, Integer> entry : this.currencyCounts.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.currencyCap);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.currencyBonus);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.primaryCurrency.ordinal());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.achievements.size());
        for (Achievement3 achievement : this.achievements) {
            // Achievements are one ordinal each, kept in list order.
            ByteCodec.writeInt(out, achievement.ordinal());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.achievementTick);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.currencyCosts.size());
        for (Map.Entry<ResourceType2, Integer> entry : this.currencyCosts.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.nameByKey.size());
        // Here the key is a long and the value a string. This is the reverse of the string-keyed
        // maps above, and a reader must decode the types in this order.
        for (Map.Entry<Long, String> entry : this.nameByKey.entrySet()) {
            ByteCodec.writeLong(out, entry.getKey());
            ByteCodec.writeString(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.builderBundleStartTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.activeQuests.size());
        for (Map.Entry<Integer, Long> entry : this.activeQuests.entrySet()) {
            // Quest entries are an int key followed by a long value. completedQuests below uses
            // int followed by int, so the two entry widths differ even though the maps look alike.
            ByteCodec.writeInt(out, entry.getKey());
            ByteCodec.writeLong(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.completedQuests.size());
        for (Map.Entry<Integer, Integer> entry : this.completedQuests.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.cooldownEndsByType.size());
        for (Map.Entry<Integer, Long> entry : this.cooldownEndsByType.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey());
            ByteCodec.writeLong(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.countByName2.size());
        for (Map.Entry<String, Integer> entry : this.countByName2.entrySet()) {
            ByteCodec.writeString(out, entry.getKey());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        // Scores and ticks from here are written as longs, except saveVersion, which is an int.
        // Each slot's width must match what the reader expects.
        ByteCodec.writeLong(out, this.totalScore);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.bestScore);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.saveVersion);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.lastLoginTick);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.bonusTick);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeLong(out, this.lastHealTime);
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.guildMemberIds.size());
        // Member ids are written as longs in list order after their count.
        for (Long memberId : this.guildMemberIds) {
            ByteCodec.writeLong(out, memberId);
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.currencySpent.size());
        for (Map.Entry<ResourceType2, Integer> entry : this.currencySpent.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeInt(out, entry.getValue());
        }
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.buildingsById.size());
        for (Map.Entry<Long, BuildingRecord> entry : this.buildingsById.entrySet()) {
            ByteCodec.writeLong(out, entry.getKey());
            // As with armyById, only the BuildingRecord value's ordinal is written.
            ByteCodec.writeInt(out, entry.getValue().ordinal());
        }
        ByteCodec.writeInt(out, 42);
        // lastCurrency is stored as an ordinal, like the other single enum fields.
        ByteCodec.writeInt(out, this.lastCurrency.ordinal());
        ByteCodec.writeInt(out, 42);
        ByteCodec.writeInt(out, this.exchangeTotals.size());
        // The final slot is ExchangeRate ordinal keys, each followed by a long total. Nothing
        // follows this slot, so new slots must go after it to keep older data readable up to this
        // point.
        for (Map.Entry<ExchangeRate, Long> entry : this.exchangeTotals.entrySet()) {
            ByteCodec.writeInt(out, entry.getKey().ordinal());
            ByteCodec.writeLong(out, entry.getValue());
        }
    }

    /**
     * Builds one line listing every field as name=value, in a fixed order. The prefix label is
     * fixed text and does not come from the class name. Null fields print as "null" through string
     * concatenation, not as an exception. Maps and lists print through their own toString, so
     * EnumMap entries appear in enum order. HashMap entries appear in no guaranteed order, so two
     * equal snapshots can give different text and should not be compared by this output.
     */
    @Override
    public String toString() {
        // Each entry is appended in sequence with plain concatenation. With this many fields, the
        // result for an account with large lists or maps can be very long, so use it for logging
        // or debugging only. Adding a field means adding a matching line here, or it will be left
        // out of the output.
        return "UserExtra [" + "nameCounts=" + nameCounts
                + ", idCounts=" + idCounts
                + ", tagCounts=" + tagCounts
                + ", createdDate=" + createdDate
                + ", achievements2=" + achievements2
                + ", rank=" + rank
                + ", updatedDate=" + updatedDate
                + ", chatSilenceEndTime=" + chatSilenceEndTime
                + ", active=" + active
                + ", displayName=" + displayName
                + ", firstId=" + firstId
                + ", lastActiveTime=" + lastActiveTime
                + ", friendIds=" + friendIds
                + ", joinDate=" + joinDate
                + ", units=" + units
                + ", armyCapacity=" + armyCapacity
                + ", resourceCounts=" + resourceCounts
                + ", buildings=" + buildings
                + ", nextId=" + nextId
                + ", modeCounts=" + modeCounts
                + ", settings=" + settings
                + ", gemCount=" + gemCount
                + ", wins=" + wins
                + ", ratioX=" + ratioX
                + ", ratioY=" + ratioY
                + ", ratioZ=" + ratioZ
                + ", battlePoints=" + battlePoints
                + ", losses=" + losses
                + ", draws=" + draws
                + ", buildEndDate=" + buildEndDate
                + ", battleShieldEndTime=" + battleShieldEndTime
                + ", guildId=" + guildId
                + ", accountId=" + accountId
                + ", flagsByName=" + flagsByName
                + ", flagsById=" + flagsById
                + ", unlockFlags=" + unlockFlags
                + ", energy=" + energy
                + ", activeBuffs=" + activeBuffs
                + ", cityIndex=" + cityIndex
                + ", endTime=" + endTime
                + ", premium=" + premium
                + ", guildId2=" + guildId2
                + ", dailyCount=" + dailyCount
                + ", bonusCount=" + bonusCount
                + ", stars=" + stars
                + ", chainId=" + chainId
                + ", dailyDefenseWinCount=" + dailyDefenseWinCount
                + ", armies=" + armies
                + ", completedResearchLevels=" + completedResearchLevels
                + ", arenaDefense=" + arenaDefense
                + ", allianceId=" + allianceId
                + ", alliances=" + alliances
                + ", categoryCounts=" + categoryCounts
                + ", countByName=" + countByName
                + ", attackBonus=" + attackBonus
                + ", castleLevel=" + castleLevel
                + ", cityDefense=" + cityDefense
                + ", armor=" + armor
                + ", cityTimestamp=" + cityTimestamp
                + ", battleCount2=" + battleCount2
                + ", currentOwner=" + currentOwner
                + ", cityPop=" + cityPop
                + ", cityTick=" + cityTick
                + ", cityScore=" + cityScore
                + ", buildQueue=" + buildQueue
                + ", dailyPoints=" + dailyPoints
                + ", essence=" + essence
                + ", resourceCaps=" + resourceCaps
                + ", responseState=" + responseState
                + ", clanId=" + clanId
                + ", clanRank=" + clanRank
                + ", fortifyRequestBuildingID=" + fortifyRequestBuildingID
                + ", pendingIds=" + pendingIds
                + ", nickname=" + nickname
                + ", avatar=" + avatar
                + ", region=" + region
                + ", deviceModel=" + deviceModel
                + ", tags=" + tags
                + ", accountId2=" + accountId2
                + ", decorations=" + decorations
                + ", keyCount=" + keyCount
                + ", battleCount=" + battleCount
                + ", assignmentState=" + assignmentState
                + ", assignCount=" + assignCount
                + ", failures=" + failures
                + ", luck=" + luck
                + ", assignmentHistory=" + assignmentHistory
                + ", armyById=" + armyById
                + ", cooldownsByKey=" + cooldownsByKey
                + ", categoryScores=" + categoryScores
                + ", cooldownTick=" + cooldownTick
                + ", blockedIds=" + blockedIds
                + ", pageCount=" + pageCount
                + ", firstSeen=" + firstSeen
                + ", endTime2=" + endTime2
                + ", banned=" + banned
                + ", antiMmrPool=" + antiMmrPool
                + ", expireAt=" + expireAt
                + ", ignoredIds=" + ignoredIds
                + ", referralCode=" + referralCode
                + ", archivedIds=" + archivedIds
                + ", inviteCount=" + inviteCount
                + ", joinTime=" + joinTime
                + ", homeRegion=" + homeRegion
                + ", homeSector=" + homeSector
                + ", levelStatuses=" + levelStatuses
                + ", autoPlay=" + autoPlay
                + ", autoRepair=" + autoRepair
                + ", dominatedCrowns=" + dominatedCrowns
                + ", cooldownEnd=" + cooldownEnd
                + ", autoRenew=" + autoRenew
                + ", currencyCounts=" + currencyCounts
                + ", currencyCap=" + currencyCap
                + ", currencyBonus=" + currencyBonus
                + ", primaryCurrency=" + primaryCurrency
                + ", achievements=" + achievements
                + ", achievementTick=" + achievementTick
                + ", currencyCosts=" + currencyCosts
                + ", nameByKey=" + nameByKey
                + ", builderBundleStartTime=" + builderBundleStartTime
                + ", activeQuests=" + activeQuests
                + ", completedQuests=" + completedQuests
                + ", cooldownEndsByType=" + cooldownEndsByType
                + ", countByName2=" + countByName2
                + ", totalScore=" + totalScore
                + ", bestScore=" + bestScore
                + ", saveVersion=" + saveVersion
                + ", lastLoginTick=" + lastLoginTick
                + ", bonusTick=" + bonusTick
                + ", lastHealTime=" + lastHealTime
                + ", guildMemberIds=" + guildMemberIds
                + ", currencySpent=" + currencySpent
                + ", buildingsById=" + buildingsById
                + ", lastCurrency=" + lastCurrency
                + ", exchangeTotals=" + exchangeTotals
                + "]";
    }
}
