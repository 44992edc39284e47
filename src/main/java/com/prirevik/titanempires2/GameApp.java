package com.prirevik.titanempires2;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.battle.LoadingView;
import com.prirevik.titanempires2.game.MessageConverter;
import com.prirevik.titanempires2.game.PriceCalculator;
import com.prirevik.titanempires2.game.model.AttackSync;
import com.prirevik.titanempires2.game.model.BattleHistory;
import com.prirevik.titanempires2.game.model.Cities;
import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.SocialManager;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.BattleInfoResponse;
import com.prirevik.titanempires2.save.BootData;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.ClientInfo;
import com.prirevik.titanempires2.save.ExistingUserInfos;
import com.prirevik.titanempires2.save.FindMatchResponse;
import com.prirevik.titanempires2.save.FindMatchesResponse;
import com.prirevik.titanempires2.save.FriendUpdate;
import com.prirevik.titanempires2.save.GetArenaResponse;
import com.prirevik.titanempires2.save.GetExistingUsers;
import com.prirevik.titanempires2.save.GetLevelResponse;
import com.prirevik.titanempires2.save.GetSavingAttackResponse;
import com.prirevik.titanempires2.save.InGameNotification;
import com.prirevik.titanempires2.save.Item;
import com.prirevik.titanempires2.save.ListFriendsResponse;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageThread;
import com.prirevik.titanempires2.save.MessageFactory;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.save.NewBattle;
import com.prirevik.titanempires2.save.OnlineAttackSync;
import com.prirevik.titanempires2.save.RemoveChat;
import com.prirevik.titanempires2.save.ResourceUpdate;
import com.prirevik.titanempires2.save.StartLevelRewards;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.UpdateChat;
import com.prirevik.titanempires2.save.WarUpdate;
import com.prirevik.titanempires2.game.tutorial.TutorialHelper;
import com.prirevik.titanempires2.save.UserInfoResponse;
import com.prirevik.titanempires2.save.UserKingdomUpdate;
import com.prirevik.titanempires2.save.BattleData;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;
import com.prirevik.titanempires2.ui.war.DialogListener;
import com.prirevik.titanempires2.war.ui.ScreenWindow;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.prirevik.titanempires2.download.AppFiles;
import com.prirevik.titanempires2.download.FileDownloader;
import com.prirevik.titanempires2.effects.Camera;
import com.prirevik.titanempires2.effects.EffectHandle;
import com.prirevik.titanempires2.effects.EffectOwner;
import com.prirevik.titanempires2.effects.TimedEffect;
import com.prirevik.titanempires2.effects.ValuePair;
import com.prirevik.titanempires2.effects.VectorPair;
import com.prirevik.titanempires2.game.objects.GameObject;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.tween.CameraAccessor;
import com.prirevik.titanempires2.tween.ModelVector3Accessor;
import com.prirevik.titanempires2.tween.PairValueAccessor;
import com.prirevik.titanempires2.tween.PositionAccessor3D;
import com.prirevik.titanempires2.tween.SingleValueAccessor;
import com.prirevik.titanempires2.tween.TransformAccessor;
import com.prirevik.titanempires2.tween.VectorPairAccessor;
import com.prirevik.titanempires2.tween.ColorAccessor;
import com.prirevik.titanempires2.tween.FadeAccessor;
import com.prirevik.titanempires2.tween.PlaybackAccessor;
import com.prirevik.titanempires2.tween.ScrollPaneAccessor;
import com.prirevik.titanempires2.tween.TintedSpriteAccessor;
import com.prirevik.titanempires2.tween.Vector2Accessor;
import com.prirevik.titanempires2.tween.Vector3Accessor;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.kingdomui.FadeOverlay;
import com.prirevik.titanempires2.ui.kingdomui.TintedSprite;

import java.text.DateFormat;
import com.badlogic.gdx.audio.Sound;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.support.Session;
import com.prirevik.titanempires2.support.SoundManager;
import com.prirevik.titanempires2.support.i18n.Localization;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.VisitCityResponse;
import com.prirevik.titanempires2.network.messages.GameMode;

