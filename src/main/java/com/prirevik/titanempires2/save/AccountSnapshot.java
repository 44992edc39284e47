package com.prirevik.titanempires2.save;

import com.prirevik.common.grunt.GruntMessage;
import com.prirevik.common.grunt.GruntVersion;
import com.prirevik.common.grunt.io.ByteReader;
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
    public List<AchievementEntry> achievements;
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
                deserialize(reader, true);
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
}
