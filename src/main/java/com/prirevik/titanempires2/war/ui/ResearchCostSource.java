/*
 * Supplies the diamond price of finishing the current research to the panel's finish button. Each
 * getCost call recomputes the price from the stored context, the player and the current time
 * converted to server time. The price therefore follows the time left rather than staying fixed
 * from when the source was made.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.game.CostSource;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.support.ServerClock;

class ResearchCostSource implements CostSource {

    final ResearchPanel owner;
    final GameContext town;
    final Town player;

    ResearchCostSource(ResearchPanel panel, GameContext town, Town player) {
        this.owner = panel;
        this.town = town;
        this.player = player;
    }

    @Override
    public ResourceType2 getResourceType() {
        return ResourceType2.DIAMONDS;
    }

    @Override
    public int getCost() {
        // The price is recomputed on every call rather than stored, so repeated reads can return
        // different values as time passes.
        return ResearchLogic.getFinishResearchCost(this.town, this.player, ServerClock.toServerTime(System.currentTimeMillis()));
    }
}
