package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Item;
import com.prirevik.titanempires2.support.UiScale;

/** One of a titan's item slots in the army tab: the item's icon with its level in the corner. */
class ItemSlotView extends Table {
    ItemSlotView(ProfileView view, Item item) {
        setBackground(view.skin.getDrawable("BaseScreen/friends/BG"));
        // The icon and a top-left table with the level badge share the slot. item.level is
        // unboxed, so it must not be null.
        stack(new Image(view.skin.getDrawable(UiScale.iconName(item.type)), Scaling.fit),
                new Table().top().left().add(new LevelBadge(view.skin, item.level.intValue(), UiScale.scale(14), 0)).getTable()).expand().fill();
    }
}
