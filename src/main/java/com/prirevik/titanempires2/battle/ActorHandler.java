package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.ScreenManager;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.tween.Vector2Accessor;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.screens.ScreenState;

/**
 * A screen that plays a battle back: its actors follow one playback timeline from the start
 * (progress 0) to the end (progress 1). Its bar holds back, replay and skip: back fades the screen
 * out and then goes back, replay plays the battle again from the start, skip ends the playback at
 * once.
 */
public abstract class ActorHandler extends GameScreen {
    /** Seconds the screen takes to fade out when going back. */
    static final float FADE_OUT_TIME = 0.3f;

    /** The battle's actors, made when the screen is first shown; null before. */
    Array<Actor> entities;
    /** How far the playback is: x runs from 0 (the start) to 1 (the end). */
    final Vector2 progress = new Vector2();
    /** The running playback; null once the screen has seen it end (the tween engine reuses it then). */
    Timeline playback;
    /**
     * Listener of the skip button for the current playback; replaced on every play, so skip ends
     * only the newest playback.
     */
    private DismissListener skip;
    private final boolean canGoBack;
    LabelButton backButton;
    LabelButton replayButton;
    LabelButton skipButton;

    protected ActorHandler(String name, boolean canGoBack) {
        super(name);
        this.canGoBack = canGoBack;
    }

    /** The battle's actors, one per side's unit or stack, laid out on the root table. */
    protected abstract Array<Actor> createEntities(Table root);

    /** How long the playback lasts, in seconds. */
    protected abstract float getDuration();

    /** Shows every actor as the battle stands at the progress. */
    protected abstract void showProgress(float progress);

    @Override
    public void buildUI() {
        Table root = new Table();
        root.setFillParent(true);
        entities = createEntities(root);
        TextStyle style = new TextStyle("BD_Hero_Combined", 16, Color.WHITE, TextEffect.SHADOW);
        Table bar = new Table();
        backButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_brown"), LocalizedText.genericText("BACK"), style);
        replayButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_blue"), LocalizedText.genericText("REPLAY"), style);
        skipButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_gray"), LocalizedText.genericText("SKIP"), style);
        // Skip is not on this listener: it gets its own listener per playback in play.
        ActorChangeListener listener = new ActorChangeListener(this);
        backButton.addListener(listener);
        replayButton.addListener(listener);
        bar.add(backButton).pad(UiScale.scale(4f));
        bar.add(replayButton).pad(UiScale.scale(4f));
        bar.add(skipButton).pad(UiScale.scale(4f));
        root.row();
        root.add(bar).colspan(2).expandY().bottom();
        backButton.setVisible(canGoBack);
        stage.addActor(root);
        // Called last because play and refresh use the buttons made above.
        play();
    }

    /** Plays the battle from the start; the skip button ends this playback. */
    void play() {
        if (playback != null) {
            // The old playback is killed so two timelines never drive progress at once.
            playback.kill();
        }
        // Reset before the tween starts, so a replay first shows the start rather than the end of
        // the last run.
        progress.x = 0;
        showProgress(0);
        playback = Timeline.createSequence()
                .push(Tween.to(progress, Vector2Accessor.X, getDuration()).target(1f))
                .setCallback(new ReplayKeyListener(this))
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManager);
        if (skip != null) {
            skipButton.removeListener(skip);
        }
        skip = new DismissListener(this, playback);
        skipButton.addListener(skip);
        refresh();
    }

    @Override
    public void render(float delta) {
        // Looked at before the tween manager's update, which recycles a finished playback. A
        // playback that was skipped stops short of the end: the battle is shown as it ended.
        if (playback != null && playback.isFinished()) {
            playback = null;
            // Set to 1 rather than left where the tween stopped, so refresh shows replay and hides
            // skip.
            progress.x = 1;
            refresh();
        }
        super.render(delta);
        // Redrawn every frame only while the playback runs; after the end, refresh has already
        // drawn the final state.
        if (playback != null) {
            showProgress(progress.x);
        }
    }

    /** Shows the actors at the playback's progress; replay and skip offer what fits it. */
    @Override
    public void refresh() {
        showProgress(progress.x);
        // >= rather than ==, so a value landing just over 1 still counts as the end.
        boolean ended = progress.x >= 1;
        replayButton.setVisible(ended);
        skipButton.setVisible(!ended);
    }

    /** A button of the bar was pressed. */
    void handle(Actor actor) {
        // The fade runs first; BackKeyListener acts only once it completes.
        if (actor == backButton && canGoBack()) {
            Tween.to(stage.getRoot(), ActorAccessor.OPACITY, FADE_OUT_TIME).target(0f)
                    .setCallback(new BackKeyListener(this))
                    .setCallbackTriggers(TweenCallback.COMPLETE)
                    .start(tweenManager);
        } else if (actor == replayButton) {
            play();
        }
    }

    boolean canGoBack() {
        return canGoBack;
    }

    /** Whether the screen is up: shown and not yet left. */
    boolean isActive() {
        // Both checks are needed: a screen still in the CREATED state may no longer be the current
        // one after it was left.
        return getState() == ScreenState.CREATED && app != null && app.getScreenManager().getCurrentScreen() == this;
    }

    /** Back to the screen this one was opened over, or home when it replaced the last one. */
    void goBack() {
        ScreenManager screens = app.getScreenManager();
        screens.back();
        // back() leaves this screen current when there was nothing to go back to; home is shown
        // instead.
        if (screens.getCurrentScreen() == this) {
            screens.setScreen(app.getCityScreen());
        }
    }
}
