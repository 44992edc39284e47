/*
 * Listener on a RewardItemCard. When the card fires a change event, it calls showRewardSlot on the
 * card's TreasureScreen with the RewardItem captured at construction, so each card reports its own
 * reward.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RewardItemClickListener extends ChangeListener {
        final RewardItemCard card;
        final TreasureScreen screen;
        final RewardItem rewardItem;

        RewardItemClickListener(RewardItemCard card, TreasureScreen screen, RewardItem rewardItem) {
                this.card = card;
                this.screen = screen;
                this.rewardItem = rewardItem;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
                card.screen.showRewardSlot(this.rewardItem);
        }
}
