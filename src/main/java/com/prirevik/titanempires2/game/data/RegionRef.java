package com.prirevik.titanempires2.game.data;

import com.prirevik.titanempires2.effects.EdgeStyle;

/** A region of a texture atlas, with how its edges are drawn and whether it is mirrored. */
public class RegionRef extends AssetRef {
    public final String atlas;
    public final String region;
    public final EdgeStyle edgeStyle;
    public final boolean flipped;

    /**
     * RepDescriptor passes EdgeStyle.NONE. The region comes without the trailing "!", which is
     * what sets flipped.
     */
    public RegionRef(String atlas, String region, EdgeStyle edgeStyle, boolean flipped) {
        this.atlas = atlas;
        this.region = region;
        this.edgeStyle = edgeStyle;
        this.flipped = flipped;
    }
}
