/*
 * Ten step constants; every one except NONE gets a case number in TutorialSwitchMap.
 */
package com.prirevik.titanempires2.game.tutorial.steps;

enum CreateBuildingStep
{
	NONE,
	OPEN_CREATE,
	SELECT_CREATE_TAB,
	SELECT_CREATE_BUILDING,
	PRESS_GREEN_CHECK,
	SELECT_BUILDING,
	SPEEDUP,
	BUILDER_UPSELL_BUY,
	BUILDER_UPSELL_SPEEDUP,
	TAP_BUILDING_TO_FINISH,
}
