/*
 * Lists the player's heroes as tappable tiles and shows the tapped one in a HeroDetailPanel. A
 * level-up is held only in the hero's levelUpEnd timestamp, where 0 means none is running.
 * startLevelUp spends titanite and sets the timestamp. render finishes every hero whose time has
 * passed, and speedUpLevelUp pays diamonds for the time left and finishes at once. levelStateOf
 * gives a hero's state, and createLevelButton turns that state into a button.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.game.CostSource;
import com.prirevik.titanempires2.game.data.hero.HeroStats;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.logic.DiamondCost;
import com.prirevik.titanempires2.game.logic.ResourceSpender;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.kingdomui.CostButton;

import java.util.List;

/**
 * The Titan Tavern: the player's heroes as a row of tiles above the chosen hero's details. A
 * level-up costs titanite and runs for a while (diamonds finish it at once); the tavern's level
 * caps the heroes' levels.
 */
public class TavernScreen extends GameScreen {
    /**
     * Created only when there is at least one hero; tiles exist only then too, so a tile tap never
     * reaches setHero while this is null.
     */
    private HeroDetailPanel detailPanel;

    public TavernScreen() {
        super("TitanTavernScreen");
    }

    @Override
    public void buildUI() {
        List<Hero> heroes = app.getPlayerState().getHeroes();
        Table roster = new Table();
        for (Hero hero : heroes) {
            HeroTile tile = new HeroTile(this, skin, hero);
            tile.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    setHero(tile.getHero());
                }
            });
            roster.add(tile).size(UiScale.scale(60f)).pad(UiScale.scale(3f));
        }
        Table root = new Table();
        root.setFillParent(true);
        root.add(new ScrollPane(roster)).expandX().fillX().row();
        // The panel reads its hero every frame, so it is shown only once there is one.
        if (!heroes.isEmpty()) {
            detailPanel = new HeroDetailPanel(this);
            // The first hero is selected so the panel has a hero before its first frame.
            setHero(heroes.get(0));
            root.add(detailPanel).expand().fill();
        }
        stage.addActor(root);
    }

    @Override
    public void render(float delta) {
        // One server-clock reading serves the whole pass, and finishing before super.render lets
        // this frame draw the new level.
        long now = ServerClock.now();
        for (Hero hero : app.getPlayerState().getHeroes()) {
            // A levelUpEnd at or before now is done: with levelUpEnd 1000 and now 1000, the hero
            // levels up.
            if (hero.levelUpEnd != 0 && hero.levelUpEnd <= now) {
                finishLevelUp(hero);
            }
        }
        super.render(delta);
    }

    void setHero(Hero hero) {
        detailPanel.setHero(hero);
    }

    /** Spends the titanite and starts the timer; a shortfall shows an error instead. */
    void startLevelUp(Hero hero) {
        // A running level-up makes a second start do nothing, so its titanite is not spent twice.
        if (hero.levelUpEnd != 0) return;
        try {
            // The timer is set only after spend returns, so a thrown GameException leaves
            // levelUpEnd at 0 and nothing starts.
            ResourceSpender.spend(app.getPlayerState(), ResourceType2.TITANITE, HeroStats.getLevelUpCost(hero.getLevel()), metaData(hero));
            hero.levelUpEnd = ServerClock.now() + HeroStats.getLevelUpTime(hero.getLevel());
        } catch (GameException e) {
            showError(e.getCode());
        }
    }

    /** Pays diamonds for the time left and finishes the level-up now. */
    void speedUpLevelUp(Hero hero) {
        if (hero.levelUpEnd == 0) return;
        try {
            // The price is worked out from the time left now, and the level rises only if the
            // spend does not throw.
            ResourceSpender.spend(app.getPlayerState(), ResourceType2.DIAMONDS, speedUpCost(hero), metaData(hero));
            finishLevelUp(hero);
        } catch (GameException e) {
            showError(e.getCode());
        }
    }

    private static String[] metaData(Hero hero) {
        // Tags the spend with the level being reached: a hero at level 4 gives "5".
        return new String[] {"hero level", hero.getUnitType().name(), Integer.toString(hero.getLevel() + 1)};
    }

    /**
     * Shared by render's timer check and the speed-up; resetting levelUpEnd to 0 stops render from
     * finishing the same level-up again.
     */
    private static void finishLevelUp(Hero hero) {
        hero.setLevel(hero.getLevel() + 1);
        hero.levelUpEnd = 0;
    }

    static int speedUpCost(Hero hero) {
        // The time between levelUpEnd and the server's now, priced in diamonds by DiamondCost.
        return DiamondCost.diamonds(DiamondCost.remainingTime(hero.levelUpEnd, ServerClock.now()));
    }

    /**
     * The checks run in order and the first match wins: locked, running, maximum level, tavern
     * cap, then titanite. A timer that has passed but is not yet finished falls through to the
     * later checks.
     */
    static HeroLevelState levelStateOf(Hero hero) {
        GameContext player = ((GameApp) Gdx.app.getApplicationListener()).getPlayerState();
        if (hero.getLevel() < 1) return HeroLevelState.TITAN_LOCKED;
        if (hero.levelUpEnd > ServerClock.now()) return HeroLevelState.LEVEL_UP_IN_PROGRESS;
        if (hero.getLevel() >= HeroStats.MAX_LEVEL) return HeroLevelState.TITAN_AT_MAX_LEVEL;
        // The highest tavern over all towns sets the cap; with no tavern it stays 0, so every
        // unlocked hero needs an upgrade.
        int tavernLevel = 0;
        for (Town town : player.getTowns()) {
            Building tavern = town.getBuilding(BuildingType.TITAN_TAVERN);
            if (tavern != null) tavernLevel = Math.max(tavernLevel, tavern.getLevel());
        }
        if (hero.getLevel() >= tavernLevel * HeroStats.LEVELS_PER_TAVERN_LEVEL) return HeroLevelState.NEED_TITAN_TAVERN_UPGRADE;
        // Titanite below the next level's cost still gets a level-up button; only its amount is
        // shown in red.
        return player.getResource(ResourceType2.TITANITE) < HeroStats.getLevelUpCost(hero.getLevel())
                ? HeroLevelState.LEVEL_UP_NEED_TITANITE : HeroLevelState.LEVEL_UP_AVAILABLE;
    }

    /** Level up with its titanite cost (red when short), finish now with its diamonds, or a greyed label. */
    static ArrowButton createLevelButton(TavernScreen screen, Hero hero, HeroLevelState state) {
        switch (state) {
            case LEVEL_UP_AVAILABLE:
            case LEVEL_UP_NEED_TITANITE:
                CostButton levelUp = new CostButton(screen.skin, LocalizedText.genericText("LEVEL_UP"), ResourceType2.TITANITE, HeroStats.getLevelUpCost(hero.getLevel()), 18);
                if (state == HeroLevelState.LEVEL_UP_NEED_TITANITE) levelUp.setAmountColor(screen.skin.getColor("red"));
                return levelUp;
            case LEVEL_UP_IN_PROGRESS:
                CostButton speedUp = new CostButton(screen.skin, LocalizedText.genericText("FINISH_NOW"), ResourceType2.DIAMONDS, speedUpCost(hero), 18);
                // getCost recomputes the price on every call, so a later caller gets the price for
                // the time left then, not the one fixed when the button was made.
                speedUp.setCostSource(new CostSource() {
                    @Override
                    public ResourceType2 getResourceType() {
                        return ResourceType2.DIAMONDS;
                    }

                    @Override
                    public int getCost() {
                        return speedUpCost(hero);
                    }
                });
                return speedUp;
            default:
                // Every other state gets a disabled grey button whose text is the localized state
                // name, such as TITAN_AT_MAX_LEVEL.
                LabelButton button = new LabelButton(screen.skin.getDrawable("BaseScreen/buttons/button_gray"), LocalizedText.genericText(state.name()),
                        new TextStyle("SoupOfJustice", 18, screen.skin.getColor("white"), TextEffect.SHADOW));
                button.setDisabled(true);
                return button;
        }
    }
}
