/*
 * A panel with a WarHeaderWidget row on top and a ScrollList filling the space below it. The
 * list's adapter and spacer are built with this panel, and every change to items is followed by
 * list.refresh() so the list is redrawn.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.ArrayList;
import java.util.List;

public class WarPanel2 extends Table {

    private ScrollList list;
    private WarHeaderWidget controls;

    List<Tile> items = new ArrayList<>();

    boolean editable = false;

    UiSkin skin;

    public WarPanel2(UiSkin skin) {
        super();
        this.skin = skin;

        padTop(UiScale.scale(10f));
        padLeft(UiScale.scale(5f));
        padRight(UiScale.scale(5f));

        list = new ScrollList(new BaseListAdapter(this));
        list.setSpacer(new SpacerGroup(this));

        // --- TOP ROW ---
        this.controls = new WarHeaderWidget(skin);
        // The header is fixed at 40 scaled units tall and spans the full width; row() puts the
        // list below it, where expand().fill() gives it all the remaining space.
        add(controls).expandX().fillX().height(UiScale.scale(40f));
        row();

        // --- SCROLL LIST ---
        add(list).expand().fill();
    }

    /**
     * Returns this so calls can be chained; the header is faded while editable is true.
     */
    public WarPanel2 setEditable(boolean editable) {
        this.editable = editable;
        this.controls.setFaded(editable);
        return this;
    }

    public void clearItems() {
        items.clear();
        list.refresh();
    }

    /**
     * Appends rather than replaces, and duplicates are kept; call clearItems first to swap the
     * contents.
     */
    public void addItems(List<Tile> items) {
        this.items.addAll(items);
        list.refresh();
    }

    /**
     * Each of these setters only passes its value on to the header: the index to its count, the
     * combatant to its badge source and the text to its title.
     */
    public void setSelectedIndex(int index) {
        this.controls.setCount(index);
    }

    public void setSelectedValue(Combatant combatant) {
        this.controls.setBadgeSource(combatant);
    }

    public void setSearchText(String searchText) {
        this.controls.setTitle(searchText);
    }

}
