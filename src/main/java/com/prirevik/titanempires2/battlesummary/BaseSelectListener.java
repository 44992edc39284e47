/*
 * Callback invoked with the war base a user selected in a list.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.save.WarBase;

public interface BaseSelectListener {
    void onSelect(WarBase base);
}
