/*
 * Feeds server messages into a live headless GameApp through its network receive. Each test checks
 * where the message ends up: in game fields, the social manager, event bus listeners or actors on
 * the current screen. Setup installs a user with id 7 and a GameScreen that records every message
 * it is offered and answers with the consume flag, so a test can play a screen that declines or
 * takes a message. receive() ends each delivery with an empty render-thread round trip, so posted
 * work has run before the asserts. actors() and banners() read the screen's actors on that thread.
 */
package com.prirevik.titanempires2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.game.events.CityAddedEvent;
import com.prirevik.titanempires2.game.events.DataChangedEvent;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.model.BattleHistory;
import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.game.model.DataCategory;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.download.AppFiles;
import com.prirevik.titanempires2.network.messages.AccountOrigin;
import com.prirevik.titanempires2.network.messages.ChatType;
import com.prirevik.titanempires2.network.messages.FriendStatus;
import com.prirevik.titanempires2.save.*;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;
import com.prirevik.titanempires2.ui.windows.AccountFoundReason;
import com.prirevik.titanempires2.ui.windows.AccountFoundWindow;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each server message goes through GameApp's connection to its handler, as in the game. */
public class ServerMessageHandlersTest {
    private GameApp game;
    private HeadlessApplication app;
    /**
     * Every message the screen was offered, in order, whatever it answered.
     */
    private final List<Message> handled = new ArrayList<>();
    private final List<MessageThreadSummary> threadUpdates = new ArrayList<>();
    /**
     * What the screen returns from handleMessage. It stays false unless a test sets it, so by
     * default the screen declines and the game handles the rest itself.
     */
    private boolean consume;

    @Before
    public void start() throws Exception {
        game = new GameApp();
        app = HeadlessGame.start(game);
        HeadlessGame.onRenderThread(() -> {
            // Id 7 is the player's own id, which later tests use for their own sender and friend
            // ids.
            game.user = new UserData(7, "me");
            game.getScreenManager().setScreen(new GameScreen("test") {
                @Override
                public boolean handleMessage(Message message) {
                    handled.add(message);
                    return consume;
                }

                @Override
                public void updateThread(MessageThreadSummary thread) {
                    threadUpdates.add(thread);
                }
            });
            return null;
        });
    }

    @After
    public void stop() {
        app.exit();
    }

    private void receive(Message message) throws InterruptedException {
        game.getNetwork().receive(message);
        // The empty round trip makes sure whatever receive posted to the render thread has run.
        HeadlessGame.onRenderThread(() -> null);
    }

    private <T> T run(Supplier<T> supplier) throws InterruptedException {
        return HeadlessGame.onRenderThread(supplier);
    }

    /**
     * Only direct actors of the current screen are seen, not actors nested inside them.
     */
    private <T> List<T> actors(Class<T> type) throws InterruptedException {
        return run(() -> {
            List<T> found = new ArrayList<>();
            for (Actor actor : game.getScreenManager().getCurrentScreen().getActors()) {
                if (type.isInstance(actor)) found.add(type.cast(actor));
            }
            return found;
        });
    }

