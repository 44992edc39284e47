/*
 * An on/off switch drawn as a faded background with one sliding button on top: the green ON and
 * red OFF buttons overlap in one stack, and only one is opaque. A touch anywhere calls toggle,
 * which flips on and slides the stack to the right half for on or the left half for off while
 * cross-fading the two buttons. It then calls the change listener. lastOn records the state last
 * animated, so animateToggle acts only on a real change, and locked stops toggling.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.battle.GameScreen;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.OrbImage;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.tween.ActorAccessor;

/**
 * A composite button made of two buttons. It also notifies its change listener.
 *
 */
class ToggleButton extends Stack
{
    private boolean on;
    final GameScreen owner;
    private LabelButton onButton;
    private LabelButton offButton;
    private Stack buttonStack;
    private float padding;
    private float width;
    private boolean locked;
    private ChangeListener changeListener;
    private boolean lastOn = false;

    public ToggleButton(GameScreen owner, UiSkin skin, float width, float height, boolean on)
    {
        padding = UiScale.scale(3.0f);
        this.on = false;
        this.owner = owner;
        this.width = width;

        this.on = on;
        // Matching lastOn makes the constructor's animateToggle(false) a no-op; the table layout
        // below places the stack instead.
        this.lastOn = on;

        OrbImage background = new OrbImage(skin.getDrawable("CityScreen/items/item_level_bg"));
        background.getColor().a = 0.4f;

        Table table = new Table();
        table.setFillParent(true);

        TextStyle labelStyle = new TextStyle(owner.app.getFonts()
                .getFont("SoupOfJustice", 14), skin.getColor("white"),
                TextEffect.SHADOW);

        onButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_green"),
                LocalizedText.genericText("ON"), labelStyle);

        offButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"),
                LocalizedText.genericText("OFF"), labelStyle);

        buttonStack = new Stack();
        buttonStack.add(offButton);
        buttonStack.add(onButton);

        add(background);
        add(table);

        // Each half is width / 2 - padding wide: for width 100 and padding 3 that is 47, with an
        // empty cell on the side the stack does not occupy.
        if (on)
        {
            offButton.getColor().a = 0.0f;
            table.add().width(width / 2 - padding);
            table.add(buttonStack).width(width / 2 - padding).height(height - padding * 2).expand().right().padRight(padding);
        }
        else
        {
            onButton.getColor().a = 0.0f;
            table.add(buttonStack).width(width / 2 - padding).height(height - padding * 2).expand().left().padLeft(padding);
            table.add().width(width / 2 - padding);
        }
        setTouchable(Touchable.enabled);
        addListener(new ToggleTouchListener(this, owner));
        animateToggle(false);
    }

    public void setChangeListener(ChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    public boolean isOn()
    {
        return on;
    }

    public void toggle()
    {
        if (!locked)
        {
            on = !on;
            animateToggle(true);
            if (changeListener != null)
                changeListener.changed(null, this);
        }
    }

    private void animateToggle(boolean animate)
    {
        if (on != lastOn)
        {
            // Stops running fades on both buttons so that a fast second toggle does not leave an
            // older fade fighting the new one.
            owner.app.getTweenManager().killTarget(onButton);
            owner.app.getTweenManager().killTarget(offButton);

            float time = 0.2f;

            // A zero duration makes the tweens jump straight to their targets.
            if (!animate)
                time = 0;

            if (on)
            {
                Tween.to(onButton, ActorAccessor.OPACITY, time).target(1.0f)
                    .start(owner.app.getTweenManager());
                Tween.to(offButton, ActorAccessor.OPACITY, time).target(0.0f)
                    .start(owner.app.getTweenManager());
                // With width 100, the stack moves to x 50 when on and back to x equal to padding,
                // 3, when off.
                Tween.to(buttonStack, ActorAccessor.X, time).target(width / 2)
                    .start(owner.app.getTweenManager());
            }
            else
            {
                Tween.to(onButton, ActorAccessor.OPACITY, time).target(0.0f)
                    .start(owner.app.getTweenManager());
                Tween.to(offButton, ActorAccessor.OPACITY, time).target(1.0f)
                    .start(owner.app.getTweenManager());
                Tween.to(buttonStack, ActorAccessor.X, time).target(padding)
                    .start(owner.app.getTweenManager());
            }
            lastOn = on;
        }
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
        // Disabling both buttons shows the lock; toggle itself checks the flag.
        onButton.setDisabled(this.locked);
        offButton.setDisabled(this.locked);
    }
}
