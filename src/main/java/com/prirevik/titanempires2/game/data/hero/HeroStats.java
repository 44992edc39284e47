package com.prirevik.titanempires2.game.data.hero;

import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.data.unit.UnitStats;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.save.UnitType2;

/**
 * A hero's health and damage by rarity and level, and what each level-up costs: each level adds a
 * tenth of the level-1 value; damage spreads 20% around its average.
 */
public final class HeroStats {
    public static final int MAX_LEVEL = 30;
    /** Hero levels each Titan Tavern level allows. */
    public static final int LEVELS_PER_TAVERN_LEVEL = 5;
    // Level-1 values by rarity: COMMON, RARE, EPIC, LEGENDARY.
    private static final int[] HEALTH = {1000, 1200, 1450, 1750};
    /**
     * Both arrays are indexed by rarity ordinal, so a new rarity needs an entry in each or the
     * lookup throws.
     */
    private static final int[] DAMAGE = {50, 60, 72, 87};

    private HeroStats() {
    }

    private static float growth(Hero hero) {
        // Level 1 gives 1.0 and each level adds 0.1: level 11 doubles the base and level 30 gives
        // 3.9.
        return 1f + 0.1f * (hero.getLevel() - 1);
    }

    public static int getHealth(Hero hero) {
        // Rounded to whole points; a level-3 rare has 1200 * 1.2 = 1440.
        return Math.round(HEALTH[hero.getRarity().ordinal()] * growth(hero));
    }

    public static float getMinDamage(Hero hero) {
        // A level-1 common deals 40 to 60, around its average of 50.
        return 0.8f * DAMAGE[hero.getRarity().ordinal()] * growth(hero);
    }

    public static float getMaxDamage(Hero hero) {
        return 1.2f * DAMAGE[hero.getRarity().ordinal()] * growth(hero);
    }

    /** Titanite to raise a hero from level to level + 1, e.g. 400 from level 2. */
    public static int getLevelUpCost(int level) {
        return 100 * level * level;
    }

    /** Milliseconds a level-up from level takes: an hour per level. */
    public static long getLevelUpTime(int level) {
        return level * 3600000L;
    }

    /** Whether units of this type are heroes (UnitStats.tab's HERO column). */
    public static boolean isHero(UnitType2 type) {
        return UnitStats.isHero(type);
    }

    /** A hero's art, the same at every level. */
    public static RepDescriptor getRep(UnitType2 type) {
        return UnitStats.getRep(type, 1);
    }
}
