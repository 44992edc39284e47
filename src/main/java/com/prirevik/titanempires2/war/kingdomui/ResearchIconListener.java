package com.prirevik.titanempires2.war.kingdomui;

import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.ResearchType;

/** Told when a research icon is selected, with the base it was shown for. */
public interface ResearchIconListener {
    /**
     * base is the town the icon was built for, passed on unchanged.
     */
    void onResearchSelected(ResearchType type, Town base);
}
