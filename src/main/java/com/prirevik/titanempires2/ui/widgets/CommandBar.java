/*
 * Two-row table with the given WarHud on top, expanding into free space and anchored to the top,
 * and a BACK button below it anchored to the bottom. Pressing the button asks the app's screen
 * manager to go back; the bar itself keeps no state.
 */
package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** The war screen's top bar: the resource strip and the button back to the screen the war was opened from. */
public class CommandBar extends Table {
    public CommandBar(WarHud hud) {
        // Assumes the running listener is a GameApp; the cast throws otherwise.
        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        UiSkin skin = app.getSkin();
        LabelButton back = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), LocalizedText.genericText("BACK"), new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
        back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                app.getScreenManager().back();
            }
        });
        add(hud).expand().top().padTop(UiScale.scale(5));
        // Ends the HUD's row, so the button sits on its own row below it.
        row();
        add(back).expandX().bottom().padBottom(UiScale.scale(5));
    }
}
