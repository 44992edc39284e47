/*
 * Checks HeroResearchPanel: which button fills the action slot, how the start button sends a
 * request and stays disabled until the done callback runs, and that a grey max-level button's
 * label lays out on one line. The fake callback records action, type and town, and keeps the done
 * runnable so the test decides when the request ends.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ResearchPanelTest {
    @Test
    public void startButtonStartsResearchOnceUntilDoneThenRunningResearchOffersFinish() {
        UiTestEnv.init(new GameApp());
        // A fresh GameContext, not the app's, is handed to the panel, so research state is set
        // only on this object.
        GameContext state = new GameContext();
        Town town = new Town(7, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.RESEARCH, 1));
        state.resources.put(ResourceType2.GOLD, 800L);
        List<Object> sent = new ArrayList<>();
        // A one-element array lets the lambda store the done callback for the test to run later.
        Runnable[] done = new Runnable[1];
        HeroResearchPanel panel = new HeroResearchPanel(UiTestEnv.skin, (action, type, base, onDone) -> {
            sent.add(action);
            sent.add(type);
            sent.add(base);
            done[0] = onDone;
        });

        panel.setResearch(ResearchType.NUMBER_8, town, state);
        assertSame(panel.startButton, panel.actionSlot.getActor());
        panel.startButton.fire(new ChangeListener.ChangeEvent());
        assertEquals(List.of(ResearchAction.START_RESEARCH, ResearchType.NUMBER_8, town), sent);
        // While the request is out the button is disabled, so a second press can't send another
        // start; running done enables it again.
        assertTrue(panel.startButton.isDisabled());
        done[0].run();
        assertFalse(panel.startButton.isDisabled());

        state.setResearching(ResearchType.NUMBER_8);
        // The end is 600,000 ms, ten minutes after server now, so the research still runs and the
        // slot shows the finish button.
        state.setResearchEnd(ServerClock.now() + 600_000L);
        panel.setResearch(ResearchType.NUMBER_8, town, state);
        assertSame(panel.finishButton, panel.actionSlot.getActor());
        // Viewing a different research while NUMBER_8 runs shows the in-progress button instead.
        panel.setResearch(ResearchType.NONE, town, state);
        assertSame(panel.researchInProgressButton, panel.actionSlot.getActor());
    }

    @Test
    public void aGreyButtonReadsOnOneLine() {
        UiTestEnv.init(new GameApp());
        GameContext state = new GameContext();
        Town town = new Town(7, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.RESEARCH, 1));
        // The test expects level 2 of HERO_ORC to give the grey max-level button whose label is
        // checked below.
        state.researchLevels.put(ResearchType.HERO_ORC, 2);
        HeroResearchPanel panel = new HeroResearchPanel(UiTestEnv.skin, (action, type, base, onDone) -> { });
        panel.setResearch(ResearchType.HERO_ORC, town, state);
        // A fixed size and validate run the layout, so the label's glyph layout exists; a single
        // run means the text did not wrap.
        panel.setSize(800, 300);
        panel.validate();
        Label label = (Label) ((Table) panel.maxLevelButton.getChildren().first()).getChildren().first();
        assertEquals(1, label.getGlyphLayout().runs.size);
    }
}
