package com.prirevik.titanempires2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** Runs an application on the headless backend with a GL that draws nothing and accepts every shader. */
public final class HeadlessGame {
    private HeadlessGame() {
    }

    public static HeadlessApplication start(ApplicationListener listener) {
        // The game's boot connects to the server the settings name: point it at a loopback port
        // nothing listens on, so a stand-in server left running can't answer the tests' games.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("server.port", String.valueOf(free.getLocalPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Every GL call goes to this proxy, so nothing is drawn and no native GL is needed.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shader compile and program link status write 1 into the buffer, so every
                    // shader counts as built.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == String.class) {
                        return "";
                    }
                    if (type == int.class) {
                        // Creation calls return handle 1, since GL treats 0 as failure.
                        return name.startsWith("glCreate") ? 1 : 0;
                    }
                    // Other calls answer false, 0f or null; void calls ignore the null.
                    return type == boolean.class ? (Object) Boolean.FALSE : type == float.class ? (Object) 0f : null;
                });
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // At 60 updates per second posted runnables run about every 16 ms.
        config.updatesPerSecond = 60;
        HeadlessApplication app = new HeadlessApplication(listener, config);
        try {
            // The first round trip waits for create(), the second for what it posted (the boot's download).
            onRenderThread(() -> null);
            onRenderThread(() -> null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Runs the supplier on the application's thread and returns its result. */
    public static <T> T onRenderThread(Supplier<T> supplier) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            // If the supplier throws, the latch never opens and the wait ends in the ten-second
            // error.
            result.set(supplier.get());
            done.countDown();
        });
        // A render thread that has stopped or hangs fails the test instead of blocking it.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("render thread did not answer");
        }
        return result.get();
    }
}
