/*
 * Moves the war carousel one page forward when the right arrow fires a change event, and wraps
 * from the last page back to the first.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class NextArrowListener extends ChangeListener {
	
	final WarCarouselScreen screen;
	
	NextArrowListener(WarCarouselScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		screen.showNext();
	}
	
}
