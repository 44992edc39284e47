/*
 * Pooled temporal action that moves a RankBar's points from their value when the action starts to
 * a target, passing the bar's current threshold back unchanged. The actor it runs on must be a
 * RankBar, since begin and update cast to it.
 */
package com.prirevik.titanempires2.war.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.prirevik.titanempires2.war.kingdomui.RankBar;

/** Runs a RankBar's points to a target over a duration. */
public class RankProgressAction extends TemporalAction {
    private float start, end;

    public static RankProgressAction create(float targetPoints, float duration) {
        // Obtained from the action pool, so only end and the duration are set here; start is
        // filled in when the action begins.
        RankProgressAction action = Actions.action(RankProgressAction.class);
        action.end = targetPoints;
        action.setDuration(duration);
        return action;
    }

    @Override
    protected void begin() {
        // Read at begin rather than in create, so the tween starts from the bar's value when the
        // action first runs.
        start = ((RankBar) target).getPoints();
    }

    @Override
    protected void update(float percent) {
        RankBar bar = (RankBar) target;
        // For example, start 40, end 100 and percent 0.5 set the points to 70.
        bar.setProgress(start + (end - start) * percent, bar.getThreshold(), false);
    }
}
