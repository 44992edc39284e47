/*
 * Forwards a changed item to its dialog, first selecting it and then rebuilding the list; removals
 * are ignored.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.war.ItemObserver;

class ItemListObserver implements ItemObserver
{
    final ItemListDialog owner;

    ItemListObserver(ItemListDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemChanged(Object item)
    {
        this.owner.selectItem(item);
        this.owner.refresh();
    }

    @Override
    public void onItemRemoved(Object item)
    {
    }
}
