package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** The research dialog's detail area: an icon beside the name, level, description and the panel's one action button. */
abstract class ResearchDetailPanel extends ResearchPanel {
    /**
     * A single image, whose drawable is swapped by each setResearch.
     */
    private final Image icon = new Image();

    ResearchDetailPanel(UiSkin skin, ResearchActionHandler2 callback) {
        super(skin, callback);
        icon.setScaling(Scaling.fit);
        Table text = new Table();
        text.add(titleLabel).left().row();
        text.add(subtitleLabel).left().row();
        text.add(descriptionLabel).expandX().fillX().padTop(UiScale.scale(5)).row();
        // The action slot has a fixed width of 220 scaled units.
        text.add(actionSlot).width(UiScale.scale(220)).padTop(UiScale.scale(10));
        // The icon is top-aligned beside the text column.
        add(icon).size(UiScale.scale(80)).top().pad(UiScale.scale(10));
        add(text).expand().fill().top().pad(UiScale.scale(10));
    }

    /**
     * Subclass hook: the skin drawable name for type.
     */
    abstract String iconName(ResearchType type);

    /**
     * Subclass hook: the text for the description label.
     */
    abstract String description(ResearchType type);

    /** Shows type for the town, at the player's level of it, with the action the state allows. */
    public void setResearch(ResearchType type, Town town, GameContext state) {
        icon.setDrawable(skin.getDrawable(iconName(type)));
        titleLabel.setText(LocalizedText.researchName(type));
        // The level comes from state, not from town.
        subtitleLabel.setText(LocalizedText.formatText("LEVEL_FORMAT", state.getResearchLevel(type)));
        descriptionLabel.setText(description(type));
        // Called after the labels are set; update picks the action for the state.
        update(type, town, state);
    }
}
