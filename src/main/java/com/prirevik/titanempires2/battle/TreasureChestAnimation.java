/*
 * Plays a treasure chest opening and closing as a frame animation made of three stacked layers: 11
 * chest frames, 11 ray frames and 5 glow frames. showFrame keeps one child of a layer visible at a
 * time. open and close each schedule one tween call per frame on the screen's tween manager, plus
 * a finish call that clears busy. While busy is false after an open, act cycles the glow frames
 * and shows the glow; in every other state the glow is transparent. The callback classes set busy
 * and pass the chests and rays stacks to showFrame directly.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;

import java.util.Iterator;

class TreasureChestAnimation extends Stack {
        /**
         * Index of the next glow frame to show, from 0 to 4.
         */
        private int frame;
        private Stack glow;
        private long lastFrameTime;
        final TreasureScreen screen;
        /**
         * Number of chest and ray frames that open and close step through. An index beyond the 11
         * images in each stack would hide every frame of that stack.
         */
        private int frameCount = 11;
        /**
         * Set true by open and false by close; together with busy it decides whether the glow
         * plays.
         */
        private boolean animating;
        /**
         * Set by open and close and cleared by their finish callbacks; while it is true, act hides
         * the glow.
         */
        boolean busy = false;
        Stack chests = new Stack();
        Stack rays = new Stack();

        @Override
        public void act(float delta) {
                super.act(delta);
                // once opened and idle, cycle the glow frames every 200 ms
                if(!this.busy && this.animating) {
                        this.glow.getColor().a = 1.0F;
                        // A wall-clock check rather than delta allows at most one glow step per
                        // 200 ms, so a full cycle of 5 frames takes about one second.
                        if(System.currentTimeMillis() - this.lastFrameTime >= 200L) {
                                this.lastFrameTime = System.currentTimeMillis();
                                this.showFrame(this.glow, this.frame);
                                ++this.frame;
                                // The glow stack holds 5 frames, LightRays12 to LightRays16, so
                                // index 5 wraps to 0.
                                if(this.frame == 5) {
                                        this.frame = 0;
                                }
                        }
                } else {
                        // Alpha rather than visibility hides the glow, so the child chosen by
                        // showFrame stays selected.
                        this.glow.getColor().a = 0.0F;
                }

        }

        public TreasureChestAnimation(final TreasureScreen screen) {
                this.screen = screen;
                this.animating = false;
                this.glow = new Stack();
                this.glow.getColor().a = 0.0F;
                // Add order sets draw order: chest frames first, rays over them, and glow on top.
                this.add(this.chests);
                this.add(this.rays);
                this.add(this.glow);
                this.addFrame("TreasureScreen/treasure/TreasureChest01", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest02", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest03", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest04", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest05", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest06", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest07", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest08", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest09", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest10", this.chests);
                this.addFrame("TreasureScreen/treasure/TreasureChest11", this.chests);
                // Ray frames 01 to 11 pair one to one with chest frames 01 to 11, since every
                // frame callback shows the same index in both stacks.
                this.addFrame("TreasureScreen/treasure/LightRays01", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays02", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays03", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays04", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays05", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays06", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays07", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays08", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays09", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays10", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays11", this.rays);
                this.addFrame("TreasureScreen/treasure/LightRays12", this.glow);
                this.addFrame("TreasureScreen/treasure/LightRays13", this.glow);
                this.addFrame("TreasureScreen/treasure/LightRays14", this.glow);
                this.addFrame("TreasureScreen/treasure/LightRays15", this.glow);
                this.addFrame("TreasureScreen/treasure/LightRays16", this.glow);
                Actor child;
                // Each glow frame is drawn at 0.85 alpha; the loop's update clause sets this after
                // each child is fetched.
                for(Iterator iterator = this.glow.getChildren().iterator(); iterator.hasNext(); child.getColor().a = 0.85F) {
                        child = (Actor)iterator.next();
                }

                // Starts closed, with the first chest and ray frame visible and glow frame 0
                // selected while the glow stack stays transparent.
                this.showFrame(this.chests, 0);
                this.showFrame(this.rays, 0);
                this.showFrame(this.glow, 0);
        }

        private void addFrame(String drawableName, Stack stack) {
                Image image;
                (image = new Image(this.screen.skin.getDrawable(drawableName), Scaling.fit)).setVisible(false);
                stack.add(image);
        }

        /**
         * Walks the children in add order, showing only the one at position index. An out-of-range
         * index hides every child.
         */
        void showFrame(Stack stack, int index) {
                int i = 0;

                for (Actor child : stack.getChildren()) {
                        child.setVisible(i == index);
                        ++i;
                }

        }

        public void open() {
                this.animating = true;
                this.busy = true;

                int i;
                // Frame i is shown at i * 0.05 s, so the 11 frames run from 0 to 0.5 s.
                for(i = 0; i < this.frameCount; ++i) {
                        Tween.call(new OpenFrameAction(this, i)).delay((float)i * 0.05F).start(this.screen.tweenManager);
                }

                // The finish call fires at 11 * 0.05 * 0.65 = 0.3575 s, before frames 8 to 10 show
                // at 0.4 to 0.5 s, so the glow can start while the chest is still opening.
                Tween.call(new OpenFinishAction(this)).delay((float)this.frameCount * 0.05F * 0.65F).start(this.screen.tweenManager);
        }

        public void close() {
                this.animating = false;
                this.busy = true;
                // Close runs the frames backwards: frame i shows at (11 - i) * 0.03 s, so frame 10
                // appears at 0.03 s and frame 0 last at 0.33 s.
                float totalDelay = (float)this.frameCount * 0.03F;

                for(int i = 0; i < this.frameCount; ++i) {
                        Tween.call(new CloseFrameAction(this, i)).delay(totalDelay - (float)i * 0.03F).start(this.screen.tweenManager);
                }

                // The finish call reuses the open timing of 0.3575 s, so busy clears just after
                // the last close frame at 0.33 s.
                Tween.call(new CloseFinishAction(this)).delay((float)this.frameCount * 0.05F * 0.65F).start(this.screen.tweenManager);
        }
}
