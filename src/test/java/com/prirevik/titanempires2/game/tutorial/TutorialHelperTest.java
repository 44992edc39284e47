/*
 * Drives the tutorial state kept in TutorialHelper for account 7. Each test first loads that
 * account's acts as ArmyEntry records, each with a squad type and a stage. It then posts events,
 * either through EventBus or TutorialHelper.post, and reads back the current tutorial and its
 * step. TutorialHelper is used only through static calls, so each test loads its acts before
 * asserting anything.
 */
package com.prirevik.titanempires2.game.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.EventFactory;
import com.prirevik.titanempires2.game.f.surge.FirstSurgeRunTutorial;
import com.prirevik.titanempires2.game.f.warzone.WarZoneTutorial;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.ArmyEntry;
import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The account's tutorial act runs its tutorial: the events it waits for move it, others don't. */
public class TutorialHelperTest {
    /**
     * Id 7 is the player whose bases count as their own; the base with owner 8 in the first test
     * belongs to someone else.
     */
    private static final UserData ME = new UserData(7, "me");

    /**
     * Wraps one act at the given stage in a single-element list and loads it for ME.
     */
    private static void load(SquadType squad, int step) {
        ArmyEntry act = new ArmyEntry();
        act.squadType = squad;
        act.stage = step;
        TutorialHelper.load(ME.getId(), Collections.singletonList(act));
    }

    /** A base assigned to a zone (UNASSIGNED: taken out), as the zone window's listeners post it. */
    private static void postAssigned(long owner, Status zone) {
        // The event carries its zone under TYPE and the base under ENTITY; the base's userInfo.id
        // says whose base was moved.
        TutorialEventData event = EventFactory.create(ME, TutorialEventType.WAR_BASE_ASSIGNED);
        WarBase base = new WarBase();
        base.userInfo.id = owner;
        event.getParams().put(TutorialParamKey.TYPE, zone);
        event.getParams().put(TutorialParamKey.ENTITY, base);
        EventBus.post(event);
    }

    @Test
    public void warSetupMovesOnThePlayersOwnBaseOnly() {
        // Stage 3 of WAR_SETUP is expected to select the war zone tutorial.
        load(SquadType.WAR_SETUP, 3);
        assertTrue(TutorialHelper.getTutorial() instanceof WarZoneTutorial);

        // Neither another owner's base (8, not 7) nor the unrelated CROWNS_WON event moves the
        // step off 3.
        postAssigned(8, Status.UNASSIGNED);
        EventBus.post(EventFactory.create(ME, TutorialEventType.CROWNS_WON));
        assertEquals(3, TutorialHelper.getStep());

        // Taking the player's own base out moves 3 to 4, and assigning it back to LEFT returns it
        // to 3, so the step follows the base both ways.
        postAssigned(7, Status.UNASSIGNED);
        assertEquals(4, TutorialHelper.getStep());
        postAssigned(7, Status.LEFT);
        assertEquals(3, TutorialHelper.getStep());
    }

    @Test
    public void lastStepCompletesTheTutorial() {
        // At stage 8, a single VIEW_SCREEN event for CityView finishes WAR_SETUP and leaves no
        // current tutorial.
        load(SquadType.WAR_SETUP, 8);
        TutorialHelper.post(TutorialEventType.VIEW_SCREEN, TutorialParamKey.SCREEN, "CityView");
        assertTrue(TutorialHelper.isCompleted(SquadType.WAR_SETUP));
        assertNull(TutorialHelper.getTutorial());
    }

    /** The surge run holds the account's later acts back until its act reaches the surge run's three steps. */
    @Test
    public void theSurgeRunRunsUntilItsActReachesItsStepCount() {
        ArmyEntry surge = new ArmyEntry();
        surge.squadType = SquadType.WAR_FIRST_SURGE_RUN;
        surge.stage = 2;
        ArmyEntry setup = new ArmyEntry();
        setup.squadType = SquadType.WAR_SETUP;
        setup.stage = 3;
        // Surge is listed at stage 2 and setup at stage 3; the surge act, being short of its step
        // count, is the one that runs.
        TutorialHelper.load(ME.getId(), Arrays.asList(surge, setup));
        assertTrue(TutorialHelper.getTutorial() instanceof FirstSurgeRunTutorial);
        // The same entries are changed in place and loaded again; stage 3 meets the surge run's
        // count, so it counts as completed and WAR_SETUP takes over.
        surge.stage = 3;
        TutorialHelper.load(ME.getId(), Arrays.asList(surge, setup));
        assertTrue(TutorialHelper.isCompleted(SquadType.WAR_FIRST_SURGE_RUN));
        assertTrue(TutorialHelper.getTutorial() instanceof WarZoneTutorial);
    }
}
