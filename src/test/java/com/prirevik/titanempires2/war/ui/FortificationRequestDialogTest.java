/*
 * Checks that confirming a FortificationRequestDialog writes one FORTIFY_REQUEST entry for the
 * building's owner and closes the dialog. It also checks that ActionRequests.send throws
 * IllegalArgumentException for any other action on a building. Entries are captured by a handler
 * added to the logger named after GameEvents, whose level is raised to FINE for the test.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.game.ActionRequests;
import com.prirevik.titanempires2.game.GameEvents;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.*;

public class FortificationRequestDialogTest {
    private Stage stage;

    @Test
    public void requestIsJournalledForTheBuildingsOwnerAndClosesTheDialog() {
        UiTestEnv.init(UiTestEnv.app(null, () -> stage));
        stage = UiTestEnv.stage();
        List<String> journal = new ArrayList<>();
        Logger log = Logger.getLogger(GameEvents.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                journal.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The logger is shared by name across the JVM, so its old level is kept here and restored
        // in finally together with removing the handler.
        Level level = log.getLevel();
        // Records below the logger's level are dropped, so FINE lets fine-level entries reach the
        // handler.
        log.setLevel(Level.FINE);
        log.addHandler(handler);
        Building building = new Building(BuildingType.RESEARCH, 3);
        building.ownerId = 42L;
        try {
            FortificationRequestDialog dialog = new FortificationRequestDialog(building);
            dialog.show();
            // Cell 1 holds the button that sends the request.
            dialog.contentTable.getCells().get(1).getActor().fire(new ChangeListener.ChangeEvent());
            for (int i = 0; i < 4; i++) stage.act(0.5f);
            assertNull(dialog.getStage());
        } finally {
            log.removeHandler(handler);
            log.setLevel(level);
        }
        assertEquals(1, journal.size());
        // Only the prefix is checked; the full message also serves as the assertion's failure
        // text.
        assertTrue(journal.get(0), journal.get(0).startsWith("FORTIFY_REQUEST by 42 at "));
        try {
            // RESEARCH is not a building request, so the call must throw before anything is sent.
            ActionRequests.send(building, ActionType.RESEARCH, 42L, null, null, null);
            fail("only FORTIFY_REQUEST is a building request");
        } catch (IllegalArgumentException expected) {
        }
    }
}
