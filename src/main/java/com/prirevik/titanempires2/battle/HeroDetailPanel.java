/*
 * Shows the selected hero in the tavern, in layers: a rounded background, then a rarity starburst
 * behind the hero's clickable icon, then a detail layout on top. The detail layout holds equipment
 * cards with their names, an info panel, the hero's name, rarity, level, power, range and speed,
 * health and damage bars, and a level button. setHero rebuilds both inner stacks from scratch and
 * records the level state it used. act calls setHero again whenever the hero's current state
 * differs from that record, and it rewrites the power text every frame. Each bar shows the current
 * value and the gain at the next level, scaled against the value at the maximum level.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.common.math.MathHelper;
import com.prirevik.titanempires2.game.data.hero.HeroPowerCalculator;
import com.prirevik.titanempires2.game.data.hero.HeroStats;
import com.prirevik.titanempires2.game.entity.EquipmentItem;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.entity.HeroEquipment;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.EquipSlot;
import com.prirevik.titanempires2.kingdomui.HeroEquipCard;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

import java.util.Iterator;

class HeroDetailPanel extends Stack {

    /**
     * HeroClickListener and HeroLevelListener reach the tavern through this field.
     */
    final TavernScreen screen;

    /**
     * Both are filled by setHero and sit above the background table in this stack, so the details
     * draw over the icon.
     */
    private Stack detailStack, iconStack;

    private Hero hero;
    /**
     * The state used by the last setHero; it is null until the first call.
     */
    private HeroLevelState heroState;

    /**
     * Kept so that act can update the power value without a rebuild; it is null before the first
     * setHero.
     */
    private StyledLabel powerLabel;

    public HeroDetailPanel(TavernScreen screen) {
        this.screen = screen;

        Image bg = new Image(screen.skin.getDrawable("BaseScreen/gifting/whiterounded"));
        bg.setColor(Colors.get("titan_stats_bg"));

        Table table = new Table();
        table.add(bg).expand().fill().pad(UiScale.scale(3.0f));

        detailStack = new Stack();
        iconStack = new Stack();

        add(table);
        add(iconStack);
        add(detailStack);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Any change of state since the last setHero rebuilds the whole panel.
        if (heroState != TavernScreen.levelStateOf(hero)) {
            setHero(hero);
        }

        if (powerLabel != null) {
            // Power is recomputed every frame, so changes that leave the level state alone still
            // appear.
            powerLabel.setText(LocalizedText.formatText("POWER_FORMAT", UiScale.formatNumber(HeroPowerCalculator.calculate(hero))));
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
        // Both stacks are emptied first, so each call replaces the content instead of adding to
        // it.
        detailStack.clearChildren();
        iconStack.clearChildren();

        HeroLevelState state = TavernScreen.levelStateOf(hero);
        Image image = new Image(screen.skin.getDrawable(UiScale.iconName(hero.getUnitType())), Scaling.fit);
        image.setAlign(Align.center);
        // The default inset is -10 on both axes, which lets the image reach past its cell. padY is
        // applied to every side, and padX then replaces only the left side. For example, ROOK on a
        // tablet gets 75 on every side except the left, which gets 180.
        float padX = UiScale.scale(-10.0f);
        float padY = UiScale.scale(-10.0f);
        switch (hero.getUnitType()) {
            case ORC:
                padX = UiScale.scale(30.0f);
                break;
            case OGRE:
                padY = UiScale.scale(-20.0f);
                break;
            case SCARLET:
                padX = UiScale.scale(10.0f);
                break;
            case ROOK:
                if (UiScale.isTablet()) {
                    padY = UiScale.scale(75.0f);
                    padX = UiScale.scale(180.0f);
                } else {
                    padY = UiScale.scale(35.0f);
                    padX = UiScale.scale(50.0f);
                }
                break;
            case STITCHES:
                padX = UiScale.scale(30.0f);
                break;
        }

        Table innerIconTable = new Table();
        innerIconTable.add(image).expand().fill().pad(padY).padLeft(padX);
        innerIconTable.setTouchable(Touchable.enabled);
        // A click on the icon calls back into screen.setHero with this same hero, within
        // HeroClickListener's horizontal band.
        innerIconTable.addListener(new HeroClickListener(this, hero));
        
        // Stays null for any rarity other than the four listed cases.
        Image rarityImage = null;
        switch (hero.getRarity()) {
            case COMMON:
                rarityImage = new Image(screen.skin.getDrawable("TitanTavernScreen/heroes/starburst_normal"), Scaling.fit);
                break;
            case RARE:
                rarityImage = new Image(screen.skin.getDrawable("TitanTavernScreen/heroes/starburst_rare"), Scaling.fit);
                break;
            case EPIC:
                rarityImage = new Image(screen.skin.getDrawable("TitanTavernScreen/heroes/starburst_epic"), Scaling.fit);
                break;
            case LEGENDARY:
                rarityImage = new Image(screen.skin.getDrawable("TitanTavernScreen/heroes/starburst_legendary"), Scaling.fit);
                break;
            default:
                break;
        }
        
        Table outerIconTable = new Table();
        // Negative padding of 35 lets the starburst spread beyond its cell around the icon.
        outerIconTable.add(rarityImage).expand().fill().pad(UiScale.scale(-35f));

        // The starburst table goes in before the icon table, so the icon draws on top.
        iconStack.add(outerIconTable);
        iconStack.add(innerIconTable);

        Table tableEquip = new Table();
        float iconSize = UiScale.scale(50.0f);
        Iterator<HeroEquipment> iterator = hero.getEquipment().iterator();
        // count picks the tutorial step names: the n-th item takes the name n places after
        // HERO_SCREEN_EQUIP_ITEM_1, so the third item uses that ordinal + 2.
        int count = 0;

        // the equipment iterator is released once done, also on failure
        try {
            while (iterator.hasNext()) {
                HeroEquipment equipment = iterator.next();

                EquipSlot slot = new EquipSlot();

                // Each entry is cast to EquipmentItem; if the cast fails, the finally block still
                // closes the iterator.
                ArrowButton equipCard = new HeroEquipCard(screen.skin, hero, (EquipmentItem) equipment, slot);
                equipCard.setName(TutorialStep2.cachedValues()[TutorialStep2.HERO_SCREEN_EQUIP_ITEM_1.ordinal() + count].name());
                TextStyle textStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 14), 
                        screen.skin.getColor("black"), 
                        TextEffect.NORMAL);
                // The first space and then the first hyphen become line breaks, so "Iron Sword"
                // shows on two lines.
                StyledLabel label = new StyledLabel(LocalizedText.genericText(equipment.getNameKey()).replaceFirst(" ", "\n").replaceFirst("-", "\n"), textStyle);
                label.setAlignment(Align.center);

                Table equipTable = new Table();
                equipTable.add(equipCard).size(iconSize);
                equipTable.row();
                // Negative padding equal to the label's height, and to half its width on each
                // side, keeps the caption from enlarging the cell; the caption overflows under the
                // card without widening the row.
                equipTable.add(label).padTop(UiScale.scale(5.0f)).padBottom(-label.getPrefHeight()).padLeft(-label.getPrefWidth() / 2).padRight(-label.getPrefWidth() / 2);

                tableEquip.add(equipTable).padRight(UiScale.scale(5.0f));
                count++;
            }
        } finally {
            ResourceCloser.close(iterator);
        }

        HeroInfoPanel heroInfo = new HeroInfoPanel(screen, hero);
        tableEquip.row();
        // The info panel spans three columns below the cards and is anchored bottom-left.
        tableEquip.add(heroInfo).colspan(3).expandY().left().bottom().padBottom(UiScale.scale(22.0f)).padRight(UiScale.scale(15.0f));

        Table tableEquipTable = new Table();
        tableEquipTable.add(tableEquip).expand().fillY().top().right().padRight(UiScale.scale(5.0f)).padTop(UiScale.scale(30.0f));

        detailStack.add(tableEquipTable);

        Table table = new Table();

        TextStyle textStyle = new TextStyle(screen.app.getFonts().getFont("SoupOfJustice", 40), 
                screen.skin.getColor("dark_brown"), 
                TextEffect.NORMAL);
        StyledLabel label = new StyledLabel(LocalizedText.unitName(hero.getUnitType()), textStyle);

        table.add(label).expandY().bottom().right().padTop(UiScale.scale(10.0f));

        Table tableRarLvl = new Table();
        Table tableRarity = new Table();

        TextStyle textStyleSmall = new TextStyle(screen.app.getFonts().getFont("SoupOfJustice", 18), 
                screen.skin.getColor("brown"), 
                TextEffect.NORMAL);

        // The rarity text is looked up by the enum constant's name.
        StyledLabel labelRarity = new StyledLabel(LocalizedText.genericText(hero.getRarity().name()), textStyleSmall);
        StyledLabel labelLevel = new StyledLabel(LocalizedText.formatText("LEVEL_FORMAT", hero.getLevel()), textStyleSmall);
        powerLabel = new StyledLabel(LocalizedText.formatText("POWER_FORMAT", UiScale.formatNumber(HeroPowerCalculator.calculate(hero))), textStyleSmall);

        tableRarity.add(labelRarity).expandX().right();
        tableRarLvl.add(labelLevel).expandX().right();

        Image brownLine = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"));
        brownLine.setColor(Colors.get("brown"));

        tableRarLvl.add(brownLine).expandY().fillY().width(UiScale.scale(2.0f)).pad(UiScale.scale(2.0f)).padLeft(UiScale.scale(3.0f))
                .padRight(UiScale.scale(3.0f));
        tableRarLvl.add(powerLabel);

        table.row();
        table.add(tableRarity).expandX().fillX().padTop(UiScale.scale(0.0f));
        table.row();
        table.add(tableRarLvl).expandX().fillX().padTop(UiScale.scale(3.0f));

        Table tableAtkSpd = new Table();
        TextStyle textStyleTiny = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 14), 
                screen.skin.getColor("black"), 
                TextEffect.NORMAL);
        StyledLabel labelSpd = new StyledLabel(LocalizedText.genericText("SPEED"), textStyleTiny);
        StyledLabel labelRng = new StyledLabel(LocalizedText.genericText("RANGE"), textStyleTiny);
        StyledLabel labelSpdVal = new StyledLabel(LocalizedText.formatText("TILES_PER_SECOND", UiScale.toTiles(hero.getSpeed())), textStyleTiny);
        StyledLabel labelRngVal = new StyledLabel(LocalizedText.formatText("RANGE_TILES", UiScale.toTiles(hero.getRange())), textStyleTiny);

        // A range below 1 replaces the tile count with the melee text.
        if (hero.getRange() < 1.0f) {
            labelRngVal.setText(LocalizedText.genericText("MELEE"));
        }

        tableAtkSpd.add(labelRng).expandX().right().padRight(UiScale.scale(3f));
        tableAtkSpd.add(labelRngVal);
        Image blackLine = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"));
        blackLine.setColor(Colors.get("black"));
        tableAtkSpd.add(blackLine).expandY().fillY().width(UiScale.scale(2.0f)).pad(UiScale.scale(2.0f)).padLeft(UiScale.scale(4.0f))
                .padRight(UiScale.scale(4.0f));
        tableAtkSpd.add(labelSpd).padRight(UiScale.scale(3f));
        tableAtkSpd.add(labelSpdVal);

        table.row();
        table.add(tableAtkSpd).expandX().fillX().padTop(UiScale.scale(3.0f));

        StyledLabel labelHP = new StyledLabel(LocalizedText.genericText("HEALTH"), textStyleTiny);
        StyledLabel labelDMG = new StyledLabel(LocalizedText.genericText("DAMAGE"), textStyleTiny);

        // The next-level and max-level stats are read by setting the hero's level for a moment and
        // querying HeroStats. The old level must be restored before the current stats are read.
        // lvl + 1 is clamped, so a hero already at MAX_LEVEL reads the max stats as its next-level
        // stats.
        int lvl = hero.getLevel();
        hero.setLevel(Math.min(HeroStats.MAX_LEVEL, lvl + 1));
        // Next level stats
        int expectedHP = HeroStats.getHealth(hero);
        float expectedDMG = MathHelper.average(HeroStats.getMinDamage(hero), HeroStats.getMaxDamage(hero));
        hero.setLevel(HeroStats.MAX_LEVEL);
        // Max stats
        float maxHP = HeroStats.getHealth(hero);
        float maxDMG = MathHelper.average(HeroStats.getMinDamage(hero), HeroStats.getMaxDamage(hero));
        // Restore the current level
        hero.setLevel(lvl);

        float currentHP = HeroStats.getHealth(hero);
        // The gain from one more level; current 120 HP and next-level 135 HP give a gain of 15.
        float nextHP = expectedHP - currentHP;
        float currentDMG = MathHelper.average(HeroStats.getMinDamage(hero), HeroStats.getMaxDamage(hero));
        float nextDMG = expectedDMG - currentDMG;

        // At max level, or when locked, the gains are zeroed and the maximum is set to the current
        // value, so both bars read full and show no gain.
        if (hero.getLevel() >= HeroStats.MAX_LEVEL || state == HeroLevelState.TITAN_LOCKED) {
            nextHP = nextDMG = 0.0f;
            maxDMG = currentDMG;
            maxHP = currentHP;
        }

        StatBar hpStatBar = new StatBar(screen);
        // The first fraction is current over maximum and the second is the value after the next
        // level over maximum; 120 current, 15 gain and 300 maximum give 0.4 and 0.45.
        hpStatBar.setFill(currentHP / maxHP, (currentHP + nextHP) / maxHP, false);
        hpStatBar.setValues(currentHP, nextHP);

        StatBar dmgStatBar = new StatBar(screen);
        dmgStatBar.setFill(currentDMG / maxDMG, (currentDMG + nextDMG) / maxDMG, false);
        dmgStatBar.setValues(currentDMG, nextDMG);

        // tableDMG holds the health label and bar.
        Table tableDMG = new Table();
        tableDMG.add(labelHP).expandX().right().padRight(UiScale.scale(5f));
        tableDMG.add(hpStatBar).width(UiScale.scale(100f)).height(UiScale.scale(15f));

        table.row();
        table.add(tableDMG).expandX().fillX().padTop(UiScale.scale(5f));

        // tableHP holds the damage label and bar.
        Table tableHP = new Table();
        tableHP.add(labelDMG).expandX().right().padRight(UiScale.scale(5f));
        tableHP.add(dmgStatBar).width(UiScale.scale(100f)).height(UiScale.scale(15f));

        table.row();
        table.add(tableHP).expandX().fillX().padTop(UiScale.scale(5f));

        // The button's look and the listener's action both come from the state captured at the
        // start of this call; when that state changes, act rebuilds the panel and replaces both.
        ArrowButton selectBtn = TavernScreen.createLevelButton(screen, hero, state);
        selectBtn.addListener(new HeroLevelListener(this, state, hero));
        table.row();
        table.add(selectBtn).expandY().top().expandX().fillX().height(UiScale.scale(50f)).padTop(UiScale.scale(7f)).
        padBottom(UiScale.scale(15f)).padLeft(UiScale.scale(15f));

        Table table2 = new Table();
        // The minimum width of 30% of the screen keeps the stats column from shrinking; on a
        // 1000-pixel-wide screen that is 300.
        table2.add(table).expand().fillY().left().minWidth(Gdx.graphics.getWidth() * 0.3f).padLeft(UiScale.scale(10f));
        detailStack.add(table2);

        // Recorded after every child exists, so act compares against the state this layout was
        // built from.
        heroState = state;
    }
}
