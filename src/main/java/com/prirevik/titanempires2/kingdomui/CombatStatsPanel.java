/*
 * A stacked damage panel over a background image: a row of three star icons, a title with a
 * percentage, and an optional footer with an icon and "count / max" labels. setCount and
 * setHighlights both rebuild the stars from currentCount and the three highlight flags. setCount
 * and setMaxCount clamp the footer count to maxCount. Because maxCount starts at zero, the count
 * label shows 0 until setMaxCount is called.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.game.logic.GameMath;

public class CombatStatsPanel extends Stack {
    private int currentCount;
    private Table iconRow;
    private Table content;
    private Table footer;
    private StyledLabel countLabel;
    private StyledLabel maxLabel;
    private StyledLabel percentLabel;
    /**
     * The application listener is cast to GameApp when the panel is created, so the application
     * must be running by then.
     */
    private GameApp app = (GameApp) Gdx.app.getApplicationListener();
    private UiSkin theme;
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    /**
     * This stays zero until setMaxCount is called, and the count labels clamp to it.
     */
    private int maxCount;

    public CombatStatsPanel(UiSkin skin, boolean showCount, boolean showInCenter) {
        this.theme = skin;
        Image background = new Image(skin.getDrawable("BaseScreen/attack/singleplayer_level_name_bg"));
        this.iconRow = new Table();
        TextStyle titleStyle = new TextStyle(this.app.getFonts().getFont("SoupOfJustice", 12), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel titleLabel = new StyledLabel(LocalizedText.genericText("DAMAGE"), titleStyle);
        TextStyle percentStyle = new TextStyle(this.app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        this.percentLabel = new StyledLabel("0%", percentStyle);
        // This local table hides the content field; it holds the title and percentage and is
        // nested in the field's table.
        Table content = new Table();
        content.add(titleLabel).expandX();
        content.row();
        content.add(this.percentLabel).expandX();
        this.footer = new Table();
        // showInCenter picks the war-conquest icon; otherwise the icon name comes from the app's
        // resource key.
        Image icon = new Image(skin.getDrawable(showInCenter ? UiScale.iconName("WAR_CONQUEST") : UiScale.iconName(this.app.getResourceKey())), Scaling.fit);
        TextStyle countLabelStyle = new TextStyle(this.app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        this.countLabel = new StyledLabel("0", countLabelStyle);
        this.maxLabel = new StyledLabel("/ 0", countLabelStyle);
        // The icon is 1.25 times the count label's preferred height, so it scales with the font.
        this.footer.add(icon).size(this.countLabel.getPrefHeight() * 1.25f);
        this.footer.add(this.countLabel).padLeft(UiScale.scale(3.0f));
        this.footer.add(this.maxLabel).expandX().left().padLeft(UiScale.scale(3.0f));
        this.content = new Table();
        this.content.add(this.iconRow).expandX().fillX().height(UiScale.scale(35.0f)).width(UiScale.scale(50.0f)).padLeft(UiScale.scale(5.0f)).padRight(UiScale.scale(5.0f));
        this.content.add(content).padRight(UiScale.scale(5.0f)).padLeft(UiScale.scale(0.0f));
        // Without showCount the footer is never added, so hideFooter finds no cell and only hides
        // the footer.
        if (showCount) {
            this.content.row();
            this.content.add(this.footer).expandX().fillX().colspan(2).padTop(UiScale.scale(-5.0f)).padLeft(UiScale.scale(10.0f)).padRight(UiScale.scale(5.0f)).padBottom(UiScale.scale(3.0f));
        }
        add(background);
        add(this.content);
        // The initial call draws three empty stars and a zero count while maxCount is still zero.
        setCount(0, false);
    }

    public void setCount(int count, boolean hasHorn) {
        this.currentCount = count;
        // The stars use the raw count, so they can differ from the clamped label. Count 5 with max
        // 3 fills all three stars and animates the label to 3, and a negative count fills none.
        rebuildIcons(count);
        int clampedCount = GameMath.clamp(count, 0, this.maxCount);
        this.countLabel.animateTo(clampedCount, hasHorn, 0.5f);
        this.maxLabel.setText("/ " + UiScale.formatNumber(this.maxCount));
        // This resets the pink that flashCount may have set.
        this.countLabel.setColor(Colors.get("white"));
    }

    // Three icons, filled up to count; flagged positions use the highlighted variant.
    private void rebuildIcons(int count) {
        this.iconRow.clearChildren();
        for (int i = 0; i < 3; i++) {
            // Star i is filled when i is below count, so a count of 2 fills stars 0 and 1.
            boolean enabled = i < count;
            String iconName = UiScale.iconName("STAR", enabled);
            // The highlight flags change only the icon variant, not whether the star is filled.
            if (i == 0 && this.firstFlag) {
                iconName = UiScale.iconName("STAR_HIGHLIGHT", enabled);
            }
            if (i == 1 && this.secondFlag) {
                iconName = UiScale.iconName("STAR_HIGHLIGHT", enabled);
            }
            if (i == 2 && this.thirdFlag) {
                iconName = UiScale.iconName("STAR_HIGHLIGHT", enabled);
            }
            Image damageIcon = new Image(this.theme.getDrawable(iconName), Scaling.fit);
            this.iconRow.add(damageIcon).expand().fill();
        }
    }

    public void setHighlights(boolean first, boolean second, boolean third) {
        this.firstFlag = first;
        this.secondFlag = second;
        this.thirdFlag = third;
        rebuildIcons(this.currentCount);
    }

    public void hideFooter() {
        if (this.content.getCell(this.footer) != null) {
            // Collapsing the cell's size, padding and spacing frees the footer's room in the
            // layout; hiding the footer alone would leave a gap.
            this.content.getCell(this.footer).size(0).pad(0).space(0);
        }
        if (this.footer != null) {
            this.footer.setVisible(false);
        }
    }

    public void setPercent(int percent) {
        this.percentLabel.setText(percent + "%");
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
        // The current count is re-clamped to the new max without animation, so a count of 7 under
        // a new max of 5 shows 5.
        int clampedCount = GameMath.clamp(this.currentCount, 0, max);
        this.countLabel.setValue(clampedCount);
        this.maxLabel.setText("/ " + UiScale.formatNumber(max));
    }

    public void flashCount(int newCount) {
        // A value of zero is ignored. Any other value animates unclamped and turns the label pink
        // until the next setCount.
        if (newCount != 0) {
            this.countLabel.animateTo(newCount, false, 0.5f);
            this.countLabel.setColor(Colors.get("pink"));
            this.maxLabel.setText("/ " + UiScale.formatNumber(this.maxCount));
        }
    }

    /**
     * index is 1-based, so index 1 gives the first star's center in stage coordinates; an index
     * with no matching star returns (0, 0).
     */
    public Vector2 getIconCenter(int index) {
        Vector2 center = new Vector2();
        int i = 0;
        for (Actor a : this.iconRow.getChildren()) {
            if (index - 1 == i) {
                center = a.localToStageCoordinates(new Vector2(a.getWidth() / 2.0f, a.getHeight() / 2.0f));
            }
            i++;
        }
        return center;
    }
}
