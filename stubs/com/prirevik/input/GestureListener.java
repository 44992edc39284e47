// Stand-in for the maker's input library (com.prirevik.input), which can't be had.
package com.prirevik.input;

import com.badlogic.gdx.math.Vector2;

/** Gesture callbacks (as gdx's GestureDetector.GestureListener) plus mouse-wheel steps. */
public interface GestureListener {
    boolean touchDown(float x, float y, int pointer, int button);

    boolean tap(float x, float y, int count, int button);

    boolean longPress(float x, float y);

    boolean fling(float velocityX, float velocityY, int button);

    boolean pan(float x, float y, float deltaX, float deltaY);

    boolean panStop(float x, float y, int pointer, int button);

    boolean zoom(float initialDistance, float distance);

    boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

    /** amount: wheel steps, positive scrolling down. */
    boolean scrolled(int amount);
}
