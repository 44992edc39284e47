package com.prirevik.titanempires2.save;

import com.prirevik.common.protocol.Message;
import com.prirevik.common.protocol.io.MessageOutput;
import com.prirevik.common.protocol.io.MessageWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serialized form of one account. writeTo emits every slot in a fixed order with no names or tags,
 * so the position of each write is the format. Any reader must consume exactly the same sequence
 * of markers, counts and values. Adding, removing or reordering a write shifts every slot after
 * it.
 */
public class AccountSnapshot extends Message {

    public Map<String, Integer> nameCounts = new HashMap<>(0);
    public Map<Long, Integer> idCounts = new HashMap<>(0);
    public Map<String, Integer> tagCounts = new HashMap<>(0);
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
    public Long nextId = Long.valueOf(1);
    public Map<BuildingType3, Integer> modeCounts = new EnumMap<>(BuildingType3.class);
    public ArmyComp settings = new ArmyComp();
    public Integer gemCount = 0;
    public Integer wins = 0;
    public Float ratioX = 0f;
    public Float ratioY = 0f;
    public Float ratioZ = 0f;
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
    public Integer reserveCount = 0;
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
    public ResearchType currentOwner = ResearchType.NONE;
    public Integer cityPop = 0;
    public Long cityTick = 0L;
    public Integer cityScore = 0;
    public Integer buildQueue = 0;
    public Integer dailyPoints = 0;
    public Integer essence = 0;
    public Map<UnitType2, Integer> resourceCaps = new EnumMap<>(UnitType2.class);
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
    public Float antiMmrPool = 0f;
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

