/*
 * Builds one framed statistics row for the profile's stats tab. It places an icon on the left and
 * a two-row grid that pairs each caption with its value. Styles come from the owning ProfileView's
 * skin and fonts.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

class StatTile extends Table {
    final ProfileView owner;

    public StatTile(ProfileView view, String imagePath, String topName, String bottomName, String topStat, String bottomStat) {
        super();
        owner = view;
        // Tablets get a 20-point font and other devices 16; all four labels share it.
        int fontSize = 16;
        if (UiScale.isTablet()) {
            fontSize = 20;
        }
        setBackground(view.skin.getDrawable("BaseScreen/friends/BG"));
        TextStyle blackStyle = new TextStyle(owner.game.getFonts().getFont("BD_Hero_Combined", fontSize), owner.skin.getColor("black"), TextEffect.NORMAL);
        Image profileIcon = new Image(owner.skin.getDrawable(imagePath), Scaling.fit);
        StyledLabel topNameLabel = new StyledLabel(topName, blackStyle);
        StyledLabel bottomNameLabel = new StyledLabel(bottomName, blackStyle);
        StyledLabel topStatLabel = new StyledLabel(topStat, blackStyle);
        StyledLabel bottomStatLabel = new StyledLabel(bottomStat, blackStyle);

        // This size is already scaled, so the stat column width below uses it as is.
        float statColumnWidth = UiScale.scale(90f);
        // Caption cells expand horizontally and values are right-aligned, so each value sits at
        // the right edge of the column, inset by 5 scaled units.
        Table statHolder = new Table();
        statHolder.add(topNameLabel).left().expandX();
        statHolder.add(topStatLabel).padRight(UiScale.scale(5f)).right();
        statHolder.row();
        statHolder.add(bottomNameLabel).left().expandX();
        statHolder.add(bottomStatLabel).padRight(UiScale.scale(5f)).right();

        // Icon is 75 scaled units on tablets and 50 otherwise.
        float iconSize = UiScale.scale(50f);
        if (UiScale.isTablet()) {
            iconSize = UiScale.scale(75f);
        }
        // The negative padding lets the icon overlap the tile's left, top and bottom edges by 10
        // scaled units each.
        add(profileIcon).size(iconSize).padLeft(UiScale.scale(-10f)).padTop(UiScale.scale(-10f)).padBottom(UiScale.scale(-10f));
        // A fixed column width gives every tile the same width, so tiles stacked in the stats tab
        // line up.
        add(statHolder).width(statColumnWidth);
    }
}
