/*
 * Tests that a KingdomEntry row shows a kingdom's figures and reports its row only after data is
 * set. It also holds the label-text collector that other kingdomui tests use.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.KingdomRow;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class KingdomEntryTest {
    /**
     * Appends each Label's text depth-first in child order and returns the same list, so callers
     * can pass a new list inline.
     */
    static List<String> texts(Actor actor, List<String> out) {
        if (actor instanceof Label) out.add(((Label) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) texts(child, out);
        return out;
    }

    @Test
    public void rowShowsTheKingdomAndReportsItOnlyOnceDataIsSet() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        List<KingdomRow> picked = new ArrayList<>();
        // Fired before setData, a change event does not reach the listener.
        KingdomEntry entry = new KingdomEntry(UiTestEnv.skin, picked::add);
        entry.fire(new ChangeListener.ChangeEvent());
        assertTrue(picked.isEmpty());

        KingdomRow row = new KingdomRow();
        row.info.stats.name = "Avalon";
        row.info.wins = 3;
        row.info.losses = 1;
        row.info.memberCount = 12;
        row.info.requiredInfluence = 1500;
        row.info.totalInfluence = 2.5f;
        entry.setData(row);
        List<String> shown = texts(entry, new ArrayList<>());
        // Wins and losses show as "3 : 1" and members as "12/50"; influence values go through the
        // UiScale formatters, so the test follows their formatting.
        assertTrue(shown.containsAll(List.of("Avalon", "3 : 1", "12/50", UiScale.formatNumber(1500), UiScale.formatDecimal(2.5f))));
        entry.fire(new ChangeListener.ChangeEvent());
        assertEquals(List.of(row), picked);

        // With a null listener, firing after setData must not throw.
        KingdomEntry noListener = new KingdomEntry(UiTestEnv.skin, null);
        noListener.setData(row);
        noListener.fire(new ChangeListener.ChangeEvent());
    }
}
