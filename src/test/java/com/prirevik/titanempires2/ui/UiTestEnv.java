package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.assets.RepAssetManager;

import com.prirevik.network.client.Connection;

import java.lang.reflect.Proxy;
import java.util.function.Supplier;

/** A GL-less gdx for UI tests: files, graphics and GL stubs, and an app whose listener is a given GameApp. */
public final class UiTestEnv {
    /**
     * Static and shared by every test in the JVM. Being non-null marks gdx as already set up.
     */
    public static UiSkin skin;

    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, Object listener) {
        // Every stubbed method returns the given listener, the headless type, false or zero for
        // boolean, int, float and long, and null for anything else.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("getApplicationListener")) return listener;
            if (m.getName().equals("getType")) return Application.ApplicationType.HeadlessDesktop;
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            return null;
        });
    }

    /** Sets gdx up on the first call in a JVM, whatever other tests set before; later calls only change the app listener. */
    public static void init(GameApp app) {
        if (skin == null) {
            // Natives load first, before any gdx object is made.
            HeadlessNativesLoader.load();
            Gdx.files = new HeadlessFiles();
            Gdx.graphics = new MockGraphics();
            // Both GL handles point to the same stub, so every GL call does nothing.
            Gdx.gl = Gdx.gl20 = stub(GL20.class, null);
        }
        // Replaced on every call, so the listener is always the app of the current test.
        Gdx.app = stub(Application.class, app);
        // Built only once gdx is in place. From then on, skin being set keeps later calls from
        // setting gdx up again.
        if (skin == null) skin = new UiSkin();
    }

    /** An app with the test skin and fonts, and the given network and stage where not null. */
    public static GameApp app(Connection network, Supplier<Stage> stage) {
        return new GameApp() {
            @Override
            public UiSkin getSkin() {
                return skin;
            }

            @Override
            public Fonts getFonts() {
                // Returns a new Fonts on every call.
                return new Fonts();
            }

            @Override
            public Connection getNetwork() {
                // A null network falls back to GameApp's own.
                return network != null ? network : super.getNetwork();
            }

            @Override
            public Stage getStage() {
                // The supplier runs on every call, so each call may give a different Stage.
                return stage != null ? stage.get() : super.getStage();
            }

            // One asset manager per app, kept across calls.
            private final RepAssetManager assets = new RepAssetManager();

            @Override
            public RepAssetManager getAssets() {
                return assets;
            }
        };
    }

    public static Stage stage() {
        // The Batch is a stub, so nothing is drawn and no GL calls are made.
        return new Stage(new ScreenViewport(), stub(Batch.class, null));
    }
}
