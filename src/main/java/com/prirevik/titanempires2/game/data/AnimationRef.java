/*
 * An AssetRef naming an animation by its file path, set once at construction.
 */
package com.prirevik.titanempires2.game.data;

/** An animation file. */
public class AnimationRef extends AssetRef {
    public final String path;

    public AnimationRef(String path) {
        this.path = path;
    }
}
