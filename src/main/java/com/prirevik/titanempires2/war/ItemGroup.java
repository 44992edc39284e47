/*
 * ButtonGroup with select and getSelected as aliases for checking a button and reading the checked
 * one. How many buttons stay checked is decided by ButtonGroup's own limits.
 */
package com.prirevik.titanempires2.war;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;

/** Buttons of which exactly one is selected. */
public class ItemGroup<T extends Button> extends ButtonGroup<T> {
    public void select(T button) {
        button.setChecked(true);
    }

    public T getSelected() {
        return getChecked();
    }
}
