/*
 * Drives a first-run tutorial for the war screen that moves a saved step counter forward on screen
 * and window events and turns the current step into a mascot message and tap hints. onEvent moves
 * the step: 0 to 1 on a ready war screen, wins move 1 to 2, 3 to 4 and 4 to 5, and a return to the
 * war screen moves 2 to 3. A loss in steps 3 to 5 jumps to 6. buildStep and addHints read that
 * step back on each call. Every helper looks up the live screen through the libGDX application
 * listener, so results reflect whatever is on screen at call time.
 */
package com.prirevik.titanempires2.game.warhints;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.battle.WarScreen;
import com.prirevik.titanempires2.game.state.GameContext;
import com.prirevik.titanempires2.game.state.TutorialState;
import com.prirevik.titanempires2.game.heroes.HeroType;
import com.prirevik.titanempires2.game.tutorial.HintActionType;
import com.prirevik.titanempires2.game.tutorial.TutorialBase;
import com.prirevik.titanempires2.game.tutorial.TutorialDirection;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.game.tutorial.TutorialStep;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.game.f.warzone.WarZoneTutorial;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.war.ui.AttackTabType;
import com.prirevik.titanempires2.war.ui.BattleOutcomeWindow;
import com.prirevik.titanempires2.war.ui.ScreenWindow;
import com.prirevik.titanempires2.war.ui.WarWindow;

import java.util.List;
import java.util.Map;

public class WarFirstRunTutorial extends TutorialBase {

    /**
     * Selects between the surge and non-surge failure texts in buildStep; being static, it is
     * shared by every instance until reset sets it back to false.
     */
    private static boolean surgeActive = false;


    @Override
    public SquadType getSquadType() {
        return SquadType.WAR_FIRST_RUN;
    }

    @Override
    public int getStartStep() {
        // onEvent itself moves a fresh state from step 0 to this value, and buildStep passes this
        // value, not the current step, when looking up text.
        return 1;
    }

    @Override
    public int getStepCount() {
        return 7;
    }

