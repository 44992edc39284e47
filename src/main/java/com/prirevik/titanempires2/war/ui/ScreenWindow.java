package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;
import com.prirevik.titanempires2.game.tutorial.TutorialHelper;
import com.prirevik.titanempires2.game.tutorial.TutorialParamKey;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * A modal window over the whole screen. show() puts it on the app's UI stage, fades it in and
 * calls begin(); close() fades it out and calls onHidden(), which takes it off the stage. A blocking window
 * swallows every touch; a cancelable one closes on back/escape. Tweens run on its own manager.
 */
public class ScreenWindow extends Table {
    private static final Color DIM = new Color(0, 0, 0, 0.6f);
    /**
     * Null when no GameApp is the running listener, as in a plain headless test; show() reads its
     * stage.
     */
    public final GameApp app = Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? (GameApp) Gdx.app.getApplicationListener() : null;
    public final UiSkin skin;
    protected final TweenManager tweenManager = new TweenManager();
    protected boolean cancelable = true;
    protected boolean dimmed = true;
    protected boolean animated = true;
    private boolean closing;

    public ScreenWindow(UiSkin skin) {
        this.skin = skin;
        setFillParent(true);
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Back or escape only closes a cancelable window.
                if (cancelable && (keycode == com.badlogic.gdx.Input.Keys.BACK || keycode == com.badlogic.gdx.Input.Keys.ESCAPE)) close();
                // The key is consumed only while blocking, even when the window is not cancelable.
                return isBlocking();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so actors under a blocking window never get it.
                return isBlocking();
            }
        });
    }

    static UiSkin appSkin() {
        return Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? ((GameApp) Gdx.app.getApplicationListener()).getSkin() : null;
    }

    static Stage appStage() {
        return Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? ((GameApp) Gdx.app.getApplicationListener()).getStage() : null;
    }

    public void show() {
        show(app.getStage());
    }

    /** Shows the window and returns it. */
    public ScreenWindow showWindow() {
        show();
        return this;
    }

    void show(Stage stage) {
        // Attached before begin(), so begin() finds the stage set and does not attach a second
        // time.
        attach(stage);
        begin();
        TutorialHelper.post(TutorialEventType.MODAL_WINDOW_SHOWN, TutorialParamKey.WINDOW, this);
    }

    /** Puts the window on the stage, dimmed and fading in. */
    private void attach(Stage stage) {
        // Set on every attach; an undimmed window keeps whatever background it had.
        if (dimmed && skin != null) setBackground(skin.newDrawable(skin.getDrawable("BaseScreen/gifting/whitesquare"), DIM));
        // Cleared so a window closed once can be closed again after it is shown anew.
        closing = false;
        stage.addActor(this);
        // Keyboard focus routes back and escape to this window's key listener.
        stage.setKeyboardFocus(this);
        positionWindow();
        if (animated) {
            // Alpha starts at zero so the fade runs from invisible to full.
            getColor().a = 0;
            addAction(Actions.fadeIn(0.2f));
        }
    }

    /** Starts the window's content once it is on the stage; a window begun without show() is put on the app's stage first. */
    public ScreenWindow begin() {
        if (getStage() == null && app != null && app.getStage() != null) {
            attach(app.getStage());
        }
        return this;
    }

    /** Lays the window out over its parent. */
    protected void positionWindow() {
        validate();
    }

    /** Fades the window out (when animated), then hides it. */
    public void close() {
        // A second close during the fade, or a close on a window not on a stage, does nothing.
        if (closing || getStage() == null) return;
        closing = true;
        if (animated) {
            // onHidden runs only once the fade has finished, so the window stays visible while
            // fading.
            addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.run(this::onHidden)));
        } else {
            onHidden();
        }
    }

    /** Hides the window at once: takes it off the stage. Subclasses add what happens on hiding. */
    public void onHidden() {
        remove();
        TutorialHelper.post(TutorialEventType.MODAL_WINDOW_HIDDEN, TutorialParamKey.WINDOW, this);
    }

    /** Leaves the window to the map; by default it just closes. */
    protected void exitToMap() {
        close();
    }

    /** A blocking window takes every touch, so nothing under it can be pressed. */
    protected boolean isBlocking() {
        return true;
    }

    /** Called when the window waits on the server; by default it refreshes its VIP button. */
    public void onServerWait() {
        refreshVipButton();
    }

    protected void refreshVipButton() {
    }

    /** Whether the window stays open when the screen under it changes. */
    public boolean shouldKeepOpen() {
        return false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The window's own tweens advance with act, which the stage calls only while the window is
        // on it.
        tweenManager.update(delta);
    }
}
