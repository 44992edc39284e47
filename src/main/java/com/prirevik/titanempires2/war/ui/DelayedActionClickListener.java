/*
 * On click, starts sign-in with the provider given at construction and passes a
 * DelayedActionCallback built from this listener. Anything that happens after sign-in is left to
 * that callback. The SignInDialog is stored in parent and is not used here.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.SignInProvider;

class DelayedActionClickListener extends ChangeListener {
	final SignInDialog parent;
	final SignInProvider target;

	DelayedActionClickListener(SignInDialog dialog, SignInProvider provider) {
		super();
		this.parent = dialog;
		this.target = provider;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.target.signIn(new DelayedActionCallback(this));
	}
}
