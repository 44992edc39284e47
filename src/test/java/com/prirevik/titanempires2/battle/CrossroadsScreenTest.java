package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.ScreenManager;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.kingdomui.ModeSelectionTable;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.FindMatch;
import com.prirevik.titanempires2.save.FindMatchesResponse;
import com.prirevik.titanempires2.save.LocationInfo;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.UiTestEnv;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The raid's way in: the mode selection's raid button charges and opens the crossroads, whose orb opens the attack. */
public class CrossroadsScreenTest {
    private final List<Message> sent = new ArrayList<>();
    /**
     * Records each screen passed to setScreen. The override never calls super, so nothing really
     * switches, and the test reaches the requested screens only through this list.
     */
    private final List<GameScreen> shown = new ArrayList<>();

    /**
     * Both getPlayer and getPlayerState return the same player, so gold taken through either one
     * shows in player.getGold().
     */
    private GameApp app(GameContext player) {
        Connection network = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        UserData user = new UserData(7, "me");
        return new GameApp() {
            private final ScreenManager screens = new ScreenManager(this) {
                @Override
                public void setScreen(GameScreen screen) {
                    shown.add(screen);
                }
            };

            @Override
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            @Override
            public Fonts getFonts() {
                return new Fonts();
            }

            @Override
            public Connection getNetwork() {
                return network;
            }

            @Override
            public ScreenManager getScreenManager() {
                return screens;
            }

            @Override
            public GameContext getPlayer() {
                return player;
            }

            @Override
            public GameContext getPlayerState() {
                return player;
            }

            @Override
            public UserData getUser() {
                return user;
            }
        };
    }

    /**
     * Depth-first search that tests a child before descending into it and returns the first actor
     * of the type whose name matches, with a null name matching any name. It returns null when
     * nothing matches.
     */
    private static <T extends Actor> T find(Class<T> type, Group group, String name) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) return type.cast(child);
            if (child instanceof Group) {
                T found = find(type, (Group) child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the owner name varies between locations; each one carries 500 gold.
     */
    private static LocationInfo location(String owner) {
        LocationInfo location = new LocationInfo();
        location.owner.name = owner;
        location.gold = 500;
        return location;
    }

    @Test
    public void raidButtonPaysForTheCrossroadsWhoseOrbOpensTheAttack() {
        GameContext player = new GameContext();
        Town town = new Town(1, 1, Terrain.PLAINS);
        town.getBuildings().add(new Building(BuildingType.TOWN_CENTER, 1));
        player.getTowns().add(town);
        // The later check for 30 gold is measured against this starting 80.
        player.resources.put(ResourceType2.GOLD, 80L);
        GameApp app = app(player);
        UiTestEnv.init(app);
        // Allows tweens that write up to four values at once and lets the tween engine animate any
        // Actor, which the orb click's transition needs when tweenManager.update runs.
        Tween.setCombinedAttributesLimit(4);
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        // Dispatched actions run at once.
        Application stub = Gdx.app;
        // Every Application method other than postRunnable is forwarded by reflection to the
        // Gdx.app that was there before.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (p, m, a) -> {
                    if (m.getName().equals("postRunnable")) {
                        ((Runnable) a[0]).run();
                        return null;
                    }
                    return m.invoke(stub, a);
                });

        ModeSelectionTable modes = new ModeSelectionTable(UiTestEnv.skin);
        // The raid button is found by the tutorial step's enum name, which is used as the actor's
        // name.
        Actor raid = find(Actor.class, modes, TutorialStep2.ATTACK_SCREEN_MULTIPLAYER_RAID_BUTTON.name());
        // Firing a ChangeEvent directly triggers the button's ChangeListener without any input
        // processing.
        raid.fire(new ChangeListener.ChangeEvent());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof CrossroadsScreen);
        // A town center of level 1 makes the raid cost 50 gold.
        assertEquals(30L, player.getGold());

        CrossroadsScreen crossroads = (CrossroadsScreen) shown.get(0);
        // The raid button only constructed the screen, and setScreen was intercepted, so the test
        // gives it a stage and builds its UI itself.
        crossroads.stage = UiTestEnv.stage();
        crossroads.buildUI();
        FindMatchesResponse locations = new FindMatchesResponse();
        locations.locations.add(location("north"));
        locations.locations.add(location("south"));
        assertTrue(crossroads.handleMessage(locations));
        // With two locations, the first orb shows a player and the third is still loading; the
        // second orb is not checked.
        assertEquals(OrbState.PLAYER, crossroads.orbs.get(0).getState());
        assertEquals(OrbState.LOADING, crossroads.orbs.get(2).getState());
        // The last orb is for VIP players only.
        assertEquals(OrbState.VIP, crossroads.orbs.get(3).getState());

        OrbActions.handleOrbClick(crossroads.orbActions, crossroads.orbs.get(0));
        // Advancing the tweens by one second lets the orb's transition finish, and that is when
        // the raid screen is requested.
        crossroads.tweenManager.update(1f);
        assertTrue(shown.get(shown.size() - 1) instanceof RaidAttackScreen);
        // The check only requires that a FindMatch was sent at some point in the flow, not when.
        assertTrue(sent.stream().anyMatch(m -> m instanceof FindMatch));
    }
}
