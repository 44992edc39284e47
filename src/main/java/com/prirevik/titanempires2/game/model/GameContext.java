package com.prirevik.titanempires2.game.model;

import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.data.BonusType;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.PlayerUpdatedEvent;
import com.prirevik.titanempires2.save.Achievement3;
import com.prirevik.titanempires2.save.CooldownType;
import com.prirevik.titanempires2.save.ExchangeRate;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The player's state as game logic reads it. Times are epoch milliseconds. */
public class GameContext implements PlayerState {
    /** Server-set integer settings by name. */
    public final Map<String, Integer> intSettings = new HashMap<>();
    /** Product ids the player has bought. */
    public final Set<String> purchases = new HashSet<>();
    public final Map<String, String> stringMap = new HashMap<>();
    public final Map<ExchangeRate, Long> times = new EnumMap<>(ExchangeRate.class);
    /** End times of offer timers by offer key. */
    public final Map<String, Long> offerEnds = new HashMap<>();

    /** -1 when the setting is unset. */
    public int getIntSetting(String name) {
        // A setting whose stored value is -1 looks the same as an unset one.
        return intSettings.getOrDefault(name, -1);
    }

    public boolean hasPurchased(String productId) {
        return purchases.contains(productId);
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    /** 0 when the timer was never set. */
    public long getTime(ExchangeRate timer) {
        return times.getOrDefault(timer, 0L);
    }

    public final Map<ResourceType2, Long> resources = new EnumMap<>(ResourceType2.class);
    /** Storage caps by resource, as the server grants them (AccountSnapshot.currencyCap); none means no cap known. */
    public final Map<ResourceType2, Integer> capacities = new EnumMap<>(ResourceType2.class);
    public final Map<ResearchType, Integer> researchLevels = new EnumMap<>(ResearchType.class);
    public final Map<UnitType2, Integer> unitLevels = new EnumMap<>(UnitType2.class);
    public final List<Town> towns = new ArrayList<>();
    public final List<Hero> heroes = new ArrayList<>();
    private final AchievementTracker achievements = new AchievementTracker();
    /** The research under way (null when none), the level it reaches and when it ends (0 when none). */
    private ResearchType researching;
    private int researchingLevel;
    private long researchEnd;

    public long getGold() {
        // Reads the full long, unlike getResource, which narrows to int.
        return resources.getOrDefault(ResourceType2.GOLD, 0L);
    }

    @Override
    public int getResearchLevel(ResearchType research) {
        return researchLevels.getOrDefault(research, 0);
    }

    public void applyResearch(ResearchType research, int level) {
        // Overwrites with no check, so a lower level replaces a higher one.
        researchLevels.put(research, level);
    }

    public void applyUnitResearch(UnitType2 unit, int level) {
        unitLevels.put(unit, level);
    }

    public ResearchType getResearching() {
        return researching;
    }

    public void setResearching(ResearchType researching) {
        this.researching = researching;
    }

    public int getResearchingLevel() {
        return researchingLevel;
    }

    /** Sets the level the current research reaches. */
    public void setResearchLevel(int level) {
        researchingLevel = level;
    }

    @Override
    public long getResearchEnd() {
        return researchEnd;
    }

    public void setResearchEnd(long end) {
        researchEnd = end;
    }

    public List<Town> getTowns() {
        return towns;
    }

    /** The town on the terrain, or null. */
    public Town getTownOnTerrain(Terrain terrain) {
        // The first town in list order wins if two share a terrain.
        for (Town t : towns) {
            if (t.getTerrain() == terrain) {
                return t;
            }
        }
        return null;
    }

    public List<Hero> getHeroes() {
        return heroes;
    }

    public AchievementTracker getAchievements() {
        return achievements;
    }

    // Server grants: items, hero states and resource changes.
    private final Map<Long, InventoryItem> items = new LinkedHashMap<>();
    private final Map<Long, HeroState> heroStates = new HashMap<>();

    public int getResource(ResourceType2 resource) {
        // Narrows the stored long to int, so a value past int range wraps.
        return resources.getOrDefault(resource, 0L).intValue();
    }

    /** Sets a resource; sources name what changed it, for the log. */
    public void setResource(ResourceType2 resource, int amount, String... sources) {
        // Logs through Gdx.app, so this must run once the libGDX application exists. Posts
        // PlayerUpdatedEvent on every call, even when the value is unchanged.
        resources.put(resource, (long) amount);
        Gdx.app.debug("GameContext", resource + " = " + amount + " from " + String.join(",", sources));
        EventBus.post(new PlayerUpdatedEvent());
    }

    /** Adds an item, or replaces the one with the same id. */
    public void addItem(InventoryItem item) {
        // Replacing an id keeps the item's first place in iteration order, as LinkedHashMap does.
        items.put(item.id, item);
    }

    public InventoryItem getItem(long id) {
        return items.get(id);
    }

    /** Stores a hero's state from the server, replacing the one with the same id. */
    public void setBuildingState(HeroState hero) {
        // Keyed by hero id; a later state for the same id replaces the earlier one.
        heroStates.put(hero.id, hero);
    }

    public HeroState getBuildingState(long id) {
        return heroStates.get(id);
    }

    private final PlayerStats stats = new PlayerStats();
    /** The kingdom the player belongs to (0 when none) and the role there. */
    private long kingdomId;
    /**
     * Stays MEMBER even while kingdomId is 0.
     */
    private Role kingdomRole = Role.MEMBER;

    public PlayerStats getStats() {
        return stats;
    }

    public long getKingdomId() {
        return kingdomId;
    }

    public void setKingdomId(long kingdomId) {
        this.kingdomId = kingdomId;
    }

    public Role getKingdomRole() {
        return kingdomRole;
    }

    public void setKingdomRole(Role kingdomRole) {
        this.kingdomRole = kingdomRole;
    }

    /** League trophies; 0 while unranked. */
    public int trophies;

    public int getTrophies() {
        return trophies;
    }

    // Treasure: today's guaranteed hero, the last free chest, bonus counts and the server's sync seeds.
    private Achievement3 guaranteedHero;
    private long guaranteedHeroTime;
    /** When the daily free chest was last opened (0: never). */
    public long freeTreasureTime;
    public final Map<BonusType, Integer> bonuses = new EnumMap<>(BonusType.class);
    /** Seeds the server sent per generator (BootData.cooldowns); the server replays the same draws. */
    public final Map<CooldownType, Long> seeds = new EnumMap<>(CooldownType.class);
    private final Map<CooldownType, Random> randoms = new EnumMap<>(CooldownType.class);

    public int getDiamonds() {
        return getResource(ResourceType2.DIAMONDS);
    }

    public Achievement3 getGuaranteedHero() {
        return guaranteedHero;
    }

    public long getGuaranteedHeroTime() {
        return guaranteedHeroTime;
    }

    public void setGuaranteedHero(Achievement3 hero, long time) {
        guaranteedHero = hero;
        guaranteedHeroTime = time;
    }

    public int getBonus(BonusType bonus) {
        return bonuses.getOrDefault(bonus, 0);
    }

    /** The generator of one kind, seeded once from the server's seed; later calls continue its draws. */
    public Random getRandom(CooldownType type) {
        // The seed is read only when the generator is first made, so a seed set later does not
        // reseed it. A kind with no seed falls back to 0.
        return randoms.computeIfAbsent(type, t -> new Random(seeds.getOrDefault(t, 0L)));
    }

    /** Server time of the player's last chat message. */
    private long lastSent;

    public void setLastSent(long time) {
        lastSent = time;
    }

    /**
     * Army keeps this context and reads HOUSING_SPACE when asked, so it always sees current
     * resources.
     */
    private final Army army = new Army(this);

    public Army getArmy() {
        return army;
    }

    /** The player's own side as the war shows it: id (the user id), name and emblem. */
    public final com.prirevik.titanempires2.save.Stats profile = new com.prirevik.titanempires2.save.Stats();
    /** The war the player's kingdom fights now; 0 = none. */
    public long activeWarId;
    private final WarInfo warSave = new WarInfo();

    /** The player's own war state. */
    public WarInfo getWarSave() {
        return warSave;
    }

    /** The player's user id. */
    public long getUserId() {
        return profile.id;
    }

    /** How far the player's finished run got in that zone and round, or null. */
    public com.prirevik.titanempires2.save.CooldownEntry getCooldown(com.prirevik.titanempires2.save.Status zone, com.prirevik.titanempires2.save.Multiplier round) {
        return warSave.getCooldown(zone, round);
    }

    /** The player's town on that terrain, as the raid button reads its shield; null when there is none. */
    public Town getBase(Terrain terrain) {
        // The same lookup as getTownOnTerrain: the first match, or null.
        return getTownOnTerrain(terrain);
    }

    /** The player's empire (kingdom) id; 0 or less = none. */
    public long getEmpireId() {
        // Returns the same field as getKingdomId.
        return kingdomId;
    }

    /** War loot waiting at the town: how much, of which resource, and how many item shards. */
    public int warLootCount;
    /**
     * NONE until war loot is set.
     */
    public ResourceType2 warLootType = ResourceType2.NONE;
    public int warShardCount;

    public int getWarLootCount() {
        return warLootCount;
    }

    public ResourceType2 getWarLootType() {
        return warLootType;
    }

    public int getWarShardCount() {
        return warShardCount;
    }
}
