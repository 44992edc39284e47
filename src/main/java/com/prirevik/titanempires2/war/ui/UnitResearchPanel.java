/*
 * Fills the shared research detail panel with unit data. Both hooks map the research type to its
 * unit with ResearchLogic.getUnitFromResearch and then look up that unit's icon name or localized
 * description, so a research type with no unit is left to those lookups.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** The detail panel of a unit research: the unit's icon, plural name and description. */
public class UnitResearchPanel extends ResearchDetailPanel {
    public UnitResearchPanel(UiSkin skin, ResearchActionHandler2 callback) {
        super(skin, callback);
    }

    String iconName(ResearchType type) {
        return UiScale.iconName(ResearchLogic.getUnitFromResearch(type));
    }

    String description(ResearchType type) {
        return LocalizedText.unitDescription(ResearchLogic.getUnitFromResearch(type));
    }
}