    @Override
    public void onEvent(GameContext context, TutorialState tutState, TutorialEventType event, Map<TutorialParamKey, Object> params) {
        // Read once before any setStep call, so every check below tests the step the event arrived
        // in; a win in step 3 sets step 4, but the loss check further down still sees 3.
        int step = tutState.getStep();
        switch(event) {
            case VIEW_SCREEN:
                // Passing true lets step 0 advance even while the round choice is on screen.
                if (step == 0) {
                    // Calling equals on the constant's name means a missing SCREEN entry fails the
                    // match instead of throwing.
                    if (TutorialStep2.WAR_SCREEN.name().equals(params.get(TutorialParamKey.SCREEN))) {
                        if (isFirstAttackAvailable(true)) {
                            setStep(context, tutState, 1);
                        }
                    }
                } else if (step == 2) {
                        // Step 2 follows the first win; any return to the war screen moves on to
                        // the second-attack step.
                        if (TutorialStep2.WAR_SCREEN.name().equals(params.get(TutorialParamKey.SCREEN))) {
                            setStep(context, tutState, 3);
                        }
                }
                break;

            case MODAL_WINDOW_SHOWN: {
                // The WINDOW entry must be a ScreenWindow or absent; a null window fails every
                // instanceof test below and changes nothing.
                ScreenWindow window = (ScreenWindow) params.get(TutorialParamKey.WINDOW);
                // A loss in step 1 leaves the step unchanged, so buildStep can show the failure
                // text and the player can try again.
                if (step == 1) {
                    if (window instanceof BattleOutcomeWindow) {
                        BattleOutcomeWindow outcome = (BattleOutcomeWindow) window;
                        if (outcome.isFinished() && outcome.getCrownsWon() > 0) {
                            setStep(context, tutState, 2);
                        }
                    }
                } else if (step == 3) {
                    if (window instanceof BattleOutcomeWindow) {
                        BattleOutcomeWindow outcome = (BattleOutcomeWindow) window;
                        if (outcome.isFinished() && outcome.getCrownsWon() > 0) {
                            setStep(context, tutState, 4);
                        }
                    }
                } else if (step == 4) {
                    if (window instanceof BattleOutcomeWindow) {
                        BattleOutcomeWindow outcome = (BattleOutcomeWindow) window;
                        if (outcome.isFinished() && outcome.getCrownsWon() > 0) {
                            setStep(context, tutState, 5);
                        }
                    }
                }
                // A finished zero-crown result in steps 3 to 5 jumps straight to step 6; a win in
                // step 5 matches neither block and leaves the step as is.
                if (step >= 3 && step <= 5) {
                    if (window instanceof BattleOutcomeWindow) {
                        BattleOutcomeWindow outcome = (BattleOutcomeWindow) window;
                        if (outcome.isFinished() && outcome.getCrownsWon() == 0) {
                            setStep(context, tutState, 6);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean isConditionMet(GameContext context, TutorialState tutState, TutorialFlag event, Object extra) {
        // No flag has a case, so this tutorial never reports a condition as met.
        switch (event) {
            default:
                break;
        }
        return false;
    }

    @Override
    public TutorialStep buildStep(GameContext context, TutorialState tutState) {
        // Stays null unless a case below sets a direction; step 5, unknown steps, and listed steps
        // whose UI check fails all produce no message.
        TutorialStep step = null;
        String text = "";
        TutorialDirection dir = null;
        // Every message in this tutorial uses the archer mascot.
        HeroType mascot = HeroType.ARCHER;
        switch ( tutState.getStep() ) {
            case 1:
                // The attack guidance needs an idle war screen and an unspent first attack;
                // otherwise step 1 falls back to the failure text when the top window is a
                // finished loss.
                if (isWarScreenIdle() && isFirstAttackAvailable(false)) {
                    Status zone = getSuggestedZone();
                    // A NONE attack step matches no case, so dir stays null and no message is
                    // built.
                    switch(getAttackStep(zone)) {
                        case SELECT_ZONE:
                            // The arrow points away from the zone's side: RIGHT gets LEFT, while
                            // CENTER or any other zone gets RIGHT.
                            dir = zone == Status.RIGHT ? TutorialDirection.LEFT : TutorialDirection.RIGHT;
                            text = "SELECT_RECOMENDED_ZONE";
                            break;
                        case SELECT_TAB:
                            dir = TutorialDirection.RIGHT;
                            text = "SELECT_ATTACK_TAB";
                            break;
                        case ZONE_SCROLL:
                            dir = TutorialDirection.RIGHT;
                            text = "SCROLL_TO_RECOMENDED_ZONE";
                            break;
                        case SELECT_ATTACK:
                            dir = TutorialDirection.RIGHT;
                            text = "START_RUN";
                            break;
                    }
                }
                else {
                    switch (getBattleOutcome()) {
                        case NORMAL_LOSS:
                            dir = TutorialDirection.LEFT;
                            text = surgeActive ? "ATTACK_1_FAILURE_WITH_SURGE" : "ATTACK_1_FAILURE_WITHOUT_SURGE";
                            break;
                    }
                }
                break;
            case 2:
                switch (getBattleOutcome()) {
                    case NORMAL_VICTORY:
                        dir = TutorialDirection.LEFT;
                        text = "ATTACK_1_SUCCUESS";
                        break;
                }
                break;
            case 3:
                // The step-3 prompt waits until an attack target is set, no zone is under attack
                // and the queue is in a round.
                if (isSecondAttackReady()) {
                    dir = TutorialDirection.LEFT;
                    text = "START_ATTACK_2";
                }
                break;
            case 4:
                switch (getBattleOutcome()) {
                    case NORMAL_VICTORY:
                        dir = TutorialDirection.LEFT;
                        text = "ATTACK_2_SUCCUESS";
                        break;
                }
                break;
            case 6:
                switch (getBattleOutcome()) {
                    case NORMAL_LOSS:
                        dir = TutorialDirection.LEFT;
                        text = surgeActive ? "EVENTUAL_FAIL_WITH_SURGE" : "EVENTUAL_FAIL_WITHOUT_SURGE";
                        break;
                }
                break;
        }

        if (dir != null) {
            // Because the start step is passed, every text key here is looked up under step 1
            // whatever the current step is.
            step = new TutorialStep(dir, LocalizedText.tutorialStepText(getSquadType(), getStartStep(), text), mascot);
        }
        return step;
    }

    @Override
    public void addHints(GameContext context, TutorialState tutState, List<TutorialHint> hintList) {
        switch (tutState.getStep() ) {
            case 1:
                // isFirstAttackAvailable(false) already needs a war screen without the round
                // choice, so these hints appear exactly when the step-1 attack guidance does.
                if (isFirstAttackAvailable(false)) {
                    Status zone = getSuggestedZone();
                    switch(getAttackStep(zone)) {
                        case SELECT_ZONE:
                            // Points the hint at whatever target WarZoneTutorial maps the
                            // suggested zone to.
                            hintList.add(new TutorialHint(HintActionType.QUEST, WarZoneTutorial.getZoneWindow(zone), ""));
                            break;
                        case SELECT_TAB:
                            hintList.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ATTACK_WINDOW_ATTACK_TAB, ""));
                            break;
                        case ZONE_SCROLL:
                            // The left cycle arrow is hinted whichever side the suggested zone
                            // lies on.
                            hintList.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW, ""));
                            break;
                        case SELECT_ATTACK:
                            hintList.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ATTACK_WINDOW_ATTACK_BUTTON, ""));
                            break;
                    }
                }
                break;
            case 3:
                // Unlike the step-3 message, this hint is added without checking
                // isSecondAttackReady.
                hintList.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_SCREEN_ATTACK_BUTTON, ""));
                break;
        }
    }

    @Override
    public void reset() {
        // Only the static surge flag is cleared; the step counter lives in TutorialState.
        surgeActive = false;
    }


    /**
     * True only while the current screen is a WarScreen with no round choice showing; any other
     * screen, or none, gives false.
     */
    public static boolean isWarScreenIdle() {
        // The screen manager is reached by casting the libGDX application listener to GameApp, the
        // lookup every helper below repeats.
        GameScreen screen = ((GameApp)Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if (screen instanceof WarScreen) {
            return !((WarScreen) screen).isRoundChoiceShown();
        }
        return false;
    }

    /**
     * Example of the rule below: with a user mmr of 1000, RIGHT holds bases (mmr 900, conquest 5)
     * and (mmr 1200, conquest 10) for a total of 5, and CENTER holds (800, 3) for 3. RIGHT is
     * suggested even though CENTER holds the weakest base.
     */
    public static Status getSuggestedZone() {
        Status suggestedZone = null;

        // use highest conquest value
        // if no conquest value, use lowest strength

        GameApp app = (GameApp)Gdx.app.getApplicationListener();
        GameScreen gameScreen = app.getScreenManager().getCurrentScreen();
        if (!(gameScreen instanceof WarScreen)) {
            // Off the war screen there is no layout to read, so CENTER is the default.
            suggestedZone = Status.CENTER;
        }
        else {
            WarScreen warScreen = (WarScreen) gameScreen;
            BattleLayout layout = warScreen.getWarData();
            if (layout == null) {
                suggestedZone = Status.CENTER;
            } else {
                Float userMmr = app.getGameState().getWarSave().mmr;
                // Starting at 0 with a strict comparison means a zone needs positive conquest to
                // be chosen, and ties keep the earlier zone in roundGroups order.
                int bestConquest = 0;
                float bestMinStrength = Float.MAX_VALUE;
                Status weakestZone = null;
                for (RoundGroup roundGroup : layout.roundGroups) {
                    // Zones already in attackingZones are skipped for both the conquest choice and
                    // the weakest-zone choice.
                    if (!app.getGameState().getWarSave().attackingZones.contains(roundGroup.zone)) {
                        float minStrength = Float.MAX_VALUE;
                        int conquest = 0;
                        // calculate max conquest and weakest strength, counting conquest only from bases at or below the user's rating
                        for (WarBase base : roundGroup.bases) {
                            // A zone with no bases keeps Float.MAX_VALUE and zero conquest, so it
                            // ends up weakest only when it comes first and no later eligible zone
                            // has a base.
                            minStrength = Math.min(minStrength, base.mmr);
                            if (base.mmr <= userMmr) {
                                conquest += base.conquest;
                            }
                        }
                        // The null check takes the first eligible zone unconditionally; after that
                        // only a strictly lower minimum replaces it.
                        if (weakestZone == null  || minStrength < bestMinStrength) {
                            weakestZone = roundGroup.zone;
                            bestMinStrength = minStrength;
                        }
                        if (conquest > bestConquest) {
                            suggestedZone = roundGroup.zone;
                            bestConquest = conquest;
                        }
                    }
                }

                // if all conquest is 0 then this will result in a null value from above
                // so here we use the weakest zone based on strength that wasn't already attacked
                if (suggestedZone == null) {
                    if (weakestZone != null) {
                        suggestedZone = weakestZone;
                    } else {
                        // CENTER is the fallback when every zone is already under attack or the
                        // layout has no round groups.
                        suggestedZone = Status.CENTER;
                    }
                }
            }
        }
        return suggestedZone;
    }


    /**
     * Reads only the topmost window, the last entry of getWindows. A finished BattleOutcomeWindow
     * gives NORMAL_VICTORY with any crowns and NORMAL_LOSS with none. No screen, an empty stack or
     * any other window gives NONE, and the surge values never come from here.
     */
    public static BattleOutcome getBattleOutcome() {
        BattleOutcome outcome = BattleOutcome.NONE;

        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        GameScreen gameScreen = app.getScreenManager().getCurrentScreen();
        if (gameScreen == null) {
            outcome = BattleOutcome.NONE;
        }
        else {
            List<Actor> menuStack = gameScreen.getWindows();
            if (menuStack.isEmpty()) {
                outcome = BattleOutcome.NONE;
            }
            else {
                Actor menu = menuStack.get(menuStack.size()-1);
                if (!(menu instanceof BattleOutcomeWindow)) {
                    outcome = BattleOutcome.NONE;
                }
                else {
                    BattleOutcomeWindow outcomeWindow = (BattleOutcomeWindow) menu;
                    // Until the window reports finished, callers get NONE and show no result
                    // message.
                    if (!outcomeWindow.isFinished()) {
                        outcome = BattleOutcome.NONE;
                    }
                    else {
                        // TODO: how to detect surge wins and losses?
                        if (outcomeWindow.getCrownsWon() > 0) {
                            outcome = BattleOutcome.NORMAL_VICTORY;
                        } else {
                            outcome = BattleOutcome.NORMAL_LOSS;
                        }
                    }
                }
            }
        }

        return outcome;
    }


    /**
     * Maps the visible UI to the next action toward attacking the given zone. With no windows
     * open, the zone must be chosen. With a WarWindow on top, the player is sent to the attack
     * tab, then to scrolling until its zone matches, then to pressing attack. No screen or a
     * different top window gives NONE, which callers turn into no message and no hint.
     */
    public static AttackStep getAttackStep(Status zone) {
        AttackStep step = AttackStep.NONE;

        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        GameScreen gameScreen = app.getScreenManager().getCurrentScreen();
        if (gameScreen == null) {
            step = AttackStep.NONE;
        } else {
            List<Actor> menuStack = gameScreen.getWindows();
            if (menuStack.isEmpty()) {
                step = AttackStep.SELECT_ZONE;
            } else {
                Actor menu = menuStack.get(menuStack.size()-1);
                if (!(menu instanceof WarWindow)) {
                    step = AttackStep.NONE;
                } else {
                    WarWindow warWindow = (WarWindow) menu;
                    if (warWindow.getSelectedTab() != AttackTabType.ATTACK) {
                        step = AttackStep.SELECT_TAB;
                    } else {
                        // Any zone other than the suggested one, including null, asks for a
                        // scroll.
                        if (warWindow.getZone() != zone) {
                            step = AttackStep.ZONE_SCROLL;
                        } else {
                            step = AttackStep.SELECT_ATTACK;
                        }
                    }
                }
            }
        }

        return step;
    }


    /**
     * True only on the war screen with war data loaded, no zone under attack, no attack target
     * assigned and the queue in ROUND state. A visible round choice blocks it unless
     * ignoreRoundChoice is true, which onEvent uses to leave step 0.
     */
    private static boolean isFirstAttackAvailable(boolean ignoreRoundChoice) {
        boolean isAvailable = false;

        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        GameScreen gameScreen = app.getScreenManager().getCurrentScreen();
        if (!(gameScreen instanceof WarScreen)) {
            isAvailable = false;
        }
        else {
            WarScreen warScreen = (WarScreen) gameScreen;
            if (!ignoreRoundChoice && warScreen.isRoundChoiceShown()) {
                isAvailable = false;
            }
            else {
                BattleLayout layout = warScreen.getWarData();
                if (layout == null) {
                    isAvailable = false;
                } else {
                    if (app.getGameState().getWarSave().attackingZones.size() > 0) {
                        isAvailable = false;
                    } else {
                        // Requiring an UNASSIGNED target is what separates this check from
                        // isSecondAttackReady, which requires the opposite.
                        if (app.getGameState().getWarSave().attackTarget != Status.UNASSIGNED) {
                            isAvailable = false;
                        } else {
                            isAvailable = layout.queueState == WarQueueState.ROUND;
                        }
                    }
                }
            }
        }

        return isAvailable;
    }


    /**
     * Runs the same checks as isFirstAttackAvailable, except that it never looks at the round
     * choice and requires an assigned attack target; it gates the step-3 prompt.
     */
    private static boolean isSecondAttackReady() {
        boolean isAvailable = false;

        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        GameScreen gameScreen = app.getScreenManager().getCurrentScreen();
        if (!(gameScreen instanceof WarScreen)) {
            isAvailable = false;
        }
        else {
            WarScreen warScreen = (WarScreen) gameScreen;
            BattleLayout layout = warScreen.getWarData();
            if (layout == null) {
                isAvailable = false;
            } else {
                if (app.getGameState().getWarSave().attackingZones.size() > 0) {
                    isAvailable = false;
                } else {
                    if (app.getGameState().getWarSave().attackTarget == Status.UNASSIGNED) {
                        isAvailable = false;
                    } else {
                        isAvailable = layout.queueState == WarQueueState.ROUND;
                    }
                }
            }
        }

        return isAvailable;
    }
}
