package com.prirevik.titanempires2.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.game.state.GameContext;
import com.prirevik.titanempires2.game.state.TutorialState;
import com.prirevik.titanempires2.save.SquadType;

import java.util.List;
import java.util.Map;

/**
 * One tutorial: a step machine that receives game events (onEvent), moves its state between steps,
 * and for the current step gives a prompt (buildStep), hints on UI elements (addHints) and
 * answers whether a tutorial flag applies (isConditionMet).
 */
public abstract class TutorialBase {

    /**
     * The key TutorialHelper files the tutorial under; of two tutorials with the same type only
     * the later one stays.
     */
    public abstract SquadType getSquadType();

    /** The step number the tutorial's texts are keyed by. */
    public abstract int getStartStep();

    /**
     * A step at or above this count marks the tutorial completed in TutorialHelper.
     */
    public abstract int getStepCount();

    /**
     * May move the step through setStep; the caller notices the change and sends it to the server.
     */
    public abstract void onEvent(GameContext context, TutorialState tutorialState, TutorialEventType event, Map<TutorialParamKey, Object> params);

    public abstract boolean isConditionMet(GameContext context, TutorialState tutorialState, TutorialFlag flag, Object param);

    /** The prompt for the current step, or null for none. */
    public abstract TutorialStep buildStep(GameContext context, TutorialState tutorialState);

    public abstract void addHints(GameContext context, TutorialState tutorialState, List<TutorialHint> hints);

    /**
     * Called on every account load and whenever the tutorial completes, so it must clear any
     * per-run fields.
     */
    public abstract void reset();

    protected void setStep(GameContext context, TutorialState tutorialState, int step) {
        tutorialState.setStep(step);
    }

    /** True when the app's current screen is of the given type. */
    protected boolean isScreenShown(Class<? extends GameScreen> type) {
        return type.isInstance(app().getScreenManager().getCurrentScreen());
    }

    /** True when a window of the given type is visible on the current screen's stage, where windows open. */
    protected boolean isWindowShown(Class<? extends Actor> type) {
        GameScreen screen = app().getScreenManager().getCurrentScreen();
        // A screen that is missing or has no stage counts as showing no window.
        Stage stage = screen == null ? null : screen.getStage();
        if (stage == null) {
            return false;
        }
        // Only the stage's top-level actors are checked, so a window nested inside a group is not
        // found.
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor) && actor.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static GameApp app() {
        // Casts without a check, so the application listener must be a GameApp.
        return (GameApp) Gdx.app.getApplicationListener();
    }
}
