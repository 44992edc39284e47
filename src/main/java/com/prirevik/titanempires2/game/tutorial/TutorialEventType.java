/*
 * Kinds of event that TutorialHelper.post sends through the event bus to the running tutorial.
 */
package com.prirevik.titanempires2.game.tutorial;

/** What happened in the game, as reported to the active tutorial. */
public enum TutorialEventType {
    START_APP,
    /**
     * TutorialView posts this once per showing, after its screen reaches CREATED, with the
     * screen's name under SCREEN.
     */
    VIEW_SCREEN,
    LEAVE_SCREEN,
    MODAL_WINDOW_SHOWN,
    MODAL_WINDOW_HIDDEN,
    BUTTON_PRESSED,
    BUILDING_BUILT,
    BUILDING_UPGRADE_STARTED,
    BUILDING_DAMAGED,
    UNIT_CREATED,
    RETRAIN_PROMPT_UNITS_QUEUED,
    ESSENCE_COLLECTED,
    SELECT_ATTACK_UNIT,
    SELECT_ATTACK_HERO,
    SELECT_HERO_ABILITY,
    USE_HERO_ABILITY,
    DEPLOY_UNIT,
    DEPLOY_HERO,
    CANNON_FIRED,
    COMBAT_END,
    CROWNS_WON,
    WAR_BASE_ASSIGNED
}
