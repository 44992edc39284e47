package com.prirevik.titanempires2.save;

import com.prirevik.common.net.Message;
import com.prirevik.common.net.io.ByteReader;
import com.prirevik.common.net.io.WireReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    public Long nextId = 1L;
    public Map<BuildingType3, Integer> modeCounts = new EnumMap<>(BuildingType3.class);
    public Settings settings = new Settings();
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
    public Integer dailyRewardCount = 0;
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
    public ResourceType2 selectedCurrency = ResourceType2.GOLD;
    public List<Achievement3> achievements = new ArrayList<>(0);
    public Long achievementTick = 0L;
    public Map<ResourceType2, Integer> currencyCosts = new EnumMap<>(ResourceType2.class);
    public Map<Long, String> nameByKey = new HashMap<>(0);
    public Long builderBundleStartTime = 0L;
    public Map<Integer, Long> activeQuests = new HashMap<>(0);
    public Map<Integer, Integer> completedQuests = new HashMap<>(0);
    public Map<Integer, Long> cooldownEndsByType = new HashMap<>(0);
    public Map<String, Integer> countByName2 = new HashMap<>(0);

    // Each field is preceded by the tag 42; reading stops as soon as the stream ends
    // or the tag is missing. Some values are read only to skip over them.
    @Override
    protected void deserialize(ByteReader reader, boolean skipTag) throws IOException {
        int ordinal;
        int index;
        // With skipTag set, the first tag is taken as already consumed, so the first count is read
        // straight away. Otherwise an empty stream, or a first tag other than 42, leaves every
        // field at its declared default.
        if (skipTag || (reader.available() != 0 && WireReader.readInt(reader) == 42)) {
            int count = WireReader.readInt(reader);
            // A negative count yields capacity 0 here, and the loop below then runs zero times, so
            // the map stays empty.
            this.nameCounts = new HashMap(initialCapacity(reader, count));

            for (int i = 0; i < count; i++) {
                this.nameCounts.put(WireReader.readString(reader), WireReader.readInt(reader));
            }

            // Every later field follows this same guard. A stream that ends early, which an older
            // or shorter writer would produce, keeps the fields read so far and leaves the rest at
            // their defaults. The order of the blocks below is the wire order and must match the
            // writer exactly.
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.idCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.idCounts.put(WireReader.readLong(reader), WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.tagCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.tagCounts.put(WireReader.readString(reader), WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This long is read and discarded. It must still be consumed so the next tag lines up
            // with the following field.
            Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.createdDate = new Date(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // Each key is an ordinal. Any value outside the enum's range maps to DEFAULT rather
            // than failing, so unknown entries from a newer writer still load. Several such
            // ordinals collapse onto DEFAULT, and the last value read for it wins.
            this.achievements2 = new HashMap(initialCapacity(reader, count));

            AchievementType achievementType;

            for (index = 0; index < count; index++) {
                ordinal = WireReader.readInt(reader);
                // The bounds check comes before indexing, so a negative or too-large ordinal never
                // throws.
                if (ordinal >= 0 && ordinal < AchievementType.getValues().length) {
                    achievementType = AchievementType.getValues()[ordinal];
                } else {
                    achievementType = AchievementType.DEFAULT;
                }

                SlotState slotState = new SlotState();
                // The nested value reads its own leading tag (skipTag false), so it consumes that
                // tag as well as its body.
                slotState.deserialize(reader, false);
                this.achievements2.put(achievementType, slotState);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This value is consumed only to stay aligned with the stream.
            Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.rank = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.updatedDate = new Date(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.chatSilenceEndTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.active = WireReader.readBoolean(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.displayName = WireReader.readString(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.firstId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.lastActiveTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.friendIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = WireReader.readLong(reader);
                this.friendIds.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.joinDate = new Date(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // This map is filled but not stored on the snapshot. The loop exists so the ordinal
            // and long of each entry are consumed. Out-of-range ordinals become NONE and overwrite
            // one another.
            Map arenaValues = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                ArenaKind mode;
                if (ordinal >= 0 && ordinal < ArenaKind.getValues().length) {
                    mode = ArenaKind.getValues()[ordinal];
                } else {
                    mode = ArenaKind.NONE;
                }

                // The long is read after the ordinal, matching the key-then-value order used by
                // every map here.
                arenaValues.put(mode, WireReader.readLong(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.units = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                BuildingState buildingState = new BuildingState();
                buildingState.deserialize(reader, false);
                this.units.add(buildingState);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.armyCapacity = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // Out-of-range unit ordinals fall back to DEFAULT, so several unknown keys can
            // overwrite each other's counts under one key.
            this.resourceCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                UnitType2 unitType;
                if (ordinal >= 0 && ordinal < UnitType2.getValues().length) {
                    unitType = UnitType2.getValues()[ordinal];
                } else {
                    unitType = UnitType2.DEFAULT;
                }

                Integer value = WireReader.readInt(reader);
                this.resourceCounts.put(unitType, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.buildings = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Item item = new Item();
                item.deserialize(reader, false);
                this.buildings.add(item);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.nextId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // Out-of-range ordinals fall back to BATTLE here, not to a DEFAULT constant as in the
            // other maps.
            this.modeCounts = new HashMap(initialCapacity(reader, count));

            BuildingType3 type;
            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                if (ordinal >= 0 && ordinal < BuildingType3.getValues().length) {
                    type = BuildingType3.getValues()[ordinal];
                } else {
                    type = BuildingType3.BATTLE;
                }

                this.modeCounts.put(type, WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // A fresh Settings object is built before reading, so no state from an earlier
            // deserialize carries over into it.
            this.settings = new Settings();
            this.settings.deserialize(reader, false);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.gemCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.wins = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.ratioX = WireReader.readFloat(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.ratioY = WireReader.readFloat(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.ratioZ = WireReader.readFloat(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.battlePoints = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.losses = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.draws = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.buildEndDate = new Date(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.battleShieldEndTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.guildId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.accountId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.flagsByName = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                String key = WireReader.readString(reader);
                Boolean value = WireReader.readBoolean(reader);
                this.flagsByName.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.flagsById = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Integer key = WireReader.readInt(reader);
                Boolean value = WireReader.readBoolean(reader);
                this.flagsById.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.unlockFlags = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Integer key = WireReader.readInt(reader);
                Boolean value = WireReader.readBoolean(reader);
                this.unlockFlags.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.energy = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.activeBuffs = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Buff buff = new Buff();
                buff.deserialize(reader, false);
                this.activeBuffs.add(buff);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // The next five values, an int, an int, a long, a date and an int, are read and
            // dropped. They are kept here only so the stream position stays correct for endTime.
            this.cityIndex = Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            Integer.valueOf(WireReader.readInt(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            Integer.valueOf(WireReader.readInt(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            new Date(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            Integer.valueOf(WireReader.readInt(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.endTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.premium = WireReader.readBoolean(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.guildId2 = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.dailyCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.dailyRewardCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.stars = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // This terrain list is consumed but not kept. Unknown ordinals become PLAINS.
            List terrains = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                // The inline form follows the same bounds rule as the other enum reads.
                terrains.add((ordinal >= 0 && ordinal < Terrain.getValues().length) ? Terrain.getValues()[ordinal] : Terrain.PLAINS);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.chainId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.dailyDefenseWinCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.armies = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                TutorialAct tutorialAct = new TutorialAct();
                tutorialAct.deserialize(reader, false);
                this.armies.add(tutorialAct);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.completedResearchLevels = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                ResearchType researchType;
                if (ordinal >= 0 && ordinal < ResearchType.getValues().length) {
                    researchType = ResearchType.getValues()[ordinal];
                } else {
                    researchType = ResearchType.NONE;
                }

                Integer value = WireReader.readInt(reader);
                this.completedResearchLevels.put(researchType, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.arenaDefense = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long key = WireReader.readLong(reader);
                Integer value = WireReader.readInt(reader);
                this.arenaDefense.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.allianceId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.alliances = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                AllianceState allianceState = new AllianceState();
                allianceState.deserialize(reader, false);
                this.alliances.add(allianceState);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.categoryCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                CurrencyKind currencyKind;
                if (ordinal >= 0 && ordinal < CurrencyKind.getValues().length) {
                    currencyKind = CurrencyKind.getValues()[ordinal];
                } else {
                    currencyKind = CurrencyKind.DEFAULT;
                }

                this.categoryCounts.put(currencyKind, WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.countByName = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.countByName.put(WireReader.readString(reader), WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.attackBonus = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.castleLevel = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cityDefense = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.armor = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cityTimestamp = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.battleCount2 = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This is a single ordinal, not a map. An out-of-range value becomes
            // ResearchType.NONE.
            ordinal = WireReader.readInt(reader);
            ResearchType researchType;
            if (ordinal >= 0 && ordinal < ResearchType.getValues().length) {
                researchType = ResearchType.getValues()[ordinal];
            } else {
                researchType = ResearchType.NONE;
            }

            this.currentOwner = researchType;
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cityPop = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cityTick = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cityScore = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // The long and boolean here, the long list that follows, and the long after it are all
            // read without being stored, so that buildQueue is read from the right position.
            Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            Boolean.valueOf(WireReader.readBoolean(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // The elements of this list are consumed but never assigned to a field.
            List list = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                list.add(WireReader.readLong(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.buildQueue = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.dailyPoints = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.essence = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.resourceCaps = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                UnitType2 unitType;
                if (ordinal >= 0 && ordinal < UnitType2.getValues().length) {
                    unitType = UnitType2.getValues()[ordinal];
                } else {
                    unitType = UnitType2.DEFAULT;
                }

                Integer value = WireReader.readInt(reader);
                this.resourceCaps.put(unitType, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // An unknown ordinal leaves responseState at NO_RESPONSE, which is also its declared
            // default.
            ordinal = WireReader.readInt(reader);
            ResponseState responseState;
            if (ordinal >= 0 && ordinal < ResponseState.getValues().length) {
                responseState = ResponseState.getValues()[ordinal];
            } else {
                responseState = ResponseState.NO_RESPONSE;
            }
            this.responseState = responseState;

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.clanId = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.clanRank = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.fortifyRequestBuildingID = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.pendingIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = WireReader.readLong(reader);
                this.pendingIds.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.nickname = WireReader.readString(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.avatar = WireReader.readString(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.region = WireReader.readString(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.deviceModel = WireReader.readString(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.tags = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                String value = WireReader.readString(reader);
                this.tags.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.accountId2 = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.decorations = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Decoration decoration = new Decoration();
                decoration.deserialize(reader, false);
                this.decorations.add(decoration);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.keyCount = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.battleCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // An unknown ordinal maps to UNASSIGNED, the same as the declared default.
            ordinal = WireReader.readInt(reader);
            Status status;
            if (ordinal >= 0 && ordinal < Status.getValues().length) {
                status = Status.getValues()[ordinal];
            } else {
                status = Status.UNASSIGNED;
            }
            this.assignmentState = status;

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.assignCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.failures = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // These status counts are read to advance the stream. The map itself is discarded.
            Map statusValues = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                Status key;
                if (ordinal >= 0 && ordinal < Status.getValues().length) {
                    key = Status.getValues()[ordinal];
                } else {
                    key = Status.UNASSIGNED;
                }

                statusValues.put(key, WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This int is consumed only for alignment.
            Integer.valueOf(WireReader.readInt(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.luck = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.assignmentHistory = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                Status value;
                if (ordinal >= 0 && ordinal < Status.getValues().length) {
                    value = Status.getValues()[ordinal];
                } else {
                    value = Status.UNASSIGNED;
                }

                this.assignmentHistory.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.armyById = new HashMap(initialCapacity(reader, count));

            // In each entry, the long key is read before the ordinal of its value. Unknown value
            // ordinals become Multiplier.ONE.
            for (index = 0; index < count; ++index) {
                Long key = WireReader.readLong(reader);
                ordinal = WireReader.readInt(reader);
                Multiplier multiplier;
                if (ordinal >= 0 && ordinal < Multiplier.getValues().length) {
                    multiplier = Multiplier.getValues()[ordinal];
                } else {
                    multiplier = Multiplier.ONE;
                }

                this.armyById.put(key, multiplier);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.cooldownsByKey = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // The string key comes before the nested Cooldown, which reads its own tag.
                String key = WireReader.readString(reader);
                Cooldown cooldown = new Cooldown();
                cooldown.deserialize(reader, false);
                this.cooldownsByKey.put(key, cooldown);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.categoryScores = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                CurrencyKind currencyKind;
                if (ordinal >= 0 && ordinal < CurrencyKind.getValues().length) {
                    currencyKind = CurrencyKind.getValues()[ordinal];
                } else {
                    currencyKind = CurrencyKind.DEFAULT;
                }

                // Scores are floats on the wire, unlike the int counts in categoryCounts, even
                // though both maps use the same key enum.
                Float value = WireReader.readFloat(reader);
                this.categoryScores.put(currencyKind, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cooldownTick = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            // A negative count leaves the list empty, because both the capacity and the loop treat
            // it as zero.
            this.blockedIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = WireReader.readLong(reader);
                this.blockedIds.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.pageCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.firstSeen = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.endTime2 = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.banned = WireReader.readBoolean(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.antiMmrPool = WireReader.readFloat(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.expireAt = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This boolean is skipped for alignment.
            Boolean.valueOf(WireReader.readBoolean(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.ignoredIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = WireReader.readLong(reader);
                this.ignoredIds.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.referralCode = WireReader.readString(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This long is consumed only for alignment.
            Long.valueOf(WireReader.readLong(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.archivedIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = WireReader.readLong(reader);
                this.archivedIds.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This int is consumed only for alignment.
            Integer.valueOf(WireReader.readInt(reader));
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.inviteCount = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.joinTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.homeRegion = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.homeSector = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.levelStatuses = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // The key string precedes each nested LevelStatus.
                String key = WireReader.readString(reader);
                LevelStatus levelStatus = new LevelStatus();
                levelStatus.deserialize(reader, false);
                this.levelStatuses.put(key, levelStatus);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.autoPlay = WireReader.readBoolean(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.autoRepair = WireReader.readBoolean(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.dominatedCrowns = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long key = WireReader.readLong(reader);
                Integer value = WireReader.readInt(reader);
                this.dominatedCrowns.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.cooldownEnd = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.autoRenew = WireReader.readBoolean(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.currencyCounts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                ResourceType2 resourceType;
                if (ordinal >= 0 && ordinal < ResourceType2.getValues().length) {
                    resourceType = ResourceType2.getValues()[ordinal];
                } else {
                    resourceType = ResourceType2.GOLD;
                }

                Integer value = WireReader.readInt(reader);
                this.currencyCounts.put(resourceType, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.currencyCap = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.currencyBonus = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // The currency local is declared here and is reused further down when lastCurrency is
            // read. Unknown ordinals become GOLD.
            ordinal = WireReader.readInt(reader);
            ResourceType2 currency;
            if (ordinal >= 0 && ordinal < ResourceType2.getValues().length) {
                currency = ResourceType2.getValues()[ordinal];
            } else {
                currency = ResourceType2.GOLD;
            }

            this.selectedCurrency = currency;
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.achievements = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // List elements are bare ordinals. Unknown ones become NONE, so the list length
                // always equals count.
                ordinal = WireReader.readInt(reader);
                Achievement3 achievement;
                if (ordinal >= 0 && ordinal < Achievement3.getValues().length) {
                    achievement = Achievement3.getValues()[ordinal];
                } else {
                    achievement = Achievement3.NONE;
                }

                this.achievements.add(achievement);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.achievementTick = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.currencyCosts = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                ordinal = WireReader.readInt(reader);
                ResourceType2 resourceType;
                if (ordinal >= 0 && ordinal < ResourceType2.getValues().length) {
                    resourceType = ResourceType2.getValues()[ordinal];
                } else {
                    resourceType = ResourceType2.GOLD;
                }

                Integer value = WireReader.readInt(reader);
                this.currencyCosts.put(resourceType, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.nameByKey = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // The long key is read before its string value.
                Long key = WireReader.readLong(reader);
                String value = WireReader.readString(reader);
                this.nameByKey.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.builderBundleStartTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.activeQuests = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Each entry is an int key followed by a long value.
                Integer key = WireReader.readInt(reader);
                Long value = WireReader.readLong(reader);
                this.activeQuests.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.completedQuests = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Both the key and the value are ints.
                Integer key = WireReader.readInt(reader);
                Integer value = WireReader.readInt(reader);
                this.completedQuests.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.cooldownEndsByType = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Each entry is an int key followed by a long value.
                Integer key = WireReader.readInt(reader);
                Long value = WireReader.readLong(reader);
                this.cooldownEndsByType.put(key, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.countByName2 = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                this.countByName2.put(WireReader.readString(reader), WireReader.readInt(reader));
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.totalScore = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.bestScore = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.saveVersion = WireReader.readInt(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.lastLoginTick = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.bonusTick = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            this.lastHealTime = WireReader.readLong(reader);
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.guildMemberIds = new ArrayList(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long value = WireReader.readLong(reader);
                this.guildMemberIds.add(value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.currencySpent = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // Unknown currency ordinals fall back to GOLD, as in the other ResourceType2 maps.
                ordinal = WireReader.readInt(reader);
                ResourceType2 resourceType;
                if (ordinal >= 0 && ordinal < ResourceType2.getValues().length) {
                    resourceType = ResourceType2.getValues()[ordinal];
                } else {
                    resourceType = ResourceType2.GOLD;
                }

                Integer value = WireReader.readInt(reader);
                this.currencySpent.put(resourceType, value);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.buildingsById = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                Long key = WireReader.readLong(reader);
                // Unknown bonus ordinals become Bonus.NONE.
                ordinal = WireReader.readInt(reader);
                Bonus bonus;
                if (ordinal >= 0 && ordinal < Bonus.getValues().length) {
                    bonus = Bonus.getValues()[ordinal];
                } else {
                    bonus = Bonus.NONE;
                }

                this.buildingsById.put(key, bonus);
            }

            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            // This reuses the currency local declared above. Unknown ordinals become GOLD.
            ordinal = WireReader.readInt(reader);
            if (ordinal >= 0 && ordinal < ResourceType2.getValues().length) {
                currency = ResourceType2.getValues()[ordinal];
            } else {
                currency = ResourceType2.GOLD;
            }

            this.lastCurrency = currency;
            if (reader.available() == 0 || WireReader.readInt(reader) != 42) {
                return;
            }

            count = WireReader.readInt(reader);
            this.exchangeTotals = new HashMap(initialCapacity(reader, count));

            for (index = 0; index < count; ++index) {
                // This is the last block. After it the method simply returns, whatever bytes
                // remain.
                ordinal = WireReader.readInt(reader);
                ExchangeRate rate;
                if (ordinal >= 0 && ordinal < ExchangeRate.getValues().length) {
                    rate = ExchangeRate.getValues()[ordinal];
                } else {
                    rate = ExchangeRate.DEFAULT;
                }

                // Totals are longs, read after each rate ordinal. Unknown rates collapse onto
                // DEFAULT.
                Long value = WireReader.readLong(reader);
                this.exchangeTotals.put(rate, value);
            }
        }
    }

    // A collection cannot hold more entries than there are bytes left to read.
    private static int initialCapacity(ByteReader reader, int count) throws IOException {
        // Capping by the remaining bytes keeps a large or corrupt count from reserving a huge
        // collection up front. For example, a count of 1000000 with 12 bytes left gives 12, and a
        // negative count gives 0. The cast back to int is exact because the result never exceeds
        // count.
        return (int) Math.max(0, Math.min(count, reader.available()));
    }
}
