/*
 * Builds a titled panel for the research building that shows its level. Only while the building's
 * upgrade end lies after the server clock's now does it also show an in-progress label and a
 * countdown to that end.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.widgets.CountdownLabel;

/** The research building's panel, opened when research needs a higher building: its level, and its upgrade's time left while it upgrades. */
public class ResearchBuildingDialog extends TitledPanel {
    public ResearchBuildingDialog(Building building) {
        super(LocalizedText.buildingName(BuildingType.RESEARCH));
        // Without a skin the text style's color can't be read, so the panel keeps only its title.
        if (skin == null) return;
        TextStyle style = new TextStyle("BD_Hero_Combined", 18, skin.getColor("dark_brown"), TextEffect.NORMAL);
        contentTable.add(new StyledLabel(LocalizedText.formatText("LEVEL_FORMAT", building.getLevel()), style)).pad(UiScale.scale(10)).row();
        // An end time equal to or before now counts as no upgrade running, so only the level
        // shows.
        if (building.getUpgradeEnd() > ServerClock.now()) {
            contentTable.add(new StyledLabel(LocalizedText.genericText("UPGRADE_IN_PROGRESS"), style)).row();
            contentTable.add(new CountdownLabel(style, building.getUpgradeEnd())).pad(UiScale.scale(10));
        }
    }
}
