package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One attack on a town: the defender's buildings, the attacker's units on the field, and what has
 * been looted. Positions are in tiles. Units walk to the nearest standing building and hit it;
 * towers shoot the nearest unit in range. A storage gives up its loot as it is damaged, all of it
 * once destroyed. Stars: one for half the town destroyed, one for the town center, one for all.
 */
public class BattleState {
    /** Troop and hero stats, per level 1; each level adds a tenth. */
    static final float TROOP_HEALTH = 100f, TROOP_DAMAGE = 12f, HERO_HEALTH = 600f, HERO_DAMAGE = 40f;
    /** Tiles a unit walks per second, and how close it must be to hit. */
    static final float UNIT_SPEED = 2f, UNIT_RANGE = 1f;
    /** Tower damage per second and range in tiles. */
    static final float TOWER_DAMAGE = 15f, TOWER_RANGE = 6f;

    /** A building of the defender's town. */
    public static class Target {
        public final BuildingType type;
        public final int level;
        /** Where the building stands, in tiles; units walk up to this point. */
        public float x, y;
        public final float maxHealth;
        float health;
        /** The gold, stone and titanite the building holds to loot, and how much of each has been taken. */
        final int[] loot = new int[3];
        final int[] looted = new int[3];
        /** A tower's damage dealt since its last shot was told. */
        float dealt;

        Target(BuildingType type, int level, float x, float y, float maxHealth) {
            this.type = type;
            this.level = level;
            this.x = x;
            this.y = y;
            this.maxHealth = maxHealth;
            this.health = maxHealth;
        }

        public float getHealth() {
            return health;
        }

        /** Moves the point units walk to, such as to the middle of the building's square. */
        public void placeAt(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public boolean isDestroyed() {
            return health <= 0;
        }

        /** What the building holds of a resource (gold, stone or titanite) to loot. */
        public int getLoot(ResourceType2 resource) {
            int index = index(resource);
            return index < 0 ? 0 : loot[index];
        }

        boolean isTower() {
            return type == BuildingType.ARCHER_TOWER || type == BuildingType.EMPIRE_CASTLE;
        }
    }

    /** An attacking unit on the field. */
    public static class Fighter {
        public final UnitType2 type;
        public final boolean hero;
        float x, y, health;
        final float damage;
        Target target;
        /** Damage dealt since the unit's last hit was told. */
        float dealt;

        Fighter(UnitType2 type, int level, boolean hero, float x, float y) {
            this.type = type;
            this.hero = hero;
            this.x = x;
            this.y = y;
            // Level 1 or lower gives scale 1. Level 5 gives 1.4, so a level-5 troop has 140 health
            // and 16.8 damage per second.
            float scale = 1f + 0.1f * Math.max(0, level - 1);
            this.health = (hero ? HERO_HEALTH : TROOP_HEALTH) * scale;
            this.damage = (hero ? HERO_DAMAGE : TROOP_DAMAGE) * scale;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isAlive() {
            return health > 0;
        }
    }

    /** Told of each second's blow: a unit's on a building, a tower's on a unit, with the damage dealt. */
    public interface Hits {
        void unitHit(Fighter fighter, Target target, float amount);

        void towerShot(Target tower, Fighter fighter, float amount);
    }

    /** Who is told of the blows; null tells no one. */
    public Hits hits;
    private final List<Target> targets = new ArrayList<>();
    private final List<Fighter> fighters = new ArrayList<>();
    private final List<UnitType2> heroes = new ArrayList<>();
    private int availableGold, availableStone;
    private int lootedGold, lootedStone, lootedTitanite;
    private boolean attackStarted;
    private long startTime;

    /** Sets up the defender's buildings from the town the server sent; walls and water are not fought. */
    public void setBase(CityData base) {
        targets.clear();
        for (Tile2 tile : base.tiles) {
            if (!isTarget(tile.type)) {
                continue;
            }
            // Positive server hit points win. Otherwise a level-3 building gets 100 + 50 × 3 = 250
            // health.
            float health = tile.hitPoints > 0 ? tile.hitPoints : 100f + 50f * tile.level;
            targets.add(new Target(tile.type, tile.level, tile.position.x, tile.position.y, health));
        }
    }

    /** Whether a building of that type is fought: walls and water are not. */
    public static boolean isTarget(BuildingType type) {
        return type != BuildingType.WALL && type != BuildingType.WATER && type != BuildingType.WATER2 && type != BuildingType.DEFAULT;
    }

