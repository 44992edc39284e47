/*
 * A callback that performs a research action for a type and town; onDone may be null.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.game.model.Town;

public interface ResearchActionHandler2 {

    void perform(ResearchAction action, ResearchType type, Town player, Runnable onDone);
}
