package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.BaseButton;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.war.kingdomui.TabBar;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.support.UiScale;

import java.util.ArrayList;
import java.util.List;

/**
 * This dialog repersents a screen that shows the status of rounds for a player,
 * as well as provides options for starting an attack.
 */
public class WarWindow extends ItemListDialog<TabButton, AttackTabType> {
    
    /**
     * Heights scale with the UI scale factor so rows keep their proportions across screen
     * densities.
     */
    static final float ROW_HEIGHT = UiScale.scale(80f);
    static final float HEADER_HEIGHT = UiScale.scale(65f);
    /**
     * One third of the content width (70% of the screen, minus a 10-unit scaled margin), so three
     * bottom cells fit side by side.
     */
    static final float TAB_WIDTH = (Gdx.graphics.getWidth() * 0.7f - UiScale.scale(10f)) * 0.33f;
    static final float FOOTER_HEIGHT = UiScale.scale(60f);
    /**
     * Order here is the order the tabs are built and shown in the tab bar.
     */
    private static final List<AttackTabType> TABS = new ArrayList<>();
    static {
        TABS.add(AttackTabType.ATTACK);
        TABS.add(AttackTabType.DEFENSE);
        TABS.add(AttackTabType.SCORE);
    }
    
    /**
     * The war data that we're reading to populate our various parts
     */
    /* package */BattleLayout warData;
    /**
     * What zone we're representing
     */
    /* package */Status zone = Status.CENTER;
    /**
     * Tab to check and show on open; it must be set before init() runs, which the constructor
     * ensures.
     */
    private AttackTabType initialTab;
    /**
     * What run state
     */
    /* package */ WarRunState runState = WarRunState.ATTACK;
    /**
     * Click liste ner that will start the attack
     */
    /* package */ ChangeListener attackListener = new AttackClickListener(this);
    /**
     * Label that shows the attack button, so we know if we should set to
     * clicked state. Also need to disable it from being clicked twice.
     */
    /* package */ LabelButton attackButton;
    /**
     * Will toggle if attacking players will target this zone.
     */
    /* package */ LabelButton targetButton;
    /* package */ ChangeListener targetListener = new TargetToggleListener(this);
    

    
    /**
     * The different views for the tab display
     */
    private RunInfoPanel attackView;
    private DefenseSummaryPanel defenseView;
    private SpreadsheetPanel scoreView;
    /**
     * Tracks the tab last shown so openFor can reopen a new window on the same tab.
     */
    private AttackTabType selectedTab;

    @Override
    protected void selectItem(AttackTabType type) {
        // The base dialog passes entries from loadItems(), which only holds AttackTabType values,
        // so the cast holds.
        showTab(type);
    };
    
    @Override
    protected TabButton createItem(AttackTabType tabType) {
        return createTabButton(tabType);
    }
    
    /**
     * Row that contains the display and button for what zone this shows info
     * about
     */
    /* package */ WarSideHeader zoneHeader;

    /**
     * Creates the attack screen
     */
    public WarWindow(BattleLayout warData, Status zone, AttackTabType tab, boolean animate) {
        // The superclass constructor runs before zone, warData and initialTab are assigned, so
        // init() is called explicitly below once they are set.
        super(animate);
        // Store screen stuff
        this.zone = zone;
        this.warData = warData;
        this.initialTab = tab;
        init();
    };
    
    @Override
        protected void init() {
            super.init();
            // Tab bar
            Table title = TabBar.build(skin, items);
            // Main Container
            topTable.add(title);
            
            // Row with arrows to navigate between zones
            Table arrowWrapper = new Table();
            ArrowButton leftArrow = new ArrowButton(skin.getDrawable("WarScreen/kingdom_war/war_arrow_left"));
            leftArrow.setName(TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW.name());
            leftArrow.addListener(new ZoneArrowLeftListener(this));
            ArrowButton rightArrow = new ArrowButton(skin.getDrawable("WarScreen/kingdom_war/war_arrow_right"));
            // Both arrows carry the same tutorial name, so a tutorial step keyed on it may resolve
            // to either arrow.
            rightArrow.setName(TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW.name());
            rightArrow.addListener(new ZoneArrowRightListener(this));
            // Negative padding pushes each arrow outside the content edge so it hangs over the
            // window border.
            arrowWrapper.add(leftArrow).size(UiScale.scale(50), UiScale.scale(75)).expand().left().padLeft(UiScale.scale(-70));
            arrowWrapper.add(rightArrow).size(UiScale.scale(50), UiScale.scale(75)).expand().right().padRight(UiScale.scale(-70));
            
            float targetHeight = Gdx.graphics.getHeight() * 0.7f;
        // Short layouts get 55% of the screen height instead of 70% to leave room for header and
        // footer.
        if (UiScale.useShortLayout()) {
            targetHeight = Gdx.graphics.getHeight() * 0.55f;
        }
        // Stack the content table and the arrows so the arrows are overlaid on content
        Stack contentStackWrapper = new Stack();
        contentStackWrapper.add(list);
        // Added after the list so the arrows draw on top of it within the Stack.
        contentStackWrapper.add(arrowWrapper);
        contentTable.add(contentStackWrapper).height(targetHeight).width(Gdx.graphics.getWidth() * 0.7f).expand().fill();
        
        // Only the initial tab is checked; every other tab is explicitly unchecked so no stale
        // checked state survives.
        for (TabButton tab : items) {
            if (tab.getItem() == this.initialTab) {
                tab.setChecked(true);
            } else {
                tab.setChecked(false);
            }
        }
        
        // Show the initial tab
        showTab(this.initialTab);
    }

