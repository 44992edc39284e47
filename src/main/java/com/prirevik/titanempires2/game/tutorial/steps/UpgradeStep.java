/*
 * Four step constants; TutorialSwitchMap numbers all but NONE, in a different order.
 */
package com.prirevik.titanempires2.game.tutorial.steps;

enum UpgradeStep
{
	NONE,
	SELECT_BUILDING,
	OPEN_WINDOW,
	START_UPGRADE
}
