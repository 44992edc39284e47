package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.CostSource;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A green button with a label and a cost in one resource (its icon and amount), in text of fontSize. */
public class CostButton extends ArrowButton {
    private final StyledLabel amountLabel;
    private final Image icon;
    private final UiSkin skin;
    private CostSource costSource;

    /**
     * resource is passed to UiScale.iconName to pick the icon, and amount is shown formatted.
     */
    public CostButton(UiSkin skin, String label, Object resource, int amount, int fontSize) {
        super(skin.getDrawable("BaseScreen/buttons/button_green"));
        TextStyle style = new TextStyle("SoupOfJustice", fontSize, skin.getColor("white"), TextEffect.SHADOW);
        this.skin = skin;
        icon = new Image(skin.getDrawable(UiScale.iconName(resource)), Scaling.fit);
        amountLabel = new StyledLabel(UiScale.formatNumber(amount), new TextStyle("SoupOfJustice", fontSize, skin.getColor("white"), TextEffect.SHADOW));
        rootTable.add(new StyledLabel(label, style)).colspan(2).row();
        // The icon is sized to the scaled font size, so it matches the text height.
        rootTable.add(icon).size(UiScale.scale(fontSize)).padRight(UiScale.scale(3));
        rootTable.add(amountLabel);
    }

    public void setAmount(int amount) {
        amountLabel.setText(UiScale.formatNumber(amount));
    }

    /** Shows the source's resource and, from now on, its current cost each frame. */
    public void setCostSource(CostSource source) {
        // Once a source is set, act() replaces any setAmount value with the source's cost every
        // frame.
        costSource = source;
        icon.setDrawable(skin.getDrawable(UiScale.iconName(source.getResourceType())));
        setAmount(source.getCost());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Polls the cost every frame, so a changing cost shows without further calls.
        if (costSource != null) setAmount(costSource.getCost());
    }

    /** Colours the amount, e.g. red when it cannot be paid. */
    public void setAmountColor(Color color) {
        // Only the amount is tinted; the label and the icon keep their colours.
        amountLabel.setColor(color);
    }
}
