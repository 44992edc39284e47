/*
 * Checks that a zero volume setting in the player state mutes sound and music only once a user is
 * signed in; before that, sound may play.
 */
package com.prirevik.titanempires2.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.UserData;
import org.junit.Test;

public class SessionTest {
    private UserData user;

    @Test
    public void theAccountsVolumeZeroMutesSoundOnceItIsIn() {
        // getUser reads the test's user field on each call, so assigning user later changes what
        // the session sees.
        GameApp app = new GameApp() {
            @Override
            public UserData getUser() {
                return user;
            }
        };
        app.getPlayerState().intSettings.put(Session.VOLUME_SETTING, 0);
        SoundManager sounds = new SoundManager(app);
        sounds.setSession(new Session(app));
        assertTrue(sounds.canPlaySound());
        user = new UserData(1, "player");
        assertFalse(sounds.canPlaySound());
        assertFalse(sounds.canPlayMusic());
    }
}
