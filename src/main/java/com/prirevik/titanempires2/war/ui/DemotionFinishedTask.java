package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.support.UiScale;

/** The badge has dropped to the master level below: the window now holds that level, with no points. */
class DemotionFinishedTask implements Runnable {
    final BattleOutcomeWindow owner;

    DemotionFinishedTask(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Master levels count down as rank rises, so dropping one master level increases
        // rankLevel.
        owner.rankLevel++;
        owner.rankPoints = 0;
        owner.rankChange = 0;
        owner.heroBadge.setRank(owner.rankType, owner.rankLevel, owner.rankPoints);
        owner.heroBadge.clearActions();
        // Moves 50 scaled units left, the opposite of PromotionFinishedTask's move.
        owner.heroBadge.moveBy(UiScale.scale(-50f), 0f);
        owner.heroBadge.setScale(1f);
        owner.heroBadge.getColor().a = 1f;
        // Removes what the animation left on the effect layer.
        owner.effectLayer.clearChildren();
    }
}
