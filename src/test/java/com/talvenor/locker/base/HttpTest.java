/*
 * Exercises the app's HTTP-backed work against a local HttpServer: image tasks that download,
 * store and resize by URL, and OkGo text, file and multipart requests. Each test starts a fresh
 * server, sends work through the shared task manager or OkGo, and waits with the polling await
 * until callbacks have filled the results list. Callback values pass through onMain, so a callback
 * delivered off the main looper records "off main" and fails the string comparisons. The uploads
 * list collects POST bodies for the multipart checks.
 */
package com.talvenor.locker.base;

import static com.talvenor.locker.base.CoreInfraTest.await;
import static org.junit.Assert.*;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvenor.locker.PhoneTestRunner;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.http.okgo.OkGo;
import com.talvenor.locker.base.http.okgo.callback.FileCallback;
import com.talvenor.locker.base.http.okgo.callback.StringCallback;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.task.CompressImgDataExecuteTask;
import com.talvenor.locker.bean.task.GetImgByUrlExecuteTask;
import com.talvenor.locker.bean.task.GetImgByUrlWithCallbackExecuteTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import okio.Okio;

@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpTest {

    /**
     * Created in startServer for each test; set to null once a test stops it itself, so stopServer
     * skips it.
     */
    private HttpServer server;
    private String base;
    private byte[] png;
    private final List<String> uploads = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The same PNG bytes are served for every /img path, so downloaded files can be compared
        // byte for byte with this array.
        png = Files.readAllBytes(Paths.get(CoreInfraTest.writePng("h.png", 600, 400)));
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // getPath excludes the query, so a request for /style?x=1 gets the body
            // {"data":"/style"}.
            byte[] body = path.startsWith("/img") ? png : ("{\"data\":\"" + path + "\"}").getBytes("UTF-8");
            if (exchange.getRequestMethod().equals("POST")) {
                // ISO-8859-1 maps each byte to one char, so the multipart body, binary file part
                // included, can be searched with the file's bytes decoded the same way.
                uploads.add(Okio.buffer(Okio.source(exchange.getRequestBody())).readString(StandardCharsets.ISO_8859_1));
            }
            // Any path starting with /missing, such as /missing.png, gets status 404 but still
            // carries the JSON body.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Hands the task to the task manager with a completion callback, waits until that callback has
     * stored the finished task, and returns that task.
     */
    private static ExecuteTask run(ExecuteTask task) throws Exception {
        AtomicReference<ExecuteTask> done = new AtomicReference<>();
        ExecuteTaskManager.getInstance().getData(task, done::set);
        await(() -> done.get() != null);
        return done.get();
    }

    @Test
    public void imagesByUrlAreDownloadedStoredInSizesAndHandedOn() throws Exception {
        String url = base + "/img/one.png";
        GetImgByUrlExecuteTask task = (GetImgByUrlExecuteTask) run(GetImgByUrlExecuteTask.generateTask(url, 1));
        assertNotNull(task.bitmap);
        // Files are keyed by the MD5 of the URL, so the stored original sits at the path derived
        // from that fid.
        String fid = MD5Utils.getMD5String(url);
        assertArrayEquals(png, Files.readAllBytes(Paths.get(FileUtils.getFilePathByFid(fid))));
        assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(fid, 1)));

        // An error status leaves no original behind and no bitmap.
        String missing = base + "/missing.png";
        task = (GetImgByUrlExecuteTask) run(GetImgByUrlExecuteTask.generateTask(missing, 1));
        assertNull(task.bitmap);
        assertFalse(FileUtils.isFileExist(FileUtils.getFilePathByFid(MD5Utils.getMD5String(missing))));

        // The callback records fid:width; for the 600x400 source, type 0 is expected to give width
        // 180 and type 2 to keep 600.
        CompressImgDataExecuteTask.GetBitmapCallback callback = (f, type, bitmap) -> results.add(onMain(f + ":" + bitmap.getWidth()));
        // nanoTime suffixes give fresh fids, so files left by earlier runs cannot satisfy the
        // existence checks below.
        String fid1 = "url" + System.nanoTime();
        String fid2 = "data" + System.nanoTime();
        // Queued with no completion callback; the only signal is the image callback adding to
        // results.
        ExecuteTaskManager.getInstance().newExecuteTask(GetImgByUrlWithCallbackExecuteTask.generateTask(fid1, 0, base + "/img/two.png", callback));
        await(() -> results.size() == 1);
        ExecuteTaskManager.getInstance().newExecuteTask(CompressImgDataExecuteTask.generateTask(fid2, 2, png, callback));
        await(() -> results.size() == 2);
        assertEquals("[" + fid1 + ":180, " + fid2 + ":600]", results.toString());
        for (String f : new String[]{fid1, fid2}) {
            assertTrue(FileUtils.isFileExist(FileUtils.getFilePathByFid(f)));
            for (int type = 0; type < 3; type++) {
                assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(f, type)));
            }
        }
    }

    /**
     * JUnit builds a new instance per test method, so this list starts empty in each test.
     */
    private final List<Object> results = new ArrayList<>();

    private Object onMain(Object result) {
        return Looper.myLooper() == Looper.getMainLooper() ? result : "off main";
    }

    private class Text extends StringCallback {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            results.add(onMain(s));
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // A failed connection gives a null response, recorded as "no response"; an HTTP error
            // records its status code.
            results.add(onMain(response == null ? "no response" : "error " + response.code()));
        }
    }

    /**
     * Saves the body under the given file name; its onError reads response.code(), and it is used
     * here only while the server answers.
     */
    private class Save extends FileCallback {
        Save(String name) {
            super(name);
        }

        @Override
        public void onSuccess(File file, Call call, Response response) {
            results.add(onMain(file));
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            results.add(onMain("error " + response.code()));
        }
    }

    @Test
    public void getTextGetFileAndMultipartPostReachCallbacksOnMainThread() throws Exception {
        OkGo.get(base + "/style?x=1").execute(new Text());
        await(() -> results.size() == 1);
        assertEquals("{\"data\":\"/style\"}", results.get(0));

        OkGo.get(base + "/img/three.png").execute(new Save("three.png"));
        await(() -> results.size() == 2);
        // The file lands in CommonConstant.CACHE_TEMP_PATH under the name given to Save.
        assertEquals(new File(CommonConstant.CACHE_TEMP_PATH, "three.png"), results.get(1));
        assertArrayEquals(png, Files.readAllBytes(((File) results.get(1)).toPath()));

        File upload = new File(CoreInfraTest.writePng("up.png", 10, 10));
        // A File param makes the POST multipart; the server stores the body before answering with
        // JSON.
        OkGo.post(base + "/file/upload").tag(this).params("ImagePath", upload).execute(new Text());
        await(() -> results.size() == 3);
        assertTrue(uploads.get(0).contains("form-data; name=\"ImagePath\"; filename=\"" + upload.getName() + "\""));
        assertTrue(uploads.get(0).contains(new String(Files.readAllBytes(upload.toPath()), StandardCharsets.ISO_8859_1)));

        // An error status saves nothing; a missing server gives no response.
        OkGo.get(base + "/missing.png").execute(new Save("missing.png"));
        await(() -> results.size() == 4);
        assertFalse(new File(CommonConstant.CACHE_TEMP_PATH, "missing.png").exists());
        // The next request cannot connect; nulling the field keeps stopServer from stopping it
        // again.
        server.stop(0);
        server = null;
        OkGo.get(base + "/style").execute(new Text());
        await(() -> results.size() == 5);
        // Entries 3 and 4 are the 404 file download and the refused text request.
        assertEquals("[error 404, no response]", results.subList(3, 5).toString());
    }
}
