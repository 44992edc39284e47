package com.prirevik.titanempires2.game.entities;

/** The small life of a town's environment: birds, butterflies, fish, frogs and falling leaves. */
public enum EnvEntityType {
    /**
     * A bare place has no constant here: its type is null.
     */
    BUTTERFLY_A, BUTTERFLY_B, BUTTERFLY_C, CARDINAL, CROW, FISH, FROG, LEAF_A, LEAF_B, LEAF_C, LEAF_D, LEAF_E
}
