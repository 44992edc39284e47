/*
 * Checks that the attack report counts only battles that ended after lastAttacksViewed, and that a
 * non-zero adjusted score replaces the raw points. Each test starts a headless application and
 * exits it afterwards, and the screen is built and read on the render thread. The totals are read
 * as the StyledLabel texts of the TotalsRow, in tree order.
 */
package com.prirevik.titanempires2.war.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.StyledLabel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** D9: the "you were attacked" report lists the new attacks and totals their net losses and points. */
public class YouWereAttackedScreenTest {
    private GameApp game;
    private HeadlessApplication app;

    @Before
    public void start() throws Exception {
        game = new GameApp();
        app = HeadlessGame.start(game);
    }

    @After
    public void stop() {
        app.exit();
    }

    /**
     * Runs the supplier on the render thread, returns its value and passes on an interruption.
     */
    private <T> T run(Supplier<T> supplier) throws InterruptedException {
        return HeadlessGame.onRenderThread(supplier);
    }

    /**
     * Adds the text of every StyledLabel under the actor, depth first, and returns the same list.
     */
    private static List<String> texts(Actor actor, List<String> into) {
        if (actor instanceof StyledLabel) into.add(((StyledLabel) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) texts(child, into);
        return into;
    }

    /**
     * A battle that ended agoMillis before server now, with gold and points written straight into
     * the tile.
     */
    private static Tile attack(long agoMillis, int goldLost, int goldGained, int points, int adjusted) {
        Tile tile = new Tile();
        tile.endTime = new Date(ServerClock.now() - agoMillis);
        tile.creditsLost = goldLost;
        tile.creditsGained = goldGained;
        tile.victoryPoints = points;
        tile.adjustedVictoryPoints = adjusted;
        return tile;
    }

    @Test
    public void onlyAttacksSinceTheLastLookCountAndAnAdjustedScoreReplacesTheRawOne() throws Exception {
        List<String> totals = run(() -> {
            // The last look was five hours ago, so the battles that ended one and two hours ago
            // count and the one six hours ago does not.
            game.getWar().lastAttacksViewed = new Date(ServerClock.now() - TimeUnit.HOURS.toMillis(5));
            // Its adjusted score is 0, so its raw 4 points are counted.
            game.getWar().log.battles.add(attack(TimeUnit.HOURS.toMillis(1), -100, 30, 4, 0));
            // Its adjusted 9 replaces its raw 4.
            game.getWar().log.battles.add(attack(TimeUnit.HOURS.toMillis(2), 50, 0, 4, 9));
            // Seen already: left out.
            game.getWar().log.battles.add(attack(TimeUnit.HOURS.toMillis(6), 999, 0, 99, 0));
            YouWereAttackedScreen screen = new YouWereAttackedScreen();
            List<String> row = new ArrayList<>();
            for (Actor actor : findTotals(screen).getChildren()) texts(actor, row);
            return row;
        });
        // Gold: |-100| + |50| - 30 = 120 lost, shown as -120; points 4 + 9.
        assertEquals("-120", totals.get(1));
        // The gold total is the row's second text and the points total its last.
        assertEquals("13", totals.get(totals.size() - 1));
    }

    /**
     * Depth-first search that returns the first TotalsRow found, or null if there is none.
     */
    private static TotalsRow findTotals(Actor actor) {
        if (actor instanceof TotalsRow) return (TotalsRow) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TotalsRow found = findTotals(child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
