/*
 * Checks the tween accessors, zoom limits and shake through the game's tween manager and the
 * camera. Each test starts a fresh headless GameApp and does its setup on that app's render
 * thread. The first test starts one tween per accessor plus a camera zoom on the game's
 * TweenManager. It advances past every 0.5 s duration and checks each target reached its end while
 * untouched components kept their values. The other tests use a 1000 by 500 camera over a 4000 by
 * 2000 world to check zoom clamping, bounded panning, and a shake that settles back where it
 * began.
 */
package com.prirevik.titanempires2.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.game.objects.GameObject;
import com.prirevik.titanempires2.tween.ModelVector3Accessor;
import com.prirevik.titanempires2.tween.PairValueAccessor;
import com.prirevik.titanempires2.tween.PositionAccessor3D;
import com.prirevik.titanempires2.tween.SingleValueAccessor;
import com.prirevik.titanempires2.tween.TransformAccessor;
import com.prirevik.titanempires2.tween.VectorPairAccessor;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EffectTweensTest {
    private GameApp game;
    private HeadlessApplication app;

    @Before
    public void start() {
        game = new GameApp();
        app = HeadlessGame.start(game);
    }

    @After
    public void stop() {
        app.exit();
    }

    @Test
    public void eachEffectTargetTweensThroughTheGameManager() throws Exception {
        TextureSprite sprite = TextureSprite.create(new TextureRegion(), true);
        sprite.setPosition(1, 2, 3);
        ValuePair pair = new ValuePair(1, 2);
        TimedEffect timed = new TimedEffect();
        EffectHandle handle = new EffectHandle();
        handle.setPosition(1, 2, 3);
        VectorPair vectors = new VectorPair();
        vectors.setSecond(5, 6);
        GameObject object = new GameObject();
        AtomicBoolean zoomDone = new AtomicBoolean();
        Camera camera = HeadlessGame.onRenderThread(() -> {
            TweenManager manager = game.getTweenManager();
            // POSITION_XY writes x and y only, so z keeps the 3 set above.
            Tween.to(sprite, TransformAccessor.POSITION_XY, 0.5f).target(10, 20).start(manager);
            Tween.to(sprite, TransformAccessor.ROTATION, 0.5f).target(90).start(manager);
            // VALUE2 changes only the second value; the first must stay 1.
            Tween.to(pair, PairValueAccessor.VALUE2, 0.5f).target(8).start(manager);
            Tween.to(timed, SingleValueAccessor.TIME, 0.5f).target(4).start(manager);
            // XZ writes x and z, so y keeps 2 and the result is (7, 2, 9).
            Tween.to(handle, ModelVector3Accessor.XZ, 0.5f).target(7, 9).start(manager);
            // Y2 writes only the second vector's y; its x keeps the 5 set above.
            Tween.to(vectors, VectorPairAccessor.Y2, 0.5f).target(-6).start(manager);
            Tween.to(object, PositionAccessor3D.XYZ, 0.5f).target(1, 2, 3).start(manager);
            Camera cam = new Camera(1000, 500);
            cam.zoomTo(new Vector2(30, 40), 0.5f, Linear.INOUT, () -> zoomDone.set(true));
            // The two updates add up to 1.1 s, more than every 0.5 s duration. Each tween
            // therefore ends exactly on its target and the zoom's completion callback has run.
            manager.update(1f);
            manager.update(0.1f);
            return cam;
        });
        assertEquals(new Vector3(10, 20, 3), sprite.getPosition());
        assertEquals(90, sprite.getRotation().getAngleAround(Vector3.Z), 1e-3);
        // Vector3.Z is a shared mutable static used as the axis just above, so this guards against
        // it being altered by getAngleAround.
        assertEquals(new Vector3(0, 0, 1), Vector3.Z);
        assertEquals(1, pair.getFirst(), 0);
        assertEquals(8, pair.getSecond(), 0);
        assertEquals(4, timed.getTime(), 0);
        assertEquals(new Vector3(7, 2, 9), handle.getPosition());
        assertEquals(new Vector2(5, -6), vectors.getSecond());
        assertEquals(new Vector3(1, 2, 3), object.getPosition());
        assertEquals(30, camera.position.x, 0);
        assertEquals(40, camera.position.y, 0);
        assertTrue(zoomDone.get());
    }

    @Test
    public void zoomStaysWithinTheWorldLimits() throws Exception {
        Camera camera = HeadlessGame.onRenderThread(() -> {
            Camera cam = new Camera(1000, 500);
            cam.setWorldWidth(4000, 2000);
            return cam;
        });
        assertEquals(4, camera.getMaxZoom(), 1e-5);
        // The limit 3.92 equals 0.98 × 4. The same 0.98 factor reappears in the pan bound checked
        // at the end.
        assertEquals(3.92f, camera.getMaxZoomLimit(), 1e-5);
        // Setting the world size also moves the current zoom to the limit.
        assertEquals(3.92f, camera.zoom, 1e-5);
        // Fully zoomed out, the world fills the view across: no sideways pan.
        camera.pan(0, 0, -500, 0);
        assertEquals(0, camera.position.x, 0);
        // Pinching the fingers together zooms out no further than the world allows.
        camera.pinch(new Vector2(0, 0), new Vector2(1000, 0), new Vector2(0, 0), new Vector2(10, 0));
        assertEquals(4, camera.zoom, 1e-5);
        camera.touchDown(0, 0, 0, 0);
        // The touchDown comes first, and the scroll that follows zooms in until it is clamped at
        // the minimum limit divided by 1.2.
        camera.scrolled(-100);
        float minZoom = camera.getMinZoomLimit() / 1.2f;
        assertEquals(minZoom, camera.zoom, 1e-5);
        // Zoomed in, the view may pan sideways, but only within the world.
        camera.pan(0, 0, -1e6f, 0);
        // A drag of a million units must stop at this bound. The bound is 0.98 × 2000 minus the
        // share minZoom / 3.92 of 2000.
        assertEquals(0.98f * 2000 - minZoom / 3.92f * 2000, camera.position.x, 1e-2);
    }

    @Test
    public void shakeMovesTheCameraAndSettlesWhereItWas() throws Exception {
        Camera camera = HeadlessGame.onRenderThread(() -> {
            Camera cam = new Camera(1000, 500);
            cam.setWorldWidth(4000, 2000);
            cam.setZoom(2);
            // moveTo sets 100,50 as the rest point the shake must return to.
            cam.moveTo(new Vector2(100, 50));
            return cam;
        });
        HeadlessGame.onRenderThread(() -> {
            camera.shake(1);
            return null;
        });
        float furthest = 0;
        // A full shake dies away within half a second of frames.
        for (int frame = 0; frame < 90; frame++) {
            float dx = HeadlessGame.onRenderThread(() -> {
                camera.update();
                return camera.position.x - 100;
            });
            furthest = Math.max(furthest, Math.abs(dx));
        }
        // The shake must move the camera by more than one unit and then leave it within 1e-3 of
        // 100,50.
        assertTrue(furthest > 1);
        assertEquals(100, camera.position.x, 1e-3);
        assertEquals(50, camera.position.y, 1e-3);
    }
}
