package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.game.Area;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.events.PlayerUpdatedEvent;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.kingdomui.ModeSelectionTable;
import com.prirevik.titanempires2.kingdomui.ResourceBar;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.network.messages.RewardType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.SoundManager;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.ui.ScreenWindow;

import java.util.List;

/**
 * The home screen: the player's town on a terrain, from the account's data. Its buildings'
 * bubbles claim what they hold, train and research; its HUD holds the resource bar and the way to
 * the mode selection (raid or war).
 */
public class CityView extends CityBaseScreenView {
    private final Terrain terrain;
    /** Whether the castle's range shows around the town. */
    private final boolean showRange;
    private ResourceBar resourceBar;

    public CityView(Terrain terrain, boolean showRange) {
        super("CityView");
        this.terrain = terrain;
        this.showRange = showRange;
    }

    public Terrain getTerrain() {
        return terrain;
    }

    /** The town as the screen draws it: a city on the terrain holding the town's buildings. */
    @Override
    protected City getCity() {
        // A new city on every call, filled from the player's current town. With no town on the
        // terrain, it stays empty but keeps the terrain's size.
        City city = new City(terrain, Biome.PLAINS, Area.getSize(terrain));
        Town town = getBase();
        if (town != null) {
            city.setId(town.getTownId());
            city.setOwnerId(town.getOwnerId());
            for (com.prirevik.titanempires2.game.model.Building building : town.getBuildings()) {
                // This changes the town's own building objects. The size is at least one tile,
                // even when the stats give zero or less.
                building.setSize(Math.max(1, BuildingStats.getSize(building.getType())));
                city.add(building);
            }
        }
        return city;
    }

    @Override
    protected boolean showsRange() {
        return showRange;
    }

    /** The player's town on this screen's terrain, or null when the account has none there. */
    public Town getBase() {
        return app.getPlayerState().getTownOnTerrain(terrain);
    }

    @Override
    public void buildUI() {
        Table hud = new Table();
        hud.setFillParent(true);
        resourceBar = new ResourceBar(skin, UiScale.scale(400f));
        hud.add(resourceBar).expand().top().right().row();
        LabelButton attack = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), LocalizedText.genericText("ATTACK"),
                new TextStyle("BD_Hero_Combined", 20, Color.WHITE, TextEffect.SHADOW));
        attack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                openModeSelection();
            }
        });
        hud.add(attack).size(UiScale.scale(120f), UiScale.scale(48f)).bottom().left().pad(UiScale.scale(8f));
        stage.addActor(hud);
        // Shows the current amounts at once; after this, each player update shows them again.
        refreshResources();
        // Registered through registerEventHandler so that dispose drops it. A later build of the
        // UI registers it again.
        registerEventHandler(PlayerUpdatedEvent.class, event -> refreshResources());
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, after super.show() has set up the stage and input.
        app.getSoundManager().playMusic(SoundManager.musicPathFor(terrain), 1.0f);
    }

    /** A research whose time is up is completed first, so its level applies and the building offers research again. */
    @Override
    public void render(float delta) {
        GameContext player = app.getPlayerState();
        // A research end of 0 means none is running. The check runs before drawing, so the
        // completed level shows in the same frame.
        if (getBase() != null && player.getResearchEnd() != 0 && player.getResearchEnd() <= ServerClock.now()) {
            try {
                ResearchLogic.completeResearch(getBase(), player, ServerClock.now(), false);
            } catch (GameException e) {
                // Only a forced completion throws; this one reports its failure through GameEvents.
            }
        }
        super.render(delta);
    }

    /** Opens the choice of mode (raid or war) in a window over the city. */
    void openModeSelection() {
        ScreenWindow window = new ScreenWindow(skin);
        window.add(new ModeSelectionTable(skin)).size(UiScale.scale(420f), UiScale.scale(260f));
        window.show();
    }

    /** Shows the player's amounts and capacities on the resource bar. */
    void refreshResources() {
        GameContext player = app.getPlayerState();
        resourceBar.setGoldAmount(player.getResource(ResourceType2.GOLD), 0, false);
        resourceBar.setStoneAmount(player.getResource(ResourceType2.STONE), 0, false);
        resourceBar.setTitaniteAmount(player.getResource(ResourceType2.TITANITE), 0, false);
        // A resource with no capacity entry shows a cap of 0.
        resourceBar.setGoldCap(player.capacities.getOrDefault(ResourceType2.GOLD, 0), 0, false);
        resourceBar.setStoneCap(player.capacities.getOrDefault(ResourceType2.STONE, 0), 0, false);
        resourceBar.setTitaniteCap(player.capacities.getOrDefault(ResourceType2.TITANITE, 0), 0, false);
    }

    /**
     * Claims what the building holds: its stored amount goes to the player's resource of the
     * reward's kind and the building is emptied. A reward that is no resource (a hero) is only
     * cleared.
     */
    public void collect(RewardType type, Building building, GameContext player) {
        // With no reward type, nothing changes: the stored amount stays too.
        if (type == null) {
            return;
        }
        ResourceType2 resource = resourceOf(type);
        // A building that is not a BuildingEntity holds nothing to claim and counts as 0.
        long amount = building instanceof com.prirevik.titanempires2.game.entities.BuildingEntity
                ? ((com.prirevik.titanempires2.game.entities.BuildingEntity) building).getStoredAmount() : 0L;
        // Nothing is added when the reward maps to no resource, or when the building holds 0 or
        // less.
        if (resource != null && amount > 0) {
            player.setResource(resource, (int) (player.getResource(resource) + amount), "collect", building.getType().name());
        }
        // Emptied even when nothing was added, so a hero reward leaves no stored amount behind.
        if (building instanceof com.prirevik.titanempires2.game.entities.BuildingEntity) {
            ((com.prirevik.titanempires2.game.entities.BuildingEntity) building).setStoredAmount(0L);
        }
        building.setRewardType(null);
        // Null until buildUI has run. A claim before then changes the player without touching a
        // bar.
        if (resourceBar != null) {
            refreshResources();
        }
    }

    /** The resource a reward adds to; null for a hero or a hero's shard. */
    static ResourceType2 resourceOf(RewardType type) {
        // ESSENCE, DIAMONDS and ITEM_SHARD also map to resources. Any reward type not listed here
        // gives null.
        switch (type) {
            case GOLD: return ResourceType2.GOLD;
            case STONE: return ResourceType2.STONE;
            case ESSENCE: return ResourceType2.ESSENCE;
            case TITANITE: return ResourceType2.TITANITE;
            case DIAMONDS: return ResourceType2.DIAMONDS;
            case ITEM_SHARD: return ResourceType2.ITEM_SHARD;
            default: return null;
        }
    }

    /** Leaving for another screen drops the stage; showing the city again builds it anew. */
    @Override
    public void dispose() {
        super.dispose();
        // Cleared after super.dispose() has disposed the stage. A later show then finds it null
        // and builds the stage, the HUD and the world again.
        stage = null;
    }

    /** The window open on the city, the newest when several are; null when none is. */
    public Actor getActiveDialog() {
        List<Actor> windows = getWindows();
        // getWindows keeps the stage's order, and later-added actors come later, so the last is
        // the newest.
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }
}
