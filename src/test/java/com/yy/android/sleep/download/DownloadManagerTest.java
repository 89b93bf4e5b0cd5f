/*
 * Runs the download manager against a local HTTP server that serves a 64 KiB random track. The
 * /gated/ route records each request's Range header, or "GET" when it has none. It holds any range
 * that does not start at byte 0 until the gate latch is released. The /whole/ route ignores Range
 * and always sends the full body. The tests check the two block ranges and the progress
 * percentages, resuming from stored blocks after cancelAll, the error codes for a missing file, a
 * range-ignoring server and no network, and that no file handle stays open afterwards.
 */
package com.yy.android.sleep.download;

import static com.yy.android.sleep.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.yy.android.sleep.server.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    static class Listener implements DownloadListener {
        final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());
        String finished;
        Integer error;

        @Override
        public void onDowning(String url, int percent) {
            progress.add(percent);
        }

        @Override
        public void onDownFinish(String url, String path) {
            finished = path;
        }

        @Override
        public void onDownError(String url, int code) {
            error = code;
        }
    }

    /**
     * 64 KiB, so the two blocks the tests expect split at 32768, giving the ranges 0-32767 and
     * 32768-65535.
     */
    private final byte[] track = new byte[64 * 1024];
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Holds back every request but the prepare GET and the first block's until released. */
    private final CountDownLatch gate = new CountDownLatch(1);
    private final Listener listener = new Listener();
    private AppServer server;
    private File out;

    @Before
    public void serveTrack() throws IOException {
        File dir = Files.createTempDirectory("music").toFile();
        // A fixed seed gives the same track content on every run, so byte-for-byte comparisons are
        // repeatable.
        new Random(7).nextBytes(track);
        Files.write(new File(dir, "track.mp3").toPath(), track);
        // The nanoTime suffix gives each test a fresh output path in the app's cache dir.
        out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track" + System.nanoTime());
        server = new AppServer(0, dir).handle("/gated/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(range == null ? "GET" : range);
            // Only ranges from byte 0 pass straight through; the second block's range waits on the
            // latch, so a test can look at the state after the first block alone.
            if (range != null && !range.startsWith("bytes=0-")) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // After recording and possibly waiting, the request is served from the track directory
            // like any plain file request.
            AppServer.files(dir).handle(exchange);
        }).handle("/whole/", exchange -> {   // a server that ignores Range
            // Always 200 with the whole body, whatever range was asked for.
            exchange.sendResponseHeaders(200, track.length);
            exchange.getResponseBody().write(track);
            exchange.close();
        });
    }

    /** Once the block threads end, no handle of this process (Linux /proc/self/fd) is open on the file. */
    private boolean fileClosed() throws Exception {
        // Joins every DownloadThread still alive, so their closing steps have run before the
        // descriptors are scanned.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DownloadThread) {
                thread.join();
            }
        }
        // Each entry in /proc/self/fd is a link to an open file and canonicalizing resolves it, so
        // a match means a handle is still open; this only works on Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalFile().equals(out.getCanonicalFile())) {
                return false;
            }
        }
        return true;
    }

    @After
    public void stopServer() {
        // Releases the latch in case a test left requests held, so the waiting handler threads
        // return and the server can stop.
        gate.countDown();
        server.stop();
    }

    @Test
    public void downloadsBothRangesReportsPercentagesAndListsTrackAsFinished() throws Exception {
        // Opens the latch up front so both blocks run without waiting.
        gate.countDown();
        String url = server.url("/gated/track.mp3");

        DownloadManager.INSTANCE.download(url, out.getPath(), listener);
        await(() -> listener.finished != null || listener.error != null);

        assertEquals(out.getPath(), listener.finished);
        // The blocks run concurrently, so the request order varies; sorting puts "GET" first
        // because 'G' sorts before 'b'.
        Collections.sort(requests);
        assertEquals(List.of("GET", "bytes=0-32767", "bytes=32768-65535"), requests);
        assertTrue(listener.progress.size() > 0);
        for (int percent : listener.progress) {
            // Progress never reports 100; completion shows only through onDownFinish.
            assertTrue(percent + "%", percent >= 0 && percent < 100);
        }
        assertArrayEquals(track, Files.readAllBytes(out.toPath()));
        assertTrue(DownloadManager.isDownloaded(url));
        assertEquals(out.getPath(), DownloadManager.getLocalPath(url));
        assertTrue("file closed", fileClosed());
    }

    @Test
    public void stoppedDownloadResumesFromStoredBlocks() throws Exception {
        String url = server.url("/gated/track.mp3");
        DownloadManager.INSTANCE.download(url, out.getPath(), listener);
        // 50 means the first of the two equal blocks is complete.
        await(() -> listener.progress.contains(50));   // first block done, second held back

        DownloadManager.cancelAll();
        gate.countDown();   // the second block writes one chunk, then stops
        // The held second block is let through after the cancel, so progress passes 50 while the
        // download never finishes.
        await(() -> listener.progress.get(listener.progress.size() - 1) > 50);
        assertNull(listener.finished);

        DownloadManager.INSTANCE.download(url, out.getPath(), listener);
        await(() -> listener.finished != null || listener.error != null);

        assertEquals(out.getPath(), listener.finished);
        // Five requests: the first run's GET and two ranges, then the resumed run's GET and a
        // single range for the unfinished rest of the second block.
        assertEquals(5, requests.size());   // the finished first block is not asked for again
        String resumed = requests.get(4);
        int from = Integer.parseInt(resumed.substring("bytes=".length(), resumed.indexOf('-')));
        // The resumed range starts past 32768 because part of the second block was already written
        // before the stop.
        assertTrue(resumed, from > 32768 && resumed.endsWith("-65535"));
        assertArrayEquals(track, Files.readAllBytes(out.toPath()));
        assertTrue(DownloadManager.isDownloaded(url));
    }

    @Test
    public void missingTrackRangeIgnoredOrNoNetworkEndsInListenersError() throws Exception {
        DownloadManager.INSTANCE.download(server.url("/music/missing.mp3"), out.getPath(), listener);
        await(() -> listener.error != null);
        // The same code, -10002, is expected here for a missing file and below for a server that
        // ignores Range.
        assertEquals(-10002, (int) listener.error);
        assertNull(listener.finished);

        listener.error = null;
        String whole = server.url("/whole/track.mp3");
        DownloadManager.INSTANCE.download(whole, out.getPath(), listener);
        await(() -> listener.error != null || listener.finished != null);
        assertNull(listener.finished);
        assertEquals(-10002, (int) listener.error);
        // A download that failed this way is not recorded as downloaded.
        assertFalse(DownloadManager.isDownloaded(whole));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the error comes back during the call itself, which is why the
        // assert follows without an await.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        listener.error = null;
        DownloadManager.INSTANCE.download(server.url("/music/track.mp3"), out.getPath(), listener);
        assertEquals(-10001, (int) listener.error);
    }
}
