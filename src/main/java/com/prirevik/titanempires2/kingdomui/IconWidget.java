package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** A widget showing one image, filling it; subclasses set its size. */
public class IconWidget extends Container<Image> {
    public IconWidget(Image image) {
        super(image);
        // fill() makes the image take the container's whole size.
        fill();
    }
}
