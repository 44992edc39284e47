package com.prirevik.titanempires2.game.tutorial;

/** Side of the screen a tutorial prompt appears on. */
public enum TutorialDirection {
    /**
     * TutorialView hands this to HeroPortrait, which places the prompt.
     */
    LEFT,
    LEFT_NARROW,
    RIGHT
}
