package com.prirevik.titanempires2.game.data;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.effects.EdgeStyle;

/**
 * The assets one representation is drawn from, written as a comma-separated list of parts: a part
 * "path.atlas:region" names an atlas region (a trailing "!" mirrors it), any other part is the
 * path of an animation.
 */
public class RepDescriptor {
    /** Draws nothing. */
    public static final RepDescriptor EMPTY = new RepDescriptor();
    /** Stand-in art for a building or unit whose own art is missing, picked at random. */
    public static final Array<RepDescriptor> BUILDING_VARIANTS = new Array<>(new RepDescriptor[] {
            new RepDescriptor("iso/buildings/Buildings.atlas:DEFAULT")});
    /**
     * Each list holds one entry, so a random pick always gives the DEFAULT region.
     */
    public static final Array<RepDescriptor> UNIT_VARIANTS = new Array<>(new RepDescriptor[] {
            new RepDescriptor("iso/units/Units.atlas:DEFAULT")});

    public final Array<AssetRef> parts = new Array<>(true, 4);
    private final String spec;

    /**
     * Null specs and empty parts are skipped. No specs at all gives no parts and the text "", just
     * like EMPTY.
     */
    public RepDescriptor(String... specs) {
        StringBuilder all = new StringBuilder();
        for (String spec : specs) {
            if (spec == null) {
                continue;
            }
            // For example, " a.atlas:b! , anim/x " gives region b of a.atlas, mirrored, and the
            // animation "anim/x".
            for (String part : spec.split(",")) {
                part = part.trim();
                if (part.isEmpty()) {
                    continue;
                }
                all.append(all.length() == 0 ? "" : ",").append(part);
                // The split is at the first colon, so any later colons stay in the region name.
                int colon = part.indexOf(':');
                if (colon < 0) {
                    parts.add(new AnimationRef(part));
                } else {
                    String region = part.substring(colon + 1);
                    boolean flipped = region.endsWith("!");
                    if (flipped) {
                        region = region.substring(0, region.length() - 1);
                    }
                    parts.add(new RegionRef(part.substring(0, colon), region, EdgeStyle.NONE, flipped));
                }
            }
        }
        // The text is normalised: parts are trimmed, empty ones dropped, and "!" kept.
        this.spec = all.toString();
    }

    @Override
    public String toString() {
        return spec;
    }
}
