/*
 * Checks that the active research is the first building, in town order, whose end is later than
 * now. A research ending exactly now counts as finished. Checks also that the hero speed
 * multiplier starts at 1 without a hero and 1.05 for a new one, grows with hero power, and reaches
 * the base multiplier once every research not tied to a unit is maxed.
 */
package com.prirevik.titanempires2.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.prirevik.titanempires2.game.data.hero.HeroPowerCalculator;
import com.prirevik.titanempires2.game.data.research.ResearchStats;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.Terrain;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ResearchUtilsTest {

    @Test
    public void firstTownWithRunningResearchWins() {
        GameContext ctx = new GameContext();
        Town idle = new Town(1, 1, Terrain.PLAINS), busy = new Town(2, 1, Terrain.PLAINS);
        Building done = new Building(BuildingType.RESEARCH, 1), running = new Building(BuildingType.RESEARCH, 1);
        done.researchEnd = 500L;
        running.researchEnd = 2000L;
        idle.getBuildings().add(done);
        busy.getBuildings().add(running);
        ctx.towns.add(idle);
        ctx.towns.add(busy);
        // At 1000 the first town's research ended at 500, so the second town's, ending at 2000, is
        // found.
        assertSame(running, ResearchUtils.findActiveResearch(ctx, 1000L));
        // At 2000 the running research's end is no longer after now, so nothing is active.
        assertNull(ResearchUtils.findActiveResearch(ctx, 2000L));
    }

    @Test
    public void heroSpeedGrowsWithHeroPower() throws Exception {
        // Reads the shipped research table, which gives the max levels and hero power used below.
        Gdx.files = new HeadlessFiles(); // the game's own researchstats.tab
        assertEquals(1f, ResearchUtils.getHeroSpeedMultiplier(null), 0f);
        Hero hero = new Hero();
        assertEquals(1.05f, ResearchUtils.getHeroSpeedMultiplier(hero), 1e-5f);
        hero.applyResearch(ResearchType.NUMBER_8, 1);
        // The expectation fits 1.05 plus 0.2 times power over maximum power, with one level of
        // NUMBER_8 counted as one unit of power.
        assertEquals(1.05f + 0.2f / HeroPowerCalculator.maxPower(), ResearchUtils.getHeroSpeedMultiplier(hero), 1e-5f);
        for (ResearchType type : ResearchType.values()) {
            // Types for which hasUnit is true are skipped, and all others go to their top level.
            if (!ResearchLogic.hasUnit(type)) hero.applyResearch(type, ResearchStats.getMaxLevel(type));
        }
        assertEquals(ResearchUtils.getBaseSpeedMultiplier(), ResearchUtils.getHeroSpeedMultiplier(hero), 1e-5f);
    }
}
