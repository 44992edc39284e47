/*
 * Checks the tavern screen's hero level-up flow in a headless UI environment. setUp gives the
 * player one town with a level-1 titan tavern and one rare level-1 hero, then hands the screen the
 * shared test stage. Each test sets resources, calls buildUI, and finds widgets by walking the
 * stage's actor tree. It then fires change events on the detail panel's level button and checks
 * resources, hero level and TavernScreen.levelStateOf. When the level state changes, the stage has
 * to act once before the button is looked up again, because the panel rebuilds that button.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Rarity;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiTestEnv;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class TavernScreenTest {
    private GameContext player;
    private Hero hero;
    private TavernScreen screen;

    @Before
    public void setUp() {
        GameApp app = UiTestEnv.app(null, null);
        UiTestEnv.init(app);
        // Every resource change below goes to this GameContext, which is the app's player state,
        // so the screen and the assertions read the same balances.
        player = app.getPlayerState();
        Town town = new Town(1, 1, Terrain.PLAINS);
        // The tavern level caps training; the second test relies on a level-1 tavern stopping
        // heroes at level 5.
        town.getBuildings().add(new Building(BuildingType.TITAN_TAVERN, 1));
        player.getTowns().add(town);
        hero = new Hero();
        hero.rarity = Rarity.RARE;
        hero.level = 1;
        player.getHeroes().add(hero);
        screen = new TavernScreen();
        // The screen is given the shared stage directly, so the find walks below can start from
        // screen.stage's root after buildUI.
        screen.stage = UiTestEnv.stage();
    }

    /**
     * Walks depth-first in child order and adds every actor of the requested type, including
     * nested groups, to the one list it passes down and returns; callers start it with an empty
     * list.
     */
    private <T extends Actor> List<T> find(Class<T> type, Group group, List<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Group) find(type, (Group) child, found);
        }
        return found;
    }

    /** The detail panel's level button (the roster tile is an ArrowButton too). */
    private ArrowButton levelButton() {
        // Takes the first HeroDetailPanel found and fails with an index error if buildUI produced
        // none; the level button is the panel's last ArrowButton in walk order.
        HeroDetailPanel panel = find(HeroDetailPanel.class, screen.stage.getRoot(), new ArrayList<>()).get(0);
        List<ArrowButton> buttons = find(ArrowButton.class, panel, new ArrayList<>());
        return buttons.get(buttons.size() - 1);
    }

    /**
     * Returns true as soon as any StyledLabel inside any StatBar contains a plus sign, which is
     * how the bars preview a stat gain.
     */
    private boolean showsGain() {
        for (StatBar bar : find(StatBar.class, screen.stage.getRoot(), new ArrayList<>())) {
            for (StyledLabel label : find(StyledLabel.class, bar, new ArrayList<>())) {
                if (label.getText().toString().contains("+")) return true;
            }
        }
        return false;
    }

    @Test
    public void titaniteStartsALevelUpAndDiamondsFinishIt() {
        // 1000 titanite covers the start of one level-up, and the next asserts show it costing 100
        // (1000 to 900).
        player.setResource(ResourceType2.TITANITE, 1000);
        player.setResource(ResourceType2.DIAMONDS, 100);
        screen.buildUI();
        assertEquals(HeroLevelState.LEVEL_UP_AVAILABLE, TavernScreen.levelStateOf(hero));
        assertTrue(showsGain());

        // The first press spends titanite and starts a timed level-up, but the hero stays at level
        // 1 until the timer ends or it is finished early.
        levelButton().fire(new ChangeListener.ChangeEvent());
        assertEquals(900, player.getResource(ResourceType2.TITANITE));
        assertEquals(HeroLevelState.LEVEL_UP_IN_PROGRESS, TavernScreen.levelStateOf(hero));
        assertEquals(1, hero.getLevel());

        screen.stage.act(0f); // the panel rebuilds its button for the new state
        levelButton().fire(new ChangeListener.ChangeEvent());
        assertEquals(100 - 60, player.getDiamonds()); // one hour left: a diamond per minute
        assertEquals(2, hero.getLevel());
        assertEquals(HeroLevelState.LEVEL_UP_AVAILABLE, TavernScreen.levelStateOf(hero));
    }

    @Test
    public void lockedCappedMaxedAndShortHeroesCannotLevelUp() {
        // Level 0 reports TITAN_LOCKED, which disables the button and hides the stat-gain preview.
        hero.level = 0;
        screen.buildUI();
        assertEquals(HeroLevelState.TITAN_LOCKED, TavernScreen.levelStateOf(hero));
        assertTrue(levelButton().isDisabled());
        assertFalse(showsGain());

        hero.level = 5; // a level-1 tavern trains heroes to level 5
        // levelStateOf is checked directly here, so the UI does not need to rebuild between these
        // level changes.
        assertEquals(HeroLevelState.NEED_TITAN_TAVERN_UPGRADE, TavernScreen.levelStateOf(hero));
        // Raising the same tavern to level 6 lifts the cap, so level 30 reports TITAN_AT_MAX_LEVEL
        // instead of needing a tavern upgrade.
        player.getTowns().get(0).getBuilding(BuildingType.TITAN_TAVERN).level = 6;
        hero.level = 30;
        assertEquals(HeroLevelState.TITAN_AT_MAX_LEVEL, TavernScreen.levelStateOf(hero));

        hero.level = 3;
        // The assertion below shows that 899 titanite falls short of a level-3 hero's cost.
        player.setResource(ResourceType2.TITANITE, 899);
        // Acting lets the panel rebuild its button for the new state before it is pressed.
        screen.stage.act(0f);
        assertEquals(HeroLevelState.LEVEL_UP_NEED_TITANITE, TavernScreen.levelStateOf(hero));
        // Pressing in the not-enough-titanite state changes nothing: titanite stays at 899 and
        // levelUpEnd stays at 0, so no timer has started.
        levelButton().fire(new ChangeListener.ChangeEvent());
        assertEquals(899, player.getResource(ResourceType2.TITANITE));
        assertEquals(0, hero.levelUpEnd);
    }
}
