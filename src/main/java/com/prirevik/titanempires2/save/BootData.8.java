package com.prirevik.titanempires2.save;

import com.prirevik.protocol.message.Message;
import com.prirevik.protocol.message.io.FieldEncoder;
import com.prirevik.protocol.message.io.MessageWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BootData is a Message whose writeTo emits the fields below in declaration order. There are three
 * unwritten slots: one after battle, one after dirty and one after cities. The declaration order
 * and the write order are the wire layout, so when a field is added or moved, both must change
 * together.
 */
public class BootData extends Message
{
    /**
     * These defaults are what gets written when nothing assigns a field. Empty collections still
     * produce their markers and a size of 0, and the nested objects still write every one of their
     * fields.
     */
    public Long timestamp = 0L;
    public UiLayout header = new UiLayout();
    public EconomyInfo economy = new EconomyInfo();
    public PlayerData data = new PlayerData();
    public BattleInfo battle = new BattleInfo();
    public Boolean paused = false;
    public Boolean dirty = false;
    /**
     * boosters is a HashMap, so two calls with the same entries may write the keys in different
     * orders. Only the pairing of keys to values is kept.
     */
    public Map<String, BoosterType> boosters = new HashMap<>(0);
    public List<CityData> entries = new ArrayList<>(0);
    public Integer count = 0;
    public Long lastSyncTime = 0L;
    public Long endTime = 0L;
    public Long seed = 0L;
    public String name = "";
    public Map<String, Integer> counters = new HashMap<>(0);
    public AttackResults buildings = new AttackResults();
    public Config config = new Config();
    public Map<String, String> properties = new HashMap<>(0);
    /**
     * While these fields hold EnumMap instances, their keys are written in ordinal order. The
     * HashMap fields go out in no specified order, and the key lists keep each one consistent only
     * within a single writeTo call.
     */
    public Map<ResourceType, String> labels = new EnumMap<>(ResourceType.class);
    public CityList cities = new CityList();
    public Map<ResourceType, Integer> intConstants = new EnumMap<>(ResourceType.class);
    public Map<ResourceType, Float> floatConstants = new EnumMap<>(ResourceType.class);
    public List<GameEvent> events = new ArrayList<>(0);
    public Map<CooldownType, Long> cooldowns = new EnumMap<>(CooldownType.class);
    public Achievements2 achievements = new Achievements2();
    public BattleLogs battleLogs = new BattleLogs();

