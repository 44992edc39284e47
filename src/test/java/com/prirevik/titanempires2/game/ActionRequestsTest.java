/*
 * Sends the same research request twice for a town that has a level 1 research building, with 800
 * gold. A listener on the static event bus and the request's callback write into one list, so the
 * test checks their order as well as their content. The first request starts research and fires a
 * research end time change before its callback reports true. The second is refused and reports
 * false.
 */
package com.prirevik.titanempires2.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.prirevik.titanempires2.data.save.ActionParam;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.PropertyChangedEvent;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.PlayerProperty;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ActionRequestsTest {
    @Test
    public void researchRequestStartsResearchAndAnnouncesItsEndARefusedOneReportsFailure() throws Exception {
        UiTestEnv.init(null); // the research's log goes through Gdx.app
        Gdx.files = new HeadlessFiles(); // the game's own researchstats.tab
        GameContext player = new GameContext();
        Town town = new Town(7, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.RESEARCH, 1));
        player.resources.put(ResourceType2.GOLD, 800L);
        Map<ActionParam, String> params = new EnumMap<>(ActionParam.class);
        params.put(ActionParam.TYPE, ResearchType.NUMBER_8.name());
        List<Object> heard = new ArrayList<>();
        // The listener and the callback share this list, so the expected order shows the property
        // event arrives before the first callback's true.
        GameEventListener<PropertyChangedEvent> listener = e -> heard.add(e.getProperty());
        EventBus.register(PropertyChangedEvent.class, listener);
        try {
            ActionRequests.send(town, ActionType.RESEARCH, player, params, heard::add);
            ActionRequests.send(town, ActionType.RESEARCH, player, params, heard::add);
        } finally {
            // Unregistering in finally takes the listener off the shared static bus even if a send
            // throws, so later tests do not feed this list.
            EventBus.unregister(PropertyChangedEvent.class, listener);
        }
        assertEquals(List.of(PlayerProperty.RESEARCH_END_TIME, true, false), heard);
        assertEquals(ResearchType.NUMBER_8, player.getResearching());
        // 800 - 300 = 500 is charged once, so the refused second request costs nothing.
        assertEquals(300L, player.getGold());
    }
}