/**
 * The application: makes the skin, fonts, tween manager, screen manager and server connection, opens
 * the loading view and fetches the asset pack; then it signs in, and the boot data opens the home screen.
 */
public class GameApp extends Game implements GameApplication {
    static final Log log = LogFactory.getLog(GameApp.class);
    ScreenManager screenManager;
    final SocialManager socialManager = new SocialManager();
    final GameContext player = new GameContext();
    UserData user;
    ListFriendsResponse friendsList;
    final Collection<City> cities = new Cities();
    BattleHistory battleHistory;
    final AttackSync attackSync = new AttackSync();
    /** Accounts the player has already been shown; a reply naming one of them opens no window. */
    public final Set<Long> knownUserIds = new HashSet<>();
    ExistingUserInfos pendingExistingUsers;
    boolean uiReady;
    String downloadLog = "";
    private boolean waitingForServer;
    private final ErrorReporter reporter = new ErrorReporter();
    private TweenManager tweenManager;
    private UiSkin skin;
    private Fonts fonts;
    private Connection connection;
    private final SignInServices signInServices = new SignInServices();
    private RepAssetManager assets;
    private SoundManager soundManager;
    private final Localization localization = new Localization();
    /** The home screen, made when first asked for. */
    private CityView cityView;

    @Override
    public void create() {
        // Set before the pack download is posted at the end of this method.
        AppFiles.app = this;
        // Colour tweens move four values at once; the engine's default limit is three.
        Tween.setCombinedAttributesLimit(4);
        // Each tweened type needs its accessor registered before a tween on it starts, so these
        // stay ahead of the first render.
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(ScrollPane.class, new ScrollPaneAccessor());
        Tween.registerAccessor(Color.class, new ColorAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
        Tween.registerAccessor(FadeOverlay.class, new FadeAccessor());
        Tween.registerAccessor(TintedSprite.class, new TintedSpriteAccessor());
        Tween.registerAccessor(StyledLabel.class, new PlaybackAccessor());
        Tween.registerAccessor(EffectOwner.class, new TransformAccessor());
        Tween.registerAccessor(ValuePair.class, new PairValueAccessor());
        Tween.registerAccessor(TimedEffect.class, new SingleValueAccessor());
        Tween.registerAccessor(EffectHandle.class, new ModelVector3Accessor());
        Tween.registerAccessor(VectorPair.class, new VectorPairAccessor());
        Tween.registerAccessor(GameObject.class, new PositionAccessor3D());
        Tween.registerAccessor(Camera.class, new CameraAccessor());
        Tween.registerAccessor(com.prirevik.titanempires2.effects.BaseEffect.class, new com.prirevik.titanempires2.tween.TwoPointAccessor());
        Tween.registerAccessor(com.prirevik.titanempires2.effects.TileEdgeActor.class, new com.prirevik.titanempires2.tween.ProgressAccessor());
        tweenManager = new TweenManager();
        skin = new UiSkin();
        fonts = new Fonts();
        // Made before the loading view is shown below, since setScreen goes through it.
        screenManager = new ScreenManager(this);
        assets = new RepAssetManager();
        // A failed asset is logged with its file name.
        assets.setErrorListener((asset, throwable) -> log.error("asset failed to load: " + asset.fileName, throwable));
        // The click sound is loaded synchronously: finishLoading blocks until it is in, so the
        // buttons' static clickSound is set before any button can be pressed.
        assets.load(AssetManager.CLICK_SOUND, Sound.class);
        assets.finishLoading();
        ArrowButton.clickSound = assets.get(AssetManager.CLICK_SOUND, Sound.class);
        // Made after the assets, which it may read.
        soundManager = new SoundManager(this);
        soundManager.setSession(new Session(this));
        // All listeners are added here, well before connectToServer runs after the pack download,
        // so no message arrives without its handler.
        connection = new Connection();
        // One listener per message type; every handler is given this app as its owner.
        connection.addListener(BattleInfoResponse.class, new BattleInfoResponseHandler(this));
        connection.addListener(FindMatchResponse.class, new FindMatchResponseHandler(this));
        connection.addListener(FindMatchesResponse.class, new FindMatchesResponseHandler(this));
        connection.addListener(GetArenaResponse.class, new GetArenaResponseHandler(this));
        connection.addListener(GetLevelResponse.class, new GetLevelResponseHandler(this));
        connection.addListener(GetSavingAttackResponse.class, new GetSavingAttackResponseHandler(this));
        connection.addListener(StartLevelRewards.class, new StartLevelRewardsHandler(this));
        connection.addListener(ExistingUserInfos.class, new AccountFoundHandler(this));
        connection.addListener(NewBattle.class, new ChatHistoryHandler(this));
        connection.addListener(CityData.class, new CityDataHandler(this));
        connection.addListener(ListFriendsResponse.class, new FriendListHandler(this));
        connection.addListener(MessageRecord.class, new FriendMessageHandler(this));
        connection.addListener(MessageThread.class, new MessageThreadHandler(this));
        connection.addListener(FriendUpdate.class, new FriendUpdateHandler(this));
        connection.addListener(BuildingState.class, new FriendsListUpdateHandler(this));
        connection.addListener(InGameNotification.class, new InGameNotificationHandler(this));
        connection.addListener(MessageThreadSummary.class, new MessageReceivedHandler(this));
        connection.addListener(Item.class, new PlayerUpdateHandler(this));
        connection.addListener(RemoveChat.class, new RemoveChatHandler(this));
        connection.addListener(ResourceUpdate.class, new ServerToolHandler(this));
        connection.addListener(OnlineAttackSync.class, new UnitMoveHandler(this));
        connection.addListener(UserInfoResponse.class, new UserInfoResponseHandler(this));
        connection.addListener(UpdateChat.class, new ZoneRemovedHandler(this));
        connection.addListener(Chat.class, new WarRequestHandler(this));
        connection.addListener(UserKingdomUpdate.class, new EmpireRoleHandler(this));
        connection.addListener(VisitCityResponse.class, new VisitCityResponseHandler(this));
        // The war's changes go to the war screen that is open.
        listenFor(com.prirevik.titanempires2.save.ChangeWarZone.class);
        // A war update also names the account's current war, which the mode selection opens.
        connection.addListener(WarUpdate.class, (network, update) -> {
            // Stored before the screen sees the update, so a screen reading activeWarId while
            // handling it sees the new war.
            player.activeWarId = update.warId;
            handleMessage(update);
        });
        listenFor(com.prirevik.titanempires2.save.ZoneConquestChange.class);
        listenFor(com.prirevik.titanempires2.save.ChangeWarZoneTargetStatus.class);
        // Boot data bypasses handleMessage, so unregisterMessage never blocks it.
        connection.addListener(BootData.class, (from, boot) -> onBootData(boot));
        // The loading view shows while the pack is fetched; boot data replaces it with the home
        // screen.
        screenManager.setScreen(new LoadingView());
        // The pack lies on this machine, so it is fetched and unpacked on the render thread.
        Gdx.app.postRunnable(new FileDownloader(setting("assets.url"), new ConnectionCallback(this, new AppFiles())));
    }

    /** A setting from server.properties, which ships with the game; a system property of the same name overrides it. */
    static String setting(String key) {
        // The file is read again on every call; nothing is cached.
        Properties settings = new Properties();
        try (InputStream in = GameApp.class.getResourceAsStream("/server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // System property first, then the file; null when neither has the key.
        return System.getProperty(key, settings.getProperty(key));
    }

    /** Keeps the signed-in account and the player's state, then opens the home screen on the first town. */
    void onBootData(BootData boot) {
        // Signed in again after a wait for the server: the wait ends and the game goes on where it is.
        waitingForServer = false;
        // Only the first boot data builds state. A later one, after a reconnect, only ends the
        // wait, so towns, cities and screens are not rebuilt.
        if (user != null) return;
        // Set first among the state, so the guard above holds for every later boot.
        user = new UserData(boot.header.player.id, boot.header.player.name);
        user.setRank(boot.header.player.rank, boot.data.rank, boot.data.battlePoints);
        player.profile.id = boot.header.player.id;
        player.profile.name = boot.header.player.name;
        player.getWarSave().log = boot.battleLogs.defenseLog;
        // The account's war assignment: its run's zone, round and base, the zones it ran, its war rating.
        player.getWarSave().attackTarget = boot.data.assignmentState;
        player.getWarSave().runId = boot.data.assignCount;
        player.getWarSave().runRound = boot.data.failures;
        player.getWarSave().attackingZones.addAll(boot.data.assignmentHistory);
        player.getWarSave().mmr = boot.data.antiMmrPool;
        // Server constants are merged in; a key already present is overwritten.
        com.prirevik.titanempires2.game.GameConstants.values.putAll(boot.intConstants);
        battleHistory = new BattleHistory();
        // The logs' battles are copied into a new history, not shared lists.
        battleHistory.attacks.battles.addAll(boot.battleLogs.attackLog.battles);
        battleHistory.defenses.battles.addAll(boot.battleLogs.defenseLog.battles);
        // Applied before the home town is picked below from the player's towns.
        MessageConverter.applyBootData(boot, player);
        TutorialHelper.load(user.getId(), boot.data.armies);
        for (CityData data : boot.entries) {
            City city = new City(data.zone, 1.0F);
            MessageConverter.applyCityData(data, city);
            cities.add(city);
        }
        // With no towns, the home screen opens on the plains.
        Town home = player.getTowns().isEmpty() ? null : player.getTowns().get(0);
        // Replaces any home screen made earlier by getCityScreen.
        cityView = new CityView(home == null ? Terrain.PLAINS : home.getTerrain(), false);
        screenManager.setScreen(cityView);
    }

    @Override
    public void render() {
        // Order per frame: tweens advance, assets load, the screen renders, then its UI is drawn
        // last, over the world.
        tweenManager.update(Gdx.graphics.getDeltaTime());
        assets.update();
        super.render();
        GameScreen screen = screenManager.getCurrentScreen();
        // No screen is current until the first setScreen.
        if (screen != null) {
            screen.drawUi();
        }
    }

    /** Hands a server message to the current screen. */
    public void handleMessage(Message message) {
        GameScreen screen = screenManager.getCurrentScreen();
        // Dropped, not queued, when no screen is shown or the type is unregistered.
        if (screen != null && !unregisteredMessages.contains(message.getClass())) {
            screen.handleMessage(message);
        }
    }

    public Connection getNetwork() {
        return connection;
    }

    @Override
    public ErrorReporter getReporter() {
        return reporter;
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public UiSkin getSkin() {
        return skin;
    }

    public Fonts getFonts() {
        return fonts;
    }

    /** The stage of the current screen, where windows open. */
    public Stage getStage() {
        // Needs a current screen; with none this fails.
        return screenManager.getCurrentScreen().getStage();
    }

    /**
     * Linear search over every city; false when no city has the zone.
     */
    boolean hasCity(int zone) {
        for (City city : cities) {
            if (city.getZone() == zone) return true;
        }
        return false;
    }

    /**
     * Null when no city has the id.
     */
    City findCity(long cityId) {
        for (City city : cities) {
            if (city.getCityId() == cityId) return city;
        }
        return null;
    }

    /** The player's own state: resources, research, towns and heroes. */
    public GameContext getPlayerState() {
        return player;
    }

    /** The signed-in user, or null before sign-in. */
    public UserData getUser() {
        // The signed-in user's resources are the player's own.
        if (user != null) {
            user.setAccount(player);
        }
        return user;
    }

    /** The connection dropped: the game waits for the server, and open windows are told once; it connects again after the settings' interval. */
    void handleConnectionIssue() {
        // Every drop schedules its own reconnect, also while already waiting.
        com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
            @Override
            public void run() {
                connectToServer();
            }
        }, Float.parseFloat(setting("server.reconnect.seconds")));
        // Windows are told only on the first drop of a wait; onBootData clears the flag.
        if (waitingForServer) return;
        waitingForServer = true;
        GameScreen screen = screenManager.getCurrentScreen();
        // A screen may have no stage yet.
        if (screen != null && screen.getStage() != null) {
            for (Actor actor : screen.getStage().getActors()) {
                // Only windows added directly to the stage are told; nested ones are not reached.
                if (actor instanceof ScreenWindow) ((ScreenWindow) actor).onServerWait();
            }
        }
    }

    public boolean isWaitingForServer() {
        return waitingForServer;
    }

    /** Opens an error dialog with one answer button; the tag names the error in the log. */
    public void showErrorDialog(String title, String text, String tag, String button, DialogListener listener) {
        log.info("error dialog: " + tag);
        ConfirmDialog dialog = new ConfirmDialog().setTitle(title).setMessage(text).setConfirmText(button).setListener(listener);
        // Not cancelable, so the dialog closes only through its button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** The asset pack is in place: the UI is ready, account data parked until now is shown, and the game signs in. */
    void onAssetsDownloaded() {
        log.info("assets downloaded");
        uiReady = true;
        // Account data that came before the UI was ready is replayed here exactly once.
        if (pendingExistingUsers != null) {
            ExistingUserInfos pending = pendingExistingUsers;
            // Cleared before the replay, so the same data is never shown twice.
            pendingExistingUsers = null;
            new AccountFoundHandler(this).onMessage(connection, pending);
        }
        // Sign-in starts only after the pack is in place and parked data is shown.
        connectToServer();
    }

    /** Connects to the server the settings name and signs in; the BootData answer ends a wait for the server. */
    void connectToServer() {
        // A port setting that is not a number throws NumberFormatException here.
        connection.connect(setting("server.host"), Integer.parseInt(setting("server.port")), MessageFactory.getInstance(),
                () -> Gdx.app.postRunnable(new ServerConnectionIssueTask(this)));
        // Sent straight after connecting; the server's BootData answer goes to onBootData.
        connection.send(new ClientInfo());
    }

    public SignInServices getSignInServices() {
        return signInServices;
    }

    /** A sign-in ended: when the provider is signed in, the server is asked which accounts are linked to it. */
    public void onSignedIn(SignInProvider provider) {
        // A provider that did not sign in sends nothing.
        if (provider.isSignedIn()) {
            getNetwork().send(new GetExistingUsers());
        }
    }

    /** Formats the times shown on messages (epoch ms). */
    public DateFormat getTimeFormatter() {
        // A new formatter on each call, in the default locale; DateFormat instances are not
        // thread-safe, so none is shared.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    /** The player's kingdom ("KingdomInfo1"), stored by EmpireRoleHandler. */
    BattleData kingdom;

    /** The game's data tables: treasure prices and rewards. */
    public PriceCalculator getGameConfig() {
        return PriceCalculator.getInstance();
    }

    public SocialManager getSocialManager() { return socialManager; }
    /** The icon key of what a battle outside the war counts in its HUD footer: the trophies it wins. */
    public String getResourceKey() { return "TROPHIES"; }

    /** The player's kingdom emblem (its stats' combatant), or null outside a kingdom. */
    public Combatant getKingdomEmblem() { return kingdom == null ? null : kingdom.stats.combatant; }

    /** Asks the server again which accounts are linked to this one; the answer refreshes the account windows. */
    public void refreshSession() { getNetwork().send(new GetExistingUsers()); }

    /** The game's assets: sounds, music and the world's atlases. */
    public RepAssetManager getAssets() { return assets; }

    public SoundManager getSoundManager() { return soundManager; }

    /** The language the game's text is shown in. */
    public Localization getLocalization() { return localization; }

    /** The player's state (the same as getPlayerState), under the names the war and attack screens read. */
    public GameContext getPlayer() { return player; }

    public GameContext getSave() { return player; }

    public GameContext getGameState() { return player; }

    /** The player's own war state: attack run, watched rounds, attacks made on them. */
    public com.prirevik.titanempires2.game.model.WarInfo getWar() { return player.getWarSave(); }

    /** The home screen: the player's town on the plains. */
    public CityView getCityScreen() {
        // Made on the plains only when boot data has not set one. A disposed home screen is
        // returned as is; ScreenManager.needsNewCityScreen checks for that.
        if (cityView == null) {
            cityView = new CityView(Terrain.PLAINS, false);
        }
        return cityView;
    }

    /** The home screen, or null while none was made yet. */
    public CityView getCityView() { return cityView; }

    /** The player's state, as the city's buildings and claims read it. */
    public GameContext getPlayerData() { return player; }

    /** The player's battles, or null before the battle log came. */
    public BattleHistory getBattleHistory() { return battleHistory; }

    /** What the world on screen is for: the player's own town (NORMAL), a visit, or a raid. */
    private GameMode gameMode = GameMode.NORMAL;

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    /** Message types not handed to screens now (unregisterMessage); they reach the screens again once registered. */
    private final Set<Class<?>> unregisteredMessages = new HashSet<>();

    /** Stops handing the type's messages to screens: the screen that wanted them is gone. */
    public void unregisterMessage(Class<?> type) { unregisteredMessages.add(type); }

    /** Hands the type's messages to the current screen again. */
    public void registerMessage(Class<?> type) { unregisteredMessages.remove(type); }

    /** The player's achievement progress. */
    public com.prirevik.titanempires2.game.model.AchievementTracker getAchievements() { return player.getAchievements(); }

    /** Makes the screen the home screen that getCityScreen returns. */
    void setCityView(CityView view) { cityView = view; }

    /** The war map's size in world units: 40 by 40 tiles of the map batch's tile size. */
    private static final int MAP_TILES = 40;
    private com.prirevik.titanempires2.effects.Batch2 mapScale;

    /** The batch the war map is drawn with; its scale is one map tile's size. */
    public com.prirevik.titanempires2.effects.Batch2 getMapScale() {
        // Made on first use and kept; the map's size follows its scale.
        if (mapScale == null) {
            mapScale = new com.prirevik.titanempires2.effects.Batch2(64f, 32f);
        }
        return mapScale;
    }

    /**
     * 40 tiles times the batch's scaleX; a scaleX of 64 gives 2560.
     */
    public float getMapWidth() { return MAP_TILES * getMapScale().scaleX; }

    /**
     * 40 tiles times the batch's scaleY; a scaleY of 32 gives 1280.
     */
    public float getMapHeight() { return MAP_TILES * getMapScale().scaleY; }

    private final com.prirevik.titanempires2.game.events.PlayerEvents events = new com.prirevik.titanempires2.game.events.PlayerEvents();

    /** Where widgets showing the player's state register for its changes. */
    public com.prirevik.titanempires2.game.events.PlayerEvents getEvents() { return events; }

    /** Times stored under a name (epoch ms), such as when a building's full bubble may show again. */
    private final java.util.Map<String, Long> timestamps = new java.util.HashMap<>();

    /** The time stored under the key, or 0 when none is. */
    public long getTimestamp(String key) {
        // A null key is not looked up and counts as no stored time.
        Long time = key != null ? timestamps.get(key) : null;
        return time != null ? time : 0L;
    }

    /** Messages of that type from the server go to the current screen's handleMessage. */
    public <T extends Message> void listenFor(Class<T> type) {
        // Goes through handleMessage, so unregisterMessage also stops these.
        connection.addListener(type, (network, message) -> handleMessage(message));
    }

    /** The resource the attack reports show after gold, stone and titanite. */
    public com.prirevik.titanempires2.save.ResourceType2 getSecondaryResource() { return com.prirevik.titanempires2.save.ResourceType2.ESSENCE; }
}
