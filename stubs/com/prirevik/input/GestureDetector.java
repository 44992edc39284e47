// Stand-in for the maker's input library (com.prirevik.input), which can't be had.
package com.prirevik.input;

import com.badlogic.gdx.math.Vector2;

/** gdx's GestureDetector feeding a com.prirevik.input.GestureListener, the mouse wheel included. */
public class GestureDetector extends com.badlogic.gdx.input.GestureDetector {
    private final com.prirevik.input.GestureListener gestures;

    public GestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressDuration, float maxFlingDelay, final com.prirevik.input.GestureListener listener) {
        super(halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, new GestureAdapter() {
            public boolean touchDown(float x, float y, int pointer, int button) { return listener.touchDown(x, y, pointer, button); }
            public boolean tap(float x, float y, int count, int button) { return listener.tap(x, y, count, button); }
            public boolean longPress(float x, float y) { return listener.longPress(x, y); }
            public boolean fling(float vx, float vy, int button) { return listener.fling(vx, vy, button); }
            public boolean pan(float x, float y, float dx, float dy) { return listener.pan(x, y, dx, dy); }
            public boolean panStop(float x, float y, int pointer, int button) { return listener.panStop(x, y, pointer, button); }
            public boolean zoom(float initial, float distance) { return listener.zoom(initial, distance); }
            public boolean pinch(Vector2 a, Vector2 b, Vector2 c, Vector2 d) { return listener.pinch(a, b, c, d); }
        });
        this.gestures = listener;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return amountY != 0 && gestures.scrolled((int) Math.signum(amountY));
    }
}
