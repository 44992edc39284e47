package com.prirevik.titanempires2.save;

import com.prirevik.common.serialization.DataObject;
import com.prirevik.common.serialization.io.BinaryOutput;
import com.prirevik.common.serialization.io.BinaryWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Data the client receives at boot. */
public class BootData extends DataObject {
    /** Current server time */
    public Long timestamp = 0L;
    /** Basic data for this user */
    public Header header = new Header();
    /** Private user-specific data for this user */
    public PrivateUserInfo economy = new PrivateUserInfo();
    /** Extra user-specific data */

    public AccountSnapshot data = new AccountSnapshot();
    /** Kingdom information */

    public BattleData battle = new BattleData();
    /** True if a booster was just unlocked. */
    public Boolean paused = false;
    /** True if an update is available. */
    public Boolean dirty = false;
    /** Boosters, by name. */
    public Map<String, UnitStatus> boosters = new HashMap<>(0);
    /** Array of player cities. */
    public List<CityData> entries = new ArrayList<>(0);
    /** Current season. */
    public Integer count = 0;
    /** Time of the season reset. */
    public Long lastSyncTime = 0L;
    /** Time of the league reset. */
    public Long endTime = 0L;
    /** Top diamond kingdom division. */
    public Long seed = 0L;
    /** Name of the login event. */
    public String name = "";
    /** Titan dust costs, by key. */
    public Map<String, Integer> counters = new HashMap<>(0);
    /** Results of the last attacks. */
    public AttackResults buildings = new AttackResults();
    /** Event data. */
    public Config config = new Config();
    /** Stat data. */
    public Map<String, String> properties = new HashMap<>(0);
    /** Set of raw game constants. */
    public Map<ResourceType, String> labels = new EnumMap<>(ResourceType.class);
    /** Sales. */
    public CityList cities = new CityList();
    /** Integer game constants. */
    public Map<ResourceType, Integer> intConstants = new EnumMap<>(ResourceType.class);
    /** Float game constants. */
    public Map<ResourceType, Float> floatConstants = new EnumMap<>(ResourceType.class);
    /** Unclaimed season rewards. */
    public List<GameEvent> events = new ArrayList<>(0);
    /** Session sync seeds, by type. */
    public Map<CooldownType, Long> cooldowns = new EnumMap<>(CooldownType.class);
    /** Rigged treasure rewards. */
    public Achievements2 achievements = new Achievements2();
    /** Battle logs. */
    public BattleLogs battleLogs = new BattleLogs();



    /**
     * Writes every field in a fixed order, and the value 42 is written before each one, including
     * the first. A reader must consume the 42s and fields in exactly this sequence, so adding,
     * removing or reordering a line here shifts every later field. Every object, collection and
     * boxed field must be non-null, or write throws partway through the output.
     */
    @Override
    public void write(BinaryOutput output) throws IOException {
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.timestamp);
        BinaryWriter.write(output, 42);
        this.header.write(output);
        BinaryWriter.write(output, 42);
        this.economy.write(output);
        BinaryWriter.write(output, 42);
        this.data.write(output);
        BinaryWriter.write(output, 42);
        this.battle.write(output);
        BinaryWriter.write(output, 42);
        // A constant 0L fills this slot and no field backs it. Dropping the line would move every
        // later field up by one value.
        BinaryWriter.write(output, Long.valueOf(0L));
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.paused);
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.dirty);
        BinaryWriter.write(output, 42);
        // placeholder for a field that is always written empty
        new LegacyInfo().write(output);
        BinaryWriter.write(output, 42);

        // Each map is written as its size and then that many key/value pairs. An empty map writes
        // only a size of 0. Values are written by ordinal, so reordering the UnitStatus constants
        // changes what existing data means. A null value throws NullPointerException here.
        BinaryWriter.write(output, this.boosters.size());
        // HashMap iteration order is unspecified, so two maps with the same contents can produce
        // their pairs in different orders.
        for (Map.Entry<String, UnitStatus> e: this.boosters.entrySet()) {
            BinaryWriter.write(output, e.getKey());
            BinaryWriter.write(output, e.getValue().ordinal());
        }
        BinaryWriter.write(output, 42);

        // The list size is written first, then each city in list order. A null element throws
        // NullPointerException.
        BinaryWriter.write(output, this.entries.size());
        for (CityData d: this.entries) { d.write(output); }
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.count);
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.lastSyncTime);
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.endTime);
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.seed);
        BinaryWriter.write(output, 42);
        BinaryWriter.write(output, this.name);
        BinaryWriter.write(output, 42);

        BinaryWriter.write(output, this.counters.size());
        for (Map.Entry<String, Integer> e: this.counters.entrySet()) {
            BinaryWriter.write(output, e.getKey());
            BinaryWriter.write(output, e.getValue());
        }
        BinaryWriter.write(output, 42);
        this.buildings.write(output);
        BinaryWriter.write(output, 42);
        this.config.write(output);
        BinaryWriter.write(output, 42);

        BinaryWriter.write(output, this.properties.size());
        for (Map.Entry<String, String> e: this.properties.entrySet()) {
            BinaryWriter.write(output, e.getKey());
            BinaryWriter.write(output, e.getValue());
        }
        BinaryWriter.write(output, 42);

        // EnumMap always iterates in key ordinal order, so this output is deterministic for the
        // same contents. Keys are written as ordinals, so ResourceType constants must keep their
        // order.
        BinaryWriter.write(output, this.labels.size());
        for (Map.Entry<ResourceType, String> e: this.labels.entrySet()) {
            BinaryWriter.write(output, e.getKey().ordinal());
            BinaryWriter.write(output, e.getValue());
        }
        BinaryWriter.write(output, 42);
        this.cities.write(output);
        BinaryWriter.write(output, 42);
        // A new ConstantSet is built on every call, so this slot never carries any state from this
        // object.
        new ConstantSet().write(output);
        BinaryWriter.write(output, 42);

        BinaryWriter.write(output, this.intConstants.size());
        for (Map.Entry<ResourceType, Integer> e: this.intConstants.entrySet()) {
            BinaryWriter.write(output, e.getKey().ordinal());
            BinaryWriter.write(output, e.getValue());
        }
        BinaryWriter.write(output, 42);

        BinaryWriter.write(output, this.floatConstants.size());
        for (Map.Entry<ResourceType, Float> e: this.floatConstants.entrySet()) {
            BinaryWriter.write(output, e.getKey().ordinal());
            BinaryWriter.write(output, e.getValue());
        }
        BinaryWriter.write(output, 42);

        BinaryWriter.write(output, this.events.size());
        for (GameEvent d: this.events) { d.write(output); }
        BinaryWriter.write(output, 42);

        // Cooldown keys are written as CooldownType ordinals, in ordinal order.
        BinaryWriter.write(output, this.cooldowns.size());
        for (Map.Entry<CooldownType, Long> e: this.cooldowns.entrySet()) {
            BinaryWriter.write(output, e.getKey().ordinal());
            BinaryWriter.write(output, e.getValue());
        }
        BinaryWriter.write(output, 42);
        this.achievements.write(output);
        BinaryWriter.write(output, 42);
        this.battleLogs.write(output);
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
