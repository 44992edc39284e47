package com.prirevik.titanempires2.game.state;

/** The step a player has reached in one tutorial. */
public class TutorialState {
    /**
     * Changed in place, so TutorialHelper can compare the step before and after an event.
     */
    private int step;

    public TutorialState(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
