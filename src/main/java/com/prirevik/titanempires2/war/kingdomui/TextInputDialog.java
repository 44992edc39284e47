/*
 * Builds a titled panel holding a one-line text field and an OK button. Pressing OK reads the
 * field, hands the text to the listener's setMessage, then calls close. The listener's onClose is
 * called from the onHidden override, after the parent's own hiding work, so on OK the listener
 * hears the text before the close.
 */
package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.ui.TitledPanel;

/** A text field with an OK button; OK hands the text to the listener, and the listener hears when the dialog closes. */
public class TextInputDialog extends TitledPanel {
    private final TextInputListener listener;
    final TextField field;

    public TextInputDialog(UiSkin skin, final TextInputListener listener) {
        super("");
        this.listener = listener;
        // The font is fetched by name and size from a new Fonts helper, not from the skin.
        BitmapFont font = new Fonts().getFont("BD_Hero_Combined", 16);
        // Arguments in order: font, black text, the white square as cursor, a blue-tinted copy of
        // that square as selection, and the chat typebox as background.
        TextField.TextFieldStyle style = new TextField.TextFieldStyle(font, skin.getColor("black"),
                skin.getDrawable("BaseScreen/gifting/whitesquare"), skin.newDrawable("BaseScreen/gifting/whitesquare", skin.getColor("war_perk_blue")),
                skin.getDrawable("BaseScreen/chat/Chat_Typebox"));
        field = new TextField("", style);
        LabelButton ok = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), "OK", new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
        ok.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The text is read at press time, so an untouched field sends an empty string.
                listener.setMessage(field.getText());
                close();
            }
        });
        contentTable.add(field).width(UiScale.scale(240)).pad(UiScale.scale(8)).row();
        contentTable.add(ok).minWidth(UiScale.scale(80)).pad(UiScale.scale(6));
    }

    @Override
    public void onHidden() {
        // The parent's hiding runs first, then the listener is told.
        super.onHidden();
        listener.onClose();
    }
}
