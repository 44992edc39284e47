/*
 * Shows a war countdown inside the shared war panel: a WAR_BEGINS_IN heading above a time label.
 * When the war can still be canceled, a red cancel button is placed before them. The constructor
 * fixes the end time, and each act call rewrites the time label from endTime minus the current
 * wall-clock time. Pressing cancel hands off to CancelClickListener, which sends the request and
 * disables the button.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.LabelButton;

public class WarCountdownPanel2 extends WarPanelBase {
    
    /**
     * An absolute wall-clock time in milliseconds, compared against System.currentTimeMillis.
     */
    private long endTime;
    private StyledLabel countdownLabel;

    public WarCountdownPanel2(UiSkin skin, boolean warCanBeCanceled, long endTime) {
        super(skin);

        this.endTime = endTime;

        TextStyle styleWhite = new TextStyle(app.getFonts().getFont("SoupOfJustice", 14), skin.getColor("white"), TextEffect.SHADOW);

        StyledLabel warBeginsInLabel = new StyledLabel(LocalizedText.genericText("WAR_BEGINS_IN"), styleWhite);

        styleWhite = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        // Starts empty and gets its first text on the first act call.
        countdownLabel = new StyledLabel("", styleWhite);

        // Without cancel rights the button is never built, so the time block is the only cell.
        if (warCanBeCanceled) {
            styleWhite = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("white"), TextEffect.SHADOW);
            LabelButton cancelButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), LocalizedText.genericText("CANCEL"), styleWhite);
            cancelButton.addListener(new CancelClickListener(this, cancelButton));
            getContentTable()
            .add(cancelButton)
            .height(rowHeight - UiScale.scale(10f))
            .padTop(UiScale.scale(5f))
            .padBottom(UiScale.scale(5f))
            .padLeft(UiScale.scale(5f))
            .padRight(UiScale.scale(5f));
        }

        Table timeText = new Table();
        timeText.add(warBeginsInLabel);
        timeText.row();
        timeText.add(countdownLabel);

        getContentTable().add(timeText)
        .height(rowHeight)
        .padLeft(UiScale.scale(10f))
        .padRight(sidePadding + UiScale.scale(10f));
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);

        if (countdownLabel != null) {
            // The remaining time is recomputed from the clock on every call rather than counted
            // down from delta. For example, 90,000 ms before endTime this gives millis = 90000.
            long millis = endTime - System.currentTimeMillis();
            countdownLabel.setText(LocalizedText.durationText(millis, 3));
        }
    }

    
}