    // Every field starts with marker 16, a field that is not written is marked with 32, and
    // nested objects sit between beginGroup and endGroup. List fields are written column by
    // column. Map keys are written first and kept in a list so the values follow in the same order.
    @Override
    public void writeTo(MessageWriter io) throws IOException
    {
        io.write(16);
        // Boxed values are unboxed with longValue(), intValue() and the like. If a field has been
        // set to null, this method throws NullPointerException partway through, leaving io holding
        // only the markers and values written so far.
        FieldEncoder.encode(io, timestamp.longValue());
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        // header opens a group, and profile opens another inside it. The endGroup after rank
        // closes only profile, so score through lastLogin belong to header.
        io.write(16);
        FieldEncoder.encode(io, header.profile.id.longValue());
        io.write(16);
        FieldEncoder.encode(io, header.profile.name);
        io.write(16);
        // Enums go out as ordinal(), so reordering, inserting or removing constants in any enum
        // written here changes how stored or sent data is read back.
        FieldEncoder.encode(io, header.profile.kind.ordinal());
        io.write(16);
        FieldEncoder.encode(io, header.profile.level.intValue());
        io.write(16);
        FieldEncoder.encode(io, header.profile.experience.longValue());
        io.write(16);
        FieldEncoder.encode(io, header.profile.state.ordinal());
        io.write(16);
        FieldEncoder.encode(io, header.profile.flags.longValue());
        io.write(16);
        FieldEncoder.encode(io, header.profile.tier.ordinal());
        io.write(16);
        FieldEncoder.encode(io, header.profile.rank.intValue());
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, header.score.intValue());
        io.write(16);
        FieldEncoder.encode(io, header.title);
        io.write(16);
        FieldEncoder.encode(io, header.guildId.longValue());
        // A 32 marks a field slot that carries no value. The slot still counts as a position, so
        // adding or removing a 32 anywhere shifts every later field by one for whoever reads the
        // stream.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, header.rating.floatValue());
        io.write(16);
        FieldEncoder.encode(io, header.power.longValue());
        io.write(16);
        FieldEncoder.encode(io, header.lastLogin.longValue());
        // Closes header. The economy group starts right after with its own marker.
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        // economy is a flat group of nine string and long fields with no nested groups or lists.
        FieldEncoder.encode(io, economy.name);
        io.write(16);
        FieldEncoder.encode(io, economy.id.longValue());
        io.write(16);
        FieldEncoder.encode(io, economy.description);
        io.write(16);
        FieldEncoder.encode(io, economy.icon);
        io.write(16);
        FieldEncoder.encode(io, economy.region);
        io.write(16);
        FieldEncoder.encode(io, economy.language);
        io.write(16);
        FieldEncoder.encode(io, economy.country);
        io.write(16);
        FieldEncoder.encode(io, economy.platform);
        io.write(16);
        FieldEncoder.encode(io, economy.version);
        io.endGroup();
        io.write(16);
        // data is the largest group and stays open until all of its fields, from itemCounts to
        // exchangeTimes, have been written.
        io.beginGroup();
        io.write(16);
        FieldEncoder.encode(io, data.itemCounts.size());
        // Every map goes out as its size, then all of its keys, then all of its values, and a
        // reader pairs the i-th value with the i-th key. The keys are copied into a list while
        // they are written so that the value loop walks exactly the same order. A map that
        // iterates "a"=3 then "b"=5 is written as 2, "a", "b", 3, 5.
        Map itemCountsOrder = new HashMap<>();
        // The key list is stored under the map object itself, so finding it again goes through
        // that map's hashCode and equals. The map must not change between this put and the value
        // loop, or the lookup no longer finds the list.
        itemCountsOrder.put(data.itemCounts, new ArrayList<>());
        // Changing the map from another thread during this write can throw
        // ConcurrentModificationException or make the value loop disagree with the keys already
        // written.
        for (String key : data.itemCounts.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) itemCountsOrder.get(data.itemCounts)).add(key);
        }
        for (String key : (List<String>) itemCountsOrder.get(data.itemCounts))
        {
            // A null value stored in the map throws NullPointerException here, after the size and
            // all keys have already gone into io, which leaves a partial message behind.
            FieldEncoder.encode(io, data.itemCounts.get(key).intValue());
        }
        io.write(16);
        // Long keys are written with longValue(), so each key takes the long encoding, and the int
        // values follow after all keys.
        FieldEncoder.encode(io, data.playerLevels.size());
        Map playerLevelsOrder = new HashMap<>();
        playerLevelsOrder.put(data.playerLevels, new ArrayList<>());
        for (Long key : data.playerLevels.keySet())
        {
            FieldEncoder.encode(io, key.longValue());
            ((List) playerLevelsOrder.get(data.playerLevels)).add(key);
        }
        for (Long key : (List<Long>) playerLevelsOrder.get(data.playerLevels))
        {
            FieldEncoder.encode(io, data.playerLevels.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.flagCounts.size());
        Map flagCountsOrder = new HashMap<>();
        flagCountsOrder.put(data.flagCounts, new ArrayList<>());
        for (String key : data.flagCounts.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) flagCountsOrder.get(data.flagCounts)).add(key);
        }
        for (String key : (List<String>) flagCountsOrder.get(data.flagCounts))
        {
            FieldEncoder.encode(io, data.flagCounts.get(key).intValue());
        }
        // An empty slot inside data, between flagCounts and createdAt. It keeps createdAt and the
        // later data fields at their positions.
        io.write(32);
        io.write(16);
        // Dates are written as getTime(), the milliseconds since the Unix epoch, as a long. A null
        // Date throws NullPointerException.
        FieldEncoder.encode(io, data.createdAt.getTime());
        io.write(16);
        FieldEncoder.encode(io, data.achievements.size());
        Map achievementsOrder = new HashMap<>();
        achievementsOrder.put(data.achievements, new ArrayList<>());
        for (AchievementType key : data.achievements.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) achievementsOrder.get(data.achievements)).add(key);
        }
        // Map values that are structs get a group after the keys, then one marked column per value
        // field in key order. With keys A and B this gives 2, A, B, then the group, then progress
        // A, progress B, target A, target B, status A, status B, completedTime A, completedTime B.
        io.beginGroup();
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements))
        {
            FieldEncoder.encode(io, data.achievements.get(key).progress.intValue());
        }
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements))
        {
            FieldEncoder.encode(io, data.achievements.get(key).target.intValue());
        }
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements))
        {
            FieldEncoder.encode(io, data.achievements.get(key).status.ordinal());
        }
        io.write(16);
        for (AchievementType key : (List<AchievementType>) achievementsOrder.get(data.achievements))
        {
            FieldEncoder.encode(io, data.achievements.get(key).completedTime.longValue());
        }
        io.endGroup();
        // An empty slot right after the achievements group closes. level follows one position
        // later.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.level.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.lastLogin.getTime());
        io.write(16);
        FieldEncoder.encode(io, data.gold.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.tutorialDone.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, data.nickname);
        io.write(16);
        FieldEncoder.encode(io, data.gems.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.food.longValue());
        io.write(16);
        // A plain list of values is its size followed by each element in list order, with no group
        // around it.
        FieldEncoder.encode(io, data.friendIds.size());
        for (Long id : data.friendIds)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastDaily.getTime());
        // An empty slot between lastDaily and buildings. The buildings group that follows starts
        // at the next position.
        io.write(32);
        io.write(16);
        io.beginGroup();
        // A list of structs opens a group and writes its element count right after beginGroup,
        // with no 16 before it. After that comes one marked column per element field. Two
        // buildings give 2, then a 16 and both ids, then a 16 and both types, and so on through
        // finishTime.
        FieldEncoder.encode(io, data.buildings.size());
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.id.longValue());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.type.ordinal());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.state.ordinal());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.level.intValue());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.ownerId.longValue());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.hitPoints.intValue());
        }
        // A list inside each element is split the same way. Its group first holds one size per
        // parent, then each column flattened across all parents in parent order. Two buildings
        // with two costs and one cost write 2, 1, then three currencies, three amounts, three
        // bonuses and three expiry times.
        io.write(16);
        io.beginGroup();
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.costs.size());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Cost cost : building.costs)
            {
                FieldEncoder.encode(io, cost.currency.ordinal());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Cost cost : building.costs)
            {
                FieldEncoder.encode(io, cost.amount.intValue());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Cost cost : building.costs)
            {
                FieldEncoder.encode(io, cost.bonus.intValue());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Cost cost : building.costs)
            {
                FieldEncoder.encode(io, cost.expiresAt.longValue());
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.items.size());
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Item item : building.items)
            {
                FieldEncoder.encode(io, item.type.ordinal());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Item item : building.items)
            {
                FieldEncoder.encode(io, item.count.intValue());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Item item : building.items)
            {
                FieldEncoder.encode(io, item.id.longValue());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Item item : building.items)
            {
                FieldEncoder.encode(io, item.level.intValue());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            for (Item item : building.items)
            {
                FieldEncoder.encode(io, item.rarity.ordinal());
            }
        }
        io.endGroup();
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.upgrades.size());
        }
        // The upgrades maps of all buildings share one column. After the per-building sizes come
        // the keys of building 0, then those of building 1, and only then the values in the same
        // building order. With two and one entries this gives 2, 1, k0, k1, k2, v0, v1, v2.
        Map upgradesOrder = new HashMap<>();
        for (BuildingState building : data.buildings)
        {
            upgradesOrder.put(building.upgrades, new ArrayList<>());
            for (ResearchType key : building.upgrades.keySet())
            {
                FieldEncoder.encode(io, key.ordinal());
                ((List) upgradesOrder.get(building.upgrades)).add(key);
            }
        }
        // This loop must visit the buildings in the same order as the key loop above, or the
        // values land against another building's keys.
        for (BuildingState building : data.buildings)
        {
            for (ResearchType key : (List<ResearchType>) upgradesOrder.get(building.upgrades))
            {
                FieldEncoder.encode(io, building.upgrades.get(key).intValue());
            }
        }
        io.write(16);
        for (BuildingState building : data.buildings)
        {
            FieldEncoder.encode(io, building.finishTime.getTime());
        }
        // Closes the data.buildings group after finishTime. storageLimit and the following fields
        // are plain values inside data.
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.storageLimit.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.unitCounts.size());
        Map unitCountsOrder = new HashMap<>();
        unitCountsOrder.put(data.unitCounts, new ArrayList<>());
        for (UnitType key : data.unitCounts.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) unitCountsOrder.get(data.unitCounts)).add(key);
        }
        for (UnitType key : (List<UnitType>) unitCountsOrder.get(data.unitCounts))
        {
            FieldEncoder.encode(io, data.unitCounts.get(key).intValue());
        }
        io.write(16);
        io.beginGroup();
        // inventory is a list of Item written with the same five columns, type, count, id, level
        // and rarity, as the items nested in buildings.
        FieldEncoder.encode(io, data.inventory.size());
        io.write(16);
        for (Item item : data.inventory)
        {
            FieldEncoder.encode(io, item.type.ordinal());
        }
        io.write(16);
        for (Item item : data.inventory)
        {
            FieldEncoder.encode(io, item.count.intValue());
        }
        io.write(16);
        for (Item item : data.inventory)
        {
            FieldEncoder.encode(io, item.id.longValue());
        }
        io.write(16);
        for (Item item : data.inventory)
        {
            FieldEncoder.encode(io, item.level.intValue());
        }
        io.write(16);
        for (Item item : data.inventory)
        {
            FieldEncoder.encode(io, item.rarity.ordinal());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.lastCollect.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.buildingLimits.size());
        Map buildingLimitsOrder = new HashMap<>();
        buildingLimitsOrder.put(data.buildingLimits, new ArrayList<>());
        for (BuildingType3 key : data.buildingLimits.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) buildingLimitsOrder.get(data.buildingLimits)).add(key);
        }
        for (BuildingType3 key : (List<BuildingType3>) buildingLimitsOrder.get(data.buildingLimits))
        {
            FieldEncoder.encode(io, data.buildingLimits.get(key).intValue());
        }
        io.write(16);
        // training is a struct group holding one list and two maps, each preceded by its own
        // marker. It is closed before wins.
        io.beginGroup();
        io.write(16);
        FieldEncoder.encode(io, data.training.unitIds.size());
        for (Long id : data.training.unitIds)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.training.unitLevels.size());
        Map unitLevelsOrder = new HashMap<>();
        unitLevelsOrder.put(data.training.unitLevels, new ArrayList<>());
        for (UnitType key : data.training.unitLevels.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) unitLevelsOrder.get(data.training.unitLevels)).add(key);
        }
        for (UnitType key : (List<UnitType>) unitLevelsOrder.get(data.training.unitLevels))
        {
            FieldEncoder.encode(io, data.training.unitLevels.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.training.timers.size());
        Map timersOrder = new HashMap<>();
        timersOrder.put(data.training.timers, new ArrayList<>());
        for (LimitType key : data.training.timers.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) timersOrder.get(data.training.timers)).add(key);
        }
        for (LimitType key : (List<LimitType>) timersOrder.get(data.training.timers))
        {
            // Timer values are longs, unlike the int values of unitLevels just above. A reader has
            // to switch the value width between these two maps.
            FieldEncoder.encode(io, data.training.timers.get(key).longValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.wins.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.losses.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.attackBonus.floatValue());
        io.write(16);
        FieldEncoder.encode(io, data.defenseBonus.floatValue());
        io.write(16);
        FieldEncoder.encode(io, data.speedBonus.floatValue());
        io.write(16);
        FieldEncoder.encode(io, data.trophies.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.maxTrophies.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.vipLevel.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.vipExpiry.getTime());
        io.write(16);
        FieldEncoder.encode(io, data.allianceId.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.lastAttack.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.shieldEnd.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.settings.size());
        Map settingsOrder = new HashMap<>();
        settingsOrder.put(data.settings, new ArrayList<>());
        for (String key : data.settings.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) settingsOrder.get(data.settings)).add(key);
        }
        for (String key : (List<String>) settingsOrder.get(data.settings))
        {
            // Values of settings are booleans, so after the keys the value column holds one
            // boolean per key.
            FieldEncoder.encode(io, data.settings.get(key).booleanValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.claimedRewards.size());
        Map claimedRewardsOrder = new HashMap<>();
        claimedRewardsOrder.put(data.claimedRewards, new ArrayList<>());
        for (Integer key : data.claimedRewards.keySet())
        {
            FieldEncoder.encode(io, key.intValue());
            ((List) claimedRewardsOrder.get(data.claimedRewards)).add(key);
        }
        for (Integer key : (List<Integer>) claimedRewardsOrder.get(data.claimedRewards))
        {
            FieldEncoder.encode(io, data.claimedRewards.get(key).booleanValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.seenTips.size());
        Map seenTipsOrder = new HashMap<>();
        seenTipsOrder.put(data.seenTips, new ArrayList<>());
        for (Integer key : data.seenTips.keySet())
        {
            FieldEncoder.encode(io, key.intValue());
            ((List) seenTipsOrder.get(data.seenTips)).add(key);
        }
        for (Integer key : (List<Integer>) seenTipsOrder.get(data.seenTips))
        {
            FieldEncoder.encode(io, data.seenTips.get(key).booleanValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.tutorialStep.intValue());
        io.write(16);
        io.beginGroup();
        // activeBuffs is a list group with the count right after beginGroup and five long or
        // ordinal columns per buff.
        FieldEncoder.encode(io, data.activeBuffs.size());
        io.write(16);
        for (ActiveBuff buff : data.activeBuffs)
        {
            FieldEncoder.encode(io, buff.type.ordinal());
        }
        io.write(16);
        for (ActiveBuff buff : data.activeBuffs)
        {
            FieldEncoder.encode(io, buff.startTime.longValue());
        }
        io.write(16);
        for (ActiveBuff buff : data.activeBuffs)
        {
            FieldEncoder.encode(io, buff.endTime.longValue());
        }
        io.write(16);
        for (ActiveBuff buff : data.activeBuffs)
        {
            FieldEncoder.encode(io, buff.duration.longValue());
        }
        io.write(16);
        for (ActiveBuff buff : data.activeBuffs)
        {
            FieldEncoder.encode(io, buff.sourceId.longValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.totalSpent.longValue());
        // Five slots in a row are left empty between totalSpent and lastPurchase. All five must
        // stay so that lastPurchase and the fields after it keep their positions.
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.lastPurchase.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.payer.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, data.xp.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.questIndex.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.chapter.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.stage.intValue());
        // An empty slot between stage and lastQuest. lastQuest and the fields after it keep their
        // positions only while it stays.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.lastQuest.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.questCount.intValue());
        io.write(16);
        io.beginGroup();
        // achievementProgress holds a rewards map per element. The map sizes, keys and values are
        // written after the goal column, flattened over all elements.
        FieldEncoder.encode(io, data.achievementProgress.size());
        io.write(16);
        for (Achievement3 progress : data.achievementProgress)
        {
            FieldEncoder.encode(io, progress.type.ordinal());
        }
        io.write(16);
        for (Achievement3 progress : data.achievementProgress)
        {
            FieldEncoder.encode(io, progress.tier.intValue());
        }
        io.write(16);
        for (Achievement3 progress : data.achievementProgress)
        {
            FieldEncoder.encode(io, progress.progress.intValue());
        }
        io.write(16);
        for (Achievement3 progress : data.achievementProgress)
        {
            FieldEncoder.encode(io, progress.goal.intValue());
        }
        io.write(16);
        for (Achievement3 progress : data.achievementProgress)
        {
            FieldEncoder.encode(io, progress.rewards.size());
        }
        // All rewards keys are written element by element before any value. The value loop below
        // must walk the elements in the same order.
        Map rewardsOrder = new HashMap<>();
        for (Achievement3 progress : data.achievementProgress)
        {
            rewardsOrder.put(progress.rewards, new ArrayList<>());
            for (Integer key : progress.rewards.keySet())
            {
                FieldEncoder.encode(io, key.intValue());
                ((List) rewardsOrder.get(progress.rewards)).add(key);
            }
        }
        for (Achievement3 progress : data.achievementProgress)
        {
            for (Integer key : (List<Integer>) rewardsOrder.get(progress.rewards))
            {
                FieldEncoder.encode(io, progress.rewards.get(key).intValue());
            }
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.researchLevels.size());
        Map researchLevelsOrder = new HashMap<>();
        researchLevelsOrder.put(data.researchLevels, new ArrayList<>());
        for (ResearchType key : data.researchLevels.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) researchLevelsOrder.get(data.researchLevels)).add(key);
        }
        for (ResearchType key : (List<ResearchType>) researchLevelsOrder.get(data.researchLevels))
        {
            FieldEncoder.encode(io, data.researchLevels.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.friendGifts.size());
        Map friendGiftsOrder = new HashMap<>();
        friendGiftsOrder.put(data.friendGifts, new ArrayList<>());
        for (Long key : data.friendGifts.keySet())
        {
            FieldEncoder.encode(io, key.longValue());
            ((List) friendGiftsOrder.get(data.friendGifts)).add(key);
        }
        for (Long key : (List<Long>) friendGiftsOrder.get(data.friendGifts))
        {
            FieldEncoder.encode(io, data.friendGifts.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastGiftTime.longValue());
        io.write(16);
        // alliances is a list group whose columns are id, the nested heroes group, updatedAt,
        // status and score, in that order.
        io.beginGroup();
        FieldEncoder.encode(io, data.alliances.size());
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            FieldEncoder.encode(io, alliance.id.longValue());
        }
        io.write(16);
        // The heroes group has no list count at its start. It opens with one heroes size per
        // alliance, and every hero column after that runs over all heroes of alliance 0, then
        // alliance 1, and so on.
        io.beginGroup();
        for (AllianceState alliance : data.alliances)
        {
            FieldEncoder.encode(io, alliance.heroes.size());
        }
        // Each hero's building is a nested struct group whose columns run over every hero of every
        // alliance. Its costs, items and upgrades nest one level deeper and take one size per
        // hero, not per alliance.
        io.write(16);
        io.beginGroup();
        for (AllianceState alliance : data.alliances)
        {
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.id.longValue());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.type.ordinal());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.state.ordinal());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.level.intValue());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.ownerId.longValue());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.hitPoints.intValue());
            }
        }
        io.write(16);
        io.beginGroup();
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.costs.size());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    FieldEncoder.encode(io, cost.currency.ordinal());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    FieldEncoder.encode(io, cost.amount.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    FieldEncoder.encode(io, cost.bonus.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Cost cost : hero.building.costs)
                {
                    FieldEncoder.encode(io, cost.expiresAt.longValue());
                }
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.items.size());
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    FieldEncoder.encode(io, item.type.ordinal());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    FieldEncoder.encode(io, item.count.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    FieldEncoder.encode(io, item.id.longValue());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    FieldEncoder.encode(io, item.level.intValue());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (Item item : hero.building.items)
                {
                    FieldEncoder.encode(io, item.rarity.ordinal());
                }
            }
        }
        io.endGroup();
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.upgrades.size());
            }
        }
        // The upgrades keys are gathered hero by hero inside alliance order. The value loop below
        // walks the same two levels in the same order to find each hero's key list again.
        Map heroUpgradesOrder = new HashMap<>();
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                heroUpgradesOrder.put(hero.building.upgrades, new ArrayList<>());
                for (ResearchType key : hero.building.upgrades.keySet())
                {
                    FieldEncoder.encode(io, key.ordinal());
                    ((List) heroUpgradesOrder.get(hero.building.upgrades)).add(key);
                }
            }
        }
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                for (ResearchType key : (List<ResearchType>) heroUpgradesOrder.get(hero.building.upgrades))
                {
                    FieldEncoder.encode(io, hero.building.upgrades.get(key).intValue());
                }
            }
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.building.finishTime.getTime());
            }
        }
        // The first endGroup closes the hero building struct and the next one closes the heroes
        // group. A missing or extra endGroup here would make the alliance columns that follow land
        // inside the wrong group.
        io.endGroup();
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            for (ArenaHero hero : alliance.heroes)
            {
                FieldEncoder.encode(io, hero.position.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            FieldEncoder.encode(io, alliance.updatedAt.longValue());
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            FieldEncoder.encode(io, alliance.status.ordinal());
        }
        io.write(16);
        for (AllianceState alliance : data.alliances)
        {
            FieldEncoder.encode(io, alliance.score.floatValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.statLevels.size());
        Map statLevelsOrder = new HashMap<>();
        statLevelsOrder.put(data.statLevels, new ArrayList<>());
        for (StatType key : data.statLevels.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) statLevelsOrder.get(data.statLevels)).add(key);
        }
        for (StatType key : (List<StatType>) statLevelsOrder.get(data.statLevels))
        {
            FieldEncoder.encode(io, data.statLevels.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.eventPoints.size());
        Map eventPointsOrder = new HashMap<>();
        eventPointsOrder.put(data.eventPoints, new ArrayList<>());
        for (String key : data.eventPoints.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) eventPointsOrder.get(data.eventPoints)).add(key);
        }
        for (String key : (List<String>) eventPointsOrder.get(data.eventPoints))
        {
            FieldEncoder.encode(io, data.eventPoints.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.arenaRank.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.arenaWins.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.arenaLosses.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.arenaStreak.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.arenaRefresh.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.raidCount.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.league.ordinal());
        io.write(16);
        FieldEncoder.encode(io, data.leaguePoints.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.leagueEnd.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.bestRank.intValue());
        // Four empty slots in a row between bestRank and dailyWins. Dropping any of them shifts
        // dailyWins and everything after it.
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.dailyWins.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.weeklyWins.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.seasonWins.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.unitCaps.size());
        Map unitCapsOrder = new HashMap<>();
        unitCapsOrder.put(data.unitCaps, new ArrayList<>());
        for (UnitType key : data.unitCaps.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) unitCapsOrder.get(data.unitCaps)).add(key);
        }
        for (UnitType key : (List<UnitType>) unitCapsOrder.get(data.unitCaps))
        {
            FieldEncoder.encode(io, data.unitCaps.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.faction.ordinal());
        io.write(16);
        FieldEncoder.encode(io, data.factionJoined.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.factionPoints.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.factionReset.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.blockedIds.size());
        for (Long id : data.blockedIds)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.avatar);
        io.write(16);
        FieldEncoder.encode(io, data.banner);
        io.write(16);
        FieldEncoder.encode(io, data.motto);
        io.write(16);
        FieldEncoder.encode(io, data.locale);
        io.write(16);
        FieldEncoder.encode(io, data.tags.size());
        for (String tag : data.tags)
        {
            FieldEncoder.encode(io, tag);
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastChat.longValue());
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, data.decorations.size());
        io.write(16);
        for (Decoration decoration : data.decorations)
        {
            FieldEncoder.encode(io, decoration.id.longValue());
        }
        io.write(16);
        for (Decoration decoration : data.decorations)
        {
            FieldEncoder.encode(io, decoration.name);
        }
        io.write(16);
        for (Decoration decoration : data.decorations)
        {
            FieldEncoder.encode(io, decoration.placedAt.longValue());
        }
        io.write(16);
        for (Decoration decoration : data.decorations)
        {
            FieldEncoder.encode(io, decoration.active.booleanValue());
        }
        io.write(16);
        // linkedIds is not split into columns. Each decoration writes its own count followed by
        // its ids, one decoration after another, so links {7, 9} and {} come out as 2, 7, 9, 0.
        for (Decoration decoration : data.decorations)
        {
            FieldEncoder.encode(io, decoration.linkedIds.size());
            for (Long id : decoration.linkedIds)
            {
                FieldEncoder.encode(io, id.longValue());
            }
        }
        io.write(16);
        for (Decoration decoration : data.decorations)
        {
            FieldEncoder.encode(io, decoration.style);
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.referrerId.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.referralCount.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.platform.ordinal());
        io.write(16);
        FieldEncoder.encode(io, data.loginStreak.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.loginDays.intValue());
        // Two empty slots between loginDays and slotCount. slotCount and the following fields
        // depend on both remaining.
        io.write(32);
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.slotCount.intValue());
        io.write(16);
        // slots is a list of enums, so after its size each element goes out as its ordinal.
        FieldEncoder.encode(io, data.slots.size());
        for (SlotState slot : data.slots)
        {
            FieldEncoder.encode(io, slot.ordinal());
        }
        io.write(16);
        FieldEncoder.encode(io, data.memberRoles.size());
        Map memberRolesOrder = new HashMap<>();
        memberRolesOrder.put(data.memberRoles, new ArrayList<>());
        for (Long key : data.memberRoles.keySet())
        {
            FieldEncoder.encode(io, key.longValue());
            ((List) memberRolesOrder.get(data.memberRoles)).add(key);
        }
        for (Long key : (List<Long>) memberRolesOrder.get(data.memberRoles))
        {
            FieldEncoder.encode(io, data.memberRoles.get(key).ordinal());
        }
        io.write(16);
        FieldEncoder.encode(io, data.eventProgress.size());
        Map eventProgressOrder = new HashMap<>();
        eventProgressOrder.put(data.eventProgress, new ArrayList<>());
        for (String key : data.eventProgress.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) eventProgressOrder.get(data.eventProgress)).add(key);
        }
        // Offer-like struct values follow the same scheme as achievements: the keys go outside the
        // group, and the stage, points and claimed columns go inside it, in key order.
        io.beginGroup();
        io.write(16);
        for (String key : (List<String>) eventProgressOrder.get(data.eventProgress))
        {
            FieldEncoder.encode(io, data.eventProgress.get(key).stage.intValue());
        }
        io.write(16);
        for (String key : (List<String>) eventProgressOrder.get(data.eventProgress))
        {
            FieldEncoder.encode(io, data.eventProgress.get(key).points.intValue());
        }
        io.write(16);
        for (String key : (List<String>) eventProgressOrder.get(data.eventProgress))
        {
            FieldEncoder.encode(io, data.eventProgress.get(key).claimed.intValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.statMultipliers.size());
        Map statMultipliersOrder = new HashMap<>();
        statMultipliersOrder.put(data.statMultipliers, new ArrayList<>());
        for (StatType key : data.statMultipliers.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) statMultipliersOrder.get(data.statMultipliers)).add(key);
        }
        for (StatType key : (List<StatType>) statMultipliersOrder.get(data.statMultipliers))
        {
            FieldEncoder.encode(io, data.statMultipliers.get(key).floatValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastRaid.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.raidTargets.size());
        for (Long id : data.raidTargets)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.raidWins.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.raidCooldown.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.revengeTime.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.autoDefend.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, data.taxRate.floatValue());
        io.write(16);
        FieldEncoder.encode(io, data.taxCollected.longValue());
        // An empty slot between taxCollected and visitedIds.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.visitedIds.size());
        for (Long id : data.visitedIds)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastMessage);
        // An empty slot between lastMessage and mutedIds. Another follows right after mutedIds,
        // before mailCount.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.mutedIds.size());
        for (Long id : data.mutedIds)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, data.mailCount.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.lastMail.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.lastNews.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.lastOffer.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.offers.size());
        Map offersOrder = new HashMap<>();
        offersOrder.put(data.offers, new ArrayList<>());
        for (String key : data.offers.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) offersOrder.get(data.offers)).add(key);
        }
        // Each offer value contributes one entry to each of the five columns, in the order its key
        // was written. Two keys give two skus, then two prices, and so on.
        io.beginGroup();
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.offers))
        {
            FieldEncoder.encode(io, data.offers.get(key).sku);
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.offers))
        {
            FieldEncoder.encode(io, data.offers.get(key).price.intValue());
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.offers))
        {
            FieldEncoder.encode(io, data.offers.get(key).quantity.intValue());
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.offers))
        {
            FieldEncoder.encode(io, data.offers.get(key).currency.ordinal());
        }
        io.write(16);
        for (String key : (List<String>) offersOrder.get(data.offers))
        {
            FieldEncoder.encode(io, data.offers.get(key).purchases.intValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, data.soundOn.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, data.musicOn.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, data.donations.size());
        Map donationsOrder = new HashMap<>();
        donationsOrder.put(data.donations, new ArrayList<>());
        for (Long key : data.donations.keySet())
        {
            FieldEncoder.encode(io, key.longValue());
            ((List) donationsOrder.get(data.donations)).add(key);
        }
        for (Long key : (List<Long>) donationsOrder.get(data.donations))
        {
            FieldEncoder.encode(io, data.donations.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastDonation.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.notificationsOn.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, data.resourceCaps.size());
        Map resourceCapsOrder = new HashMap<>();
        resourceCapsOrder.put(data.resourceCaps, new ArrayList<>());
        // resourceCaps, resourceRates and resourceBonuses all use ResourceType2 ordinals as keys.
        // This is a different enum from the ResourceType used by labels and the constants maps.
        for (ResourceType2 key : data.resourceCaps.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) resourceCapsOrder.get(data.resourceCaps)).add(key);
        }
        for (ResourceType2 key : (List<ResourceType2>) resourceCapsOrder.get(data.resourceCaps))
        {
            FieldEncoder.encode(io, data.resourceCaps.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.mapX.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.mapY.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.terrain.ordinal());
        io.write(16);
        FieldEncoder.encode(io, data.unlockedAchievements.size());
        for (Achievement2 achievement : data.unlockedAchievements)
        {
            FieldEncoder.encode(io, achievement.ordinal());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastRelocate.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.resourceRates.size());
        Map resourceRatesOrder = new HashMap<>();
        resourceRatesOrder.put(data.resourceRates, new ArrayList<>());
        for (ResourceType2 key : data.resourceRates.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) resourceRatesOrder.get(data.resourceRates)).add(key);
        }
        for (ResourceType2 key : (List<ResourceType2>) resourceRatesOrder.get(data.resourceRates))
        {
            FieldEncoder.encode(io, data.resourceRates.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.notes.size());
        Map notesOrder = new HashMap<>();
        notesOrder.put(data.notes, new ArrayList<>());
        for (Long key : data.notes.keySet())
        {
            FieldEncoder.encode(io, key.longValue());
            ((List) notesOrder.get(data.notes)).add(key);
        }
        for (Long key : (List<Long>) notesOrder.get(data.notes))
        {
            // The note values are strings, written through the String overload of
            // FieldEncoder.encode, not as numbers.
            FieldEncoder.encode(io, data.notes.get(key));
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastSeasonReward.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.milestoneTimes.size());
        Map milestoneTimesOrder = new HashMap<>();
        milestoneTimesOrder.put(data.milestoneTimes, new ArrayList<>());
        // The milestone and chest maps are keyed by int. Their values are long for times and int
        // for counts, so the value width differs from map to map.
        for (Integer key : data.milestoneTimes.keySet())
        {
            FieldEncoder.encode(io, key.intValue());
            ((List) milestoneTimesOrder.get(data.milestoneTimes)).add(key);
        }
        for (Integer key : (List<Integer>) milestoneTimesOrder.get(data.milestoneTimes))
        {
            FieldEncoder.encode(io, data.milestoneTimes.get(key).longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.milestoneCounts.size());
        Map milestoneCountsOrder = new HashMap<>();
        milestoneCountsOrder.put(data.milestoneCounts, new ArrayList<>());
        for (Integer key : data.milestoneCounts.keySet())
        {
            FieldEncoder.encode(io, key.intValue());
            ((List) milestoneCountsOrder.get(data.milestoneCounts)).add(key);
        }
        for (Integer key : (List<Integer>) milestoneCountsOrder.get(data.milestoneCounts))
        {
            FieldEncoder.encode(io, data.milestoneCounts.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.chestTimes.size());
        Map chestTimesOrder = new HashMap<>();
        chestTimesOrder.put(data.chestTimes, new ArrayList<>());
        for (Integer key : data.chestTimes.keySet())
        {
            FieldEncoder.encode(io, key.intValue());
            ((List) chestTimesOrder.get(data.chestTimes)).add(key);
        }
        for (Integer key : (List<Integer>) chestTimesOrder.get(data.chestTimes))
        {
            FieldEncoder.encode(io, data.chestTimes.get(key).longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.promoCodes.size());
        Map promoCodesOrder = new HashMap<>();
        promoCodesOrder.put(data.promoCodes, new ArrayList<>());
        for (String key : data.promoCodes.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) promoCodesOrder.get(data.promoCodes)).add(key);
        }
        for (String key : (List<String>) promoCodesOrder.get(data.promoCodes))
        {
            FieldEncoder.encode(io, data.promoCodes.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.lastSpin.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.nextSpin.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.spinsLeft.intValue());
        io.write(16);
        FieldEncoder.encode(io, data.lastAd.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.adCooldown.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.adViews.longValue());
        io.write(16);
        FieldEncoder.encode(io, data.completedEvents.size());
        for (Long id : data.completedEvents)
        {
            FieldEncoder.encode(io, id.longValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.resourceBonuses.size());
        Map resourceBonusesOrder = new HashMap<>();
        resourceBonusesOrder.put(data.resourceBonuses, new ArrayList<>());
        for (ResourceType2 key : data.resourceBonuses.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) resourceBonusesOrder.get(data.resourceBonuses)).add(key);
        }
        for (ResourceType2 key : (List<ResourceType2>) resourceBonusesOrder.get(data.resourceBonuses))
        {
            FieldEncoder.encode(io, data.resourceBonuses.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, data.inviteStatus.size());
        Map inviteStatusOrder = new HashMap<>();
        inviteStatusOrder.put(data.inviteStatus, new ArrayList<>());
        for (Long key : data.inviteStatus.keySet())
        {
            FieldEncoder.encode(io, key.longValue());
            ((List) inviteStatusOrder.get(data.inviteStatus)).add(key);
        }
        for (Long key : (List<Long>) inviteStatusOrder.get(data.inviteStatus))
        {
            FieldEncoder.encode(io, data.inviteStatus.get(key).ordinal());
        }
        io.write(16);
        FieldEncoder.encode(io, data.accountState.ordinal());
        io.write(16);
        FieldEncoder.encode(io, data.exchangeTimes.size());
        Map exchangeTimesOrder = new HashMap<>();
        exchangeTimesOrder.put(data.exchangeTimes, new ArrayList<>());
        for (ExchangeRate key : data.exchangeTimes.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) exchangeTimesOrder.get(data.exchangeTimes)).add(key);
        }
        for (ExchangeRate key : (List<ExchangeRate>) exchangeTimesOrder.get(data.exchangeTimes))
        {
            FieldEncoder.encode(io, data.exchangeTimes.get(key).longValue());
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
        FieldEncoder.encode(io, battle.commander.id.longValue());
        io.write(16);
        FieldEncoder.encode(io, battle.commander.name);
        io.write(16);
        io.beginGroup();
        io.write(16);
        FieldEncoder.encode(io, battle.commander.stats.attack.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.commander.stats.defense.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.commander.stats.element.ordinal());
        io.write(16);
        FieldEncoder.encode(io, battle.commander.stats.role.ordinal());
        io.write(16);
        FieldEncoder.encode(io, battle.commander.stats.speed.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.commander.stats.health.intValue());
        io.endGroup();
        // Closes the commander group. round and the fields after it belong to battle, which is
        // closed after endTime.
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, battle.round.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.replay);
        io.write(16);
        FieldEncoder.encode(io, battle.result.ordinal());
        io.write(16);
        FieldEncoder.encode(io, battle.damage.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.multiplier.floatValue());
        io.write(16);
        FieldEncoder.encode(io, battle.mode.ordinal());
        io.write(16);
        FieldEncoder.encode(io, battle.attackerScore.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.defenderScore.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.stars.intValue());
        io.write(16);
        FieldEncoder.encode(io, battle.startTime.longValue());
        io.write(16);
        FieldEncoder.encode(io, battle.endTime.longValue());
        io.endGroup();
        // This empty slot sits between battle and paused in the top-level order, so paused and
        // dirty follow one position later than battle would suggest.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, paused.booleanValue());
        io.write(16);
        FieldEncoder.encode(io, dirty.booleanValue());
        // A second empty top-level slot, between dirty and boosters. It must stay so that boosters
        // and the rest of the top level keep their positions.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, boosters.size());
        Map boostersOrder = new HashMap<>();
        boostersOrder.put(boosters, new ArrayList<>());
        for (String key : boosters.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) boostersOrder.get(boosters)).add(key);
        }
        for (String key : (List<String>) boostersOrder.get(boosters))
        {
            FieldEncoder.encode(io, boosters.get(key).ordinal());
        }
        // An empty entries list still writes the count 0 and every column marker, including those
        // of the nested groups and the beginGroup/endGroup pairs. The marker sequence of this
        // section therefore never depends on how many cities there are.
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, entries.size());
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.id.longValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.ownerId.longValue());
        }
        io.write(16);
        // The tiles group of all cities opens with one tile count per city and has no overall
        // count. Every tile column after that runs over city 0's tiles, then city 1's, and so on.
        io.beginGroup();
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.tiles.size());
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.id.longValue());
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
                FieldEncoder.encode(io, tile.position.x.floatValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.position.y.floatValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.type.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.level.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.builtAt.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.upgradeStart.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.upgradeEnd.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.workerId.longValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.workers.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.collectedAt.getTime());
            }
        }
        // unitStats is a list in each tile, so it is written two levels deep: one size per tile of
        // every city, then each stat column flattened over all cities, tiles and entries in that
        // order.
        io.write(16);
        io.beginGroup();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.unitStats.size());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (UnitStats stats : tile.unitStats)
                {
                    FieldEncoder.encode(io, stats.unit.ordinal());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (UnitStats stats : tile.unitStats)
                {
                    FieldEncoder.encode(io, stats.attack.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (UnitStats stats : tile.unitStats)
                {
                    FieldEncoder.encode(io, stats.defense.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (UnitStats stats : tile.unitStats)
                {
                    FieldEncoder.encode(io, stats.health.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (UnitStats stats : tile.unitStats)
                {
                    FieldEncoder.encode(io, stats.speed.intValue());
                }
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.storage.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.boostStart.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.boostEnd.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.damaged.booleanValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.repairEnd.getTime());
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
                FieldEncoder.encode(io, tile.building.id.longValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.type.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.state.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.level.intValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.ownerId.longValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.hitPoints.intValue());
            }
        }
        io.write(16);
        io.beginGroup();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.costs.size());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.building.costs)
                {
                    FieldEncoder.encode(io, cost.currency.ordinal());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.building.costs)
                {
                    FieldEncoder.encode(io, cost.amount.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.building.costs)
                {
                    FieldEncoder.encode(io, cost.bonus.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Cost cost : tile.building.costs)
                {
                    FieldEncoder.encode(io, cost.expiresAt.longValue());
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
                FieldEncoder.encode(io, tile.building.items.size());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.building.items)
                {
                    FieldEncoder.encode(io, item.type.ordinal());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.building.items)
                {
                    FieldEncoder.encode(io, item.count.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.building.items)
                {
                    FieldEncoder.encode(io, item.id.longValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.building.items)
                {
                    FieldEncoder.encode(io, item.level.intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (Item item : tile.building.items)
                {
                    FieldEncoder.encode(io, item.rarity.ordinal());
                }
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.upgrades.size());
            }
        }
        // Keys of every tile's upgrades map are collected city by city and tile by tile. The value
        // loop that follows must walk cities and tiles in the same order.
        Map tileUpgradesOrder = new HashMap<>();
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                tileUpgradesOrder.put(tile.building.upgrades, new ArrayList<>());
                for (ResearchType key : tile.building.upgrades.keySet())
                {
                    FieldEncoder.encode(io, key.ordinal());
                    ((List) tileUpgradesOrder.get(tile.building.upgrades)).add(key);
                }
            }
        }
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                for (ResearchType key : (List<ResearchType>) tileUpgradesOrder.get(tile.building.upgrades))
                {
                    FieldEncoder.encode(io, tile.building.upgrades.get(key).intValue());
                }
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Tile2 tile : city.tiles)
            {
                FieldEncoder.encode(io, tile.building.finishTime.getTime());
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
            FieldEncoder.encode(io, city.buildings.size());
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.buildings)
            {
                FieldEncoder.encode(io, building.id.longValue());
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
            for (Building2 building : city.buildings)
            {
                FieldEncoder.encode(io, building.position.x.floatValue());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.buildings)
            {
                FieldEncoder.encode(io, building.position.y.floatValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.buildings)
            {
                FieldEncoder.encode(io, building.type.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.buildings)
            {
                FieldEncoder.encode(io, building.placedAt.getTime());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Building2 building : city.buildings)
            {
                FieldEncoder.encode(io, building.ownerId.longValue());
            }
        }
        // Closes the buildings group of all cities. The city-level columns foundedAt through
        // lastUpdate that follow still belong to the entries group.
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.foundedAt.getTime());
        }
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.biome.ordinal());
        }
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.happiness.floatValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.population.longValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.treasury.longValue());
        }
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.level.intValue());
        }
        io.write(16);
        // effects works like costs: a size per city, then the type and value columns over every
        // effect of every city.
        io.beginGroup();
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.effects.size());
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Effect effect : city.effects)
            {
                FieldEncoder.encode(io, effect.type.ordinal());
            }
        }
        io.write(16);
        for (CityData city : entries)
        {
            for (Effect effect : city.effects)
            {
                FieldEncoder.encode(io, effect.value.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (CityData city : entries)
        {
            FieldEncoder.encode(io, city.lastUpdate.longValue());
        }
        // Closes the entries group. The top-level fields count through name follow as single
        // marked values.
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, count.intValue());
        io.write(16);
        FieldEncoder.encode(io, lastSyncTime.longValue());
        io.write(16);
        FieldEncoder.encode(io, endTime.longValue());
        io.write(16);
        FieldEncoder.encode(io, seed.longValue());
        io.write(16);
        FieldEncoder.encode(io, name);
        io.write(16);
        FieldEncoder.encode(io, counters.size());
        Map countersOrder = new HashMap<>();
        countersOrder.put(counters, new ArrayList<>());
        for (String key : counters.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) countersOrder.get(counters)).add(key);
        }
        for (String key : (List<String>) countersOrder.get(counters))
        {
            FieldEncoder.encode(io, counters.get(key).intValue());
        }
        io.write(16);
        // The buildings field holds AttackResults. Its group contains victory, the results list,
        // the squads list, replayed and time, in that order.
        io.beginGroup();
        io.write(16);
        FieldEncoder.encode(io, buildings.victory.booleanValue());
        io.write(16);
        io.beginGroup();
        // results is a list group of per-player columns. loot is the only column holding a map,
        // and it uses the flattened per-result scheme.
        FieldEncoder.encode(io, buildings.results.size());
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.playerId.longValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.share.floatValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.kills.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.losses.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.gold.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.food.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.wood.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.stone.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.gems.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.xp.intValue());
        }
        io.write(16);
        // The loot maps of all results use the flattened scheme: one size per result, then all
        // keys result by result, then all values in the same order.
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.loot.size());
        }
        Map lootOrder = new HashMap<>();
        for (AttackResultEntry result : buildings.results)
        {
            lootOrder.put(result.loot, new ArrayList<>());
            for (ResourceType2 key : result.loot.keySet())
            {
                FieldEncoder.encode(io, key.ordinal());
                ((List) lootOrder.get(result.loot)).add(key);
            }
        }
        for (AttackResultEntry result : buildings.results)
        {
            for (ResourceType2 key : (List<ResourceType2>) lootOrder.get(result.loot))
            {
                FieldEncoder.encode(io, result.loot.get(key).intValue());
            }
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.medals.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.trophies.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.stars.intValue());
        }
        io.write(16);
        for (AttackResultEntry result : buildings.results)
        {
            FieldEncoder.encode(io, result.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        // The squads count sits right after beginGroup, as in other lists. The unit struct that
        // follows opens its own group with a 16 before each column.
        FieldEncoder.encode(io, buildings.squads.size());
        io.write(16);
        // The unit of every squad is a struct group without a count. It holds five columns, type,
        // count, level, health and damage, each running over all squads.
        io.beginGroup();
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.unit.type.ordinal());
        }
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.unit.count.intValue());
        }
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.unit.level.intValue());
        }
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.unit.health.intValue());
        }
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.unit.damage.intValue());
        }
        io.endGroup();
        io.write(16);
        // The position of every squad is a separate struct group holding the x and y columns. It
        // is closed before the alive and targetId columns of the squad list.
        io.beginGroup();
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.position.x.floatValue());
        }
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.position.y.floatValue());
        }
        io.endGroup();
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.alive.booleanValue());
        }
        io.write(16);
        for (SquadState squad : buildings.squads)
        {
            FieldEncoder.encode(io, squad.targetId.longValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, buildings.replayed.booleanValue());
        io.write(16);
        // time is a Date, written as epoch milliseconds like the other Date fields.
        FieldEncoder.encode(io, buildings.time.getTime());
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        // The events list sits in a group inside the config group. The two endGroup calls after
        // priority close the list and then config.
        FieldEncoder.encode(io, config.events.size());
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.id.longValue());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.type.ordinal());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.state.ordinal());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.startTime.getTime());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.endTime.getTime());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.displayTime.getTime());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.title);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.description);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.icon);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.banner);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.link);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.rewardText);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.rulesText);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.theme);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.music);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.colorPrimary);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.colorSecondary);
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.visible.booleanValue());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.featured.booleanValue());
        }
        io.write(16);
        // regions is written per event like linkedIds: each event's count followed by its region
        // ordinals, one event after another, so a reader cannot skip to the next event without
        // reading the count.
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.regions.size());
            for (Region region : event.regions)
            {
                FieldEncoder.encode(io, region.ordinal());
            }
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.duration.longValue());
        }
        io.write(16);
        for (ScheduledEvent event : config.events)
        {
            FieldEncoder.encode(io, event.priority.intValue());
        }
        // The first endGroup closes config.events and the second closes config before properties
        // is written at the top level.
        io.endGroup();
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, properties.size());
        Map propertiesOrder = new HashMap<>();
        propertiesOrder.put(properties, new ArrayList<>());
        for (String key : properties.keySet())
        {
            FieldEncoder.encode(io, key);
            ((List) propertiesOrder.get(properties)).add(key);
        }
        for (String key : (List<String>) propertiesOrder.get(properties))
        {
            // Both the keys and the values of properties are strings, so the stream holds the
            // size, all the key strings, then all the value strings.
            FieldEncoder.encode(io, properties.get(key));
        }
        io.write(16);
        FieldEncoder.encode(io, labels.size());
        Map labelsOrder = new HashMap<>();
        labelsOrder.put(labels, new ArrayList<>());
        // labels is keyed by ResourceType ordinals and maps to strings. Because it is an EnumMap,
        // an empty map writes just the size 0.
        for (ResourceType key : labels.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) labelsOrder.get(labels)).add(key);
        }
        for (ResourceType key : (List<ResourceType>) labelsOrder.get(labels))
        {
            FieldEncoder.encode(io, labels.get(key));
        }
        io.write(16);
        // cities opens a group, and its entries list opens another with the count right after
        // beginGroup. The name, count and time columns follow.
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, cities.entries.size());
        io.write(16);
        for (CityEntry entry : cities.entries)
        {
            FieldEncoder.encode(io, entry.name);
        }
        io.write(16);
        for (CityEntry entry : cities.entries)
        {
            FieldEncoder.encode(io, entry.count.intValue());
        }
        io.write(16);
        for (CityEntry entry : cities.entries)
        {
            FieldEncoder.encode(io, entry.time.longValue());
        }
        io.endGroup();
        io.endGroup();
        // A third empty top-level slot, between cities and intConstants. intConstants and the rest
        // of the top level keep their positions only while it stays.
        io.write(32);
        io.write(16);
        FieldEncoder.encode(io, intConstants.size());
        Map intConstantsOrder = new HashMap<>();
        intConstantsOrder.put(intConstants, new ArrayList<>());
        for (ResourceType key : intConstants.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) intConstantsOrder.get(intConstants)).add(key);
        }
        for (ResourceType key : (List<ResourceType>) intConstantsOrder.get(intConstants))
        {
            FieldEncoder.encode(io, intConstants.get(key).intValue());
        }
        io.write(16);
        FieldEncoder.encode(io, floatConstants.size());
        Map floatConstantsOrder = new HashMap<>();
        floatConstantsOrder.put(floatConstants, new ArrayList<>());
        for (ResourceType key : floatConstants.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) floatConstantsOrder.get(floatConstants)).add(key);
        }
        for (ResourceType key : (List<ResourceType>) floatConstantsOrder.get(floatConstants))
        {
            // floatConstants is keyed by the same ResourceType ordinals as intConstants, but its
            // values are floats. Mixing up the two would shift the value widths on read.
            FieldEncoder.encode(io, floatConstants.get(key).floatValue());
        }
        io.write(16);
        io.beginGroup();
        // The events field here is the top-level list of GameEvent. It is separate from
        // config.events above and has only the type, value and target columns.
        FieldEncoder.encode(io, events.size());
        io.write(16);
        for (GameEvent event : events)
        {
            FieldEncoder.encode(io, event.type.ordinal());
        }
        io.write(16);
        for (GameEvent event : events)
        {
            FieldEncoder.encode(io, event.value.intValue());
        }
        io.write(16);
        for (GameEvent event : events)
        {
            FieldEncoder.encode(io, event.target.intValue());
        }
        io.endGroup();
        io.write(16);
        FieldEncoder.encode(io, cooldowns.size());
        Map cooldownsOrder = new HashMap<>();
        cooldownsOrder.put(cooldowns, new ArrayList<>());
        for (CooldownType key : cooldowns.keySet())
        {
            FieldEncoder.encode(io, key.ordinal());
            ((List) cooldownsOrder.get(cooldowns)).add(key);
        }
        for (CooldownType key : (List<CooldownType>) cooldownsOrder.get(cooldowns))
        {
            FieldEncoder.encode(io, cooldowns.get(key).longValue());
        }
        io.write(16);
        // achievements opens one group holding three lists, daily, weekly and lifetime. Each list
        // has its own group with a count followed by the type and progress columns.
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, achievements.daily.size());
        io.write(16);
        for (Achievement achievement : achievements.daily)
        {
            FieldEncoder.encode(io, achievement.type.ordinal());
        }
        io.write(16);
        for (Achievement achievement : achievements.daily)
        {
            FieldEncoder.encode(io, achievement.progress.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, achievements.weekly.size());
        io.write(16);
        for (Achievement achievement : achievements.weekly)
        {
            FieldEncoder.encode(io, achievement.type.ordinal());
        }
        io.write(16);
        for (Achievement achievement : achievements.weekly)
        {
            FieldEncoder.encode(io, achievement.progress.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, achievements.lifetime.size());
        io.write(16);
        for (Achievement achievement : achievements.lifetime)
        {
            FieldEncoder.encode(io, achievement.type.ordinal());
        }
        io.write(16);
        for (Achievement achievement : achievements.lifetime)
        {
            FieldEncoder.encode(io, achievement.progress.intValue());
        }
        io.endGroup();
        // Closes the achievements group after all three lists. battleLogs follows as the last
        // top-level field.
        io.endGroup();
        io.write(16);
        // battleLogs holds two nested groups, attacks and defenses, each wrapping a logs list.
        // lastViewed and unread come last, after both lists are closed.
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        io.beginGroup();
        FieldEncoder.encode(io, battleLogs.attacks.logs.size());
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.id.longValue());
        }
        io.write(16);
        // The attacker of every log is written with the same nine fields in the same order as
        // header.profile, but as columns over all logs instead of single values.
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.name);
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.kind.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.level.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.experience.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.state.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.flags.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.tier.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attacker.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        // attackerCommander uses the same layout as battle.commander: id, name, then a nested
        // stats group of attack, defense, element, role, speed and health, each as a column over
        // all logs.
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.attack.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.defense.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.element.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.role.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.speed.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.health.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.name);
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.kind.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.level.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.experience.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.state.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.flags.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.tier.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defender.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.attack.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.defense.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.element.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.role.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.speed.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.health.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.result.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.revenged.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.replayId.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.time.getTime());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.mode.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.outcome.ordinal());
        }
        io.write(16);
        // Each log's unitStats list uses one size per log, then the unit, attack, defense, health
        // and speed columns flattened over all logs.
        io.beginGroup();
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.unitStats.size());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.unit.ordinal());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.attack.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.defense.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.health.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.speed.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        // Each log's buildings list uses the Building type, not BuildingState. Its columns are
        // type, state, level, destroyed and damage, with no id.
        io.beginGroup();
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.buildings.size());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.type.ordinal());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.state.ordinal());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.level.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.destroyed.booleanValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.damage.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.read.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.goldLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.foodLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.woodLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.stoneLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.gemsLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.trophyChange.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.stars.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.damagePercent.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.duration.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.seed.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            // version is written as a string per log through the String overload.
            FieldEncoder.encode(io, log.version);
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.mapType.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerLevel.intValue());
        }
        // Both log lists leave this one slot empty between attackerLevel and defenderLevel, so the
        // attacks and defenses sections keep an identical field sequence.
        io.write(32);
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderLevel.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.attackerFaction.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.defenderFaction.ordinal());
        }
        io.write(16);
        // The ally of every log repeats the nine-field profile layout used for attacker and
        // defender.
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.name);
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.kind.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.level.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.experience.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.state.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.flags.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.tier.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.ally.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.allyBonus.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.shared.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.favorite.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.hidden.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.xpGained.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.medals.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.kills.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.deaths.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.healed.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.attacks.logs)
        {
            FieldEncoder.encode(io, log.resourceLoss.size());
        }
        // The resourceLoss maps of all logs are flattened like the building upgrades: all keys log
        // by log, then all values log by log in the same order.
        Map attackLossOrder = new HashMap<>();
        for (BattleLog log : battleLogs.attacks.logs)
        {
            attackLossOrder.put(log.resourceLoss, new ArrayList<>());
            for (ResourceType2 key : log.resourceLoss.keySet())
            {
                FieldEncoder.encode(io, key.ordinal());
                ((List) attackLossOrder.get(log.resourceLoss)).add(key);
            }
        }
        for (BattleLog log : battleLogs.attacks.logs)
        {
            for (ResourceType2 key : (List<ResourceType2>) attackLossOrder.get(log.resourceLoss))
            {
                FieldEncoder.encode(io, log.resourceLoss.get(key).intValue());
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
        FieldEncoder.encode(io, battleLogs.defenses.logs.size());
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.id.longValue());
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.name);
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.kind.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.level.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.experience.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.state.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.flags.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.tier.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attacker.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.attack.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.defense.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.element.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.role.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.speed.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerCommander.stats.health.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.name);
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.kind.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.level.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.experience.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.state.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.flags.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.tier.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defender.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.name);
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.attack.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.defense.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.element.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.role.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.speed.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderCommander.stats.health.intValue());
        }
        io.endGroup();
        io.endGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.result.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.revenged.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.replayId.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.time.getTime());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.mode.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.outcome.ordinal());
        }
        io.write(16);
        io.beginGroup();
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.unitStats.size());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.unit.ordinal());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.attack.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.defense.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.health.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (UnitStats stats : log.unitStats)
            {
                FieldEncoder.encode(io, stats.speed.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        io.beginGroup();
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.buildings.size());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.type.ordinal());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.state.ordinal());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.level.intValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.destroyed.booleanValue());
            }
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (Building building : log.buildings)
            {
                FieldEncoder.encode(io, building.damage.intValue());
            }
        }
        io.endGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.read.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.goldLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.foodLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.woodLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.stoneLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.gemsLooted.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.trophyChange.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.stars.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.damagePercent.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.duration.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.seed.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.version);
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.mapType.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerLevel.intValue());
        }
        io.write(32);
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderLevel.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.attackerFaction.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.defenderFaction.ordinal());
        }
        io.write(16);
        io.beginGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.id.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.name);
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.kind.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.level.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.experience.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.state.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.flags.longValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.tier.ordinal());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.ally.rank.intValue());
        }
        io.endGroup();
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.allyBonus.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.shared.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.favorite.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.hidden.booleanValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.xpGained.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.medals.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.kills.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.deaths.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.healed.intValue());
        }
        io.write(16);
        for (BattleLog log : battleLogs.defenses.logs)
        {
            FieldEncoder.encode(io, log.resourceLoss.size());
        }
        Map defenseLossOrder = new HashMap<>();
        for (BattleLog log : battleLogs.defenses.logs)
        {
            defenseLossOrder.put(log.resourceLoss, new ArrayList<>());
            for (ResourceType2 key : log.resourceLoss.keySet())
            {
                FieldEncoder.encode(io, key.ordinal());
                ((List) defenseLossOrder.get(log.resourceLoss)).add(key);
            }
        }
        for (BattleLog log : battleLogs.defenses.logs)
        {
            for (ResourceType2 key : (List<ResourceType2>) defenseLossOrder.get(log.resourceLoss))
            {
                FieldEncoder.encode(io, log.resourceLoss.get(key).intValue());
            }
        }
        // The first endGroup closes the defenses logs list and the second closes the defenses
        // group. lastViewed and unread are then written inside the battleLogs group.
        io.endGroup();
        io.endGroup();
        io.write(16);
        // lastViewed and unread are single values written after both log lists, still inside the
        // battleLogs group.
        FieldEncoder.encode(io, battleLogs.lastViewed.longValue());
        io.write(16);
        FieldEncoder.encode(io, battleLogs.unread.intValue());
        // Closes battleLogs, the last group of the message. Across the whole method every
        // beginGroup must be matched here or earlier, or the reader ends inside an open group.
        io.endGroup();
    }
}
