/*
 * Displays a kingdom's profile as a scene2d table with a sidebar and a tabbed content pane. The
 * constructor sends a GetProfile request for the kingdom and shows a loading label. When
 * ProfileListener receives the ProfileData, ProfileUpdateTask stores it in profileData and calls
 * buildContent on the render thread, which lays out the sidebar and content pane and shows the
 * selected tab. Each of the season, stats and army views is built the first time its tab is
 * selected and is then reused. Every frame, act shows or hides the scroll arrows of the season and
 * army views depending on whether their content can scroll.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.HeroFactory;
import com.prirevik.titanempires2.game.data.hero.HeroPowerCalculator;
import com.prirevik.titanempires2.save.AchievementType;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.GetProfile;
import com.prirevik.titanempires2.save.Item;
import com.prirevik.titanempires2.save.ProfileData;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.kingdomui.ProgressMeter;

public class ProfileView extends Table {
    /**
     * Fixed, already scaled width of the sidebar column.
     */
    private static final float PANEL_WIDTH = UiScale.scale(150f);
    /**
     * Holds whichever tab view is currently shown; it is null until buildContent runs, so
     * selectTab needs buildContent to have run first.
     */
    private ActorWrapper contentPane;
    /**
     * Tab views cached after first creation; selectTab builds each one only while its field is
     * still null.
     */
    private Actor seasonView, armyView, statsView;
    /**
     * The scroll panes and arrows are read by act, and they stay null until their tab has been
     * built.
     */
    private ScrollPane seasonScroll;
    private Image seasonArrow;
    private Image armyArrow;
    private ScrollPane armyScroll;
    GameApp game;
    /**
     * Remembered so buildContent can restore the last chosen tab; it starts as SEASON.
     */
    private ProfileTab selectedTab;
    /**
     * Kept so the listener registered on it can be removed later, by ProfileListener or by
     * unsubscribe.
     */
    GetProfile profileSubscription;
    /**
     * Stays null until the profile response arrives; buildContent and all view builders read from
     * it.
     */
    ProfileData profileData;
    UiSkin skin;
    /**
     * Optional callback that is notified after content is built; it may be null.
     */
    private ChangeListener changeListener;

    /**
     * The request is sent right away, and the view shows a loading label until ProfileListener
     * delivers the data.
     */
    public ProfileView(UiSkin skin, long kingdomId, ChangeListener cl) {
        game = (GameApp) Gdx.app.getApplicationListener();
        this.selectedTab = ProfileTab.SEASON;
        this.profileSubscription = null;
        this.profileData = null;
        this.skin = skin;
        this.changeListener = cl;
        this.profileSubscription = new GetProfile();
        profileSubscription.kingdomId = kingdomId;
        // Registers the listener before sending, so a response cannot come back before anything is
        // listening for it.
        profileSubscription.addListener(ProfileData.class, new ProfileListener(this));
        game.getNetwork().send(profileSubscription);
        showLoading();
    }

    private void showLoading() {
        // Removes any earlier children so the loading label is the only cell in the table.
        clearChildren();
        TextStyle hugeTitle = new TextStyle(game.getFonts().getFont("SoupOfJustice", 22), skin.getColor("black"), TextEffect.NORMAL);

        StyledLabel loadingLabel = new StyledLabel(LocalizedText.genericText("GENERIC_LOADING"), hugeTitle);
        add(loadingLabel).expand();
    }

    /**
     * Replaces the loading label with the sidebar and a content pane. It does nothing when no
     * profile has arrived yet.
     */
    final void buildContent() {
    	if (profileData == null)
    		return;
        clearChildren();
        // Creates a fresh, empty wrapper each time; selectTab then places the tab view into it.
        this.contentPane = new ActorWrapper(null);
        add(new ProfileSidebar(this)).expandY().fill().width(PANEL_WIDTH).padLeft(UiScale.scale(10f)).padTop(UiScale.scale(10f)).padBottom(UiScale.scale(10f));
        add(contentPane).expand().fill().padLeft(UiScale.scale(2f)).padTop(UiScale.scale(10f)).padRight(UiScale.scale(10f)).padBottom(UiScale.scale(10f));
        // Restores the remembered tab, which is SEASON the first time, so a content pane is never
        // left empty.
        selectTab(selectedTab);
        if (changeListener != null) {
            // Fires with null event and actor, so listeners must not rely on either argument.
            changeListener.changed(null, null);
        }
    }

    /**
     * Lazily builds the view for the given tab, caches it, and shows it in the content pane. Tab
     * views built earlier are reused as they are.
     */
    public void selectTab(ProfileTab tab) {
        switch (tab) {
        case SEASON:
            if (this.seasonView == null)
                this.seasonView = createSeasonView();
            this.contentPane.setActor(this.seasonView);
            break;
        case STATS:
            if (this.statsView == null)
                this.statsView = createStatsView();
            this.contentPane.setActor(this.statsView);
            break;
        case ARMY:
            if (this.armyView == null)
                this.armyView = createArmyView();
            this.contentPane.setActor(this.armyView);
            break;
        }
        selectedTab = tab;
    }

    /**
     * Layers three actors in a Stack: a gradient background, a vertical-only scroll pane of
     * SeasonContent, and a bottom arrow hint.
     */
    private Actor createSeasonView() {
        Stack stack = new Stack();

        Image bg = new Image(skin.getDrawable("BaseScreen/profile/bg_scrolling_grad"));

        SeasonContent content = new SeasonContent(this);
        seasonScroll = new ScrollPane(content);
        // Disables horizontal scrolling (the first argument) and keeps vertical scrolling.
        seasonScroll.setScrollingDisabled(true, false);
        Table scrollHolder = new Table();
        scrollHolder.add(seasonScroll).expand().fill().padLeft(UiScale.scale(15f)).padRight(UiScale.scale(15f));

        seasonArrow = new Image(skin.getDrawable("BaseScreen/profile/arrow_scrolling"), Scaling.fit);
        Table arrowHolder = new Table();
        // The negative bottom padding lets the arrow hang 15 scaled units below the bottom edge of
        // the pane; act toggles whether it is visible.
        arrowHolder.add(seasonArrow).size(UiScale.scale(25)).expand().bottom().padBottom(UiScale.scale(-15f));

        // Order matters: Stack draws later children on top, so the arrow sits above the scroll
        // pane, which sits above the background.
        stack.add(bg);
        stack.add(scrollHolder);
        stack.add(arrowHolder);
        return stack;
    }

    /**
     * Builds the army tab from profileData.titans and profileData.units. It uses the same
     * background, scroll pane and arrow layering as the season view.
     */
    private Actor createArmyView() {
        Stack stack = new Stack();

        Image bg = new Image(skin.getDrawable("BaseScreen/profile/bg_scrolling_grad"));

        Table content = new Table();

        TextStyle bigBlack = new TextStyle(game.getFonts().getFont("SoupOfJustice", 28), skin.getColor("black"), TextEffect.NORMAL);
        TextStyle grayBrown = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("gray_brown"), TextEffect.NORMAL);
        StyledLabel partOfArmy = new StyledLabel(LocalizedText.genericText("CREATE_TAB_ARMY"), bigBlack);
        StyledLabel fromLastRaid = new StyledLabel(LocalizedText.genericText("PROFILE_FROM_LAST_RAID"), grayBrown);
        Table textHolder = new Table();
        textHolder.add(partOfArmy);
        textHolder.add(fromLastRaid).expandX().left().padLeft(UiScale.scale(5));
        content.add(textHolder).expandX().left().padTop(UiScale.scale(15));
        content.row();
        
        // With no titans, a notice row is shown and the titan loop below adds nothing.
        if (profileData.titans.size() == 0) {
            StyledLabel label = new StyledLabel(LocalizedText.genericText("PROFILE_NO_TITANS_USED"), grayBrown);
            content.add(label).expandX().left().padTop(UiScale.scale(10));
            content.row();
        }

        // Portraits, item slots and unit slots all share this size, 70 scaled units on tablets and
        // 50 otherwise.
        float slotSize = UiScale.scale(50f);
        if (UiScale.isTablet()) {
            slotSize = UiScale.scale(70f);
        }

        TextStyle blackSmall = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("black"), TextEffect.NORMAL);
        for (BuildingState bstate : profileData.titans) {
            HeroPortraitConfig config = new HeroPortraitConfig();
            config.skin = skin;
            // Each titan row builds a hero from its BuildingState; the same hero object also feeds
            // the power calculation for that row.
            config.hero = HeroFactory.createHero(bstate, null);
            config.clickable = false;
            config.showStars = true;
            config.showName = false;
            config.showLevel = true;
            config.padding = 0.1f;
            HeroPortrait heroPortrait = new HeroPortrait(config);

            Table rowHolder = new Table();
            rowHolder.add(heroPortrait).size(slotSize);
            // Counts the item slots added so far. A titan with more than three items shows them
            // all, and the padding loop below then adds nothing.
            int spot = 0;
            for (Item item : bstate.items) {
                ItemSlotView slotView = new ItemSlotView(this, item);
                rowHolder.add(slotView).size(slotSize).padLeft(UiScale.scale(5f));
                spot++;
            }
            // pad the row up to three slots with empty placeholders
            while (spot < 3) {
                spot++;
                EmptySlotView emptySlotView = new EmptySlotView(this);
                rowHolder.add(emptySlotView).size(slotSize).padLeft(UiScale.scale(5f));
            }
            StyledLabel titanPwr = new StyledLabel(LocalizedText.genericText("TITAN_POWER"), blackSmall);
            // Titan power is computed on the client from the created hero, not read from
            // profileData.titanPower as the stats tab does.
            PowerBadge powerBadge = new PowerBadge(skin, HeroPowerCalculator.calculate(config.hero));
            rowHolder.add(titanPwr).padLeft(UiScale.scale(10)).padRight(UiScale.scale(5));
            rowHolder.add(powerBadge).width(UiScale.scale(50));

            content.add(rowHolder).expandX().left().padTop(UiScale.scale(5));
            content.row();
        }

        // As with titans, a missing unit list shows a notice and leaves unitsHolder without cells.
        if (profileData.units.size() == 0) {
            StyledLabel label = new StyledLabel(LocalizedText.genericText("PROFILE_NO_UNITS_USED"), grayBrown);
            content.add(label).expandX().left().padTop(UiScale.scale(10));
            content.row();
        }

        Table unitsHolder = new Table();
        unitsHolder.setBackground(skin.getDrawable("BaseScreen/friends/BG"));

        // Lays units out three per row: cols counts the cells in the current row. For 4 units,
        // cols goes 1, 2, 3, and the fourth sees cols > 2, starts a new row and resets to 1.
        int cols = 0;
        for (Slot slot : profileData.units) {
            if (cols > 2) {
                cols = 0;
                unitsHolder.row();
            }
            cols += 1;
            Stack slotStack = new Stack();
            Image slotBG = new Image(skin.getDrawable("BaseScreen/friends/BG"));
            SlotView slotView = new SlotView(skin,12);
            slotView.setSlot(slot.unitType, slot.count.intValue(), slot.level.intValue());
            slotStack.add(slotBG);
            slotStack.add(slotView);
            unitsHolder.add(slotStack).size(slotSize).pad(UiScale.scale(3f));
        }
        // The empty holder is skipped so its background is not drawn as an empty box.
        if (profileData.units.size() > 0) {
            content.add(unitsHolder).expandX().left().padTop(UiScale.scale(5f));
            content.row();
        }

        // A trailing filler cell expands and takes the leftover space, so the rows stay at the top
        // when the content is shorter than the pane.
        content.add().height(UiScale.scale(20f)).expand();

        armyScroll = new ScrollPane(content);
        armyScroll.setScrollingDisabled(true, false);
        Table scrollHolder = new Table();
        scrollHolder.add(armyScroll).expand().fill().padLeft(UiScale.scale(15f)).padRight(UiScale.scale(15f));

        armyArrow = new Image(skin.getDrawable("BaseScreen/profile/arrow_scrolling"), Scaling.fit);
        Table arrowHolder = new Table();
        arrowHolder.add(armyArrow).size(UiScale.scale(25f)).expand().bottom().padBottom(UiScale.scale(-15f));

        stack.add(bg);
        stack.add(scrollHolder);
        stack.add(arrowHolder);
        return stack;
    }

    /**
     * Builds the stats tab: a title, then a row of three StatTiles beside a town center portrait
     * with titan power, then an achievements panel.
     */
    private Table createStatsView() {
        Table outerHolder = new Table();
        outerHolder.setBackground(skin.getDrawable("BaseScreen/profile/bg_tan_lighter"));

        TextStyle bigBlack = new TextStyle(game.getFonts().getFont("SoupOfJustice", 28), skin.getColor("black"), TextEffect.NORMAL);
        TextStyle smallBlack = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 16), skin.getColor("black"), TextEffect.NORMAL);
        // Medium heading size is 24 on tablets and 16 otherwise.
        int medBlackSize = 16;
        if (UiScale.isTablet()) {
            medBlackSize = 24;
        }
        TextStyle medBlack = new TextStyle(game.getFonts().getFont("SoupOfJustice", medBlackSize), skin.getColor("black"), TextEffect.NORMAL);
        TextStyle expText = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        TextStyle titanNameStyle = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("white"), TextEffect.SHADOW);
        TextStyle titanLevelStyle = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("yellow"), TextEffect.SHADOW);
        TextStyle achievementStyle = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 14), skin.getColor("black"), TextEffect.NORMAL);

        StyledLabel statsLabel = new StyledLabel(LocalizedText.genericText("STATS"), bigBlack);

        Table achTable = new Table();
        achTable.setBackground(skin.getDrawable("BaseScreen/friends/BG"));
        StyledLabel achLabel = new StyledLabel(LocalizedText.genericText("ACHIEVEMENTS_TITLE"), medBlack);
        StyledLabel mostRecent = new StyledLabel(LocalizedText.genericText("MOST_RECENT"), medBlack);

        ProgressMeter achievementProgress = new ProgressMeter(skin.getDrawable("BaseScreen/heroes/hero_xp_progress_bg"), skin
                .getDrawable("BaseScreen/region_base_new/progress_green"));
        // Casts to float before dividing, so the result is not truncated by integer division;
        // Math.max keeps the divisor at least 1 when the total is 0. For example, 3 completed of
        // 12 gives 0.25.
        achievementProgress.setProgress((float) profileData.achievementsCompleted.intValue() / Math.max(1, profileData.achievementsTotal.intValue()));
        achievementProgress.setPadding(UiScale.scale(2), UiScale.scale(2));
        StyledLabel progressLabel = new StyledLabel(UiScale.formatNumber(profileData.achievementsCompleted.intValue()) + " / " + UiScale.formatNumber(profileData.achievementsTotal.intValue()), expText);
        progressLabel.setAlignment(Align.center);
        Stack progressStack = new Stack();
        progressStack.add(achievementProgress);
        progressStack.add(progressLabel);
        Table rightSideHolder = new Table();
        Image badge = new Image(skin.getDrawable("BaseScreen/achievements/achievement_full"), Scaling.fit);
        StyledLabel badgeName = new StyledLabel(LocalizedText.achievementName(profileData.recentAchievement), achievementStyle);
        // DEFAULT stands for having no recent achievement: the name is replaced by the
        // empty-achievements text, and the badge icon is left out below.
        if (profileData.recentAchievement == AchievementType.DEFAULT) {
            badgeName.setText(LocalizedText.genericText("ACHIEVEMENTS_EMPTY"));
        }
        badgeName.setAlignment(Align.left);
        badgeName.setWrap(true);
        if (profileData.recentAchievement != AchievementType.DEFAULT) {
            rightSideHolder.add(badge).size(UiScale.scale(25));
        }
        rightSideHolder.add(badgeName).expandX().left();
        achTable.add(achLabel).expandX().left().padLeft(UiScale.scale(5)).padTop(UiScale.scale(5));
        achTable.add(mostRecent).expandX().left().padLeft(UiScale.scale(5)).padTop(UiScale.scale(5));
        achTable.row();
        achTable.add(progressStack).expandX().fillX().pad(UiScale.scale(5));
        achTable.add(rightSideHolder).expandX().left();

        Table portraitHolder = new Table();
        // Negative padding lets the building image spill past its cell; tall town center images
        // get no bottom overhang, which keeps them from being pushed below the level label.
        float bottomPadding = UiScale.scale(-15f);
        if (UiScale.isTallBuilding(BuildingType.TOWN_CENTER))
            bottomPadding = 0;
        portraitHolder.add(UiScale.buildingImage(UiScale.scale(100f), BuildingType.TOWN_CENTER, Terrain.PLAINS, profileData.townCenterLevel.intValue()))
                .expand()
                .pad(UiScale.scale(-15f), UiScale.scale(-15f), bottomPadding, UiScale.scale(-15f));
        Table nameAndLevelHolder = new Table();
        StyledLabel titanNameLabel = new StyledLabel(LocalizedText.buildingName(BuildingType.TOWN_CENTER), titanNameStyle);
        StyledLabel levelLabel = new StyledLabel(LocalizedText.formatText("LEVEL_FORMAT", new Object[] {profileData.townCenterLevel}), titanLevelStyle);
        nameAndLevelHolder.add(titanNameLabel).expand().bottom();
        nameAndLevelHolder.row();
        nameAndLevelHolder.add(levelLabel).expandX().padBottom(UiScale.scale(15f));
        Stack portraitAndNameStack = new Stack();
        portraitAndNameStack.add(portraitHolder);
        portraitAndNameStack.add(nameAndLevelHolder);

        // The single-player tile passes an empty top stat, so its first row shows only a caption.
        StatTile tile1 = new StatTile(this, "BaseScreen/region_base_new/icon_map", LocalizedText.genericText("PROFILE_SINGLE_PLAYER"), LocalizedText
                .genericText("PROFILE_WINS"), "", UiScale.formatNumber(profileData.singlePlayerWins.intValue()));
        StatTile tile2 = new StatTile(this, "BaseScreen/region_base_new/icon_raid", LocalizedText.genericText("PROFILE_ATTACK_WINS"), LocalizedText
                .genericText("PROFILE_DEFENSE_WINS"), UiScale.formatNumber(profileData.attackWins.intValue()), UiScale.formatNumber(profileData.defenseWins.intValue()));
        StatTile tile3 = new StatTile(this, "BaseScreen/region_base_new/icon_war_transparent", LocalizedText.genericText("PROFILE_WARS_WON"), LocalizedText
                .genericText("PROFILE_AVG_CONQUEST"), UiScale.formatNumber(profileData.warsWon.intValue()), UiScale.formatDecimal(profileData.averageConquest.floatValue()));
        Table leftSideHolder = new Table();
        leftSideHolder.add(tile1).expandX().left().padTop(UiScale.scale(12f));
        leftSideHolder.row();
        leftSideHolder.add(tile2).expandX().left().padTop(UiScale.scale(12f));
        leftSideHolder.row();
        leftSideHolder.add(tile3).expandX().left().padTop(UiScale.scale(12f));

        StyledLabel titanPwr = new StyledLabel(LocalizedText.genericText("TITAN_POWER"), achievementStyle);
        // Shows the titan power reported in profileData, unlike the army tab, which calculates it
        // from each hero.
        PowerBadge powerBadge = new PowerBadge(skin, profileData.titanPower.intValue());
        // Reuses the variable for the portrait column; the earlier table is already in achTable,
        // so that cell keeps it.
        rightSideHolder = new Table();
        // Spans both columns of the next row, so the portrait sits centered above the power label
        // and badge.
        rightSideHolder.add(portraitAndNameStack).colspan(2).expand().fill().padLeft(UiScale.scale(25)).padRight(UiScale.scale(25));
        rightSideHolder.row();
        rightSideHolder.add(titanPwr).expandX().right().padRight(UiScale.scale(5));
        rightSideHolder.add(powerBadge).width(UiScale.scale(50));

        Table lowerContent = new Table();
        lowerContent.add(leftSideHolder).expand().top();
        lowerContent.add(rightSideHolder).expand().fill();

        Table main = new Table();
        main.add(statsLabel).expandX().left();
        main.row();
        main.add(lowerContent).expandX().fillX();
        main.row();
        main.add(achTable).expandX().fillX().padTop(UiScale.scale(15));
        main.row();
        // An expanding empty row pushes the sections above it to the top of the panel.
        main.add().expand();

        outerHolder.add(main).expand().fill().padLeft(UiScale.scale(15f)).padRight(UiScale.scale(15f)).padTop(UiScale.scale(15f)).padBottom(UiScale.scale(5f));
        return outerHolder;
    }

    /**
     * Besides normal actor updates, it shows each scroll arrow only when its pane has vertical
     * range. A getMaxY of 0 means the content fits, so the arrow is hidden. The null checks cover
     * tabs that have not been built yet.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (seasonScroll != null && seasonArrow != null) {
            if (seasonScroll.getMaxY() == 0) {
                seasonArrow.setVisible(false);
            } else {
                seasonArrow.setVisible(true);
            }
        }
        if (armyScroll != null && armyArrow != null) {
            if (armyScroll.getMaxY() == 0) {
                armyArrow.setVisible(false);
            } else {
                armyArrow.setVisible(true);
            }
        }

    }

    /**
     * Detaches the ProfileData listener that the constructor registered on the request.
     */
    public void unsubscribe() {
        if (profileSubscription != null) {
            profileSubscription.removeListener(ProfileData.class);
        }
    }

    /**
     * Builds rank text in one of three formats. GRANDMASTER gets the level plus its ordinal
     * suffix. MASTER shows 26 minus the level, so level 3 displays 23. Every other rank shows the
     * plain level.
     */
    public static String formatRank(Rank rank, int level) {
        if (rank == Rank.GRANDMASTER)
            return LocalizedText.formatText("GRANDMASTER_FORMAT", new Object[] {Integer.toString(level) + LocalizedText.ordinalSuffix(level)});
        else if (rank == Rank.MASTER)
            return LocalizedText.formatText("PROFILE_MASTER_FORMAT", new Object[] {Integer.valueOf(26 - level)});
        else
            return LocalizedText.formatText("PROFILE_RANK_FORMAT", new Object[] {Integer.valueOf(level)});
    }
}
