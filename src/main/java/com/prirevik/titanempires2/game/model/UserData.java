package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.game.logic.AttackType;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.ServerClock;

import java.util.EnumMap;
import java.util.Map;

/** The signed-in user. */
public class UserData {
    private final long id;
    private final String name;

    public UserData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private int gold;
    private int stone;
    private int titanite;
    private int level;
    /**
     * Every user starts at this rank until setRank is called.
     */
    private Rank rank = Rank.RANK;
    private int rankLevel;
    private int rankPoints;
    /** When the VIP loot bonus ends, server epoch ms; 0 = none. */
    private long lootBonusEnd;
    /** The kind of attack the user fights now, whose VIP loot bonus applies. */
    public AttackType attackType = AttackType.RAID;
    /** How much of each resource the user's storages hold at most. */
    public final Map<ResourceType2, Integer> capacities = new EnumMap<>(ResourceType2.class);

    /** The signed-in user's account, which holds their resources; null for another player. */
    private GameContext account;

    /** Makes the account's resources and storage room the user's. */
    public void setAccount(GameContext account) {
        this.account = account;
    }

    public GameContext getAccount() {
        return account;
    }

    public int getGold() {
        // With an account the account's amount is returned and the local field is ignored.
        return account != null ? account.getResource(ResourceType2.GOLD) : gold;
    }

    public int getStone() {
        return account != null ? account.getResource(ResourceType2.STONE) : stone;
    }

    public int getTitanite() {
        return account != null ? account.getResource(ResourceType2.TITANITE) : titanite;
    }

    /** Sets the resources the user holds. */
    public void setResources(int gold, int stone, int titanite) {
        // With an account the amounts go to the account tagged "raid" and the local fields stay as
        // they were, so clearing the account later brings the old local amounts back.
        if (account != null) {
            account.setResource(ResourceType2.GOLD, gold, "raid");
            account.setResource(ResourceType2.STONE, stone, "raid");
            account.setResource(ResourceType2.TITANITE, titanite, "raid");
            return;
        }
        this.gold = gold;
        this.stone = stone;
        this.titanite = titanite;
    }

    /** How much of the resource the user's storages hold at most; null when no storage is known. */
    public Integer getCapacity(ResourceType2 resource) {
        // Null when the chosen map has no entry for the resource.
        return account != null ? account.capacities.get(resource) : capacities.get(resource);
    }

    /** The town level. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Rank getRank() {
        return rank;
    }

    /** The level within the rank tier. */
    public int getRankBonus() {
        return rankLevel;
    }

    /** The points gathered toward the next rank level. */
    public int getRankPower() {
        return rankPoints;
    }

    /**
     * level and points are read back through getRankBonus and getRankPower.
     */
    public void setRank(Rank rank, int level, int points) {
        this.rank = rank;
        this.rankLevel = level;
        this.rankPoints = points;
    }

    public long getLootBonusEnd() {
        return lootBonusEnd;
    }

    public void setLootBonusEnd(long lootBonusEnd) {
        this.lootBonusEnd = lootBonusEnd;
    }

    /** Whether the VIP loot bonus runs now. */
    public boolean hasLootBonus() {
        // Strictly before the end: at the exact end millisecond the bonus is over, and with 0 it
        // never runs.
        return ServerClock.now() < lootBonusEnd;
    }
}
