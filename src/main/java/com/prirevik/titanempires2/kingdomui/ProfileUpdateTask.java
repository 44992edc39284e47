/*
 * Render-thread task that applies received profile data to its ProfileView.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.save.ProfileData;

class ProfileUpdateTask implements Runnable {
	final ProfileListener listener;
	final ProfileData profileData;

	ProfileUpdateTask(ProfileListener listener, ProfileData profileData){
		this.listener = listener;
		this.profileData = profileData;
	}

	@Override
	public void run() {
		// Sets the data before buildContent, because buildContent returns without building
		// anything while profileData is null.
		this.listener.view.profileData = this.profileData;
		this.listener.view.buildContent();
	}
}
