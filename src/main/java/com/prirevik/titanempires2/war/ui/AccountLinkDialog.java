/*
 * Builds a titled panel of localized buttons stacked in one column: two sign-in buttons, an unlink
 * button only for a GAME_CIRCLE link, and a refresh button. Each button's listener is built with
 * this dialog, and the unlink listener also gets the player id. confirmUnlink opens a confirm
 * dialog whose listener holds this dialog, the player id and the auth type.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.data.save.AuthType;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;

/**
 * Links the account to the platform's sign-in providers; an account already linked to one gets an
 * unlink button, which asks before unlinking.
 */
public class AccountLinkDialog extends TitledPanel {

    public AccountLinkDialog(long playerId, AuthType linked) {
        super(LocalizedText.genericText("LINK_ACCOUNT"));
        // addButton reads drawables and colors from skin, so with a null skin the constructor
        // stops after the title and the content stays empty.
        if (skin == null) return;
        addButton("BaseScreen/buttons/button_green", "SIGN_IN", new CurrencyPurchaseClickListener(this));
        addButton("BaseScreen/buttons/button_blue", "SIGN_IN_SECONDARY", new SecondaryPurchaseClickListener(this));
        // Any other linked type, or null, shows only the sign-in and refresh buttons.
        if (linked == AuthType.GAME_CIRCLE) {
            addButton("BaseScreen/buttons/button_red", "UNLINK", new GameCircleClickListener(this, playerId));
        }
        addButton("BaseScreen/buttons/button_orange", "REFRESH", new RefreshClickListener(this));
    }

    private void addButton(String drawable, String key, ChangeListener listener) {
        LabelButton button = new LabelButton(skin.getDrawable(drawable), LocalizedText.genericText(key),
                new TextStyle("SoupOfJustice", 18, skin.getColor("white"), TextEffect.SHADOW));
        button.addListener(listener);
        // row() after each button stacks them vertically in the order they were added.
        contentTable.add(button).minWidth(UiScale.scale(200)).pad(UiScale.scale(5)).row();
    }

    /** Asks whether to unlink; its confirm button sends the unlink (see ButtonActionHandler). */
    public void confirmUnlink(AuthType type, long playerId) {
        new ConfirmDialog().setTitle(LocalizedText.genericText("UNLINK"))
                .setMessage(LocalizedText.genericText("UNLINK_CONFIRM"))
                .setCancelText(LocalizedText.genericText("CANCEL"))
                .setConfirmText(LocalizedText.genericText("UNLINK"))
                .setListener(new ButtonActionHandler(this, playerId, type)).show();
    }
}
