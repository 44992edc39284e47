/*
 * Tests starting research on a context that holds one town with a level-1 research building and
 * 800 gold. Setup runs before each test because the research code needs Gdx.app and Gdx.files in
 * place. Each call receives the current time explicitly, in milliseconds, which keeps the end
 * times predictable.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.GameException;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.errors.ErrorCode;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ResearchLogicTest {
    private final GameContext ctx = new GameContext();
    private final Town town = new Town(7, 1, Terrain.PLAINS);

    @Before
    public void setUp() throws Exception {
        UiTestEnv.init(null); // the research's log goes through Gdx.app
        Gdx.files = new HeadlessFiles(); // the game's own researchstats.tab
        town.getBuildings().add(new Building(BuildingType.RESEARCH, 1));
        ctx.towns.add(town);
        ctx.resources.put(ResourceType2.GOLD, 800L);
    }

    @Test
    public void startSpendsGoldAndSetsTheEndTime() throws GameException {
        // Starting NUMBER_8 at time 1000 costs 500 of the 800 gold and ends 600,000 ms (ten
        // minutes) later, as the asserts below show.
        ResearchLogic.startResearch(ResearchType.NUMBER_8, town, ctx, 1000L);
        assertEquals(300L, ctx.getGold());
        assertEquals(ResearchType.NUMBER_8, ctx.getResearching());
        assertEquals(1, ctx.getResearchingLevel());
        assertEquals(1000L + 600_000L, ctx.getResearchEnd());
        // The research building's upgrade end is set to the same moment as the research end.
        assertEquals(1000L + 600_000L, town.getBuilding(BuildingType.RESEARCH).getUpgradeEnd());
    }

    @Test
    public void secondStartIsRefusedAndUnfinishedResearchCannotFinish() throws GameException {
        ResearchLogic.startResearch(ResearchType.NUMBER_8, town, ctx, 1000L);
        // A second start while one runs fails with ALREADY_RESEARCHING. Finishing at 2000, before
        // the end at 601,000, fails with NOT_RESEARCHING.
        assertRefused(ErrorCode.ALREADY_RESEARCHING, () -> ResearchLogic.startResearch(ResearchType.NUMBER_8, town, ctx, 2000L));
        assertRefused(ErrorCode.NOT_RESEARCHING, () -> ResearchLogic.finishResearch(town, ctx, 2000L, false));
        // Neither refused call may spend gold, so the balance stays at the 300 left by the first
        // start.
        assertEquals(300L, ctx.getGold());
    }

    private interface Action {
        void run() throws GameException;
    }

    /**
     * Passes only if the action throws a GameException carrying exactly this code. Returning
     * normally fails the test, and any other exception type propagates.
     */
    private static void assertRefused(ErrorCode code, Action action) {
        try {
            action.run();
            fail("expected " + code);
        } catch (GameException e) {
            assertEquals(code, e.getCode());
        }
    }
}
