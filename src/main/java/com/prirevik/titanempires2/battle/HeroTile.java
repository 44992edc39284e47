/*
 * Shows one hero as a pressable tile in the tavern: a portrait, a hidden hover border and a
 * leveling badge stacked over a button background chosen by rarity. rebuild creates these children
 * and records the level state and rarity it used. refresh runs every frame from act: it tints the
 * portrait and toggles the border on press or hover, then calls rebuild whenever the hero's
 * current state or rarity differs from the recorded ones. Last, it sets the portrait's lock
 * overlay to match whether the hero is locked.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.HeroPortrait;
import com.prirevik.titanempires2.kingdomui.HeroPortraitConfig;
import com.prirevik.titanempires2.save.Rarity;
import com.prirevik.titanempires2.support.UiScale;

class HeroTile extends ArrowButton {
   
    final TavernScreen screen;

    private Stack content;
    private Hero hero;
    private HeroPortrait portrait;
    private Image borderImage;
    /**
     * The state and rarity seen by the last rebuild; refresh compares against them to decide
     * whether to recreate the children.
     */
    private HeroLevelState lastState;
    private Rarity lastRarity;

    public HeroTile(TavernScreen screen, UiSkin skin, Hero hero) {
        super(skin.getDrawable(UiScale.iconName(hero.getRarity())));
        this.screen = screen;
        this.hero = hero;
        content = new Stack();
        rootTable.add(content);

        // Runs after content is attached and screen is set, because rebuild reads screen.skin and
        // fills content.
        rebuild();

    }

    /**
     * Only swaps the reference. The portrait is recreated on a later refresh only if the new
     * hero's state or rarity differs from the recorded ones.
     */
    public void setHero(Hero hero) {
        this.hero = hero;
    }

    private void rebuild() {
        // Removes the previous children so repeated rebuilds do not stack portraits.
        content.clear();

        HeroLevelState state = TavernScreen.levelStateOf(hero);

        // Portrait of Hero
        HeroPortraitConfig heroConfig = new HeroPortraitConfig();
        heroConfig.skin = screen.skin;
        heroConfig.hero = hero;
        // Locked heroes get a disabled portrait, and the lock overlay is shown only when
        // locked.
        heroConfig.enabled = (state != HeroLevelState.TITAN_LOCKED);
        heroConfig.showLevel = false;
        heroConfig.showRarity = false;
        heroConfig.showLock = (state == HeroLevelState.TITAN_LOCKED);

        portrait = new HeroPortrait(heroConfig);
        content.add(portrait);

        // Special border image
        borderImage = new Image(screen.skin.getDrawable("BaseScreen/heroes/border_available"), Scaling.fill);
        Table borderTable = new Table();
        borderTable.add(borderImage).expand().fill().pad(UiScale.scale(-10.0f));
        content.add(borderTable);
        // The border starts hidden; refresh shows it only while a tile that is not disabled is
        // pressed or hovered.
        borderImage.setVisible(false);

        // Leveling overlay
        Image overlay = new Image(screen.skin.getDrawable("TitanTavernScreen/heroes/hero_leveling"), Scaling.fit);
        Table overlayTable = new Table();
        overlayTable.add(overlay).size(UiScale.scale(20.0f)).expand().bottom().right().padRight(UiScale.scale(-5.0f));
        content.add(overlayTable);
        overlay.setVisible(state == HeroLevelState.LEVEL_UP_IN_PROGRESS);

        // Set button drawable
        setButtonDrawable(screen.skin.getDrawable(UiScale.iconName(hero.getRarity())));
        // Recorded before the refresh call, so that refresh sees no change and does not call
        // rebuild again.
        lastState = state;
        lastRarity = hero.getRarity();

        // refresh
        refresh();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        refresh();
    }

    public void refresh() {
        // Tint and border change while touched or hovered, and return to normal otherwise.
        if (this.isPressed() || this.isOver()) {
            if (!this.isDisabled()) {
                if (portrait.getPortraitImage() != null) {
                    portrait.getPortraitImage().setColor(0.4f, 0.4f, 0.4f, 1.0f);
                }
                borderImage.setVisible(true);
            } else {
                if (portrait.getPortraitImage() != null) {
                    portrait.getPortraitImage().setColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
                borderImage.setVisible(false);
            }
        } else {
            if (portrait.getPortraitImage() != null) {
                // An idle locked hero is darkened to 0.4, the same tint as pressed; any other hero
                // goes back to full white.
                float tint = lastState == HeroLevelState.TITAN_LOCKED ? 0.4f : 1.0f;
                portrait.getPortraitImage().setColor(tint, tint, tint, 1.0f);
            }
            borderImage.setVisible(false);
        }

        HeroLevelState state = TavernScreen.levelStateOf(hero);
        // On a change, rebuild's own refresh call tints the new portrait.
        if (state != lastState || hero.getRarity() != lastRarity) {
            rebuild();
        }

        // The lock overlay is reapplied every frame, and only when the portrait has one.
        if (state == HeroLevelState.TITAN_LOCKED) {
            if (portrait != null && portrait.getLockOverlay() != null) {
                portrait.getLockOverlay().setLocked(true);
                refreshLock(true);
            }
        }
        else {
            if (portrait != null && portrait.getLockOverlay() != null) {
                portrait.getLockOverlay().setLocked(false);
                refreshLock(false);
            }
        }
    }

    public Hero getHero() {
        return hero;
    }
}
