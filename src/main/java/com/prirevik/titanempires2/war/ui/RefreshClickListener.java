/*
 * On click, asks the app behind the AccountLinkDialog to refresh its session. The dialog stays
 * open, and nothing else is changed here.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshClickListener extends ChangeListener {
	final AccountLinkDialog parent;

	RefreshClickListener(AccountLinkDialog dialog) {
		super();
		this.parent = dialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.parent.app.refreshSession();
	}
}
