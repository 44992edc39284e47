package com.prirevik.titanempires2.game.tutorial;

/** Why a hint is shown: QUEST marks the next thing to do on the tutorial's path. */
public enum HintActionType {
    /**
     * The only kind, and TutorialHint makes every hint of this kind non-dismissable.
     */
    QUEST
}
