package com.talvenor.locker.base;

import static com.talvenor.locker.base.CoreInfraTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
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
import com.talvenor.locker.bean.task.GetImgByUrlExecuteTask1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpTest {

    private HttpServer server;
    private String base;
    private byte[] png;
    private final List<String> uploads = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        png = Files.readAllBytes(Paths.get(CoreInfraTest.writePng("h.png", 600, 400)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.startsWith("/img") ? png : ("{\"data\":\"" + path + "\"}").getBytes("UTF-8");
            if (exchange.getRequestMethod().equals("POST")) {
                uploads.add(exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                        + new String(readAll(exchange.getRequestBody()), "ISO-8859-1"));
            }
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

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
        String fid = MD5Utils.getMD5String(url);
        assertArrayEquals(png, Files.readAllBytes(Paths.get(FileUtils.getFilePathByFid(fid))));
        assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(fid, 1)));

        // An error status leaves no original behind and no bitmap.
        String missing = base + "/missing.png";
        task = (GetImgByUrlExecuteTask) run(GetImgByUrlExecuteTask.generateTask(missing, 1));
        assertNull(task.bitmap);
        assertFalse(FileUtils.isFileExist(FileUtils.getFilePathByFid(MD5Utils.getMD5String(missing))));

        List<Object[]> delivered = new ArrayList<>();
        CompressImgDataExecuteTask.GetBitmapCallback callback = (f, type, bitmap) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            delivered.add(new Object[]{f, bitmap});
        };
        String fid1 = "url" + System.nanoTime();
        ExecuteTaskManager.getInstance().newExecuteTask(GetImgByUrlExecuteTask1.generateTask(fid1, 0, base + "/img/two.png", callback));
        await(() -> delivered.size() == 1);
        assertEquals(fid1, delivered.get(0)[0]);
        assertTrue(((Bitmap) delivered.get(0)[1]).getWidth() <= 180);
        String fid2 = "data" + System.nanoTime();
        ExecuteTaskManager.getInstance().newExecuteTask(CompressImgDataExecuteTask.generateTask(fid2, 2, png, callback));
        await(() -> delivered.size() == 2);
        assertEquals(600, ((Bitmap) delivered.get(1)[1]).getWidth());
        for (String f : new String[]{fid1, fid2}) {
            assertTrue(FileUtils.isFileExist(FileUtils.getFilePathByFid(f)));
            for (int type = 0; type < 3; type++) {
                assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(f, type)));
            }
        }
    }

    @Test
    public void getTextGetFileAndMultipartPostReachCallbacksOnMainThread() throws Exception {
        List<Object> results = new ArrayList<>();
        OkGo.get(base + "/style?x=1").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? s : "off main");
            }
        });
        await(() -> results.size() == 1);
        assertEquals("{\"data\":\"/style\"}", results.get(0));

        OkGo.get(base + "/img/three.png").execute(new FileCallback("three.png") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? file : "off main");
            }
        });
        await(() -> results.size() == 2);
        assertEquals(new File(CommonConstant.CACHE_TEMP_PATH, "three.png"), results.get(1));
        assertArrayEquals(png, Files.readAllBytes(((File) results.get(1)).toPath()));

        File upload = new File(CoreInfraTest.writePng("up.png", 10, 10));
        OkGo.post(base + "/file/upload").tag(this).params("ImagePath", upload).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                results.add(s);
            }
        });
        await(() -> results.size() == 3);
        String received = uploads.get(0);
        assertTrue(received.startsWith("multipart/form-data"));
        assertTrue(received.contains("name=\"ImagePath\"; filename=\"" + upload.getName() + "\""));
        assertTrue(received.contains(new String(Files.readAllBytes(upload.toPath()), "ISO-8859-1")));

        // Failures reach onError on the main thread: an error status for a file, no server for text.
        OkGo.get(base + "/missing.png").execute(new FileCallback("missing.png") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                results.add("saved");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? response.code() : "off main");
            }
        });
        await(() -> results.size() == 4);
        assertEquals(404, results.get(3));
        assertFalse(new File(CommonConstant.CACHE_TEMP_PATH, "missing.png").exists());
        server.stop(0);
        server = null;
        OkGo.get(base + "/style").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                results.add(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                results.add(response == null ? "no response" : "response");
            }
        });
        await(() -> results.size() == 5);
        assertEquals("no response", results.get(4));
    }
}
