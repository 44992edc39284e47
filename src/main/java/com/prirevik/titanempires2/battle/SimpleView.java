package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.kingdomui.BaseButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.ItemObserver;
import java.util.List;

/**
 * A screen with a header and a row of tabs; the selected tab's view fills {@link #content}.
 * Subclasses place {@code content} and the header in {@link #buildLayout()}.
 */
public abstract class SimpleView<T> extends GameScreen implements ItemObserver<T> {
    protected final GameApp game = app;
    /**
     * app can be null here, and then skin is null too.
     */
    protected final UiSkin skin = app == null ? null : app.getSkin();
    protected final Container<Actor> content = new Container<>();
    /** The header's text, the localized screen name. */
    protected final String title;
    protected final float headerHeight = 60f;
    /** The tab selected when the screen is shown; null selects the first. */
    protected T initialTab;
    private final ButtonGroup<BaseButton<T>> tabs = new ButtonGroup<>();

    public SimpleView(String name) {
        super(name);
        title = LocalizedText.genericText(name);
        content.fill();
    }

    protected abstract List<T> getTabs();

    protected abstract void onTabSelected(T tab);

    /** Puts the tab's view into {@link #content}. */
    protected abstract void showRound(T tab);

    protected abstract BaseButton<T> createRoundTabButton(T tab);

    /** Releases the tabs' views; called when the screen is disposed. */
    protected abstract void disposeTabs();

    @Override
    public void show() {
        boolean first = stage == null;
        super.show();
        if (first) {
            // GameScreen.show has built the layout (buildLayout) on this first show.
            Table tabRow = new Table();
            // The tab buttons are built once, on the first show. Later shows only reselect a tab.
            for (T tab : getTabs()) {
                BaseButton<T> button = createRoundTabButton(tab);
                button.setObserver(this);
                tabs.add(button);
                tabRow.add(button).pad(4f);
            }
            tabRow.setPosition(stage.getWidth() / 2, stage.getHeight() - headerHeight - tabRow.getPrefHeight() / 2);
            stage.addActor(tabRow);
        }
        // Every show reselects initialTab or the first tab, not the one last chosen. With
        // initialTab null, getTabs must not be empty, or get(0) throws.
        selectTab(initialTab != null ? initialTab : getTabs().get(0));
    }

    /** Builds the screen's actors once, when it is first shown. */
    public void buildLayout() {
    }

    /** The tab whose button is checked, or the initial tab before the tabs exist. */
    protected T getSelectedTab() {
        BaseButton<T> checked = tabs.getChecked();
        return checked == null ? initialTab : checked.getItem();
    }

    private void selectTab(T tab) {
        for (BaseButton<T> button : tabs.getButtons()) {
            // Buttons are matched by identity, so the tab must be the same instance getTabs
            // returned.
            if (button.getItem() == tab) {
                // Checking the button then fires no ChangeEvent. The ButtonGroup unchecks the
                // previous tab.
                button.setProgrammaticChangeEvents(false);
                button.setChecked(true);
            }
        }
        // onTabSelected runs before showRound puts the view into content.
        onTabSelected(tab);
        showRound(tab);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemChanged(Object item) {
        // The item must be one of this screen's tabs of type T; another type fails when it is used
        // as T.
        selectTab((T) item);
    }

    @Override
    public void onItemRemoved(Object item) {
    }

    /** Takes a tab's view off the screen; null is ignored. */
    protected void disposeView(Actor view) {
        if (view != null) {
            view.remove();
        }
    }

    @Override
    public void dispose() {
        // The tabs' views are released before the screen's own disposal.
        disposeTabs();
        super.dispose();
    }
}
