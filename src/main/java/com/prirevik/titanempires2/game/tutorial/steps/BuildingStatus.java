package com.prirevik.titanempires2.game.tutorial.steps;

/**
 * All four values have case entries in TutorialSwitchMap, so a switch on BuildingStatus never
 * falls to default.
 */
enum BuildingStatus
{
	DOESNT_EXIST, // No building of this type exists in the player's city
	BUILDING,     // The building is under construction
	NEEDS_TAP,    // The building has finished construction and needs to be tapped to finish
	FINISHED      // The building has been constructed
}
