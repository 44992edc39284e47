package com.prirevik.titanempires2.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.EventFactory;
import com.prirevik.titanempires2.game.f.surge.FirstSurgeRunTutorial;
import com.prirevik.titanempires2.game.f.warzone.WarZoneTutorial;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.game.state.GameContext;
import com.prirevik.titanempires2.game.state.TutorialState;
import com.prirevik.titanempires2.game.warhints.WarFirstRunTutorial;
import com.prirevik.titanempires2.save.ArmyEntry;
import com.prirevik.titanempires2.save.ChangeTutorialStep;
import com.prirevik.titanempires2.save.SquadType;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's tutorials. Holds the step of each tutorial act the account has (AccountSnapshot.armies),
 * runs the tutorial of the player's current squad type: hands it the tutorial events posted on the
 * event bus, reports its step changes to the server, and gives its prompt, hints and flags to the
 * screens that ask.
 */
public final class TutorialHelper {
    static final Log log = LogFactory.getLog(TutorialHelper.class);
    /** The tutorials the game has, by the squad type each runs for. */
    private static final Map<SquadType, TutorialBase> tutorials = new EnumMap<>(SquadType.class);
    /** The step reached in each act of the account, in the account's order. */
    private static final Map<SquadType, TutorialState> states = new LinkedHashMap<>();
    /** The squad type whose tutorial runs, or null when the player is in none. */
    private static SquadType current;
    /**
     * The user loaded last; events and prompts that carry no user run under this id.
     */
    private static long userId;

    static {
        // One instance of each tutorial for the whole process; a later tutorial with the same
        // squad type replaces an earlier one.
        for (TutorialBase tutorial : new TutorialBase[] {new WarFirstRunTutorial(), new FirstSurgeRunTutorial(), new WarZoneTutorial()}) {
            tutorials.put(tutorial.getSquadType(), tutorial);
        }
        // Registered in the static initializer, so events are handled only once this class has
        // been loaded.
        EventBus.register(TutorialEventData.class, TutorialHelper::onEvent);
    }

    private TutorialHelper() {
    }

    /**
     * Takes the account's tutorial acts (each a squad type and the step reached); the first act whose
     * tutorial is not completed becomes the running one.
     */
    public static void load(long user, List<ArmyEntry> acts) {
        userId = user;
        // Cleared first so a previous account's acts do not carry over; every tutorial is reset
        // for the same reason.
        states.clear();
        for (TutorialBase tutorial : tutorials.values()) {
            tutorial.reset();
        }
        if (acts != null) {
            for (ArmyEntry act : acts) {
                // A null stage starts at step 0; a squad type listed twice keeps the later step
                // but stays in its first position.
                states.put(act.squadType, new TutorialState(act.stage == null ? 0 : act.stage));
            }
        }
        pickCurrent();
    }

    private static void pickCurrent() {
        current = null;
        for (SquadType squad : states.keySet()) {
            // Acts with no tutorial in the game are skipped here, even though isCompleted reports
            // them open.
            if (tutorials.containsKey(squad) && !isCompleted(squad)) {
                current = squad;
                break;
            }
        }
        log.info("tutorial: " + (current == null ? "none" : current + " step " + states.get(current).getStep()));
    }

    /** The running tutorial, or null. */
    public static TutorialBase getTutorial() {
        return current == null ? null : tutorials.get(current);
    }

    /** The step the running tutorial is at, or -1 with none. */
    public static int getStep() {
        return current == null ? -1 : states.get(current).getStep();
    }

    /** Whether the player (the signed-in one, whose acts are held here) has completed the tutorial. */
    public static boolean isCompleted(com.prirevik.titanempires2.game.model.GameContext player, SquadType squad) {
        // player is not read: only the signed-in account's acts are held.
        return isCompleted(squad);
    }

    /**
     * True unless the account holds an act of this squad type whose tutorial has not reached its step
     * count (an act of a tutorial the game does not have stays open).
     */
    public static boolean isCompleted(SquadType squad) {
        TutorialState state = states.get(squad);
        if (state == null) {
            return true;
        }
        TutorialBase tutorial = tutorials.get(squad);
        // For a step count of 5, steps 0 to 4 are open and step 5 or higher counts as completed.
        return tutorial != null && state.getStep() >= tutorial.getStepCount();
    }

    /** Whether the running tutorial sets the flag for this user (no tutorial sets none). */
    public static boolean isFlagSet(UserData user, TutorialFlag flag) {
        TutorialBase tutorial = getTutorial();
        // The flag is checked with a null param.
        return tutorial != null && tutorial.isConditionMet(contextFor(user), states.get(current), flag, null);
    }

    public static boolean isEnabled(UserData user, TutorialFlag flag) {
        return isFlagSet(user, flag);
    }

    /** The running tutorial's prompt for its current step, or null for none. */
    public static TutorialStep buildStep() {
        TutorialBase tutorial = getTutorial();
        // No user is given here, so the prompt is built for the loaded user id.
        return tutorial == null ? null : tutorial.buildStep(contextFor(null), states.get(current));
    }

    /** The running tutorial's hints for its current step. */
    public static List<TutorialHint> getHints() {
        // Always a new list, empty when no tutorial runs, so callers may keep it or change it.
        List<TutorialHint> hints = new ArrayList<>();
        TutorialBase tutorial = getTutorial();
        if (tutorial != null) {
            tutorial.addHints(contextFor(null), states.get(current), hints);
        }
        return hints;
    }

    /** Posts a tutorial event of the signed-in user with one parameter (none when key is null). */
    public static void post(TutorialEventType type, TutorialParamKey key, Object value) {
        GameApp app = app();
        // With no GameApp running the event carries a null user and is handled for the loaded user
        // id.
        TutorialEventData event = EventFactory.create(app == null ? null : app.getUser(), type);
        if (key != null) {
            // A null value is still stored under the key.
            event.getParams().put(key, value);
        }
        EventBus.post(event);
    }

    /** Hands an event to the running tutorial; a step change goes to the server. */
    static void onEvent(TutorialEventData event) {
        TutorialBase tutorial = getTutorial();
        if (tutorial == null) {
            return;
        }
        TutorialState state = states.get(current);
        // Read before the tutorial runs, so only a real change is reported.
        int before = state.getStep();
        tutorial.onEvent(contextFor(event.user), state, event.type, event.getParams());
        if (state.getStep() != before) {
            log.info("tutorial " + current + ": step " + before + " -> " + state.getStep() + " on " + event.type);
            ChangeTutorialStep change = new ChangeTutorialStep();
            change.type = current;
            change.step = state.getStep();
            GameApp app = app();
            // Without a network the change is only logged; the local state keeps the new step
            // either way.
            if (app != null && app.getNetwork() != null) {
                app.getNetwork().send(change);
            }
            // Checked after sending, so the server also gets the final step; the next open act
            // then takes over.
            if (isCompleted(current)) {
                // Reset before the next pick, since the same tutorial object serves again after a
                // later load.
                tutorial.reset();
                pickCurrent();
            }
        }
    }

    private static GameContext contextFor(UserData user) {
        // A new context per call; none is kept between events.
        return new GameContext(user != null ? user.getId() : userId);
    }

    private static GameApp app() {
        // Null when Gdx is not up or the listener is not a GameApp, so every caller must handle a
        // missing app.
        return Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? (GameApp) Gdx.app.getApplicationListener() : null;
    }
}
