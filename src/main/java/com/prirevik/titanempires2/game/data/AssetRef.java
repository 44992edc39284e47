package com.prirevik.titanempires2.game.data;

/** One asset a representation is drawn from: an atlas region or an animation. */
public abstract class AssetRef {
}
