/*
 * Shows a five-page explanation of kingdom war that the player flips through with two arrows. The
 * constructor builds all five page tables once. A single ActorWrapper then shows one table at a
 * time, so turning a page only swaps the wrapped actor and resets the panel title. The arrow
 * listeners call showNext and showPrevious, which wrap the index around the range 0 to 4. showPage
 * maps the index to a page and updates the "n of 5" fraction label. pageIndex is the only state
 * that changes after construction.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ActorWrapper;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class WarCarouselScreen extends TitledPanel {

	private int pageIndex = 0;

	private ActorWrapper pager;
	private Label fractionLabel;

	private Table prepareTable;
	private Table runZoneTable;
	private Table victoryTable;
	private Table runCompleteTable;
	private Table warLootTable;
	
	private TextStyle infoFont = new TextStyle("BD_Hero_Combined", 14, "black", TextEffect.NORMAL);
	private TextStyle headerFont = new TextStyle("BD_Hero_Combined", 14, "black", TextEffect.NORMAL);
	
	public WarCarouselScreen() {
		super("");
		
		// Only the header style gets the brown fill. infoFont is a separate TextStyle instance, so
		// body text stays without a background.
		headerFont.background = skin.getDrawable("BaseScreen/achievements/fillBG_Brown");

		// The wrapper starts empty, and showPage(0) at the end of the constructor fills it.
		pager = new ActorWrapper(null);
		fractionLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 14, "black", TextEffect.NORMAL));
		fractionLabel.getStyle().background = skin.getDrawable("BaseScreen/achievements/fillBG_Brown");
		
		// The tables must exist before showPage(0) runs, because the show methods hand these
		// fields to the pager, and an unbuilt field would still be null.
		buildPrepareTable();
		buildRunZoneTable();
		buildVictoryTable();
		buildRunCompleteTable();
		buildWarLootTable();
		
		Table pagerTable = new Table();
		// The fixed height and minimum width keep the pager area the same size whichever page
		// table is inside it.
		pagerTable.add(pager).minWidth(UiScale.scale(350)).height(UiScale.scale(125));
		pagerTable.row();
		pagerTable.add(fractionLabel).expandX().right();
		
		Table arrowTable = new Table();
		ArrowButton left = new ArrowButton(skin.getDrawable("WarScreen/kingdom_war/war_arrow_left"));
		// Each arrow is named after its TutorialStep2 constant, so renaming those constants also
		// changes the actor names.
		left.setName(TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW.name());
		left.addListener(new PreviousArrowListener(this));
		ArrowButton right = new ArrowButton(skin.getDrawable("WarScreen/kingdom_war/war_arrow_right"));
		right.setName(TutorialStep2.WAR_ZONE_WINDOW_RIGHT_CYCLE_ARROW.name());
		right.addListener(new NextArrowListener(this));
		
		// The negative side padding of 40 scaled units pushes each arrow outward past the edge of
		// the pager column.
		arrowTable.add(left).size(UiScale.scale(25), UiScale.scale(50)).expand().left().padLeft(UiScale.scale(-40));
		arrowTable.add(right).size(UiScale.scale(25), UiScale.scale(50)).expand().right().padRight(UiScale.scale(-40));
		
		Stack stack = new Stack();
		stack.add(pagerTable);
		// Stack layers its children in the order they are added, so the arrow table lies over the
		// pager table and is drawn on top of it.
		stack.add(arrowTable);
		this.contentTable.add(stack);
		
		showPage(0);
	}
	
	/**
	 * Steps back one page. From page 0 the index becomes 0 - 1 = -1, which wraps to 4, the last
	 * page.
	 */
	final void showPrevious() {
		int newIndex = pageIndex - 1;
		if (newIndex < 0) {
			newIndex = 4;
		}
		
		showPage(newIndex);
	}
	
	/**
	 * From page 4 the index becomes 5, which wraps to 0. The 4 used here and in showPrevious, the
	 * five switch cases and the total of 5 in the fraction label must all stay in step.
	 */
	final void showNext() {
		int newIndex = pageIndex + 1;
		if (newIndex > 4) {
			newIndex = 0;
		}
		
		showPage(newIndex);
	}
	
	/**
	 * The shown callers pass only 0 to 4. The default branch falls back to the first page, but
	 * pageIndex still keeps the raw value it was given.
	 */
	private void showPage(int newIndex) {
		pageIndex = newIndex;
		
		switch (newIndex) {
			case 0:
				showPrepareForWar();
				break;
			case 1:
				showRunZone();
				break;
			case 2:
				showVictory();
				break;
			case 3:
				showRunComplete();
				break;
			case 4:
				showWarLoot();
				break;
			default:
				showPrepareForWar();
				break;
		}
		
		// The label shows one-based page numbers: index 2 gives formatText("FRACTION", 3, 5).
		fractionLabel.setText(LocalizedText.formatText("FRACTION", (newIndex + 1), 5));
	}
	
	/**
	 * Each show method pairs one title key with one prebuilt table. It replaces the pager's
	 * current actor rather than adding another one.
	 */
	private void showPrepareForWar() {
		this.titleLabel.setText(LocalizedText.genericText("PREPARE_FOR_WAR"));
		pager.setActor(prepareTable);
	}
	
	private void showRunZone() {
		this.titleLabel.setText(LocalizedText.genericText("RUN_A_ZONE"));
		pager.setActor(runZoneTable);
	}	
	
	private void showVictory() {
		this.titleLabel.setText(LocalizedText.genericText("VICTORY_LABEL"));
		pager.setActor(victoryTable);
	}	
	
	private void showRunComplete() {
		this.titleLabel.setText(LocalizedText.genericText("RUN_COMPLETE"));
		pager.setActor(runCompleteTable);
	}
	
	private void showWarLoot() {
		this.titleLabel.setText(LocalizedText.genericText("WAR_LOOT"));
		pager.setActor(warLootTable);
	}
	
	/**
	 * Uses the same two-row layout as the run-complete and victory pages: a 20-unit icon column
	 * beside a wrapping text column. Each icon's padTop of 15 replaces the table-wide default of
	 * 10 for that cell.
	 */
	private void buildWarLootTable() {
		warLootTable = new Table();

		warLootTable.defaults().padTop(UiScale.scale(10));
		
		Label info = createInfoLabel(LocalizedText.genericText("WAR_LOOT_INFO_TOP"), infoFont);
		Label infoBottom = createInfoLabel(LocalizedText.genericText("WAR_LOOT_INFO_BOTTOM"), infoFont);
		
		Image quests = new Image(this.skin.getDrawable(UiScale.iconName(ResourceType2.QUESTS)), Scaling.fit);
		quests.setAlign(Align.top);
		// The emblem comes from this.app, so the superclass constructor must already have set app
		// by the time this builder runs.
		ArmyIcon icon = new ArmyIcon(this.skin, this.app.getKingdomEmblem());
		
		warLootTable.add(quests).size(UiScale.scale(20)).top().padRight(UiScale.scale(5)).padTop(UiScale.scale(15));
		warLootTable.add(info).expand().fillX().top();
		warLootTable.row();
		
		warLootTable.add(icon).size(UiScale.scale(20)).top().padRight(UiScale.scale(5)).padTop(UiScale.scale(15));
		warLootTable.add(infoBottom).expand().fillX().top();
	}
	
	private void buildRunCompleteTable() {
		runCompleteTable = new Table();

		runCompleteTable.defaults().padTop(UiScale.scale(10));
		
		Label info = createInfoLabel(LocalizedText.genericText("RUN_COMPLETE_INFO_TOP"), infoFont);
		Label infoBottom = createInfoLabel(LocalizedText.genericText("RUN_COMPLETE_INFO_BOTTOM"), infoFont);
		
		Image XImage = new Image(this.skin.getDrawable("BaseScreen/kingdom_war/war_x_fail"), Scaling.fit);
		XImage.setAlign(Align.top);
		Image battleLog = new Image(this.skin.getDrawable("BaseScreen/region_base_new/icon_battlelog"), Scaling.fit);
		battleLog.setAlign(Align.top);
		runCompleteTable.add(XImage).size(UiScale.scale(20)).top().padRight(UiScale.scale(5)).padTop(UiScale.scale(15));
		runCompleteTable.add(info).expand().fillX().top();
		runCompleteTable.row();
		
		runCompleteTable.add(battleLog).size(UiScale.scale(20)).top().padRight(UiScale.scale(5)).padTop(UiScale.scale(15));
		runCompleteTable.add(infoBottom).expand().fillX().top();
	}
	
	private void buildVictoryTable() {
		victoryTable = new Table();

		victoryTable.defaults().padTop(UiScale.scale(10));
		
		Label info = createInfoLabel(LocalizedText.genericText("VICTORY_INFO_TOP"), infoFont);
		Label infoBottom = createInfoLabel(LocalizedText.genericText("VICTORY_INFO_BOTTOM"), infoFont);
		
		Image crossedSwords = new Image(this.skin.getDrawable("BaseScreen/kingdom_war/war_capture_points_icon"), Scaling.fit);
		crossedSwords.setAlign(Align.top);
		Image victoryPoints = new Image(this.skin.getDrawable(UiScale.iconName("VICTORY_POINTS")), Scaling.fit);
		victoryPoints.setAlign(Align.top);
		victoryTable.add(crossedSwords).size(UiScale.scale(20)).top().padRight(UiScale.scale(5)).padTop(UiScale.scale(15));
		victoryTable.add(info).expand().fillX().top();
		victoryTable.row();
		
		victoryTable.add(victoryPoints).size(UiScale.scale(20)).top().padRight(UiScale.scale(5)).padTop(UiScale.scale(15));
		victoryTable.add(infoBottom).expand().fillX().top();
	}
	
	/**
	 * The icons here are 45 units and set no padTop of their own, so they keep the default padding
	 * of 10.
	 */
	private void buildRunZoneTable() {
		runZoneTable = new Table();

		runZoneTable.defaults().padTop(UiScale.scale(10));
		
		Label info = createInfoLabel(LocalizedText.genericText("RUN_ZONE_INFO_TOP"), infoFont);
		Label infoBottom = createInfoLabel(LocalizedText.genericText("RUN_ZONE_INFO_BOTTOM"), infoFont);
		
		Image clickSelect = new Image(this.skin.getDrawable("WarScreen/kingdom_war/war_attacking"), Scaling.fit);
		clickSelect.setAlign(Align.top);
		Image button = new Image(this.skin.getDrawable("WarScreen/kingdom_war/war_attack_here"), Scaling.fit);
		button.setAlign(Align.top);
		runZoneTable.add(clickSelect).size(UiScale.scale(45)).top().padRight(UiScale.scale(5));
		runZoneTable.add(info).expand().fillX().top();
		runZoneTable.row();
		
		runZoneTable.add(button).size(UiScale.scale(45)).top().padRight(UiScale.scale(5));
		runZoneTable.add(infoBottom).expand().fillX().top();
	}
	
	/**
	 * The layout is a header across both columns, then the war icon beside the body text, then an
	 * empty spacer row, then the footer across both columns.
	 */
	private void buildPrepareTable() {
		prepareTable = new Table();
		
		prepareTable.defaults().padTop(UiScale.scale(10));
		
		Label header = createInfoLabel(LocalizedText.genericText("PREPARE_FOR_WAR_INFO_HEADER"), headerFont);
		Label info = createInfoLabel(LocalizedText.genericText("PREPARE_FOR_WAR_INFO_BODY"), infoFont);
		Label footer = createInfoLabel(LocalizedText.genericText("PREPARE_FOR_WAR_INFO_FOOTER"), infoFont);
		
		Image warImage = new Image(this.skin.getDrawable("BaseScreen/region_base_new/icon_attack_war"), Scaling.fit);
		warImage.setAlign(Align.top);
		
		prepareTable.add(header).expandX().fillX().colspan(2);
		prepareTable.row();
		
		prepareTable.add(warImage).size(UiScale.scale(30)).top().padRight(UiScale.scale(3));
		prepareTable.add(info).expandX().fillX();
		prepareTable.row();
		
		// The empty cell takes up leftover height, which pushes the footer toward the bottom of
		// the page.
		prepareTable.add().expandY();
		prepareTable.row();
		
		prepareTable.add(footer).expand().fillX().top().colspan(2);
	}
	
	/**
	 * Wrapping labels need their width from the cell, which is why every caller adds them with
	 * fillX. Top-left alignment keeps the text level with the icon beside it.
	 */
	private Label createInfoLabel(String text, TextStyle textStyle) {
		Label toReturn = new StyledLabel(text, textStyle);
		toReturn.setWrap(true);
		toReturn.setAlignment(Align.topLeft);
		return toReturn;
	}
}
