/*
 * ArrowButton with one icon in its root table, fitted inside a square 70% of size. For example,
 * size 60 gives a 42-unit icon.
 */
package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.kingdomui.ArrowButton;

/** A square button showing one icon, size across. */
public class BattleLogButton extends ArrowButton {
    public BattleLogButton(Drawable background, Drawable icon, float size) {
        super(background);
        rootTable.add(new Image(icon, Scaling.fit)).size(size * 0.7f);
    }
}
