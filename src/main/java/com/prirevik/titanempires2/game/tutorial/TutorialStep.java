package com.prirevik.titanempires2.game.tutorial;

import com.prirevik.titanempires2.game.heroes.HeroType;

/** A tutorial prompt: the side it appears on, its text and the hero who speaks it. */
public class TutorialStep {
    public final TutorialDirection direction;
    /**
     * TutorialView compares the text with equals to decide whether to rebuild the prompt, so it
     * must not be null.
     */
    public final String text;
    public final HeroType portrait;

    public TutorialStep(TutorialDirection direction, String text, HeroType portrait) {
        this.direction = direction;
        this.text = text;
        this.portrait = portrait;
    }
}
