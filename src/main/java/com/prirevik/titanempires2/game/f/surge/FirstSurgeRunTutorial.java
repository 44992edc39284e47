/*
 * Defines the WAR_FIRST_SURGE_RUN tutorial with steps 1 through 3, but every callback does nothing
 * or returns a fixed value: events are ignored, no flag is reported met, no step prompt is built
 * and no hints are added.
 */
package com.prirevik.titanempires2.game.f.surge;

import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.game.state.GameContext;
import com.prirevik.titanempires2.game.state.TutorialState;
import com.prirevik.titanempires2.game.tutorial.TutorialBase;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.game.tutorial.TutorialStep;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;

import java.util.List;
import java.util.Map;

public class FirstSurgeRunTutorial extends TutorialBase {

    @Override
    public SquadType getSquadType() {
        return SquadType.WAR_FIRST_SURGE_RUN;
    }

    @Override
    public int getStartStep() {
        return 1;
    }

    @Override
    public int getStepCount() {
        // Counted from getStartStep, the steps run 1 to 3, though nothing here ever changes the
        // step.
        return 3;
    }

    @Override
    public void onEvent(GameContext context, TutorialState tutorialState, TutorialEventType event, Map<TutorialParamKey, Object> params) {
    }

    @Override
    public boolean isConditionMet(GameContext context, TutorialState tutorialState, TutorialFlag event, Object param) {
        return false;
    }

    @Override
    public TutorialStep buildStep(GameContext context, TutorialState tutorialState) {
        // Returning null gives no prompt for any step, as WarZoneTutorial also returns null when
        // it has nothing to show.
        return null;
    }

    @Override
    public void addHints(GameContext context, TutorialState tutorialState, List<TutorialHint> hints) {
    }

    @Override
    public void reset() {
        // No-op
    }

}
