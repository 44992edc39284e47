/*
 * Extends the message bubble with an action button placed below the body text. Whenever the button
 * is visible, the body moves up, the background grows downward by the button's space, and the
 * background widens to fit the button. Pressing the button gets a message from the subclass's
 * createRequest, sends it over the application's network, and marks the request resolved, which
 * disables the button.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * A message asking the reader to do something, with a button under the text (shown on messages from
 * others). Pressing it sends the request's message once; a resolved request's button is disabled.
 */
abstract class RequestWidget extends MessageWidget {
    protected final LabelButton button;
    private boolean resolved;

    RequestWidget(UiSkin skin, String body, boolean fromSelf, String buttonKey) {
        super(skin, body, fromSelf);
        button = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_green"), LocalizedText.genericText(buttonKey),
                new TextStyle("SoupOfJustice", 20, skin.getColor("white"), TextEffect.SHADOW));
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Stops a second send even if a change event arrives after the button has been
                // disabled.
                if (resolved) return;
                ((GameApp) Gdx.app.getApplicationListener()).getNetwork().send(createRequest());
                setResolved(true);
            }
        });
        button.setVisible(!fromSelf);
        addActor(button);
    }

    /** The message the button sends. */
    protected abstract Message createRequest();

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
        button.setDisabled(resolved);
    }

    @Override
    public void setFromSelf(boolean fromSelf) {
        super.setFromSelf(fromSelf);
        button.setVisible(!fromSelf);
    }

    /**
     * The vertical room the button needs: its preferred height plus padding, or zero while hidden.
     * Height, background and layout all use this one value, so they stay in agreement.
     */
    private float buttonSpace() {
        return button.isVisible() ? button.getPrefHeight() + PADDING : 0f;
    }

    @Override
    public float getPrefHeight() {
        return super.getPrefHeight() + buttonSpace();
    }

    @Override
    public void layout() {
        super.layout();
        float space = buttonSpace();
        // After the base layout, the body moves up by the button space and the button sits below
        // it. The button's centre is placed at the widget width minus half the background width.
        bodyLabel.moveBy(0f, space);
        button.setBounds(getWidth() - getBackgroundWidth() / 2f - button.getPrefWidth() / 2f, bodyLabel.getY() - space,
                button.getPrefWidth(), button.getPrefHeight());
    }

    @Override
    protected float getBackgroundY() {
        return super.getBackgroundY() - buttonSpace();
    }

    @Override
    protected float getBackgroundWidth() {
        return Math.max(super.getBackgroundWidth(), button.getPrefWidth() + background.getLeftWidth() + background.getRightWidth());
    }

    @Override
    protected float getBackgroundHeight() {
        return super.getBackgroundHeight() + buttonSpace();
    }
}
