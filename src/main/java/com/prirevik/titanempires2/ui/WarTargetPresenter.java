package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** Places what a war target opens beside the target on the stage. */
public class WarTargetPresenter {
    final WarTarget target;

    public WarTargetPresenter(WarTarget target) {
        this.target = target;
    }

    /**
     * Centres the actor vertically on the target's anchor point, moved up by how far the target's list is about to
     * scroll, and keeps it on the stage.
     */
    public void place(Actor actor, float scrollOffset) {
        Vector2 anchor = target.getAnchorPoint();
        Stage stage = actor.getStage();
        float x = anchor.x;
        // Example: anchor y 300, scroll 40, actor height 100 gives y 290.
        float y = anchor.y + scrollOffset - actor.getHeight() / 2;
        // An actor not yet on a stage is placed without clamping.
        if (stage != null) {
            // The max with 0 puts an actor larger than the stage at 0 instead of past its edge.
            x = MathUtils.clamp(x, 0, Math.max(0, stage.getWidth() - actor.getWidth()));
            y = MathUtils.clamp(y, 0, Math.max(0, stage.getHeight() - actor.getHeight()));
        }
        actor.setPosition(x, y);
    }
}
