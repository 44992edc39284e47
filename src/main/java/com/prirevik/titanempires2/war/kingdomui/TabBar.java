/*
 * Lays the given tab actors side by side in one table on the shared tab background. The private
 * constructor leaves the static build as the only way to use the class.
 */
package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.List;

/** A row of tab buttons of equal width on a tab-bar background. */
public final class TabBar {
    private TabBar() {
    }

    public static Table build(UiSkin skin, List<? extends Actor> tabs) {
        Table bar = new Table();
        bar.setBackground(skin.getDrawable("BaseScreen/friends/Nav_Tab"));
        // With uniformX, expandX and fillX together, every tab gets the same width and the tabs
        // split the bar evenly; an empty list yields just the background.
        for (Actor tab : tabs) bar.add(tab).expandX().fillX().uniformX().height(UiScale.BUTTON_SIZE);
        return bar;
    }
}
