/*
 * Builds a layered portrait from a HeroPortraitConfig that is read only in the constructor. The
 * layers are stacked in order: rarity frame, padded picture, a text table with the level top-left
 * and stars and name at the bottom, then an optional lock overlay. Each later layer draws over the
 * earlier ones. Afterwards only the picture and the lock overlay can be reached, and touch
 * handling is fixed once from clickable and enabled.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A hero's picture over its rarity frame, with the parts its config asks for: level, stars (one per rarity tier), name, lock. */
public class HeroPortrait extends Stack {
    private final Image portraitImage;
    private LockOverlay lockOverlay;

    public HeroPortrait(HeroPortraitConfig config) {
        UiSkin skin = config.skin;
        Hero hero = config.hero;
        if (config.showRarity) add(new Image(skin.getDrawable(UiScale.iconName(hero.getRarity())), Scaling.fit));
        portraitImage = new Image(skin.getDrawable(UiScale.iconName(hero.getUnitType())), Scaling.fit);
        // A disabled hero is darkened to 40% brightness, and at the end of the constructor it is
        // also made untouchable.
        if (!config.enabled) portraitImage.setColor(0.4f, 0.4f, 0.4f, 1f);
        Table picture = new Table();
        // Padding is a fraction of this stack's width: 0.1 on a portrait 100 wide insets the
        // picture by 10 on every side.
        picture.add(portraitImage).expand().fill().pad(Value.percentWidth(config.padding, this));
        add(picture);
        TextStyle style = new TextStyle("BD_Hero_Combined", 12, skin.getColor("white"), TextEffect.SHADOW);
        Table text = new Table();
        if (config.showLevel) text.add(new StyledLabel(String.valueOf(hero.getLevel()), style)).expand().top().left().pad(UiScale.scale(2));
        // The row ends even without a level, so the stars and name always sit in rows below the
        // first.
        text.row();
        if (config.showStars) {
            Table stars = new Table();
            // Stars are counted from ordinal zero: ordinal 0 gives one star, and ordinal 2 gives
            // three.
            for (int i = 0; i <= hero.getRarity().ordinal(); i++) stars.add(new Image(skin.getDrawable(UiScale.iconName("star")), Scaling.fit)).size(UiScale.scale(8));
            text.add(stars).expandX().bottom();
            text.row();
        }
        if (config.showName) text.add(new StyledLabel(LocalizedText.unitName(hero.getUnitType()), style)).expandX().bottom();
        add(text);
        if (config.showLock) {
            lockOverlay = new LockOverlay(skin);
            add(lockOverlay);
        }
        // Both flags must be set; a clickable but disabled portrait ignores touches.
        setTouchable(config.clickable && config.enabled ? Touchable.enabled : Touchable.disabled);
    }

    public Image getPortraitImage() {
        return portraitImage;
    }

    /** Null unless the config asked for a lock. */
    public LockOverlay getLockOverlay() {
        return lockOverlay;
    }

    /** A lock icon in the corner, shown only while locked. */
    public static class LockOverlay extends Table {
        LockOverlay(UiSkin skin) {
            add(new Image(skin.getDrawable(UiScale.iconName("lock")), Scaling.fit)).size(UiScale.scale(16)).expand().top().right();
            setVisible(false);
        }

        public void setLocked(boolean locked) {
            setVisible(locked);
        }
    }
}
