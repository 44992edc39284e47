/*
 * Shows one research type and puts a single action button into a slot according to the research
 * state. The constructor creates the labels, every possible button and one shared click listener.
 * update must then be called with a type, player and context, because the listener sends the type
 * and player stored there. update works out whether the type is unlocked, its shown level and
 * whether the next level's requirement is met. It then picks, in priority order: finish or
 * in-progress while something is researched, max level, upgrade in progress, locked, start with
 * its cost, or requirement not met.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.game.data.research.ResearchStats;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActorWrapper;
import com.prirevik.titanempires2.war.kingdomui.CostButton;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;

public class ResearchPanel extends Table {

    /**
     * Set by update and read by the click listener; null until update first runs.
     */
    protected ResearchType researchType;
    protected Town player;
    protected UiSkin skin;
    /**
     * May be null, in which case the listener ignores every click.
     */
    protected ResearchActionHandler2 callback;
    protected GameApp game;
    protected Label titleLabel;
    protected Label subtitleLabel;
    protected Label descriptionLabel;
    protected CostButton startButton;
    protected CostButton finishButton;
    protected LabelButton upgradeButton;
    protected LabelButton researchInProgressButton;
    protected LabelButton upgradeInProgressButton;
    protected LabelButton maxLevelButton;
    /**
     * Holds whichever action button update chose last; it starts empty.
     */
    protected ActorWrapper actionSlot;
    /**
     * Colors for the start button's cost: red when gold is short, white otherwise.
     */
    private Color redColor;
    private Color whiteColor;


    public ResearchPanel(UiSkin skin, ResearchActionHandler2 callback) {
        this.skin = skin;
        this.callback = callback;
        // The game is taken from the running libGDX application listener, so the panel must be
        // built after the app has started.
        this.game = (GameApp)Gdx.app.getApplicationListener();
        this.titleLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 20, skin.getColor("dark_brown"), TextEffect.NORMAL));
        this.subtitleLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 14, skin.getColor("light_brown"), TextEffect.NORMAL));
        this.descriptionLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 12, skin.getColor("dark_brown"), TextEffect.NORMAL));
        this.descriptionLabel.setWrap(true);
        this.descriptionLabel.setAlignment(Align.left, Align.left);
        TextStyle buttonStyle = new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW);
        // update later sets the start button's amount and gives the finish button a cost source.
        this.startButton = new CostButton(skin, LocalizedText.genericText("START_RESEARCH"), ResourceType2.GOLD, 1, 20);
        this.finishButton = new CostButton(skin, LocalizedText.genericText("FINISH_NOW"), ResourceType2.ESSENCE, 1, 20);
        this.upgradeButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_gray"), "", buttonStyle, true);
        this.researchInProgressButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_gray"), LocalizedText.genericText("RESEARCH_IN_PROGRESS"), buttonStyle, true);
        this.upgradeInProgressButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_gray"), LocalizedText.genericText("UPGRADE_IN_PROGRESS"), buttonStyle, true);
        this.maxLevelButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_gray"), LocalizedText.genericText("MAX_LEVEL"), buttonStyle, true);
        // The max-level button is disabled and gets no listener, so it only displays.
        this.maxLevelButton.setDisabled(true);
        this.actionSlot = new ActorWrapper(null);
        this.redColor = skin.getColor("red");
        this.whiteColor = skin.getColor("white");
        // One listener serves all five clickable buttons and tells them apart by identity.
        ResearchClickListener listener = new ResearchClickListener(this);
        this.startButton.addListener(listener);
        this.finishButton.addListener(listener);
        this.upgradeButton.addListener(listener);
        this.researchInProgressButton.addListener(listener);
        this.upgradeInProgressButton.addListener(listener);
    }

    public void update(ResearchType type, Town player, GameContext town) {
        this.researchType = type;
        this.player = player;
        boolean unlocked;
        // A type is unlocked once research progress reaches the building level required for its
        // level 1. For example, a requirement of 3 with progress 3 unlocks it.
        if(ResearchLogic.getResearchProgress(player) >= ResearchStats.getRequiredBuildingLevel(type, 1)) {
            unlocked = true;
        } else {
            unlocked = false;
        }

        int level;
        // Locked types are treated as level 1 whatever the context holds.
        if(unlocked) {
            level = town.getResearchLevel(type);
        } else {
            level = 1;
        }

        int maxLevel = ResearchStats.getMaxLevel(type);
        ResearchType currentResearch = town.getResearching();
        // The requirement checked is for the next level, capped at the max. With max 5, level 4
        // checks level 5's requirement, and level 5 also stays at 5. This reads the context's
        // level directly, even when the type is locked.
        int requiredLevel = ResearchStats.getRequiredBuildingLevel(type, Math.min(maxLevel, 1 + town.getResearchLevel(type)));
        boolean requirementMet;
        if(requiredLevel <= ResearchLogic.getResearchProgress(player)) {
            requirementMet = true;
        } else {
            requirementMet = false;
        }

        // ResearchType.NONE is handled the same as null, meaning nothing is being researched.
        if(currentResearch != null && currentResearch != ResearchType.NONE) {
            if(currentResearch == type) {
                // Only the type under research gets the finish button, with a fresh cost source
                // bound to this context and player.
                this.finishButton.setCostSource(new ResearchCostSource(this, town, player));
                this.actionSlot.setActor(this.finishButton);
            } else {
                this.actionSlot.setActor(this.researchInProgressButton);
            }
        } else if(maxLevel == level) {
            this.actionSlot.setActor(this.maxLevelButton);
        } else if(ResearchLogic.isResearching(player)) {
            this.actionSlot.setActor(this.upgradeInProgressButton);
        } else if(!unlocked) {
            this.upgradeButton.setText(LocalizedText.formatText("RESEARCH_NEEDED_LEVEL", new Object[]{Integer.valueOf(ResearchStats.getRequiredBuildingLevel(type, 1)), LocalizedText.buildingName(BuildingType.RESEARCH)}));
            this.actionSlot.setActor(this.upgradeButton);
        } else if(requirementMet) {
            // The next level's cost turns red when it exceeds current gold. For example, a cost of
            // 500 against 400 gold shows red.
            int cost = ResearchStats.getCost(type, level + 1);
            this.startButton.setAmount(cost);
            this.startButton.setAmountColor(cost > town.getGold()?this.redColor:this.whiteColor);
            this.startButton.setAmount(ResearchStats.getCost(type, 1 + level));
            this.actionSlot.setActor(this.startButton);
        } else {
            this.upgradeButton.setText(LocalizedText.formatText("RESEARCH_NEEDED_LEVEL", new Object[]{Integer.valueOf(requiredLevel), LocalizedText.buildingName(BuildingType.RESEARCH)}));
            this.actionSlot.setActor(this.upgradeButton);
        }

    }


}
