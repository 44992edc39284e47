package com.prirevik.titanempires2.save;

import com.prirevik.common.network.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A mutable record of one account's saved state, carried as a Message. Every field is public and
 * starts non-null, so code that reads a freshly built snapshot needs no null checks. A
 * deserializer or caller can still assign null to any of these boxed or reference fields, and that
 * default does not protect against it.
 */
public class AccountSnapshot extends Message {

    /**
     * Maps and lists are created with a capacity of zero, so an account that never uses one stays
     * small. The first insert makes it grow as usual.
     */
    public Map<String, Integer> settings = new HashMap<>(0);
    public Map<Long, Integer> blockedUsers = new HashMap<>(0);
    public Map<String, Integer> aBGroups = new HashMap<>(0);
    /**
     * new Date(0L) is the Unix epoch. Any "time since" check against the current clock therefore
     * treats this field as long past, which is why it works as the "never happened" value. The
     * other Date fields below follow the same rule.
     */
    public Date lastReplayShareTime = new Date(0L);
    /**
     * EnumMap needs its key class at construction. It iterates in the enum's declaration order and
     * throws on a null key. Every EnumMap field in this class keeps those rules, unlike the
     * HashMap fields, which accept a null key and have no defined order.
     */
    public Map<AchievementType, AchievementState> achievements = new EnumMap<>(AchievementType.class);
    public Integer achievementsBackfilledState = 0;
    public Date lastLogout = new Date(0L);
    /**
     * Most timestamps here are Long values, while a few are Date objects. Both default to zero,
     * which is the epoch. Keep each field's type when comparing or copying, because mixing the two
     * needs an explicit getTime() or new Date(long).
     */
    public Long chatSilenceEndTime = 0L;
    public Boolean admin = false;
    public String language = "";
    public Long lastDisconnectGraceTime = 0L;
    public Long lastInviteSendTime = 0L;
    public List<Long> latestReferrals = new ArrayList<>(0);
    public Date lastBadTimeError = new Date(0L);
    public List<Hero> heroes = new ArrayList<>(0);
    public Integer armyCapacity = 0;
    public Map<UnitType, Integer> unitLevels = new EnumMap<>(UnitType.class);
    public List<Item> items = new ArrayList<>(0);
    /**
     * This is the only counter here that starts at 1 rather than 0. Resetting it to 0 would change
     * what the next assigned value is.
     */
    public Long nextHeroID = 1L;
    public Map<RankType, Integer> rankPoints = new EnumMap<>(RankType.class);
    public ArmyComp armyComp = new ArmyComp();
    public Integer unlockedUnitArmySlots = 0;
    public Integer itemRollLevel = 0;
    /**
     * The three MMR fields are Floats starting at exactly 0.0F. Code that treats zero as "unrated"
     * depends on this default.
     */
    public Float armyMMR = 0.0F;
    public Float arenaOffenseMMR = 0.0F;
    public Float arenaDefenseMMR = 0.0F;
    public Integer battlePoints = 0;
    public Integer arenaPoints = 0;
    public Integer quests = 0;
    public Date lastQuestTime = new Date(0L);
    public Long battleShieldEndTime = 0L;
    public Long arenaShieldEndTime = 0L;
    public Long arenaProtectionEndTime = 0L;
    public Map<String, Boolean> flags = new HashMap<>(0);
    public Map<Integer, Boolean> battleMasterRankRewards = new HashMap<>(0);
    public Map<Integer, Boolean> arenaMasterRankRewards = new HashMap<>(0);
    public Integer lastBattleSeasonRewardGiven = 0;
    public List<Builder> builders = new ArrayList<>(0);
    public Long lastObstacleSpawnTime = 0L;
    public Long lastWarReplayView = 0L;
    public Boolean joinedAfterWar = false;
    public Long lastRequestWarTime = 0L;
    public Integer kingdomGold = 0;
    public Integer kingdomStone = 0;
    public Integer kingdomDiamonds = 0;
    public Long lastDefenseWinResetTime = 0L;
    public Integer dailyDefenseWinCount = 0;
    public List<TutorialAct> tutorialActs = new ArrayList<>(0);
    public Map<ResearchType, Integer> completedResearchLevels = new EnumMap<>(ResearchType.class);
    public Map<Long, Integer> arenaDefense = new HashMap<>(0);
    public Long lastArenaDoorReset = 0L;
    public List<ArenaDoor> arenaDoors = new ArrayList<>(0);
    /**
     * This map and faildEventCountsF use the same enum key but hold Integer and Float values. They
     * are separate fields, and writing to one does not update the other. The spelling is part of
     * the field name and of the toString label, so renaming it changes both.
     */
    public Map<FailedEventType, Integer> faildEventCounts = new EnumMap<>(FailedEventType.class);
    public Map<String, Integer> counts = new HashMap<>(0);
    public Integer attackWinCount = 0;
    public Integer defenseWinCount = 0;
    public Integer heroLimit = 0;
    public Integer itemLimit = 0;
    public Long lastBattleLogIDViewed = 0L;
    public Integer lastArenaSeasonRewardGiven = 0;
    /**
     * The default is NONE rather than null, so switch or equals checks on this field never see
     * null from a new snapshot.
     */
    public ResearchType currentResearch = ResearchType.NONE;
    public Integer currentResearchLevel = 0;
    public Long researchEndTime = 0L;
    public Integer singleplayerLevelsComplete = 0;
    public Integer gold = 0;
    public Integer stone = 0;
    public Integer essence = 0;
    public Map<UnitType, Integer> retrainUnits = new EnumMap<>(UnitType.class);
    public AppReviewStatus appReviewStatus = AppReviewStatus.NO_RESPONSE;
    public Long lastFortifyRequestTime = 0L;
    public Integer fortifyCount = 0;
    public Long fortifyRequestBuildingID = 0L;
    public List<Long> latestFailedSaves = new ArrayList<>(0);
    public String facebookName = "";
    public String googlePlusName = "";
    public String gameCenterName = "";
    public String gameCircleName = "";
    public List<String> socialFriendDiamonds = new ArrayList<>(0);
    public Long lastGiftSendTime = 0L;
    public List<Gift> receivedGifts = new ArrayList<>(0);
    public Long lastGiftReceiveResetTime = 0L;
    public Integer giftsOpenedToday = 0;
    /**
     * The default is UNASSIGNED rather than null. warRunIndex and warRunFailures also start at 0
     * alongside it.
     */
    public WarZone warRunZone = WarZone.UNASSIGNED;
    public Integer warRunIndex = 0;
    public Integer warRunFailures = 0;
    public Integer warQuestsAvailable = 0;
    public List<WarZone> warZonesRan = new ArrayList<>(0);
    public Map<Long, WarZoneAnimationState> warZoneAnimationsViewed = new HashMap<>(0);
    public Map<String, WarZoneRound> warZoneRoundData = new HashMap<>(0);
    /**
     * This is the Float counterpart of faildEventCounts, keyed by the same FailedEventType values.
     */
    public Map<FailedEventType, Float> faildEventCountsF = new EnumMap<>(FailedEventType.class);
    public Long kingdomJoinTime = 0L;
    public List<Long> loginDays = new ArrayList<>(0);
    public Integer titanite = 0;
    public Long lastSaveTime = 0L;
    public Long lastConversionTime = 0L;
    public Boolean purchasedStarterBundle = false;
    public Float antiMmrPool = 0.0F;
    public Long lastEventViewTime = 0L;
    public List<Long> recentlyRaided = new ArrayList<>(0);
    public String country = "";
    public List<Long> dominated = new ArrayList<>(0);
    public Integer superiorTreasures = 0;
    public Long onlineTime = 0L;
    public Long onlineResetTime = 0L;
    public Long lastHolidayTreasureCollected = 0L;
    public Map<String, LevelStatus> levelStatuses = new HashMap<>(0);
    public Boolean empireInvitesDisabled = false;
    public Boolean hasFreeNameChange = false;
    public Map<Long, Integer> dominatedCrowns = new HashMap<>(0);
    public Long kingdomDiamondsExpireTime = 0L;
    public Boolean prirevikStaff = false;
    public Map<ResourceType, Integer> shardCounts = new EnumMap<>(ResourceType.class);
    public Integer warItemShardsAvailable = 0;
    public Integer warTitanShardsAvailable = 0;
    /**
     * The default is GOLD even though warTitanShardsAvailable starts at 0. A snapshot with no
     * shards available still reports a type here, so check the count before trusting the type.
     */
    public ResourceType warTitanShardTypeAvailable = ResourceType.GOLD;
    public List<TreasureRewardType> previousTreasureRewardTypes = new ArrayList<>(0);
    public Long dayTreasureTypeSet = 0L;
    public Map<ResourceType, Integer> resourceRewards = new EnumMap<>(ResourceType.class);
    /**
     * The map is keyed by a Long with String values, and a HashMap allows a null key and null
     * values here.
     */
    public Map<Long, String> purchases = new HashMap<>(0);
    public Long builderBundleStartTime = 0L;
    public Map<Integer, Long> activeQuests = new HashMap<>(0);
    public Map<Integer, Integer> completedQuests = new HashMap<>(0);
    public Map<Integer, Long> questCompletionTimes = new HashMap<>(0);
    public Map<String, Integer> dailyQuestCounters = new HashMap<>(0);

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
        return "UserExtra [" + "settings=" + settings
                + ", blockedUsers=" + blockedUsers
                + ", aBGroups=" + aBGroups
                + ", lastReplayShareTime=" + lastReplayShareTime
                + ", achievements=" + achievements
                + ", achievementsBackfilledState=" + achievementsBackfilledState
                + ", lastLogout=" + lastLogout
                + ", chatSilenceEndTime=" + chatSilenceEndTime
                + ", admin=" + admin
                + ", language=" + language
                + ", lastDisconnectGraceTime=" + lastDisconnectGraceTime
                + ", lastInviteSendTime=" + lastInviteSendTime
                + ", latestReferrals=" + latestReferrals
                + ", lastBadTimeError=" + lastBadTimeError
                + ", heroes=" + heroes
                + ", armyCapacity=" + armyCapacity
                + ", unitLevels=" + unitLevels
                + ", items=" + items
                + ", nextHeroID=" + nextHeroID
                + ", rankPoints=" + rankPoints
                + ", armyComp=" + armyComp
                + ", unlockedUnitArmySlots=" + unlockedUnitArmySlots
                + ", itemRollLevel=" + itemRollLevel
                + ", armyMMR=" + armyMMR
                + ", arenaOffenseMMR=" + arenaOffenseMMR
                + ", arenaDefenseMMR=" + arenaDefenseMMR
                + ", battlePoints=" + battlePoints
                + ", arenaPoints=" + arenaPoints
                + ", quests=" + quests
                + ", lastQuestTime=" + lastQuestTime
                + ", battleShieldEndTime=" + battleShieldEndTime
                + ", arenaShieldEndTime=" + arenaShieldEndTime
                + ", arenaProtectionEndTime=" + arenaProtectionEndTime
                + ", flags=" + flags
                + ", battleMasterRankRewards=" + battleMasterRankRewards
                + ", arenaMasterRankRewards=" + arenaMasterRankRewards
                + ", lastBattleSeasonRewardGiven=" + lastBattleSeasonRewardGiven
                + ", builders=" + builders
                + ", lastObstacleSpawnTime=" + lastObstacleSpawnTime
                + ", lastWarReplayView=" + lastWarReplayView
                + ", joinedAfterWar=" + joinedAfterWar
                + ", lastRequestWarTime=" + lastRequestWarTime
                + ", kingdomGold=" + kingdomGold
                + ", kingdomStone=" + kingdomStone
                + ", kingdomDiamonds=" + kingdomDiamonds
                + ", lastDefenseWinResetTime=" + lastDefenseWinResetTime
                + ", dailyDefenseWinCount=" + dailyDefenseWinCount
                + ", tutorialActs=" + tutorialActs
                + ", completedResearchLevels=" + completedResearchLevels
                + ", arenaDefense=" + arenaDefense
                + ", lastArenaDoorReset=" + lastArenaDoorReset
                + ", arenaDoors=" + arenaDoors
                + ", faildEventCounts=" + faildEventCounts
                + ", counts=" + counts
                + ", attackWinCount=" + attackWinCount
                + ", defenseWinCount=" + defenseWinCount
                + ", heroLimit=" + heroLimit
                + ", itemLimit=" + itemLimit
                + ", lastBattleLogIDViewed=" + lastBattleLogIDViewed
                + ", lastArenaSeasonRewardGiven=" + lastArenaSeasonRewardGiven
                + ", currentResearch=" + currentResearch
                + ", currentResearchLevel=" + currentResearchLevel
                + ", researchEndTime=" + researchEndTime
                + ", singleplayerLevelsComplete=" + singleplayerLevelsComplete
                + ", gold=" + gold
                + ", stone=" + stone
                + ", essence=" + essence
                + ", retrainUnits=" + retrainUnits
                + ", appReviewStatus=" + appReviewStatus
                + ", lastFortifyRequestTime=" + lastFortifyRequestTime
                + ", fortifyCount=" + fortifyCount
                + ", fortifyRequestBuildingID=" + fortifyRequestBuildingID
                + ", latestFailedSaves=" + latestFailedSaves
                + ", facebookName=" + facebookName
                + ", googlePlusName=" + googlePlusName
                + ", gameCenterName=" + gameCenterName
                + ", gameCircleName=" + gameCircleName
                + ", socialFriendDiamonds=" + socialFriendDiamonds
                + ", lastGiftSendTime=" + lastGiftSendTime
                + ", receivedGifts=" + receivedGifts
                + ", lastGiftReceiveResetTime=" + lastGiftReceiveResetTime
                + ", giftsOpenedToday=" + giftsOpenedToday
                + ", warRunZone=" + warRunZone
                + ", warRunIndex=" + warRunIndex
                + ", warRunFailures=" + warRunFailures
                + ", warQuestsAvailable=" + warQuestsAvailable
                + ", warZonesRan=" + warZonesRan
                + ", warZoneAnimationsViewed=" + warZoneAnimationsViewed
                + ", warZoneRoundData=" + warZoneRoundData
                + ", faildEventCountsF=" + faildEventCountsF
                + ", kingdomJoinTime=" + kingdomJoinTime
                + ", loginDays=" + loginDays
                + ", titanite=" + titanite
                + ", lastSaveTime=" + lastSaveTime
                + ", lastConversionTime=" + lastConversionTime
                + ", purchasedStarterBundle=" + purchasedStarterBundle
                + ", antiMmrPool=" + antiMmrPool
                + ", lastEventViewTime=" + lastEventViewTime
                + ", recentlyRaided=" + recentlyRaided
                + ", country=" + country
                + ", dominated=" + dominated
                + ", superiorTreasures=" + superiorTreasures
                + ", onlineTime=" + onlineTime
                + ", onlineResetTime=" + onlineResetTime
                + ", lastHolidayTreasureCollected=" + lastHolidayTreasureCollected
                + ", levelStatuses=" + levelStatuses
                + ", empireInvitesDisabled=" + empireInvitesDisabled
                + ", hasFreeNameChange=" + hasFreeNameChange
                + ", dominatedCrowns=" + dominatedCrowns
                + ", kingdomDiamondsExpireTime=" + kingdomDiamondsExpireTime
                + ", prirevikStaff=" + prirevikStaff
                + ", shardCounts=" + shardCounts
                + ", warItemShardsAvailable=" + warItemShardsAvailable
                + ", warTitanShardsAvailable=" + warTitanShardsAvailable
                + ", warTitanShardTypeAvailable=" + warTitanShardTypeAvailable
                + ", previousTreasureRewardTypes=" + previousTreasureRewardTypes
                + ", dayTreasureTypeSet=" + dayTreasureTypeSet
                + ", resourceRewards=" + resourceRewards
                + ", purchases=" + purchases
                + ", builderBundleStartTime=" + builderBundleStartTime
                + ", activeQuests=" + activeQuests
                + ", completedQuests=" + completedQuests
                + ", questCompletionTimes=" + questCompletionTimes
                + ", dailyQuestCounters=" + dailyQuestCounters
                + ", lastCheckedQuests=" + lastCheckedQuests
                + ", rivalBucketID=" + rivalBucketID
                + ", titanTrainers=" + titanTrainers
                + ", lastTrialVIPExtension=" + lastTrialVIPExtension
                + ", keepBundleStartTime=" + keepBundleStartTime
                + ", lastKeepUpgradeCollectionTime=" + lastKeepUpgradeCollectionTime
                + ", oldDefenseLogs=" + oldDefenseLogs
                + ", warRewards=" + warRewards
                + ", warAttacks=" + warAttacks
                + ", warTitanShardType=" + warTitanShardType
                + ", times=" + times
                + "]";
    }
}
