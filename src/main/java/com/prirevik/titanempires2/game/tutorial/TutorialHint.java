package com.prirevik.titanempires2.game.tutorial;

/** A marker on the UI element (actor of that name) the player should use next. */
public class TutorialHint {
    private final HintActionType type;
    /**
     * The element whose actor name TutorialView looks up.
     */
    private final TutorialStep2 zone;
    private final String text;

    public TutorialHint(HintActionType type, TutorialStep2 zone, String text) {
        this.type = type;
        this.zone = zone;
        this.text = text;
    }

    /**
     * Used by TutorialView both as the actor name to find and as the popup's key.
     */
    public TutorialStep2 getZone() {
        return zone;
    }

    /** QUEST hints stay until the tutorial moves on, so the player cannot dismiss them. */
    public boolean isDismissable() {
        return type != HintActionType.QUEST;
    }
}
