/*
 * Game camera that turns touch gestures into panning, pinch and scroll zoom, flings and screen
 * shake, and keeps the view inside a world centered on the origin. Gesture handlers set zoom,
 * position and fling velocity. update, called each frame, applies fling motion and eases zoom back
 * inside soft limits while nothing is touched, adds shake, clamps the position and then runs the
 * base update. Bounds start at zero, so setWorldWidth must supply the world size before clamping
 * allows any movement. zoomTo moves the position through a tween that calls back when done.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Cubic;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.input.GestureListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.support.VectorPool;
import com.prirevik.titanempires2.tween.CameraAccessor;

public class Camera extends GameCamera implements GestureListener {

    /**
     * The running application listener; zoomTo takes the tween manager that drives camera tweens
     * from it.
     */
    private GameApp appListener = (GameApp)Gdx.app.getApplicationListener();
    
    /**
     * Shake size per unit of zoom: 100 at field init, then reset in the constructor to 1% of the
     * larger viewport side, e.g. 8 for an 800x480 viewport.
     */
    private float scaleBase = 100;
    private float lastZoom = zoom;

    /**
     * Hard zoom limits that pinch and scroll clamp to. maxZoom copies scaleBase while it is still
     * 100, before the constructor reassigns scaleBase; setWorldWidth replaces it.
     */
    protected float maxZoom = scaleBase;
    protected float minZoom = 1.5f / UiScale.getScale();
    protected float maxZoomMargin = 0.98f;
    protected float minZoomMargin = 1.2f;
    /**
     * Soft limits sit just inside the hard ones; settleZoom eases zoom back within them once no
     * finger is down, e.g. maxZoom 2.5 gives 2.45.
     */
    protected float softMaxZoom = maxZoom * maxZoomMargin;
    protected float softMinZoom = minZoom * minZoomMargin;

    /**
     * Half the world's width and height, set by setWorldWidth; clampPosition keeps the position
     * within plus or minus these around the origin.
     */
    protected float boundsX = 0.0f;
    protected float boundsY = 0.0f;

    private float flingVelX = 0.0f;
    private float flingVelY = 0.0f;
    
    /**
     * Time of the last pinch or scroll; fling ignores gestures within 300 ms of it.
     */
    private long lastPinchTime = 0;
    
    /**
     * Shake size in world units, where 0 means no shake is running. shakeOffset is the offset
     * currently added to position, prevOffset the one from the frame before.
     */
    private float shakeAmount = 0.0f;
    private Vector2 prevOffset = new Vector2();
    private Vector2 shakeOffset = new Vector2();
    private float shakeTime = 0.0f;
    
    public Camera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
        scaleBase = Math.max(viewportWidth, viewportHeight) * 0.01f;
        // Bounds are still 0 here, so this clamp pulls the position to the origin.
        clampPosition();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Pinch scales from the zoom held when the finger went down, and a new touch stops any
        // fling in progress.
        lastZoom = zoom;
        flingVelX = 0.0f;
        flingVelY = 0.0f;
        return false;
    }

    @Override
    public boolean tap(float touchX, float touchY, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float touchX, float touchY) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Velocity scales by zoom over minZoom, e.g. zoom 3 with minZoom 1.5 doubles it, so a
        // fling covers more world when zoomed out.
        if (lastPinchTime + 300 < System.currentTimeMillis()) {
        	float zoomRatio = zoom / minZoom;
            flingVelX = velocityX * zoomRatio;
            flingVelY = velocityY * zoomRatio;
        }
        return false;
    }

    @Override
    public boolean pan(float touchX, float touchY, float deltaX, float deltaY) {
        // Screen deltas become world units by multiplying by zoom. The signs make the world follow
        // the finger: a drag right moves the camera left, and a drag down (screen y grows
        // downward) moves it up.
        translate(-deltaX * zoom, deltaY * zoom);
        clampPosition();
        return false;
    }

    protected void clampPosition() {
    	// x range shrinks as zoom nears the soft maximum. E.g. boundsX 1000, softMaxZoom 9.8, zoom
    	// 4.9: alpha 0.5, maxX = (0.98 − 0.5) × 1000 = 480; from zoom 9.604 up, x is locked to 0.
    	float zoomAlpha = Math.min(1.0f, zoom / softMaxZoom);
    	float maxXMarginZoom = Math.max(0, maxZoomMargin - zoomAlpha);
    	float maxX = maxXMarginZoom * boundsX;
        // Half the world height minus half the visible height, e.g. boundsY 500, viewportHeight
        // 480, zoom 1 gives 500 − 240 = 260.
        float maxY = Math.max(0, (2.0f * boundsY - viewportHeight * zoom) / 2.0f);
        position.y = MathUtils.clamp(position.y, - maxY, maxY);
        position.x = MathUtils.clamp(position.x, - maxX, maxX);
    }

    @Override
    public boolean panStop(float touchX, float touchY, int pointer, int button) {
        clampPosition();
        return false;
    }

    @Override
    public boolean zoom(float intialDistance, float distance) {
        return false;
    }
    
    /**
     * Zoom is set without any limit check; only the position is clamped.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        clampPosition();
    }

    /** Sets the size of the visible area in world units. */
    public void setViewportSize(float width, float height) {
        // Zoom limits derived from viewportWidth in setWorldWidth are not recomputed here, and the
        // position is not clamped.
        viewportWidth = width;
        viewportHeight = height;
    }

    public void moveTo(Vector2 v) {
        position.x = v.x;
        position.y = v.y;
        clampPosition();
    }

    /**
     * These return the soft limits; getMinZoom and getMaxZoom return the hard ones.
     */
    public float getMinZoomLimit() {
        return softMinZoom;
    }

    public float getMaxZoomLimit() {
        return softMaxZoom;
    }
    
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public float getMinZoom() {
        return minZoom;
    }
    
    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        // Ratio of start to current finger distance, so spreading fingers lowers zoom: lastZoom 2,
        // fingers going from 200 to 400 apart give dzoom 0.5 and zoom 1, which is then held within
        // minZoom and maxZoom.
        float dzoom = initialPointer1.dst(initialPointer2) / pointer1.dst(pointer2);
        zoom = lastZoom * dzoom;

        // Clamp zoom values
        zoom = Math.min(maxZoom, dzoom * lastZoom);
        zoom = Math.max(minZoom, zoom);
        flingVelX = 0.0f;
        flingVelY = 0.0f;
        // Marks the pinch time so the fling that ends the gesture is dropped.
        lastPinchTime = System.currentTimeMillis();
        clampPosition();
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        // Each scroll step adds a third to zoom; positive amounts raise zoom.
        zoom += amount / 3.0f;
        zoom = MathUtils.clamp(zoom, minZoom, maxZoom);
        flingVelX = 0.0f;
        flingVelY = 0.0f;
        lastPinchTime = System.currentTimeMillis();
        clampPosition();
        return false;
    }
    
    public void setWorldWidth(float width, float height) {
        // maxZoom is the zoom at which the whole world width fits the viewport, e.g. width 2000
        // over viewportWidth 800 gives 2.5.
        maxZoom = width / viewportWidth;
        softMaxZoom = maxZoom * maxZoomMargin;
        softMinZoom = minZoom * minZoomMargin;
        // Starts at the soft maximum; the position is clamped against the new bounds on the next
        // update.
        zoom = softMaxZoom;
        boundsX = width / 2.0f;
        boundsY = height / 2.0f;
    }

    public void shake(float shakiness) {
    	// With no shake running, any offset left from an earlier shake is taken back out of
    	// position and the shake state is reset.
    	if (shakeAmount == 0) {
    		shakeTime = 0;
            position.sub(shakeOffset.x, shakeOffset.y, 0);
    		shakeOffset.set(0, 0);
    		prevOffset.set(0, 0);
    	}
    	// Limit scales with zoom, e.g. scaleBase 8 at zoom 2 gives max 16, and shakiness 0.5 asks
    	// for 8.
    	float max = scaleBase * zoom;
    	float targetShakiness = MathUtils.clamp(shakiness, 0, 1) * max;
    	
    	// Up it and only up it
    	if (targetShakiness > shakeAmount) {
    		// Only a larger request changes the amount: it becomes the request plus 5% of the
    		// current amount, then is capped at max.
    		shakeAmount = targetShakiness + (shakeAmount * 0.05f);
    	}
		shakeAmount = Math.min(shakeAmount, max);
    }
    
    @Override
    public void update() {
        float delta = Gdx.graphics.getDeltaTime();
        // Velocity decays by a factor of 1 − 5·delta per frame, about 8% at 60 fps.
        if (!Gdx.input.isTouched()) {
        	float decay = 5.0f * delta;
			position.x += -delta * flingVelX;
			position.y += delta * flingVelY;
			flingVelX *= (1 - decay);
			flingVelY *= (1 - decay);
			settleZoom();
		}
        
        if (shakeAmount > 0) {
    		float max = scaleBase * zoom;
    		// Fades at max/0.5 per second, so a full-strength shake ends within half a second.
    		shakeAmount -= (delta * max / 0.5f);
    		shakeAmount = Math.max(0, shakeAmount);
    		shakeTime += delta;
    		prevOffset.set(shakeOffset);
    		// x oscillates at 10 cycles per second and y at 7.5. Only the change since the last
    		// frame is added, so once shakeAmount reaches 0 the offset is zero and the total
    		// applied shift is taken back out.
    		shakeOffset.set(shakeAmount * MathUtils.cos(20 * MathUtils.PI * shakeTime), shakeAmount * MathUtils.cos(15 * MathUtils.PI * shakeTime));
    		Vector2 change = VectorPool.obtain();
    		change.set(shakeOffset);
    		change.sub(prevOffset);
    		position.add(change.x, change.y, 0);
    		VectorPool.free(change);
        }

        clampPosition();
        super.update();
    }

    protected void settleZoom() {

        // Lerp zoom back
    	float delta = 3.0f * Gdx.graphics.getDeltaTime();
        if (zoom > softMaxZoom) {
            zoom += delta * (softMaxZoom - zoom);
        }
        if (zoom < softMinZoom) {
            zoom += delta * (softMinZoom - zoom);
        }
    }
    
    /**
     * Tweens only the position, not zoom, to the target over duration seconds with the given
     * easing, then runs onComplete through ZoomCallback. The sequence advances only as the app's
     * tween manager is updated.
     */
    public void zoomTo(Vector2 position, float duration, TweenEquation easeFn, final Runnable onComplete) {
        Tween tween = Tween.to(this, CameraAccessor.POSITION, duration)
            .ease(easeFn)
            .target(position.x, position.y);
        Timeline sequence = Timeline.createSequence();
        sequence.push(tween);
        sequence.push(Tween.call(new ZoomCallback(this, onComplete)));
        sequence.start(appListener.getTweenManager());
        
    }
    
    public void zoomTo(Vector2 v, Runnable callback) {
        // Defaults to 0.75 seconds with cubic ease-out.
        zoomTo(v, 0.75f, Cubic.OUT, callback);
    }


}
