/*
 * Three-valued side marker the battle summary widgets use to tint scorecard parts.
 */
package com.prirevik.titanempires2.battlesummary;

enum Allegiance {
    NORMAL,
    FRIENDLY,
    ENEMY;
}
