package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.UiSkin;

/** A kingdom's emblem: a flag base tinted by the emblem, with its icon on top. */
public class ArmyIcon extends Stack {
    private final Image base;
    private final Image icon;

    public ArmyIcon(UiSkin skin, Object emblem) {
        base = new Image(skin.getDrawable("BaseScreen/kingdomflags/Flag_BG_White"), Scaling.fit);
        icon = new Image(skin.getDrawable("BaseScreen/kingdomflags/Flag_Icon1"), Scaling.fit);
        // The base is added before the icon so the icon draws on top of the tinted flag.
        add(base);
        add(icon);
        // Tint at once so a new icon never shows the untinted white flag.
        setEmblem(emblem);
    }

    /** Tints the flag by the emblem (a kingdom emblem, or the combatant carrying one); none shows it grey. */
    public void setEmblem(Object emblem) {
        // Emblems with equal hashCode get the same colour.
        int h = emblem == null ? 0 : emblem.hashCode();
        // Masking keeps the low 16 bits, so the hue is never negative: hash 0x12345 gives 9029,
        // and 9029 % 360 = 29. new Color() starts transparent and fromHsv leaves alpha alone, so
        // the add makes it opaque.
        base.setColor(emblem == null ? Color.GRAY : new Color().fromHsv((h & 0xffff) % 360, 0.6f, 0.85f).add(0, 0, 0, 1));
    }
}
