/*
 * Builds a tan box whose first row has the title on the left and a pink bonus label on the right.
 * The bonus label starts empty. The three reward rows follow, each spanning both columns and
 * filling the width.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** A titled box of three reward rows, with an optional bonus text beside the title. */
public class RewardPanel extends Table {
    private final StyledLabel bonusLabel;

    public RewardPanel(ScreenWindow owner, String title, RewardRow first, RewardRow second, RewardRow third) {
        setBackground(owner.skin.getDrawable("BaseScreen/profile/bg_tan_lighter"));
        pad(UiScale.scale(6));
        add(new StyledLabel(title, new TextStyle("SoupOfJustice", 18, owner.skin.getColor("dark_brown"), TextEffect.NORMAL))).left();
        bonusLabel = new StyledLabel("", new TextStyle("SoupOfJustice", 18, owner.skin.getColor("pink"), TextEffect.SHADOW));
        add(bonusLabel).right().row();
        // Spanning two columns lets each row stretch under both the title and the bonus cells.
        for (RewardRow row : new RewardRow[]{first, second, third}) add(row).colspan(2).expandX().fillX().row();
    }

    /**
     * Until this is called the bonus cell shows nothing.
     */
    public void setBonusText(String text) {
        bonusLabel.setText(text);
    }
}
