/*
 * When run, re-enables the research panel's start button that the click listener disabled.
 */
package com.prirevik.titanempires2.war.ui;

class EnableStartButtonTask implements Runnable {

    final ResearchClickListener owner;


    EnableStartButtonTask(ResearchClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.owner.startButton.setDisabled(false);
    }
}
