/*
 * Abstract list dialog whose subclasses supply the item values, build a button for each and react
 * to a pick. init allocates the list and must run before refresh, which clears and rebuilds every
 * button from loadItems. Each button reports to a shared observer that selects the value and
 * rebuilds the list. On hide, the chosen value is kept so the next rebuild reselects it.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.war.ItemGroup;
import com.prirevik.titanempires2.war.ItemObserver;
import com.prirevik.titanempires2.kingdomui.ActorWrapper;
import com.prirevik.titanempires2.kingdomui.BaseButton;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListDialog<T extends BaseButton<S>, S> extends TitledPanel
{
    protected List<T> items;
    protected ActorWrapper list;
    protected ItemGroup<T> itemGroup = new ItemGroup<T>();
    protected S selected;
    private S current;

    public ItemListDialog()
    {
        super("");
    }

    public ItemListDialog(boolean cancelable)
    {
        super("", cancelable, false);
    }

    protected void init()
    {
        items = new ArrayList<T>();
        list = new ActorWrapper(null);
        refresh();
    }

    public void refresh()
    {
        itemGroup.clear();
        items.clear();
        List<S> itemTypes = loadItems();
        for (S itemType : itemTypes)
            addItem(createItem(itemType));
    }

    protected void addItem(T item)
    {
        item.setObserver(listener);
        itemGroup.add(item);
        items.add(item);
        // This is an identity comparison: a button is preselected only when it holds the very
        // object that was last hidden as current or stored as selected.
        if (item.getItem() == current || item.getItem() == selected)
        {
            itemGroup.select(item);
        }
    }

    private ItemObserver<S> listener = new ItemListObserver(this);

    protected abstract void selectItem(S itemType);

    protected abstract T createItem(S itemType);

    protected abstract List<S> loadItems();

    @Override
    public void onHidden()
    {
        current = itemGroup.getSelected().getItem();
        super.onHidden();
    }
}
