/*
 * Six step constants; TutorialSwitchMap indexes its AttackStep table by these ordinals.
 */
package com.prirevik.titanempires2.game.tutorial.steps;

enum AttackStep
{
	NONE,
	SELECT_ATTACK_BUTTON,
	SELECT_SINGLE_PLAYER_TAB,
	START_ATTACK,
	WAKE_UP_ARMY,
	NEED_TO_TRAIN
}
