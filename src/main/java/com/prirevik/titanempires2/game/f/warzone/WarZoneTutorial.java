/*
 * Guides the player through choosing a war zone as a state machine over the step stored in
 * TutorialState. onEvent moves between steps when modal windows open or close, when a screen is
 * viewed and when a base is assigned to a zone. buildStep and addHints read the current step to
 * choose the prompt's direction and text and which UI targets to highlight. Prompts need the
 * current screen to be a WarScreen whose war data is NOT_QUEUED or QUEUED, which the static
 * helpers check through the application's screen manager. The path forks at step 1 on whether the
 * player's zone is assigned, rejoins at step 7, and ends at 9.
 */
package com.prirevik.titanempires2.game.f.warzone;

import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.game.state.GameContext;
import com.prirevik.titanempires2.game.state.TutorialState;
import com.prirevik.titanempires2.game.heroes.HeroType;
import com.prirevik.titanempires2.game.tutorial.HintActionType;
import com.prirevik.titanempires2.game.tutorial.TutorialBase;
import com.prirevik.titanempires2.game.tutorial.TutorialDirection;
import com.prirevik.titanempires2.game.tutorial.TutorialFlag;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.game.tutorial.TutorialStep;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.battle.WarScreen;
import com.prirevik.titanempires2.battlesummary.WarZoneWindow;
import com.prirevik.titanempires2.war.ui.ScreenWindow;

import java.util.List;
import java.util.Map;

public class WarZoneTutorial extends TutorialBase {
    
    @Override
    public SquadType getSquadType() {
        return SquadType.WAR_SETUP;
    }
    
    @Override
    public int getStartStep() {
        return 1;
    }
    
    @Override
    public int getStepCount() {
        return 9;
    }
    
