/*
 * Views a CrossroadsOrb shows, set by its build and show methods.
 */
package com.prirevik.titanempires2.battle;

enum OrbState {
   LOADING,
   PLAYER,
   VIP,
   LOADING_BASE;
}
