package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A resource's icon and amount; the amount can be capped at a maximum. */
public class ResourceCounter extends Table {
    private final UiSkin skin;
    private final Object resourceType;
    private final Image icon;
    private final StyledLabel amountLabel;
    private int amount;

    public ResourceCounter(UiSkin skin, Object resourceType, float iconSize, boolean iconRight) {
        this.skin = skin;
        this.resourceType = resourceType;
        icon = new Image(skin.getDrawable(UiScale.iconName(resourceType)), Scaling.fit);
        amountLabel = new StyledLabel("0", new TextStyle("BD_Hero_Combined", 16, skin.getColor(UiScale.resourceColorName(resourceType)), TextEffect.SHADOW));
        amountLabel.setAlignment(iconRight ? Align.right : Align.left);
        // The icon goes on the side iconRight names, and the amount is aligned toward it.
        if (!iconRight) add(icon).size(iconSize).padRight(UiScale.scale(3));
        add(amountLabel).expandX().fillX();
        if (iconRight) add(icon).size(iconSize).padLeft(UiScale.scale(3));
    }

    public ResourceCounter(UiSkin skin, Object resourceType, int amount, float iconSize) {
        this(skin, resourceType, iconSize, false);
        // Max 0 means no cap, so the amount is shown as given.
        setAmount(amount, 0, false);
    }

    public Object getResourceType() {
        return resourceType;
    }

    public int getAmount() {
        return amount;
    }

    /** Shows amount; with clamp and a maximum above 0 it shows at most max. */
    public void setAmount(int amount, int max, boolean clamp) {
        // A max of 0 or below means no cap, even with clamp. For example, 1200 with max 1000 and
        // clamp shows 1000.
        this.amount = clamp && max > 0 ? Math.min(amount, max) : amount;
        amountLabel.setText(UiScale.formatNumber(this.amount));
    }

    /** Shows the full icon while full, else the normal one (skin names). */
    public void setIcons(String normalIcon, String fullIcon, boolean full) {
        // setAmount does not change the icon; callers decide whether the resource is full.
        icon.setDrawable(skin.getDrawable(full ? fullIcon : normalIcon));
    }

    /** Keeps the amount column at least as wide as the given text. */
    public void setSizeTemplate(String template) {
        // The template is measured in the label's font, so the column stays at least that wide
        // whatever amount is shown.
        getCell(amountLabel).minWidth(new com.badlogic.gdx.graphics.g2d.GlyphLayout(amountLabel.getStyle().font, template).width);
    }
}
