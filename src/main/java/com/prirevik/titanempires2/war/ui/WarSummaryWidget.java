/*
 * Builds a war summary panel with three parts: a header holding the player-versus-opponent names
 * and the score, a round label on a tinted bar, and a ScrollList of battle rows. The list's
 * WarSummaryAdapter reads the package-private entries and readOnly fields directly, so the widget
 * and the adapter share that state. The setters return this, so calls can be chained. Only
 * setEntries and refresh rebind the rows; the other setters just update their own header or label.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.titanempires2.kingdomui.PlayerNameLabel;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.Stats;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.save.PlayerInfo;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

import java.util.List;

/**
 * Widget that shows the events that occured within a war. It displays
 * the 'player versus player' header and the events in a list.
 */
public class WarSummaryWidget extends TitledPanel {
	
	private PlayerNameLabel playerHeader;
	/**
	 * The adapter reads this field directly. setEntries stores the caller's list as given, without
	 * copying it.
	 */
	List<Tile> entries;
	/**
	 * Read at bind time: rows are highlighted only while this flag is false.
	 */
	boolean readOnly;
	
	private ScrollList roundList;
	private Label roundLabel;
	private Label scoreLabel;
	
	public WarSummaryWidget() {
		super("");
		
		this.readOnly = false;
		
		this.playerHeader = new PlayerNameLabel(this.skin);
		this.scoreLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 16, "white", TextEffect.SHADOW));
		
		Table headerLabels = new Table();
		headerLabels.padLeft(UiScale.scale(5));
		// The right padding is two 10-unit amounts, 20 scaled units in total.
		headerLabels.padRight(UiScale.scale(10) + UiScale.scale(10));
		headerLabels.add(this.playerHeader).expandX().left();
		Image scoreImage = new Image(this.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
		headerLabels.add(scoreImage).size(UiScale.scale(20));
		headerLabels.add(this.scoreLabel);
		this.topTable.row();
		this.topTable.add(headerLabels).expandX().fillX();
		
		// The adapter gets this widget before any entries exist; its getCount treats the
		// still-null list as zero rows.
		this.roundList = new ScrollList(new WarSummaryAdapter(this));
		this.roundLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 14, "white", TextEffect.SHADOW));
		
		Stack labelStack = new Stack();
		Image labelBg = new Image(this.skin.getDrawable("WarSummaryScreen/kingdom_war/war_bg_white"));
		// A white background tinted with the named color stone_tan forms the bar behind the round
		// label.
		labelBg.setColor(Colors.get("stone_tan"));
		Table labelFg = new Table().padTop(UiScale.scale(4)).padBottom(UiScale.scale(4));
		labelFg.add(this.roundLabel);
		labelStack.add(labelBg);
		labelStack.add(labelFg);
		
		this.contentTable.add(labelStack).width(UiScale.scale(320)).padTop(UiScale.scale(5)).padBottom(UiScale.scale(3));
		this.contentTable.row();
		this.contentTable.add(this.roundList).expand().fill();		
	}

	public WarSummaryWidget setPlayerInfo(PlayerInfo info) {
		this.playerHeader.setPlayerInfo(info);
		return this;
	}
	
	public WarSummaryWidget setOpponentInfo(Stats info) {
		this.playerHeader.setOpponentInfo(info);
		return this;
	}
	
	public WarSummaryWidget setScore(int score) {
		this.scoreLabel.setText(UiScale.formatNumber(score));
		return this;
	}
	
	/**
	 * Refreshing right after the assignment makes the row count and contents follow the new list.
	 */
	public WarSummaryWidget setEntries(List<Tile> entries) {
		this.entries = entries;
		this.roundList.refresh();
		return this;
	}
	
	public WarSummaryWidget setRound(Multiplier multiplier) {
		// Multiplier.TWO gives round 2 and THREE gives round 3. Any other value, null included,
		// gives round 1.
		int round = multiplier == Multiplier.TWO ? 2 : multiplier == Multiplier.THREE ? 3 : 1;
		this.roundLabel.setText(LocalizedText.formatText("ROUND_FORMAT", round));
		return this;
	}
	
	/**
	 * This does not rebind. Rows already bound keep their old highlight until setEntries or
	 * refresh runs.
	 */
	public WarSummaryWidget setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		return this;
	}

	/** Rebinds the rows, so a row's changed state shows. */
	public void refresh() {
		this.roundList.refresh();
	}

}
