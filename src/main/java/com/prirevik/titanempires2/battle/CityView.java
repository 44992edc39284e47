// TEMPORARY — replaced by the lead: a stand-in for the home screen, written only to try the boot.
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.Terrain;

/**
 * The home screen: the player's town on a terrain. TEMPORARY: shows the player's name and the town's
 * building count.
 */
public class CityView extends GameScreen {
    private final Terrain terrain;

    public CityView(Terrain terrain, boolean flag) {
        super("CityView");
        this.terrain = terrain;
    }

    @Override
    public void show() {
        boolean first = stage == null;
        super.show();
        if (first) {
            GameApp game = (GameApp) Gdx.app.getApplicationListener();
            Town town = game.getPlayerState().getTownOnTerrain(terrain);
            String text = game.getUser().getName() + ": " + (town == null ? 0 : town.getBuildings().size()) + " buildings";
            Table root = new Table();
            root.setFillParent(true);
            root.add(new Label(text, new Label.LabelStyle(game.getFonts().getFont("BD_Hero_Combined", 24), Color.WHITE)));
            stage.addActor(root);
        }
    }
}
