package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.save.Friend;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The player's social data: message threads (one per partner, so a thread's id is its partner's
 * id), their messages and unread counts, the kingdom chat, friends and blocked users. A chat
 * carries no id of its own; its send time identifies it.
 */
public class SocialManager {
    private final Map<Long, MessageThreadSummary> threads = new HashMap<>();
    private final Map<Long, List<MessageRecord>> messages = new HashMap<>();
    private final Map<Long, Integer> unread = new HashMap<>();
    private final LinkedList<Chat> chats = new LinkedList<>();
    private int unreadChats;
    private final Map<Long, Friend> friends = new HashMap<>();
    private final Set<Long> blocked = new HashSet<>();

    public MessageThreadSummary getThread(Long threadId) {
        return threads.get(threadId);
    }

    public void updateThread(MessageThreadSummary thread) {
        // Keyed by the partner's id, which is the thread id. A newer summary replaces the old one.
        threads.put(thread.partner.id, thread);
    }

    public void addMessage(MessageRecord message, boolean unreadMessage) {
        // Messages are kept in call order; nothing sorts them or drops repeats.
        messages.computeIfAbsent(message.threadId, t -> new ArrayList<>()).add(message);
        if (unreadMessage) {
            // This class never lowers unread counts.
            unread.merge(message.threadId, 1, Integer::sum);
        }
    }

    public List<MessageRecord> getMessages(long threadId) {
        // An unknown thread gives an immutable empty list; a known one gives the live list.
        return messages.getOrDefault(threadId, List.of());
    }

    public int getUnreadCount(long threadId) {
        return unread.getOrDefault(threadId, 0);
    }

    /** Adds a chat as the newest (live chat) or the oldest (history loading backwards). */
    public void addChat(Chat chat, boolean unreadChat, boolean newest) {
        if (newest) {
            chats.addLast(chat);
        } else {
            chats.addFirst(chat);
        }
        if (unreadChat) {
            // Never lowered here, even when a chat is removed.
            unreadChats++;
        }
    }

    /** Replaces the chat sent at the same time. */
    public void updateChat(Chat chat) {
        // Matches send times with equals, so every chat with that time is replaced.
        chats.replaceAll(c -> c.time.equals(chat.time) ? chat : c);
    }

    public void removeChat(Long chatId) {
        // chatId is a send time in epoch ms, compared to the chat's time.
        chats.removeIf(c -> c.time.getTime() == chatId);
    }

    public List<Chat> getChats() {
        // The live list, oldest first.
        return chats;
    }

    public int getUnreadChats() {
        return unreadChats;
    }

    public void updateFriend(Friend friend) {
        friends.put(friend.id, friend);
    }

    public boolean isFriend(long id) {
        return friends.containsKey(id);
    }

    public Friend getFriend(long id) {
        return friends.get(id);
    }

    public boolean isBlocked(Long userId) {
        return blocked.contains(userId);
    }

    public void setBlocked(long userId, boolean isBlocked) {
        if (isBlocked) {
            blocked.add(userId);
        } else {
            blocked.remove(userId);
        }
    }
}
