// Stand-in for the maker's list library (com.prirevik.common.ui.list), which can't be had.
package com.prirevik.common.ui.list;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/** Supplies the rows of a ScrollList: how many, a widget per row (recycled by view type), and its data. */
public abstract class ScrollListAdapter {
    public abstract int getCount();

    /** Returns recycled (of this row's view type) or, when null, a new row widget. */
    public abstract WidgetGroup getView(int position, WidgetGroup recycled);

    public abstract void bindView(int position, WidgetGroup view);

    /** Space below the row. */
    public int getSpacing(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
