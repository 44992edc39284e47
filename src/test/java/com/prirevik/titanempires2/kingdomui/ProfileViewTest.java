/*
 * ProfileView sends a profile request over the connection when constructed. It fills its tabs once
 * the ProfileData reply reaches the listener registered on that request. The test records sent
 * messages and swaps Gdx.app for a proxy that runs postRunnable work at once, so handling the
 * reply completes inside onMessage; the old app is put back at the end. A second test covers the
 * static rank formatter.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.GetProfile;
import com.prirevik.titanempires2.save.Item;
import com.prirevik.titanempires2.save.ProfileData;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ProfileViewTest {
    /**
     * Collects label texts depth-first, the same way KingdomEntryTest.texts does.
     */
    private static List<String> texts(Actor actor, List<String> out) {
        if (actor instanceof Label) out.add(((Label) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) texts(child, out);
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void profileRequestShowsLoadingThenBuildsTabsFromTheFirstReplyOnly() {
        // Records every sent message, so the constructor's GetProfile is the first entry.
        List<Message> sent = new ArrayList<>();
        Connection connection = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        UiTestEnv.init(UiTestEnv.app(connection, null));
        // The profile's town centre is drawn from the world's building atlas, read from the game's own files.
        Gdx.files = new HeadlessFiles();
        Application stub = Gdx.app;
        // Runs posted work at once, as the render thread would on its next frame.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class}, (p, m, a) -> {
            if (m.getName().equals("postRunnable")) {
                ((Runnable) a[0]).run();
                return null;
            }
            return m.invoke(stub, a);
        });
        // A one-element array lets the anonymous listener count how often the view reports ready.
        int[] ready = {0};
        ProfileView view = new ProfileView(UiTestEnv.skin, 42L, new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                ready[0]++;
            }
        });
        GetProfile request = (GetProfile) sent.get(0);
        assertEquals(42L, request.kingdomId.longValue());
        // Until the reply arrives, the only text is "Loading...".
        assertEquals(List.of("Loading..."), texts(view, new ArrayList<>()));

        ProfileData data = new ProfileData();
        data.rank = Rank.MASTER;
        data.rankLevel = 1;
        BuildingState titan = new BuildingState();
        titan.level = 7;
        titan.items.add(new Item());
        data.titans.add(titan);
        data.units.add(new Slot());
        // The request's registered listener for ProfileData; the cast is unchecked, hence the
        // suppression.
        MessageListener<ProfileData> listener = (MessageListener<ProfileData>) request.getListener(ProfileData.class);
        listener.onMessage(connection, data);
        // After one reply the request no longer holds a ProfileData listener, and ready has fired
        // exactly once.
        assertNull(request.getListener(ProfileData.class));
        assertEquals(1, ready[0]);
        // MASTER at level 1 shows as "Master 25", matching formatRank below.
        assertTrue(texts(view, new ArrayList<>()).contains("Master 25"));

        view.selectTab(ProfileTab.ARMY);
        List<String> army = texts(view, new ArrayList<>());
        // The army tab shows the titan's level 7 and "x0"; the stats tab of this mostly default
        // data shows "0 / 0".
        assertTrue(army.contains("7"));
        assertTrue(army.contains("x0"));
        view.selectTab(ProfileTab.STATS);
        assertTrue(texts(view, new ArrayList<>()).contains("0 / 0"));
        // Unsubscribes the view before the previous Gdx.app is put back.
        view.unsubscribe();
        Gdx.app = stub;
    }

    @Test
    public void rankTextCountsMastersDownAndGivesGrandmastersAPlace() {
        // A grandmaster's level becomes a place ("3rd"), a master's level 1 shows as 25, and any
        // other rank shows its level as given.
        assertEquals("Grandmaster 3rd", ProfileView.formatRank(Rank.GRANDMASTER, 3));
        assertEquals("Master 25", ProfileView.formatRank(Rank.MASTER, 1));
        assertEquals("Rank 4", ProfileView.formatRank(Rank.RANK, 4));
    }
}
