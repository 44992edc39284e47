/*
 * Runs the client Connection end to end against a StandInServer that answers from a temporary
 * script file. A headless application is started only so the Connection has a render thread to
 * hand replies to. The listener records the decoded BootData and the name of the thread it ran on
 * into blocking queues, and the test thread waits on those queues.
 */
package com.prirevik.network.client;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.network.server.StandInServer;
import com.prirevik.titanempires2.save.BootData;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ClientInfo;
import com.prirevik.titanempires2.save.MessageFactory;
import com.prirevik.titanempires2.save.ResourceType2;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ConnectionTest {
    /** The stand-in server answers the sign-in from its script; the answer reaches the listener on the render thread. */
    @Test
    public void aScriptedAnswerReachesTheRegisteredListener() throws Exception {
        Path script = Files.createTempFile("te2", ".script");
        // The "on ClientInfo" line names the message that triggers the answer and "BootData" the
        // reply type. Each later line sets one field by dotted path, so entries.0.tiles.1.type is
        // the second tile of the first entry, read back below.
        Files.writeString(script, String.join("\n", "# sign-in", "on ClientInfo", "BootData", "header.player.name=Ann",
                "entries.0.tiles.1.type=BARRACKS", "data.currencyCounts.GOLD=500"));
        // Port 0 lets the server take any free port, which connect() reads back through getPort().
        StandInServer server = new StandInServer(script, 0);
        server.start();
        HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {
        });
        try {
            BlockingQueue<BootData> received = new LinkedBlockingQueue<>();
            BlockingQueue<String> threads = new LinkedBlockingQueue<>();
            Connection connection = new Connection();
            connection.addListener(BootData.class, (from, boot) -> {
                threads.add(Thread.currentThread().getName());
                received.add(boot);
            });
            connection.connect("127.0.0.1", server.getPort(), MessageFactory.getInstance(), () -> { });
            connection.send(new ClientInfo());
            // Waits at most ten seconds. On timeout poll returns null, so a missing reply fails at
            // the next line instead of hanging the build.
            BootData boot = received.poll(10, TimeUnit.SECONDS);
            assertEquals("Ann", boot.header.player.name);
            assertEquals(BuildingType.BARRACKS, boot.entries.get(0).tiles.get(1).type);
            assertEquals(Integer.valueOf(500), boot.data.currencyCounts.get(ResourceType2.GOLD));
            // The headless backend names its loop thread HeadlessApplication, so this shows the
            // listener ran on the application's thread.
            assertEquals("HeadlessApplication", threads.poll());
        } finally {
            // Both are stopped even when an assertion fails, so the loop thread and the server
            // port don't outlive the test.
            app.exit();
            server.close();
        }
    }
}
