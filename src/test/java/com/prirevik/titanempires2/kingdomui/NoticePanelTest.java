/*
 * Builds chat notice panels from a Chat's extras and guild. It checks that the war countdown stays
 * on its stage only while the start time lies ahead and parses, and that the war-started title
 * names the guild.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prirevik.titanempires2.data.save.ChatExtraKey;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.ui.ChatNotice;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import static org.junit.Assert.*;

public class NoticePanelTest {

    /**
     * The start time goes in as a string of epoch milliseconds. The panel is added to the stage so
     * its removal shows up as getStage returning null.
     */
    private static WarCountdownPanel countdown(Stage stage, String startTime) {
        Chat chat = new Chat();
        chat.extras.put(ChatExtraKey.WAR_START_TIME, startTime);
        WarCountdownPanel panel = new WarCountdownPanel(UiTestEnv.skin, new ChatNotice(chat), new UiAnimations());
        stage.addActor(panel);
        return panel;
    }

    @Test
    public void warCountdownShowsTimeLeftAndLeavesWhenTheWarBeginsOrHasNoTime() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        Stage stage = UiTestEnv.stage();
        // Two hours ahead (7,200,000 ms) stays and shows "War begins in ". One second past and the
        // non-numeric "soon" both leave the stage on the first act.
        WarCountdownPanel future = countdown(stage, Long.toString(System.currentTimeMillis() + 7_200_000L));
        WarCountdownPanel past = countdown(stage, Long.toString(System.currentTimeMillis() - 1000L));
        WarCountdownPanel broken = countdown(stage, "soon");
        stage.act(0.1f);
        assertSame(stage, future.getStage());
        assertTrue(future.detailLabel.getText().toString().startsWith("War begins in "));
        // The panel's preferred height is expected to exceed its content table's.
        assertTrue(future.getPrefHeight() > future.contentTable.getPrefHeight());
        assertNull(past.getStage());
        assertNull(broken.getStage());
    }

    @Test
    public void warStartedNamesTheGuild() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        Chat chat = new Chat();
        chat.guild.name = "Wolves";
        WarStartedPanel panel = new WarStartedPanel(UiTestEnv.skin, new ChatNotice(chat), new UiAnimations());
        // The title is built from chat.guild.name.
        assertEquals("War with Wolves started", panel.titleLabel.getText().toString());
    }
}
