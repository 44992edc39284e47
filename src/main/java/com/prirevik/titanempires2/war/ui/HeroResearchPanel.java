package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** The detail panel of a hero research: its own icon, name and description (key NAME_DESC of the research bundle). */
public class HeroResearchPanel extends ResearchDetailPanel {
    public HeroResearchPanel(UiSkin skin, ResearchActionHandler2 callback) {
        super(skin, callback);
    }

    String iconName(ResearchType type) {
        // The icon is named after the research type itself.
        return UiScale.iconName(type);
    }

    String description(ResearchType type) {
        // The key is the type's name plus _DESC, so a type NAME reads NAME_DESC.
        return LocalizedText.researchName(type.name() + "_DESC");
    }
}
