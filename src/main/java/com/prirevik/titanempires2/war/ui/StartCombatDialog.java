/*
 * Action dialog shown before a battle: it finds the barracks in the plains region and, while units
 * are still queued there, adds a widget counting down their training. Pressing the action button
 * runs wakeUpHeroes, which puts the button into a disabled loading state and dispatches the action
 * that wakes heroes and finishes units. The started flag makes every later refreshContent repeat
 * that loading state, and canCancel returns false.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.common.util.pool.IteratorPool;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.game.ActionCallback;
import com.prirevik.titanempires2.game.ActionDispatcher;
import com.prirevik.titanempires2.game.TimedTarget;
import com.prirevik.titanempires2.game.logic.TitanHelper;
import com.prirevik.titanempires2.game.logic.TrainingHelper;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.world.TerrainRegion;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.war.kingdomui.ActionDialog;
import com.prirevik.titanempires2.war.kingdomui.ActionScreen;

import java.util.Iterator;

public class StartCombatDialog extends ActionDialog
{
    /**
     * Set once the wake-up action is dispatched; refreshContent reads it so that a rebuild does
     * not re-enable the button.
     */
    private boolean started = false;
    /**
     * The last building of barracks type found in the plains; null until one is found.
     */
    private Building barracks;

    public StartCombatDialog(ActionScreen screen)
    {
        super(getStartCombatTitle(), screen);
        TerrainRegion plains = client.getRegion(Terrain.PLAINS);
        if (plains != null)
        {
            // The iterator comes from a pool and goes back in finally, even if a cast fails; when
            // there are several barracks, the last one wins.
            Iterator iterator = plains.getBuildings().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Building building = (Building) iterator.next();
                    if (building.getType() == BuildingType.BARRACKS)
                        barracks = building;
                }
            }
            finally
            {
                // hand the pooled iterator back
                IteratorPool.free(iterator);
            }
        }
    }

    @Override
    protected String getFinishButtonText()
    {
        return LocalizedText.genericText("FINISH_AND_BATTLE_AGAIN");
    }

    @Override
    protected String getInfoText()
    {
        // When any titan is benched, the benched notice is appended to the start info after a
        // space.
        return TitanHelper.countBenched(client.getPlayer()) > 0 ? LocalizedText.genericText("START_COMBAT_INFO") + " " + LocalizedText.genericText("TITAN_BENCHED_INFO")
                : LocalizedText.genericText("START_COMBAT_INFO");
    }

    private static String getStartCombatTitle()
    {
        return LocalizedText.genericText("START_COMBAT");
    }

    @Override
    public void onHidden()
    {
        super.onHidden();
    }

    @Override
    protected void refreshContent()
    {
        super.refreshContent();
        addTrainingProgress();
        // Set after super.refreshContent so that the combat title stands after the parent's
        // rebuild.
        titleLabel.setText(getStartCombatTitle());
        if (started)
        {
            actionButton.setTarget((TimedTarget)null);
            actionButton.setProgress(0);
            actionButton.setDisabled(true);
            actionButton.setLabel(LocalizedText.genericText("GENERIC_LOADING"));
        }
    }

    private void addTrainingProgress()
    {
        // Rescans on every refresh; barracks is not reset first, so if none is found the earlier
        // value stays.
        TerrainRegion plains = client.getRegion(Terrain.PLAINS);
        if (plains != null)
        {
            Iterator iterator = plains.getBuildings().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Building building = (Building) iterator.next();
                    if (building.getType() == BuildingType.BARRACKS)
                        barracks = building;
                }
            }
            finally
            {
                IteratorPool.free(iterator);
            }
        }
        if (barracks != null)
        {
            Iterator<Slot> slots = barracks.getSlots().iterator();
            long totalTime = 0;
            try
            {
                while (slots.hasNext())
                {
                    Slot slot = slots.next();
                    // Queued time is count times per-unit slot time, summed over the slots: 3
                    // units of 60 plus 2 of 30 give 240.
                    totalTime += slot.count * TrainingHelper.slotTime(slot.type, barracks, ServerClock.now());
                }
            }
            finally
            {
                IteratorPool.free(slots);
            }

            // An empty barracks gives 0 and no widget, so the widget is built only with a positive
            // total.
            if (totalTime > 0)
                extrasTable.add(new TrainingProgressWidget(skin, barracks, totalTime)).size(UiScale.scale(40));
        }
    }

    @Override
    protected boolean canCancel()
    {
        return false;
    }

    @Override
    protected void wakeUpHeroes(ActionCallback listener)
    {
        // The button is locked into loading before dispatching, so a second press cannot dispatch
        // again while the result is pending.
        actionButton.setTarget((TimedTarget)null);
        actionButton.setProgress(0);
        actionButton.setDisabled(true);
        actionButton.setLabel(LocalizedText.genericText("GENERIC_LOADING"));
        started = true;
        ActionDispatcher.dispatch(ActionType.WAKE_UP_HEROES_FINISH_UNITS,
            client.getPlayer(), null, listener);
    }

    @Override
    public int getUnitCount()
    {
        return TrainingHelper.totalTrainingTime(barracks, client.getPlayer(), ServerClock.now());
    }
}
