package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ResourceType2;

/** How much of a resource the player holds, for counters built outside a screen's own data. */
public final class ResourceAmounts {
    private ResourceAmounts() {
    }

    public static int getAmount(ResourceType2 resource) {
        // Read from the running GameApp's player state on every call, with nothing cached.
        return ((GameApp) Gdx.app.getApplicationListener()).getPlayerState().getResource(resource);
    }
}
