package com.prirevik.titanempires2.audio;

import java.util.Locale;

/**
 * The game's sound effects, each a file under sounds/ named after the constant in lower case
 * ("sounds/archer_attack.ogg").
 */
public enum Sound {
    ACOLYTE_ATTACK, ARCHER_ATTACK, AURORA_ATTACK, BOMBER_ATTACK, CANNON_ATTACK, CAPTAIN_ATTACK,
    CATAPULT_ATTACK, CATAPULT_STONE_HIT, DRAGON_ATTACK, DRAGON_FIRE_HIT, DRUID_ATTACK,
    DRUID_KARMA_ATTACK, DWARVEN_TOWER_ATTACK, ENGINEER_ATTACK, ENGINEER_ROCKET_HIT, FIREBALL_HIT,
    FIREBALL_TOWER_ATTACK, GOBLIN_ATTACK, GRUNT_ATTACK, HAMMERSMITH_ATTACK, HEALER_ATTACK,
    ICE_DRAGON_ATTACK, LIGHTNING_TOWER_ATTACK, LOTUS_ORB_HIT, MARKSMAN_TOWER_ATTACK, OGRE_ATTACK,
    ORC_ATTACK, ORC_FURY_ATTACK, RAIDER_ATTACK, RAIDER_WALL_ATTACK, ROOK_ATTACK, SCARLET_ATTACK,
    SCOUT_ATTACK, SKYWARD_ATTACK, STITCHES_ATTACK, TANK_ATTACK,
    VICTORY, DEFEAT, REWARDS;

    private final String path = "sounds/" + name().toLowerCase(Locale.ROOT) + ".ogg";

    /** The sound's file, as the asset manager loads it. */
    public String getPath() {
        return path;
    }
}
