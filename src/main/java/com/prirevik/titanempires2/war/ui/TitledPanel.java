/*
 * Lays out a modal panel as nested tables: frame holds topTable, which wraps titleTable, above
 * contentTable, which subclasses fill. The skin is taken from the running app through appSkin(),
 * so everything drawn from it is built only when such an app exists. Cancelability lives in two
 * places: the inherited field, which the back/escape key handler reads at key time, and the close
 * button's visibility. setCancelable keeps both in step. setCancelable, setDimmed, open and
 * dismiss return the panel, so calls can be chained.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/**
 * A centred panel with a title row (title, and a close button when cancelable) over a content
 * table. Without a skin (no app yet) it has no background, title label or close button.
 */
public class TitledPanel extends ScreenWindow {
    protected final Table topTable = new Table();
    protected final Table titleTable = new Table();
    protected final Table contentTable = new Table();
    /** The panel: its background, the title row, then the content. */
    protected final Table frame = new Table();
    protected StyledLabel titleLabel;
    private LabelButton closeButton;

    public TitledPanel(String title) {
        this(title, true, true);
    }

    public TitledPanel(String title, boolean cancelable, boolean animated) {
        super(appSkin());
        // Assigned after super() because the superclass sets both to true. The key handler and
        // close() read these fields when they run, so the values set here are the ones used.
        this.cancelable = cancelable;
        this.animated = animated;
        if (skin != null) {
            frame.setBackground(skin.getDrawable("BaseScreen/friends/BG"));
            titleLabel = new StyledLabel(title, new TextStyle("SoupOfJustice", 24, skin.getColor("white"), TextEffect.SHADOW));
            titleLabel.setAlignment(Align.center);
            titleTable.add(titleLabel).expandX();
            closeButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), "X", new TextStyle("SoupOfJustice", 18, skin.getColor("white"), TextEffect.SHADOW));
            closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    // Goes through the same close() as back/escape, so a second press while the
                    // fade-out runs is ignored.
                    close();
                }
            });
            titleTable.add(closeButton).size(UiScale.scale(32)).right();
            // Hidden rather than left out of the row, so a later setCancelable(true) can bring it
            // back without rebuilding the title row.
            closeButton.setVisible(cancelable);
        }
        topTable.add(titleTable).expandX().fillX();
        // The title row only stretches across, while the content below expands both ways and takes
        // the frame's spare height.
        frame.add(topTable).expandX().fillX().pad(UiScale.scale(6));
        frame.row();
        frame.add(contentTable).expand().fill().pad(UiScale.scale(6));
        // The frame is added once to this full-screen table, which centres it by default.
        add(frame);
    }

    /** Shows the panel and returns it. */
    public TitledPanel open() {
        show();
        return this;
    }

    public TitledPanel dismiss() {
        close();
        return this;
    }

    public TitledPanel setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // closeButton is null when there was no skin, so only the flag changes then.
        if (closeButton != null) closeButton.setVisible(cancelable);
        return this;
    }

    public TitledPanel setDimmed(boolean dimmed) {
        // Read only when the panel is put on a stage, so a change on an open panel shows at its
        // next show().
        this.dimmed = dimmed;
        return this;
    }

    public void setAnimated(boolean animated) {
        // Read at attach and at close, so it controls the fade of the next show or close.
        this.animated = animated;
    }
}
