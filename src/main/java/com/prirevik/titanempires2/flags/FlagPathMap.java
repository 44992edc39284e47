/*
 * Builds the fixed lookup table from each flag sprite key to its sprite path. Every path is the
 * key's constant name with BaseScreen/kingdomflags/ in front, so Flag_Red_Fire maps to
 * BaseScreen/kingdomflags/Flag_Red_Fire. The whole table is filled in the constructor. FlagPaths
 * creates one instance in a static field and reads it by key, after first turning a name string
 * into a FlagKey.
 */
package com.prirevik.titanempires2.flags;

import java.util.EnumMap;

/**
 * Subclassing EnumMap puts the fill step in the constructor, so an instance is complete as soon as
 * it is built. As an EnumMap it iterates in FlagKey declaration order, not in the order of the put
 * calls below, and get returns null for any FlagKey that has no put here.
 */
final class FlagPathMap extends EnumMap<FlagKey, String> {

    /**
     * keyType goes to EnumMap, which uses it to size its internal array and to check the type of
     * every key passed to put; the declared parameter type admits only FlagKey.class.
     */
    FlagPathMap(Class<FlagKey> keyType) {
        super(keyType);

        // Each put names a different key, so none replaces another; putting a key a second time
        // would keep only the later path. The calls run in plain text order of the key names,
        // which has no effect on lookups.
        put(FlagKey.Flag_BG_Black, "BaseScreen/kingdomflags/Flag_BG_Black");
        put(FlagKey.Flag_BG_White, "BaseScreen/kingdomflags/Flag_BG_White");
        put(FlagKey.Flag_Base_Black, "BaseScreen/kingdomflags/Flag_Base_Black");
        put(FlagKey.Flag_Base_Blue, "BaseScreen/kingdomflags/Flag_Base_Blue");
        put(FlagKey.Flag_Base_Brown, "BaseScreen/kingdomflags/Flag_Base_Brown");
        put(FlagKey.Flag_Base_Green, "BaseScreen/kingdomflags/Flag_Base_Green");
        put(FlagKey.Flag_Base_Orange, "BaseScreen/kingdomflags/Flag_Base_Orange");
        put(FlagKey.Flag_Base_Pink, "BaseScreen/kingdomflags/Flag_Base_Pink");
        put(FlagKey.Flag_Base_Purple, "BaseScreen/kingdomflags/Flag_Base_Purple");
        put(FlagKey.Flag_Base_Red, "BaseScreen/kingdomflags/Flag_Base_Red");
        put(FlagKey.Flag_Base_White, "BaseScreen/kingdomflags/Flag_Base_White");
        put(FlagKey.Flag_Base_Yellow, "BaseScreen/kingdomflags/Flag_Base_Yellow");
        put(FlagKey.Flag_Black_Skull, "BaseScreen/kingdomflags/Flag_Black_Skull");
        put(FlagKey.Flag_Blue_Swirl, "BaseScreen/kingdomflags/Flag_Blue_Swirl");
        put(FlagKey.Flag_Brown_Star, "BaseScreen/kingdomflags/Flag_Brown_Star");
        put(FlagKey.Flag_Green_Flower, "BaseScreen/kingdomflags/Flag_Green_Flower");
        // Because the icon keys are in text order, Icon10 to Icon15 come before Icon2.
        // FlagIcons.getFlagIconPath builds the name as "Flag_Icon" + index, so indexes 1 to 15
        // have a path in this table; for example, 12 gives BaseScreen/kingdomflags/Flag_Icon12. No
        // other index has a put here.
        put(FlagKey.Flag_Icon1, "BaseScreen/kingdomflags/Flag_Icon1");
        put(FlagKey.Flag_Icon10, "BaseScreen/kingdomflags/Flag_Icon10");
        put(FlagKey.Flag_Icon11, "BaseScreen/kingdomflags/Flag_Icon11");
        put(FlagKey.Flag_Icon12, "BaseScreen/kingdomflags/Flag_Icon12");
        put(FlagKey.Flag_Icon13, "BaseScreen/kingdomflags/Flag_Icon13");
        put(FlagKey.Flag_Icon14, "BaseScreen/kingdomflags/Flag_Icon14");
        put(FlagKey.Flag_Icon15, "BaseScreen/kingdomflags/Flag_Icon15");
        put(FlagKey.Flag_Icon2, "BaseScreen/kingdomflags/Flag_Icon2");
        put(FlagKey.Flag_Icon3, "BaseScreen/kingdomflags/Flag_Icon3");
        put(FlagKey.Flag_Icon4, "BaseScreen/kingdomflags/Flag_Icon4");
        put(FlagKey.Flag_Icon5, "BaseScreen/kingdomflags/Flag_Icon5");
        put(FlagKey.Flag_Icon6, "BaseScreen/kingdomflags/Flag_Icon6");
        put(FlagKey.Flag_Icon7, "BaseScreen/kingdomflags/Flag_Icon7");
        put(FlagKey.Flag_Icon8, "BaseScreen/kingdomflags/Flag_Icon8");
        put(FlagKey.Flag_Icon9, "BaseScreen/kingdomflags/Flag_Icon9");
        put(FlagKey.Flag_Orange_Dragon, "BaseScreen/kingdomflags/Flag_Orange_Dragon");
        put(FlagKey.Flag_Pink_Heart, "BaseScreen/kingdomflags/Flag_Pink_Heart");
        put(FlagKey.Flag_Purple_Crown, "BaseScreen/kingdomflags/Flag_Purple_Crown");
        put(FlagKey.Flag_Red_Fire, "BaseScreen/kingdomflags/Flag_Red_Fire");
        put(FlagKey.Flag_Rod_Gold, "BaseScreen/kingdomflags/Flag_Rod_Gold");
        put(FlagKey.Flag_Rod_Silver, "BaseScreen/kingdomflags/Flag_Rod_Silver");
        put(FlagKey.Flag_Trim_Black1, "BaseScreen/kingdomflags/Flag_Trim_Black1");
        put(FlagKey.Flag_Trim_Black2, "BaseScreen/kingdomflags/Flag_Trim_Black2");
        put(FlagKey.Flag_Trim_Black3, "BaseScreen/kingdomflags/Flag_Trim_Black3");
        put(FlagKey.Flag_Trim_Gold1, "BaseScreen/kingdomflags/Flag_Trim_Gold1");
        put(FlagKey.Flag_Trim_Gold2, "BaseScreen/kingdomflags/Flag_Trim_Gold2");
        put(FlagKey.Flag_Trim_Gold3, "BaseScreen/kingdomflags/Flag_Trim_Gold3");
        put(FlagKey.Flag_Trim_White1, "BaseScreen/kingdomflags/Flag_Trim_White1");
        put(FlagKey.Flag_Trim_White2, "BaseScreen/kingdomflags/Flag_Trim_White2");
        put(FlagKey.Flag_Trim_White3, "BaseScreen/kingdomflags/Flag_Trim_White3");
        put(FlagKey.Flag_White_Sword, "BaseScreen/kingdomflags/Flag_White_Sword");
        put(FlagKey.Flag_Yellow_Cross, "BaseScreen/kingdomflags/Flag_Yellow_Cross");
        put(FlagKey.Icon_Color_Black, "BaseScreen/kingdomflags/Icon_Color_Black");
        put(FlagKey.Icon_Color_Blue, "BaseScreen/kingdomflags/Icon_Color_Blue");
        put(FlagKey.Icon_Color_Brown, "BaseScreen/kingdomflags/Icon_Color_Brown");
        put(FlagKey.Icon_Color_Green, "BaseScreen/kingdomflags/Icon_Color_Green");
        put(FlagKey.Icon_Color_Orange, "BaseScreen/kingdomflags/Icon_Color_Orange");
        put(FlagKey.Icon_Color_Pink, "BaseScreen/kingdomflags/Icon_Color_Pink");
        put(FlagKey.Icon_Color_Purple, "BaseScreen/kingdomflags/Icon_Color_Purple");
        put(FlagKey.Icon_Color_Red, "BaseScreen/kingdomflags/Icon_Color_Red");
        put(FlagKey.Icon_Color_White, "BaseScreen/kingdomflags/Icon_Color_White");
        put(FlagKey.Icon_Color_Yellow, "BaseScreen/kingdomflags/Icon_Color_Yellow");
        put(FlagKey.knob_blue, "BaseScreen/kingdomflags/knob_blue");
        put(FlagKey.knob_green, "BaseScreen/kingdomflags/knob_green");
        put(FlagKey.knob_red, "BaseScreen/kingdomflags/knob_red");
        // Last entry. Every put uses the same BaseScreen/kingdomflags/ prefix, so a new key
        // follows the pattern by appending its own constant name to that prefix.
        put(FlagKey.slider_bg, "BaseScreen/kingdomflags/slider_bg");
        
    }
}
