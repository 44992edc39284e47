/*
 * Checks the war manual: clicking WarManualButton adds a WarCarouselScreen on page one of five,
 * and the arrows step through the pages and wrap at both ends. Each page is identified by the
 * title label and by the counter label, which is found by a depth-first search of the screen's
 * actors.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.battlesummary.WarManualButton;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import static org.junit.Assert.*;

public class WarCarouselScreenTest {
    private Stage stage;

    /** The page counter's text ("n / 5"). */
    private static String counter(WarCarouselScreen screen) {
        // A one-element array lets the recursive search hand back its result.
        String[] found = {null};
        find(screen, found);
        return found[0];
    }

    /**
     * Walks the whole actor tree; the last label ending in "/ 5" overwrites earlier ones, so
     * another matching label would hide the counter.
     */
    private static void find(Actor actor, String[] found) {
        if (actor instanceof Label && ((Label) actor).getText().toString().endsWith("/ 5")) found[0] = ((Label) actor).getText().toString();
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) find(child, found);
        }
    }

    private static void press(WarCarouselScreen screen, TutorialStep2 arrow) {
        // Each arrow is found by actor name, which is the name of its TutorialStep2 constant.
        screen.findActor(arrow.name()).fire(new ChangeListener.ChangeEvent());
    }

    @Test
    public void manualButtonOpensPageOneAndTheArrowsWrapAroundFivePages() {
        UiTestEnv.init(UiTestEnv.app(null, () -> stage));
        stage = UiTestEnv.stage();
        WarManualButton manual = new WarManualButton(UiTestEnv.skin);
        // Calls clicked directly with a null event on every ClickListener of the button, skipping
        // touch handling.
        for (EventListener listener : manual.getListeners()) {
            if (listener instanceof ClickListener) ((ClickListener) listener).clicked(null, 0, 0);
        }
        // peek returns the last actor added to the stage, which is the screen just opened.
        WarCarouselScreen screen = (WarCarouselScreen) stage.getActors().peek();
        assertEquals("Prepare for war", screen.titleLabel.getText().toString());
        assertEquals("1 / 5", counter(screen));

        // Left from page 1 wraps to page 5.
        press(screen, TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW);
        assertEquals("War loot", screen.titleLabel.getText().toString());
        assertEquals("5 / 5", counter(screen));

        // Two presses right from page 5 go 5 to 1 to 2.
        press(screen, TutorialStep2.WAR_ZONE_WINDOW_RIGHT_CYCLE_ARROW);
        press(screen, TutorialStep2.WAR_ZONE_WINDOW_RIGHT_CYCLE_ARROW);
        assertEquals("Run a zone", screen.titleLabel.getText().toString());
        assertEquals("2 / 5", counter(screen));
    }
}
