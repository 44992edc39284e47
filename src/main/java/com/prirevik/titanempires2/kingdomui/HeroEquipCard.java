package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.entity.EquipmentItem;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** A hero's equipment slot as a button: the worn item's icon on its rarity's background. */
public class HeroEquipCard extends ArrowButton {
    public HeroEquipCard(UiSkin skin, Hero hero, EquipmentItem item, EquipSlot slot) {
        // The background is chosen by the item's rarity. The item is dereferenced, so it must not
        // be null.
        super(skin.getDrawable(UiScale.iconName(item.item.rarity)));
        // The type icon fills the card inside a scaled inset of 4.
        rootTable.add(new Image(skin.getDrawable(UiScale.iconName(item.item.type)), Scaling.fit)).expand().fill().pad(UiScale.scale(4f));
    }
}
