/*
 * Puts one centred StyledLabel in ArrowButton's rootTable. The text constructors build that label
 * and delegate to the label constructor, and setText updates it in place.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;

/** A button showing one label, centred. */
public class LabelButton extends ArrowButton {
    private final StyledLabel label;

    public LabelButton(Drawable background, String text, TextStyle style) {
        this(background, text, style, false);
    }

    public LabelButton(Drawable background, String text, TextStyle style, boolean wrap) {
        this(background, new StyledLabel(text, style));
        // Wrap is set only after delegation, because the label field is assigned in the label
        // constructor.
        label.setWrap(wrap);
    }

    public LabelButton(Drawable background, StyledLabel label) {
        super(background);
        this.label = label;
        label.setAlignment(Align.center);
        rootTable.add(label).expand().fill().pad(4);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
