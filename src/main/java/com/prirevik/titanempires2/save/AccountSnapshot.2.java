package com.prirevik.titanempires2.save;

import com.prirevik.common.serialization.Message;
import com.prirevik.common.serialization.io.ByteReader;
import com.prirevik.common.serialization.io.ValueReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Snapshot of one account as read from a field-tagged byte stream. Every field starts at a
 * default, such as zero, false, an empty string, an empty collection, Date(0) or a named enum
 * constant. readFields overwrites a field only when the stream carries it, so older or shorter
 * streams leave the later fields at these defaults.
 */
public class AccountSnapshot extends Message {

    /**
     * Collections start empty rather than null, so code that runs after a short stream can iterate
     * them without a null check.
     */
    public Map<String, Integer> nameCounts = new HashMap<>(0);
    public Map<Long, Integer> idCounts = new HashMap<>(0);
    public Map<String, Integer> tagCounts = new HashMap<>(0);
    /**
     * Dates default to the epoch, new Date(0L), and are not null. A Date that was never read
     * cannot be told apart from one stored as zero.
     */
    public Date createdDate = new Date(0L);
    public Map<AchievementType, SlotState> achievements2 = new EnumMap<>(AchievementType.class);
    public Integer rank = 0;
    public Date updatedDate = new Date(0L);
    public Long chatSilenceEndTime = 0L;
    public Boolean active = false;
    public String displayName = "";
    public Long firstId = 0L;
    public Long lastActiveTime = 0L;
    public List<Long> friendIds = new ArrayList<>(0);
    public Date joinDate = new Date(0L);
    public List<BuildingState> units = new ArrayList<>(0);
    public Integer armyCapacity = 0;
    public Map<UnitType2, Integer> resourceCounts = new EnumMap<>(UnitType2.class);
    public List<Item> buildings = new ArrayList<>(0);
    /**
     * nextId is the one counter here that defaults to 1 rather than 0, so a stream that stops
     * before it still yields 1.
     */
    public Long nextId = 1L;
    public Map<BuildingType3, Integer> modeCounts = new EnumMap<>(BuildingType3.class);
    public Integer gemCount = 0;
    public Integer wins = 0;
    public Float ratioX = 0.0F;
    public Float ratioY = 0.0F;
    public Float ratioZ = 0.0F;
    public Integer battlePoints = 0;
    public Integer losses = 0;
    public Integer draws = 0;
    public Date buildEndDate = new Date(0L);
    public Long battleShieldEndTime = 0L;
    public Long guildId = 0L;
    public Long accountId = 0L;
    public Map<String, Boolean> flagsByName = new HashMap<>(0);
    public Map<Integer, Boolean> flagsById = new HashMap<>(0);
    public Map<Integer, Boolean> unlockFlags = new HashMap<>(0);
    public Integer energy = 0;
    public List<Buff> activeBuffs = new ArrayList<>(0);
    public Long cityIndex = 0L;
    public Long endTime = 0L;
    public Boolean premium = false;
    public Long guildId2 = 0L;
    public Integer dailyCount = 0;
    public Integer dailyLimit = 0;
    public Integer stars = 0;
    public Long chainId = 0L;
    public Integer dailyDefenseWinCount = 0;
    public List<TutorialAct> armies = new ArrayList<>(0);
    public Map<ResearchType, Integer> completedResearchLevels = new EnumMap<>(ResearchType.class);
    public Map<Long, Integer> arenaDefense = new HashMap<>(0);
    public Long allianceId = 0L;
    public List<AllianceState> alliances = new ArrayList<>(0);
    public Map<CurrencyKind, Integer> categoryCounts = new EnumMap<>(CurrencyKind.class);
    public Map<String, Integer> countByName = new HashMap<>(0);
    public Integer attackBonus = 0;
    public Integer castleLevel = 0;
    public Integer cityDefense = 0;
    public Integer armor = 0;
    public Long cityTimestamp = 0L;
    public Integer battleCount2 = 0;
    /**
     * Enum fields default to the same constant readFields falls back to for an unknown ordinal. A
     * missing value and a value out of range therefore look the same after reading.
     */
    public ResearchType currentOwner = ResearchType.NONE;
    public Integer cityPop = 0;
    public Long cityTick = 0L;
    public Integer cityScore = 0;
    public Integer buildQueue = 0;
    public Integer dailyPoints = 0;
    public Integer essence = 0;
    public Map<UnitType2, Integer> resourceCaps = new EnumMap<>(UnitType2.class);
    /**
     * Defaults to NO_RESPONSE, which is also the fallback readFields uses for an out-of-range
     * ordinal.
     */
    public ResponseState responseState = ResponseState.NO_RESPONSE;
    public Long clanId = 0L;
    public Integer clanRank = 0;
    public Long fortifyRequestBuildingID = 0L;
    public List<Long> pendingIds = new ArrayList<>(0);
    public String nickname = "";
    public String avatar = "";
    public String region = "";
    public String deviceModel = "";
    public List<String> tags = new ArrayList<>(0);
    public Long accountId2 = 0L;
    public List<Decoration> decorations = new ArrayList<>(0);
    public Long keyCount = 0L;
    public Integer battleCount = 0;
    /**
     * Defaults to UNASSIGNED, which is also the fallback readFields uses for an out-of-range
     * ordinal.
     */
    public Status assignmentState = Status.UNASSIGNED;
    public Integer assignCount = 0;
    public Integer failures = 0;
    public Integer luck = 0;
    public List<Status> assignmentHistory = new ArrayList<>(0);
    public Map<Long, Multiplier> armyById = new HashMap<>(0);
    public Map<String, Cooldown> cooldownsByKey = new HashMap<>(0);
    public Map<CurrencyKind, Float> categoryScores = new EnumMap<>(CurrencyKind.class);
    public Long cooldownTick = 0L;
    public List<Long> blockedIds = new ArrayList<>(0);
    public Integer pageCount = 0;
    public Long firstSeen = 0L;
    public Long endTime2 = 0L;
    public Boolean banned = false;
    public Float antiMmrPool = 0.0F;
    public Long expireAt = 0L;
    public List<Long> ignoredIds = new ArrayList<>(0);
    public String referralCode = "";
    public List<Long> archivedIds = new ArrayList<>(0);
    public Integer inviteCount = 0;
    public Long joinTime = 0L;
    public Long homeRegion = 0L;
    public Long homeSector = 0L;
    public Map<String, LevelStatus> levelStatuses = new HashMap<>(0);
    public Boolean autoPlay = false;
    public Boolean autoRepair = false;
    public Map<Long, Integer> dominatedCrowns = new HashMap<>(0);
    public Long cooldownEnd = 0L;
    public Boolean autoRenew = false;
    public Map<ResourceType2, Integer> currencyCounts = new EnumMap<>(ResourceType2.class);
    public Integer currencyCap = 0;
    public Integer currencyBonus = 0;
    /**
     * Defaults to GOLD. Every ResourceType2 key and value read from the stream also falls back to
     * GOLD when its ordinal is out of range.
     */
    public ResourceType2 primaryCurrency = ResourceType2.GOLD;
    public List<Achievement3> achievements = new ArrayList<>(0);
    public Long achievementTick = 0L;
    public Map<ResourceType2, Integer> currencyCosts = new EnumMap<>(ResourceType2.class);
    public Map<Long, String> nameByKey = new HashMap<>(0);
    public Long builderBundleStartTime = 0L;
    public Map<Integer, Long> activeQuests = new HashMap<>(0);
    public Map<Integer, Integer> completedQuests = new HashMap<>(0);
    public Map<Integer, Long> cooldownEndsByType = new HashMap<>(0);
    public Map<String, Integer> countByName2 = new HashMap<>(0);
    public Long bonusTick = 0L;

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
                        int count = ValueReader.readInt(byteReader);
                        // Keys are buffered in a list until every value has been read, because the
                        // values only come after all the keys.
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readLong(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    ValueReader.readLong(byteReader);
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
                    createdDate = new Date(ValueReader.readLong(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<AchievementType> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            // An ordinal outside the range of cachedValues() becomes DEFAULT
                            // instead of throwing. Several unknown ordinals therefore all turn
                            // into the same DEFAULT key, and only the last one survives the put
                            // below.
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ord] : AchievementType.DEFAULT);
                        }
                        List<SlotState> values = new ArrayList<>();
                        // The nested block starts after the keys and before the value records. The
                        // counts and keys belong to the outer level, while the member columns
                        // belong to the nested level.
                        byteReader.beginNested();
                        // Exactly count empty records are created up front. Every member column
                        // below then fills one value per record, in key order.
                        for (int i = 0; i < count; i++) {
                            values.add(new SlotState());
                        }
                        // Each member of the records is its own optional column, guarded by
                        // available() inside the nested block. If a column is absent, that member
                        // keeps whatever a new SlotState holds.
                        if (byteReader.available() != 0) {
                            // A RETURN here ends the whole read. It returns before endNested and
                            // before any record is put into achievements2, which then stays as the
                            // fresh empty map created above.
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    // One level is read for every record in order, so with three
                                    // records the column is level0, level1, level2.
                                    for (SlotState slotState : values) {
                                        slotState.level = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (SlotState slotState : values) {
                                        slotState.count = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (SlotState slotState : values) {
                                        // An unknown tag ordinal falls back to SlotTag.NONE.
                                        int ord = ValueReader.readInt(byteReader);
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
                                    for (SlotState slotState : values) {
                                        slotState.endTime = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // The nested block is closed only after all four member columns, so the
                        // columns inside it must stay in this order.
                        byteReader.endNested();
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
                    ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    rank = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    updatedDate = new Date(ValueReader.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    chatSilenceEndTime = ValueReader.readLong(byteReader);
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
                    active = ValueReader.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    displayName = ValueReader.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    firstId = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    lastActiveTime = ValueReader.readLong(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        friendIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            friendIds.add(ValueReader.readLong(byteReader));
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
                    joinDate = new Date(ValueReader.readLong(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<ArenaKind> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // Unknown ordinals become ArenaKind.NONE. This only matters for
                            // consuming the right number of values, since the map is dropped.
                            keys.add(ord >= 0 && ord < ArenaKind.cachedValues().length ? ArenaKind.cachedValues()[ord] : ArenaKind.NONE);
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readLong(byteReader));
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
                        byteReader.beginNested();
                        int count = ValueReader.readInt(byteReader);
                        // units is replaced with count new BuildingState objects. Every column
                        // below fills one value per object, in list order.
                        units = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            units.add(new BuildingState());
                        }
                        // Each BuildingState member is an optional column in this nested block. A
                        // column the stream lacks leaves that member at its BuildingState default
                        // for every unit.
                        if (byteReader.available() != 0) {
                            // A RETURN from any column stops the whole read with units already
                            // replaced. Some units may then be only partly filled.
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingState buildingState : units) {
                                        buildingState.id = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingState buildingState : units) {
                                        int ord = ValueReader.readInt(byteReader);
                                        // An unknown unit type ordinal becomes UnitType2.DEFAULT.
                                        buildingState.unitType = ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingState buildingState : units) {
                                        int ord = ValueReader.readInt(byteReader);
                                        // An unknown rarity ordinal becomes Rarity.COMMON, both
                                        // here and for items further down.
                                        buildingState.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingState buildingState : units) {
                                        buildingState.level = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingState buildingState : units) {
                                        buildingState.timestamp = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (BuildingState buildingState : units) {
                                        buildingState.count = ValueReader.readInt(byteReader);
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
                                    byteReader.beginNested();
                                    for (BuildingState buildingState : units) {
                                        // All sizes are read before any Cost member. With two
                                        // units holding 2 and 1 costs, the stream is 2, 1, then
                                        // three bonusType values, then three amounts, and so on.
                                        int size = ValueReader.readInt(byteReader);
                                        // Each unit gets a fresh costs list. It is replaced even
                                        // when its size is zero or less, which leaves it empty.
                                        buildingState.costs = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            buildingState.costs.add(new Cost());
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
                                                for (BuildingState buildingState : units) {
                                                    for (Cost cost : buildingState.costs) {
                                                        int ord = ValueReader.readInt(byteReader);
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
                                                for (BuildingState buildingState : units) {
                                                    for (Cost cost : buildingState.costs) {
                                                        cost.amount = ValueReader.readInt(byteReader);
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
                                                for (BuildingState buildingState : units) {
                                                    for (Cost cost : buildingState.costs) {
                                                        cost.sortOrder = ValueReader.readInt(byteReader);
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
                                                for (BuildingState buildingState : units) {
                                                    for (Cost cost : buildingState.costs) {
                                                        cost.timestamp = ValueReader.readLong(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    // Closes the costs level. The outer units block continues with
                                    // the items column.
                                    byteReader.endNested();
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
                                    byteReader.beginNested();
                                    for (BuildingState buildingState : units) {
                                        int size = ValueReader.readInt(byteReader);
                                        buildingState.items = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            buildingState.items.add(new Item());
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (BuildingState buildingState : units) {
                                                    for (Item item : buildingState.items) {
                                                        int ord = ValueReader.readInt(byteReader);
                                                        // An unknown item type ordinal becomes
                                                        // ItemType.DEFAULT.
                                                        item.itemType = ord >= 0 && ord < ItemType.cachedValues().length ? ItemType.cachedValues()[ord] : ItemType.DEFAULT;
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
                                                for (BuildingState buildingState : units) {
                                                    for (Item item : buildingState.items) {
                                                        item.quantity = ValueReader.readInt(byteReader);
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
                                                for (BuildingState buildingState : units) {
                                                    for (Item item : buildingState.items) {
                                                        item.expiry = ValueReader.readLong(byteReader);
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
                                                for (BuildingState buildingState : units) {
                                                    for (Item item : buildingState.items) {
                                                        item.quality = ValueReader.readInt(byteReader);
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
                                                for (BuildingState buildingState : units) {
                                                    for (Item item : buildingState.items) {
                                                        int ord = ValueReader.readInt(byteReader);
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
                                    byteReader.endNested();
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
                                        for (BuildingState buildingState : units) {
                                            // Each unit's map is replaced during the count pass,
                                            // so even a unit with zero entries ends up with a
                                            // fresh empty map.
                                            buildingState.researchLevels = new EnumMap<>(ResearchType.class);
                                            counts.add(ValueReader.readInt(byteReader));
                                        }
                                        List<List<ResearchType>> keyLists = new ArrayList<>();
                                        // index walks units in step with the counts list. It is
                                        // reset before each pass because every pass starts again
                                        // at the first unit.
                                        int index = 0;
                                        for (BuildingState buildingState : units) {
                                            List<ResearchType> keys = new ArrayList<>();
                                            keyLists.add(keys);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                int ord = ValueReader.readInt(byteReader);
                                                // An unknown research ordinal becomes
                                                // ResearchType.NONE. Two unknown keys in one unit
                                                // collapse into a single NONE entry.
                                                keys.add(ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE);
                                            }
                                            index++;
                                        }
                                        List<List<Integer>> valueLists = new ArrayList<>();
                                        index = 0;
                                        for (BuildingState buildingState : units) {
                                            List<Integer> values = new ArrayList<>();
                                            valueLists.add(values);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                values.add(ValueReader.readInt(byteReader));
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        // Keys and values are paired per unit and by position. A
                                        // repeated key within one unit keeps the value read last.
                                        for (BuildingState buildingState : units) {
                                            List<ResearchType> keys = keyLists.get(index);
                                            List<Integer> values = valueLists.get(index);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                buildingState.researchLevels.put(keys.get(i), values.get(i));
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
                                    for (BuildingState buildingState : units) {
                                        // Each unit's date is built from a stored millisecond
                                        // long, so 0 gives the epoch.
                                        buildingState.date = new Date(ValueReader.readLong(byteReader));
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // Closes the units nesting level that was opened before the unit count.
                        byteReader.endNested();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    armyCapacity = ValueReader.readInt(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<UnitType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        // buildings holds Item records. It uses the same nested, column-per-member
                        // layout as the item lists inside units, but with one nesting level
                        // directly under this field.
                        byteReader.beginNested();
                        int count = ValueReader.readInt(byteReader);
                        // Replaced with count new Items. A count of zero or less leaves an empty
                        // list, and any columns that follow read nothing.
                        buildings = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            buildings.add(new Item());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Item item : buildings) {
                                        int ord = ValueReader.readInt(byteReader);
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
                                    for (Item item : buildings) {
                                        item.quantity = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Item item : buildings) {
                                        item.expiry = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Item item : buildings) {
                                        item.quality = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Item item : buildings) {
                                        int ord = ValueReader.readInt(byteReader);
                                        item.rarity = ord >= 0 && ord < Rarity.cachedValues().length ? Rarity.cachedValues()[ord] : Rarity.COMMON;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endNested();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    nextId = ValueReader.readLong(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<BuildingType3> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // An unknown ordinal here becomes BuildingType3.BATTLE, not a DEFAULT
                            // constant.
                            keys.add(ord >= 0 && ord < BuildingType3.cachedValues().length ? BuildingType3.cachedValues()[ord] : BuildingType3.BATTLE);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    gemCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    wins = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // The three ratios are read as separate floats in X, Y, Z order.
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    ratioX = ValueReader.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    ratioY = ValueReader.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    ratioZ = ValueReader.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battlePoints = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    losses = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    draws = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    buildEndDate = new Date(ValueReader.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battleShieldEndTime = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    guildId = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    accountId = ValueReader.readLong(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<Boolean> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readBoolean(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readInt(byteReader));
                        }
                        List<Boolean> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readBoolean(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readInt(byteReader));
                        }
                        List<Boolean> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readBoolean(byteReader));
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
                    energy = ValueReader.readInt(byteReader);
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
                        byteReader.beginNested();
                        int count = ValueReader.readInt(byteReader);
                        activeBuffs = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            activeBuffs.add(new Buff());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Buff buff : activeBuffs) {
                                        int ord = ValueReader.readInt(byteReader);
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
                                    for (Buff buff : activeBuffs) {
                                        buff.startTime = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Buff buff : activeBuffs) {
                                        buff.endTime = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Buff buff : activeBuffs) {
                                        buff.lastTick = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Buff buff : activeBuffs) {
                                        buff.nextTick = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endNested();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityIndex = ValueReader.readLong(byteReader);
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
                    ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ValueReader.readLong(byteReader);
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
                    new Date(ValueReader.readLong(byteReader));
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    endTime = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    premium = ValueReader.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    guildId2 = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyLimit = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    stars = ValueReader.readInt(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<Terrain> discarded = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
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
                    chainId = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyDefenseWinCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        // armies is a list of TutorialAct records in a nested block opened before
                        // the count.
                        byteReader.beginNested();
                        int count = ValueReader.readInt(byteReader);
                        armies = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            armies.add(new TutorialAct());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (TutorialAct tutorialAct : armies) {
                                        int ord = ValueReader.readInt(byteReader);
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
                                    for (TutorialAct tutorialAct : armies) {
                                        tutorialAct.stage = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (TutorialAct tutorialAct : armies) {
                                        tutorialAct.attempts = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (TutorialAct tutorialAct : armies) {
                                        tutorialAct.score = ValueReader.readInt(byteReader);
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
                                        for (TutorialAct tutorialAct : armies) {
                                            // Each act gets a fresh progress map during the count
                                            // pass, even when its count is zero.
                                            tutorialAct.progress = new HashMap<>(0);
                                            counts.add(ValueReader.readInt(byteReader));
                                        }
                                        List<List<Integer>> keyLists = new ArrayList<>();
                                        int index = 0;
                                        for (TutorialAct tutorialAct : armies) {
                                            List<Integer> keys = new ArrayList<>();
                                            keyLists.add(keys);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                keys.add(ValueReader.readInt(byteReader));
                                            }
                                            index++;
                                        }
                                        List<List<Integer>> valueLists = new ArrayList<>();
                                        index = 0;
                                        for (TutorialAct tutorialAct : armies) {
                                            List<Integer> values = new ArrayList<>();
                                            valueLists.add(values);
                                            int size = counts.get(index);
                                            for (int i = 0; i < size; i++) {
                                                values.add(ValueReader.readInt(byteReader));
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        for (TutorialAct tutorialAct : armies) {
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
                        byteReader.endNested();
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
                        int count = ValueReader.readInt(byteReader);
                        List<ResearchType> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readLong(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    allianceId = ValueReader.readLong(byteReader);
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
                        // AllianceState, each holding a nested list of ArenaHero, and each hero
                        // holds one BuildingState with its own nested costs and items. Every level
                        // uses the same column-per-member layout.
                        byteReader.beginNested();
                        int count = ValueReader.readInt(byteReader);
                        alliances = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            alliances.add(new AllianceState());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceState allianceState : alliances) {
                                        allianceState.id = ValueReader.readLong(byteReader);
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
                                    byteReader.beginNested();
                                    for (AllianceState allianceState : alliances) {
                                        int size = ValueReader.readInt(byteReader);
                                        // Each alliance's hero list is replaced, even when its
                                        // size is zero or less.
                                        allianceState.heroes = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            allianceState.heroes.add(new ArenaHero());
                                        }
                                    }
                                    // The first hero column is the building record of every hero.
                                    // It is read as its own nested level with BuildingState
                                    // columns, the same as top-level units but without a count,
                                    // because there is exactly one building per hero.
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                // Opens the level for the heroes' buildings.
                                                byteReader.beginNested();
                                                for (AllianceState allianceState : alliances) {
                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                        // Each hero gets a fresh BuildingState before any of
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.id = ValueReader.readLong(byteReader);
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    int ord = ValueReader.readInt(byteReader);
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    int ord = ValueReader.readInt(byteReader);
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.level = ValueReader.readInt(byteReader);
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.timestamp = ValueReader.readLong(byteReader);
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.count = ValueReader.readInt(byteReader);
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
                                                            byteReader.beginNested();
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    // One size per hero is read, in alliance-then-hero
                                                                    // order, before any Cost member.
                                                                    int size = ValueReader.readInt(byteReader);
                                                                    arenaHero.building.costs = new ArrayList<>();
                                                                    for (int i = 0; i < size; i++) {
                                                                        arenaHero.building.costs.add(new Cost());
                                                                    }
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    int ord = ValueReader.readInt(byteReader);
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    cost.amount = ValueReader.readInt(byteReader);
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    cost.sortOrder = ValueReader.readInt(byteReader);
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Cost cost : arenaHero.building.costs) {
                                                                                    cost.timestamp = ValueReader.readLong(byteReader);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        return false;
                                                                }
                                                            }
                                                            // Closes the level for the heroes' building costs.
                                                            byteReader.endNested();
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
                                                            byteReader.beginNested();
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    int size = ValueReader.readInt(byteReader);
                                                                    arenaHero.building.items = new ArrayList<>();
                                                                    for (int i = 0; i < size; i++) {
                                                                        arenaHero.building.items.add(new Item());
                                                                    }
                                                                }
                                                            }
                                                            if (byteReader.available() != 0) {
                                                                switch (nextField(16, byteReader)) {
                                                                    case READ:
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    int ord = ValueReader.readInt(byteReader);
                                                                                    item.itemType = ord >= 0 && ord < ItemType.cachedValues().length ? ItemType.cachedValues()[ord] : ItemType.DEFAULT;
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    item.quantity = ValueReader.readInt(byteReader);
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    item.expiry = ValueReader.readLong(byteReader);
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    item.quality = ValueReader.readInt(byteReader);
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
                                                                        for (AllianceState allianceState : alliances) {
                                                                            for (ArenaHero arenaHero : allianceState.heroes) {
                                                                                for (Item item : arenaHero.building.items) {
                                                                                    int ord = ValueReader.readInt(byteReader);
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
                                                            byteReader.endNested();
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
                                                                for (AllianceState allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        arenaHero.building.researchLevels = new EnumMap<>(ResearchType.class);
                                                                        // Counts are gathered in alliance-then-hero order,
                                                                        // and index follows the same order in each later
                                                                        // pass.
                                                                        counts.add(ValueReader.readInt(byteReader));
                                                                    }
                                                                }
                                                                List<List<ResearchType>> keyLists = new ArrayList<>();
                                                                int index = 0;
                                                                for (AllianceState allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        List<ResearchType> keys = new ArrayList<>();
                                                                        keyLists.add(keys);
                                                                        int size = counts.get(index);
                                                                        for (int i = 0; i < size; i++) {
                                                                            int ord = ValueReader.readInt(byteReader);
                                                                            keys.add(ord >= 0 && ord < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ord] : ResearchType.NONE);
                                                                        }
                                                                        index++;
                                                                    }
                                                                }
                                                                List<List<Integer>> valueLists = new ArrayList<>();
                                                                index = 0;
                                                                for (AllianceState allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        List<Integer> values = new ArrayList<>();
                                                                        valueLists.add(values);
                                                                        int size = counts.get(index);
                                                                        for (int i = 0; i < size; i++) {
                                                                            values.add(ValueReader.readInt(byteReader));
                                                                        }
                                                                        index++;
                                                                    }
                                                                }
                                                                index = 0;
                                                                for (AllianceState allianceState : alliances) {
                                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                                        List<ResearchType> keys = keyLists.get(index);
                                                                        List<Integer> values = valueLists.get(index);
                                                                        int size = counts.get(index);
                                                                        for (int i = 0; i < size; i++) {
                                                                            arenaHero.building.researchLevels.put(keys.get(i), values.get(i));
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
                                                            for (AllianceState allianceState : alliances) {
                                                                for (ArenaHero arenaHero : allianceState.heroes) {
                                                                    arenaHero.building.date = new Date(ValueReader.readLong(byteReader));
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
                                                byteReader.endNested();
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    if (byteReader.available() != 0) {
                                        switch (nextField(16, byteReader)) {
                                            case READ:
                                                for (AllianceState allianceState : alliances) {
                                                    for (ArenaHero arenaHero : allianceState.heroes) {
                                                        arenaHero.level = ValueReader.readInt(byteReader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                        }
                                    }
                                    // Closes the heroes level. The remaining alliance columns
                                    // belong to the outer alliances level.
                                    byteReader.endNested();
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceState allianceState : alliances) {
                                        allianceState.joinedAt = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (AllianceState allianceState : alliances) {
                                        int ord = ValueReader.readInt(byteReader);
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
                                    for (AllianceState allianceState : alliances) {
                                        allianceState.ratio = ValueReader.readFloat(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        // Closes the alliances level that was opened before the alliance count.
                        byteReader.endNested();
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
                        int count = ValueReader.readInt(byteReader);
                        List<CurrencyKind> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // Unknown currency kind ordinals become CurrencyKind.DEFAULT, so
                            // several unknown keys collapse into one entry.
                            keys.add(ord >= 0 && ord < CurrencyKind.cachedValues().length ? CurrencyKind.cachedValues()[ord] : CurrencyKind.DEFAULT);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    attackBonus = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    castleLevel = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityDefense = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    armor = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityTimestamp = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battleCount2 = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ValueReader.readInt(byteReader);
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
                    cityPop = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityTick = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    cityScore = ValueReader.readInt(byteReader);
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
                    ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ValueReader.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        // The list is read in full and then dropped. Its count decides how many
                        // longs are consumed.
                        List<Long> discarded = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            discarded.add(ValueReader.readLong(byteReader));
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
                    ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    buildQueue = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    dailyPoints = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    essence = ValueReader.readInt(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<UnitType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ord] : UnitType2.DEFAULT);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int ord = ValueReader.readInt(byteReader);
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
                    clanId = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    clanRank = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    fortifyRequestBuildingID = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        pendingIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            pendingIds.add(ValueReader.readLong(byteReader));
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
                    nickname = ValueReader.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    avatar = ValueReader.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    region = ValueReader.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    deviceModel = ValueReader.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        tags = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            tags.add(ValueReader.readString(byteReader));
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
                    accountId2 = ValueReader.readLong(byteReader);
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
                        byteReader.beginNested();
                        int count = ValueReader.readInt(byteReader);
                        decorations = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            decorations.add(new Decoration());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Decoration decoration : decorations) {
                                        decoration.id = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Decoration decoration : decorations) {
                                        decoration.name = ValueReader.readString(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Decoration decoration : decorations) {
                                        decoration.placedAt = ValueReader.readLong(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Decoration decoration : decorations) {
                                        decoration.flagged = ValueReader.readBoolean(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Decoration decoration : decorations) {
                                        // Each decoration's childIds is stored inline as a size
                                        // followed by that many longs. Unlike costs and items, it
                                        // has no extra nesting level and no member columns.
                                        int size = ValueReader.readInt(byteReader);
                                        decoration.childIds = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            decoration.childIds.add(ValueReader.readLong(byteReader));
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
                                    for (Decoration decoration : decorations) {
                                        decoration.label = ValueReader.readString(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endNested();
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    keyCount = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    battleCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ValueReader.readInt(byteReader);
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
                    assignCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    failures = ValueReader.readInt(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<Status> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < Status.cachedValues().length ? Status.cachedValues()[ord] : Status.UNASSIGNED);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    luck = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        assignmentHistory = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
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
                        // Keys are longs and values are Multiplier ordinals. An unknown value
                        // ordinal becomes Multiplier.ONE.
                        armyById = new HashMap<>(0);
                        int count = ValueReader.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readLong(byteReader));
                        }
                        List<Multiplier> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            values.add(ord >= 0 && ord < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ord] : Multiplier.ONE);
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
                        // Cooldown values follow the same pattern as achievements2. The string
                        // keys are read first, then a nested block of Cooldown member columns.
                        cooldownsByKey = new HashMap<>(0);
                        int count = ValueReader.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<Cooldown> values = new ArrayList<>();
                        // The nested block opens after the keys have been read, matching
                        // achievements2 and not units.
                        byteReader.beginNested();
                        for (int i = 0; i < count; i++) {
                            values.add(new Cooldown());
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Cooldown cooldown : values) {
                                        cooldown.remaining = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Cooldown cooldown : values) {
                                        cooldown.duration = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        if (byteReader.available() != 0) {
                            switch (nextField(16, byteReader)) {
                                case READ:
                                    for (Cooldown cooldown : values) {
                                        cooldown.uses = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endNested();
                        // Cooldowns are attached to their keys only after endNested. A RETURN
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
                        int count = ValueReader.readInt(byteReader);
                        List<CurrencyKind> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < CurrencyKind.cachedValues().length ? CurrencyKind.cachedValues()[ord] : CurrencyKind.DEFAULT);
                        }
                        // Same map layout, with float values.
                        List<Float> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readFloat(byteReader));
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
                    cooldownTick = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        blockedIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            blockedIds.add(ValueReader.readLong(byteReader));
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
                    pageCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    firstSeen = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    endTime2 = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    banned = ValueReader.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    antiMmrPool = ValueReader.readFloat(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    expireAt = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 boolean read only for alignment.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ValueReader.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        ignoredIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            ignoredIds.add(ValueReader.readLong(byteReader));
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
                    referralCode = ValueReader.readString(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        // A flag-32 long read only for alignment.
        if (byteReader.available() != 0) {
            switch (nextField(32, byteReader)) {
                case READ:
                    ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        archivedIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            archivedIds.add(ValueReader.readLong(byteReader));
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
                    ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    inviteCount = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    joinTime = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    homeRegion = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    homeSector = ValueReader.readLong(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<LevelStatus> values = new ArrayList<>();
                        byteReader.beginNested();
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
                                        levelStatus.key = ValueReader.readString(byteReader);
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
                                        levelStatus.stars = ValueReader.readInt(byteReader);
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
                                        levelStatus.attempts = ValueReader.readInt(byteReader);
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
                                        int ord = ValueReader.readInt(byteReader);
                                        // An unknown bonus ordinal becomes Bonus.NONE.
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
                                        levelStatus.score = ValueReader.readInt(byteReader);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                            }
                        }
                        byteReader.endNested();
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
                    autoPlay = ValueReader.readBoolean(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    autoRepair = ValueReader.readBoolean(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readLong(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    cooldownEnd = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    autoRenew = ValueReader.readBoolean(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<ResourceType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // Unknown ResourceType2 ordinals become GOLD, so an unknown key can
                            // overwrite a real GOLD entry.
                            keys.add(ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                    currencyCap = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    currencyBonus = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int ord = ValueReader.readInt(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        achievements = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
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
                    achievementTick = ValueReader.readLong(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<ResourceType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // Unknown keys become GOLD, so they can overwrite a real GOLD entry,
                            // as in currencyCounts.
                            keys.add(ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readLong(byteReader));
                        }
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readString(byteReader));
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
                    builderBundleStartTime = ValueReader.readLong(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readInt(byteReader));
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readLong(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readInt(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Integer> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readInt(byteReader));
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readLong(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readString(byteReader));
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
        // The fields from here to the end are assigned without being declared in this class body.
        // They keep the same one-field-per-block order, and a stream that stops early leaves them
        // unassigned.
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    totalScore = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    bestScore = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    saveVersion = ValueReader.readInt(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    lastLoginTick = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    bonusTick = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    lastHealTime = ValueReader.readLong(byteReader);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (byteReader.available() != 0) {
            switch (nextField(16, byteReader)) {
                case READ:
                    {
                        int count = ValueReader.readInt(byteReader);
                        guildMemberIds = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            guildMemberIds.add(ValueReader.readLong(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<ResourceType2> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            keys.add(ord >= 0 && ord < ResourceType2.cachedValues().length ? ResourceType2.cachedValues()[ord] : ResourceType2.GOLD);
                        }
                        List<Integer> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readInt(byteReader));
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
                        int count = ValueReader.readInt(byteReader);
                        List<Long> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            keys.add(ValueReader.readLong(byteReader));
                        }
                        List<Bonus> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // Values are Bonus ordinals, and unknown ones become Bonus.NONE.
                            values.add(ord >= 0 && ord < Bonus.cachedValues().length ? Bonus.cachedValues()[ord] : Bonus.NONE);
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
                        int ord = ValueReader.readInt(byteReader);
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
                        int count = ValueReader.readInt(byteReader);
                        List<ExchangeRate> keys = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            int ord = ValueReader.readInt(byteReader);
                            // An unknown exchange rate ordinal becomes ExchangeRate.DEFAULT.
                            keys.add(ord >= 0 && ord < ExchangeRate.cachedValues().length ? ExchangeRate.cachedValues()[ord] : ExchangeRate.DEFAULT);
                        }
                        List<Long> values = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            values.add(ValueReader.readLong(byteReader));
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
}
