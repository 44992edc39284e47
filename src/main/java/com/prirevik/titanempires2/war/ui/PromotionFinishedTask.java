package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.support.UiScale;

/**
 * The badge has turned into the next rank's: the window now holds that rank, with the points
 * left over past the old threshold, and the real badge takes the preview's place.
 */
class PromotionFinishedTask implements Runnable {
    final BattleOutcomeWindow owner;
    final boolean grandmaster;
    final int pointsLeft;

    PromotionFinishedTask(BattleOutcomeWindow owner, boolean grandmaster, int pointsLeft) {
        this.owner = owner;
        this.grandmaster = grandmaster;
        this.pointsLeft = pointsLeft;
    }

    @Override
    public void run() {
        // The same steps the preview badge was made from: master 1 leads to grandmaster, rank 49
        // and up to master 25, a master level counts down, a rank level up.
        if (grandmaster) {
            owner.rankType = Rank.GRANDMASTER;
            // Grandmaster has no level, so the level is set to -1.
            owner.rankLevel = -1;
        } else if (owner.rankLevel >= 49) {
            owner.rankType = Rank.MASTER;
            // Rank 49 becomes master 25; rank 12 becomes 13; master 7 becomes 6.
            owner.rankLevel = 25;
        } else if (owner.rankType == Rank.MASTER) {
            owner.rankLevel--;
        } else {
            owner.rankLevel++;
        }
        // A negative remainder becomes 0 points.
        owner.rankPoints = Math.max(0, pointsLeft);
        owner.rankChange = 0;
        owner.heroBadge.setRank(owner.rankType, owner.rankLevel, owner.rankPoints);
        owner.heroBadge.clearActions();
        // Moves 50 scaled units right, the opposite of DemotionFinishedTask's move.
        owner.heroBadge.moveBy(UiScale.scale(50f), 0f);
        owner.heroBadge.setScale(1f);
        owner.heroBadge.getColor().a = 1f;
        // Removes what the promotion animation left on the effect layer.
        owner.effectLayer.clearChildren();
    }
}
