// Stand-in for the maker's list library (com.prirevik.common.ui.list), which can't be had.
package com.prirevik.common.ui.list;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * A vertical scrolling list whose rows come from a ScrollListAdapter: an optional header on top,
 * the rows, then an optional spacer; an empty view stands in when there are no rows. refresh()
 * rebuilds the rows, reusing earlier row widgets of the same view type.
 */
public class ScrollList extends ScrollPane {
    private final ScrollListAdapter adapter;
    private final Table rows = new Table();
    private final IntMap<Array<WidgetGroup>> recycled = new IntMap<>();
    private Actor header;
    private WidgetGroup spacer;
    private Actor emptyView;
    private boolean animated = true;

    public ScrollList(ScrollListAdapter adapter) {
        super(null);
        this.adapter = adapter;
        rows.top();
        setActor(rows);
        setScrollingDisabled(true, false);
    }

    public void setHeader(Actor header) {
        this.header = header;
    }

    public void setSpacer(WidgetGroup spacer) {
        this.spacer = spacer;
    }

    public void setEmptyView(Actor emptyView) {
        this.emptyView = emptyView;
    }

    /** With animation off, the list jumps to a scroll position instead of gliding there. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
        setSmoothScrolling(animated);
    }

    /** How many rows the adapter has. */
    public int getCount() {
        return adapter.getCount();
    }

    public void refresh() {
        IntMap<Array<WidgetGroup>> old = new IntMap<>();
        for (Actor child : rows.getChildren()) {
            Object type = child.getUserObject();
            if (type instanceof Integer) {
                if (!old.containsKey((Integer) type)) old.put((Integer) type, new Array<>());
                old.get((Integer) type).add((WidgetGroup) child);
            }
        }
        rows.clearChildren();
        if (header != null) rows.add(header).expandX().fillX().row();
        int count = adapter.getCount();
        if (count == 0 && emptyView != null) rows.add(emptyView).expand().fill().row();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            Array<WidgetGroup> pool = old.get(type);
            WidgetGroup view = adapter.getView(i, pool != null && pool.size > 0 ? pool.pop() : null);
            view.setUserObject(type);
            adapter.bindView(i, view);
            rows.add(view).expandX().fillX().padBottom(adapter.getSpacing(i)).row();
        }
        if (spacer != null) rows.add(spacer).expandX().fillX().row();
        rows.invalidateHierarchy();
    }
}
