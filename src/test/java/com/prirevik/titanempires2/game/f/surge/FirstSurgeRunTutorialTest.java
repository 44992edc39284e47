package com.prirevik.titanempires2.game.f.surge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirevik.titanempires2.game.state.GameContext;
import com.prirevik.titanempires2.game.state.TutorialState;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.save.Status;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class FirstSurgeRunTutorialTest {

    @Test
    public void eventsNeitherAdvanceNorShowAnything() {
        FirstSurgeRunTutorial tutorial = new FirstSurgeRunTutorial();
        GameContext context = new GameContext(7L);
        TutorialState state = new TutorialState(tutorial.getStartStep());
        Map<TutorialParamKey, Object> params = new EnumMap<>(TutorialParamKey.class);
        params.put(TutorialParamKey.SCREEN, "WAR_SCREEN");
        params.put(TutorialParamKey.TYPE, Status.LEFT);
        for (TutorialEventType event : new TutorialEventType[] {TutorialEventType.VIEW_SCREEN,
                TutorialEventType.MODAL_WINDOW_SHOWN, TutorialEventType.MODAL_WINDOW_HIDDEN,
                TutorialEventType.WAR_BASE_ASSIGNED}) {
            tutorial.onEvent(context, state, event, params);
            assertEquals(1, state.getStep());
            assertNull(tutorial.buildStep(context, state));
            List<TutorialHint> hints = new ArrayList<>();
            tutorial.addHints(context, state, hints);
            assertTrue(hints.isEmpty());
        }
        for (TutorialFlag flag : TutorialFlag.values()) {
            assertFalse(tutorial.isConditionMet(context, state, flag, null));
        }
    }
}
