/*
 * A raid mode button showing the raid icon, a title, the optional gold cost of a raid, and a
 * shield timer for the player's plains base. The timer is filled in at construction and refreshed
 * from act once refreshIntervalMs has passed. Server time is used for the remaining shield
 * duration, and wall-clock time for the refresh throttle. The gold cost appears only when
 * RaidCosts reports a positive cost, and is tinted pink when the player has less gold than that.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.game.logic.RaidCosts;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

class RaidButton extends ActionButton {

    final ModeSelectionTable owner;

    /**
     * The shield text is refreshed at most once per second.
     */
    private float refreshIntervalMs = 1000.0f;
    /**
     * Only a successful refresh sets this. While it stays zero, every act call tries refreshShield
     * again.
     */
    private long lastRefreshTime;

    private StyledLabel ownerEta;
    private Image shield;
    private Image noShield;

    public RaidButton(ModeSelectionTable owner) {
        super(owner.skin.getDrawable("BaseScreen/buttons/button_tan"));
        this.owner = owner;

        TextStyle titleStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 24), owner.skin.getColor("white"), TextEffect.SHADOW);
        TextStyle shieldStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 14), owner.skin.getColor("white"), TextEffect.SHADOW);

        StyledLabel raidingLabel = new StyledLabel(LocalizedText.genericText("MODE_RAIDING"), titleStyle);

        Stack contents = new Stack();

        Table outer = new Table();
        outer.add(new Image(owner.skin.getDrawable("BaseScreen/region_base_new/icon_raid"), Scaling.fit)).expand().fill().pad(UiScale.scale(5.0f));

        contents.add(outer);

        Stack shieldContainer = new Stack();
        Image itemBox = new Image(owner.skin.getDrawable("BaseScreen/gifting/whitesquare"));
        itemBox.setColor(0.0f, 0.0f, 0.0f, 0.3f);

        // The initial text already gives the label a height, which sizes the shield icon below
        // before refreshShield replaces it.
        ownerEta = new StyledLabel("10h 20m", shieldStyle);
        shield = new Image(owner.skin.getDrawable("BaseScreen/region_base_new/icon_shield"), Scaling.fit);
        noShield = new Image(owner.skin.getDrawable("BaseScreen/region_base_new/shield_inactive"), Scaling.fit);

        // Both shield images share one cell, and refreshShield keeps exactly one of them visible.
        Stack icon = new Stack();
        icon.add(shield);
        icon.add(noShield);

        Table shieldIconTable = new Table();

        // If raiding costs gold
        if (RaidCosts.getRaidCost(app.getPlayer()) > 0) {
            // Show the gold cost above the shield timer
            new Image(owner.skin.getDrawable("BaseScreen/gifting/whitesquare")).setColor(0.0f, 0.0f, 0.0f, 0.3f);
            StyledLabel cost = new StyledLabel(UiScale.formatNumber(RaidCosts.getRaidCost(app.getPlayer())), shieldStyle);
            Image goldIcon = new Image(owner.skin.getDrawable(UiScale.iconName(ResourceType2.GOLD)), Scaling.fit);
            Table icons = new Table();
            // The gold icon is 1.25 times the cost label's height, so for a 16-unit label it is 20
            // units square.
            icons.add(goldIcon).size(cost.getPrefHeight() * 1.25f);
            icons.add(cost).padTop(UiScale.scale(2.0f)).padLeft(UiScale.scale(3.0f));
            shieldIconTable.add(icons).expandX().fillX().colspan(2);
            shieldIconTable.row();

            // The cost is tinted pink when the player cannot afford the raid.
            if (app.getPlayer().getGold() < RaidCosts.getRaidCost(app.getPlayer())) {
                cost.setColor(owner.skin.getColor("pink"));
            }
        }
        shieldIconTable.add(icon).expandX().right().size(ownerEta.getPrefHeight() * 1.25f);
        shieldIconTable.add(ownerEta).expandX().left().padTop(UiScale.scale(2.0f)).padLeft(UiScale.scale(3.0f));

        shieldContainer.add(itemBox);
        shieldContainer.add(shieldIconTable);

        Table bottom = new Table();
        bottom.add(raidingLabel).expand().bottom().padBottom(UiScale.scale(5.0f));
        bottom.row();
        bottom.add(shieldContainer).expandX().fillX().padBottom(UiScale.scale(3.0f));


        contents.add(bottom);
        getContentTable().add(contents).expand().fill();

        refreshShield();
    }

    private void refreshShield() {

        // Returning early leaves lastRefreshTime unchanged, so act keeps retrying until a player
        // with a plains base exists.
        if (app.getPlayer() == null || app.getPlayer().getBase(Terrain.PLAINS) == null) {
            return;
        }

        // The remaining time is the shield expiry minus the current server time. Zero or less
        // means the shield has expired.
        long remainingTime = app.getPlayer().getBase(Terrain.PLAINS).getShieldExpiry() - ServerClock.now();

        if(remainingTime <= 0) {
            ownerEta.setText(LocalizedText.genericText("NO_SHIELD_TEXT"));
            shield.setVisible(false);
            noShield.setVisible(true);
        } else {
            ownerEta.setText(LocalizedText.durationText(remainingTime, 2));
            shield.setVisible(true);
            noShield.setVisible(false);
        }

        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // With the 1000 ms interval, an act call 1,500 ms after the last refresh updates the
        // shield, while one at 900 ms does not.
        if((System.currentTimeMillis() - lastRefreshTime) >= refreshIntervalMs)
            refreshShield();
    }
}
