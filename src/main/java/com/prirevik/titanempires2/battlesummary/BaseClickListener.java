/*
 * Click handler for one base card that forwards its base to the owning panel's select listener.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.save.WarBase;

class BaseClickListener extends ClickListener {
    final WarBaseListPanel panel;
    final WarBase zone;

    BaseClickListener(WarBaseListPanel p, WarBase targetZone) {
        panel = p;
        zone = targetZone;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Events already handled elsewhere are skipped, and selectListener is read at click time,
        // so null makes the click a no-op.
        if (!event.isHandled() && panel.selectListener != null){
            panel.selectListener.onSelect(zone);
        }
    }
}
