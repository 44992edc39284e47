/*
 * Runs a downloader against a local HTTP server and checks what lands on disk and which callbacks
 * fire. Class setup starts a headless game whose error reporter adds every reported throwable to a
 * shared list. It also builds a small zip in memory and serves it at /files/pack.zip on a free
 * port. Each test records the download callbacks as strings through Events and checks the unpacked
 * file, the removed archive and the recorded sequence. AppFiles.app, the server and the test file
 * directory are static and shared by both tests, so serve() must run before any test.
 */
package com.prirevik.titanempires2.download;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.titanempires2.ErrorReporter;
import com.prirevik.titanempires2.GameApplication;
import com.prirevik.titanempires2.TestFiles;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

public class FileDownloaderTest {
    /**
     * Static so the anonymous reporter inside Game can reach it; missingFileIsReportedAsFailed
     * clears it first so its count covers only its own download.
     */
    static final List<Throwable> reported = new ArrayList<>();
    static HeadlessApplication app;
    static HttpServer server;
    static TestFiles files;

    /**
     * The same instance goes to the headless backend and to AppFiles.app, so errors raised by the
     * download code end up in reported.
     */
    static class Game extends ApplicationAdapter implements GameApplication {
        final ErrorReporter reporter = new ErrorReporter() {
            @Override
            public void report(Throwable error) {
                reported.add(error);
            }
        };

        @Override
        public ErrorReporter getReporter() {
            return reporter;
        }
    }

    /**
     * Appends one line per callback in arrival order, so the last element is the final callback.
     * Progress keeps only percent and extracted, which gives the "progress 100 100" check its
     * shape.
     */
    static class Events implements DownloadReporter {
        final List<String> seen = new ArrayList<>();

        public void onFailed(String dir, String name) {
            seen.add("failed " + name);
        }

        public void onProgress(String dir, String name, int percent, int extracted, long bytes, long totalBytes) {
            seen.add("progress " + percent + " " + extracted);
        }

        public void onFinished(String dir, String name, String path) {
            seen.add("finished " + name + " " + path);
        }
    }

    @BeforeClass
    public static void serve() throws Exception {
        Game game = new Game();
        app = new HeadlessApplication(game);
        // The download code reaches the game and its reporter through this static field.
        AppFiles.app = game;
        files = new TestFiles();
        // The archive holds a "data/" directory entry and then "data/a.txt" with "hello". Closing
        // the ZipOutputStream writes the trailer before zip.size() is read below.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("data/"));
            out.putNextEntry(new ZipEntry("data/a.txt"));
            out.write("hello".getBytes());
        }
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match on the path only, so "pack.zip?v=2" still reaches this handler. A request
        // for any other name, such as missing.zip, matches no context and gets the server's 404.
        server.createContext("/files/pack.zip", ex -> {
            // The declared length equals the bytes written, so the client can read the body to its
            // end.
            ex.sendResponseHeaders(200, zip.size());
            ex.getResponseBody().write(zip.toByteArray());
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        app.exit();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    @Test
    public void zipIsDownloadedUnzippedAndReported() throws Exception {
        Events events = new Events();
        // run() executes on the test thread, so the download has finished before the assertions.
        // The URL carries "?v=2", yet the test expects the name and path reported without it.
        new FileDownloader(url("pack.zip?v=2"), events).run();
        assertEquals("hello", Files.readString(new File(files.dir, "game/data/a.txt").toPath()));
        assertFalse(new File(files.dir, "download/pack.zip").exists());
        assertEquals("finished pack.zip pack.zip", events.seen.get(events.seen.size() - 1));
        assertTrue(events.seen.contains("progress 100 100"));
    }

    @Test
    public void missingFileIsReportedAsFailed() {
        Events events = new Events();
        reported.clear();
        new FileDownloader(url("missing.zip"), events).run();
        // A missing file must give exactly one callback, a failure, with no progress events, and
        // exactly one reported error.
        assertEquals(List.of("failed missing.zip"), events.seen);
        assertEquals(1, reported.size());
    }
}
