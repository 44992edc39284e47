package com.prirevik.titanempires2.game.entity;

/** A piece of equipment a hero wears. */
public interface HeroEquipment {
    /** The generic text key of its name. */
    String getNameKey();
}
