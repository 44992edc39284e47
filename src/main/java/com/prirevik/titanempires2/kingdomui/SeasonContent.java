/*
 * Fills the season tab from the view's profile data. A title row spans both columns; below it, a
 * hero icon built from the rank sits beside the text that ProfileView.formatRank gives for the
 * rank and its level. An empty expanding cell in the last row pushes both rows to the top.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** The season tab: the kingdom's league rank badge and its rank text. */
class SeasonContent extends Table {
    SeasonContent(ProfileView view) {
        TextStyle title = new TextStyle("SoupOfJustice", 28, view.skin.getColor("black"), TextEffect.NORMAL);
        TextStyle text = new TextStyle("BD_Hero_Combined", 18, view.skin.getColor("black"), TextEffect.NORMAL);
        add(new StyledLabel(LocalizedText.genericText("SEASON"), title)).colspan(2).expandX().left().padTop(UiScale.scale(15)).row();
        add(new HeroIcon(view.skin, view.profileData.rank, 0, 0, 16)).size(UiScale.scale(60)).padTop(UiScale.scale(10));
        add(new StyledLabel(ProfileView.formatRank(view.profileData.rank, view.profileData.rankLevel.intValue()), text)).expandX().left().padLeft(UiScale.scale(10));
        row();
        add().colspan(2).expand();
    }
}
