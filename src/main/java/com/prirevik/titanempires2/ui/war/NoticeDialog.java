/*
 * Panel with an empty title and one message, fixed at construction, wrapped within a set width.
 * With no skin, the content table stays empty.
 */
package com.prirevik.titanempires2.ui.war;

import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.ui.TitledPanel;

/** A closable panel showing one message. */
public class NoticeDialog extends TitledPanel {
    public NoticeDialog(String message) {
        super("");
        if (skin == null) return;
        StyledLabel label = new StyledLabel(message, new TextStyle("BD_Hero_Combined", 16, skin.getColor("dark_brown"), TextEffect.NORMAL));
        label.setWrap(true);
        label.setAlignment(Align.center);
        contentTable.add(label).width(UiScale.scale(280)).pad(UiScale.scale(10));
    }
}