    @Override
    public void onEvent(GameContext context, TutorialState tutorialState, TutorialEventType event, Map<TutorialParamKey, Object> params) {
        // The step is read once, so each event makes at most one transition, judged against the
        // step it arrived in.
        int step = tutorialState.getStep();
        switch (event) {
            case MODAL_WINDOW_HIDDEN: {
                // A null window passes the cast and fails every instanceof check below.
                ScreenWindow window = (ScreenWindow) params.get(TutorialParamKey.WINDOW);
                // Closing the zone window at step 2 or 3 returns to step 1, so reopening it
                // re-evaluates which side it shows.
                if (step >= 2 && step <= 3) {
                    if (window instanceof WarZoneWindow) {
                        setStep(context, tutorialState, 1);
                    }
                } else if (step == 7) {
                    setStep(context, tutorialState, 8);
                }
                break;
            }
            case MODAL_WINDOW_SHOWN: {
                ScreenWindow window = (ScreenWindow) params.get(TutorialParamKey.WINDOW);
                // Step 1 compares the assigned zone with the side the opened window shows, e.g.
                // assigned RIGHT and window RIGHT gives step 3, assigned RIGHT and window LEFT
                // gives step 2, and no selected zone gives step 4.
                if (step == 1) {
                    if (window instanceof WarZoneWindow) {
                        WarZoneWindow zoneWindow = (WarZoneWindow) window;
                        Status zone = getAssignedZone();
                        if (zone == Status.UNASSIGNED) {
                            setStep(context, tutorialState, 4);
                        } else if (zoneWindow.getSide() == zone) {
                            setStep(context, tutorialState, 3);
                        } else {
                            setStep(context, tutorialState, 2);
                        }
                    }
                } else if (step == 4) {
                    if (window instanceof WarZoneWindow) {
                        setStep(context, tutorialState, 5);
                    }
                } else if (step == 5) {
                    if (window instanceof WarZoneWindow) {
                        setStep(context, tutorialState, 6);
                    }
                }
                break;
            }
            case VIEW_SCREEN: {
                // Starting from step 0 passes true to ignore an open round choice, so the tutorial
                // can begin even while that choice covers the screen.
                if (step == 0) {
                    // Calling equals on the constant's name means a missing SCREEN parameter
                    // simply fails the check.
                    if (TutorialStep2.WAR_SCREEN.name().equals(params.get(TutorialParamKey.SCREEN))) {
                        if (isQueueable(true)) {
                            setStep(context, tutorialState, 1);
                        }
                    }
                } else if (step == 8) {
                    setStep(context, tutorialState, 9);
                }
                break;
            }
            case WAR_BASE_ASSIGNED: {
                Status zone = (Status) params.get(TutorialParamKey.TYPE);
                // The base is dereferenced only at steps 3 to 6, where ENTITY must be a WarBase
                // with userInfo set.
                WarBase base = (WarBase) params.get(TutorialParamKey.ENTITY);
                if (step == 3) {
                    // Only the player's own base counts; unassigning it at step 3 goes to 4, and
                    // assigning it at step 4 goes back to 3, so the two steps toggle.
                    if (base.userInfo.id == context.getUserId() && zone == Status.UNASSIGNED) {
                        setStep(context, tutorialState, 4);
                    }
                } else if (step == 4) {
                    if (base.userInfo.id == context.getUserId() && zone != Status.UNASSIGNED) {
                        setStep(context, tutorialState, 3);
                    }
                } else if (step > 4 && step <= 6) {
                    if (base.userInfo.id == context.getUserId() && zone != Status.UNASSIGNED) {
                        setStep(context, tutorialState, 7);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public boolean isConditionMet(GameContext context, TutorialState tutorialState, TutorialFlag event, Object param) {
        switch (event) {
            // No flag is ever reported as met.
            default:
                return false;
        }
    }

    @Override
    public TutorialStep buildStep(GameContext context, TutorialState tutorialState) {
        int step = tutorialState.getStep();
        TutorialDirection dir;
        // Every prompt uses the ARCHER portrait, and text stays empty when no prompt is built.
        String text = "";
        HeroType portrait = HeroType.ARCHER;
        switch (step) {
            case 1: {
                // Steps 1 and 8 need the war screen itself, steps 2 to 7 need the zone window;
                // passing false hides prompts while the round choice is shown.
                if (isScreenShown(WarScreen.class) && isQueueable(false)) {
                    Status zone = getAssignedZone();
                    // Only an assigned RIGHT zone points the prompt LEFT; every other zone,
                    // UNASSIGNED included, points it RIGHT.
                    switch (zone) {
                        case RIGHT:
                            dir = TutorialDirection.LEFT;
                            break;
                        default:
                            dir = TutorialDirection.RIGHT;
                            break;
                    }
                    text = "SELECT_YOUR_ZONE";
                } else {
                    dir = null;
                }
                break;
            }
            case 2: {
                if (isWindowShown(WarZoneWindow.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    text = "SCROLL_TO_YOUR_ZONE";
                } else {
                    dir = null;
                }
                break;
            }
            case 3: {
                if (isWindowShown(WarZoneWindow.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    text = "UNASSIGN_SELF";
                } else {
                    dir = null;
                }
                break;
            }
            case 4: {
                if (isWindowShown(WarZoneWindow.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    text = "SCROLL_TO_NEW_ZONE_1";
                } else {
                    dir = null;
                }
                break;
            }
            case 5: {
                if (isWindowShown(WarZoneWindow.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    text = "SCROLL_TO_NEW_ZONE_2";
                } else {
                    dir = null;
                }
                break;
            }
            case 6: {
                if (isWindowShown(WarZoneWindow.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    text = "ASSING_SELF";
                } else {
                    dir = null;
                }
                break;
            }
            case 7: {
                if (isWindowShown(WarZoneWindow.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    text = "ABOUT_VACATION";
                } else {
                    dir = null;
                }
                break;
            }
            case 8: {
                if (isScreenShown(WarScreen.class) && isQueueable(false)) {
                    dir = TutorialDirection.RIGHT;
                    // The final text follows the queue state: QUEUED gives FINAL_INFO_QUEUED, and
                    // NOT_QUEUED, the only other state isQueueable allows, gives
                    // FINAL_INFO_NOT_QUEUED.
                    if (isQueued()) {
                        text = "FINAL_INFO_QUEUED";
                    } else {
                        text = "FINAL_INFO_NOT_QUEUED";
                    }
                } else {
                    dir = null;
                }
                break;
            }
            // Step 0, step 9 and any other value build no prompt.
            default:
                dir = null;
                break;
        }
        
        // A null direction means no prompt for this state, so the method returns null rather than
        // a step.
        if (dir == null) {
            return null;
        }
        // The text is looked up by squad type, getStartStep's value and the key chosen above, not
        // by the current step.
        return new TutorialStep(dir, LocalizedText.tutorialStepText(this.getSquadType(), this.getStartStep(), text), portrait);
    }
    
    @Override
    public void addHints(GameContext context, TutorialState tutorialState, List<TutorialHint> hints) {
        // Steps 0, 7, 8 and 9 add no hints.
        switch (tutorialState.getStep()) {
            case 1: {
                // Step 1 highlights the zone entry for the assigned zone, e.g. UNASSIGNED maps to
                // WAR_ZONE_CENTER through getZoneWindow's default.
                if (isQueueable(false)) {
                    hints.add(new TutorialHint(HintActionType.QUEST, getZoneWindow(getAssignedZone()), ""));
                }
                break;
            }
            case 2: {
                hints.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW, ""));
                break;
            }
            case 3: {
                hints.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_YOUR_BASE, ""));
                break;
            }
            case 4: {
                hints.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW, ""));
                break;
            }
            case 5: {
                hints.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW, ""));
                break;
            }
            case 6: {
                // Step 6 highlights both the cycle arrow and the player's base slot, as the player
                // may still need to scroll before assigning.
                hints.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW, ""));
                hints.add(new TutorialHint(HintActionType.QUEST, TutorialStep2.WAR_ZONE_WINDOW_YOUR_BASE, ""));
                break;
            }
            default:
                break;
        }        
    }
    
    /**
     * Maps a zone to its UI target; every status other than the four sides, UNASSIGNED included,
     * maps to WAR_ZONE_CENTER.
     */
    public static TutorialStep2 getZoneWindow(Status status) {
        switch (status) {
            case LEFT:
                return TutorialStep2.WAR_ZONE_LEFT;
            case TOP:
                return TutorialStep2.WAR_ZONE_TOP;
            case RIGHT:
                return TutorialStep2.WAR_ZONE_RIGHT;
            case BOTTOM:
                return TutorialStep2.WAR_ZONE_BOTTOM;
            default:
                return TutorialStep2.WAR_ZONE_CENTER;   
        }
    }
    
    @Override
    public void reset() {
        // No-op
    }
    
    /**
     * Returns the zone selected in the current war screen's data, or UNASSIGNED if there is none.
     */
    private static Status getAssignedZone() {
        // The cast assumes the libGDX application listener is a GameApp and throws
        // ClassCastException if it is not.
        GameScreen screen = ((GameApp) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if (screen instanceof WarScreen) {
            WarScreen warScreen = (WarScreen) screen;
            BattleLayout warData = warScreen.getWarData();
            if (warData == null) {
                return Status.UNASSIGNED;
            }
            // The first selected round group wins; if none is selected, the method falls through
            // to UNASSIGNED.
            for (RoundGroup zone : warData.roundGroups) {
                if (zone.selected) {
                    return zone.zone;
                }
            }
        }
        return Status.UNASSIGNED;
    }
    
    /**
     * Returns null when the current screen is not a WarScreen or has no war data.
     */
    private static BattleLayout getWarState() {
        GameScreen screen = ((GameApp) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        BattleLayout state = null;
        if (screen instanceof WarScreen) {
            WarScreen warScreen = (WarScreen) screen;
            state = warScreen.getWarData();
        }
        return state;
    }
    
    /**
     * True when the war screen is shown with war data whose queue state is NOT_QUEUED or QUEUED.
     * Unless ignoreRoundChoice is set, also requires the round choice not to be shown.
     */
    private static boolean isQueueable(boolean ignoreRoundChoice) {
        GameScreen screen = ((GameApp) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if (!(screen instanceof WarScreen)) {
            return false;
        }
        WarScreen warScreen = (WarScreen) screen;
        BattleLayout warData = warScreen.getWarData();
        if (warData == null) {
            return false;
        }
        // With ignoreRoundChoice false, an open round choice blocks prompts so they do not cover
        // it.
        if (!ignoreRoundChoice && warScreen.isRoundChoiceShown()) {
            return false;
        }
        // Any queue state other than NOT_QUEUED or QUEUED blocks every prompt and hint that checks
        // this.
        switch(warData.queueState) {
            case NOT_QUEUED:
            case QUEUED:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * True only for QUEUED; unlike isQueueable it ignores the round choice, and a null war state
     * counts as not queued.
     */
    private static boolean isQueued() {
        BattleLayout warState = getWarState();
        if (warState == null) {
            return false;
        }
        switch(warState.queueState) {
            case QUEUED:
                return true;
            default:
                return false;
        }
    }
}
