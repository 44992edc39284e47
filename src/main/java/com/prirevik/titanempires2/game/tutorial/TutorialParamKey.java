package com.prirevik.titanempires2.game.tutorial;

/** Keys of an event's parameters: the screen name, the window, the entity and its type or state. */
public enum TutorialParamKey {
    /**
     * TutorialView posts the screen's name under SCREEN with VIEW_SCREEN.
     */
    SCREEN,
    WINDOW,
    ENTITY,
    TYPE
}
