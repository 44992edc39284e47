package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.TweenManager;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.errors.ErrorCode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.tutorial.TutorialView;
import com.prirevik.titanempires2.save.InGameNotification;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.prirevik.titanempires2.ui.widgets.CommandBar;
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
    /** CREATING while a screen still loads what it shows; show() makes it CREATED first. */
    protected ScreenState screenState = ScreenState.UNINITIALIZED;
    public final UiSkin skin = app != null ? app.getSkin() : null;
    /** This screen's tweens, run by render. */
    public final TweenManager tweenManager = new TweenManager();
    /**
     * Each entry is {event class, listener}, the same pair dispose hands back to
     * EventBus.unregister.
     */
    private final Array<Object[]> eventHandlers = new Array<>();
    /** The running tutorial over this screen's actors. */
    private TutorialView tutorialView;

    public GameScreen(String name) {
        this.name = name;
    }

    /** The screen's name, which tutorials know it by. */
    public String getName() {
        return name;
    }

    public ScreenState getState() {
        return screenState;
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
        // Before the first show, or after a screen has dropped its stage, the banner is skipped.
        if (stage == null) return;
        StyledLabel banner = new StyledLabel(text, new TextStyle("BD_Hero_Combined", 16, Color.WHITE, TextEffect.SHADOW));
        banner.setAlignment(Align.center);
        // Centred across the stage. Its bottom is two banner heights below the top: a stage 720
        // high with a banner 24 high puts it at y 672.
        banner.setPosition((stage.getWidth() - banner.getPrefWidth()) / 2, stage.getHeight() - banner.getPrefHeight() * 2);
        // The banner removes itself after the given seconds.
        banner.addAction(Actions.sequence(Actions.delay(seconds), Actions.removeActor()));
        stage.addActor(banner);
    }

    /** Shows an error's text as a banner. */
    public void showError(ErrorCode code) {
        showMessage(LocalizedText.genericText(code.name()), 3f);
    }

    /** Something on the screen changed (a bubble came); screens that point at actors find them again. */
    public void refresh() {
        if (tutorialView != null) {
            tutorialView.refresh();
        }
    }

    /** A message thread changed; screens that show threads refresh it. */
    public void updateThread(MessageThreadSummary thread) {
    }

    @Override
    public void show() {
        // The stage, UI, layout and tutorial are built only when there is no stage. A later show
        // reuses them.
        if (stage == null) {
            stage = new Stage(new ScreenViewport());
            // Added before buildUI, so the screen's widgets are drawn over the map's overlays.
            if (atlas != null) {
                // A map's overlays lie under the screen's widgets.
                stage.addActor(atlas);
            }
            buildUI();
            buildLayout();
            tutorialView = new TutorialView(this);
        }
        // Added again on every show, so it starts above the actors the screen has now.
        stage.addActor(tutorialView);
        tutorialView.onShown();
        // The stage comes first, so widgets take input before the screen's own processors.
        if (handlesInput()) {
            InputMultiplexer input = new InputMultiplexer(stage);
            for (InputProcessor processor : getInputProcessors()) {
                input.addProcessor(processor);
            }
            Gdx.input.setInputProcessor(input);
        } else {
            Gdx.input.setInputProcessor(stage);
        }
        // Set before onEnter, so what onEnter asks for sees a created screen.
        screenState = ScreenState.CREATED;
        onEnter();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        tweenManager.update(delta);
        if (screenState == ScreenState.CREATING) {
            // At 16 ms, loading takes about one frame's time at 60 frames a second.
            loadProgress(LOAD_BUDGET_MS);
        }
        // The stage acts here but is not drawn. Without a drawUi call after the map is drawn, the
        // widgets would not show.
        stage.act(delta);
        // Drawn by drawUi once the screen has drawn the rest (a map), so the widgets stay on top.
        uiPending = true;
    }

    /** Set by render: the widgets are still to be drawn this frame. */
    private boolean uiPending;

    /** Draws the widgets over what the screen drew, in a frame whose render asked for it. */
    public void drawUi() {
        if (uiPending) {
            // Cleared first, so a second drawUi in the same frame does not draw the widgets twice.
            uiPending = false;
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            // The true centres the camera on the new size.
            stage.getViewport().update(width, height, true);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void dispose() {
        disposed = true;
        if (stage != null) {
            stage.dispose();
        }
        // Unregisters every listener added through registerEventHandler. Clearing the list keeps a
        // second dispose from unregistering them again.
        for (Object[] h : eventHandlers) {
            EventBus.unregister((Class<Object>) h[0], (GameEventListener<Object>) h[1]);
        }
        eventHandlers.clear();
    }

    /** Sound was switched back on: a screen that keeps sounds going starts them again. */
    public void refreshSound() {
    }

    private boolean disposed;

    /** Whether the screen was disposed; it cannot be shown again. */
    public boolean isDisposed() {
        return disposed;
    }

    /** The battle on this screen is over and the screen is left; screens without a battle do nothing. */
    public void endBattle() {
    }

    /** Fills the stage when the screen is first shown. */
    public void buildUI() {
    }

    /** The war screen's back button (its bar without the HUD); it and the back and escape keys go back to the screen before. */
    protected void addBackButton() {
        CommandBar bar = new CommandBar(null);
        bar.setFillParent(true);
        stage.addActor(bar);
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Other keys return false, so other listeners still get them.
                if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE) return false;
                app.getScreenManager().back();
                return true;
            }
        });
    }

    /** The running game, under the name the war screens read it by. */
    public final GameApp game = app;
    /** The game's art loader, which a screen drawing a map loads its art with. */
    protected final RepAssetManager assetLoader = app != null ? app.getAssets() : null;
    /** The group a screen's map overlays go in; a screen that draws a map makes it before it is shown. */
    protected Group atlas;
    /** The hint icons the screen put on its map, removed when they are put up again. */
    protected final List<Actor> zoneIcons = new ArrayList<>();
    /** Milliseconds a frame may spend loading while the screen is CREATING. */
    static final int LOAD_BUDGET_MS = 16;

    /** Lays out the screen's widgets once, after buildUI. */
    public void buildLayout() {
    }

    /** The screen is shown (again): it asks for what it shows. */
    public void onEnter() {
    }

    /** Loads for at most budgetMs while CREATING; returns the progress from 0 to 1. */
    public float loadProgress(int budgetMs) {
        return 0f;
    }

    /** Whether the screen takes input of its own beyond its widgets. */
    protected boolean handlesInput() {
        return false;
    }

    /** The screen's own input processors, which get input after its widgets. */
    public InputProcessor[] getInputProcessors() {
        return new InputProcessor[0];
    }

    /** Puts the tutorial's hint icons on the map again, taking the old ones off. */
    public void addZoneIcons() {
        // Here the old icons are only taken off and the list emptied. The new ones are put on
        // elsewhere.
        for (Actor icon : zoneIcons) {
            icon.remove();
        }
        zoneIcons.clear();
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
        // Only actors directly on the stage count. Before the stage exists, getActors is empty and
        // so is this list.
        for (Actor actor : getActors()) {
            if (actor instanceof ScreenWindow) windows.add(actor);
        }
        return windows;
    }
}