    /**
     * Spreads the loot the town offers over its storages: gold in gold mines, stone in quarries,
     * titanite in the town center. A resource without its storage goes to the town center, or
     * to the first building when there is none.
     */
    public void setAvailableLoot(int gold, int stone, int titanite) {
        // Call after setBase, because loot is spread over the current targets. A second call adds
        // to the loot already spread, while the available totals are replaced.
        availableGold = gold;
        availableStone = stone;
        spread(0, gold, BuildingType.GOLD_MINE);
        spread(1, stone, BuildingType.STONE_QUARRY);
        spread(2, titanite, BuildingType.TOWN_CENTER);
    }

    static int index(ResourceType2 resource) {
        switch (resource) {
            case GOLD: return 0;
            case STONE: return 1;
            case TITANITE: return 2;
            default: return -1;
        }
    }

    /**
     * resource is the loot slot: 0 gold, 1 stone, 2 titanite. With no targets at all, the amount
     * is dropped.
     */
    private void spread(int resource, int amount, BuildingType storage) {
        List<Target> holders = new ArrayList<>();
        for (Target target : targets) {
            if (target.type == storage) holders.add(target);
        }
        if (holders.isEmpty()) {
            for (Target target : targets) {
                if (target.type == BuildingType.TOWN_CENTER) holders.add(target);
            }
        }
        if (holders.isEmpty() && !targets.isEmpty()) {
            holders.add(targets.get(0));
        }
        // Example: 10 gold over 3 mines gives 4, 3 and 3.
        for (int i = 0; i < holders.size(); i++) {
            Target holder = holders.get(i);
            // The first holder takes the remainder of an uneven split.
            int share = amount / holders.size() + (i == 0 ? amount % holders.size() : 0);
            holder.loot[resource] += share;
        }
    }

    /** Takes health from a building and the loot its damage gives up. */
    public void damage(Target target, float amount) {
        // A destroyed building has already given up all its loot, so further hits add nothing.
        if (target.isDestroyed()) {
            return;
        }
        // Clamped at 0 so the share of health lost never passes the whole.
        target.health = Math.max(0f, target.health - amount);
        int[] gained = new int[3];
        for (int i = 0; i < 3; i++) {
            // Taken loot is cumulative: the share of health lost times the holding, truncated.
            // Only the difference from before counts as this hit's gain. Example: holding 100 at
            // 30% lost gives 30. At 0 health all 100 are taken, so truncation loses nothing in the
            // end.
            int taken = target.health <= 0 ? target.loot[i]
                    : (int) (target.loot[i] * (1f - target.health / target.maxHealth));
            gained[i] = taken - target.looted[i];
            target.looted[i] = taken;
        }
        lootedGold += gained[0];
        lootedStone += gained[1];
        lootedTitanite += gained[2];
    }

    /** Puts a unit on the field; a hero is counted among the heroes that fought. */
    public Fighter deploy(UnitType2 type, int level, boolean hero, float x, float y) {
        Fighter fighter = new Fighter(type, level, hero, x, y);
        fighters.add(fighter);
        if (hero) heroes.add(type);
        return fighter;
    }

