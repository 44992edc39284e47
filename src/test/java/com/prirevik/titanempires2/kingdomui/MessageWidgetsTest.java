/*
 * Tests the kingdom message widgets on a UI test stage whose connection records each message
 * instead of sending it. Request widgets are driven by firing ChangeEvents on their button, and
 * the recorded list is then checked for the message type and id. The league widget is checked for
 * its status text, and the war panel for the layout of its rewards row.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.save.AcceptKingdomMember;
import com.prirevik.titanempires2.save.ApproveFriendRequest;
import com.prirevik.titanempires2.save.JoinKingdom;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class MessageWidgetsTest {
    private final List<Message> sent = new ArrayList<>();
    private Stage stage;

    @Before
    public void setUp() {
        // Records only, so the order of sent follows the order of the button presses that sent
        // something.
        Connection connection = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        UiTestEnv.init(UiTestEnv.app(connection, null));
        stage = UiTestEnv.stage();
    }

    /**
     * Fires the event that the button's change listener reacts to, with no input handling needed
     * on the stage.
     */
    private static void press(RequestWidget widget) {
        widget.button.fire(new ChangeListener.ChangeEvent());
    }

    @Test
    public void friendRequestFromOtherAcceptsOnceAndOwnRequestHasNoButton() {
        // Created with fromSelf true and switched to false before use, so this exercises
        // setFromSelf rather than the constructor.
        FriendRequestWidget request = new FriendRequestWidget(UiTestEnv.skin, "", true);
        request.setFromSelf(false);
        request.setBody("Be my friend");
        request.setRequesterId(2002L);
        stage.addActor(request);
        // A width of 300 and the preferred height give the body and button room to lay out. act
        // runs one zero-length frame.
        request.setSize(300, request.getPrefHeight());
        stage.act(0f);
        assertTrue(request.button.isVisible());
        // The preferred height must exceed the button's own, so the body text takes space as well.
        assertTrue(request.getPrefHeight() > request.button.getPrefHeight());
        press(request);
        press(request);
        // Two presses send exactly one message, and the button ends up disabled.
        assertEquals(1, sent.size());
        assertEquals(2002L, ((ApproveFriendRequest) sent.get(0)).userID.longValue());
        assertTrue(request.button.isDisabled());

        request.setFromSelf(true);
        // Switching to from-self hides the button.
        assertFalse(request.button.isVisible());
    }

    @Test
    public void resolvedJoinRequestSendsNothingUntilOpenAgain() {
        JoinRequestWidget join = new JoinRequestWidget(UiTestEnv.skin, "", false);
        join.setRequesterId(2002L);
        // While the request is resolved, a press sends nothing. Clearing resolved lets the next
        // press send an AcceptKingdomMember for 2002.
        join.setResolved(true);
        press(join);
        assertTrue(sent.isEmpty());
        join.setResolved(false);
        press(join);
        assertEquals(2002L, ((AcceptKingdomMember) sent.get(0)).userID.longValue());
    }

    @Test
    public void kingdomInviteJoinsTheKingdomItNames() {
        KingdomInviteWidget invite = new KingdomInviteWidget(UiTestEnv.skin, "", false);
        invite.setKingdomId(77L);
        press(invite);
        // The JoinKingdom message carries the id set on the invite, 77.
        assertEquals(77L, ((JoinKingdom) sent.get(0)).kingdomId.longValue());
    }

    @Test
    public void leagueRewardStateLineClaimedThenExpiredThenUnrankedThenOpen() {
        LeagueRewardWidget league = new LeagueRewardWidget(UiTestEnv.skin, "");
        league.setBody("Gold league");
        // The first state appends Claimed on a new line of the body label. The next two each show
        // their own status line. The last, with an expiry one hour (3,600,000 ms) ahead, shows a
        // countdown.
        league.setState(true, true, false);
        assertEquals("Gold league\nClaimed", league.bodyLabel.getText().toString());
        league.setState(true, false, false);
        assertEquals("Reward expired", league.status());
        league.setState(false, false, false);
        assertEquals("No reward while unranked", league.status());
        league.setState(false, false, true);
        league.setExpiryTime(System.currentTimeMillis() + 3_600_000L);
        assertTrue(league.status().startsWith("Expires in "));
    }

    /** A war message's rewards row keeps its own height, below the body it does not overlap. */
    @Test
    public void warMessageRewardRowKeepsItsOwnHeightBelowTheBody() {
        WarMessagePanel war = new WarMessagePanel(UiTestEnv.skin, "First line\nSecond line\nThird line", false);
        // A rewards map of 100 gold gives the panel a rewards table, which the test takes as its
        // last child.
        war.setRewards(Map.of(ResourceType2.GOLD, 100));
        stage.addActor(war);
        war.setSize(300, war.getPrefHeight());
        war.validate();
        Table rewards = (Table) war.getChildren().peek();
        // The rewards table must be laid out at its preferred height, with its top at or below the
        // body label's bottom edge, to within 0.01.
        assertEquals(rewards.getPrefHeight(), rewards.getHeight(), 0.01f);
        assertTrue(rewards.getY() + rewards.getHeight() <= war.bodyLabel.getY() + 0.01f);
    }
}