    protected TabButton createTabButton(AttackTabType tabType) {
        // Create the tab
        Drawable nav_tab = skin.getDrawable("BaseScreen/friends/Nav_Tab");
        Drawable nav_tab_down = skin.getDrawable("BaseScreen/friends/Nav_Tab_Down");
        Drawable nav_tab_active = skin.getDrawable("BaseScreen/friends/Nav_Tab_Active");
        ButtonStyle buttonStyle = new ButtonStyle(nav_tab, nav_tab_down, nav_tab_active);
        TabButton tabButton = new TabButton(skin, buttonStyle, tabType);
        if (tabType == AttackTabType.ATTACK) {
            tabButton.setName(TutorialStep2.WAR_ATTACK_WINDOW_ATTACK_TAB.name());
        }
        
        // Registers the button so init() can check the initial tab; createTab and init must run in
        // that order.
        items.add(tabButton);
        return tabButton;
    }

    @Override
    protected java.util.List<AttackTabType> loadItems() {
        return TABS;
    };
    
    /**
     * Collects all the attack windows, closes them, and opens a new one with a different warzone.
     *
     * @param warData who's data are we analyzing?
     */
    final void openFor(BattleLayout warData, Status zone) {
        // Find all war windows and close them
        java.util.List<WarWindow> allWindows = new ArrayList<>();
        // Copied into a separate list first so hiding windows does not modify the collection being
        // iterated.
        for (Actor child : app.getScreenManager().getCurrentScreen().getWindows()) {
            if (child instanceof WarWindow) {
                allWindows.add((WarWindow) child);
            }
        }
        
        for (WarWindow warWindow : allWindows) {
            // Animation is turned off so the old windows vanish at once instead of overlapping the
            // new one.
            warWindow.setAnimated(false);
            warWindow.close();
        }

        // Launch a new view for our player
        WarWindow attackScreen = new WarWindow(warData, zone, this.selectedTab, false);
        attackScreen.show();
    }

    protected void showTab(AttackTabType tabType) {
        // A null tabType makes this switch throw a NullPointerException.
        switch (tabType) {
            case ATTACK:
                list.setActor(getAttackView());
                break;
            case DEFENSE:
                list.setActor(getDefenseView());
                break;
            case SCORE:
                list.setActor(getScoreView());
                break;
        }
        this.selectedTab = tabType;
    }

    /**
     * Views are built lazily on first show and cached, so switching tabs does not rebuild them or
     * lose state.
     */
    private Actor getAttackView() {
        if (attackView == null) {
            boolean isTargetted = false;
            // Takes the targeted flag of the first round group for this zone; it stays false if no
            // group matches.
            for (RoundGroup group : warData.roundGroups) {
                if (group.zone != zone) {
                    continue;
                } else {
                    // Is this group targeted?
                    isTargetted = group.targeted;
                    break;
                }
            }
            attackView = new RunInfoPanel(this, warData, zone, isTargetted);
        }
        return attackView;
    }

    private Actor getDefenseView() {
        if (defenseView == null) {
            defenseView = new DefenseSummaryPanel(this, warData, zone, false);
        }
        return defenseView;
    }

    private Actor getScoreView() {
        if (scoreView == null) {
            scoreView = new SpreadsheetPanel(this, this.warData, false);
        }
        return scoreView;
    }

    /**
     * Sets if the zone represented by this display is getting targeted by you.
     * @param targeted
     */
    public void setHighlighted(boolean targeted) {
        // Apply to button
        if (targetButton != null) {
            // Pressed-look drawable when targeted, normal tan drawable otherwise, matching
            // RunInfoPanel's initial choice.
            targetButton.setButtonDrawable(targeted ? skin.getDrawable("WarScreen/buttons/button_tan_down") : skin.getDrawable("BaseScreen/buttons/button_tan"));
        }
        // Both targetButton and zoneHeader are created by RunInfoPanel, so they are null until the
        // attack tab has been shown.
        if (zoneHeader != null && zoneHeader.icon != null) {
            zoneHeader.icon.setDrawable(skin.getDrawable(com.prirevik.titanempires2.support.UiScale.zoneIcon(zone, targeted)));
        }
    }

    /**
     * return war zone displayed
     */
    public Status getZone() {
        return zone;
    }

    /**
     * return current selected tab
     */
    public AttackTabType getSelectedTab() {
        return selectedTab;
    }
}
