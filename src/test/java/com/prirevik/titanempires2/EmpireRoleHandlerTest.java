/*
 * Drives UserKingdomUpdate messages into a live headless GameApp. It then reads back the
 * StyledLabel texts on the current screen, what the player stores and how often the screen
 * refreshed. Setup installs a BaseOnlyView that reports kingdom id 5 and whose refresh only counts
 * calls. receive() hands a message to the network from the test thread and then does the checks in
 * a render-thread round trip, which runs after anything already posted there.
 */
package com.prirevik.titanempires2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.titanempires2.battle.BaseOnlyView;
import com.prirevik.titanempires2.network.messages.StatType;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.save.UserKingdomUpdate;
import com.prirevik.titanempires2.ui.StyledLabel;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A6: UserKingdomUpdate through GameApp's connection to EmpireRoleHandler. */
public class EmpireRoleHandlerTest {
    private GameApp game;
    private HeadlessApplication app;
    /**
     * Incremented on the render thread and read by the test thread only after a round trip to it.
     */
    private int refreshes;

    @Before
    public void start() throws Exception {
        game = new GameApp();
        app = HeadlessGame.start(game);
        // The screen is swapped on the render thread because the screen manager and its actors
        // belong to that thread.
        HeadlessGame.onRenderThread(() -> {
            game.getScreenManager().setScreen(new BaseOnlyView("base") {
                @Override
                public long getKingdomId() {
                    return 5L;
                }

                @Override
                public void refresh() {
                    refreshes++;
                }
            });
            return null;
        });
    }

    @After
    public void stop() {
        app.exit();
    }

    private List<String> receive(long kingdomId, Role role) throws InterruptedException {
        UserKingdomUpdate update = new UserKingdomUpdate();
        update.kingdomId = kingdomId;
        update.role = role;
        // The name that the announcement texts below embed, as in "You joined Avalon".
        update.kingdom.stats.name = "Avalon";
        game.getNetwork().receive(update);
        return HeadlessGame.onRenderThread(() -> {
            List<String> texts = new ArrayList<>();
            for (Actor actor : game.getScreenManager().getCurrentScreen().getActors()) {
                if (actor instanceof StyledLabel) texts.add(((StyledLabel) actor).getText().toString());
            }
            // The handler keeps the very kingdom object from the message, not a copy.
            assertSame(update.kingdom, game.kingdom);
            return texts;
        });
    }

    @Test
    public void joiningThenARoleChangeAreAnnouncedAndStoredAndLeavingIsSilent() throws Exception {
        // Id 5 matches the screen's kingdom, so this is a join: one banner, the JOIN_EMPIRE total
        // counted once, one refresh and the id stored on the player.
        List<String> shown = receive(5L, Role.MEMBER);
        assertEquals("[You joined Avalon]", shown.toString());
        assertEquals(Integer.valueOf(1), game.player.getStats().totals.get(StatType.JOIN_EMPIRE));
        assertEquals(1, refreshes);
        assertEquals(5L, game.player.getKingdomId());

        shown = receive(5L, Role.ELDER);
        // Index 1, because the join banner is still on the screen. The JOIN_EMPIRE total staying
        // at 1 shows that a role change is not counted as a join.
        assertEquals("You are now an elder of Avalon", shown.get(1));
        assertEquals(Integer.valueOf(1), game.player.getStats().totals.get(StatType.JOIN_EMPIRE));
        assertEquals(Role.ELDER, game.player.getKingdomRole());

        // The same role again, then id 0, which means leaving.
        receive(5L, Role.ELDER);
        shown = receive(0L, Role.MEMBER);
        // Still the two earlier labels, so neither the repeated role nor the leaving added a
        // banner.
        assertEquals(2, shown.size());
        // Four updates gave three refreshes in all, so one of the last three did not refresh the
        // screen.
        assertEquals(3, refreshes);
        assertEquals(0L, game.player.getKingdomId());
        // After leaving, the id is cleared to 0 and the role is whatever the message carried.
        assertEquals(Role.MEMBER, game.player.getKingdomRole());
    }
}
