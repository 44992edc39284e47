/*
 * Checks which research icon a ResearchDialog marks as checked: none while nothing is being
 * researched, and the running research once one is, even when the dialog is opened with a
 * different preselection.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.UiTestEnv;
import com.prirevik.titanempires2.war.kingdomui.ResearchIcon;
import org.junit.Test;

import static org.junit.Assert.*;

public class ResearchDialogTest {
    @Test
    public void nothingCheckedWithoutResearchAndRunningResearchWinsOverPreselection() {
        // getSkin reads UiTestEnv.skin on each call, so it returns the skin that init creates even
        // though the app is made before init.
        GameApp app = new GameApp() {
            @Override
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            @Override
            public Fonts getFonts() {
                return new Fonts();
            }
        };
        UiTestEnv.init(app);
        GameContext state = app.getPlayerState();
        Town town = new Town(7, 1, Terrain.PLAINS);
        // The dialog takes its icons from this town, which holds a research building.
        town.getBuildings().add(new Building(BuildingType.RESEARCH, 1));

        ResearchDialog idle = new ResearchDialog(town);
        assertNull(idle.selectionManager.getChecked());
        assertTrue(idle.selectionManager.getButtons().size > 0);
        idle.close();

        // NUMBER_8 now runs, and the NONE preselection passed next is expected to lose to it.
        state.setResearching(ResearchType.NUMBER_8);
        ResearchDialog busy = new ResearchDialog(town, ResearchType.NONE);
        assertEquals(ResearchType.NUMBER_8, ((ResearchIcon) busy.selectionManager.getChecked()).getResearchType());
        busy.close();
    }
}
