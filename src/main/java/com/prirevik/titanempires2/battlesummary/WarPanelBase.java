/*
 * Base for the war panels: a Stack that draws a tinted rounded background and lays a full-size
 * content table over it. Subclasses fill that table through getContentTable and read the running
 * GameApp and the shared spacing constants taken from WarScreen.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.battle.WarScreen;

public class WarPanelBase extends Stack {
    
    protected static final float sidePadding = WarScreen.TABLE_PADDING;
    protected static final float rowHeight = WarScreen.ICON_SIZE;

    private Table contentTable;
    protected GameApp app;

    public WarPanelBase(UiSkin skin) {
        super();
        // The cast requires the running application listener to be a GameApp. Subclasses reach
        // fonts and the network through this field.
        app = (GameApp) Gdx.app.getApplicationListener();
        
        Image background = new Image(skin.getDrawable("BaseScreen/gifting/whiterounded"));
        background.setColor(skin.getColor("war_enemy_black"));
        
        // A Stack draws its children in the order they were added, so the background must go in
        // before the content table to stay behind it.
        add(background);

        contentTable = new Table();
        contentTable.setFillParent(true);
        
        add(contentTable);
    }

    public Table getContentTable() {
        return contentTable;
    }
    
}
