/*
 * Handles a row selection in WarRecordList. It scrolls the list toward the chosen target,
 * remembers the target's position, then opens the kingdom view window through a ScreenLauncher,
 * passing how far the scroll moved.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.save.PlayerRow;
import com.prirevik.titanempires2.ui.RowSelectListener;
import com.prirevik.titanempires2.ui.WarTarget;
import com.prirevik.titanempires2.ui.WarTargetPresenter;

class RecordSelectListener implements RowSelectListener {
    final WarRecordList view;

    RecordSelectListener(WarRecordList view) {
        this.view = view;
    }

    @Override
    public void onSelect(PlayerRow playerRow, WarTarget warTarget) {
        Vector2 targetPosition = warTarget.getPosition();
        Vector2 targetSize = warTarget.getSize();

        float oldScrollY = view.recordList.getScrollY();
        // The requested area starts one target height below the target's y and is twice the
        // target's height.
        view.recordList.scrollTo(targetPosition.x, targetPosition.y - targetSize.y, targetSize.x, targetSize.y * 2);
        // Created lazily on the first selection and reused after that;
        // WarRecordList.getScrollPosition returns null until then.
        if (view.scrollPosition == null) {
            view.scrollPosition = new Vector2();
        }
        view.scrollPosition.set(targetPosition.x, targetPosition.y);
        // Measured after scrollTo, so it is zero when the list did not move.
        float scrollOffset = view.recordList.getScrollY() - oldScrollY;
        ScreenLauncher screenLauncher = new ScreenLauncher(view.context, new WarTargetPresenter(warTarget));
        screenLauncher.launch(view.app.getUser(), playerRow.player, WindowType.VIEW_KINGDOM, warTarget, scrollOffset);
    }
}
