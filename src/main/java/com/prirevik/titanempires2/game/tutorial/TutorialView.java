package com.prirevik.titanempires2.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.kingdomui.AnchoredPopup;
import com.prirevik.titanempires2.war.kingdomui.HeroPortrait;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.screens.ScreenState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The running tutorial on one screen. Once the screen is shown and ready it reports VIEW_SCREEN with
 * the screen's name; then it keeps, over the screen's actors and windows, the prompt of the
 * tutorial's current step on the side the step names, and a popup pinned over each actor named by a
 * hint. It lets every touch through.
 */
public class TutorialView extends Group {
    /** How often the prompt and hint popups follow the tutorial and the actors they point at. */
    static final float REFRESH_SECONDS = 0.25f;
    private final GameScreen screen;
    /** The popups over the hinted actors, by the element each points at. */
    private final Map<TutorialStep2, AnchoredPopup> popups = new EnumMap<>(TutorialStep2.class);
    /**
     * Rebuilt only when the step's direction, portrait or text changes.
     */
    private HeroPortrait prompt;
    /** The elements of the hints the screen last drew its zone hints for. */
    private List<TutorialStep2> hintedZones = new ArrayList<>();
    private TutorialStep shownStep;
    /**
     * False until VIEW_SCREEN has been posted for the current showing.
     */
    private boolean viewReported;
    /**
     * Starts at the full interval so the first act refreshes at once.
     */
    private float sinceRefresh = REFRESH_SECONDS;

    public TutorialView(GameScreen screen) {
        this.screen = screen;
        // The overlay takes no touches, so the screen beneath stays usable.
        setTouchable(Touchable.disabled);
    }

    /** The screen is shown (again): its view is reported anew once it is ready. */
    public void onShown() {
        viewReported = false;
        // Sets the timer to the full interval so the next act refreshes right away.
        sinceRefresh = REFRESH_SECONDS;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Posted only once the screen reaches CREATED, and only once per showing.
        if (!viewReported && screen.getState() == ScreenState.CREATED) {
            viewReported = true;
            TutorialHelper.post(TutorialEventType.VIEW_SCREEN, TutorialParamKey.SCREEN, screen.getName());
        }
        sinceRefresh += delta;
        if (sinceRefresh >= REFRESH_SECONDS) {
            // Set to 0 rather than reduced by the interval, so a long frame brings one refresh,
            // not a burst.
            sinceRefresh = 0;
            refresh();
        }
    }

    /** Brings the prompt and the hint popups in line with the tutorial's current step. */
    public void refresh() {
        // Before the view is on a stage or the skin exists nothing can be drawn; the next tick
        // tries again.
        if (getStage() == null || screen.skin == null) {
            return;
        }
        UiSkin skin = screen.skin;
        // Covers the whole stage so the prompt can sit in either bottom corner.
        setSize(getStage().getWidth(), getStage().getHeight());
        // Windows opened since the last refresh went on top; the tutorial stays above them.
        toFront();

        TutorialStep step = TutorialHelper.buildStep();
        // An equal step keeps its portrait, so the prompt is not rebuilt and shown again every
        // 0.25 s.
        if (!sameStep(step, shownStep)) {
            if (prompt != null) {
                prompt.remove();
                prompt = null;
            }
            if (step != null) {
                // The step's hero says its text at the bottom corner the step's direction names.
                prompt = new HeroPortrait(skin, step.portrait, step.direction, step.text);
                addActor(prompt);
                prompt.show(0);
            }
            shownStep = step;
        }

        // Each hint gets a popup pinned over the actor named after its element; one whose actor is
        // not shown waits. A dismissable hint whose popup the player tapped away stays away.
        List<TutorialHint> hints = TutorialHelper.getHints();
        // A map's zones are no actors: the screen draws the zone hints itself, again when they change.
        List<TutorialStep2> zones = new ArrayList<>();
        for (TutorialHint hint : hints) {
            zones.add(hint.getZone());
        }
        // Compared as an ordered list, so a change in order also redraws. Before CREATED the list
        // is not stored, so the draw is retried on a later tick.
        if (!zones.equals(hintedZones) && screen.getState() == ScreenState.CREATED) {
            hintedZones = zones;
            screen.addZoneIcons();
        }
        Map<TutorialStep2, AnchoredPopup> kept = new EnumMap<>(TutorialStep2.class);
        for (TutorialHint hint : hints) {
            // Looked up by the element's name across the whole stage; the first actor with that
            // name is used.
            Actor target = getStage().getRoot().findActor(hint.getZone().name());
            if (target == null || !isShown(target)) {
                continue;
            }
            // Taken out of the old map, so whatever is left after the loop belongs to hints that
            // ended or whose actor is hidden.
            AnchoredPopup popup = popups.remove(hint.getZone());
            // Same anchor and still on the stage: the popup follows the actor and is raised above
            // newly opened windows.
            if (popup != null && popup.getAnchor() == target && popup.getStage() != null) {
                popup.updatePosition();
                popup.toFront();
            } else if (popup != null && popup.getAnchor() == target && hint.isDismissable()) {
                // Tapped away: kept, off the stage.
            } else {
                // A new popup is made on first sight, when the actor was rebuilt, or when a QUEST
                // popup has left the stage and must come back.
                if (popup != null) {
                    popup.remove();
                }
                popup = new AnchoredPopup(skin, hint);
                // Touches pass through the marker to the actor beneath.
                popup.setTouchable(Touchable.disabled);
                Image marker = new Image(skin.getDrawable("BaseScreen/tutorial/tutorial_exclaim"), Scaling.fit);
                popup.addActor(marker);
                popup.attachTo(target);
                // Sized to the popup so the marker fills it.
                marker.setSize(popup.getWidth(), popup.getHeight());
                popup.updatePosition();
            }
            kept.put(hint.getZone(), popup);
        }
        // Popups of ended hints, or of hints whose actor is missing or hidden, are removed.
        for (AnchoredPopup gone : popups.values()) {
            gone.remove();
        }
        popups.clear();
        popups.putAll(kept);
    }

    private static boolean sameStep(TutorialStep a, TutorialStep b) {
        if (a == null || b == null) {
            // Two nulls count as the same step; a single null does not.
            return a == b;
        }
        // Compared by value because buildStep may build a new object on every refresh.
        return a.direction == b.direction && a.portrait == b.portrait && a.text.equals(b.text);
    }

    /** Visible itself and through every parent up to the stage's root. */
    private static boolean isShown(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) {
                return false;
            }
        }
        // Visible all the way up but detached from any stage still counts as not shown.
        return actor.getStage() != null;
    }
}
