package com.prirevik.titanempires2.ui;

import com.prirevik.titanempires2.save.Chat;

/** A chat entry shown as a notice panel in the chat instead of as a message. */
public class ChatNotice {
    public final Chat chat;

    public ChatNotice(Chat chat) {
        // The entry is kept as given and cannot be swapped later.
        this.chat = chat;
    }
}
