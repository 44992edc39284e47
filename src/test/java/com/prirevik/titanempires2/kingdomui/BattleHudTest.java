/*
 * Checks two battle HUD widgets built on the shared UiTestEnv skin. The attack button's housing
 * text is read from the player state, and the combat stats panel's count, max, percent and flash
 * colour are checked. Shown text is gathered from every Label through KingdomEntryTest.texts, and
 * each change is followed by act before the texts are read.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class BattleHudTest {
    @Test
    public void attackButtonShowsHousingInUseAgainstCapacity() {
        GameApp app = UiTestEnv.app(null, null);
        UiTestEnv.init(app);
        app.getPlayerState().setResource(ResourceType2.HOUSING_SPACE, 12);
        app.getPlayerState().capacities.put(ResourceType2.HOUSING_SPACE, 20);
        AttackButtonPanel button = new AttackButtonPanel(UiTestEnv.skin, UiTestEnv.skin.getDrawable("BaseScreen/buttons/button_red"));
        button.act(0f);
        assertTrue(KingdomEntryTest.texts(button, new ArrayList<>()).contains("12/20"));
        app.getPlayerState().setResource(ResourceType2.HOUSING_SPACE, 15);
        button.act(0f);
        assertTrue(KingdomEntryTest.texts(button, new ArrayList<>()).contains("15/20"));
    }

    @Test
    public void damagePanelHoldsTheCountWithinZeroToMaxAndFlashesNewCounts() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        CombatStatsPanel panel = new CombatStatsPanel(UiTestEnv.skin, true, false);
        List<String> shown = KingdomEntryTest.texts(panel, new ArrayList<>());
        // A fresh panel shows "0%", "0" and "/ 0".
        assertTrue(shown.containsAll(List.of("0%", "0", "/ 0")));
        panel.setMaxCount(10);
        // A count of 14 against a max of 10 shows as 10, and a later -4 shows as 0.
        panel.setCount(14, false);
        panel.setPercent(45);
        panel.act(1f);
        shown = KingdomEntryTest.texts(panel, new ArrayList<>());
        assertTrue(shown.containsAll(List.of("45%", "10", "/ 10")));
        panel.setCount(-4, false);
        panel.act(1f);
        assertTrue(KingdomEntryTest.texts(panel, new ArrayList<>()).contains("0"));
        panel.setMaxCount(3);
        // With max 3, flashing 2 turns the label "2" pink. setCount(1, false) then turns it white
        // again without another act.
        panel.flashCount(0);
        panel.flashCount(2);
        panel.act(1f);
        assertEquals(Colors.get("pink"), label(panel, "2").getColor());
        panel.setCount(1, false);
        assertEquals(Colors.get("white"), label(panel, "2").getColor());
    }

    /**
     * Depth-first search for the first Label whose text equals the given string; returns null if
     * none matches.
     */
    private static Label label(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
            if (actor instanceof Group) {
                Label found = label((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
