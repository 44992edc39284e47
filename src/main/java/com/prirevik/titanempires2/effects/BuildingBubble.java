/*
 * Shows a clickable bubble above a building in the city view, picked from the building's current
 * BubbleState. Each update runs refreshBubble, which asks BubbleLogic for a state and then
 * overrides it with the hidden flag, the suppressed flag and a stored timestamp. The scene2d table
 * is rebuilt only when that final state differs from the one last acted on. createBubble maps the
 * state and building type to a button wired to a claim, train or research listener, and those
 * listeners read the building back through this object.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.events.GameEvent;
import com.prirevik.titanempires2.game.logic.BubbleLogic;
import com.prirevik.titanempires2.game.logic.BubbleState;
import com.prirevik.titanempires2.game.tutorial.TutorialHelper;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.kingdomui.OrbImage;

public class BuildingBubble extends BaseBubble {
    /**
     * Wrapper currently attached to the representation. It is null when the current state produced
     * no bubble, and then getWidth and getHeight report 0.
     */
    private Table table;
    /**
     * State last acted on. It starts at NONE, so the first refresh that yields any other state
     * builds a bubble.
     */
    private BubbleState bubbleState = BubbleState.NONE;
    /**
     * While true, a FULL state shows nothing. The flag clears once the building is seen at NORMAL,
     * so suppression lasts one fill cycle.
     */
    private boolean suppressed = false;

    Building building;
    /**
     * Set by BuildingEventListener when an event asks to hide. It forces NONE on every refresh,
     * and nothing in this class clears it.
     */
    boolean hidden = false;

    public BuildingBubble(RepresentationManager rep, Building building, UiSkin skin) {
        super(skin, rep, building, false);

        this.representation = rep;
        this.building = building;
        this.skin = skin;
        this.addEventListener(GameEvent.class, new BuildingEventListener(this));
    }

    /**
     * Order matters: the hidden, suppressed and timestamp overrides run before the suppression
     * reset. The reset therefore only sees the final state, and a hidden building never clears
     * suppressed.
     */
    protected void refreshBubble() {

        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        GameContext data = app.getPlayerData();
        BubbleState newState = BubbleLogic.getBubbleState(building, data);

        if (hidden) {
            newState = BubbleState.NONE;
        }
        // Suppressed bubbles stay hidden while full
        if (suppressed && newState == BubbleState.FULL) {
            newState = BubbleState.NONE;
        }

        if (newState == BubbleState.FULL) {
            // Per-building-type timestamp, where 0 or less means none is stored. Example: a time
            // ten seconds ahead keeps a full bubble hidden for ten seconds, and the next refresh
            // after that shows it.
            long buildingTime = app.getTimestamp(BuildingStats.getTimestampKey(building.getType()));
            // Stay hidden until the stored time has passed
            if (buildingTime > 0 && System.currentTimeMillis() < buildingTime) {
                newState = BubbleState.NONE;
            }
        }

        if (suppressed && newState == BubbleState.NORMAL) {
            suppressed = false;
        }

        // Rebuilding only on a change stops the table and its listeners from being recreated every
        // frame.
        if (newState != bubbleState) {
            // Remove the old table
            if (table != null) {
                // Listeners are cleared and the actor is removed before the reference is dropped,
                // so the old bubble stops receiving clicks.
                table.clearListeners();
                representation.removeActor(table);
                table = null;
            }

            // State changed so store the new state
            bubbleState = newState;

            // Create the new table
            Actor bubble = createBubble(building);
            // bubbleState is stored before createBubble because createBubble switches on the
            // field. The state stays recorded even when no bubble results, so a null bubble is not
            // retried each frame.
            if (bubble != null) {
                table = new Table();
                // Lift above the building: Titan Tavern level 5 gives 200 and level 7 gives 250,
                // while other buildings and tavern levels below 4 get 160. Every value goes
                // through UiScale.scale.
                float yOffset = UiScale.scale(160);
                if (building.getType() == BuildingType.TITAN_TAVERN && building.getLevel() >= 6) {
                    yOffset = UiScale.scale(250);
                } else if (building.getType() == BuildingType.TITAN_TAVERN && building.getLevel() >= 4) {
                    yOffset = UiScale.scale(200);
                }
                table.add(bubble).padBottom(yOffset);
                representation.addEntityActor(building, table);
                
                // While the RAIL_INTRO tutorial is not completed, the current screen is refreshed
                // after a new bubble appears.
                if (!TutorialHelper.isCompleted(app.getPlayerData(), SquadType.RAIL_INTRO)) {
                    app.getScreenManager().getCurrentScreen().refresh();
                }
            }
        }
    }

    /**
     * Returns null when the skin is missing, or when the state and type pair has no bubble: NONE,
     * or NORMAL or FULL on a building other than the five producer types. The labelled block lets
     * FULL exit after the first matching type.
     */
    private Actor createBubble(Building building) {
        Actor bubble = null;
        if (skin == null) {
            return bubble;
        }
        switch(bubbleState) {
            case BUILD_FINISHED:
            case UPGRADE_FINISHED:
                nextUpgradeBubble: {
                    bubble = createImageBubble("BaseScreen/region_base/blue_bubble_bg", "BaseScreen/region_base_new/icon_builder", false);
                    // The actor name is set to the tutorial step's name, so name-based actor
                    // lookups can match it.
                    bubble.setName(TutorialStep2.FINISH_BUILDING_BUBBLE.name());
                }
                break;
            case LEAGUE_DIAMONDS:
                nextUpgradeBubble: {
                    bubble = createImageBubble("BaseScreen/region_base/blue_bubble_bg", UiScale.iconName(ResourceType2.DIAMONDS), false);
                }
                break;
            case WAR_SHARD_REWARDS:
                nextUpgradeBubble: {
                    // Loot and shards both waiting gives one bubble with both icons, and loot
                    // alone gives an item bubble. Any other case shows the shard icon alone.
                    if(app.getPlayerData().getWarLootCount() > 0 && app.getPlayerData().getWarShardCount() > 0) {
                        ResourceType2 warLootType = app.getPlayerData().getWarLootType();
                        Image lootImage = new Image(skin.getDrawable(UiScale.iconName(warLootType)), Scaling.fit);
                        Image shardImage = new Image(skin.getDrawable(UiScale.iconName(ResourceType2.ITEM_SHARD)), Scaling.fit);
                        bubble = createTwoActorBubble("BaseScreen/region_base/blue_bubble_bg", lootImage, shardImage, false);
                    }
                    else if(app.getPlayerData().getWarLootCount() > 0) {
                        ResourceType2 warLootType = app.getPlayerData().getWarLootType();
                        bubble = createItemBubble("BaseScreen/region_base/blue_bubble_bg", warLootType, false);
                    }
                    else {
                        bubble = createImageBubble("BaseScreen/region_base/blue_bubble_bg", UiScale.iconName(ResourceType2.ITEM_SHARD), false);
                    }
                }
                break;
            // NORMAL bubbles don't glow. FULL uses the same icons with glow on, except that Titan
            // Tavern switches to the blue background when full.
            case NORMAL:
                if (building.getType() == BuildingType.GOLD_MINE) {
                    bubble = createImageBubble("BaseScreen/region_base_new/bubble_orange", "BaseScreen/region_base_new/icon_gold_large", false);
                } else if (building.getType() == BuildingType.STONE_QUARRY) {
                    bubble = createImageBubble("BaseScreen/region_base_new/bubble_tan", UiScale.iconName(ResourceType2.STONE), false);
                } else if (building.getType() == BuildingType.ESSENCE_MILL) {
                    bubble = createImageBubble("BaseScreen/region_base_new/bubble_green", UiScale.iconName(ResourceType2.ESSENCE), false);
                    bubble.setName(TutorialStep2.ESSENCE_COLLECTION_BUBBLE.name());
                } else if (building.getType() == BuildingType.TOWN_CENTER) {
                    bubble = createImageBubble("BaseScreen/region_base/blue_bubble_bg", UiScale.iconName(ResourceType2.DIAMONDS), false);
                } else if (building.getType() == BuildingType.TITAN_TAVERN) {
                    bubble = createImageBubble("BaseScreen/region_base_new/bubble_titanite_darker", UiScale.iconName(ResourceType2.TITANITE), false);
                }
                break;
            case FULL:
                nextUpgradeBubble: {
                    if (building.getType() == BuildingType.GOLD_MINE) {
                        bubble = createImageBubble("BaseScreen/region_base_new/bubble_orange", "BaseScreen/region_base_new/icon_gold_large", true);
                        break nextUpgradeBubble;
                    }
                    if (building.getType() == BuildingType.STONE_QUARRY) {
                        bubble = createImageBubble("BaseScreen/region_base_new/bubble_tan", UiScale.iconName(ResourceType2.STONE), true);
                        break nextUpgradeBubble;
                    }
                    if (building.getType() == BuildingType.ESSENCE_MILL) {
                        bubble = createImageBubble("BaseScreen/region_base_new/bubble_green", UiScale.iconName(ResourceType2.ESSENCE), true);
                        break nextUpgradeBubble;
                    }
                    if (building.getType() == BuildingType.TOWN_CENTER) {
                        bubble = createImageBubble("BaseScreen/region_base/blue_bubble_bg", UiScale.iconName(ResourceType2.DIAMONDS), true);
                        break nextUpgradeBubble;
                    }
                    if (building.getType() == BuildingType.TITAN_TAVERN) {
                        bubble = createImageBubble("BaseScreen/region_base/blue_bubble_bg", UiScale.iconName(ResourceType2.TITANITE), true);
                        break nextUpgradeBubble;
                    }
                }
                break;
            case TRAIN:
                bubble = createTrainBubble();
                break;
            case RESEARCH:
                bubble = createResearchBubble();
                break;

            default:
                break;
        }

        return bubble;
    }

    private Actor createTrainBubble() {
        return new CtaBubble(this, "BaseScreen/region_base_new/icon_train", new TrainClickListener(this));
    }

    private Actor createResearchBubble() {
        return new CtaBubble(this, "BaseScreen/region_base_new/icon_research", new ResearchClickListener(this));
    }

    /**
     * Resource bubble whose click collects the building's reward through ItemClaimListener. The
     * icon fills the padded content area of a fixed 200 by 236 cell.
     */
    private Actor createImageBubble(String bubbleBackground, String imagePath, boolean glow) {
        Drawable background = skin.getDrawable(bubbleBackground);
        Drawable image = skin.getDrawable(imagePath);
        GameApp app = (GameApp) Gdx.app.getApplicationListener();

        Table table = new Table();
        ActionButton button = new ActionButton(background);
        button.setClickListener(new ItemClaimListener(this, app));
        button.setGlow(glow);
        OrbImage orbImage = new OrbImage(image);
        orbImage.setScaling(Scaling.fill);
        // The larger bottom padding (80 against 40) keeps the icon in the upper part of the
        // background.
        button.getContentTable().add(orbImage).expand().fill().padLeft(40).padRight(40).padTop(40).padBottom(80);
        table.add(button).width(200).height(236);
        return table;
    }

    /**
     * Same layout as the image bubble, but the icon keeps its aspect through Scaling.fit and
     * clicks go to DiamondClaimListener.
     */
    private Actor createItemBubble(String bubbleBackground, ResourceType2 resourceType, boolean glow) {
        Drawable background = skin.getDrawable(bubbleBackground);
        GameApp app = (GameApp) Gdx.app.getApplicationListener();

        Table table = new Table();
        ActionButton button = new ActionButton(background);
        button.setClickListener(new DiamondClaimListener(this, app));
        button.setGlow(glow);
        Image image = new Image(skin.getDrawable(UiScale.iconName(resourceType, true)), Scaling.fit);
        button.getContentTable().add(image).expand().fill().padLeft(30).padRight(20).padTop(20).padBottom(60);
        table.add(button).width(200).height(236);
        return table;
    }

    /**
     * Stacks two icons in one bubble, clicked through ShardClaimListener. Negative top and right
     * padding on the second row pulls it up and right so it overlaps the first icon.
     */
    private Actor createTwoActorBubble(String bubbleBackground, Actor top, Actor bottom, boolean glow) {
        Drawable background = skin.getDrawable(bubbleBackground);
        GameApp app = (GameApp) Gdx.app.getApplicationListener();

        Table table = new Table();
        ActionButton button = new ActionButton(background);
        button.setClickListener(new ShardClaimListener(this, app));
        button.setGlow(glow);
        button.getContentTable().add(top).expand().fill().padLeft(0).padRight(20).padTop(10).padBottom(10);
        button.getContentTable().row();
        button.getContentTable().add(bottom).expand().fill().padLeft(60).padRight(-20).padTop(-50).padBottom(50);
        table.add(button).width(200).height(236);
        return table;
    }

    /**
     * Empty because the table added to the representation draws the bubble.
     */
    @Override
    public void render(Batch2 spriteBatch) { }

    @Override
    public void update(Batch2 spriteBatch, float delta, float z) {
        refreshBubble();
    }
    
    public Building getBuilding() {
        return building;
    }
    
    /**
     * Takes effect on the next refresh, which removes a FULL bubble that is already shown.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
    
    public boolean isSuppressed() {
        return this.suppressed;
    }

    @Override
    protected float getHeight() {
        return table != null ? table.getHeight() : 0f;
    }

    @Override
    protected float getWidth() {
        return table != null ? table.getWidth() : 0f;
    }
}
