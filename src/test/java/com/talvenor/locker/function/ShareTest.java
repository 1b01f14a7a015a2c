/*
 * Checks the share image downloader against a local HttpServer, the round trip of share params
 * through a Parcel, and the Sina platform config. The downloader is driven through a Listener that
 * logs its callbacks, while download polls the main looper until that log ends in a success or a
 * failure. The shape of the log tells a network fetch, which begins with "start,", from an answer
 * given straight from a file already stored.
 */
package com.talvenor.locker.function;

import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;
import com.talvenor.locker.function.share.core.SharePlatformConfig;
import com.talvenor.locker.function.share.core.SocializeMedia;
import com.talvenor.locker.function.share.core.shareparam.ShareImage;
import com.talvenor.locker.function.share.core.shareparam.ShareParamImage;
import com.talvenor.locker.function.share.core.shareparam.ShareParamWebPage;
import com.talvenor.locker.function.share.download.DefaultImageDownloader;
import com.talvenor.locker.function.share.download.IImageDownloader;
import com.talvenor.locker.function.share.util.SharePlatformConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The share image downloader, the share params in a Parcel and the platform config. */
@RunWith(PhoneTestRunner.class)
public class ShareTest {

    /** Records the calls in order: "start", "ok:PATH" or "failed". */
    private static class Listener implements IImageDownloader.OnImageDownloadListener {
        /**
         * Entries are appended in call order; only onStart adds a comma, so a fetch reads
         * "start,ok" and an answer from the stored file reads "ok".
         */
        final StringBuilder log = new StringBuilder();
        String path;

        @Override
        public void onStart() {
            log.append("start,");
        }

        @Override
        public void onSuccess(String localPath) {
            path = localPath;
            log.append("ok");
        }

        @Override
        public void onFailed(String err) {
            log.append("failed");
        }
    }

    /**
     * Polls up to 500 times at 10 ms, idling the main looper each pass, until the log ends in "ok"
     * or "failed"; the listener is returned either way, so a timeout shows up as an unfinished
     * log.
     */
    private static Listener download(String url) throws Exception {
        Listener listener = new Listener();
        new DefaultImageDownloader().download(RuntimeEnvironment.getApplication(), url, "uid", listener);
        for (int i = 0; i < 500 && !(listener.log.toString().endsWith("ok") || listener.log.toString().endsWith("failed")); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return listener;
    }

    @Test
    public void downloaderFetchesOnceThenAnswersFromTheFileAndReportsFailures() throws Exception {
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Counts requests that reach the server, so the second download can be shown to make none.
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/share.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Listener first = download(base + "/share.png");
            assertEquals("start,ok", first.log.toString());
            assertArrayEquals(image, Files.readAllBytes(Paths.get(first.path)));

            // Same URL and uid again: no onStart, the same path and hits still 1, so the stored
            // file answers the request.
            Listener again = download(base + "/share.png");
            assertEquals("ok", again.log.toString());
            assertEquals(first.path, again.path);
            assertEquals(1, hits.get());

            // The server answers 404 for any other path.
            assertEquals("start,failed", download(base + "/missing.png").log.toString());
            // A repeated failure starts a fresh fetch again, so failures are not remembered the
            // way successes are.
            assertEquals("start,failed", download(base + "/missing.png").log.toString());
        } finally {
            server.stop(0);
        }
        // Nothing listens any more.
        assertEquals("start,failed", download(base + "/other.png").log.toString());
    }

    @Test
    public void shareParamsComeBackWholeFromAParcel() {
        ShareParamWebPage page = new ShareParamWebPage() {
            {
                // The anonymous subclass's initializer block sets the protected mThumb field
                // directly.
                mThumb = new ShareImage("http://img.example/thumb.png");
            }
        };
        page.setTitle("title");
        page.setContent("text");
        page.setTargetUrl("http://www.example/page");
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets the CREATOR read what writeToParcel just wrote.
        parcel.setDataPosition(0);
        ShareParamWebPage pageBack = ShareParamWebPage.CREATOR.createFromParcel(parcel);
        assertEquals("title", pageBack.getTitle());
        assertEquals("text", pageBack.getContent());
        assertEquals("http://www.example/page", pageBack.getTargetUrl());
        assertEquals("http://img.example/thumb.png", pageBack.getThumb().getNetImageUrl());
        // Only a URL was set on the thumb, so it comes back with a null local path.
        assertNull(pageBack.getThumb().getLocalPath());

        ShareParamImage image = new ShareParamImage();
        image.setTitle("only a title");
        parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShareParamImage imageBack = ShareParamImage.CREATOR.createFromParcel(parcel);
        assertEquals("only a title", imageBack.getTitle());
        assertNull(imageBack.getContent());
        assertNull(imageBack.getImage());
        // Reading ended exactly at the end of the written data, so the reader consumes the same
        // fields the writer wrote, the null content and image included.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void configSinaRecordsTheAppKey() {
        SharePlatformConfigHelper.configSina("sina-key");
        // The key is stored under SINA and read back under "appKey".
        assertEquals("sina-key", SharePlatformConfig.getPlatformDevInfo(SocializeMedia.SINA).get("appKey"));
    }
}
