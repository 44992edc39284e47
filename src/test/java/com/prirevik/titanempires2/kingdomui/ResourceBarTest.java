/*
 * Builds ResourceBar widgets on the shared skin and reads their label texts. One test covers
 * clamped amounts, the stone cap and the left title. The other covers the icon row, which is found
 * as the bar's first HorizontalGroup.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** E8: the resource bar's amounts, caps, title and icon row. */
public class ResourceBarTest {
    /**
     * Returns the first HorizontalGroup found depth-first; once one is found, the remaining
     * children are not searched.
     */
    private static HorizontalGroup row(Actor actor) {
        if (actor instanceof HorizontalGroup) return (HorizontalGroup) actor;
        HorizontalGroup found = null;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) if (found == null) found = row(child);
        return found;
    }

    @Test
    public void clampedAmountStopsAtItsMaxAndStaysWhenTheMaxFallsBelowIt() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        ResourceBar bar = new ResourceBar(UiTestEnv.skin, 100);
        bar.rebuild(true, true, false);
        // 300 is shown with no max. 800 against a max of 500 shows 500. Then 100 against a max of
        // 400 is expected to leave 500 shown, so "100" never appears.
        bar.setGoldAmount(300, 0, false);
        bar.setGoldAmount(800, 500, true);
        bar.setGoldAmount(100, 400, true);
        // Stone 1500 with cap 2000 shows "1,500" and "Max 2,000", with grouping commas.
        bar.setStoneCap(1500, 2000, false);
        bar.setLeftValue("Loot");
        List<String> shown = KingdomEntryTest.texts(bar, new ArrayList<>());
        assertTrue(shown.containsAll(List.of("500", "1,500", "Max 2,000", "Loot")));
        assertFalse(shown.contains("100"));
    }

    @Test
    public void iconRowUpdatesAShownResourceAndShrinksEveryIconPastThree() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        ResourceBar bar = new ResourceBar(UiTestEnv.skin, 100);
        bar.addIcon(ResourceType2.GOLD, 5);
        bar.addIcon(ResourceType2.STONE, 6);
        bar.addIcon(ResourceType2.TITANITE, 7);
        HorizontalGroup row = row(bar);
        // With three icons, the first icon's width is taken as the full size.
        float full = ((Table) row.getChild(0)).getPrefWidth();
        // The fourth icon shrinks all four to 0.8335 of that width (tolerance 1). Adding GOLD
        // again updates its icon to 9 instead of making a fifth.
        bar.addIcon(ResourceType2.DIAMONDS, 8);
        bar.addIcon(ResourceType2.GOLD, 9);
        assertEquals(4, row.getChildren().size);
        for (Actor icon : row.getChildren()) assertEquals(full * 0.8335f, ((Table) icon).getPrefWidth(), 1);
        assertTrue(KingdomEntryTest.texts(row, new ArrayList<>()).contains("9"));
    }
}
