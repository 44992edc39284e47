/*
 * Wraps another change listener. On a change event it first removes the popup from its parent,
 * then passes the same event and widget to the delegate, if one was given.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** Removes the popup, then passes the event on. */
class PopupDismissListener extends ChangeListener {
    final RoundCompletePopup popup;
    final ChangeListener delegate;
    
    PopupDismissListener(RoundCompletePopup popup, ChangeListener delegate) {
        this.popup = popup;
        this.delegate = delegate;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor widget) {
        // The popup is removed before the event is forwarded, so the delegate runs with the popup
        // already gone.
        this.popup.remove();
        // A null delegate is allowed; the click then only dismisses the popup.
        if (this.delegate != null) {
            delegate.changed(event, widget);
        }
    }
}
