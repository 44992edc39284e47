/*
 * Connects touch input on a CrossroadsOrb to the screen: the location image is highlighted while a
 * touch is down, and a completed click goes to OrbActions.handleOrbClick unless the orb is marked
 * pressed.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OrbClickListener extends ClickListener {
   private CrossroadsOrb orb;
   final CrossroadsScreen screen;

   public OrbClickListener(CrossroadsScreen screen, CrossroadsOrb orb) {
      this.screen = screen;
      this.orb = orb;
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.orb.setLocationHighlighted(true);
      // Returning the superclass result keeps ClickListener's press tracking intact, which clicked
      // and touchUp rely on.
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(!this.orb.isPressed()) {
         OrbActions.handleOrbClick(this.screen.orbActions, this.orb);
      }

   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.orb.setLocationHighlighted(false);
      super.touchUp(event, x, y, pointer, button);
   }
}
