/*
 * Builds a titled panel whose only content is one green sign-in button. The click goes to a
 * DelayedActionClickListener that is given both this dialog and the provider.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.SignInProvider;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** Offers sign-in with one provider; the dialog closes when the sign-in ends. */
public class SignInDialog extends TitledPanel {

    public SignInDialog(SignInProvider provider) {
        super(LocalizedText.genericText("SIGN_IN"));
        // With no skin there are no drawables or colours to build the button from, so the dialog
        // stays an empty titled panel.
        if (skin == null) return;
        LabelButton button = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_green"), LocalizedText.genericText("SIGN_IN"),
                new TextStyle("SoupOfJustice", 18, skin.getColor("white"), TextEffect.SHADOW));
        button.addListener(new DelayedActionClickListener(this, provider));
        contentTable.add(button).minWidth(UiScale.scale(200)).pad(UiScale.scale(5));
    }
}
