package com.prirevik.titanempires2.game.entities;

/** A living entity that fights: a unit or a hero. */
public class Combatant extends LivingEntity {
}
