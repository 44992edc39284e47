package com.prirevik.titanempires2.game.tutorial.steps;

import static org.junit.Assert.assertEquals;

import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import org.junit.Test;

public class TutorialSwitchMapTest {

    @Test
    public void casesFollowTheSwitchOrderAndUnlistedConstantsTakeTheDefault() {
        assertEquals(0, TutorialSwitchMap.$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.NONE.ordinal()]);
        assertEquals(4, TutorialSwitchMap.$SwitchMap$com$prirevik$titanempires2$game$tutorial$steps$AttackStep[AttackStep.SELECT_SINGLE_PLAYER_TAB.ordinal()]);
        assertEquals(0, TutorialSwitchMap.$SwitchMap$com$prirevik$titanempires2$game$tutorial$TutorialEventType[TutorialEventType.WAR_BASE_ASSIGNED.ordinal()]);
    }
}