    /** Moves the fight on by delta seconds. */
    public void update(float delta) {
        // Units move or hit first, then towers shoot. A tower destroyed in this tick does not fire
        // in it.
        for (Fighter fighter : fighters) {
            if (!fighter.isAlive()) continue;
            // Retargets only when the old target falls, so a unit keeps its choice even if a
            // nearer building appears.
            if (fighter.target == null || fighter.target.isDestroyed()) {
                fighter.target = nearestStanding(fighter.x, fighter.y);
            }
            Target target = fighter.target;
            // Every building is down, so the unit stands still.
            if (target == null) continue;
            float dx = target.x - fighter.x, dy = target.y - fighter.y;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // A unit that has walked up to the range is in reach, though rounding leaves it a hair outside.
            if (distance > UNIT_RANGE + 1e-4f) {
                // The step stops at the range, so a unit never walks past it. Example: 5 tiles off
                // with delta 0.5 gives a step of min(1, 4) = 1.
                float step = Math.min(UNIT_SPEED * delta, distance - UNIT_RANGE);
                fighter.x += dx / distance * step;
                fighter.y += dy / distance * step;
            } else {
                // Damage is continuous: per-second damage times delta.
                damage(target, fighter.damage * delta);
                fighter.dealt += fighter.damage * delta;
                // One hit is told per full second's worth of damage, and the remainder carries
                // over to the next tick.
                if (fighter.dealt >= fighter.damage && hits != null) {
                    fighter.dealt -= fighter.damage;
                    hits.unitHit(fighter, target, fighter.damage);
                }
            }
        }
        for (Target tower : targets) {
            if (!tower.isTower() || tower.isDestroyed()) continue;
            Fighter nearest = null;
            // Starting at the range means only units within TOWER_RANGE count. With <=, a tie goes
            // to the unit deployed later.
            float best = TOWER_RANGE;
            for (Fighter fighter : fighters) {
                if (!fighter.isAlive()) continue;
                float d = (float) Math.hypot(fighter.x - tower.x, fighter.y - tower.y);
                if (d <= best) {
                    best = d;
                    nearest = fighter;
                }
            }
            if (nearest == null) continue;
            // Example: a level-2 tower deals 15 × 1.2 = 18 per second. Level 0 deals the base 15.
            float damage = TOWER_DAMAGE * (1f + 0.1f * tower.level);
            // Health may drop below zero; isAlive tests > 0.
            nearest.health -= damage * delta;
            tower.dealt += damage * delta;
            if (tower.dealt >= damage && hits != null) {
                tower.dealt -= damage;
                hits.towerShot(tower, nearest, damage);
            }
        }
    }

    private Target nearestStanding(float x, float y) {
        Target nearest = null;
        // Null when every building is down. With strict <, a tie goes to the earlier building in
        // the list.
        float best = Float.MAX_VALUE;
        for (Target target : targets) {
            if (target.isDestroyed()) continue;
            float d = (float) Math.hypot(target.x - x, target.y - y);
            if (d < best) {
                best = d;
                nearest = target;
            }
        }
        return nearest;
    }

    /** Share of the buildings destroyed, 0-100. */
    public int getDestroyedPercent() {
        if (targets.isEmpty()) return 0;
        int destroyed = 0;
        for (Target target : targets) {
            if (target.isDestroyed()) destroyed++;
        }
        // Integer division rounds down: 2 of 3 gives 66, so the result is 100 only when all are
        // down.
        return destroyed * 100 / targets.size();
    }

    public int getStars() {
        int percent = getDestroyedPercent();
        // Example: everything down, town center included, gives 3 stars. A town without a town
        // center tops out at 2.
        int stars = percent >= 50 ? 1 : 0;
        for (Target target : targets) {
            if (target.type == BuildingType.TOWN_CENTER && target.isDestroyed()) {
                stars++;
                break;
            }
        }
        return percent == 100 ? stars + 1 : stars;
    }

    /** Whether every building is down or every unit put on the field has fallen. */
    public boolean isDecided() {
        // An empty town is never decided by buildings. With no units deployed, the fight is never
        // decided.
        if (getDestroyedPercent() == 100 && !targets.isEmpty()) return true;
        if (fighters.isEmpty()) return false;
        for (Fighter fighter : fighters) {
            if (fighter.isAlive()) return false;
        }
        return true;
    }

    public boolean hasLivingFighters() {
        for (Fighter fighter : fighters) {
            if (fighter.isAlive()) return true;
        }
        return false;
    }

    public List<Target> getTargets() {
        // A read-only view of the live list, so it shows later changes.
        return Collections.unmodifiableList(targets);
    }

    public List<Fighter> getFighters() {
        return Collections.unmodifiableList(fighters);
    }

    public boolean isAttackStarted() {
        return attackStarted;
    }

    /** The attack begins at that server time (epoch ms). */
    public void start(long startTime) {
        // Nothing else is reset; loot and units stay as they are.
        this.attackStarted = true;
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getAvailableGold() {
        return availableGold;
    }

    public int getAvailableStone() {
        return availableStone;
    }

    public int getLootedGold() {
        return lootedGold;
    }

    public int getLootedStone() {
        return lootedStone;
    }

    public int getLootedTitanite() {
        return lootedTitanite;
    }

    /** Sets the looted totals, as the loot bonus changes them when the attack ends. */
    public void setLooted(int gold, int stone, int titanite) {
        // Later damage adds onto these totals.
        this.lootedGold = gold;
        this.lootedStone = stone;
        this.lootedTitanite = titanite;
    }

    /** The heroes that were put on the field. */
    public List<UnitType2> getHeroes() {
        // The live list, one entry per hero deployed, repeats included.
        return heroes;
    }
}
