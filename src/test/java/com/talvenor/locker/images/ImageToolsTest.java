/*
 * Robolectric tests that drive the image-tool screens (camera list, large-image pager, filter
 * gallery, style and low-poly screens) and the two background tasks that build sticker and garden
 * rows. Screens are started through start and track, which record each controller so tearDown can
 * shut it down. Screens report finished pictures as StyleImageSaveEvent on the EventBus, and
 * onSaved gathers their paths into saved while the test is registered. Work running off the main
 * thread is awaited with waitFor, which polls and advances the main looper. The style tests route
 * HTTP through local servers by setting the proxy system properties, and tearDown clears the proxy
 * host.
 */
package com.talvenor.locker.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.TestMediaStore;
import com.talvenor.locker.activity.CameraActivity;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.activity.LowPolyActivity;
import com.talvenor.locker.activity.ShowLargeImageActivity;
import com.talvenor.locker.activity.StyleImageActivity;
import com.talvenor.locker.adapter.CommonRecycleAdapter;
import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.adapter.item.StickerFilterImageItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.bean.event.StyleImageSaveEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;
import com.talvenor.locker.bean.task.SelectGardenExecuteTask;
import com.talvenor.locker.bean.task.StickerMasterExecuteTask;
import com.talvenor.locker.function.filter.GPUImageView;
import com.talvenor.locker.function.filter.tools.GalleryActivity;
import com.talvenor.locker.stub.StyleServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap pixels real, so the capture and sameAs comparisons can detect
 * a filter change.
 */
