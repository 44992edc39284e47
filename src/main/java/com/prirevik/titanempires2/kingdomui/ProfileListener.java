/*
 * Hands the ProfileData response for a ProfileView over to the libGDX render thread.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.ProfileData;

class ProfileListener implements MessageListener<ProfileData>{
    final ProfileView view;

    ProfileListener(ProfileView view){
        this.view = view;
    }

    @Override
    public void onMessage(Connection p, final ProfileData data) {
        // Detaches this listener from the request before handing off, the same call
        // ProfileView.unsubscribe makes.
        view.profileSubscription.removeListener(ProfileData.class);
        Gdx.app.postRunnable(new ProfileUpdateTask(this, data));
    }
}
