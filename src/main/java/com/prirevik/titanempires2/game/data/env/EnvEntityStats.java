package com.prirevik.titanempires2.game.data.env;

import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.entities.EnvEntityType;

/** What the small life of the environment looks like. */
public final class EnvEntityStats {
    private EnvEntityStats() {
    }

    /** The creature's art, region named as the type. */
    public static RepDescriptor getRep(EnvEntityType type) {
        // The region is named after the enum constant, so renaming a constant also needs its atlas
        // region renamed.
        return new RepDescriptor("iso/env/EnvEntities.atlas:" + type.name());
    }
}
