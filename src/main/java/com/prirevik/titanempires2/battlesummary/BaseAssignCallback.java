/*
 * Callback that receives a war base and the side it should move to.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;

public interface BaseAssignCallback {
    void onAssign(WarBase base, Status side);
}
