/*
 * When run, re-enables the research panel's finish button that the click listener disabled.
 */
package com.prirevik.titanempires2.war.ui;

class EnableFinishButtonTask implements Runnable {

    final ResearchClickListener owner;


    EnableFinishButtonTask(ResearchClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.owner.finishButton.setDisabled(false);
    }
}
