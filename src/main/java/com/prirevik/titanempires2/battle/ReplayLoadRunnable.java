/*
 * Runs on the render thread once logs arrive: rebuilds the replay panels first, then clears
 * loading so render may request again.
 */
package com.prirevik.titanempires2.battle;

class ReplayLoadRunnable implements Runnable
{
	final ReplayLoadCallback callback;

	ReplayLoadRunnable(ReplayLoadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.screen.refreshReplay();
		this.callback.screen.loading = false;
	}
}
