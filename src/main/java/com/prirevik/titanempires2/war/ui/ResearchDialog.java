/*
 * Builds and runs the research window. It has a gold counter on top, a detail area that holds the
 * unit panel, the hero panel or a "not active" label, and a horizontally scrolling strip with a
 * hero column and a unit column of research icons. rebuildList regenerates the icons in comparator
 * order and checks the research in progress or the preselected one. Clicking an icon reaches
 * showResearchDetail through ResearchSelectionHandler. A PropertyChangedEvent listener is
 * registered on the EventBus at construction and removed in close.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.util.collections.Iterators;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.SelectionGroup;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.PropertyChangedEvent;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.game.logic.ResourceLogic;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ActorWrapper;
import com.prirevik.titanempires2.war.kingdomui.ResearchIcon;
import com.prirevik.titanempires2.war.kingdomui.ResearchIconListener;
import com.prirevik.titanempires2.kingdomui.ResourceCounter;
import com.prirevik.titanempires2.war.kingdomui.SelectableIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ResearchDialog extends TitledPanel {
	private static final float SPACING = UiScale.scale(25.0F);
	/**
	 * Given to every ResearchIcon so that selecting one shows its detail.
	 */
	private ResearchIconListener itemListener = new ResearchSelectionHandler(this);
	private Comparator<ResearchType> sortComparator = new ResearchComparator(this);
	/**
	 * Optional research to check in rebuildList in addition to the one in progress; null when none
	 * is given.
	 */
	private ResearchType selectedResearch;
	private ResourceCounter costDisplay;
	private Label emptyLabel;
	private ActorWrapper contentPanel;
	private UnitResearchPanel unitPanel;
	private HeroResearchPanel heroPanel;
	/**
	 * Package-visible so ResearchActionHandler can walk its icons. It is emptied and refilled on
	 * each rebuild.
	 */
	SelectionGroup selectionManager;
	private Table unitTable;
	private Table heroTable;
	private Table columnsTable;
	private Label unitsLabel;
	private Label heroesLabel;
	/**
	 * Set to null in close, so a second close does not unregister it again.
	 */
	private GameEventListener<PropertyChangedEvent> researchListener;

	@Override
	public ScreenWindow showWindow() {
		return this.refresh();
	}

	@Override
	public TitledPanel open() {
		return this.refresh();
	}

	public ResearchDialog(Town base, ResearchType selectedResearch) {
		super(LocalizedText.genericText("RESEARCH_TITLE"));
		this.selectedResearch = selectedResearch;
		// The player state is read from the running GameApp. It feeds the gold counter and the
		// action handler.
		GameContext state = ((GameApp)Gdx.app.getApplicationListener()).getPlayerState();
		this.costDisplay = new ResourceCounter(skin, ResourceType2.GOLD, SPACING, false);
		this.costDisplay.setIcons(UiScale.iconName(ResourceType2.GOLD), UiScale.iconName(ResourceType2.GOLD), false);
		// Shows the current gold against the gold capacity computed from the player state.
		this.costDisplay.setAmount(state.getResource(ResourceType2.GOLD), ResourceLogic.getCapacity(ResourceType2.GOLD, this.app.getPlayerState()), false);
		Table costTable = new Table();
		costTable.add(this.costDisplay).expandX().left().padLeft(UiScale.scale(10.0F));
		this.topTable.add(costTable);
		this.emptyLabel = new StyledLabel(LocalizedText.genericText("RESEARCH_NOT_ACTIVE"), new TextStyle("BD_Hero_Combined", 20, skin.getColor("brown"), TextEffect.NORMAL));
		this.emptyLabel.setAlignment(Align.center);
		this.contentPanel = new ActorWrapper(null);
		this.contentPanel.setBackground(skin.getDrawable("BaseScreen/research/middle_bg"));
		// One handler is shared by the unit and hero panels, so both route actions back to this
		// dialog.
		ResearchActionHandler actionHandler = new ResearchActionHandler(this, state);
		TextStyle headingStyle = new TextStyle("BD_Hero_Combined", 18, skin.getColor("dark_brown"), TextEffect.NORMAL);
		this.unitPanel = new UnitResearchPanel(skin, actionHandler);
		this.heroPanel = new HeroResearchPanel(skin, actionHandler);
		this.selectionManager = new SelectionGroup();
		// A zero minimum lets the group have no checked icon, which is what lets rebuildList fall
		// back to emptyLabel.
		this.selectionManager.setMinCheckCount(0);
		this.unitTable = new Table();
		this.unitTable.defaults().padLeft(UiScale.scale(3.0F)).padRight(UiScale.scale(3.0F));
		this.heroTable = new Table();
		this.heroTable.defaults().padLeft(UiScale.scale(3.0F)).padRight(UiScale.scale(3.0F));
		this.columnsTable = new Table();
		// The hero column sits to the left of the unit column, with 7 scaled units of padding on
		// each side of the gap.
		this.columnsTable.add(this.heroTable).padRight(UiScale.scale(7.0F));
		this.columnsTable.add(this.unitTable).padLeft(UiScale.scale(7.0F));
		this.unitsLabel = new StyledLabel(LocalizedText.genericText("UNITS"), headingStyle);
		this.heroesLabel = new StyledLabel(LocalizedText.genericText("HEROES"), headingStyle);
		ScrollPane scrollPane = new ScrollPane(this.columnsTable);
		// Only horizontal scrolling is enabled; vertical scrolling is disabled.
		scrollPane.setScrollingDisabled(false, true);
		this.contentTable.padTop(UiScale.scale(5.0F));
		this.contentTable.pad(UiScale.scale(5.0F));
		this.contentTable.add(this.contentPanel).expand().fill();
		this.contentTable.row();
		// The strip is as tall as a column heading plus 65 scaled units, which matches the 65-unit
		// icon size used in rebuildList.
		this.contentTable.add(scrollPane).expandX().fillX().padBottom(UiScale.scale(5.0F)).height(this.unitsLabel.getPrefHeight() + UiScale.scale(65.0F));
		// Width is 80% of the screen, so a screen 1000 wide gives 800. Height is the screen height
		// minus the frame's first cell and a 10-unit margin.
		float width = 0.8F * (float)Gdx.graphics.getWidth();
		float height = (float)Gdx.graphics.getHeight() - this.frame.getCells().get(0).getMinHeight() - UiScale.scale(10.0F);
		// On tablets the height is capped at half the screen. A 1200-high screen with 1100
		// available gets 600.
		if(UiScale.isTablet()) {
			height = Math.min((float)Gdx.graphics.getHeight() * 0.5F, height);
		}

		this.frame.getCell(this.contentTable).width(width).height(height);
		// Layout is settled before the icons are built and positioned.
		this.frame.validate();
		this.rebuildList(base);
		SelectableIcon selectedIcon = this.selectionManager.getChecked();
		if(selectedIcon != null) {
			// The pane is validated so the checked icon's position inside the scrolled table is
			// final. The scroll target is one icon-sized box, shifted 10 units left to leave a
			// margin.
			scrollPane.validate();
			Vector2 iconPosition = selectedIcon.localToAscendantCoordinates(scrollPane.getWidget(), new Vector2());
			scrollPane.scrollTo(iconPosition.x - UiScale.scale(10.0F), iconPosition.y, UiScale.scale(65.0F), UiScale.scale(65.0F));
		}

		// The listener stays registered until close is called.
		this.researchListener = new ResearchEndTimeListener(this, base);
		EventBus.register(PropertyChangedEvent.class, this.researchListener);
	}

	public ResearchDialog(Town base) {
		this(base, (ResearchType)null);
	}

	/**
	 * The overrides of open and showWindow both land here. Calling super.open rather than open
	 * avoids looping back into this method.
	 */
	public ResearchDialog refresh() {
		super.open();
		this.validate();
		return this;
	}

	@Override
	public void close() {
		if(this.researchListener != null) {
			EventBus.unregister(PropertyChangedEvent.class, this.researchListener);
			this.researchListener = null;
		}

		super.close();
	}

	/**
	 * Unit status is tested first, so a type that counts as both is shown in the unit panel. A
	 * type that is neither leaves the detail area unchanged.
	 */
	final void showResearchDetail(ResearchType type, Town base) {
		if(ResearchLogic.hasUnit(type)) {
			this.unitPanel.setResearch(type, base, this.app.getPlayerState());
			this.contentPanel.setActor(this.unitPanel);
		} else if(ResearchLogic.isHero(type)) {
			this.heroPanel.setResearch(type, base, this.app.getPlayerState());
			this.contentPanel.setActor(this.heroPanel);
		}

	}

	/**
	 * Rebuilds the whole strip from scratch, so it can run again after finishing a research or on
	 * an end-time event. The gold counter is also refreshed to the current state.
	 */
	void rebuildList(Town base) {
		GameContext state = ((GameApp)Gdx.app.getApplicationListener()).getPlayerState();
		this.costDisplay.setAmount(state.getResource(ResourceType2.GOLD), ResourceLogic.getCapacity(ResourceType2.GOLD, this.app.getPlayerState()), false);
		// Clearing the tables also removes their headings, so each heading is added back first,
		// spanning two columns.
		this.heroTable.clear();
		this.unitTable.clear();
		this.heroTable.add(this.heroesLabel).colspan(2).left();
		this.heroTable.row();
		this.unitTable.add(this.unitsLabel).colspan(2).left();
		this.unitTable.row();
		// Each icon is removed from the group one by one, then both backing lists are cleared so
		// no entry is left behind.
		Iterator<SelectableIcon> iconIterator = this.selectionManager.getButtons().iterator();

		try {
			while(iconIterator.hasNext()) {
				SelectableIcon icon = iconIterator.next();
				this.selectionManager.remove(icon);
			}
		} finally {
			// the iterator is pooled and has to be handed back
			Iterators.release(iconIterator);
		}

		this.selectionManager.getButtons().clear();
		this.selectionManager.getAllChecked().clear();
		List<ResearchType> researchTypes = new ArrayList<>();

		// Every research type except NONE gets an icon.
		for(ResearchType type : ResearchType.cachedValues()) {
			switch(type) {
				case NONE:
					break;
				default:
					researchTypes.add(type);
			}
		}

		Collections.sort(researchTypes, this.sortComparator);

		for(ResearchType type : researchTypes) {
			ResearchIcon icon = new ResearchIcon(skin, type, base, this.itemListener);
			if(icon != null) {
				// An icon that is neither unit nor hero is still added to the selection group but
				// placed in no table.
				if(ResearchLogic.hasUnit(type)) {
					this.unitTable.add(icon).size(UiScale.scale(65.0F));
				} else if(ResearchLogic.isHero(type)) {
					this.heroTable.add(icon).size(UiScale.scale(65.0F));
				}

				this.selectionManager.add(icon);
				// The research in progress is checked, otherwise the preselected research. A null
				// preselection matches no type.
				if(type == state.getResearching()) {
					icon.setChecked(true);
				} else if(type == this.selectedResearch) {
					icon.setChecked(true);
				}
			}
		}

		// When no icon ended up checked, the detail area falls back to emptyLabel. Otherwise its
		// current content is left as it is.
		if(this.selectionManager.getAllChecked().size == 0) {
			this.contentPanel.setActor(this.emptyLabel);
		}

	}
}