    // Every value is preceded by the marker 42; some slots hold constant defaults.
    @Override
    public void writeTo(MessageOutput out) throws IOException {

        // Each slot opens with the int 42 before its value. A reader can check for 42 at every
        // step and notice as soon as it has fallen out of step. Keep the marker in front of every
        // new slot too.
        MessageWriter.writeInt(out, 42);
        // Collections are written as an int count followed by that many entries. The count is read
        // before the entries, so it must match the loop exactly. Changing a HashMap from another
        // thread during this loop can throw ConcurrentModificationException midway, leaving a
        // partial message in out.
        MessageWriter.writeInt(out, this.nameCounts.size());
        // HashMap iteration order is unspecified. Two snapshots with equal content may write their
        // entries in a different order, so compare decoded maps, not raw bytes.
        for (Map.Entry<String, Integer> entry : this.nameCounts.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.idCounts.size());
        for (Map.Entry<Long, Integer> entry : this.idCounts.entrySet()) {
            MessageWriter.writeLong(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.tagCounts.size());
        for (Map.Entry<String, Integer> entry : this.tagCounts.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        // This slot always carries the long 0, not a field. It still occupies a long position, so
        // dropping it would make the reader take createdDate's marker as this value.
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, 0L);
        MessageWriter.writeInt(out, 42);
        // A Date is written as epoch milliseconds via getTime. The default new Date(0L) therefore
        // writes 0. A null Date throws NullPointerException here.
        MessageWriter.writeLong(out, this.createdDate.getTime());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.achievements2.size());
        // EnumMap iterates keys in ordinal order, so this loop's output order is stable for equal
        // content.
        for (Map.Entry<AchievementType, SlotState> entry : this.achievements2.entrySet()) {
            // Enum keys are stored as ordinals, not names. Reordering or inserting constants in
            // AchievementType changes what existing data decodes to. Appending new constants at
            // the end keeps old ordinals valid.
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            // The value writes itself inline with no length prefix. The reader must know
            // SlotState's own layout to find where the next entry starts.
            entry.getValue().writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, 0L);
        MessageWriter.writeInt(out, 42);
        // Boxed Integer fields are unboxed by these calls. A null rank, or any other null boxed
        // field, throws NullPointerException and aborts the write partway.
        MessageWriter.writeInt(out, this.rank);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.updatedDate.getTime());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.chatSilenceEndTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, this.active);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeString(out, this.displayName);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.firstId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.lastActiveTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.friendIds.size());
        for (Long friendId : this.friendIds) {
            MessageWriter.writeLong(out, friendId);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.joinDate.getTime());
        MessageWriter.writeInt(out, 42);
        // This map is freshly created and empty on every call. The slot therefore always comes out
        // as marker 42 then count 0, and the loop never runs. It keeps the map-shaped slot in
        // place for the reader.
        Map<ArenaKind, Long> arenaStartTimes = new EnumMap<>(ArenaKind.class);
        MessageWriter.writeInt(out, arenaStartTimes.size());
        for (Map.Entry<ArenaKind, Long> entry : arenaStartTimes.entrySet()) {
            // For the entry layout of this slot, an enum ordinal is followed by a long. It matters
            // only if a reader decodes a nonzero count here.
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeLong(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.units.size());
        // Each BuildingState writes its own bytes in sequence after the count. A null element in
        // units throws here.
        for (BuildingState unit : this.units) {
            unit.writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.armyCapacity);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.resourceCounts.size());
        for (Map.Entry<UnitType2, Integer> entry : this.resourceCounts.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.buildings.size());
        for (Item building : this.buildings) {
            building.writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        // nextId starts at 1, unlike the other id fields that default to 0. A fresh snapshot
        // therefore writes 1 in this slot.
        MessageWriter.writeLong(out, this.nextId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.modeCounts.size());
        for (Map.Entry<BuildingType3, Integer> entry : this.modeCounts.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        // settings is written inline with no count or length. Its own writeTo defines how many
        // bytes follow this marker.
        this.settings.writeTo(out);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.gemCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.wins);
        MessageWriter.writeInt(out, 42);
        // Floats go out as raw float values. NaN or infinity are written as-is, with no range
        // check.
        MessageWriter.writeFloat(out, this.ratioX);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeFloat(out, this.ratioY);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeFloat(out, this.ratioZ);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.battlePoints);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.losses);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.draws);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.buildEndDate.getTime());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.battleShieldEndTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.guildId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.accountId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.flagsByName.size());
        // Map values are unboxed on write. A null value in flagsByName or the other Boolean maps
        // throws NullPointerException.
        for (Map.Entry<String, Boolean> entry : this.flagsByName.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            MessageWriter.writeBoolean(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.flagsById.size());
        for (Map.Entry<Integer, Boolean> entry : this.flagsById.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey());
            MessageWriter.writeBoolean(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.unlockFlags.size());
        for (Map.Entry<Integer, Boolean> entry : this.unlockFlags.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey());
            MessageWriter.writeBoolean(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.energy);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.activeBuffs.size());
        for (Buff activeBuff : this.activeBuffs) {
            activeBuff.writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.cityIndex);
        MessageWriter.writeInt(out, 42);
        // The five slots from here through the one after the Date are constants, not fields. They
        // are int 0, int 0, long 0, a Date of epoch 0 written as long 0, and int 0. Each keeps its
        // width so later slots stay aligned. The Date slot writes the same 8 bytes as a plain 0L.
        MessageWriter.writeInt(out, 0);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, 0);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, 0L);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, new Date(0L).getTime());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, 0);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.endTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, this.premium);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.guildId2);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.dailyCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.reserveCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.stars);
        MessageWriter.writeInt(out, 42);
        // This list is always empty here, so the slot is marker then count 0. Terrain ordinals
        // would follow only for a nonzero count.
        List<Terrain> terrains = new ArrayList<>(0);
        MessageWriter.writeInt(out, terrains.size());
        for (Terrain terrain : terrains) {
            MessageWriter.writeInt(out, terrain.ordinal());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.chainId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.dailyDefenseWinCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.armies.size());
        for (TutorialAct army : this.armies) {
            army.writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.completedResearchLevels.size());
        // Research levels are keyed by ResearchType ordinal, and the same ordinal rule applies.
        // currentOwner below also stores a ResearchType ordinal, so both depend on the enum's
        // order.
        for (Map.Entry<ResearchType, Integer> entry : this.completedResearchLevels.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.arenaDefense.size());
        for (Map.Entry<Long, Integer> entry : this.arenaDefense.entrySet()) {
            MessageWriter.writeLong(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.allianceId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.alliances.size());
        for (AllianceState alliance : this.alliances) {
            alliance.writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.categoryCounts.size());
        for (Map.Entry<CurrencyKind, Integer> entry : this.categoryCounts.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.countByName.size());
        for (Map.Entry<String, Integer> entry : this.countByName.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.attackBonus);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.castleLevel);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.cityDefense);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.armor);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.cityTimestamp);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.battleCount2);
        MessageWriter.writeInt(out, 42);
        // Single enum fields are stored as their ordinal. A null currentOwner, responseState,
        // assignmentState or primaryCurrency throws here. Defaults such as ResearchType.NONE write
        // whatever ordinal that constant has.
        MessageWriter.writeInt(out, this.currentOwner.ordinal());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.cityPop);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.cityTick);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.cityScore);
        MessageWriter.writeInt(out, 42);
        // These slots are a fixed long 0 and a fixed false. Their values never depend on the
        // snapshot's state.
        MessageWriter.writeLong(out, 0L);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, false);
        MessageWriter.writeInt(out, 42);
        // This list is built empty on each call and is distinct from the ignoredIds field written
        // later. The slot is always marker then count 0.
        List<Long> ignoredIdsOut = new ArrayList<>(0);
        MessageWriter.writeInt(out, ignoredIdsOut.size());
        for (Long id : ignoredIdsOut) {
            MessageWriter.writeLong(out, id);
        }
        MessageWriter.writeInt(out, 42);
        // This slot is a fixed long 0 between the empty list and buildQueue.
        MessageWriter.writeLong(out, 0L);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.buildQueue);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.dailyPoints);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.essence);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.resourceCaps.size());
        for (Map.Entry<UnitType2, Integer> entry : this.resourceCaps.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.responseState.ordinal());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.clanId);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.clanRank);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.fortifyRequestBuildingID);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.pendingIds.size());
        for (Long pendingId : this.pendingIds) {
            MessageWriter.writeLong(out, pendingId);
        }
        MessageWriter.writeInt(out, 42);
        // Strings go through writeString. Empty defaults write an empty string, while a null
        // string field or map key may fail inside the writer.
        MessageWriter.writeString(out, this.nickname);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeString(out, this.avatar);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeString(out, this.region);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeString(out, this.deviceModel);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.tags.size());
        // tags is written as a count followed by each string. Duplicates are kept, since a List
        // carries no uniqueness.
        for (String tag : this.tags) {
            MessageWriter.writeString(out, tag);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.accountId2);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.decorations.size());
        for (Decoration decoration : this.decorations) {
            decoration.writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.keyCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.battleCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.assignmentState.ordinal());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.assignCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.failures);
        MessageWriter.writeInt(out, 42);
        // This map is always empty here, so the slot is marker then count 0. Status ordinal plus
        // int entries would follow only if it had entries.
        Map<Status, Integer> assignmentCountsOut = new EnumMap<>(Status.class);
        MessageWriter.writeInt(out, assignmentCountsOut.size());
        for (Map.Entry<Status, Integer> entry : assignmentCountsOut.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        // This slot is a fixed int 0 ahead of luck.
        MessageWriter.writeInt(out, 0);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.luck);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.assignmentHistory.size());
        for (Status assignmentHistoryStatus : this.assignmentHistory) {
            // The history is stored as one Status ordinal per entry, in list order, duplicates
            // included.
            MessageWriter.writeInt(out, assignmentHistoryStatus.ordinal());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.armyById.size());
        for (Map.Entry<Long, Multiplier> entry : this.armyById.entrySet()) {
            MessageWriter.writeLong(out, entry.getKey());
            // Only the Multiplier's ordinal is written, not any data it holds. The reader rebuilds
            // the value from the ordinal alone.
            MessageWriter.writeInt(out, entry.getValue().ordinal());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.cooldownsByKey.size());
        for (Map.Entry<String, Cooldown> entry : this.cooldownsByKey.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            // The Cooldown value follows its key inline. Its size is set by Cooldown's own layout.
            entry.getValue().writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.categoryScores.size());
        for (Map.Entry<CurrencyKind, Float> entry : this.categoryScores.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            // Per-category scores are floats keyed by CurrencyKind ordinal in EnumMap order.
            MessageWriter.writeFloat(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.cooldownTick);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.blockedIds.size());
        for (Long blockedId : this.blockedIds) {
            MessageWriter.writeLong(out, blockedId);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.pageCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.firstSeen);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.endTime2);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, this.banned);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeFloat(out, this.antiMmrPool);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.expireAt);
        MessageWriter.writeInt(out, 42);
        // This slot is a fixed false before the ignoredIds list.
        MessageWriter.writeBoolean(out, false);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.ignoredIds.size());
        // This is the ignoredIds field itself. It can be nonempty, unlike the empty list written
        // earlier.
        for (Long id : this.ignoredIds) {
            MessageWriter.writeLong(out, id);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeString(out, this.referralCode);
        MessageWriter.writeInt(out, 42);
        // This slot is a fixed long 0 after referralCode.
        MessageWriter.writeLong(out, 0L);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.archivedIds.size());
        for (Long id : this.archivedIds) {
            MessageWriter.writeLong(out, id);
        }
        MessageWriter.writeInt(out, 42);
        // This slot is a fixed int 0 before inviteCount.
        MessageWriter.writeInt(out, 0);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.inviteCount);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.joinTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.homeRegion);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.homeSector);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.levelStatuses.size());
        for (Map.Entry<String, LevelStatus> entry : this.levelStatuses.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            // A LevelStatus value is written inline after its string key.
            entry.getValue().writeTo(out);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, this.autoPlay);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, this.autoRepair);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.dominatedCrowns.size());
        for (Map.Entry<Long, Integer> entry : this.dominatedCrowns.entrySet()) {
            MessageWriter.writeLong(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.cooldownEnd);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeBoolean(out, this.autoRenew);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.currencyCounts.size());
        for (Map.Entry<ResourceType2, Integer> entry : this.currencyCounts.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.currencyCap);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.currencyBonus);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.primaryCurrency.ordinal());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.achievements.size());
        for (Achievement3 achievement : this.achievements) {
            // Achievements are one ordinal each, kept in list order.
            MessageWriter.writeInt(out, achievement.ordinal());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.achievementTick);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.currencyCosts.size());
        for (Map.Entry<ResourceType2, Integer> entry : this.currencyCosts.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.nameByKey.size());
        // Here the key is a long and the value a string. This is the reverse of the string-keyed
        // maps above, and a reader must decode the types in this order.
        for (Map.Entry<Long, String> entry : this.nameByKey.entrySet()) {
            MessageWriter.writeLong(out, entry.getKey());
            MessageWriter.writeString(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.builderBundleStartTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.activeQuests.size());
        for (Map.Entry<Integer, Long> entry : this.activeQuests.entrySet()) {
            // Quest entries are an int key followed by a long value. completedQuests below uses
            // int followed by int, so the two entry widths differ even though the maps look alike.
            MessageWriter.writeInt(out, entry.getKey());
            MessageWriter.writeLong(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.completedQuests.size());
        for (Map.Entry<Integer, Integer> entry : this.completedQuests.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.cooldownEndsByType.size());
        for (Map.Entry<Integer, Long> entry : this.cooldownEndsByType.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey());
            MessageWriter.writeLong(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.countByName2.size());
        for (Map.Entry<String, Integer> entry : this.countByName2.entrySet()) {
            MessageWriter.writeString(out, entry.getKey());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        // Scores and ticks from here are written as longs, except saveVersion, which is an int.
        // Each slot's width must match what the reader expects.
        MessageWriter.writeLong(out, this.totalScore);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.bestScore);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.saveVersion);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.lastLoginTick);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.bonusTick);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeLong(out, this.lastHealTime);
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.guildMemberIds.size());
        // Member ids are written as longs in list order after their count.
        for (Long memberId : this.guildMemberIds) {
            MessageWriter.writeLong(out, memberId);
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.currencySpent.size());
        for (Map.Entry<ResourceType2, Integer> entry : this.currencySpent.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeInt(out, entry.getValue());
        }
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.buildingsById.size());
        for (Map.Entry<Long, Bonus> entry : this.buildingsById.entrySet()) {
            MessageWriter.writeLong(out, entry.getKey());
            // As with armyById, only the Bonus value's ordinal is written.
            MessageWriter.writeInt(out, entry.getValue().ordinal());
        }
        MessageWriter.writeInt(out, 42);
        // lastCurrency is stored as an ordinal, like the other single enum fields.
        MessageWriter.writeInt(out, this.lastCurrency.ordinal());
        MessageWriter.writeInt(out, 42);
        MessageWriter.writeInt(out, this.exchangeTotals.size());
        // The final slot is ExchangeRate ordinal keys, each followed by a long total. Nothing
        // follows this slot, so new slots must go after it to keep older data readable up to this
        // point.
        for (Map.Entry<ExchangeRate, Long> entry : this.exchangeTotals.entrySet()) {
            MessageWriter.writeInt(out, entry.getKey().ordinal());
            MessageWriter.writeLong(out, entry.getValue());
        }
    }
}
