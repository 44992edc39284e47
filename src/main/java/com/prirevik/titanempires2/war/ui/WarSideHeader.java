package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.battlesummary.PerkRow;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Draws a banner with the zone icon, the zone name and its perks over a background image.
 */
class WarSideHeader extends Stack {

    /** The screen that we belong to. */
    final WarWindow screen;

    /**
     * Package-visible so other classes can reach the icon after it is built.
     */
    Image icon;

    /** Creates a new WarSideHeader showing the zone icon, name and perks */
    public WarSideHeader(final WarWindow screen, Status status, boolean targeted) {
        this.screen = screen;

        Image back = new Image(screen.skin.getDrawable("BaseScreen/multiplayer_attack/first_win_bg"));
        // The drawable depends on both status and targeted: a targeted zone shows its icon's "_on"
        // variant, as WarWindow.setHighlighted sets it.
        icon = new Image(screen.skin.getDrawable(UiScale.zoneIcon(status, targeted)), Scaling.fit);
        PerkRow perks = new PerkRow(screen.skin, status, UiScale.scale(25));
        
        TextStyle text = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 18), screen.skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel label = new StyledLabel(
                LocalizedText.formatText("WAR_ZONE_TWO_LINE_FORMAT", LocalizedText.genericText(status.name())), text);

        Table labelHolder = new Table();
        labelHolder.add(icon).size(UiScale.scale(35)).pad(UiScale.scale(3));
        labelHolder.add(label).width(UiScale.scale(50)).padRight(UiScale.scale(5));
        labelHolder.add(perks).expand().fillX().padTop(UiScale.scale(5));

        add(back);
        add(labelHolder);
    }
}
