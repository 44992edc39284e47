/*
 * Empty widget whose preferred height follows the header group's header height, which reserves
 * that much space in the scroll list.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

class RecordListSpacer extends WidgetGroup {
    final WarRecordList view;

    RecordListSpacer(WarRecordList view) {
        this.view = view;
    }

    @Override
    public float getPrefHeight() {
        return view.recordGroup.getHeaderHeight();
    }
}
