/*
 * Builds a defence summary for one zone: a zone header, a row with the attacker's army icon and
 * name, the zone's list of bases, and an info banner at the bottom. It finds the round group whose
 * zone equals the given status and lists that group's bases. It also stores the new header in the
 * window's zoneHeader field, replacing any earlier one.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.battlesummary.WarBaseListPanel;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

class DefenseSummaryPanel extends Table {
    
    /** The screen that we belong to. */
    final WarWindow screen;

    /** Creates a new DefenseSummaryPanel to display defense bases in the summary screen */
    public DefenseSummaryPanel(final WarWindow screen, BattleLayout battle, Status status, boolean targeted) {
        this.screen = screen;
        RoundGroup round = null;
        // If several groups match, the last one wins. One must match, because the group's bases
        // are read below without a null check.
        for (RoundGroup grp: screen.warData.roundGroups) {
            if (grp.zone == status) {
                round = grp;
            }
        }

        ArmyIcon playerIcon = new ArmyIcon(screen.skin, battle.attacker.combatant);
        TextStyle defendingBlackStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 14), screen.skin.getColor("black"), TextEffect.NORMAL);
        StyledLabel playerLabel = new StyledLabel(battle.attacker.name, defendingBlackStyle);

        Table playerTable = new Table();
        // The icon is sized at 1.25 times the label's preferred height, so it follows the font
        // size.
        playerTable.add(playerIcon).size(playerLabel.getPrefHeight() * 1.25f);
        playerTable.add(playerLabel).padLeft(UiScale.scale(3));

        WarBaseListPanel baseList = new WarBaseListPanel(screen.skin, round.bases, false, 0, true, null);
        InfoBanner info = new InfoBanner(screen, LocalizedText.genericText("WAR_DEFENSE_INFO"));

        // The window keeps a reference to this header, so other window code reaches the header
        // built here.
        screen.zoneHeader = new WarSideHeader(screen, status, targeted);
        add(screen.zoneHeader).height(WarWindow.FOOTER_HEIGHT).expandX().fillX().padTop(UiScale.scale(5));
        row();
        add(playerTable).expandX().left().padTop(UiScale.scale(5));
        row();
        add(baseList).expandX().left().padTop(UiScale.scale(5));
        row();
        // expand().bottom() gives the banner the leftover space and pins it to the bottom edge of
        // the panel.
        add(info).expand().bottom().fillX();
    }
}
