/*
 * Five step constants; NONE is the one left without a case in TutorialSwitchMap.
 */
package com.prirevik.titanempires2.game.tutorial.steps;

enum BarracksStep
{
	NONE,
	SELECT_BARRACKS,
	OPEN_WINDOW,
	QUEUE_UNITS,
	FINISH_NOW
}
