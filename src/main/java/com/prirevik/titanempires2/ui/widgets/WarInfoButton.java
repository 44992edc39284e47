/*
 * BattleLogButton fixed to the white button background and the flat info icon at the standard
 * button size, so its icon fits within 70% of BUTTON_SIZE.
 */
package com.prirevik.titanempires2.ui.widgets;

import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** The war screen's info button. */
public class WarInfoButton extends BattleLogButton {
    public WarInfoButton(UiSkin skin) {
        super(skin.getDrawable("BaseScreen/buttons/button_white"), skin.getDrawable("BaseScreen/region_base_new/icon_info_flat"), UiScale.BUTTON_SIZE);
    }
}
