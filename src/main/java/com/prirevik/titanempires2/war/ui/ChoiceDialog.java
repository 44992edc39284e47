/*
 * Builds a one-button confirmation panel: a wrapped, centered message above a cost button, both
 * added to the inherited content table only when a skin is available. Setters return the dialog so
 * calls can be chained before it is shown. The button's listener sets resolved, reports BUTTON_1
 * and then dismisses. onHidden reports CANCEL for any other way the panel closes, so a registered
 * callback hears either BUTTON_1 or CANCEL.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.ui.war.DialogButton;
import com.prirevik.titanempires2.ui.war.DialogListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.kingdomui.CostButton;

import java.util.Locale;

public class ChoiceDialog extends TitledPanel
{
    /**
     * Set only by the button listener, just before it calls the callback; while it is true,
     * onHidden sends no CANCEL.
     */
    boolean resolved;
    private Label messageLabel;
    private CostButton actionButton;
    DialogListener callback;

    public ChoiceDialog(int gems, int freeGems, String buttonText)
    {
        super("");
        // Without a skin no widgets are created, and both the label and the button stay null,
        // which is why setMessage checks for null.
        if (this.skin != null)
        {
            final TextStyle messageStyle = new TextStyle(
                    this.app.getFonts()
                        .getFont("BD_Hero_Combined", 16),
                    this.skin.getColor("dark_brown"),
                    TextEffect.NORMAL);
            this.messageLabel = new StyledLabel(" ", messageStyle);
            this.messageLabel.setWrap(true);
            this.messageLabel.setAlignment(Align.center, Align.center);

            this.actionButton = new CostButton(this.skin,
                    this.skin.getDrawable("BaseScreen/buttons/button_blue"),
                    buttonText,
                    gems,
                    freeGems);
            this.actionButton.addListener(new ChoiceDialogButtonListener(this));

            this.contentTable.add(this.messageLabel).minWidth(UiScale.scale(250)).expandX().fillX().padLeft(UiScale.scale(20)).padRight(UiScale.scale(20)).padBottom(UiScale.scale(10)).padTop(UiScale.scale(20));
            this.contentTable.row();
            this.contentTable.add(this.actionButton).minWidth(UiScale.scale(100)).expandX().pad(UiScale.scale(10));
        }
    }

    public ChoiceDialog setTitle(String title)
    {
        if (this.titleLabel != null) {
            // Locale.US keeps the upper-casing independent of the device locale, where rules such
            // as the Turkish dotted i would change letters.
            this.titleLabel.setText(title.toUpperCase(Locale.US));
        }

        return this;
    }

    public ChoiceDialog setMessage(String message)
    {
        if (this.messageLabel != null) {
            this.messageLabel.setText(message);
        }

        return this;
    }

    public ChoiceDialog setCallback(DialogListener callback)
    {
        this.callback = callback;

        return this;
    }

    @Override
    public ChoiceDialog dismiss()
    {
        super.dismiss();

        return this;
    }

    @Override
    public ChoiceDialog setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;

        return this;
    }

    @Override
    public ChoiceDialog setDimmed(boolean dimmed)
    {
        this.dimmed = dimmed;

        return this;
    }

    @Override
    public void onHidden()
    {
        super.onHidden();
        // Any hide not caused by the button, such as a cancel, reports CANCEL; a null callback
        // gets nothing.
        if ((this.callback != null) && (!this.resolved)) {
            this.callback.onChoice(DialogButton.CANCEL);
        }
    }
}
