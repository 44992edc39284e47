/*
 * Wraps one fixed item in a checkable button and passes it to a single ItemObserver when a click
 * leaves the button checked. The observer can be set or replaced at any time, and with none set a
 * click only toggles the check.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.ItemObserver;

/** A checkable button standing for one item; when the user checks it, its observer hears of the item. */
public class BaseButton<T> extends Button {
    private final T item;
    private ItemObserver<T> observer;

    public BaseButton(UiSkin skin, ButtonStyle style, T item) {
        super(style);
        this.item = item;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button's own listener, added in super(style), has already toggled the check, so
                // only a click that leaves the button checked reports; a click that unchecks it
                // stays silent.
                if (isChecked() && observer != null) observer.onItemChanged(getItem());
            }
        });
    }

    public T getItem() {
        return item;
    }

    public void setObserver(ItemObserver<T> observer) {
        this.observer = observer;
    }
}
