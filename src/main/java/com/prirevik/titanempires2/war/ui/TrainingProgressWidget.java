/*
 * Small stacked widget showing the icon for the edit-army action, a remaining-time label and a
 * thin progress bar for barracks training. totalTime is fixed when the widget is built. act
 * recomputes the remaining time each frame from the barracks slots and start time, sets the bar to
 * remaining divided by total, and prints the remaining duration.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.pool.IteratorPool;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.game.logic.TrainingHelper;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.kingdomui.ProgressMeter;
import com.prirevik.titanempires2.war.kingdomui.ProgressSource;

import java.util.Iterator;

class TrainingProgressWidget extends Stack implements ProgressSource
{
    private ProgressMeter progressBar;
    private Label timeLabel;
    private Building barracks;
    /**
     * Total queued time at creation; it is never recomputed, only used as the divisor for the live
     * remaining value.
     */
    private long totalTime;

    public TrainingProgressWidget(UiSkin skin, Building barracks, long totalTime)
    {
        this.totalTime = totalTime;
        this.barracks = barracks;
        Image icon = new Image(skin.getDrawable(UiScale.iconName(ActionType.SHOW_EDIT_ARMY)), Scaling.fit);
        add(icon);
        progressBar = new ProgressMeter(skin.getDrawable("BaseScreen/region_base_new/progress_small_bg"),
            skin.getDrawable("BaseScreen/region_base_new/progress_small_green"));
        progressBar.setProgress(0.0f);
        progressBar.setPadding(0, 0);
        TextStyle labelStyle = new TextStyle("BD_Hero_Combined", 10, skin.getColor("white"), TextEffect.SHADOW);
        timeLabel = new StyledLabel("", labelStyle);
        Table table = new Table();
        table.add(timeLabel).expand().bottom();
        table.row();
        table.add(progressBar).expandX().fillX().height(UiScale.scale(5));
        add(table);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // getRemaining runs twice per frame, each time walking every slot; a total of 240 with 60
        // remaining gives 0.25. The shown caller builds this widget only with a positive total, so
        // the divisor is nonzero.
        progressBar.setProgress((float)getRemaining() / (float)getTotal());
        timeLabel.setText(LocalizedText.durationText(getRemaining(), 2));
    }

    @Override
    public long getTotal()
    {
        return totalTime;
    }

    @Override
    public long getRemaining()
    {
        Iterator<Slot> slots = barracks.getSlots().iterator();
        // This local shadows the field; the field keeps the creation-time total.
        long totalTime = 0;
        try
        {
            while (slots.hasNext())
            {
                Slot slot = slots.next();
                totalTime += slot.count * TrainingHelper.slotTime(slot.type, barracks, ServerClock.now());
            }
        }
        finally
        {
            IteratorPool.free(slots);
        }

        // Remaining is the summed slot time minus the time elapsed since the barracks start: 240
        // queued and started 100 ago leaves 140. Nothing clamps it, so it goes negative once the
        // elapsed time exceeds the sum.
        return totalTime - (ServerClock.toServerTime(System.currentTimeMillis()) - barracks.getStartTime());
    }
}
