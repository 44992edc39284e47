/*
 * A button tied to one battle log type. The type is handed to the base class and also kept here,
 * so getLogType returns it.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.BaseButton;

public class LogTypeButton extends BaseButton<BattleLogType> {

    private BattleLogType logType;


    public LogTypeButton(UiSkin skin, ButtonStyle style, BattleLogType type) {
        super(skin, style, type);
        this.logType = type;
    }

    public BattleLogType getLogType() {
        return this.logType;
    }
}
