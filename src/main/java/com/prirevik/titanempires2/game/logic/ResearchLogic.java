/*
 * Runs a player's research cycle. startResearch checks the next level against the maximum level,
 * the research building's level and any running building upgrade, then spends gold and records the
 * research type, level and end time on both the context and the research building. finishResearch
 * later applies that level to a unit type or to every hero and clears the state. The bundle
 * methods price the same steps as purchases without changing state, and canResearch and
 * hasAnyResearchAvailable report availability. Static maps, built once at class load, pair unit
 * types with research types named UNIT_ plus the unit's name.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.game.Bundle;
import com.prirevik.titanempires2.game.BundleItem;
import com.prirevik.titanempires2.game.GameEvents;
import com.prirevik.titanempires2.game.Purchases;
import com.prirevik.titanempires2.game.data.research.ResearchStats;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.BuildingList;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.model.PlayerState;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.AchievementType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.Analytics;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.errors.ErrorCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ResearchLogic {
    /**
     * Filled in the static block, where each unit maps to whatever EnumUtil.fromName finds for
     * UNIT_ plus the unit's name.
     */
    private static Map<UnitType2, ResearchType> unitToResearch = new HashMap();
    /**
     * Reverse map, assigned in the static block: a research maps to the unit named by the research
     * name with every UNIT_ removed, so UNIT_X gives X.
     */
    private static Map<ResearchType, UnitType2> researchToUnit;

    public static UnitType2 getUnitFromResearch(ResearchType r) {
        return researchToUnit.get(r);
    }

    public static ResearchType getResearchFromUnit(UnitType2 u) {
        return unitToResearch.get(u);
    }

    /**
     * True only when the research resolves to a unit type; this chooses which analytics call
     * reports the research.
     */
    public static boolean hasUnit(ResearchType r) {
        return getUnitFromResearch(r) != null;
    }

    /**
     * Decided only by the HERO_ prefix of the enum name.
     */
    public static boolean isHero(ResearchType r) {
        return r.name().startsWith("HERO_");
    }

    /**
     * Requires that no research is in progress, because a nonzero research end marks an active
     * one. Every check runs before gold is spent, so a failing check leaves the context and the
     * building unchanged.
     */
    public static void startResearch(ResearchType researchName, Town town, GameContext ctx, long startTime) throws GameException {
        if (ctx.getResearchEnd() != 0) {
            throw new GameException(ErrorCode.ALREADY_RESEARCHING);
        }
        // Research always targets the next level: a current level of 2 means level 3 is checked,
        // priced and timed.
        int level = ctx.getResearchLevel(researchName) + 1;
        if (level > ResearchStats.getMaxLevel(researchName)) {
            throw new GameException(ErrorCode.RESEARCH_AT_MAX_LEVEL);
        }
        int requiredLevel = ResearchStats.getRequiredBuildingLevel(researchName, level);
        if (getResearchProgress(town) < requiredLevel) {
            throw new GameException(ErrorCode.NEED_TO_UPGRADE_TOWN_CENTER_TO_RESEARCH);
        }
        // Scans all buildings and keeps the last RESEARCH one. The iterator is closed both on
        // normal exit and when an error is thrown.
        Building research = null;
        Iterator it = town.getBuildings().iterator();
        while (it.hasNext()) {
            try {
                Building b = (Building) it.next();
                if (b.getType() == BuildingType.RESEARCH) {
                    research = b;
                }
            } catch (Throwable th) {
                ResourceCloser.close(it);
                throw th;
            }
        }
        ResourceCloser.close(it);
        if (research == null) {
            throw new GameException(ErrorCode.ERROR);
        }
        // A building upgrade that is still running at startTime blocks research, because both use
        // the building's upgrade end.
        if (research.getUpgradeEnd() > startTime) {
            throw new GameException(ErrorCode.CANT_RESEARCH_WHILE_UPGRADING);
        }
        int cost = ResearchStats.getCost(researchName, level);
        String[] metaData = new String[]{"research", researchName.name(), Integer.toString(level)};
        ResourceSpender.spend(ctx, ResourceType2.GOLD, cost, metaData);
        // Stores the target level as in-progress state; finishResearch resets it to 0 once the
        // research completes.
        ctx.setResearchLevel(level);
        ctx.setResearching(researchName);
        long researchTime = ResearchStats.getResearchTime(researchName, level);
        // Example: a startTime of 1000 and a research time of 500 give an end of 1500, which later
        // sets the diamond cost of finishing early.
        ctx.setResearchEnd(startTime + researchTime);
        // The building gets the same absolute end time.
        research.setUpgradeEnd(startTime + researchTime);
        if (hasUnit(researchName)) {
            Analytics.trackUnitResearch(getUnitFromResearch(researchName), town.getTownId(), ctx.getResearchLevel(researchName) + 1, System.currentTimeMillis() + researchTime);
        } else {
            Analytics.trackResearch(researchName, town.getTownId(), ctx.getResearchLevel(researchName) + 1, System.currentTimeMillis() + researchTime);
        }
    }

    /**
     * Prices starting research as a purchase bundle without changing any state. A finish-upgrade
     * item comes first when the research building is still upgrading at now, followed by the gold
     * charge for the next level. The list is expected to contain a research building.
     * Purchases.charge may return null, and when neither item is needed the method returns null,
     * meaning there is nothing to buy.
     */
    public static Bundle getStartResearchBundle(ResearchType researchName, BuildingList buildingList, PlayerState playerState, long now) {
        Building research = null;
        Iterator it = buildingList.getBuildings().iterator();
        while (it.hasNext()) {
            try {
                Building b = (Building) it.next();
                if (b.getType() == BuildingType.RESEARCH) {
                    research = b;
                }
            } catch (Throwable th) {
                ResourceCloser.close(it);
                throw th;
            }
        }
        ResourceCloser.close(it);
        Bundle bundle = null;
        if (research.getUpgradeEnd() > now) {
            bundle = new Bundle();
            bundle.items.add(Purchases.finishUpgrade(research, buildingList, playerState, LocalizedText.genericText("FINISH_UPGRADE_AND_RESEARCH"), now));
        }
        BundleItem researchItem = Purchases.charge(playerState, ResourceType2.GOLD, ResearchStats.getCost(researchName, playerState.getResearchLevel(researchName) + 1), "start research", researchName.name());
        if (researchItem != null) {
            // Without an upgrade item the charge starts a new bundle; otherwise it is merged into
            // the existing one through Purchases.addToBundle.
            if (bundle == null) {
                bundle = new Bundle();
                bundle.items.add(researchItem);
            } else {
                Purchases.addToBundle(bundle, researchItem);
            }
        }
        if (bundle != null) {
            bundle.title = LocalizedText.researchName(researchName);
        }
        return bundle;
    }

    /**
     * Wraps the diamond cost of the remaining research time in a bundle titled for finishing now;
     * returns null when Purchases.charge yields no item.
     */
    public static Bundle getFinishResearchBundle(BuildingList buildingList, PlayerState playerState, long now) {
        Bundle bundle = null;
        BundleItem item = Purchases.charge(playerState, ResourceType2.DIAMONDS, getFinishResearchCost(playerState, buildingList, now), "finish research", "");
        if (item != null) {
            bundle = new Bundle();
            bundle.items.add(item);
            bundle.title = LocalizedText.genericText("FINISH_NOW");
        }
        return bundle;
    }

    /**
     * With forceComplete the finish runs directly. Otherwise it runs inside a COMPLETE_RESEARCH
     * game event timed at completionTime, where a GameException is passed to GameEvents.fail and
     * is not rethrown to the caller.
     */
    public static void completeResearch(Town town, GameContext ctx, long completionTime, boolean forceComplete) throws GameException {
        if (forceComplete) {
            finishResearch(town, ctx, completionTime, false);
            return;
        }
        try {
            GameEvents.begin(ActionType.COMPLETE_RESEARCH, town.getOwnerId(), 0, null);
            GameEvents.setTime(completionTime);
            finishResearch(town, ctx, completionTime, false);
            GameEvents.end();
        } catch (GameException gex) {
            GameEvents.fail(gex);
        }
    }

    /**
     * Throws NOT_RESEARCHING when no research is active, or when the end time is still after now
     * unless forceComplete skips that time check. The type and level are read before the context
     * is cleared, because clearing sets them to null and 0.
     */
    public static ResearchType finishResearch(Town town, GameContext ctx, long now, boolean forceComplete) throws GameException {
        if (ctx.getResearchEnd() == 0 || (ctx.getResearchEnd() > now && !forceComplete)) {
            throw new GameException(ErrorCode.NOT_RESEARCHING);
        }
        Building research = null;
        ResearchType researchName = ctx.getResearching();
        int level = ctx.getResearchingLevel();
        UnitType2 unitType = getUnitFromResearch(researchName);
        // Unit research upgrades that unit type; any other research is applied to each hero in
        // turn.
        if (unitType != null) {
            ctx.applyUnitResearch(unitType, level);
        } else {
            Iterator it = ctx.getHeroes().iterator();
            while (it.hasNext()) {
                try {
                    ((Hero) it.next()).applyResearch(researchName, level);
                } catch (Throwable th) {
                    ResourceCloser.close(it);
                    throw th;
                }
            }
            ResourceCloser.close(it);
        }
        // Resetting the research end to 0 is what lets startResearch begin the next research.
        ctx.setResearchLevel(0);
        ctx.setResearching(null);
        ctx.setResearchEnd(0);
        ctx.applyResearch(researchName, level);
        ctx.applyResearch(researchName, level);
        // Finds the last RESEARCH building and resets its upgrade end, so isResearching then
        // reports false for this town.
        Iterator it2 = town.getBuildings().iterator();
        while (it2.hasNext()) {
            try {
                Building b = (Building) it2.next();
                if (b.getType() == BuildingType.RESEARCH) {
                    research = b;
                }
            } catch (Throwable th2) {
                ResourceCloser.close(it2);
                throw th2;
            }
        }
        ResourceCloser.close(it2);
        if (research == null) {
            throw new GameException(ErrorCode.ERROR);
        }
        research.setUpgradeEnd(0L);
        if (hasUnit(researchName)) {
            Analytics.trackUnitFinish(getUnitFromResearch(researchName), town.getTownId());
        } else {
            Analytics.trackFinish(researchName, town.getTownId());
        }
        // Only unit research counts toward BIGGER_IS_BETTER, with the finished level as the value.
        if (unitType != null) {
            ctx.getAchievements().applyAchievement(ctx, AchievementType.BIGGER_IS_BETTER, level);
        }
        return researchName;
    }

    /**
     * The cost is computed before finishing because finishResearch clears the research end that
     * the cost depends on. A zero cost spends nothing, and passing true lets research finish
     * before its end time.
     */
    public static ResearchType finishResearchWithDiamonds(Town town, GameContext ctx, long now) throws GameException {
        int cost = getFinishResearchCost(ctx, town, now);
        if (cost > 0) {
            ResourceSpender.spend(ctx, ResourceType2.DIAMONDS, cost, new String[]{"finish research", ctx.getResearching().name(), Integer.toString(ctx.getResearchingLevel())});
        }
        return finishResearch(town, ctx, now, true);
    }

    /**
     * Depends only on the player's research end and on now; DiamondCost converts the remaining
     * time into a diamond price.
     */
    public static int getFinishResearchCost(PlayerState ctx, BuildingList town, long now) {
        return DiamondCost.diamonds(DiamondCost.remainingTime(ctx.getResearchEnd(), now));
    }

    /**
     * Returns false while any type other than NONE is being researched. Otherwise returns true as
     * soon as any type except NUMBER_8 passes canResearch.
     */
    public static boolean hasAnyResearchAvailable(GameContext ctx, Town town) {
        if (ctx.getResearching() != null && ctx.getResearching() != ResearchType.NONE) {
            return false;
        }
        for (ResearchType research : ResearchType.cachedValues()) {
            if (research != ResearchType.NUMBER_8 && canResearch(ctx, research)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the PLAINS town. Returns false for NONE, when there is no such town, when the
     * next level exceeds the maximum, when the research building's level is below that level's
     * requirement, or when gold is below its cost.
     */
    public static boolean canResearch(GameContext ctx, ResearchType type) {
        if (type == ResearchType.NONE) {
            return false;
        }
        Town town = ctx.getTownOnTerrain(Terrain.PLAINS);
        if (town == null) {
            return false;
        }
        int level = ctx.getResearchLevel(type);
        if (level + 1 > ResearchStats.getMaxLevel(type) || getResearchProgress(town) < ResearchStats.getRequiredBuildingLevel(type, level + 1) || ctx.getGold() < ResearchStats.getCost(type, level + 1)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the research building's level as the unlock level for research. Returns 0 when the town
     * has no research building or when that building reports a nonzero research end.
     */
    public static int getResearchProgress(Town town) {
        Building researchBuilding = town.getBuilding(BuildingType.RESEARCH);
        return (researchBuilding == null || researchBuilding.getResearchEnd() != 0) ? 0 : researchBuilding.getLevel();
    }

    /**
     * True while the research building's upgrade end is set, which startResearch does and
     * finishResearch undoes.
     */
    public static boolean isResearching(Town town) {
        Building b = town.getBuilding(BuildingType.RESEARCH);
        return b != null && b.getUpgradeEnd() > 0;
    }

    static {
        // Runs once when the class loads, so both maps are filled before any static method reads
        // them.
        for (UnitType2 u : UnitType2.values()) {
            unitToResearch.put(u, EnumUtil.fromName(ResearchType.class, "UNIT_" + u.name()));
        }
        researchToUnit = new HashMap();
        for (ResearchType research : ResearchType.values()) {
            researchToUnit.put(research, EnumUtil.fromName(UnitType2.class, research.name().replace("UNIT_", "")));
        }
    }
}
