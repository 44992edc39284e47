package com.prirevik.titanempires2;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.battle.LoadingView;
import com.prirevik.titanempires2.download.AppFiles;
import com.prirevik.titanempires2.save.BattleInfoResponse;
import com.prirevik.titanempires2.save.FindMatchResponse;
import com.prirevik.titanempires2.save.FindMatchesResponse;
import com.prirevik.titanempires2.save.GetArenaResponse;
import com.prirevik.titanempires2.save.GetExistingUsers;
import com.prirevik.titanempires2.save.GetLevelResponse;
import com.prirevik.titanempires2.save.GetSavingAttackResponse;
import com.prirevik.titanempires2.save.StartLevelRewards;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.tween.ColorAccessor;
import com.prirevik.titanempires2.tween.ScrollPaneAccessor;
import com.prirevik.titanempires2.tween.Vector2Accessor;
import com.prirevik.titanempires2.tween.Vector3Accessor;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;

import java.text.DateFormat;

/**
 * The application: makes the skin, fonts, tween manager, screen manager and server connection, then
 * opens the loading view.
 */
public class GameApp extends Game implements GameApplication {
    ScreenManager screenManager;
    private final ErrorReporter reporter = new ErrorReporter();
    private TweenManager tweenManager;
    private UiSkin skin;
    private Fonts fonts;
    private Connection connection;
    private final SignInServices signInServices = new SignInServices();

    @Override
    public void create() {
        AppFiles.app = this;
        // Colour tweens move four values at once; the engine's default limit is three.
        Tween.setCombinedAttributesLimit(4);
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(ScrollPane.class, new ScrollPaneAccessor());
        Tween.registerAccessor(Color.class, new ColorAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
        tweenManager = new TweenManager();
        skin = new UiSkin();
        fonts = new Fonts();
        screenManager = new ScreenManager(this);
        connection = new Connection();
        connection.addListener(BattleInfoResponse.class, new BattleInfoResponseHandler(this));
        connection.addListener(FindMatchResponse.class, new FindMatchResponseHandler(this));
        connection.addListener(FindMatchesResponse.class, new FindMatchesResponseHandler(this));
        connection.addListener(GetArenaResponse.class, new GetArenaResponseHandler(this));
        connection.addListener(GetLevelResponse.class, new GetLevelResponseHandler(this));
        connection.addListener(GetSavingAttackResponse.class, new GetSavingAttackResponseHandler(this));
        connection.addListener(StartLevelRewards.class, new StartLevelRewardsHandler(this));
        screenManager.setScreen(new LoadingView());
    }

    @Override
    public void render() {
        tweenManager.update(Gdx.graphics.getDeltaTime());
        super.render();
    }

    /** Hands a server message to the current screen. */
    public void handleMessage(Message message) {
        GameScreen screen = screenManager.getCurrentScreen();
        if (screen != null) {
            screen.handleMessage(message);
        }
    }

    public Connection getNetwork() {
        return connection;
    }

    @Override
    public ErrorReporter getReporter() {
        return reporter;
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public UiSkin getSkin() {
        return skin;
    }

    public Fonts getFonts() {
        return fonts;
    }

    /** The stage of the current screen, where windows open. */
    public Stage getStage() {
        return screenManager.getCurrentScreen().getStage();
    }

    public SignInServices getSignInServices() {
        return signInServices;
    }

    /** A sign-in ended: when the provider is signed in, the server is asked which accounts are linked to it. */
    public void onSignedIn(SignInProvider provider) {
        if (provider.isSignedIn()) {
            getNetwork().send(new GetExistingUsers());
        }
    }

    /** Formats the times shown on messages (epoch ms). */
    public DateFormat getTimeFormatter() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }
}
