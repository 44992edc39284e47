/*
 * Moves the war carousel one page back when the left arrow fires a change event, and wraps from
 * the first page round to the last.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PreviousArrowListener extends ChangeListener {
	
	final WarCarouselScreen screen;
	
	PreviousArrowListener(WarCarouselScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		screen.showPrevious();
	}
	
}
