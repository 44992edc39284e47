/*
 * Shows one kingdom war on a map and keeps its side panels in step with server messages. onEnter
 * asks the server for the war's layout. The first BattleLayout that arrives is stored, its base
 * difficulties are recomputed, its bases are sorted and the map starts loading; loadProgress
 * finishes the load and then builds the first panels. After that, each layout, zone move, state
 * update, conquest change or target change edits warData in place and calls refreshPanels, which
 * clears every overlay and table and rebuilds them for the current queue state, or shows the round
 * replay prompt instead. Taps are turned into map coordinates and open the dialog for the zone
 * they hit.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.core.Message;
import com.prirevik.input.GestureDetector;
import com.prirevik.input.GestureListener;
import com.prirevik.titanempires2.effects.AnchorOffsets;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.Camera;
import com.prirevik.titanempires2.effects.LoadMode;
import com.prirevik.titanempires2.effects.MapRenderer;
import com.prirevik.titanempires2.effects.MapScale;
import com.prirevik.titanempires2.effects.RepresentationManager;
import com.prirevik.titanempires2.game.logic.Difficulty;
import com.prirevik.titanempires2.game.logic.WarRules;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.game.tutorial.TutorialHints;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.ChangeWarZone;
import com.prirevik.titanempires2.save.ChangeWarZoneTargetStatus;
import com.prirevik.titanempires2.save.GetWarZoneData;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.RoundStats;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.ViewWarZoneAnimation;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.save.WarUpdate;
import com.prirevik.titanempires2.save.ZoneConquestChange;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.WarRound;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.ui.widgets.BattleLogButton;
import com.prirevik.titanempires2.ui.widgets.CommandBar;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.ui.widgets.WarHud;
import com.prirevik.titanempires2.ui.widgets.WarInfoButton;
import com.prirevik.titanempires2.ui.widgets.ZoneIcon;
import com.prirevik.titanempires2.battlesummary.AttackWarButton;
import com.prirevik.titanempires2.battlesummary.BaseRequirementRow;
import com.prirevik.titanempires2.battlesummary.DualSideTable;
import com.prirevik.titanempires2.battlesummary.RequestWarRow;
import com.prirevik.titanempires2.battlesummary.RoundCompletePopup;
import com.prirevik.titanempires2.battlesummary.RoundResultRow;
import com.prirevik.titanempires2.battlesummary.StartWarPanel;
import com.prirevik.titanempires2.battlesummary.SummaryPanel;
import com.prirevik.titanempires2.battlesummary.TieResultPanel;
import com.prirevik.titanempires2.battlesummary.TutorialAttackPanel;
import com.prirevik.titanempires2.battlesummary.UnassignedBasePanel;
import com.prirevik.titanempires2.battlesummary.VictoryResultPanel;
import com.prirevik.titanempires2.battlesummary.WarCountdownPanel;
import com.prirevik.titanempires2.battlesummary.WarCountdownPanel2;
import com.prirevik.titanempires2.battlesummary.WarManualButton;
import com.prirevik.titanempires2.battlesummary.WarResultDialog;
import com.prirevik.titanempires2.battlesummary.WarScorecard;
import com.prirevik.titanempires2.battlesummary.WarZoneWindow;
import com.prirevik.titanempires2.war.ui.AttackTabType;
import com.prirevik.titanempires2.war.ui.WarWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WarScreen extends GameScreen implements GestureListener {

    /** Padding around the edge of tables */
    public static final float TABLE_PADDING = UiScale.scale(10.0f);

    /** Size on screen for icons */
    public static final float ICON_SIZE = UiScale.scale(60.0f);

    /** Order of zones for the purposes of click-through navigation */
    public static final List<Status> ZONE_ORDER = new ArrayList<Status>();
    static {
	ZONE_ORDER.add(Status.LEFT);
	ZONE_ORDER.add(Status.CENTER);
	ZONE_ORDER.add(Status.TOP);
	ZONE_ORDER.add(Status.RIGHT);
	ZONE_ORDER.add(Status.BOTTOM);
    }

    /** Order for bases */
    private static final Comparator<WarBase> BASE_ORDER = new BaseOrderComparator();
    private static final Comparator<WarBase> UNASSIGNED_BASE_ORDER = new UnassignedBaseOrderComparator();

    /**
     * Null until the first BattleLayout reaches loadWar, which is why render checks it before
     * drawing.
     */
    protected RepresentationManager warMap;
    protected Camera camera;
    protected MapRenderer mapRenderer;

    protected CommandBar commandBar;
    protected WarHud warHud;
    /**
     * Set when the first layout starts an asset load, and cleared by loadProgress once the assets
     * report done and the map has been built.
     */
    private boolean loadPending;

    private Table headerTable;
    private Table infoTable;
    private Table bottomLeftTable;
    private Table bottomRightTable;
    private Table centerTable;

    private WarManualButton waitPanel;

    /**
     * Null until the first BattleLayout arrives, and null again after dispose; handleMessage uses
     * that null to tell the first layout from later ones.
     */
    BattleLayout warData;
    /**
     * Every actor that the panel code adds to the map, so refreshPanels can take them all off
     * again before it rebuilds; anything added to the map without being listed here would pile up
     * across refreshes.
     */
    private List<Actor> overlayActors = new ArrayList<Actor>();
    /**
     * Latch that makes refreshPanels and openZoneDialog do nothing. It is set while the replay
     * prompt for a finished round is up, and for good once the war is complete; only selectRound
     * and dispose clear it.
     */
    private boolean roundChoiceShown = false;
    private long warId;
    private long openTime;

    protected Batch2 mapScale;

    /**
     * The Group stored in atlas is later handed to RepresentationManager when loadWar builds the
     * map.
     */
    public WarScreen(long warId, long openTime) {
	super(TutorialStep2.WAR_SCREEN.name());

	this.warId = warId;
	this.openTime = openTime;
	mapScale = game.getMapScale();
	atlas = new Group();
    }

    @Override
    public void onEnter() {
	super.onEnter();
	// Registers for BattleLayout before sending the request, so the reply that the request
	// triggers is delivered to handleMessage.
	game.listenFor(BattleLayout.class);

	GetWarZoneData getWarZone = new GetWarZoneData();
	getWarZone.warId = warId;
	getWarZone.userId = game.getPlayer().profile.id;

	game.getNetwork().send(getWarZone);

	// Stays CREATING until loadWar runs with a mode other than LOAD_ONLY.
	screenState = ScreenState.CREATING;
    }

    @Override
    public void buildLayout() {

	// Root stack
	Stack root = new Stack();
	root.setFillParent(true);
	getStage().addActor(root);

	bottomLeftTable = new Table();
	bottomLeftTable.defaults().padTop(UiScale.scale(5.0f));

	headerTable = new Table();
	headerTable.defaults().padTop(UiScale.scale(5.0f));

	infoTable = new Table();
	infoTable.defaults().padTop(UiScale.scale(5.0f));
	
	bottomRightTable = new Table();
	bottomRightTable.defaults().padTop(UiScale.scale(5.0f));

	Table bottomLeftContainer = new Table();
	bottomLeftContainer.add(bottomLeftTable).expand().bottom().left().padLeft(-TABLE_PADDING).padBottom(UiScale.scale(5.0f));

	Table headerContainer = new Table();
	headerContainer.add(headerTable).expand().top().left().padLeft(-TABLE_PADDING);

	Table infoContainer = new Table();
	infoContainer.add(infoTable).expand().top().right().padRight(-TABLE_PADDING);

	Table bottomRightContainer = new Table();
	bottomRightContainer.add(bottomRightTable).expand().bottom().right().padRight(-TABLE_PADDING).padBottom(UiScale.scale(5.0f));

	centerTable = new Table();

	warHud = new WarHud(skin);
	// Registered here, and again in show, so that the HUD receives game events each time the
	// screen comes back.
	game.getEvents().register(warHud);

	commandBar = new CommandBar(warHud);

	root.add(centerTable);
	root.add(bottomLeftContainer);
	root.add(headerContainer);
	root.add(infoContainer);
	root.add(bottomRightContainer);
	root.add(commandBar);

    }

    /**
     * With LOAD_ONLY and createCamera, as the first layout uses, it builds the camera, renderer
     * and map and starts loading but leaves the screen state alone. The later NO_LOAD call reuses
     * those objects, so it needs that earlier call to have built them.
     */
    public void loadWar(LoadMode loadMode, boolean createCamera) {
	if (loadMode != LoadMode.NO_LOAD) {
	    if (createCamera) {
		// Longest screen side as width and shortest as height, so a 720x1280 display gives
		// Camera(1280, 720) and the view is landscape whatever the device orientation.
		camera = new Camera(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		mapRenderer = new MapRenderer(camera, game.getMapWidth(), game.getMapHeight());
	    }

	    warMap = new RepresentationManager(assetLoader, mapScale, atlas, skin);
	}
	// The map loads with the camera at the war terrain's scaled position and is then put back at
	// the origin.
	camera.moveTo(new Vector2(MapScale.scaleX(Terrain.WAR) * mapScale.scaleX, MapScale.scaleY(Terrain.WAR) * mapScale.scaleY));
	warMap.load(warData, loadMode, false);
	camera.moveTo(new Vector2(0f, 0f));
	if (loadMode != LoadMode.LOAD_ONLY) {
	    screenState = ScreenState.CREATED;
	}
    }

    /**
     * Determine how many bases you need to fill out to start war
     */
    private int basesRemaining() {
	int count = 0;
	int missing = 0;
	for (RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) {
		continue;
	    }
	    count += group.bases.size();
	    // If we have too many, missing value should be 0
	    int thisMissing = group.requiredBases - group.bases.size();
	    if (thisMissing > 0) {
		missing += thisMissing;
	    }
	}
	if (count < 10) {
	    return 10 - count;
	} else {
	    return missing;
	}
    }

    /**
     * Rebuilds every panel from warData. A pending replay prompt takes priority over the normal
     * state panels, and COMPLETE sets the latch so the final result stays on screen.
     */
    private void refreshPanels() {
	// If we already know we're showing the round chooser, no need to guess again
	if (roundChoiceShown) { return; }

	// Clean up possible map overlays
	for (Actor actor : overlayActors) {
	    warMap.removeActor(actor);
	}
	overlayActors.clear();

	// Clean up panels
	bottomLeftTable.clear();
	bottomRightTable.clear();
	headerTable.clear();
	infoTable.clear();
	centerTable.clear();

	// The info button goes in first, so it is present in every state, the replay prompt included.
	WarInfoButton info = new WarInfoButton(skin);
	info.addListener(new ReplayMatchmakingListener(this));
	bottomLeftTable.add(info).padLeft(TABLE_PADDING + UiScale.scale(5));

	// Do we have a round to choose?
	for (Multiplier confirmRound : Multiplier.cachedValues()) {
	    if (needsRoundChoice(confirmRound)) {
		roundChoiceShown = true;
		commandBar.setVisible(false);
		showRoundChooser(confirmRound);
		return;
	    }
	}
	commandBar.setVisible(true);

	switch (warData.queueState) {
	case NOT_QUEUED:
	    showNotQueuedPanel();
	    break;
	case QUEUED:
	    showQueuedPanel();
	    break;
	case ROUND:
	    showRoundPanel();
	    break;
	case INTERMISSION:
	    showIntermissionPanel();
	    break;
	case COMPLETE:
	    roundChoiceShown = true;
	    showCompletePanel();
	    break;
	default:
	    break;
	}
    }

    /**
     * Determine if we need to prompt the user to watch the replay for the given round
     */
    private boolean needsRoundChoice(Multiplier round) {
	if (warData == null) { return false; }

	if (warData.queueState == WarQueueState.NOT_QUEUED || warData.queueState == WarQueueState.QUEUED) { return false; }
	if (warData.queueState == WarQueueState.INTERMISSION) { return false; }

	if (round.ordinal() >= warData.currentPhase.ordinal()) { return false; }
	if (!game.getSave().getWarSave().completedRounds.containsKey(warId)) { return true; }

	// Don't force people to re-watch rounds if they're skippable
	if (isRoundSkippable(round)) { return false; }
	Multiplier prevCompletedRound = game.getSave().getWarSave().completedRounds.get(warId);
	return (prevCompletedRound.ordinal() < round.ordinal());
    }

    /**
     * A round counts as skippable only when the war allows skipping and no assigned zone shows any
     * attack or defence in this round or any later round.
     */
    private boolean isRoundSkippable(Multiplier round) {
	if (!warData.skippable) { return false; }
	for (RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) {
		continue;
	    }

	    for (int i = round.ordinal(); i < Multiplier.cachedValues().length; i++) {
		Multiplier nextRound = Multiplier.cachedValues()[i];
		if (group.roundStats.containsKey(nextRound)) {
		    RoundStats stat = group.roundStats.get(nextRound);
		    if (stat.attacks > 0 || stat.defenses > 0) {
			return false;
		    }
		}
	    }
	}

	return true;
    }

    private void showRoundChooser(Multiplier round) {
	RoundCompletePopup confirm = new RoundCompletePopup(skin, game.getPlayer().profile.combatant, warData.opponent.combatant, round, new ReplayPlanChangeListener(this, round));
	centerTable.add(confirm).expand().fill();
    }

    /**
     * Rebuilds the panels as they stood at the end of the given round. It shows the scores, a
     * scorecard on each zone that has stats for that round, a continue button and, for round
     * THREE, a delayed callback.
     */
    private void showRoundSummary(Multiplier round) {
	// calculate score at this state
	int playerScore = 0;
	int enemyScore = 0;
	for (RoundGroup group : warData.roundGroups) {
	    // Sums the absolute points of every round up to and including this one, credited by each
	    // stat's playerId; stats from any other player count for neither side.
	    for (Map.Entry<Multiplier, RoundStats> statEntry : group.roundStats.entrySet()) {
		if (statEntry.getKey().ordinal() > round.ordinal()) { continue; }

		if (statEntry.getValue().playerId.equals(game.getPlayer().profile.id)) {
		    playerScore += Math.abs(statEntry.getValue().points);
		} else if (statEntry.getValue().playerId.equals(warData.opponent.id)) {
		    enemyScore += Math.abs(statEntry.getValue().points);
		}
	    }
	}
	DualSideTable scorecard = new DualSideTable(skin, game.getPlayer().profile, warData.opponent, playerScore, enemyScore, 0);

	headerTable.row();
	headerTable.add(scorecard).expandX().left();

	// Fill out the scorecard info
	List<Status> wonZones = new ArrayList<Status>();
	List<Status> lostZones = new ArrayList<Status>();
	for (RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) { continue; }
	    boolean won = false;
	    if (group.roundStats.containsKey(round)) {
		RoundStats stats = group.roundStats.get(round);
		// A tie in attacks and defences counts as won, and a zone with no stats for this round
		// lands in the lost list.
		if (stats.attacks >= stats.defenses) {
		    won = true;
		} else {
		    won = false;
		}
	    }
	    if (won) {
		wonZones.add(group.zone);
	    } else {
		lostZones.add(group.zone);
	    }
	}
	// CENTER first, then won and lost zones taken alternately with duplicates dropped. Won [LEFT,
	// CENTER] and lost [TOP] gives CENTER, LEFT, TOP.
	List<Status> priority = new ArrayList<Status>();
	priority.add(Status.CENTER);
	for (int i = 0; i < Math.max(wonZones.size(), lostZones.size()); i++) {
	    if (i < wonZones.size() && !priority.contains(wonZones.get(i))) {
		priority.add(wonZones.get(i));
	    }
	    if (i < lostZones.size() && !priority.contains(lostZones.get(i))) {
		priority.add(lostZones.get(i));
	    }
	}
	for (Status zone : priority) {
	    // Find this zone
	    RoundGroup thisGroup = null;
	    for (RoundGroup group : warData.roundGroups) {
		if (group.zone == zone) {
		    thisGroup = group;
		    break;
		}
	    }
	    if (thisGroup == null) { continue; }
	    RoundStats winner = thisGroup.roundStats.get(round);
	    if (winner == null) { continue; }

	    float offset = WarScorecard.getAnchorOffset(thisGroup.zone);
	    float inset = WarScorecard.getAnchorInset(thisGroup.zone);

	    WarScorecard zoneCard = new WarScorecard(skin, thisGroup.zone, warData, round);
	    zoneCard.setFlipped(WarScorecard.isAnchorVisible(thisGroup.zone));
	    zoneCard.rebuild();
	    Table dialogWrap = new Table();
	    dialogWrap.add(zoneCard).padLeft(inset).padBottom(offset);
	    warMap.addToZone(warMap.zoneAnchor(thisGroup.zone), dialogWrap);
	    overlayActors.add(dialogWrap);

	    if (winner != null && winner.playerId > 0L) {
	    }
	}

	scorecard.runAfterDelay(1f + 1f);

	// At last the big confirm button
	if (round != Multiplier.COMPLETE) {
	    // Shown only when the round is not COMPLETE, with the round's ordinal plus one as its
	    // number.
	    RoundResultRow rounds = new RoundResultRow(skin, round.ordinal() + 1);
	    infoTable.add(rounds);
	}
	TextStyle style = new TextStyle(game.getFonts().getFont("SoupOfJustice", 18), skin.getColor("white"), TextEffect.SHADOW);
	LabelButton confirm = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), LocalizedText.genericText("CONTINUE"), style);
	confirm.addListener(new ReplayPlanSelectListener(this, round));
	bottomRightTable.add(confirm).padRight(TABLE_PADDING + UiScale.scale(5));

	// Schedule a delayed callback on the final round
	if (round == Multiplier.THREE) {
	    Tween delay = Tween.call(new ReplayPlanEventListener(this, round)).delay(2f + 1f);
	    delay.start(tweenManager);
	}
    }

    /** Shows the summary of the round whose result the player goes on to. */
    static void onPlanChanged(WarScreen owner, Multiplier round) {
	owner.showRoundSummary(round);
    }

    /**
     * Records the round as seen, both in the local save keyed by warId and on the server under the
     * player's active war. It then clears the latch so that refreshPanels can move on to the next
     * prompt or to the state panel.
     */
    final void selectRound(Multiplier round) {
	game.getSave().getWarSave().completedRounds.put(warId, round);
	ViewWarZoneAnimation view = new ViewWarZoneAnimation();
	view.warId = game.getPlayer().activeWarId;
	view.animationViewed = round;
	game.getNetwork().send(view);

	// Refresh and turn off pop-dialog mode
	roundChoiceShown = false;
	refreshPanels();
	addZoneIcons();
    }

    private void showNotQueuedPanel() {
	// Header stats
	waitPanel = new WarManualButton(skin);
	headerTable.row();
	headerTable.add(waitPanel).expandX().left().padLeft(TABLE_PADDING + UiScale.scale(5));

	// Base requirements or war request
	int missing = basesRemaining();
	if (missing > 0) {
	    BaseRequirementRow req = new BaseRequirementRow(skin, missing);
	    infoTable.row();
	    infoTable.add(req).expandX().right();
	} else {
	    if (WarRules.canRequestWar(game.getSave())) {
		StartWarPanel req = new StartWarPanel(skin);
		infoTable.row();
		infoTable.add(req).expandX().right();
	    } else {
		RequestWarRow req = new RequestWarRow(skin);
		infoTable.row();
		infoTable.add(req).expandX().right();
	    }
	}

	// If we don't have a base, suggest it
	boolean hasBase = false;
	for (RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) { continue; }
	    for (WarBase base : group.bases) {
		if (base.userInfo.id == game.getSave().getUserId()) {
		    hasBase = true;
		    // This break leaves only the inner loop; the outer loop keeps going, which is harmless
		    // because hasBase stays true.
		    break;
		}
	    }
	}
	if (!hasBase) {
	    UnassignedBasePanel pan = new UnassignedBasePanel(skin);
	    bottomRightTable.row();
	    bottomRightTable.add(pan).expandX().right();
	}

	// Zone markers + sizing
	addBaseLabels();
    }

    private void showQueuedPanel() {
	// Header stats
	WarManualButton manual = new WarManualButton(skin);
	headerTable.row();
	headerTable.add(manual).expandX().left().padLeft(TABLE_PADDING + UiScale.scale(5));

	// Countdown
	WarCountdownPanel2 panel = new WarCountdownPanel2(skin, WarRules.canRequestWar(game.getSave()), ServerClock.formatTime(warData.queueEnd));
	infoTable.row();
	infoTable.add(panel).expandX().right();
	int missing = basesRemaining();
	if (missing > 0) {
	    BaseRequirementRow req = new BaseRequirementRow(skin, missing);
	    infoTable.row();
	    infoTable.add(req).expandX().right();
	}

	// Zone markers + sizing
	addBaseLabels();
    }

    /**
     * Puts a label block on each assigned zone: the base count, any shortfall in yellow, and a
     * green note when the player's base is there. Each block is listed in overlayActors so that
     * the next refresh removes it.
     */
    private void addBaseLabels() {
	// Label styles for the zone base counts
	TextStyle whiteText = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 16), skin.getColor("white"), TextEffect.SHADOW);
	TextStyle yellowText = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("yellow"), TextEffect.SHADOW);
	TextStyle greenText = new TextStyle(game.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("essence_green"), TextEffect.SHADOW);

	for (RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) {
		continue;
	    }
	    StyledLabel baseCount = new StyledLabel(LocalizedText.formatText("BASES_FORMAT", group.bases.size()), whiteText);
	    // One base gets its own singular text rather than the numeric format; the shortfall label
	    // below does the same when exactly one base is missing.
	    if (group.bases.size() == 1) {
		baseCount.setText(LocalizedText.genericText("ONE_BASE"));
	    }
	    // Do we have enough?
	    int missing = group.requiredBases - group.bases.size();

	    Table labels = new Table();
	    labels.add(baseCount).expandX();
	    if (missing > 0) {
		labels.row();
		StyledLabel missingLabel = new StyledLabel(LocalizedText.formatText("BASES_REQUIRED_FORMAT", missing), yellowText);
		if (missing == 1) {
		    missingLabel.setText(LocalizedText.genericText("ONE_BASE_REQUIRED"));
		}
		labels.add(missingLabel).expandX();
	    }
	    if (group.hasYourBase) {
		labels.row();
		labels.add(new StyledLabel(LocalizedText.genericText("YOUR_BASE_HERE"), greenText)).expandX();
	    }
	    // The default offset is 30 scaled units on each axis; TOP drops the bottom padding and
	    // CENTER uses 55 across and 50 up.
	    float paddingY = UiScale.scale(30);
	    float paddingX = UiScale.scale(30);
	    // No bottom padding for the top zone
	    if (group.zone == Status.TOP) {
		paddingY = 0;
	    }
	    // Give center a little more room
	    if (group.zone == Status.CENTER) {
		paddingX = UiScale.scale(55);
		paddingY = UiScale.scale(50);
	    }
	    Table labelWrapper = new Table();
	    labelWrapper.add(labels).padLeft(paddingX).padBottom(paddingY);
	    warMap.addToZone(warMap.zoneAnchor(group.zone), labelWrapper);
	    overlayActors.add(labelWrapper);
	}
    }

    private void showIntermissionPanel() {
	addZoneMarkers(false, warData.currentPhase);

	int playerScore = warData.playerScore;
	int enemyScore = warData.opponentScore;

	DualSideTable scorecard = new DualSideTable(skin, game.getPlayer().profile, warData.opponent, playerScore, enemyScore, 0);

	headerTable.row();
	headerTable.add(scorecard).expandX().left();

	// Battle log
	BattleLogButton log = new BattleLogButton(skin.getDrawable("BaseScreen/buttons/button_white"), skin.getDrawable("BaseScreen/region_base_new/icon_battlelog"), UiScale.scale(7));
	log.addListener(new ReplayLogListener(this));
	bottomRightTable.row();
	bottomRightTable.add(log).size(UiScale.BUTTON_SIZE).expandX().right().padRight(TABLE_PADDING + UiScale.scale(5));

	// Countdown
	WarCountdownPanel countdown = new WarCountdownPanel(skin, LocalizedText.genericText("INTERMISSION"), ServerClock.formatTime(warData.phaseEnd) + warData.timeZone + WarRules.SEPARATOR, WarRules.SEPARATOR);
	infoTable.row();
	infoTable.add(countdown).expandX().right();
    }

    private void showRoundPanel() {
	addZoneMarkers(false, warData.currentPhase);

	int playerScore = warData.playerScore;
	int enemyScore = warData.opponentScore;

	DualSideTable scorecard = new DualSideTable(skin, game.getPlayer().profile, warData.opponent, playerScore, enemyScore, 0);

	headerTable.row();
	headerTable.add(scorecard).expandX().left();

	// Pause button
	ActionButton pause = new ActionButton(skin.getDrawable("BaseScreen/buttons/button_white"));
	Image pauseIcon = new Image(skin.getDrawable(UiScale.iconName("PAUSE")), Scaling.fit);
	pause.getContentTable().add(pauseIcon).expand().fill().pad(UiScale.scale(5));
	pause.addListener(new ReplayPauseListener(this));
	bottomRightTable.row();
	bottomRightTable.add(pause).size(UiScale.BUTTON_SIZE).expandX().right().padRight(TABLE_PADDING + UiScale.scale(5));

	// Countdown
	WarCountdownPanel countdown = new WarCountdownPanel(skin, LocalizedText.formatText("ROUND_FORMAT", warData.currentPhase.ordinal() + 1), ServerClock.formatTime(warData.phaseEnd) + warData.timeZone, warData.timeZone);
	infoTable.row();
	infoTable.add(countdown).expandX().right();

	// Battle log
	BattleLogButton log = new BattleLogButton(skin.getDrawable("BaseScreen/buttons/button_white"), skin.getDrawable("BaseScreen/region_base_new/icon_battlelog"), UiScale.scale(7));
	log.addListener(new ReplayResumeListener(this));
	bottomRightTable.row();
	bottomRightTable.add(log).size(UiScale.BUTTON_SIZE).expandX().right().padRight(TABLE_PADDING + UiScale.scale(5));

	// Attack button (if a target is set)
	if (game.getSave().getWarSave().attackTarget != Status.UNASSIGNED) {
	    AttackWarButton button = new AttackWarButton(skin);
	    button.setName(TutorialStep2.WAR_SCREEN_ATTACK_BUTTON.name());
	    button.addListener(new ReplayWarPlanListener(this, button));
	    bottomRightTable.row();
	    bottomRightTable.add(button).size(UiScale.WIDE_BUTTON_SIZE).expandX().right().padRight(TABLE_PADDING + UiScale.scale(5));
	}

	// Surrender button (rulers only)
	if (game.getSave().getKingdomRole() == Role.RULER) {
	    LabelButton surrender = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), 
		    LocalizedText.genericText("SURRENDER")
		    , new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
	    surrender.addListener(new ReplaySurrenderListener(this));
	    infoTable.row();
	    infoTable.add(surrender).expandX().right().padRight(TABLE_PADDING + UiScale.scale(5));
	}
	
	// If not attacking anywhere, suggest an attack
	if (game.getSave().getWarSave().attackTarget == Status.UNASSIGNED && (game.getSave().getWarSave().attackingZones.isEmpty())) {
	    TutorialAttackPanel attackHint = new TutorialAttackPanel(skin);
	    bottomRightTable.row();
	    bottomRightTable.add(attackHint).expandX().right();
	}

    }

    /**
     * Maps the current phase to a replay round: TWO to ROUND_2, THREE to ROUND_3, and any other
     * phase to ROUND_1. It then pushes the replay screen on top of this one.
     */
    final void showRoundIntro() {
	WarRound replayRound = WarRound.ROUND_1;
	if (warData.currentPhase == Multiplier.TWO) {
	    replayRound = WarRound.ROUND_2;
	} else if (warData.currentPhase == Multiplier.THREE) {
	    replayRound = WarRound.ROUND_3;
	}
	game.getScreenManager().push(new WarReplayScreen(warId, replayRound));
    }

    /**
     * Adds, for each assigned zone, an optional attack marker, a target marker when the zone is
     * targeted, and the zone's scorecard for the current phase. It also sets the highlight on any
     * open WarWindow for that zone from the zone's targeted flag.
     */
    private void addZoneMarkers(boolean showOdds, Multiplier round) {
	for (final RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) {
		continue;
	    }

	    float offset = WarScorecard.getAnchorOffset(group.zone);
	    float padding = WarScorecard.getAnchorPadding(group.zone);
	    float inset = WarScorecard.getAnchorInset(group.zone);
	    float positionOffset = WarScorecard.getAnchorMargin(group.zone);

	    Image attacks = null;
	    // If we're in round mode, the zone you're attacking should get a special marker
	    if (warData.queueState == WarQueueState.ROUND && game.getSave().getWarSave().attackTarget == group.zone) {
		attacks = new Image(skin.getDrawable("WarScreen/kingdom_war/war_attack"), Scaling.fit);
	    } else if (warData.queueState == WarQueueState.ROUND && game.getSave().getWarSave().attackingZones.contains(group.zone)) {
		attacks = new Image(skin.getDrawable("WarScreen/kingdom_war/war_attacking_disabled"), Scaling.fit);
	    }

	    boolean allowQueuing = true;
	    // Queuing counts as open only while no zone is being attacked and no target is set. That
	    // choice only changes the marker's alpha: 0.8 when open, 0.4 when not.
	    if (!game.getSave().getWarSave().attackingZones.isEmpty() || game.getSave().getWarSave().attackTarget != Status.UNASSIGNED) {
		allowQueuing = false;
	    }

	    if (group.targeted) {
		Image targetMarker = new Image(skin.getDrawable("WarScreen/kingdom_war/war_attack_here"), Scaling.fit);
		if (allowQueuing) {
		    targetMarker.getColor().a = 0.8f;
		} else {
		    targetMarker.getColor().a = 0.4f;
		}
		float markerSize = UiScale.scale(60);
		// The centre zone gets a larger marker, 85 scaled units against 60.
		if (group.zone == Status.CENTER) {
		    markerSize = UiScale.scale(85);
		}
		Table targetWrapper = new Table();
		targetWrapper.add(targetMarker).size(markerSize).padLeft(inset).padBottom(positionOffset);
		warMap.addToZone(warMap.zoneAnchor(group.zone), targetWrapper);
		overlayActors.add(targetWrapper);
	    }

	    for (Actor actor : getActors()) {
		if (actor instanceof WarWindow) {
		    WarWindow window = (WarWindow) actor;
		    if (window.getZone() == group.zone) {
			window.setHighlighted(group.targeted);
		    }
		}
	    }

	    WarScorecard zoneCard = new WarScorecard(skin, group.zone, warData, warData.currentPhase);
	    zoneCard.setFlipped(WarScorecard.isAnchorVisible(group.zone));
	    zoneCard.rebuild();
	    Table dialogWrap = new Table();
	    dialogWrap.add(zoneCard).padLeft(inset).padBottom(offset);
	    if (attacks != null) {
		Table attackWrap = new Table();
		attackWrap.add(attacks).size(UiScale.scale(40)).padLeft(inset).padBottom(padding);
		warMap.addToZone(warMap.zoneAnchor(group.zone), attackWrap);
		overlayActors.add(attackWrap);
	    }

	    warMap.addToZone(warMap.zoneAnchor(group.zone), dialogWrap);
	    overlayActors.add(dialogWrap);
	}
    }

    /**
     * The winner is found by comparing resultId with the attacker's id for the victory panel and
     * with the opponent's id for the result dialog; any other value shows the tie panel.
     */
    private void showCompletePanel() {
	addZoneMarkers(true, Multiplier.COMPLETE);

	// calculate score at this state
	int playerScore = warData.playerScore;
	int enemyScore = warData.opponentScore;
	long win = warData.resultId;
	DualSideTable scorecard = new DualSideTable(skin, game.getPlayer().profile, warData.opponent, playerScore, enemyScore, win);

	headerTable.row();
	headerTable.add(scorecard).expandX().left();

	SummaryPanel summary = new SummaryPanel(skin);
	summary.addListener(new SummaryListener(this));
	bottomRightTable.add(summary).size(UiScale.WIDE_BUTTON_SIZE).padRight(TABLE_PADDING + UiScale.scale(5));

	if (warData.attacker.id == win) {
	    VictoryResultPanel panel = new VictoryResultPanel(warData, skin, tweenManager);
	    centerTable.add(panel).expand().fill();
	} else if (warData.opponent.id == win) {
	    WarResultDialog result = new WarResultDialog(warData, skin);
	    centerTable.add(result).expand().fill();
	} else {
	    TieResultPanel res = new TieResultPanel(warData, skin);
	    centerTable.add(res).expand().fill();
	}
    }

    /**
     * Before the war starts, the zone window for placing bases opens; during a round or
     * intermission, the attack window opens. Other states, and any time the latch is set, open
     * nothing.
     */
    private void openZoneDialog(Status zone) {
	if (roundChoiceShown) { return; }

	switch (warData.queueState) {
	case NOT_QUEUED:
	case QUEUED:
	    final WarZoneWindow zoneWindow = new WarZoneWindow(warData, zone, true);
	    zoneWindow.setListener(new WarZoneListener(this));
	    zoneWindow.show();
	    break;
	case ROUND:
	case INTERMISSION:
	    new WarWindow(warData, zone, AttackTabType.ATTACK, true).show();
	    break;
	default:
	    break;
	}
    }

    /**
     * Moves the player's base by removing every entry with the same user id from each group and
     * adding it to the group for the target zone. It then recomputes each group's hasYourBase,
     * sorts, refreshes open zone windows, and reloads the map and panels.
     */
    private void assignBase(WarBase warBase, Status zone) {
	// Move the base over to the new zone
	for (RoundGroup group : warData.roundGroups) {
	    WarBase toRemove = null;
	    for (WarBase base : group.bases) {
		if (!base.userInfo.id.equals(warBase.userInfo.id)) {
		    continue;
		}
		toRemove = base;
	    }
	    if (toRemove != null) {
		group.bases.remove(toRemove);
	    }
	    if (group.zone == zone) {
		group.bases.add(warBase);
	    }
	    // Recomputed for every group after the move, since the player's base may have left one
	    // zone and entered another.
	    group.hasYourBase = false;
	    for (WarBase base : group.bases) {
		if (base.userInfo.id == game.getSave().getUserId()) {
		    group.hasYourBase = true;
		}
	    }
	}
	sortBases();

	// Refresh any open zone dialogs
	for (Actor actor : getActors()) {
	    if (actor instanceof WarZoneWindow) {
		((WarZoneWindow) actor).refresh(warData);
	    }
	}

	// Redraw the map and panels (panels may have changed)
	warMap.load(warData, LoadMode.FULL, true);
	refreshPanels();
    }

    private void sortBases() {
	for (RoundGroup group : warData.roundGroups) {
	    if (group.zone == Status.UNASSIGNED) {
		Collections.sort(group.bases, UNASSIGNED_BASE_ORDER);
	    } else {
		Collections.sort(group.bases, BASE_ORDER);
	    }
	}
    }

    @Override
    public boolean handleMessage(Message msg) {
	if (msg instanceof BattleLayout) {
	    if (warData != null) {
		// From here the layout is the same for both branches: its difficulties are recomputed and
		// its bases sorted before anything is drawn.
		warData = (BattleLayout) msg;

		recalcBaseStrength();
		sortBases();
		// Redraw the map and panels (panels may have changed)
		warMap.load(warData, LoadMode.FULL, true);
		refreshPanels();
	    } else {
		warData = (BattleLayout) msg;
		recalcBaseStrength();
		sortBases();
		// Panels are not built here; loadProgress builds them once the assets finish, because the
		// map is not ready yet.
		loadPending = true;
		loadWar(LoadMode.LOAD_ONLY, true);
	    }

	    return true;

	} else if (msg instanceof ChangeWarZone) {
	    ChangeWarZone change = (ChangeWarZone) msg;
	    WarBase foundBase = null;
	    if (warData != null) {
		for (RoundGroup group : warData.roundGroups) {
		    for (WarBase base : group.bases) {
			// If several groups hold the same user id, the last match wins; no match leaves the
			// layout untouched.
			if (base.userInfo.id.equals(change.userID)) {
			    foundBase = base;
			}
		    }
		}
	    }
	    if (foundBase != null) {
		assignBase(foundBase, change.newZone);
	    }

	    return true; // we successfully processed this type of message
	} else if (msg instanceof WarUpdate) {
	    WarUpdate warUpdate = (WarUpdate) msg;
	    if (warData != null) {
		warData.queueState = warUpdate.state;
		// A warId of zero or below leaves the current id in place.
		if (warUpdate.warId > 0) {
		    warId = warUpdate.warId;
		}
		refreshPanels();
	    } else {
		Gdx.app.error("WarScreen", "warning: warData null when handling WarUpdate");
	    }
	    return true;
	} else if (msg instanceof ZoneConquestChange) {
	    ZoneConquestChange change = (ZoneConquestChange) msg;
	    if (warData != null) {
		for (RoundGroup group : warData.roundGroups) {
		    if (group.zone == change.zone) {
			group.conquest = change.conquest;
		    }
		}
		refreshPanels();
	    } else {
		Gdx.app.error("WarScreen", "warning: warData null when handling ZoneConquestChange");
	    }
	    return true;
	} else if (msg instanceof ChangeWarZoneTargetStatus) {
	    ChangeWarZoneTargetStatus change = (ChangeWarZoneTargetStatus) msg;
	    if (warData != null) {
		for (RoundGroup group : warData.roundGroups) {
		    if (group.zone == change.warZone) {
			group.targeted = change.isTargeted;
		    }
		}
		refreshPanels();
	    } else {
		Gdx.app.error("WarScreen", "warning: warData null when handling ChangeWarZoneTargetStatus");
	    }
            return true;
	}
	return false; // we didn't recognize the message
    }

    @Override
    public float loadProgress(int budgetMs) {
	float progressNeeded = 0;
	if (loadPending) {
	    if (game.getAssets().update(budgetMs)) {
		loadWar(LoadMode.NO_LOAD, true);
		refreshPanels();
		loadPending = false;
	    }
	    progressNeeded = 0.2f + .8f * assetLoader.getProgress();
	}
	return progressNeeded;
    }

    @Override
    public void render(float delta) {
	super.render(delta);

	mapScale.setCamera(camera);
	mapScale.setCameraController(mapRenderer);

	if (camera != null ) {
	    camera.update();
	}

	// The war map is null until the war data has arrived
	if (warMap != null) {
	    warMap.update(mapScale, delta, 0);
	    warMap.render(mapScale);
	}
    }

    @Override
    protected boolean handlesInput() {
	return true;
    }

    @Override
    public InputProcessor[] getInputProcessors() {
	return new InputProcessor[] { createGestureDetector() };
    }

    protected InputProcessor createGestureDetector() {
	return createGestureDetector(this);
    }

    protected GestureDetector createGestureDetector(GestureListener listener) {
	return new GestureDetector(UiScale.scale(20), 0.4F, 0.5F, 0.15F, listener);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
	return false;
    }

    /**
     * Returns the map-scaled coordinates we clicked on
     */
    protected Vector3 screenToMap(float x, float y) {
	Ray ray = camera.getPickRay(x, y);
	Vector3 intersect = new Vector3(0, 0, 0);
	ray.getEndPoint(intersect, camera.zoom);
	intersect.set(-1 * (-intersect.x / mapScale.scaleX + intersect.y / mapScale.scaleY),
		1 * (intersect.x / mapScale.scaleX + intersect.y / mapScale.scaleY), 0.0f);
	return intersect;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

	Vector3 intersect = screenToMap(x, y);
	// The first zone whose bounds contain the point opens its dialog; false is returned in any
	// case, so the tap is not consumed.
	for (Map.Entry<Status, Rectangle> entry : AnchorOffsets.bounds.entrySet()) {
	    // Does the tap fall inside this zone's bounds?
	    if (entry.getValue().contains(intersect.x, intersect.y)) {
		openZoneDialog(entry.getKey());
		break;
	    }
	}

	return false;
    }

    @Override
    public boolean longPress(float x, float y) {
	return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
	return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
	return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
	return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
	return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
	return false;
    }

    @Override
    public boolean scrolled(int amount) {
	return false;
    }

    @Override
    public void dispose() {
	warData = null;
	roundChoiceShown = false;
	if (warMap != null) {
	    warMap.dispose();
	    warMap = null;
	}
	super.dispose();
    }

    public BattleLayout getWarData() {
	return warData;
    }

    /**
     * Steps through ZONE_ORDER and wraps at the ends: next from RIGHT gives BOTTOM, next from
     * BOTTOM gives LEFT, and previous from LEFT gives BOTTOM. A zone not in the list, such as
     * UNASSIGNED, gives LEFT going forward and BOTTOM going back.
     */
    public static Status nextZone(Status currentZone, boolean next) {
	Status nextZone = null;
	if (next) {
	    boolean foundCurrent = false;
	    Iterator<Status> iterator = ZONE_ORDER.iterator();
	    while (iterator.hasNext()) {
		Status zone = iterator.next();
		if (foundCurrent) {
		    nextZone = zone;
		    break;
		}
		if (zone == currentZone) {
		    foundCurrent = true;
		}
	    }
	    // Wrap around to the first zone
	    if (nextZone == null) {
		nextZone = ZONE_ORDER.get(0);
	    }
	} else {
	    boolean foundCurrent = false;

	    for (int i = ZONE_ORDER.size() - 1; i >= 0; i--) {
		Status zone = ZONE_ORDER.get(i);
		if (foundCurrent) {
		    nextZone = zone;
		    break;
		}
		if (zone == currentZone) {
		    foundCurrent = true;
		}
	    }
	    // Wrap around to the last zone
	    if (nextZone == null) {
		nextZone = ZONE_ORDER.get(ZONE_ORDER.size() - 1);
	    }
	}

	return nextZone;
    }

    @Override
    public void addZoneIcons() {
	super.addZoneIcons();

	// Each tutorial hint is mapped to a zone and an offset, and any hint outside the five war
	// zones is skipped. The icons are listed both as overlays and in zoneIcons.
	for (TutorialHint hint : TutorialHints.getWarZoneHints(game.getSave())) {
	    Status status = Status.UNASSIGNED;
	    float paddingX = 0;
	    float paddingY = 0;
	    switch (hint.getZone()) {
	    case WAR_ZONE_BOTTOM:
		status = Status.BOTTOM;
		paddingX = UiScale.scale(20);
		paddingY = UiScale.scale(90);
		break;
	    case WAR_ZONE_LEFT:
		status = Status.LEFT;
		paddingX = UiScale.scale(30);
		paddingY = UiScale.scale(100);
		break;
	    case WAR_ZONE_CENTER:
		status = Status.CENTER;
		paddingX = UiScale.scale(60);
		paddingY = UiScale.scale(110);
		break;
	    case WAR_ZONE_RIGHT:
		status = Status.RIGHT;
		paddingX = UiScale.scale(30);
		paddingY = UiScale.scale(100);
		break;
	    case WAR_ZONE_TOP:
		status = Status.TOP;
		paddingX = UiScale.scale(125);
		// TOP uses a negative bottom padding, so its icon sits below the anchor.
		paddingY = UiScale.scale(-40);
		break;
	    default:
		break;
	    }
	    if (status == Status.UNASSIGNED) {
		continue;
	    }

	    ZoneIcon icon = new ZoneIcon(skin, hint);
	    Table labels = new Table();
	    labels.add(icon).size(UiScale.scale(50)).expand().padLeft(paddingX).padBottom(paddingY);
	    // The top zone's icon is drawn rotated
	    if (status == Status.TOP) {
		icon.addAction(Actions.rotateBy(180));
	    }
	    warMap.addToZone(warMap.zoneAnchor(status), labels);
	    overlayActors.add(labels);

	    zoneIcons.add(icon);
	}
    }

    public boolean isRoundChoiceShown() {
	return roundChoiceShown;
    }

    /**
     * Every base, placed or waiting, gets a difficulty from its mmr and the save's current
     * multiplier. It is run on each new layout, before sorting.
     */
    private void recalcBaseStrength() {
	for (RoundGroup group : warData.roundGroups) {
	    float multiplier = game.getSave().getWarSave().multiplier;
	    for (WarBase base : group.bases) {
		base.difficulty = Difficulty.compute(base.mmr, multiplier);
	    }
	    for (WarBase base : group.waitingBases) {
		base.difficulty = Difficulty.compute(base.mmr, multiplier);
	    }
	}

    }

    @Override
    public void show() {
	// Re-registers the HUD each time the screen is shown, so it keeps receiving events after the
	// screen returns from another one.
	super.show();
	game.getEvents().register(warHud);
    }

}
