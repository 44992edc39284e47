/*
 * Yes/no dialog on a TitledPanel, filled in through chainable setters after construction, that
 * reports one answer when hidden. Each button stores its DialogButton in answer and closes the
 * dialog. onHidden then passes answer to the listener and drops the listener, so a dialog closed
 * without a press reports the initial CANCEL. Without a skin, the constructor builds no widgets
 * and each setter skips its null widget.
 */
package com.prirevik.titanempires2.ui.war;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.ui.TitledPanel;

/**
 * A yes/no question: a message over a cancel button (BUTTON_1) and a confirm button (BUTTON_2).
 * The listener hears the button pressed, or CANCEL when the dialog is closed another way.
 */
public class ConfirmDialog extends TitledPanel {
    private StyledLabel messageLabel;
    private LabelButton cancelButton, confirmButton;
    private DialogListener listener;
    /**
     * Starts as CANCEL, so hiding the dialog by any route other than the two buttons reports
     * CANCEL.
     */
    private DialogButton answer = DialogButton.CANCEL;

    public ConfirmDialog() {
        super("");
        // With no skin, every widget field stays null. The setters' null checks keep chained calls
        // from failing.
        if (skin == null) return;
        TextStyle buttonStyle = new TextStyle("SoupOfJustice", 18, skin.getColor("white"), TextEffect.SHADOW);
        messageLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", 16, skin.getColor("dark_brown"), TextEffect.NORMAL));
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center);
        // Both button texts start as a single space until setCancelText and setConfirmText replace
        // them.
        cancelButton = button("BaseScreen/buttons/button_gray", " ", buttonStyle, DialogButton.BUTTON_1);
        confirmButton = button("BaseScreen/buttons/button_red", " ", buttonStyle, DialogButton.BUTTON_2);
        // The message spans both button columns at a fixed width, which gives the wrapped text a
        // width to break at.
        contentTable.add(messageLabel).colspan(2).width(UiScale.scale(280)).pad(UiScale.scale(10)).row();
        contentTable.add(cancelButton).minWidth(UiScale.scale(100)).pad(UiScale.scale(6));
        contentTable.add(confirmButton).minWidth(UiScale.scale(100)).pad(UiScale.scale(6));
    }

    private LabelButton button(String drawable, String text, TextStyle style, final DialogButton result) {
        LabelButton button = new LabelButton(skin.getDrawable(drawable), text, style);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Stored before close() so that any later onHidden reports the button pressed
                // rather than CANCEL.
                answer = result;
                close();
            }
        });
        return button;
    }

    /**
     * Each setter returns this, e.g. new ConfirmDialog().setTitle(t).setMessage(m).setListener(l).
     */
    public ConfirmDialog setTitle(String title) {
        if (titleLabel != null) titleLabel.setText(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        if (messageLabel != null) messageLabel.setText(message);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        if (confirmButton != null) confirmButton.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        if (cancelButton != null) cancelButton.setText(text);
        return this;
    }

    public ConfirmDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // The listener is nulled after one call, so it hears at most one answer even if onHidden
        // runs again.
        if (listener != null) listener.onChoice(answer);
        listener = null;
    }
}
