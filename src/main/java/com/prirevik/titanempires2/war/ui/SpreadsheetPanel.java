/*
 * Shows the round-by-round scoreboard for the window's current zone. It picks that zone's round
 * group and passes its round stats, together with the war's attacker and opponent, to a
 * BattleSummaryTable. The table sits between a new zone header and an info banner.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

class SpreadsheetPanel extends Table {
    
    /** The screen that we belong to. */
    final WarWindow screen;

    /** Creates a new SpreadsheetPanel to display battle round outcomes */
    public SpreadsheetPanel(final WarWindow screen, BattleLayout battle, boolean targeted) {
        this.screen = screen;
        RoundGroup round = null;
        // The last matching group wins. One must match, since its round stats are read without a
        // null check.
        for (RoundGroup grp: screen.warData.roundGroups) {
            if (grp.zone == screen.zone) {
                round = grp;
            }
        }

        BattleSummaryTable battleTable = new BattleSummaryTable(screen, round.roundStats, screen.warData.attacker, screen.warData.opponent);
        InfoBanner info = new InfoBanner(screen, LocalizedText.genericText("WAR_SPREADSHEET_INFO"));
        
        // Replaces the window's shared zoneHeader with the header built for this panel.
        screen.zoneHeader = new WarSideHeader(screen, screen.zone, targeted);
        add(screen.zoneHeader).height(WarWindow.FOOTER_HEIGHT).expandX().fillX().padTop(UiScale.scale(5));
        row();
        // expandY gives the scoreboard the spare height, which pushes the banner to the bottom.
        add(battleTable).expandY();
        row();
        add(info).expandX().fillX();
    }
}
