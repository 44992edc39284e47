/*
 * Shows the server's battle logs for one war, identified by its start time, in three round tabs.
 * The constructor sends a RequestWarBattleLogs; ReplayLoadCallback stores the reply in replay, and
 * ReplayLoadRunnable calls refreshReplay on the render thread, which fills three lazily built
 * WarPanels and shows the selected one. Until replay is set, showRound displays a loading label.
 * Each frame, render sends a new request when a round not yet marked started is past its start
 * plus ROUND_LOCK_MILLIS, and the loading flag keeps a second request from going out while one is
 * pending.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.game.logic.WarTimings;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RequestWarBattleLogs;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.save.WarBattleLogs;
import com.prirevik.titanempires2.save.WarRoundData;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.WarRound;
import com.prirevik.titanempires2.kingdomui.ArmyButton;
import com.prirevik.titanempires2.ui.kingdom.HeaderBar;
import com.prirevik.titanempires2.battlesummary.WarPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WarReplayScreen extends SimpleView<WarRound>
{	
	/**
	 * Five seconds in milliseconds (5000); render waits this long past a round's start before it
	 * asks for fresh logs for that round.
	 */
	public static final long ROUND_LOCK_MILLIS = TimeUnit.MILLISECONDS.convert(5, TimeUnit.SECONDS);
	
	private long startTime;
	/**
	 * Set only by refreshReplay, once the server clock is past that round's start; while a flag is
	 * false, render keeps checking that round's lock time.
	 */
	private boolean roundOneStarted = false;
	private boolean roundTwoStarted = false;
	private boolean roundThreeStarted = false;
	/**
	 * Each view is built on first use by its getter and set back to null by disposeTabs.
	 */
	private WarPanel roundOneView;
	private WarPanel roundTwoView;
	private WarPanel roundThreeView;
	private Table loadingTable;
	/**
	 * True from requestReplay until ReplayLoadRunnable has applied the reply; render sends no
	 * request while it is set.
	 */
	boolean loading = false;
	
	/**
	 * Latest logs from the server, null until the first reply; written by ReplayLoadCallback when
	 * a reply arrives.
	 */
	WarBattleLogs replay;
	
	public WarReplayScreen(long startTime)
	{
		super("warReplayScreen");
		// The request goes out during construction, so the screen is loading from the start.
		this.startTime = startTime;
		requestReplay();
	}
	
	public WarReplayScreen(long startTime, WarRound initialRound)
	{
		// The chosen round is stored in initialTab after the delegated constructor has already
		// sent the log request.
		this(startTime);
		initialTab = initialRound;
	}

	@Override
	protected List<WarRound> getTabs()
	{
		ArrayList<WarRound> rounds = new ArrayList<WarRound>();
		rounds.add(WarRound.ROUND_1);
		rounds.add(WarRound.ROUND_2);
		rounds.add(WarRound.ROUND_3);
		return rounds;
	}
	
	@Override
	protected void onTabSelected(WarRound round)
	{
		
	}
	
	/**
	 * Each call builds a new request for the same startTime; its listener removes itself after one
	 * reply, so repeated calls do not pile up listeners on a request.
	 */
	private void requestReplay()
	{
		loading = true;
		RequestWarBattleLogs request = new RequestWarBattleLogs();
		request.startTime = startTime;
		request.addListener(WarBattleLogs.class, new ReplayLoadCallback(this, request));
		game.getNetwork().send(request);
	}
	
	@Override
	public void hide()
	{
		// Keeps the selected round in initialTab so the screen opens on the same tab when shown
		// again.
		this.initialTab = getSelectedTab();
		super.hide();
	}
	
	@Override
	protected void showRound(WarRound round)
	{
		// Before the first reply no panel has data, so the loading label is shown whatever round
		// is chosen.
		if (replay == null)
		{
			content.setActor(getLoadingTable());
		}
		else
		{
			switch (round)
			{
			case ROUND_1:
				content.setActor(getRoundOneView());
				break;
			case ROUND_2:
				content.setActor(getRoundTwoView());
				break;
			case ROUND_3:
				content.setActor(getRoundThreeView());
				break;
			default:
				break;
			}
		}		
	}
	
	@Override
	public void render(float delta)
	{
		super.render(delta);
		
		// Skipped before the first reply and while a request is pending; without the loading check
		// a request would go out on every frame.
		if (replay != null && !loading)
		{
			// Reload the logs once a round not yet seen as started is past its lock time
			boolean requestReplay = false;
			// Example: if the round-one time plus revision plus ROUND_START_DELAY is 100000, a
			// frame at server time 105001 triggers a request; refreshReplay then sees 100000
			// passed, sets roundOneStarted, and that round triggers no more requests.
			if (!roundOneStarted && replay.energyByPosition.get(Multiplier.ONE) + replay.revision + WarTimings.ROUND_START_DELAY + ROUND_LOCK_MILLIS < ServerClock.now())
			{
				requestReplay = true;
			}
			if (!roundTwoStarted && replay.energyByPosition.get(Multiplier.TWO) + replay.revision + WarTimings.ROUND_START_DELAY + ROUND_LOCK_MILLIS < ServerClock.now())
			{
				requestReplay = true;
			}
			if (!roundThreeStarted && replay.energyByPosition.get(Multiplier.THREE) + replay.revision + WarTimings.ROUND_START_DELAY + ROUND_LOCK_MILLIS < ServerClock.now())
			{
				requestReplay = true;
			}
			
			// The three checks share one flag, so one frame sends at most one request.
			if (requestReplay)
			{
				requestReplay();
			}
		}
	}
	
	final void refreshReplay()
	{
		// Does nothing before the first reply; buildLayout also calls it, so a null replay must be
		// tolerated.
		if (replay != null)
		{
			// A round counts as started at its time plus revision plus ROUND_START_DELAY, the same
			// sum render uses minus the lock margin.
			if (replay.energyByPosition.get(Multiplier.ONE) + replay.revision + WarTimings.ROUND_START_DELAY < ServerClock.now())
			{
				roundOneStarted = true;
			}
			if (replay.energyByPosition.get(Multiplier.TWO) + replay.revision + WarTimings.ROUND_START_DELAY < ServerClock.now())
			{
				roundTwoStarted = true;
			}
			if (replay.energyByPosition.get(Multiplier.THREE) + replay.revision + WarTimings.ROUND_START_DELAY < ServerClock.now())
			{
				roundThreeStarted = true;
			}
			
			// playerId decides which tiles count as the player's own; it stays the attacker's id
			// unless the current user is the defender.
			long playerId = replay.attackerSide.id;
			if (replay.defenderSide.id == this.game.getUser().getId())
			{
				playerId = replay.defenderSide.id;
				// The last argument is true for whichever side the user is on: the defender in
				// this branch, the attacker in the else branch.
				updateRoundTeams(replay.attackerSide.name, replay.attackerSide.combatant, replay.attackerUnits, false);
				updateRoundTeams(replay.defenderSide.name, replay.defenderSide.combatant, replay.defenderUnits, true);
			}
			else
			{
				updateRoundTeams(replay.attackerSide.name, replay.attackerSide.combatant, replay.attackerUnits, true);
				updateRoundTeams(replay.defenderSide.name, replay.defenderSide.combatant, replay.defenderUnits, false);
			}
			// On every refresh, each panel gets its round time and the revision, and resetEntries
			// is called before the new entries are set.
			getRoundOneView().setTimes(replay.energyByPosition.get(Multiplier.ONE), replay.revision);
			getRoundTwoView().setTimes(replay.energyByPosition.get(Multiplier.TWO), replay.revision);
			getRoundThreeView().setTimes(replay.energyByPosition.get(Multiplier.THREE), replay.revision);
			getRoundOneView().resetEntries();
			getRoundTwoView().resetEntries();
			getRoundThreeView().resetEntries();
			
			// Own and opponent tiles are collected for each round, so each panel gets two
			// setEntries calls: true for the player's list, false for the opponent's.
			List<Tile> ownRound1 = new ArrayList<Tile>();
			List<Tile> opponentRound1 = new ArrayList<Tile>();
			List<Tile> ownRound2 = new ArrayList<Tile>();
			List<Tile> opponentRound2 = new ArrayList<Tile>();
			List<Tile> ownRound3 = new ArrayList<Tile>();
			List<Tile> opponentRound3 = new ArrayList<Tile>();
			
			// Tiles are split per round by whether their attacker's team is the player's side; tiles in
			// other rounds are dropped.
			for (Tile tile : replay.stats.attackLog.battles)
			{
				switch (tile.zoneRewardPointsMultiplier)
				{
				case ONE:
					if (tile.attackerTeam.id == playerId)
					{
						ownRound1.add(tile);
					}
					else
					{
						opponentRound1.add(tile);
					}
					break;
				case TWO:
					if (tile.attackerTeam.id == playerId)
					{
						ownRound2.add(tile);
					}
					else
					{
						opponentRound2.add(tile);
					}
					break;
				case THREE:
					if (tile.attackerTeam.id == playerId)
					{
						ownRound3.add(tile);
					}
					else
					{
						opponentRound3.add(tile);
					}
					break;
				default:
					break;
				
				}
			}
			
			getRoundOneView().setEntries(ownRound1, true);
			getRoundOneView().setEntries(opponentRound1, false);
			getRoundTwoView().setEntries(ownRound2, true);
			getRoundTwoView().setEntries(opponentRound2, false);
			getRoundThreeView().setEntries(ownRound3, true);
			getRoundThreeView().setEntries(opponentRound3, false);
			
			// Re-shows the selected tab so that, now replay is set, the round panel replaces the
			// loading label.
			showRound(getSelectedTab());
		}
	}
	
	@Override
	public void buildLayout()
	{
		super.buildLayout();
		
		// The outer table fills the stage and stacks the header bar above the content area that
		// showRound fills.
		Table contentTable = new Table();
		contentTable.setFillParent(true);
		getStage().addActor(contentTable);
		content.setBackground(skin.getDrawable("BaseScreen/friends/BG"));
		
		ReplayRefreshListener listener = new ReplayRefreshListener(this);
		// The header's action is a ReplayRefreshListener, which returns to the previous screen.
		contentTable.add(HeaderBar.create(skin, title, listener)).expandX().fillX().height(headerHeight);
		contentTable.row();
		contentTable.add(content).expand().fill();
		
		// Fills the panels at layout time if logs already arrived; with replay still null it does
		// nothing, and the reply fills them later.
		refreshReplay();
	}
	
	private Table getLoadingTable()
	{
		// Built once and reused for every loading display.
		if (loadingTable == null)
		{
			loadingTable = new Table();	
			loadingTable.add(new StyledLabel(LocalizedText.genericText("GENERIC_LOADING"), new TextStyle("BD_Hero_Combined", 16, "dark_brown", TextEffect.NORMAL))).expand();
		}
		return loadingTable;
	}
	
	private WarPanel getRoundOneView()
	{
		if (roundOneView == null)
		{
			// Created on first use with 1 as the second argument; the round-two and round-three
			// getters do the same with 2 and 3.
			roundOneView = new WarPanel(skin, 1);
		}
		
		return roundOneView;
	}
	
	private WarPanel getRoundTwoView()
	{
		if (roundTwoView == null)
		{
			roundTwoView = new WarPanel(skin, 2);
		}
		
		return roundTwoView;
	}
	
	private WarPanel getRoundThreeView()
	{
		if (roundThreeView == null)
		{
			roundThreeView = new WarPanel(skin, 3);
		}
		
		return roundThreeView;
	}
	
	private void updateRoundTeams(String teamName, Combatant combatant, Map<Multiplier, WarRoundData> scores, boolean defender)
	{
		// scores needs an entry for each of the three multipliers, or reading conquestPoints
		// fails; each panel gets that round's conquest points, victory points and zones captured
		// for this side.
		int scoreOne = scores.get(Multiplier.ONE).conquestPoints;
		int scoreTwo = scores.get(Multiplier.TWO).conquestPoints;
		int scoreThree = scores.get(Multiplier.THREE).conquestPoints;
		
		getRoundOneView().updateSummary(defender, teamName, combatant, scoreOne, scores.get(Multiplier.ONE).victoryPoints, scores.get(Multiplier.ONE).zonesCaptured);
		getRoundTwoView().updateSummary(defender, teamName, combatant, scoreTwo, scores.get(Multiplier.TWO).victoryPoints, scores.get(Multiplier.TWO).zonesCaptured);
		getRoundThreeView().updateSummary(defender, teamName, combatant, scoreThree, scores.get(Multiplier.THREE).victoryPoints, scores.get(Multiplier.THREE).zonesCaptured);
	}

	@Override
	protected void disposeTabs()
	{
		// The fields are nulled after disposal so the getters build new panels next time instead
		// of returning disposed ones.
		disposeView(roundOneView);
		disposeView(roundTwoView);
		disposeView(roundThreeView);
		
		roundOneView = null;
		roundTwoView = null;
		roundThreeView = null;
	}

	@Override
	protected ArmyButton createRoundTabButton(WarRound round)
	{
		// The tab style uses the up, pressed and checked drawables of the friends navigation tab.
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle(skin.getDrawable("BaseScreen/friends/Nav_Tab"), skin.getDrawable("BaseScreen/friends/Nav_Tab_Down"), skin.getDrawable("BaseScreen/friends/Nav_Tab_Active"));
		return new ArmyButton(skin, buttonStyle, round);
	}
}
