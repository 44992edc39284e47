/*
 * Builds an attack button whose content is an attack icon above a housing counter strip, with an
 * uppercase localized attack label overlaid so it sits just above that strip. Each act call reads
 * the player's army housing use and housing capacity. It rewrites the "used/capacity" text only
 * when either number differs from what the label last showed, so the label is not reset on every
 * frame while the values hold steady.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.game.logic.ArmyLogic;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.Locale;

public class AttackButtonPanel extends ActionButton {
    /**
     * Both caches start at -1 so the first updateCounter call normally finds a mismatch and
     * replaces the "0/0" placeholder.
     */
    private int currentCount = -1;
    private int maxCount = -1;
    private StyledLabel countLabel;

    public AttackButtonPanel(UiSkin context, Drawable background) {
        super(background);
        OrbImage img = new OrbImage(context.getDrawable("CityScreen/region_base_new/icon_attack"));
        img.setScaling(Scaling.fit);
        TextStyle style = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), context.getColor("white"), TextEffect.SHADOW);
        StyledLabel attackLabel = new StyledLabel(LocalizedText.genericText("ATTACK").toUpperCase(Locale.US), style);
        OrbImage img2 = new OrbImage(context.getDrawable(UiScale.iconName(ResourceType2.HOUSING_SPACE)));
        OrbImage img3 = new OrbImage(context.getDrawable("CityScreen/region_base_new/AttackButton_ArmyBG"));
        TextStyle lightBrownStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), context.getColor("gold"), TextEffect.SHADOW);
        this.countLabel = new StyledLabel("0/0", lightBrownStyle);
        Table imageTable = new Table();
        // The housing icon's size is the count label's preferred height plus 5 scaled units, so it
        // follows the font size; the negative pad lets the icon spill slightly past its cell.
        imageTable.add(img2).size(this.countLabel.getPrefHeight() + UiScale.scale(5.0f)).pad(UiScale.scale(-2.0f));
        imageTable.add(this.countLabel).expandX().padRight(UiScale.scale(2.0f));
        Stack st = new Stack();
        st.add(img3);
        st.add(imageTable);
        Table buttonTable = new Table();
        // Negative padding enlarges the attack icon beyond its cell on the top, left and right,
        // and less so at the bottom, which is next to the counter strip.
        buttonTable.add(img).expand().pad(UiScale.scale(-10.0f), UiScale.scale(-10.0f), UiScale.scale(-5.0f), UiScale.scale(-10.0f));
        buttonTable.row();
        buttonTable.add(st).expandX().fillX().padBottom(UiScale.scale(3.0f)).padLeft(UiScale.scale(2.0f)).padRight(UiScale.scale(2.0f));
        Table labelTable = new Table();
        // The bottom pad equals the counter stack's height plus the same 3 units the stack's cell
        // uses below it, so in the overlaid stack the label lands just above the counter strip.
        labelTable.add(attackLabel).expand().bottom().padBottom(st.getPrefHeight() + UiScale.scale(3.0f));
        Stack st2 = new Stack();
        st2.add(buttonTable);
        st2.add(labelTable);
        getContentTable().add(st2).expand().fill();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.countLabel != null) {
            this.updateCounter();
        }
    }

    private void updateCounter() {
        int used = app.getPlayerState().getArmy().getHousingUsed();
        int capacity = ArmyLogic.getHousingCapacity(app.getPlayerState());
        // Example: with 20 of 30 housing used the label shows "20/30"; if the next frame reads 20
        // and 30 again, setText is skipped.
        if (this.currentCount != used || this.maxCount != capacity) {
            this.currentCount = used;
            this.maxCount = capacity;
            this.countLabel.setText(used + "/" + capacity);
        }
    }
}
