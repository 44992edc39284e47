/*
 * Stacks two point widgets, attacker above defender, each built from its side's stats, the shared
 * end time and its starting points. runAfterDelay schedules a RefreshCallback on the app's tween
 * manager, and when it fires it tells both widgets to animate their points.
 */
package com.prirevik.titanempires2.battlesummary;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.Stats;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Displays opposing numeric totals along with their labels
 */
public class DualSideTable extends Table {
    WarPointsWidget attackerRow;
    WarPointsWidget defenderRow;
    
    public DualSideTable(UiSkin factory, Stats attackerCombatant, Stats defenderCombatant, int attackerPoints, int defenderPoints, long endTime) {
        // The final flag is false for the attacker and true for the defender; apart from the stats
        // and points, it is the only thing that differs between the two sides.
        attackerRow = new WarPointsWidget(factory, attackerCombatant, endTime, false);
        attackerRow.setPoints(attackerPoints);
        
        defenderRow = new WarPointsWidget(factory, defenderCombatant, endTime, true);
        defenderRow.setPoints(defenderPoints);
        
        this.add(attackerRow).expandX().left();
        this.row();
        this.add(defenderRow).expandX().left().padTop(UiScale.scale(5));
        
    }
    
    public void runAfterDelay(float delay) {
        GameApp app = (GameApp)Gdx.app.getApplicationListener();
        RefreshCallback innerCallback = new RefreshCallback(this);
        // Tween.call with a delay fires the callback after that many seconds. It runs only while
        // the app's tween manager keeps being updated.
        Tween delayedUpdate = Tween.call(innerCallback).delay(delay);
        delayedUpdate.start(app.getTweenManager());
    }
}
