/*
 * Android global-layout callback that runs the static LayoutHelper.updateLayout every time the
 * view tree reports a layout pass.
 */
package com.prirevik.titanempires2;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
   final LayoutHelper owner;

   GlobalLayoutListener (LayoutHelper owner) {
      this.owner = owner;
   }

   @Override
   public void onGlobalLayout () {
      LayoutHelper.updateLayout();
   }
}
