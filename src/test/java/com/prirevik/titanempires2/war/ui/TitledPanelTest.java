/*
 * Tests dialogs built on a titled panel against a scene2d stage from UiTestEnv: a terms dialog
 * that shows a properties file's text and closes on Escape, and a choice dialog that reports its
 * button or CANCEL through a callback. setUp gives each test a fresh stage, and find searches a
 * dialog's actor tree for the widget to check or press.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.kingdomui.CostButton;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiTestEnv;
import com.prirevik.titanempires2.ui.war.DialogButton;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class TitledPanelTest {
    private Stage stage;

    @Before
    public void setUp() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        stage = UiTestEnv.stage();
    }

    /**
     * Depth-first search: each child is tested before its own children are searched, so the first
     * match in child order wins; returns null when nothing matches.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void termsDialogOpensWithItsTextAndClosesOnEscape() {
        TermsDialog dialog = new TermsDialog("Terms", "com/prirevik/titanempires2/util/localization/time.properties");
        dialog.show(stage);
        assertSame(stage, dialog.getStage());
        assertEquals("Terms", dialog.titleLabel.getText().toString());
        // The content label holds the raw file text, so a known line of that properties file must
        // appear in it.
        assertTrue(find(dialog.contentTable, StyledLabel.class).getText().toString().contains("MINUTES=%dm"));
        stage.keyDown(Input.Keys.ESCAPE);
        // Two one-second steps give any closing action time to finish before the dialog is
        // expected off the stage.
        stage.act(1f);
        stage.act(1f);
        assertNull(dialog.getStage());
    }

    @Test
    public void choiceDialogReportsItsButtonOnceOrCancel() {
        List<DialogButton> answers = new ArrayList<>();
        ChoiceDialog pressed = new ChoiceDialog(5, 0, "Buy").setCallback(answers::add);
        pressed.show(stage);
        // Firing a ChangeEvent on the button stands in for a click without needing input
        // coordinates.
        find(pressed, CostButton.class).fire(new ChangeListener.ChangeEvent());
        stage.act(1f);
        stage.act(1f);
        assertNull(pressed.getStage());
        // A callback may close the dialog itself; it hears no CANCEL after the button.
        ChoiceDialog closedByCallback = new ChoiceDialog(5, 0, "Buy");
        closedByCallback.setCallback(answer -> {
            answers.add(answer);
            closedByCallback.dismiss();
        });
        // With animation off, dismissing removes the dialog at once, so no act calls are needed.
        closedByCallback.setAnimated(false);
        closedByCallback.show(stage);
        find(closedByCallback, CostButton.class).fire(new ChangeListener.ChangeEvent());
        ChoiceDialog closed = new ChoiceDialog(5, 0, "Buy").setCallback(answers::add);
        closed.setAnimated(false);
        closed.show(stage);
        closed.close();
        assertNull(closed.getStage());
        // The first dialog and the one the callback closes each report BUTTON_1 once, and only the
        // dialog closed directly reports CANCEL.
        assertEquals(List.of(DialogButton.BUTTON_1, DialogButton.BUTTON_1, DialogButton.CANCEL), answers);
    }
}
