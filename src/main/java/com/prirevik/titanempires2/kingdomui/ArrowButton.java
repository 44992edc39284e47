package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The game's button: one background drawable, shown darker while pressed and grey when disabled,
 * and a root table for its contents. Every click plays clickSound when one is set.
 */
public class ArrowButton extends Button {
    /**
     * Static, so one sound serves every button in the game.
     */
    public static Sound clickSound;
    protected final Table rootTable = new Table();

    public ArrowButton(Drawable background) {
        super(new ButtonStyle());
        setButtonDrawable(background);
        // The root table fills the button, so subclasses lay out their contents inside it.
        add(rootTable).expand().fill();
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener still fires on a disabled button, so the check keeps disabled
                // buttons silent.
                if (clickSound != null && !isDisabled()) clickSound.play();
            }
        });
    }

    public void setButtonDrawable(Drawable background) {
        // Up and down start as the same drawable, and there is no checked look.
        ButtonStyle style = new ButtonStyle(background, background, null);
        // Only a TextureRegionDrawable can be tinted. Any other drawable keeps one image when
        // pressed and has no disabled look.
        if (background instanceof TextureRegionDrawable) {
            style.down = ((TextureRegionDrawable) background).tint(new Color(0.75f, 0.75f, 0.75f, 1));
            style.disabled = ((TextureRegionDrawable) background).tint(new Color(0.5f, 0.5f, 0.5f, 0.8f));
        }
        // Each call builds a fresh style, so buttons never share or alter each other's style.
        setStyle(style);
    }

    /** Greys the button out while its content is locked. */
    protected void refreshLock(boolean locked) {
        // This only tints the button and its contents. It leaves clicks enabled.
        setColor(locked ? Color.GRAY : Color.WHITE);
    }
}