@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {
    /**
     * Every controller built through track is added here, and tearDown pauses, stops and destroys
     * each one in creation order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Holds image paths in the order the save events arrive, so a test's first save is at index 0.
     */
    private final List<String> saved = new ArrayList<>();
    /**
     * Written fresh before each test in the camera cache folder, where the camera list is expected
     * to show it as the first row.
     */
    private File photo;

    /**
     * The EventBus delivers StyleImageSaveEvent here only between register in setUp and unregister
     * in tearDown.
     */
    @Subscriber
    private void onSaved(StyleImageSaveEvent event) {
        saved.add(event.getPhotoAlbum().getImgPath());
    }

    @Before
    public void setUp() throws Exception {
        // The picture is written before any screen starts so that the screens can find it when
        // they load.
        photo = picture(new File(CommonConstant.CACHE_CAMERA_PATH, "shot.png"));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Only the host is cleared, because the proxy port set by useProxy has no effect without a
        // host.
        System.clearProperty("http.proxyHost");
        EventBus.getDefault().unregister(this);
        // Destroying each started screen keeps its listeners and pending work from reaching the
        // next test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void cameraListOffersEachImageTool() throws Exception {
        // A null path leaves the image-path extra out of the intent entirely.
        CameraActivity camera = start(CameraActivity.class, null);
        RecyclerView list = camera.findViewById(R.id.rlv_CameraImage);
        waitFor(() -> list.getAdapter() != null);
        // The expected count is the photo row, one row per bundled style asset, and one more row;
        // with 5 assets that gives 7.
        int bundled = HWApplication.getAppContext().getAssets().list("style").length;
        assertEquals(1 + bundled + 1, list.getAdapter().getItemCount());

        // Position 0 is the row built for the photo written in setUp.
        View row = row(list, 0);
        row.findViewById(R.id.siv_BigImage).performClick();
        Intent large = shadowOf(camera).getNextStartedActivity();
        assertEquals(ShowLargeImageActivity.class.getName(), large.getComponent().getClassName());
        // ListData carries a serializable list of PhotoAlbum, and its first entry must point at
        // the photo.
        assertEquals(photo.getPath(), ((List<PhotoAlbum>) large.getSerializableExtra("ListData")).get(0).getImgPath());
        // Parallel arrays: tapping ids[i] must open screens[i] and pass the photo path under
        // need_style_image_path.
        int[] ids = {R.id.txtv_Discovery_Filter, R.id.txtv_Discovery_Style, R.id.txtv_Discovery_Shake};
        Class<?>[] screens = {GalleryActivity.class, StyleImageActivity.class, LowPolyActivity.class};
        for (int i = 0; i < ids.length; i++) {
            row.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop round checks only
            // the intent its own tap started.
            Intent next = shadowOf(camera).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(photo.getPath(), next.getStringExtra("need_style_image_path"));
        }

        row.findViewById(R.id.txtv_Discovery_Share).performClick();
        // Sharing starts its chooser from work posted to the main looper, so the looper is drained
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo must be shared through a content URI whose path ends in the file name, not
        // through a file path.
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith(photo.getName()));

        row.findViewById(R.id.txtv_Discovery_Delete).performClick();
        // The row goes away at once, so the count drops from 1 + bundled + 1 to bundled + 1, while
        // the file itself is removed later, hence the wait.
        assertEquals(bundled + 1, list.getAdapter().getItemCount());
        waitFor(() -> !photo.exists());
    }

    @Test
    public void largeImageShowsCounterAndTitleAndClosesOnTap() {
        ArrayList<PhotoAlbum> albums = new ArrayList<>();
        for (String title : new String[]{"one", "two"}) {
            PhotoAlbum album = new PhotoAlbum();
            album.setImgPath(photo.getPath());
            album.setImgTitle(title);
            albums.add(album);
        }
        // Position is zero-based, so 1 selects the second album and the counter reads 2/2.
        Intent intent = new Intent().putExtra("ListData", albums).putExtra("Position", 1);
        ShowLargeImageActivity large = track(Robolectric.buildActivity(ShowLargeImageActivity.class, intent)).setup().get();
        assertEquals("2/2", ((TextView) large.findViewById(R.id.txtv_CurrentPager)).getText().toString());
        assertEquals("two", ((TextView) large.findViewById(R.id.txtv_CurrentPicDescription)).getText().toString());
        ViewPager pager = large.findViewById(R.id.vp_LargeImage);
        // Turning the page must update the counter to 1/2.
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) large.findViewById(R.id.txtv_CurrentPager)).getText().toString());
        // ViewPager creates its page views only once it is measured and laid out, and without this
        // step getChildAt(0) has no page to tap.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        pager.getChildAt(0).findViewById(R.id.photoView).performClick();
        assertTrue(large.isFinishing());
    }

    @Test
    public void galleryFiltersAdjustsSavesAndPicksAgain() throws Exception {
        GalleryActivity gallery = start(GalleryActivity.class, photo.getPath());
        GPUImageView image = gallery.findViewById(R.id.gpu_FilterImage);
        // The view renders asynchronously; the first non-null capture serves as the unfiltered
        // baseline.
        waitFor(() -> image.capture() != null);
        Bitmap plain = image.capture();
        SeekBar seekBar = gallery.findViewById(R.id.seekBar);
        // A tile without a filter is passed over when a filter is chosen.
        RecyclerView filters = gallery.findViewById(R.id.rlv_FilterImage);
        ((CommonRecycleAdapter) filters.getAdapter()).getListData()
                .add(new StickerFilterImageItem(gallery, null, BaseStickerItem.STICKER_FILTER_IMAGE_ITEM_TYPE));

        // Tapping the tile at position 1 applies that tile's filter, shows the seek bar and starts
        // it at 25.
        row(filters, 1).findViewById(R.id.relel_Photo_One).performClick();
        Bitmap embossed = image.capture();
        assertFalse(embossed.sameAs(plain));
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        assertEquals(25, seekBar.getProgress());
        // A new strength must render a picture that differs from the one at 25.
        seekBar.setProgress(80);
        assertFalse(image.capture().sameAs(embossed));

        // Choosing item 0 in the edit dialog must restore the unfiltered picture and hide the seek
        // bar.
        gallery.findViewById(R.id.lilstm_EditFilter).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(image.capture().sameAs(plain));
        assertEquals(View.GONE, seekBar.getVisibility());

        // The right title button saves the picture, and the save event proves a non-empty file was
        // written.
        gallery.findViewById(R.id.btn_RightInfo).performClick();
        waitFor(() -> !saved.isEmpty());
        assertTrue(new File(saved.get(0)).length() > 0);

        // On this screen the centre title text is the control that opens the picker again.
        checkTitleBar(gallery, R.id.txtv_CenterInfo);
    }

    @Test
    public void styleTileFetchesThePaintedImageOrFailsWithToast() throws Exception {
        StyleServer server = new StyleServer();
        // StyleServer is started on port 0, meaning any free port, and the port it returns becomes
        // the proxy port.
        useProxy(server.start(0));
        StyleImageActivity style = start(StyleImageActivity.class, photo.getPath());
        // The screen prepares its working copy at the temp image path before any tile can be used.
        waitFor(() -> new File(CommonConstant.CACHE_TEMP_IMAGE_PATH).exists());
        View cover = style.findViewById(R.id.relel_LoadingCover);
        row(style.findViewById(R.id.rlv_StyleImage), 0).findViewById(R.id.relel_Photo_One).performClick();
        // The loading cover shows at once on the tap, before any answer comes back.
        assertEquals(View.VISIBLE, cover.getVisibility());
        waitFor(() -> cover.getVisibility() == View.GONE);
        // A successful style must produce exactly one save under the temp folder and no toast.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).startsWith(CommonConstant.CACHE_TEMP_PATH));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The server goes away: the next style fails with the toast.
        server.stop();
        // With the server stopped the request fails, and the cover must close with the failure
        // toast.
        row(style.findViewById(R.id.rlv_StyleImage), 1).findViewById(R.id.relel_Photo_One).performClick();
        waitFor(() -> cover.getVisibility() == View.GONE);
        assertEquals("画家睡着了", ShadowToast.getTextOfLatestToast());

        // A server that never answers: the wave counts down for 20 s, then the same toast.
        try (ServerSocket silent = new ServerSocket(0)) {
            // This socket accepts connections but never reads or answers, so the request can only
            // end by timing out.
            useProxy(silent.getLocalPort());
            row(style.findViewById(R.id.rlv_StyleImage), 2).findViewById(R.id.relel_Photo_One).performClick();
            // The cover is still shown at 19 s and gone by 22 s, which pins the timeout between
            // them; a second toast must have been shown.
            shadowOf(Looper.getMainLooper()).idleFor(19, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, cover.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            assertEquals(View.GONE, cover.getVisibility());
            assertEquals(2, ShadowToast.shownToastCount());
        }

        // A picture picked again is uploaded again; when the upload is answered and the styled
        // picture never is, the wave still counts down the full 20 s from the tap.
        style.findViewById(R.id.btn_RightInfo).performClick();
        Intent pick = shadowOf(style).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Deleting the working copy lets the wait below see the copy prepared from the new pick.
        new File(CommonConstant.CACHE_TEMP_IMAGE_PATH).delete();
        shadowOf(style).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        waitFor(() -> new File(CommonConstant.CACHE_TEMP_IMAGE_PATH).exists());
        HttpServer halfway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicBoolean asked = new AtomicBoolean();
        // The upload endpoint reads the body and answers with a JSON id, so the screen goes on to
        // its second request.
        halfway.createContext("/file/uploadimg.ai", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"data\":\"img1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The second endpoint only records that it was asked and sends no response, leaving the
        // screen waiting for the styled picture.
        halfway.createContext("/file/uploadimgdata.ai", exchange -> asked.set(true));
        halfway.start();
        try {
            useProxy(halfway.getAddress().getPort());
            row(style.findViewById(R.id.rlv_StyleImage), 0).findViewById(R.id.relel_Photo_One).performClick();
            waitFor(asked::get);
            // 15 s after the second request the cover is still up, and 8 s later it is gone,
            // matching a timeout counted from the tap.
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, cover.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
            assertEquals(View.GONE, cover.getVisibility());
        } finally {
            halfway.stop(0);
        }
        // Here the right title button is the control that opens the picker again.
        checkTitleBar(style, R.id.btn_RightInfo);
    }

    @Test
    public void lowPolyRendersOnLongPressAndOnShake() throws Exception {
        LowPolyActivity lowPoly = start(LowPolyActivity.class, photo.getPath());
        // The low-poly screen also prepares its working copy before a render can start.
        waitFor(() -> new File(CommonConstant.CACHE_TEMP_IMAGE_PATH).exists());
        View cover = lowPoly.findViewById(R.id.relel_LoadingCover);
        // A long press starts a render, and the cover shows until the rendered picture has been
        // saved.
        lowPoly.findViewById(R.id.imgv_LowPolyImage).performLongClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        waitFor(() -> cover.getVisibility() == View.GONE);
        // The first save must be a file that decodes as a bitmap.
        assertNotNull(BitmapFactory.decodeFile(saved.get(0)));

        // A weak movement does nothing; a shake renders again.
        ShadowSensorManager sensors = shadowOf((SensorManager) lowPoly.getSystemService(Activity.SENSOR_SERVICE));
        // The first reading is too weak to start a render, while a large x value, shown second,
        // counts as a shake.
        sensors.sendSensorEventToListeners(accelerometer(0, 9.8f, 3));
        assertEquals(View.GONE, cover.getVisibility());
        sensors.sendSensorEventToListeners(accelerometer(25, 9.8f, 3));
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The shake's render adds the second saved path.
        waitFor(() -> saved.size() == 2);
        checkTitleBar(lowPoly, R.id.btn_RightInfo);
    }

    @Test
    public void screensWithoutImagePickOneOrClose() throws Exception {
        File other = picture(new File(CommonConstant.CACHE_PATH, "other.png"));
        for (Class<? extends Activity> screen : new Class[]{GalleryActivity.class, StyleImageActivity.class, LowPolyActivity.class}) {
            // An empty path is still passed as an extra, and each screen must then ask the picker
            // for an image instead of loading one.
            Activity activity = start(screen, "");
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());

            // The picker answers with the chosen paths under "select_result".
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(other.getPath());
            Intent result = new Intent().putStringArrayListExtra("select_result", chosen);
            // Deleting the working copy lets the wait confirm that the picked file was loaded.
            new File(CommonConstant.CACHE_TEMP_IMAGE_PATH).delete();
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
            waitFor(() -> new File(CommonConstant.CACHE_TEMP_IMAGE_PATH).exists());
            // A successful pick keeps the screen open, while the same request answered with
            // RESULT_CANCELED must finish it.
            assertFalse(activity.isFinishing());

            shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void gardenAndStickerTasksGiveRowsThatBind() throws Exception {
        // Four pictures are added to the test media store, each with its own increasing number.
        TestMediaStore.install();
        for (int i = 0; i < 4; i++) {
            File file = picture(new File(CommonConstant.CACHE_PATH, "p" + i + ".png"));
            TestMediaStore.addImage(file.getPath(), 300000 + i);
        }
        // A bare activity gives the tasks a context without starting any of the app's screens.
        Activity host = Robolectric.setupActivity(Activity.class);
        List<ExecuteTask> done = new ArrayList<>();
        // The two tasks may finish in either order, so the loop below tells them apart by type
        // rather than by position.
        ExecuteTaskManager.getInstance().getData(new SelectGardenExecuteTask(host), done::add);
        ExecuteTaskManager.getInstance().getData(new StickerMasterExecuteTask(host), done::add);
        waitFor(() -> done.size() == 2);
        for (ExecuteTask task : done) {
            boolean garden = task instanceof SelectGardenExecuteTask;
            List<AbstractItem> items = garden ? ((SelectGardenExecuteTask) task).getListData() : ((StickerMasterExecuteTask) task).getListData();
            // Garden: one tile per bundled image; sticker master: 4 photos make one row of three, then the null row.
            assertEquals(garden ? host.getAssets().list("garden").length : 2, items.size());
            // A real list with the app's adapter binds the task's items the same way the screens
            // do.
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(new CommonRecycleAdapter(host, items, list, BaseStickerItem.itemTypeCount));
            // The two row kinds use different tile ids, and each tile's tag holds the PhotoAlbum
            // it shows.
            View tile = row(list, 0).findViewById(garden ? R.id.relel_Photo_One : R.id.relel_PhotoOne);
            File first = new File(((PhotoAlbum) tile.getTag()).getImgPath());
            assertTrue(first.exists());
            if (!garden) {
                // The sticker rows are expected to start with p3.png, the last of the four
                // pictures added.
                assertEquals("p3.png", first.getName());
                // Binding the second row, the null row, must not throw.
                row(list, 1);
            }
        }
    }

    /** Back closes the screen and the other title-bar action opens the picker. */
    private void checkTitleBar(Activity activity, int repickId) {
        // The picker check comes first, because the back button then finishes the screen.
        activity.findViewById(repickId).performClick();
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.btn_LeftInfo).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A null path leaves the extra out, while any other value, including an empty one, is passed;
     * setup drives the screen to resumed and visible.
     */
    private <T extends Activity> T start(Class<T> screen, String path) {
        Intent intent = new Intent(HWApplication.getAppContext(), screen);
        if (path != null) {
            intent.putExtra("need_style_image_path", path);
        }
        return track(Robolectric.buildActivity(screen, intent)).setup().get();
    }

    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller;
    }

    private static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Binds the row at the position in a fresh holder, as the list does when it shows it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the position's own view type, so lists that mix row types get
        // the matching layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static SensorEvent accelerometer(float x, float y, float z) {
        // Builds an accelerometer event carrying the x, y and z values given.
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build();
    }

    /** Polls, letting the main looper run 100 ms of its time each round. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds; each one sleeps 20 ms of real time so background threads can progress,
        // then runs 100 ms of looper time so their posted results are delivered. That is about 6 s
        // of real time and 30 s of looper time at most, and the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A 120x90 picture with gradients and a block, so filters change it. */
    private static File picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                // Pixels with x in 41..79 and y in 31..59 are solid blue; elsewhere red is 2x,
                // green is 2y and blue is 100, so (10, 20) becomes rgb(20, 40, 100).
                bitmap.setPixel(x, y, x > 40 && x < 80 && y > 30 && y < 60 ? Color.BLUE : Color.rgb(x * 2, y * 2, 100));
            }
        }
        // The cache folders may not exist yet in a fresh test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
