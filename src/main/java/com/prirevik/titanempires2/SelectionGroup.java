package com.prirevik.titanempires2;

import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.prirevik.titanempires2.war.kingdomui.SelectableIcon;

/** The selectable icons of a panel, at most one selected. */
public class SelectionGroup extends ButtonGroup<SelectableIcon> {
}
