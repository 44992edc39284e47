package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.titanempires2.GameApp;

/** A button holding a content table, with an overlay table drawn over the content. */
public class ActionButton extends ArrowButton {
    /**
     * Null outside a running GameApp; subclasses must check it before use.
     */
    protected final GameApp app = Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? (GameApp) Gdx.app.getApplicationListener() : null;
    private final Table contentTable = new Table();
    private final Table overlay = new Table();
    /**
     * setColor copies the values into the actor's own color, so this shared constant is not
     * changed through a button.
     */
    private static final Color GLOW = new Color(1f, 1f, 0.6f, 1f);
    private boolean glow;

    public ActionButton(Drawable background) {
        super(background);
        // Stacked so the overlay covers the content with the same bounds.
        rootTable.add(new Stack(contentTable, overlay)).expand().fill();
    }

    public Table getContentTable() {
        return contentTable;
    }

    public Table getOverlay() {
        return overlay;
    }

    /** The listener hears the button's clicks (as change events). */
    public void setClickListener(ChangeListener listener) {
        // Added as a plain listener, so it also hears any other ChangeEvent the button fires.
        addListener(listener);
    }

    /** A glowing button (something ready to take) is drawn with a warm yellow tint. */
    public void setGlow(boolean glow) {
        this.glow = glow;
        // Replaces the actor's whole tint, so any other color set on the button is lost when the
        // glow changes.
        setColor(glow ? GLOW : Color.WHITE);
    }

    public boolean isGlowing() {
        return glow;
    }
}
