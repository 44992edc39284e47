package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.TweenManager;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.errors.ErrorCode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.save.InGameNotification;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.prirevik.titanempires2.war.ui.ScreenWindow;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: a named scene2d stage that the screen manager shows and renders.
 */
public abstract class GameScreen extends ScreenAdapter {
    /** The running game (null when no GameApp runs, as in tests). */
    public final GameApp app = Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? (GameApp) Gdx.app.getApplicationListener() : null;
    protected final String name;
    protected Stage stage;
    private ScreenState state = ScreenState.UNINITIALIZED;
    public final UiSkin skin = app != null ? app.getSkin() : null;
    /** This screen's tweens, run by render. */
    public final TweenManager tweenManager = new TweenManager();
    private final Array<Object[]> eventHandlers = new Array<>();

    public GameScreen(String name) {
        this.name = name;
    }

    public ScreenState getState() {
        return state;
    }

    /** Takes a server message meant for this screen; true when the screen used it. */
    public boolean handleMessage(Message message) {
        return false;
    }

    public Stage getStage() {
        return stage;
    }

    /** The actors on the screen's stage (none before it is shown). */
    public Array<Actor> getActors() {
        return stage == null ? new Array<>() : stage.getActors();
    }

    /** Shows a server notification as a banner for its duration. */
    public void showNotification(InGameNotification notification) {
        showMessage(notification.text, notification.duration);
    }

    /** Shows a banner at the top of the screen that goes away after the given seconds. */
    public void showMessage(String text, float seconds) {
        if (stage == null) return;
        StyledLabel banner = new StyledLabel(text, new TextStyle("BD_Hero_Combined", 16, Color.WHITE, TextEffect.SHADOW));
        banner.setAlignment(Align.center);
        banner.setPosition((stage.getWidth() - banner.getPrefWidth()) / 2, stage.getHeight() - banner.getPrefHeight() * 2);
        banner.addAction(Actions.sequence(Actions.delay(seconds), Actions.removeActor()));
        stage.addActor(banner);
    }

    /** Shows an error's text as a banner. */
    public void showError(ErrorCode code) {
        showMessage(LocalizedText.genericText(code.name()), 3f);
    }

    /** A message thread changed; screens that show threads refresh it. */
    public void updateThread(MessageThreadSummary thread) {
    }

    @Override
    public void show() {
        if (stage == null) {
            stage = new Stage(new ScreenViewport());
            buildUI();
        }
        Gdx.input.setInputProcessor(stage);
        state = ScreenState.CREATED;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        tweenManager.update(delta);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            stage.getViewport().update(width, height, true);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void dispose() {
        if (stage != null) {
            stage.dispose();
        }
        for (Object[] h : eventHandlers) {
            EventBus.unregister((Class<Object>) h[0], (GameEventListener<Object>) h[1]);
        }
        eventHandlers.clear();
    }

    /** Fills the stage when the screen is first shown. */
    public void buildUI() {
    }

    public Stage getUiStage() {
        return stage;
    }

    /** Listens for a game event while the screen lives; dispose stops it. */
    protected <T> void registerEventHandler(Class<T> type, GameEventListener<? super T> handler) {
        EventBus.register(type, handler);
        eventHandlers.add(new Object[] {type, handler});
    }

    /** The windows open on this screen, oldest first. */
    public List<Actor> getWindows() {
        List<Actor> windows = new ArrayList<>();
        for (Actor actor : getActors()) {
            if (actor instanceof ScreenWindow) windows.add(actor);
        }
        return windows;
    }
}
