/*
 * Checks how WarRequestPanel merges war-request chats into one title line. A GameApp stub supplies
 * the test skin, fonts and a current user with id 7, and the panel starts from a notice sent by
 * that same id. Each later onChat call must put its sender in front and must not repeat an id
 * already listed. Past three names, the rest are only counted.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.ui.ChatNotice;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** E7: war requests in chat merge into one line. */
public class WarRequestPanelTest {

    /**
     * Builds a chat that carries only a sender id and name, the two values the expected titles
     * depend on.
     */
    private static Chat request(long senderId, String name) {
        Chat chat = new Chat();
        chat.sender.id = senderId;
        chat.sender.name = name;
        return chat;
    }

    @Test
    public void requestsMergeByNewestSenderAndCountBeyondThreeNames() {
        UiTestEnv.init(new GameApp() {
            @Override
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            @Override
            public Fonts getFonts() {
                return new Fonts();
            }

            @Override
            public UserData getUser() {
                return new UserData(7, "me");
            }
        });
        WarRequestPanel panel = new WarRequestPanel(UiTestEnv.skin, new ChatNotice(request(7, "me")), new UiAnimations());
        assertEquals("Chat you asks for a war", panel.titleLabel.getText().toString());
        // Bob is sent twice; the second call must add no second name, so the next title names just
        // two senders.
        panel.onChat(request(8, "Bob"));
        panel.onChat(request(8, "Bob"));
        assertEquals("Bob and Chat you ask for a war", panel.titleLabel.getText().toString());
        // An empty name is shown as <No name> in the title below.
        panel.onChat(request(9, ""));
        panel.onChat(request(10, "Cy"));
        // There are now four distinct senders: the three newest are named, newest first, and the
        // remaining 1 is counted.
        assertEquals("Cy, <No name>, Bob and 1 others ask for a war", panel.titleLabel.getText().toString());
    }
}