    /**
     * Toasts and banners are read as the texts of StyledLabel actors on the screen.
     */
    private List<String> banners() throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (StyledLabel label : actors(StyledLabel.class)) texts.add(label.getText().toString());
        return texts;
    }

    /**
     * Registers on the static EventBus and returns a list that the bus fills as events are posted.
     */
    private static <T> List<T> listen(Class<T> type) {
        List<T> events = new ArrayList<>();
        GameEventListener<T> listener = events::add;
        EventBus.register(type, listener);
        return events;
    }

    /**
     * An account answer carrying only a player id and name.
     */
    private static UserInfoResponse account(long id, String name) {
        UserInfoResponse info = new UserInfoResponse();
        info.user.player.id = id;
        info.user.player.name = name;
        return info;
    }

    @Test
    public void accountFoundWaitsForTheUiThenOpensOneWindowThatLaterDataUpdates() throws Exception {
        run(() -> game.uiReady = false); // as before the boot's asset pack is in
        // The first answer arrives during boot and was asked for.
        ExistingUserInfos first = new ExistingUserInfos();
        first.onBoot = true;
        first.userInitiated = true;
        receive(first);
        // Held, not shown, while the UI is not ready.
        assertSame(first, game.pendingExistingUsers);
        assertTrue(actors(AccountFoundWindow.class).isEmpty());

        run(() -> {
            // Finishing the asset download releases the held answer into a window.
            game.onAssetsDownloaded();
            return null;
        });
        // The held answer is cleared once it is shown, so it can't open a second window.
        assertNull(game.pendingExistingUsers);
        List<AccountFoundWindow> windows = actors(AccountFoundWindow.class);
        assertEquals(1, windows.size());
        assertEquals(AccountFoundReason.SERVER_FOUND_ACCOUNT_ON_BOOT, windows.get(0).getReason());

        ExistingUserInfos asked = new ExistingUserInfos();
        asked.userInitiated = true;
        // Two later answers, one asked for and one not.
        receive(asked);
        receive(new ExistingUserInfos());
        windows = actors(AccountFoundWindow.class);
        // Still one window, now showing the late reason, so later data updates the open window
        // instead of stacking a new one.
        assertEquals(1, windows.size());
        assertEquals(AccountFoundReason.SERVER_FOUND_ACCOUNT_LATE, windows.get(0).getReason());
    }

    @Test
    public void anotherAccountOffersItAndTheDeviceAccountOnce() throws Exception {
        run(() -> {
            // Gives the player one city, id 30, so the device side has a city to offer.
            City city = new City(3, 1f);
            city.setCityId(30);
            return game.cities.add(city);
        });
        // Id 0 means no account, and id 7 is the player's own, so neither opens a window.
        receive(account(0, "none"));
        receive(account(7, "me"));
        assertTrue(actors(AccountFoundWindow.class).isEmpty());

        receive(account(9, "other"));
        AccountFoundWindow window = actors(AccountFoundWindow.class).get(0);
        assertEquals(AccountFoundReason.SERVER_FOUND_ACCOUNT_LATE, window.getReason());
        run(() -> {
            // Called directly to skip the fade, as if the window had just closed.
            window.onHidden();
            return null;
        });
        // Hiding records both the offered account and the player's own id.
        assertTrue(game.knownUserIds.containsAll(List.of(9L, 7L)));
        // An account already offered once opens nothing the next time.
        receive(account(9, "other"));
        assertTrue(actors(AccountFoundWindow.class).isEmpty());
    }

    /**
     * Offers the server's account with a device entry built from the game's own state.
     */
    @Test
    public void theDeviceEntryFollowsTheServerAccountAndMapsEveryZoneToItsCity() throws Exception {
        CityData data = new CityData();
        data.zone = 2;
        data.id = 20L;
        receive(data);
        UserInfoResponse server = account(9, "other");
        // The city in zone 2 is received first, so the device entry can list it.
        receive(server);
        ExistingUserInfos shown = actors(AccountFoundWindow.class).get(0).getAccounts();
        // The server account comes first and the device entry second.
        assertSame(server, shown.users.get(0));
        UserInfoResponse device = shown.users.get(1);
        assertEquals(AccountOrigin.DEVICE, device.origin);
        assertEquals(7L, device.user.player.id.longValue());
        // Each zone maps to its city id, here zone 2 to city 20.
        assertEquals(Map.of(2, 20L), device.cityIds);
    }

    /**
     * Two cities for the same zone, 40 and then 41.
     */
    @Test
    public void cityDataAddsOneCityPerZoneAndAnnouncesANewZoneOnce() throws Exception {
        List<CityAddedEvent> added = listen(CityAddedEvent.class);
        CityData data = new CityData();
        data.zone = 4;
        data.id = 40L;
        receive(data);
        CityData again = new CityData();
        again.zone = 4;
        again.id = 41L;
        receive(again);

        // One CityAddedEvent, for the first city of zone 4 only.
        assertEquals(1, added.size());
        assertEquals(4, added.get(0).zone);
        assertEquals(1, game.cities.size());
        // The second city replaces the first, so the zone keeps a single city, now id 41.
        assertEquals(41L, game.cities.iterator().next().getCityId());
        // The screen is offered both messages whatever the game did with them.
        assertEquals(List.of(data, again), handled);
    }

    @Test
    public void aReplyGoesToTheListenerItsRequestRegisteredUntilRemovedAndAlwaysToTheHandler() throws Exception {
        RequestWarBattleLogs request = new RequestWarBattleLogs();
        List<CityData> replies = new ArrayList<>();
        // The listener removes itself on its first reply, so it can see at most one.
        request.addListener(CityData.class, (connection, reply) -> {
            replies.add(reply);
            request.removeListener(CityData.class);
        });
        // Received before the request is sent, so its listener is not yet active.
        CityData unasked = new CityData();
        unasked.zone = 4;
        receive(unasked);
        game.getNetwork().send(request);
        CityData first = new CityData();
        first.zone = 4;
        receive(first);
        // Arrives after the listener removed itself, so only the handler sees it.
        receive(unasked);

        assertEquals(List.of(first), replies);
        // The screen's handler is offered all three, listener or not.
        assertEquals(List.of(unasked, first, unasked), handled);
    }

    /**
     * A NewBattle lands in its list only if the history is loaded.
     */
    @Test
    public void aNewBattleGoesFirstInItsListOnlyOnceTheHistoryIsLoaded() throws Exception {
        NewBattle battle = new NewBattle();
        battle.defense = true;
        receive(battle);
        // Without a loaded history the battle is dropped rather than starting a new history.
        assertNull(game.battleHistory);

        BattleHistory history = new BattleHistory();
        Tile older = new Tile();
        history.defenses.battles.add(older);
        // Loads a history whose defenses already hold one older entry.
        game.battleHistory = history;
        receive(battle);
        NewBattle attack = new NewBattle();
        receive(attack);
        // The defense goes in front of the older entry. Dropping the first receive kept it from
        // appearing twice.
        assertEquals(List.of(battle.battle, older), history.defenses.battles);
        // defense is false on a new NewBattle, so this one goes to attacks.
        assertEquals(List.of(attack.battle), history.attacks.battles);
    }

    @Test
    public void theFriendListReplacesTheOldOneAndAnnouncesTheChange() throws Exception {
        List<DataChangedEvent> changes = listen(DataChangedEvent.class);
        ListFriendsResponse list = new ListFriendsResponse();
        Friend friend = new Friend();
        friend.id = 5L;
        list.friends.add(friend);
        receive(list);

        // The received list object itself becomes the game's list.
        assertSame(list, game.friendsList);
        // The social manager indexes the new list by friend id.
        assertSame(friend, game.socialManager.getFriend(5));
        assertEquals(List.of(list), handled);
        // One FRIENDS change event per list, naming the game's player.
        assertEquals(1, changes.size());
        assertEquals(DataCategory.FRIENDS, changes.get(0).category);
        assertSame(game.player, changes.get(0).player);
    }

    @Test
    public void threadUpdatesAreStoredThenShownOnAReadyScreen() throws Exception {
        MessageThreadSummary thread = new MessageThreadSummary();
        thread.partner.id = 12L;
        receive(thread);
        // Stored under the partner's id, 12.
        assertSame(thread, game.socialManager.getThread(12L));
        // Also handed to the screen's updateThread, which this ready screen accepts.
        assertEquals(List.of(thread), threadUpdates);
    }

    @Test
    public void chatsAreUpdatedAndRemovedByTheirSendTime() throws Exception {
        Chat chat = new Chat();
        // Chats are matched by send time: Date(100) is 100 ms, the id the removal below uses.
        chat.time = new Date(100);
        game.socialManager.addChat(chat, false, true);
        UpdateChat update = new UpdateChat();
        update.chat.time = new Date(100);
        // The update with the same send time replaces the stored chat.
        receive(update);
        assertEquals(List.of(update.chat), game.socialManager.getChats());

        RemoveChat removal = new RemoveChat();
        // chatId 100 matches the 100 ms send time above, so the chat is removed.
        removal.chatId = 100L;
        receive(removal);
        assertTrue(game.socialManager.getChats().isEmpty());
    }

    @Test
    public void notificationsShowOnAReadyScreenAndAreDroppedOtherwise() throws Exception {
        InGameNotification notification = new InGameNotification();
        notification.text = "hello";
        notification.duration = 3f;
        // The setup screen is ready, so the notification shows as a banner.
        receive(notification);
        assertTrue(banners().contains("hello"));

        run(() -> {
            game.getScreenManager().setScreen(new GameScreen("starting") {
                @Override
                public ScreenState getState() {
                    return ScreenState.UNINITIALIZED;
                }
            });
            return null;
        });
        receive(notification);
        // The notification is dropped, and the new screen carries no banner from the old one.
        assertTrue(banners().isEmpty());
    }

    @Test
    public void itemsHeroesAndResourcesFromTheServerReachThePlayer() throws Exception {
        Item item = new Item();
        item.itemId = 3L;
        item.quantity = 2;
        receive(item);
        // The item is stored on the player by its id with its quantity.
        assertEquals(2, game.player.getItem(3).quantity);

        BuildingState hero = new BuildingState();
        hero.id = 8L;
        Item carried = new Item();
        carried.itemId = 4L;
        hero.items.add(carried);
        receive(hero);
        // The hero holds the player's item 4, not a separate entry of its own.
        assertEquals(List.of(game.player.getItem(4)), game.player.getBuildingState(8).items);
        // Only the hero message reached the screen. The item before it did not.
        assertEquals(List.of(hero), handled);

        ResourceUpdate grant = new ResourceUpdate();
        grant.resource = ResourceType2.GOLD;
        grant.amount = 50;
        receive(grant);
        // The same message is reused with a negative amount once the first receive is done: 50
        // then -20 leaves 30.
        grant.amount = -20;
        receive(grant);
        assertEquals(30, game.player.getResource(grant.resource));
    }

    @Test
    public void anAttackSyncForAnUnknownCityIsDropped() throws Exception {
        City city = new City(1, 1f);
        city.setCityId(11);
        game.cities.add(city);
        OnlineAttackSync unknown = new OnlineAttackSync();
        unknown.cityId = 99L;
        receive(unknown);
        // An unknown city id is ignored, so no sync time is recorded.
        assertEquals(0, game.attackSync.getLastSync(99));

        OnlineAttackSync sync = new OnlineAttackSync();
        sync.cityId = 11L;
        receive(sync);
        // A known city is marked under attack and gets a positive last-sync time.
        assertTrue(city.isUnderAttack());
        assertTrue(game.attackSync.getLastSync(11) > 0);
    }

    /**
     * Builds a friend entry with its status and the two user ids it joins.
     */
    private static Friend friend(long id, String name, FriendStatus status, long first, long second) {
        Friend friend = new Friend();
        friend.id = id;
        friend.details.name = name;
        friend.status = status;
        friend.firstUserId = first;
        friend.secondUserId = second;
        return friend;
    }

    /**
     * Wraps a friend into a FriendUpdate message.
     */
    private static FriendUpdate update(Friend friend) {
        FriendUpdate update = new FriendUpdate();
        update.friend = friend;
        return update;
    }

    @Test
    public void aFriendUpdateStartsOrMergesTheListAndANewRequestForTheUserShowsAToast() throws Exception {
        List<DataChangedEvent> changes = listen(DataChangedEvent.class);
        Friend first = friend(1, "ann", FriendStatus.PENDING_1, 7, 2);
        first.details.returnLevel = 5;
        // The first update starts the list. The user 7 is the first user of this PENDING_1 entry,
        // so no toast shows.
        receive(update(first));
        assertEquals(List.of(first), game.friendsList.friends);
        assertTrue(banners().isEmpty());

        Friend accepted = friend(1, "renamed", FriendStatus.NONE, 7, 2);
        // Same id 1, so it replaces the entry.
        receive(update(accepted));
        assertEquals(List.of(accepted), game.friendsList.friends);
        // The replacement keeps the stored name "ann" and return level 5, so details are merged
        // from the old entry rather than taken from the update.
        assertEquals("ann", accepted.details.name);
        assertEquals(5, accepted.details.returnLevel.intValue());

        // A request between users 3 and 8 doesn't involve user 7, so no toast.
        receive(update(friend(2, "bob", FriendStatus.PENDING_2, 3, 8)));
        assertTrue(banners().isEmpty());
        // A PENDING_2 request with user 7 second shows a toast with the requester's name.
        receive(update(friend(3, "cid", FriendStatus.PENDING_2, 3, 7)));
        assertEquals(List.of("Friend request from cid"), banners());
        // The new friend is the third list entry and is indexed by id in the social manager.
        assertSame(game.friendsList.friends.get(2), game.socialManager.getFriend(3));
        // One change event per update, four in all.
        assertEquals(4, changes.size());
    }

    /**
     * Builds a message in thread 12 with its sender, type and text.
     */
    private MessageRecord message(long sender, MessageType type, String text) {
        MessageRecord message = new MessageRecord();
        message.senderId = sender;
        message.threadId = 12L;
        message.data.type = type;
        message.data.text = text;
        return message;
    }

    @Test
    public void aMessageTheScreenDeclinesShowsAToastUnlessItsThreadIsUnknownOrTheSenderBlocked() throws Exception {
        // Thread 12 is not yet known, so no toast, but the message is still stored.
        receive(message(12, MessageType.PRIVATE_MESSAGE, "unknown thread"));
        MessageThreadSummary thread = new MessageThreadSummary();
        thread.partner.id = 12L;
        thread.partner.name = "bob";
        game.socialManager.updateThread(thread);
        // 25 letters, cut to the first 20 plus "...", behind the thread partner's name.
        receive(message(12, MessageType.PRIVATE_MESSAGE, "abcdefghijklmnopqrstuvwxy"));
        receive(message(12, MessageType.FRIEND_REQUEST, ""));
        // Sent by the user 7, but the toast still names the thread partner.
        receive(message(7, MessageType.FRIEND_ACCEPT, ""));
        // The user's own private message shows no toast.
        receive(message(7, MessageType.PRIVATE_MESSAGE, "mine"));
        game.socialManager.setBlocked(12, true);
        // The sender is blocked, so no toast.
        receive(message(12, MessageType.PRIVATE_MESSAGE, "blocked"));

        assertEquals(List.of("bob: abcdefghijklmnopqrst...", "Friend request from bob", "You are now friends with bob"),
                banners());
        // All six are stored, including the one for the unknown thread and the blocked one.
        assertEquals(6, game.socialManager.getMessages(12).size());
        // Four unread: exactly the messages sent by 12, not those from the user 7.
        assertEquals(4, game.socialManager.getUnreadCount(12));
    }

    @Test
    public void aMessageTheScreenTakesIsStoredAsRead() throws Exception {
        // The screen takes the message this time.
        consume = true;
        MessageThreadSummary thread = new MessageThreadSummary();
        thread.partner.id = 12L;
        game.socialManager.updateThread(thread);
        MessageRecord message = message(12, MessageType.PRIVATE_MESSAGE, "hi");
        receive(message);
        assertEquals(List.of(message), handled);
        assertTrue(banners().isEmpty());
        assertEquals(List.of(message), game.socialManager.getMessages(12));
        // A message the screen took is stored as already read.
        assertEquals(0, game.socialManager.getUnreadCount(12));
    }

    @Test
    public void aWarRequestChatShowsABannerAndChatsFromOthersAreUnread() throws Exception {
        Chat request = new Chat();
        request.type = ChatType.WAR_REQUEST;
        request.sender.id = 3L;
        request.sender.name = "bob";
        receive(request);
        Chat own = new Chat();
        own.sender.id = 7L;
        receive(own);
        // Only the war request gets a banner, built from the sender's name.
        assertEquals(List.of("bob asks for a war"), banners());
        assertEquals(List.of(request, own), game.socialManager.getChats());
        // The user's own chat is not unread, so only the request counts.
        assertEquals(1, game.socialManager.getUnreadChats());

        // With no user the game can't tell the chat is the player's own, so it counts as unread.
        game.user = null;
        receive(own);
        assertEquals(2, game.socialManager.getUnreadChats());
    }

    @Test
    public void aDownloadFailureShowsTheReloadDialogAndAFinishedOneIsExtracted() throws Exception {
        TestFiles files = new TestFiles();
        ConnectionCallback callback = new ConnectionCallback(game, new AppFiles());
        // The existing note explains the flag. The callback is driven directly below, without a
        // real download.
        run(() -> game.uiReady = false); // as before the boot's asset pack is in
        run(() -> {
            callback.onFailed("server", "pack.zip");
            return null;
        });
        // A failed download opens one reload ConfirmDialog.
        assertEquals(1, actors(ConfirmDialog.class).size());

        run(() -> {
            callback.onFinished("server", "pack.zip", "pack.zip");
            return null;
        });
        // A finished pack with no game folder only logs, and the UI stays not ready.
        assertTrue(game.downloadLog.startsWith("\nNo game files for pack.zip"));
        assertFalse(game.uiReady);

        // A game directory under files.dir is what lets the next onFinished succeed.
        new java.io.File(files.dir, "game").mkdir();
        run(() -> {
            callback.onFinished("server", "pack.zip", "pack.zip");
            return null;
        });
        // A finished pack whose game files are found makes the UI ready.
        assertTrue(game.uiReady);
    }
}
