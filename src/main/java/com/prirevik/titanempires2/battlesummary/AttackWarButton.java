/*
 * Builds a red action button whose content table puts an attack icon in one row and a localized
 * ATTACK label in the row below. The icon cell expands and fills the free space, while the label
 * only widens to fit.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActionButton;

/**
 * Red button with an attack icon above an ATTACK label. showLoading() switches
 * the label to LOADING and disables the button.
 */
public class AttackWarButton extends ActionButton {

    /**
     * Kept as a field only so showLoading can replace its text later.
     */
    private StyledLabel attackLabel;
    
    public AttackWarButton(UiSkin skin) {
        super(skin.getDrawable("BaseScreen/buttons/button_red"));
        
        TextStyle bigStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("white"), TextEffect.SHADOW);
        
        this.attackLabel = new StyledLabel(LocalizedText.genericText("ATTACK"), bigStyle);
        
        // Put the icon in our button
        Image icon = new Image(skin.getDrawable("BaseScreen/region_base_new/icon_attack_war"), Scaling.fit);
        
        // The negative top and bottom pads let the icon grow past the edges of its cell, which
        // pulls it tight against the label row.
        getContentTable().add(icon).expand().fill().padTop(UiScale.scale(-5f)).padBottom(UiScale.scale(-3f));
        getContentTable().row();
        getContentTable().add(this.attackLabel).expandX().padBottom(UiScale.scale(5f));
    }
    
    /**
     * This is one-way: nothing in this class puts the ATTACK text back or re-enables the button.
     */
    public void showLoading() {
        this.attackLabel.setText(LocalizedText.genericText("LOADING"));
        setDisabled(true);
    }

}
