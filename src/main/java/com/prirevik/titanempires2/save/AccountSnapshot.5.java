package com.prirevik.titanempires2.save;

import com.prirevik.common.protocol.Message;
import com.prirevik.common.protocol.io.FieldWriter;
import com.prirevik.common.protocol.io.MessageOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message that writes one account's saved state as a fixed sequence of fields. Nothing names the
 * fields in the stream, so a reader can only decode it by reading everything in exactly this
 * order. Adding, removing or moving a field, or changing its type, changes the layout for every
 * reader.
 */
public class AccountSnapshot extends Message {
    public Map<String, Integer> nameCounts = new HashMap<String, Integer>(0);
    public Map<Long, Integer> idCounts = new HashMap<Long, Integer>(0);
    public Map<String, Integer> tagCounts = new HashMap<String, Integer>(0);
    public Date createdDate = new Date(0L);
    public Map<AchievementType, SlotState> achievements2 = new EnumMap<AchievementType, SlotState>(AchievementType.class);
    public Integer rank = 0;
    public Date updatedDate = new Date(0L);
    public Long chatSilenceEndTime = 0L;
    public Boolean active = false;
    public String displayName = "";
    public Long firstId = 0L;
    public Long lastActiveTime = 0L;
    public List<Long> friendIds = new ArrayList<Long>(0);
    public Date joinDate = new Date(0L);
    public List<BuildingState> units = new ArrayList<BuildingState>(0);
    public Integer armyCapacity = 0;
    public Map<UnitType2, Integer> resourceCounts = new EnumMap<UnitType2, Integer>(UnitType2.class);
    public List<Item> buildings = new ArrayList<Item>(0);
    public Long nextId = 1L;
    public Map<GameMode, Integer> modeCounts = new EnumMap<GameMode, Integer>(GameMode.class);
    public ArmyComp settings = new ArmyComp();
    public Integer gemCount = 0;
    public Integer wins = 0;
    public Float ratioX = 0.0f;
    public Float ratioY = 0.0f;
    public Float ratioZ = 0.0f;
    public Integer battlePoints = 0;
    public Integer losses = 0;
    public Integer draws = 0;
    public Date buildEndDate = new Date(0L);
    public Long battleShieldEndTime = 0L;
    public Long guildId = 0L;
    public Long accountId = 0L;
    public Map<String, Boolean> flagsByName = new HashMap<String, Boolean>(0);
    public Map<Integer, Boolean> flagsById = new HashMap<Integer, Boolean>(0);
    public Map<Integer, Boolean> unlockFlags = new HashMap<Integer, Boolean>(0);
    public Integer energy = 0;
    public List<Buff> activeBuffs = new ArrayList<Buff>(0);
    public Long cityIndex = 0L;
    public Long endTime = 0L;
    public Boolean premium = false;
    public Long guildId2 = 0L;
    public Integer dailyCount = 0;
    public Integer dailyRewardCount = 0;
    public Integer stars = 0;
    public Long chainId = 0L;
    public Integer dailyDefenseWinCount = 0;
    public List<TutorialAct> armies = new ArrayList<TutorialAct>(0);
    public Map<ResearchType, Integer> completedResearchLevels = new EnumMap<ResearchType, Integer>(ResearchType.class);
    public Map<Long, Integer> arenaDefense = new HashMap<Long, Integer>(0);
    public Long allianceId = 0L;
    public List<AllianceState> alliances = new ArrayList<AllianceState>(0);
    public Map<CurrencyKind, Integer> categoryCounts = new EnumMap<CurrencyKind, Integer>(CurrencyKind.class);
    public Map<String, Integer> countByName = new HashMap<String, Integer>(0);
    public Integer attackBonus = 0;
    public Integer castleLevel = 0;
    public Integer cityDefense = 0;
    public Integer armor = 0;
    public Long cityTimestamp = 0L;
    public Integer battleCount2 = 0;
    public ResearchType currentOwner = ResearchType.NONE;
    public Integer cityPop = 0;
    public Long cityTick = 0L;
    public Integer cityScore = 0;
    public Integer buildQueue = 0;
    public Integer dailyPoints = 0;
    public Integer essence = 0;
    public Map<UnitType2, Integer> resourceCaps = new EnumMap<UnitType2, Integer>(UnitType2.class);
    public ResponseState responseState = ResponseState.NO_RESPONSE;
    public Long clanId = 0L;
    public Integer clanRank = 0;
    public Long fortifyRequestBuildingID = 0L;
    public List<Long> pendingIds = new ArrayList<Long>(0);
    public String nickname = "";
    public String avatar = "";
    public String region = "";
    public String deviceModel = "";
    public List<String> tags = new ArrayList<String>(0);
    public Long accountId2 = 0L;
    public List<Decoration> decorations = new ArrayList<Decoration>(0);
    public Long keyCount = 0L;
    public Integer battleCount = 0;
    public Status assignmentState = Status.UNASSIGNED;
    public Integer assignCount = 0;
    public Integer failures = 0;
    public Integer luck = 0;
    public List<Status> assignmentHistory = new ArrayList<Status>(0);
    public Map<Long, Multiplier> armyById = new HashMap<Long, Multiplier>(0);
    public Map<String, Cooldown> cooldownsByKey = new HashMap<String, Cooldown>(0);
    public Map<CurrencyKind, Float> categoryScores = new EnumMap<CurrencyKind, Float>(CurrencyKind.class);
    public Long cooldownTick = 0L;
    public List<Long> blockedIds = new ArrayList<Long>(0);
    public Integer pageCount = 0;
    public Long firstSeen = 0L;
    public Long endTime2 = 0L;
    public Boolean banned = false;
    public Float antiMmrPool = 0.0f;
    public Long expireAt = 0L;
    public List<Long> ignoredIds = new ArrayList<Long>(0);
    public String referralCode = "";
    public List<Long> archivedIds = new ArrayList<Long>(0);
    public Integer inviteCount = 0;
    public Long joinTime = 0L;
    public Long homeRegion = 0L;
    public Long homeSector = 0L;
    public Map<String, LevelStatus> levelStatuses = new HashMap<String, LevelStatus>(0);
    public Boolean autoPlay = false;
    public Boolean autoRepair = false;
    public Map<Long, Integer> dominatedCrowns = new HashMap<Long, Integer>(0);
    public Long cooldownEnd = 0L;
    public Boolean autoRenew = false;
    public Map<ResourceType2, Integer> currencyCounts = new EnumMap<ResourceType2, Integer>(ResourceType2.class);
    public Integer currencyCap = 0;
    public Integer currencyBonus = 0;
    public ResourceType2 primaryCurrency = ResourceType2.GOLD;
    public List<Achievement3> achievements = new ArrayList<Achievement3>(0);
    public Long achievementTick = 0L;
    public Map<ResourceType2, Integer> currencyCosts = new EnumMap<ResourceType2, Integer>(ResourceType2.class);
    public Map<Long, String> nameByKey = new HashMap<Long, String>(0);
    public Long builderBundleStartTime = 0L;
    public Map<Integer, Long> activeQuests = new HashMap<Integer, Long>(0);
    public Map<Integer, Integer> completedQuests = new HashMap<Integer, Integer>(0);
    public Map<Integer, Long> cooldownEndsByType = new HashMap<Integer, Long>(0);
    public Map<String, Integer> countByName2 = new HashMap<String, Integer>(0);

