/*
 * Shows a combatant's victory points in a tinted pill: a background image, tinted by whether the
 * side is losing, is stacked under a row holding the points icon, a count label, the army icon and
 * a spacer label. setPoints stores the value, writes it to the label at once and rebuilds the
 * tooltip. animatePoints then animates the label toward the stored value, so setPoints must run
 * first, and getTooltip returns null until it does. The tooltip anchor is worked out in stage
 * coordinates from the widget's origin.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.Stats;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;
import com.prirevik.titanempires2.ui.TooltipProvider;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.battle.WarScreen;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;

/**
 * Widget with an army icon and victory points
 */
public class WarPointsWidget extends Stack implements TooltipProvider {

    private InfoTooltip tooltip;
    private Stats data;
    private StyledLabel pointsLabel;
    private UiSkin skin;
    private int points;
    private StyledLabel spacerLabel;

    public WarPointsWidget(UiSkin skin, Stats data, long points, boolean losing) {
        this.data = data;
        this.skin = skin;
        // The running application listener is cast to GameApp to reach its font registry.
        GameApp app = (GameApp) Gdx.app.getApplicationListener();

        ArmyIcon myShield = new ArmyIcon(skin, data.combatant);
        // TODO: Should this be with the guild flag?
        Table left = new Table();
        left.add(myShield).size(UiScale.scale(40f)).expand().padLeft(WarScreen.TABLE_PADDING + UiScale.scale(5f));

        Image background = new Image(skin.getDrawable("BaseScreen/gifting/whiterounded"));
        // Losing sides get the enemy black tint, and every other side gets the friendly blue.
        if (losing) {
            background.setColor(skin.getColor("war_enemy_black"));
        } else {
            background.setColor(skin.getColor("war_friendly_blue"));
        }

        Image pointImg = new Image(skin.getDrawable(UiScale.iconName("VICTORY_POINTS")), Scaling.fit);

        TextStyle pointStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 26), skin.getColor("white"), TextEffect.SHADOW);
        // Starts at "0" until setPoints writes the real count.
        pointsLabel = new StyledLabel("0", pointStyle);
        // Only the spacer turns pink when losing; the count label stays white either way.
        TextStyle pointStyle2 = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 26), skin.getColor(losing ? "pink" : "white"), TextEffect.SHADOW);
        // Holds a single space and is animated to 0 alongside the count in animatePoints.
        spacerLabel = new StyledLabel(" ", pointStyle2);
        Table pointTable = new Table();
        pointTable.add(pointsLabel).expandX().right();

        Table right = new Table();
        right.add(pointImg).size(UiScale.scale(25f)).padLeft(WarScreen.TABLE_PADDING + UiScale.scale(5f));
        // Reserves at least 27 scaled units for the count, so short values still take the same
        // space.
        right.add(pointTable).minWidth(UiScale.scale(27f));
        right.add(myShield).size(UiScale.scale(35f)).padRight(UiScale.scale(-10f));
        // The negative right pads of 10 and 50 scaled units shrink the space the shield and spacer
        // claim in the row.
        right.add(spacerLabel).padRight(UiScale.scale(-50f));

        this.add(background);
        this.add(right);
        setTouchable(Touchable.enabled);

    }

    public void setPoints(int points) {
        this.points = points;
        pointsLabel.setValue(points);
        // A new tooltip is built on each call, so its text always matches the latest count,
        // formatted through UiScale.formatNumber and titled with the combatant's name.
        tooltip = new WarPointsTooltip(this, skin, data.name, LocalizedText.formatText("VICTORY_POINTS_FORMAT", UiScale.formatNumber(points)));
    }

    public void animatePoints() {
        pointsLabel.animateTo(points, true, .5f);
        spacerLabel.animateTo(0, true, .5f);
    }

    @Override
    public Vector2 getTooltipAnchor() {
        Vector2 position = localToStageCoordinates(new Vector2());
        // Offsets the anchor from the widget's lower-left corner by the table padding plus 25
        // scaled units across and 15 units up.
        position.add(WarScreen.TABLE_PADDING + UiScale.scale(25f), UiScale.scale(15f));
        return position;
    }

    @Override
    public InfoTooltip getTooltip() {
        return tooltip;
    }

}
