/*
 * Exercises three controls. ResultCallback with ConfirmHandler closes a dialog on success and
 * frees its button on failure; ToggleButton flips on touch but ignores touches while locked;
 * LogTypeButton reports its BattleLogType only when it becomes checked. Touches are simulated by
 * firing InputEvents at stage point (1, 1), and the toggle test runs a real headless application
 * and does its UI work on the render thread.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.ui.UiTestEnv;
import com.prirevik.titanempires2.war.ItemObserver;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchDown;
import static com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchUp;
import static org.junit.Assert.*;

/** D19-D21: a confirmed request's result, the on/off switch and the battle-log tabs. */
public class WarUiControlsTest {

    /**
     * Fires the given event types in order; point (1, 1) lies inside a 10 by 10 actor at the
     * origin, so such an actor counts the touch as over it.
     */
    private static void touch(Actor actor, InputEvent.Type... types) {
        for (InputEvent.Type type : types) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(1);
            event.setStageY(1);
            actor.fire(event);
        }
    }

    /**
     * Collects every actor of the given type under actor, itself included, depth first in child
     * order.
     */
    private static <T> List<T> all(Actor actor, Class<T> type, List<T> out) {
        if (type.isInstance(actor)) out.add(type.cast(actor));
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) all(child, type, out);
        return out;
    }

    @Test
    public void resultClosesTheDialogOnSuccessAndFreesTheButtonOnFailure() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        Stage stage = UiTestEnv.stage();
        ScreenWindow dialog = new ScreenWindow(UiTestEnv.skin);
        dialog.show(stage);
        Button button = new Button();
        button.setDisabled(true);
        // The handler gets the button through a supplier rather than holding it.
        ResultCallback callback = new ResultCallback(new ConfirmHandler(dialog, () -> button));
        // A failed result enables the button again and leaves the dialog shown.
        callback.onResult(false);
        assertFalse(button.isDisabled());
        assertSame(stage, dialog.getStage());
        callback.onResult(true);
        // Two one-second acts let the hide run its course, so the dialog is off the stage.
        stage.act(1f);
        stage.act(1f);
        assertNull(dialog.getStage());
    }

    @Test
    public void touchFlipsTheSwitchAndTellsTheListenerButNotWhileLocked() throws Exception {
        GameApp game = new GameApp();
        // The headless application owns a render thread, and each UI step below runs there through
        // onRenderThread.
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            List<Actor> heard = new ArrayList<>();
            ToggleButton toggle = HeadlessGame.onRenderThread(() -> {
                ToggleButton t = new ToggleButton(new GameScreen("settings") {
                }, game.getSkin(), 100, 40, false);
                t.setChangeListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        heard.add(actor);
                    }
                });
                // The toggle is put on a stage so the fired touch events have one.
                UiTestEnv.stage().addActor(t);
                touch(t, touchDown);
                return t;
            });
            // Waits half a second off the render thread between the first touch and the locked
            // one, giving the switch time to settle.
            Thread.sleep(500);
            List<LabelButton> offOn = HeadlessGame.onRenderThread(() -> {
                // While locked this touch must change nothing: the toggle stays on and the
                // listener heard only the first touch.
                toggle.setLocked(true);
                touch(toggle, touchDown);
                return all(toggle, LabelButton.class, new ArrayList<>());
            });
            // The two LabelButtons come in tree order; when on, the first is hidden with alpha 0
            // and the second shown with alpha 1.
            assertEquals(0, offOn.get(0).getColor().a, 0);
            assertEquals(1, offOn.get(1).getColor().a, 0);
            assertTrue(toggle.isOn());
            assertEquals(List.of(toggle), heard);
        } finally {
            app.exit();
        }
    }

    @Test
    public void tappingALogTabReportsItsTypeOnlyWhenItBecomesChecked() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        List<Object> picked = new ArrayList<>();
        LogTypeButton tab = new LogTypeButton(UiTestEnv.skin, new Button.ButtonStyle(), BattleLogType.ATTACK_LOG);
        tab.setObserver(new ItemObserver<BattleLogType>() {
            @Override
            public void onItemChanged(Object item) {
                picked.add(item);
            }

            @Override
            public void onItemRemoved(Object item) {
            }
        });
        tab.setSize(10, 10);
        UiTestEnv.stage().addActor(tab);
        // Two taps: only the first, which checks the tab, may report ATTACK_LOG; the second must
        // report nothing.
        touch(tab, touchDown, touchUp);
        touch(tab, touchDown, touchUp);
        assertEquals(List.of(BattleLogType.ATTACK_LOG), picked);
    }
}