    /**
     * Writes every field in declaration-independent, hard-coded order; the order here, not the
     * order of the declarations above, defines the format. Each value is preceded by an out.write
     * marker, and some positions carry only a marker with no value. Those marker-only positions
     * must be kept so that later fields stay at the same position.
     */
    @Override
    public void writeFields(MessageOutput out) throws IOException {
        out.write(16);
        // A map is written as its size, then all keys, then all values. A reader needs the size
        // first to know where the keys end. For example, {"a"=1,"b"=2} becomes 2, "a", "b", 1, 2
        // (or "b" first, with the values swapped to match).
        FieldWriter.write(out, this.nameCounts.size());
        // The keys are recorded in the order they are written, and the values are then written by
        // walking that same recorded list. This keeps value i paired with key i without depending
        // on the map iterating the same way twice. The pattern repeats for every map below.
        final HashMap<Map<String, Integer>, List<String>> list = new HashMap<>();
        list.put(this.nameCounts, new ArrayList<String>());
        for (final String s : this.nameCounts.keySet()) {
            FieldWriter.write(out, s);
            list.get(this.nameCounts).add(s);
        }
        for (final String s2 : list.get(this.nameCounts)) {
            FieldWriter.write(out, this.nameCounts.get(s2));
        }
        out.write(16);
        FieldWriter.write(out, this.idCounts.size());
        final HashMap<Map<Long, Integer>, List<Long>> list2 = new HashMap<>();
        list2.put(this.idCounts, new ArrayList<Long>());
        for (final Long n : this.idCounts.keySet()) {
            FieldWriter.write(out, n);
            list2.get(this.idCounts).add(n);
        }
        for (final Long n2 : list2.get(this.idCounts)) {
            FieldWriter.write(out, this.idCounts.get(n2));
        }
        out.write(16);
        FieldWriter.write(out, this.tagCounts.size());
        final HashMap<Map<String, Integer>, List<String>> list3 = new HashMap<>();
        list3.put(this.tagCounts, new ArrayList<String>());
        for (final String s3 : this.tagCounts.keySet()) {
            FieldWriter.write(out, s3);
            list3.get(this.tagCounts).add(s3);
        }
        for (final String s4 : list3.get(this.tagCounts)) {
            FieldWriter.write(out, this.tagCounts.get(s4));
        }
        // This marker has no value after it. It holds a position in the sequence and must stay
        // where it is.
        out.write(32);
        out.write(16);
        // A Date is written as epoch milliseconds. The default new Date(0L) is therefore written
        // as 0.
        FieldWriter.write(out, this.createdDate.getTime());
        out.write(16);
        FieldWriter.write(out, this.achievements2.size());
        final HashMap<Map<AchievementType, SlotState>, List<AchievementType>> list4 = new HashMap<>();
        list4.put(this.achievements2, new ArrayList<AchievementType>());
        for (final AchievementType achievementType : this.achievements2.keySet()) {
            // An enum key is written by its ordinal, so reordering or inserting constants in
            // AchievementType changes the meaning of saved data. The same applies to every
            // ordinal() written below.
            FieldWriter.write(out, achievementType.ordinal());
            list4.get(this.achievements2).add(achievementType);
        }
        // The map values are objects. Inside this group they are written one member at a time
        // across all entries: every level first, then every progress, and so on. All four columns
        // follow the key order recorded in list4.
        out.beginGroup();
        out.write(16);
        for (final AchievementType achievementType2 : list4.get(this.achievements2)) {
            FieldWriter.write(out, this.achievements2.get(achievementType2).level);
        }
        out.write(16);
        for (final AchievementType achievementType3 : list4.get(this.achievements2)) {
            FieldWriter.write(out, this.achievements2.get(achievementType3).progress);
        }
        out.write(16);
        for (final AchievementType achievementType4 : list4.get(this.achievements2)) {
            // Calling ordinal() on a null state throws NullPointerException, so each SlotState
            // needs a non-null state before writing.
            FieldWriter.write(out, this.achievements2.get(achievementType4).state.ordinal());
        }
        out.write(16);
        for (final AchievementType achievementType5 : list4.get(this.achievements2)) {
            FieldWriter.write(out, this.achievements2.get(achievementType5).timestamp);
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.rank);
        out.write(16);
        FieldWriter.write(out, this.updatedDate.getTime());
        out.write(16);
        FieldWriter.write(out, this.chatSilenceEndTime);
        out.write(16);
        FieldWriter.write(out, this.active);
        out.write(16);
        FieldWriter.write(out, this.displayName);
        out.write(16);
        FieldWriter.write(out, this.firstId);
        out.write(16);
        FieldWriter.write(out, this.lastActiveTime);
        out.write(16);
        FieldWriter.write(out, this.friendIds.size());
        for (final Long n3 : this.friendIds) {
            FieldWriter.write(out, n3);
        }
        out.write(16);
        FieldWriter.write(out, this.joinDate.getTime());
        out.write(32);
        out.write(16);
        // The units list is written in columns. The size comes once, then one column per
        // BuildingState member, each covering all units in list order. The reader rebuilds element
        // i from position i of every column.
        out.beginGroup();
        FieldWriter.write(out, this.units.size());
        out.write(16);
        for (final BuildingState buildingState : this.units) {
            FieldWriter.write(out, buildingState.id);
        }
        out.write(16);
        for (final BuildingState buildingState2 : this.units) {
            FieldWriter.write(out, buildingState2.type.ordinal());
        }
        out.write(16);
        for (final BuildingState buildingState3 : this.units) {
            FieldWriter.write(out, buildingState3.state.ordinal());
        }
        out.write(16);
        for (final BuildingState buildingState4 : this.units) {
            FieldWriter.write(out, buildingState4.level);
        }
        out.write(16);
        for (final BuildingState buildingState5 : this.units) {
            FieldWriter.write(out, buildingState5.startTime);
        }
        out.write(16);
        for (final BuildingState buildingState6 : this.units) {
            FieldWriter.write(out, buildingState6.count);
        }
        out.write(16);
        // Nested cost lists are flattened. First the cost count of every unit is written, then
        // each Cost member as one run over all units' costs. For example, units with 2 and 1 costs
        // give counts 2, 1 and then three type ordinals. The reader splits each run back into
        // groups using the counts.
        out.beginGroup();
        for (final BuildingState buildingState7 : this.units) {
            FieldWriter.write(out, buildingState7.costs.size());
        }
        out.write(16);
        for (final BuildingState buildingState8 : this.units) {
            for (final Cost cost : buildingState8.costs) {
                FieldWriter.write(out, cost.type.ordinal());
            }
        }
        out.write(16);
        for (final BuildingState buildingState9 : this.units) {
            for (final Cost cost2 : buildingState9.costs) {
                FieldWriter.write(out, cost2.amount);
            }
        }
        out.write(16);
        for (final BuildingState buildingState10 : this.units) {
            for (final Cost cost3 : buildingState10.costs) {
                FieldWriter.write(out, cost3.level);
            }
        }
        out.write(16);
        for (final BuildingState buildingState11 : this.units) {
            for (final Cost cost4 : buildingState11.costs) {
                FieldWriter.write(out, cost4.time);
            }
        }
        out.endGroup();
        out.write(16);
        // Items per unit use the same flattening as costs: the counts come first, then one run per
        // Item member over all units in order.
        out.beginGroup();
        for (final BuildingState buildingState12 : this.units) {
            FieldWriter.write(out, buildingState12.items.size());
        }
        out.write(16);
        for (final BuildingState buildingState13 : this.units) {
            for (final Item item : buildingState13.items) {
                FieldWriter.write(out, item.type.ordinal());
            }
        }
        out.write(16);
        for (final BuildingState buildingState14 : this.units) {
            for (final Item item2 : buildingState14.items) {
                FieldWriter.write(out, item2.amount);
            }
        }
        out.write(16);
        for (final BuildingState buildingState15 : this.units) {
            for (final Item item3 : buildingState15.items) {
                FieldWriter.write(out, item3.id);
            }
        }
        out.write(16);
        for (final BuildingState buildingState16 : this.units) {
            for (final Item item4 : buildingState16.items) {
                FieldWriter.write(out, item4.level);
            }
        }
        out.write(16);
        for (final BuildingState buildingState17 : this.units) {
            for (final Item item5 : buildingState17.items) {
                FieldWriter.write(out, item5.state.ordinal());
            }
        }
        out.endGroup();
        // The research maps of all units are written as all sizes, then all keys of every unit,
        // then all values. A value is found again through its own map's recorded key list, so the
        // values follow the key order written just above.
        out.write(16);
        for (final BuildingState buildingState18 : this.units) {
            FieldWriter.write(out, buildingState18.researchLevels.size());
        }
        final HashMap<Map<ResearchType, Integer>, List<ResearchType>> list5 = new HashMap<>();
        for (final BuildingState buildingState19 : this.units) {
            // The recorded key lists are looked up by the map object as the HashMap key, so the
            // lookup relies on the map's equals and hashCode.
            list5.put(buildingState19.researchLevels, new ArrayList<ResearchType>());
            for (final ResearchType researchType : buildingState19.researchLevels.keySet()) {
                FieldWriter.write(out, researchType.ordinal());
                list5.get(buildingState19.researchLevels).add(researchType);
            }
        }
        for (final BuildingState buildingState20 : this.units) {
            for (final ResearchType researchType2 : list5.get(buildingState20.researchLevels)) {
                FieldWriter.write(out, buildingState20.researchLevels.get(researchType2));
            }
        }
        out.write(16);
        for (final BuildingState buildingState21 : this.units) {
            // updatedAt of each unit is written as epoch milliseconds and must not be null.
            FieldWriter.write(out, buildingState21.updatedAt.getTime());
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.armyCapacity);
        out.write(16);
        FieldWriter.write(out, this.resourceCounts.size());
        final HashMap<Map<UnitType2, Integer>, List<UnitType2>> list6 = new HashMap<>();
        list6.put(this.resourceCounts, new ArrayList<UnitType2>());
        for (final UnitType2 unitType2 : this.resourceCounts.keySet()) {
            FieldWriter.write(out, unitType2.ordinal());
            list6.get(this.resourceCounts).add(unitType2);
        }
        for (final UnitType2 unitType3 : list6.get(this.resourceCounts)) {
            FieldWriter.write(out, this.resourceCounts.get(unitType3));
        }
        out.write(16);
        // Same column layout as units, here for the flat list of Item.
        out.beginGroup();
        FieldWriter.write(out, this.buildings.size());
        out.write(16);
        for (final Item item6 : this.buildings) {
            FieldWriter.write(out, item6.type.ordinal());
        }
        out.write(16);
        for (final Item item7 : this.buildings) {
            FieldWriter.write(out, item7.amount);
        }
        out.write(16);
        for (final Item item8 : this.buildings) {
            FieldWriter.write(out, item8.id);
        }
        out.write(16);
        for (final Item item9 : this.buildings) {
            FieldWriter.write(out, item9.level);
        }
        out.write(16);
        for (final Item item10 : this.buildings) {
            FieldWriter.write(out, item10.state.ordinal());
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.nextId);
        out.write(16);
        FieldWriter.write(out, this.modeCounts.size());
        final HashMap<Map<GameMode, Integer>, List<GameMode>> list7 = new HashMap<>();
        list7.put(this.modeCounts, new ArrayList<GameMode>());
        for (final GameMode gameMode : this.modeCounts.keySet()) {
            FieldWriter.write(out, gameMode.ordinal());
            list7.get(this.modeCounts).add(gameMode);
        }
        for (final GameMode gameMode2 : list7.get(this.modeCounts)) {
            FieldWriter.write(out, this.modeCounts.get(gameMode2));
        }
        out.write(16);
        // The nested ArmyComp is written inline as a group with its own three collections. It is
        // not a separate message.
        out.beginGroup();
        out.write(16);
        FieldWriter.write(out, this.settings.ids.size());
        // A list is written as its size followed by its elements in list order. An empty list
        // writes only 0.
        for (final Long n6 : this.settings.ids) {
            FieldWriter.write(out, n6);
        }
        out.write(16);
        FieldWriter.write(out, this.settings.unitCounts.size());
        final HashMap<Map<UnitType2, Integer>, List<UnitType2>> list8 = new HashMap<>();
        list8.put(this.settings.unitCounts, new ArrayList<UnitType2>());
        for (final UnitType2 unitType4 : this.settings.unitCounts.keySet()) {
            FieldWriter.write(out, unitType4.ordinal());
            list8.get(this.settings.unitCounts).add(unitType4);
        }
        for (final UnitType2 unitType5 : list8.get(this.settings.unitCounts)) {
            FieldWriter.write(out, this.settings.unitCounts.get(unitType5));
        }
        out.write(16);
        FieldWriter.write(out, this.settings.itemCounts.size());
        // itemCounts has Long values, unlike the Integer maps around it, so a reader must read
        // longs here.
        final HashMap<Map<ItemKind, Long>, List<ItemKind>> list9 = new HashMap<>();
        list9.put(this.settings.itemCounts, new ArrayList<ItemKind>());
        for (final ItemKind itemKind : this.settings.itemCounts.keySet()) {
            FieldWriter.write(out, itemKind.ordinal());
            list9.get(this.settings.itemCounts).add(itemKind);
        }
        for (final ItemKind itemKind2 : list9.get(this.settings.itemCounts)) {
            FieldWriter.write(out, this.settings.itemCounts.get(itemKind2));
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.gemCount);
        out.write(16);
        FieldWriter.write(out, this.wins);
        out.write(16);
        // These three Float values are written as floats. Changing the type to double would change
        // the encoded width.
        FieldWriter.write(out, this.ratioX);
        out.write(16);
        FieldWriter.write(out, this.ratioY);
        out.write(16);
        FieldWriter.write(out, this.ratioZ);
        out.write(16);
        FieldWriter.write(out, this.battlePoints);
        out.write(16);
        FieldWriter.write(out, this.losses);
        out.write(16);
        FieldWriter.write(out, this.draws);
        out.write(16);
        FieldWriter.write(out, this.buildEndDate.getTime());
        out.write(16);
        FieldWriter.write(out, this.battleShieldEndTime);
        out.write(16);
        FieldWriter.write(out, this.guildId);
        out.write(16);
        FieldWriter.write(out, this.accountId);
        out.write(16);
        FieldWriter.write(out, this.flagsByName.size());
        final HashMap<Map<String, Boolean>, List<String>> list10 = new HashMap<>();
        list10.put(this.flagsByName, new ArrayList<String>());
        for (final String s5 : this.flagsByName.keySet()) {
            FieldWriter.write(out, s5);
            list10.get(this.flagsByName).add(s5);
        }
        for (final String s6 : list10.get(this.flagsByName)) {
            FieldWriter.write(out, this.flagsByName.get(s6));
        }
        out.write(16);
        FieldWriter.write(out, this.flagsById.size());
        final HashMap<Map<Integer, Boolean>, List<Integer>> list11 = new HashMap<>();
        list11.put(this.flagsById, new ArrayList<Integer>());
        for (final Integer n7 : this.flagsById.keySet()) {
            FieldWriter.write(out, n7);
            list11.get(this.flagsById).add(n7);
        }
        for (final Integer n8 : list11.get(this.flagsById)) {
            FieldWriter.write(out, this.flagsById.get(n8));
        }
        out.write(16);
        FieldWriter.write(out, this.unlockFlags.size());
        final HashMap<Map<Integer, Boolean>, List<Integer>> list12 = new HashMap<>();
        list12.put(this.unlockFlags, new ArrayList<Integer>());
        for (final Integer n9 : this.unlockFlags.keySet()) {
            FieldWriter.write(out, n9);
            list12.get(this.unlockFlags).add(n9);
        }
        for (final Integer n10 : list12.get(this.unlockFlags)) {
            FieldWriter.write(out, this.unlockFlags.get(n10));
        }
        out.write(16);
        FieldWriter.write(out, this.energy);
        out.write(16);
        // Buffs use the column layout: the size, then one run per member over all buffs.
        out.beginGroup();
        FieldWriter.write(out, this.activeBuffs.size());
        out.write(16);
        for (final Buff buff : this.activeBuffs) {
            FieldWriter.write(out, buff.type.ordinal());
        }
        out.write(16);
        for (final Buff buff2 : this.activeBuffs) {
            FieldWriter.write(out, buff2.value);
        }
        out.write(16);
        for (final Buff buff3 : this.activeBuffs) {
            FieldWriter.write(out, buff3.startTime);
        }
        out.write(16);
        for (final Buff buff4 : this.activeBuffs) {
            FieldWriter.write(out, buff4.endTime);
        }
        out.write(16);
        for (final Buff buff5 : this.activeBuffs) {
            FieldWriter.write(out, buff5.sourceId);
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.cityIndex);
        // Five consecutive marker-only positions. Their count must be preserved exactly, because
        // every later field's position depends on it.
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.endTime);
        out.write(16);
        FieldWriter.write(out, this.premium);
        out.write(16);
        FieldWriter.write(out, this.guildId2);
        out.write(16);
        FieldWriter.write(out, this.dailyCount);
        out.write(16);
        FieldWriter.write(out, this.dailyRewardCount);
        out.write(16);
        FieldWriter.write(out, this.stars);
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.chainId);
        out.write(16);
        FieldWriter.write(out, this.dailyDefenseWinCount);
        out.write(16);
        // Despite the field name, the armies list holds TutorialAct values. It is written in
        // columns, and its per-element values maps use the sizes-then-keys-then-values layout
        // described for research levels.
        out.beginGroup();
        FieldWriter.write(out, this.armies.size());
        out.write(16);
        for (final TutorialAct tutorialAct : this.armies) {
            FieldWriter.write(out, tutorialAct.type.ordinal());
        }
        out.write(16);
        for (final TutorialAct tutorialAct2 : this.armies) {
            FieldWriter.write(out, tutorialAct2.step);
        }
        out.write(16);
        for (final TutorialAct tutorialAct3 : this.armies) {
            FieldWriter.write(out, tutorialAct3.progress);
        }
        out.write(16);
        for (final TutorialAct tutorialAct4 : this.armies) {
            FieldWriter.write(out, tutorialAct4.target);
        }
        out.write(16);
        for (final TutorialAct tutorialAct5 : this.armies) {
            FieldWriter.write(out, tutorialAct5.values.size());
        }
        // The recorded key lists are again found by map identity and equality, so the value runs
        // follow each act's key order.
        final HashMap<Map<Integer, Integer>, List<Integer>> list13 = new HashMap<>();
        for (final TutorialAct tutorialAct6 : this.armies) {
            list13.put(tutorialAct6.values, new ArrayList<Integer>());
            for (final Integer n11 : tutorialAct6.values.keySet()) {
                FieldWriter.write(out, n11);
                list13.get(tutorialAct6.values).add(n11);
            }
        }
        for (final TutorialAct tutorialAct7 : this.armies) {
            for (final Integer n12 : list13.get(tutorialAct7.values)) {
                FieldWriter.write(out, tutorialAct7.values.get(n12));
            }
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.completedResearchLevels.size());
        final HashMap<Map<ResearchType, Integer>, List<ResearchType>> list14 = new HashMap<>();
        list14.put(this.completedResearchLevels, new ArrayList<ResearchType>());
        for (final ResearchType researchType3 : this.completedResearchLevels.keySet()) {
            FieldWriter.write(out, researchType3.ordinal());
            list14.get(this.completedResearchLevels).add(researchType3);
        }
        for (final ResearchType researchType4 : list14.get(this.completedResearchLevels)) {
            FieldWriter.write(out, this.completedResearchLevels.get(researchType4));
        }
        out.write(16);
        FieldWriter.write(out, this.arenaDefense.size());
        final HashMap<Map<Long, Integer>, List<Long>> list15 = new HashMap<>();
        list15.put(this.arenaDefense, new ArrayList<Long>());
        for (final Long n13 : this.arenaDefense.keySet()) {
            FieldWriter.write(out, n13);
            list15.get(this.arenaDefense).add(n13);
        }
        for (final Long n14 : list15.get(this.arenaDefense)) {
            FieldWriter.write(out, this.arenaDefense.get(n14));
        }
        out.write(16);
        FieldWriter.write(out, this.allianceId);
        out.write(16);
        // Alliances are written as nested groups: alliance columns, then heroes flattened across
        // all alliances, then each hero's building written like a unit, with costs and items
        // flattened one level further.
        out.beginGroup();
        FieldWriter.write(out, this.alliances.size());
        out.write(16);
        for (final AllianceState allianceState : this.alliances) {
            FieldWriter.write(out, allianceState.id);
        }
        out.write(16);
        // First the hero count of every alliance is written. The reader uses these counts to split
        // the flattened hero runs that follow.
        out.beginGroup();
        for (final AllianceState allianceState2 : this.alliances) {
            FieldWriter.write(out, allianceState2.heroes.size());
        }
        out.write(16);
        // The hero group opens here, so the marker and begin call must stay paired with the end
        // call after the slot column.
        out.beginGroup();
        for (final AllianceState allianceState3 : this.alliances) {}
        out.write(16);
        for (final AllianceState allianceState4 : this.alliances) {
            for (final ArenaHero arenaHero : allianceState4.heroes) {
                // The building members of every hero are written as runs in alliance order, then
                // hero order. Each hero must have a non-null building.
                FieldWriter.write(out, arenaHero.building.id);
            }
        }
        out.write(16);
        for (final AllianceState allianceState5 : this.alliances) {
            for (final ArenaHero arenaHero2 : allianceState5.heroes) {
                FieldWriter.write(out, arenaHero2.building.type.ordinal());
            }
        }
        out.write(16);
        for (final AllianceState allianceState6 : this.alliances) {
            for (final ArenaHero arenaHero3 : allianceState6.heroes) {
                FieldWriter.write(out, arenaHero3.building.state.ordinal());
            }
        }
        out.write(16);
        for (final AllianceState allianceState7 : this.alliances) {
            for (final ArenaHero arenaHero4 : allianceState7.heroes) {
                FieldWriter.write(out, arenaHero4.building.level);
            }
        }
        out.write(16);
        for (final AllianceState allianceState8 : this.alliances) {
            for (final ArenaHero arenaHero5 : allianceState8.heroes) {
                FieldWriter.write(out, arenaHero5.building.startTime);
            }
        }
        out.write(16);
        for (final AllianceState allianceState9 : this.alliances) {
            for (final ArenaHero arenaHero6 : allianceState9.heroes) {
                FieldWriter.write(out, arenaHero6.building.count);
            }
        }
        out.write(16);
        // Cost counts are written per hero, not per alliance. For example, alliances with heroes
        // [2 costs, 0 costs] and [1 cost] give counts 2, 0, 1 and then three cost entries per
        // column.
        out.beginGroup();
        for (final AllianceState allianceState10 : this.alliances) {
            for (final ArenaHero arenaHero7 : allianceState10.heroes) {
                FieldWriter.write(out, arenaHero7.building.costs.size());
            }
        }
        out.write(16);
        for (final AllianceState allianceState11 : this.alliances) {
            for (final ArenaHero arenaHero8 : allianceState11.heroes) {
                for (final Cost cost5 : arenaHero8.building.costs) {
                    FieldWriter.write(out, cost5.type.ordinal());
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState12 : this.alliances) {
            for (final ArenaHero arenaHero9 : allianceState12.heroes) {
                for (final Cost cost6 : arenaHero9.building.costs) {
                    FieldWriter.write(out, cost6.amount);
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState13 : this.alliances) {
            for (final ArenaHero arenaHero10 : allianceState13.heroes) {
                for (final Cost cost7 : arenaHero10.building.costs) {
                    FieldWriter.write(out, cost7.level);
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState14 : this.alliances) {
            for (final ArenaHero arenaHero11 : allianceState14.heroes) {
                for (final Cost cost8 : arenaHero11.building.costs) {
                    FieldWriter.write(out, cost8.time);
                }
            }
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (final AllianceState allianceState15 : this.alliances) {
            for (final ArenaHero arenaHero12 : allianceState15.heroes) {
                FieldWriter.write(out, arenaHero12.building.items.size());
            }
        }
        out.write(16);
        for (final AllianceState allianceState16 : this.alliances) {
            for (final ArenaHero arenaHero13 : allianceState16.heroes) {
                for (final Item item11 : arenaHero13.building.items) {
                    FieldWriter.write(out, item11.type.ordinal());
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState17 : this.alliances) {
            for (final ArenaHero arenaHero14 : allianceState17.heroes) {
                for (final Item item12 : arenaHero14.building.items) {
                    FieldWriter.write(out, item12.amount);
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState18 : this.alliances) {
            for (final ArenaHero arenaHero15 : allianceState18.heroes) {
                for (final Item item13 : arenaHero15.building.items) {
                    FieldWriter.write(out, item13.id);
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState19 : this.alliances) {
            for (final ArenaHero arenaHero16 : allianceState19.heroes) {
                for (final Item item14 : arenaHero16.building.items) {
                    FieldWriter.write(out, item14.level);
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState20 : this.alliances) {
            for (final ArenaHero arenaHero17 : allianceState20.heroes) {
                for (final Item item15 : arenaHero17.building.items) {
                    FieldWriter.write(out, item15.state.ordinal());
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (final AllianceState allianceState21 : this.alliances) {
            for (final ArenaHero arenaHero18 : allianceState21.heroes) {
                FieldWriter.write(out, arenaHero18.building.researchLevels.size());
            }
        }
        // Same sizes, keys, values layout as the unit research maps, applied to every hero's
        // building.
        final HashMap<Map<ResearchType, Integer>, List<ResearchType>> list16 = new HashMap<>();
        for (final AllianceState allianceState22 : this.alliances) {
            for (final ArenaHero arenaHero19 : allianceState22.heroes) {
                list16.put(arenaHero19.building.researchLevels, new ArrayList<ResearchType>());
                for (final ResearchType researchType5 : arenaHero19.building.researchLevels.keySet()) {
                    FieldWriter.write(out, researchType5.ordinal());
                    list16.get(arenaHero19.building.researchLevels).add(researchType5);
                }
            }
        }
        for (final AllianceState allianceState23 : this.alliances) {
            for (final ArenaHero arenaHero20 : allianceState23.heroes) {
                for (final ResearchType researchType6 : list16.get(arenaHero20.building.researchLevels)) {
                    FieldWriter.write(out, arenaHero20.building.researchLevels.get(researchType6));
                }
            }
        }
        out.write(16);
        for (final AllianceState allianceState24 : this.alliances) {
            for (final ArenaHero arenaHero21 : allianceState24.heroes) {
                FieldWriter.write(out, arenaHero21.building.updatedAt.getTime());
            }
        }
        out.endGroup();
        out.write(16);
        for (final AllianceState allianceState25 : this.alliances) {
            for (final ArenaHero arenaHero22 : allianceState25.heroes) {
                FieldWriter.write(out, arenaHero22.slot);
            }
        }
        // This closes the hero group. The remaining alliance columns, updatedAt, status and score,
        // belong to the outer alliance group.
        out.endGroup();
        out.write(16);
        for (final AllianceState allianceState26 : this.alliances) {
            // This updatedAt is written directly rather than through getTime(), so its type
            // differs from the building's Date field.
            FieldWriter.write(out, allianceState26.updatedAt);
        }
        out.write(16);
        for (final AllianceState allianceState27 : this.alliances) {
            FieldWriter.write(out, allianceState27.status.ordinal());
        }
        out.write(16);
        for (final AllianceState allianceState28 : this.alliances) {
            FieldWriter.write(out, allianceState28.score);
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.categoryCounts.size());
        final HashMap<Map<CurrencyKind, Integer>, List<CurrencyKind>> list17 = new HashMap<>();
        list17.put(this.categoryCounts, new ArrayList<CurrencyKind>());
        for (final CurrencyKind currencyKind : this.categoryCounts.keySet()) {
            FieldWriter.write(out, currencyKind.ordinal());
            list17.get(this.categoryCounts).add(currencyKind);
        }
        for (final CurrencyKind currencyKind2 : list17.get(this.categoryCounts)) {
            FieldWriter.write(out, this.categoryCounts.get(currencyKind2));
        }
        out.write(16);
        FieldWriter.write(out, this.countByName.size());
        final HashMap<Map<String, Integer>, List<String>> list18 = new HashMap<>();
        list18.put(this.countByName, new ArrayList<String>());
        for (final String s7 : this.countByName.keySet()) {
            FieldWriter.write(out, s7);
            list18.get(this.countByName).add(s7);
        }
        for (final String s8 : list18.get(this.countByName)) {
            FieldWriter.write(out, this.countByName.get(s8));
        }
        out.write(16);
        FieldWriter.write(out, this.attackBonus);
        out.write(16);
        FieldWriter.write(out, this.castleLevel);
        out.write(16);
        FieldWriter.write(out, this.cityDefense);
        out.write(16);
        FieldWriter.write(out, this.armor);
        out.write(16);
        FieldWriter.write(out, this.cityTimestamp);
        out.write(16);
        FieldWriter.write(out, this.battleCount2);
        out.write(16);
        FieldWriter.write(out, this.currentOwner.ordinal());
        out.write(16);
        FieldWriter.write(out, this.cityPop);
        out.write(16);
        FieldWriter.write(out, this.cityTick);
        out.write(16);
        FieldWriter.write(out, this.cityScore);
        // Four marker-only positions that hold places in the layout.
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.buildQueue);
        out.write(16);
        FieldWriter.write(out, this.dailyPoints);
        out.write(16);
        FieldWriter.write(out, this.essence);
        out.write(16);
        FieldWriter.write(out, this.resourceCaps.size());
        final HashMap<Map<UnitType2, Integer>, List<UnitType2>> list19 = new HashMap<>();
        list19.put(this.resourceCaps, new ArrayList<UnitType2>());
        for (final UnitType2 unitType6 : this.resourceCaps.keySet()) {
            FieldWriter.write(out, unitType6.ordinal());
            list19.get(this.resourceCaps).add(unitType6);
        }
        for (final UnitType2 unitType7 : list19.get(this.resourceCaps)) {
            FieldWriter.write(out, this.resourceCaps.get(unitType7));
        }
        out.write(16);
        FieldWriter.write(out, this.responseState.ordinal());
        out.write(16);
        FieldWriter.write(out, this.clanId);
        out.write(16);
        FieldWriter.write(out, this.clanRank);
        out.write(16);
        FieldWriter.write(out, this.fortifyRequestBuildingID);
        out.write(16);
        FieldWriter.write(out, this.pendingIds.size());
        for (final Long n15 : this.pendingIds) {
            FieldWriter.write(out, n15);
        }
        out.write(16);
        FieldWriter.write(out, this.nickname);
        out.write(16);
        FieldWriter.write(out, this.avatar);
        out.write(16);
        FieldWriter.write(out, this.region);
        out.write(16);
        FieldWriter.write(out, this.deviceModel);
        out.write(16);
        FieldWriter.write(out, this.tags.size());
        for (final String s9 : this.tags) {
            FieldWriter.write(out, s9);
        }
        out.write(16);
        FieldWriter.write(out, this.accountId2);
        out.write(16);
        // Decorations use columns, except memberIds. For memberIds, each decoration's count is
        // followed immediately by its ids, interleaved rather than all counts first. A reader must
        // follow this different shape here.
        out.beginGroup();
        FieldWriter.write(out, this.decorations.size());
        out.write(16);
        for (final Decoration decoration : this.decorations) {
            FieldWriter.write(out, decoration.id);
        }
        out.write(16);
        for (final Decoration decoration2 : this.decorations) {
            FieldWriter.write(out, decoration2.name);
        }
        out.write(16);
        for (final Decoration decoration3 : this.decorations) {
            FieldWriter.write(out, decoration3.ownerId);
        }
        out.write(16);
        for (final Decoration decoration4 : this.decorations) {
            FieldWriter.write(out, decoration4.enabled);
        }
        out.write(16);
        for (final Decoration decoration5 : this.decorations) {
            FieldWriter.write(out, decoration5.memberIds.size());
            for (final Long n16 : decoration5.memberIds) {
                FieldWriter.write(out, n16);
            }
        }
        out.write(16);
        for (final Decoration decoration6 : this.decorations) {
            FieldWriter.write(out, decoration6.description);
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.keyCount);
        out.write(16);
        FieldWriter.write(out, this.battleCount);
        out.write(16);
        FieldWriter.write(out, this.assignmentState.ordinal());
        out.write(16);
        FieldWriter.write(out, this.assignCount);
        out.write(16);
        FieldWriter.write(out, this.failures);
        // Two marker-only positions.
        out.write(32);
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.luck);
        out.write(16);
        FieldWriter.write(out, this.assignmentHistory.size());
        for (final Status status : this.assignmentHistory) {
            FieldWriter.write(out, status.ordinal());
        }
        out.write(16);
        FieldWriter.write(out, this.armyById.size());
        final HashMap<Map<Long, Multiplier>, List<Long>> list20 = new HashMap<>();
        list20.put(this.armyById, new ArrayList<Long>());
        for (final Long n17 : this.armyById.keySet()) {
            FieldWriter.write(out, n17);
            list20.get(this.armyById).add(n17);
        }
        for (final Long n18 : list20.get(this.armyById)) {
            // The map values are enums written by ordinal. A null value throws
            // NullPointerException.
            FieldWriter.write(out, this.armyById.get(n18).ordinal());
        }
        out.write(16);
        FieldWriter.write(out, this.cooldownsByKey.size());
        final HashMap<Map<String, Cooldown>, List<String>> list21 = new HashMap<>();
        list21.put(this.cooldownsByKey, new ArrayList<String>());
        for (final String s10 : this.cooldownsByKey.keySet()) {
            FieldWriter.write(out, s10);
            list21.get(this.cooldownsByKey).add(s10);
        }
        // Cooldown values are written in columns, current, max and step, each following the
        // recorded key order.
        out.beginGroup();
        out.write(16);
        for (final String s11 : list21.get(this.cooldownsByKey)) {
            FieldWriter.write(out, this.cooldownsByKey.get(s11).current);
        }
        out.write(16);
        for (final String s12 : list21.get(this.cooldownsByKey)) {
            FieldWriter.write(out, this.cooldownsByKey.get(s12).max);
        }
        out.write(16);
        for (final String s13 : list21.get(this.cooldownsByKey)) {
            FieldWriter.write(out, this.cooldownsByKey.get(s13).step);
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.categoryScores.size());
        final HashMap<Map<CurrencyKind, Float>, List<CurrencyKind>> list22 = new HashMap<>();
        list22.put(this.categoryScores, new ArrayList<CurrencyKind>());
        for (final CurrencyKind currencyKind3 : this.categoryScores.keySet()) {
            FieldWriter.write(out, currencyKind3.ordinal());
            list22.get(this.categoryScores).add(currencyKind3);
        }
        for (final CurrencyKind currencyKind4 : list22.get(this.categoryScores)) {
            FieldWriter.write(out, this.categoryScores.get(currencyKind4));
        }
        out.write(16);
        FieldWriter.write(out, this.cooldownTick);
        out.write(16);
        FieldWriter.write(out, this.blockedIds.size());
        for (final Long n19 : this.blockedIds) {
            FieldWriter.write(out, n19);
        }
        out.write(16);
        FieldWriter.write(out, this.pageCount);
        out.write(16);
        FieldWriter.write(out, this.firstSeen);
        out.write(16);
        FieldWriter.write(out, this.endTime2);
        out.write(16);
        FieldWriter.write(out, this.banned);
        out.write(16);
        FieldWriter.write(out, this.antiMmrPool);
        out.write(16);
        FieldWriter.write(out, this.expireAt);
        // Marker-only positions between the lists below must be kept in place.
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.ignoredIds.size());
        for (final Long n20 : this.ignoredIds) {
            FieldWriter.write(out, n20);
        }
        out.write(16);
        FieldWriter.write(out, this.referralCode);
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.archivedIds.size());
        for (final Long n21 : this.archivedIds) {
            FieldWriter.write(out, n21);
        }
        out.write(32);
        out.write(16);
        FieldWriter.write(out, this.inviteCount);
        out.write(16);
        FieldWriter.write(out, this.joinTime);
        out.write(16);
        FieldWriter.write(out, this.homeRegion);
        out.write(16);
        FieldWriter.write(out, this.homeSector);
        out.write(16);
        FieldWriter.write(out, this.levelStatuses.size());
        final HashMap<Map<String, LevelStatus>, List<String>> list23 = new HashMap<>();
        list23.put(this.levelStatuses, new ArrayList<String>());
        for (final String s14 : this.levelStatuses.keySet()) {
            FieldWriter.write(out, s14);
            list23.get(this.levelStatuses).add(s14);
        }
        // LevelStatus values are written as five columns in key order. The name is written again
        // even though the keys are strings.
        out.beginGroup();
        out.write(16);
        for (final String s15 : list23.get(this.levelStatuses)) {
            FieldWriter.write(out, this.levelStatuses.get(s15).name);
        }
        out.write(16);
        for (final String s16 : list23.get(this.levelStatuses)) {
            FieldWriter.write(out, this.levelStatuses.get(s16).level);
        }
        out.write(16);
        for (final String s17 : list23.get(this.levelStatuses)) {
            FieldWriter.write(out, this.levelStatuses.get(s17).progress);
        }
        out.write(16);
        for (final String s18 : list23.get(this.levelStatuses)) {
            FieldWriter.write(out, this.levelStatuses.get(s18).status.ordinal());
        }
        out.write(16);
        for (final String s19 : list23.get(this.levelStatuses)) {
            FieldWriter.write(out, this.levelStatuses.get(s19).count);
        }
        out.endGroup();
        out.write(16);
        FieldWriter.write(out, this.autoPlay);
        out.write(16);
        FieldWriter.write(out, this.autoRepair);
        out.write(16);
        FieldWriter.write(out, this.dominatedCrowns.size());
        final HashMap<Map<Long, Integer>, List<Long>> list24 = new HashMap<>();
        list24.put(this.dominatedCrowns, new ArrayList<Long>());
        for (final Long n22 : this.dominatedCrowns.keySet()) {
            FieldWriter.write(out, n22);
            list24.get(this.dominatedCrowns).add(n22);
        }
        for (final Long n23 : list24.get(this.dominatedCrowns)) {
            FieldWriter.write(out, this.dominatedCrowns.get(n23));
        }
        out.write(16);
        FieldWriter.write(out, this.cooldownEnd);
        out.write(16);
        FieldWriter.write(out, this.autoRenew);
        out.write(16);
        FieldWriter.write(out, this.currencyCounts.size());
        final HashMap<Map<ResourceType2, Integer>, List<ResourceType2>> list25 = new HashMap<>();
        list25.put(this.currencyCounts, new ArrayList<ResourceType2>());
        for (final ResourceType2 resourceType2 : this.currencyCounts.keySet()) {
            FieldWriter.write(out, resourceType2.ordinal());
            list25.get(this.currencyCounts).add(resourceType2);
        }
        for (final ResourceType2 resourceType3 : list25.get(this.currencyCounts)) {
            FieldWriter.write(out, this.currencyCounts.get(resourceType3));
        }
        out.write(16);
        FieldWriter.write(out, this.currencyCap);
        out.write(16);
        FieldWriter.write(out, this.currencyBonus);
        out.write(16);
        FieldWriter.write(out, this.primaryCurrency.ordinal());
        out.write(16);
        FieldWriter.write(out, this.achievements.size());
        // achievements holds enum constants, so each entry is just its ordinal, unlike
        // achievements2 above.
        for (final Achievement3 achievement3 : this.achievements) {
            FieldWriter.write(out, achievement3.ordinal());
        }
        out.write(16);
        FieldWriter.write(out, this.achievementTick);
        out.write(16);
        FieldWriter.write(out, this.currencyCosts.size());
        final HashMap<Map<ResourceType2, Integer>, List<ResourceType2>> list26 = new HashMap<>();
        list26.put(this.currencyCosts, new ArrayList<ResourceType2>());
        for (final ResourceType2 resourceType4 : this.currencyCosts.keySet()) {
            FieldWriter.write(out, resourceType4.ordinal());
            list26.get(this.currencyCosts).add(resourceType4);
        }
        for (final ResourceType2 resourceType5 : list26.get(this.currencyCosts)) {
            FieldWriter.write(out, this.currencyCosts.get(resourceType5));
        }
        out.write(16);
        FieldWriter.write(out, this.nameByKey.size());
        final HashMap<Map<Long, String>, List<Long>> list27 = new HashMap<>();
        list27.put(this.nameByKey, new ArrayList<Long>());
        for (final Long n24 : this.nameByKey.keySet()) {
            FieldWriter.write(out, n24);
            list27.get(this.nameByKey).add(n24);
        }
        for (final Long n25 : list27.get(this.nameByKey)) {
            FieldWriter.write(out, this.nameByKey.get(n25));
        }
        out.write(16);
        FieldWriter.write(out, this.builderBundleStartTime);
        out.write(16);
        FieldWriter.write(out, this.activeQuests.size());
        final HashMap<Map<Integer, Long>, List<Integer>> list28 = new HashMap<>();
        list28.put(this.activeQuests, new ArrayList<Integer>());
        for (final Integer n26 : this.activeQuests.keySet()) {
            FieldWriter.write(out, n26);
            list28.get(this.activeQuests).add(n26);
        }
        for (final Integer n27 : list28.get(this.activeQuests)) {
            FieldWriter.write(out, this.activeQuests.get(n27));
        }
        out.write(16);
        FieldWriter.write(out, this.completedQuests.size());
        final HashMap<Map<Integer, Integer>, List<Integer>> list29 = new HashMap<>();
        list29.put(this.completedQuests, new ArrayList<Integer>());
        for (final Integer n28 : this.completedQuests.keySet()) {
            FieldWriter.write(out, n28);
            list29.get(this.completedQuests).add(n28);
        }
        for (final Integer n29 : list29.get(this.completedQuests)) {
            FieldWriter.write(out, this.completedQuests.get(n29));
        }
        out.write(16);
        FieldWriter.write(out, this.cooldownEndsByType.size());
        final HashMap<Map<Integer, Long>, List<Integer>> list30 = new HashMap<>();
        list30.put(this.cooldownEndsByType, new ArrayList<Integer>());
        for (final Integer n30 : this.cooldownEndsByType.keySet()) {
            FieldWriter.write(out, n30);
            list30.get(this.cooldownEndsByType).add(n30);
        }
        for (final Integer n31 : list30.get(this.cooldownEndsByType)) {
            FieldWriter.write(out, this.cooldownEndsByType.get(n31));
        }
        out.write(16);
        FieldWriter.write(out, this.countByName2.size());
        final HashMap<Map<String, Integer>, List<String>> list31 = new HashMap<>();
        list31.put(this.countByName2, new ArrayList<String>());
        for (final String s20 : this.countByName2.keySet()) {
            FieldWriter.write(out, s20);
            list31.get(this.countByName2).add(s20);
        }
        for (final String s21 : list31.get(this.countByName2)) {
            FieldWriter.write(out, this.countByName2.get(s21));
        }
        out.write(16);
        FieldWriter.write(out, this.totalScore);
        out.write(16);
        FieldWriter.write(out, this.bestScore);
        out.write(16);
        FieldWriter.write(out, this.saveVersion);
        out.write(16);
        FieldWriter.write(out, this.lastLoginTick);
        out.write(16);
        FieldWriter.write(out, this.bonusTick);
        out.write(16);
        FieldWriter.write(out, this.lastHealTime);
        out.write(16);
        FieldWriter.write(out, this.guildMemberIds.size());
        for (final Long n32 : this.guildMemberIds) {
            FieldWriter.write(out, n32);
        }
        out.write(16);
        FieldWriter.write(out, this.currencySpent.size());
        final HashMap<Map<ResourceType2, Integer>, List<ResourceType2>> list32 = new HashMap<>();
        list32.put(this.currencySpent, new ArrayList<ResourceType2>());
        for (final ResourceType2 resourceType6 : this.currencySpent.keySet()) {
            FieldWriter.write(out, resourceType6.ordinal());
            list32.get(this.currencySpent).add(resourceType6);
        }
        for (final ResourceType2 resourceType7 : list32.get(this.currencySpent)) {
            FieldWriter.write(out, this.currencySpent.get(resourceType7));
        }
        out.write(16);
        FieldWriter.write(out, this.buildingsById.size());
        final HashMap<Map<Long, Bonus>, List<Long>> list33 = new HashMap<>();
        list33.put(this.buildingsById, new ArrayList<Long>());
        for (final Long n33 : this.buildingsById.keySet()) {
            FieldWriter.write(out, n33);
            list33.get(this.buildingsById).add(n33);
        }
        for (final Long n34 : list33.get(this.buildingsById)) {
            // Values are enums written by ordinal and must not be null.
            FieldWriter.write(out, this.buildingsById.get(n34).ordinal());
        }
        out.write(16);
        // Calling ordinal() on a null lastCurrency throws NullPointerException.
        FieldWriter.write(out, this.lastCurrency.ordinal());
        out.write(16);
        FieldWriter.write(out, this.exchangeTotals.size());
        // Both the keys and the Long values of exchangeTotals are written, keys first as ordinals
        // and then the values in the same recorded order.
        final HashMap<Map<ExchangeRate, Long>, List<ExchangeRate>> list34 = new HashMap<>();
        list34.put(this.exchangeTotals, new ArrayList<ExchangeRate>());
        for (final ExchangeRate exchangeRate : this.exchangeTotals.keySet()) {
            FieldWriter.write(out, exchangeRate.ordinal());
            list34.get(this.exchangeTotals).add(exchangeRate);
        }
        for (final ExchangeRate exchangeRate2 : list34.get(this.exchangeTotals)) {
            FieldWriter.write(out, this.exchangeTotals.get(exchangeRate2));
        }
    }
}
