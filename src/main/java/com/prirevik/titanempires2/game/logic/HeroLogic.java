package com.prirevik.titanempires2.game.logic;

import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.shared.types.Hero;
import com.prirevik.titanempires2.shared.types.ItemType2;

public final class HeroLogic {
    private HeroLogic() {
    }

    /** The hero a HERO_ item stands for (HERO_CAPTAIN gives CAPTAIN), or null. */
    public static Hero getHero(ItemType2 item) {
        // substring(5) strips the five characters of HERO_; the rest must match a Hero constant's
        // name.
        return item.name().startsWith("HERO_") ? EnumUtil.getEnum(Hero.class, item.name().substring(5)) : null;
    }

    public static boolean isHeroItem(ItemType2 item) {
        return getHero(item) != null;
    }
}
