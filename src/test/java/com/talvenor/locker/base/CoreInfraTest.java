package com.talvenor.locker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.BaseActivity;
import com.talvenor.locker.adapter.CommonRecycleAdapter;
import com.talvenor.locker.adapter.item.BaseDiscoveryItem;
import com.talvenor.locker.adapter.item.DiscoveryBigImageItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.base.event.ThreadMode;
import com.talvenor.locker.base.image.ImageSource;
import com.talvenor.locker.base.image.ScaleImageView;
import com.talvenor.locker.base.memory.ImageManager;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.bean.event.StartLockerEvent;
import com.talvenor.locker.bean.event.StyleImageSaveEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreInfraTest {

    /** Idles the main looper until cond holds, while pool threads work. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Writes a w x h PNG in a temp folder and returns its path. */
    static String writePng(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void getDataRunsTaskOffMainThreadAndCallsBackOnMainThread() throws Exception {
        final AtomicReference<Thread> workThread = new AtomicReference<>();
        final AtomicReference<Thread> callbackThread = new AtomicReference<>();
        final AtomicReference<ExecuteTask> result = new AtomicReference<>();
        ExecuteTask failing = new ExecuteTask() {
            @Override
            public ExecuteTask doTask() {
                throw new IllegalStateException("broken task");
            }
        };
        ExecuteTask task = new ExecuteTask() {
            @Override
            public ExecuteTask doTask() {
                workThread.set(Thread.currentThread());
                return this;
            }
        };
        // A task that throws gets no callback and does not stop the pool.
        ExecuteTaskManager.getInstance().getData(failing, t -> fail("callback of a failed task"));
        ExecuteTaskManager.getInstance().getData(task, t -> {
            callbackThread.set(Thread.currentThread());
            result.set(t);
        });
        await(() -> result.get() != null);
        assertNotSame(Looper.getMainLooper().getThread(), workThread.get());
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
        assertSame(task, result.get());
    }

    public static class Probe extends BaseActivity {
        final List<Object> events = new ArrayList<>();

        @Subscriber
        private void onEvent(BaseEvent event) {
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off main");
        }
    }

    @Test
    public void eventFromWorkerThreadReachesRegisteredActivityOnMainThread() throws Exception {
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        StartLockerEvent event = new StartLockerEvent(2);
        Thread poster = new Thread(() -> EventBus.getDefault().post(event));
        poster.start();
        poster.join();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(event), controller.get().events);
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new BaseEvent(1));
        assertEquals(1, controller.get().events.size());
    }

    static class Listener {
        final List<String> calls = new ArrayList<>();

        @Subscriber
        private void onBase(BaseEvent event) {
            calls.add("base:" + event.getEventId());
        }

        @Subscriber(mode = ThreadMode.POST)
        private void onStart(StartLockerEvent event) {
            calls.add("start:" + Thread.currentThread().getName());
        }

        @Subscriber(tag = "other")
        private void onTagged(BaseEvent event) {
            calls.add("tagged");
        }
    }

    @Test
    public void eventBusMatchesByTypeTagAndModeAndStopsAfterUnregister() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(new Object());
        EventBus.getDefault().register(listener);
        Thread poster = new Thread(() -> EventBus.getDefault().post(new StartLockerEvent(3)), "poster");
        poster.start();
        poster.join();
        assertEquals("POST mode runs on the posting thread", "[start:poster]", listener.calls.toString());
        ShadowLooper.idleMainLooper();
        assertEquals("[start:poster, base:3]", listener.calls.toString());
        EventBus.getDefault().post(new StyleImageSaveEvent(4, null));
        assertEquals("[start:poster, base:3, base:4]", listener.calls.toString());
        // A delivery queued for the main thread is dropped once the subscriber unregisters.
        poster = new Thread(() -> EventBus.getDefault().post(new BaseEvent(5)));
        poster.start();
        poster.join();
        EventBus.getDefault().unregister(listener);
        EventBus.getDefault().post(new BaseEvent(6));
        ShadowLooper.idleMainLooper();
        assertEquals("[start:poster, base:3, base:4]", listener.calls.toString());
    }

    @Test
    public void imagesByPathFillImageViewAndRefreshRecyclerList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = writePng("a.png", 400, 300);
        ImageView imageView = new ImageView(activity);
        ImageManager.getInstance().setBitmapByPath(imageView, path, 0);
        await(() -> imageView.getDrawable() != null);
        Bitmap thumb = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertTrue(thumb.getWidth() <= 180 && thumb.getHeight() <= 180);
        assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(MD5Utils.getMD5String(path), 0)));

        // Rows bind through CommonRecycleAdapter; a missed image loads and refreshes the list.
        List<AbstractItem> items = new ArrayList<>();
        String[] paths = {writePng("b.png", 300, 200), writePng("c.png", 300, 200)};
        for (String p : paths) {
            PhotoAlbum album = new PhotoAlbum();
            album.setImgPath(p);
            items.add(new DiscoveryBigImageItem(activity, album, BaseDiscoveryItem.DISCOVERY_BIG_IMAGE_ITEM_TYPE));
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommonRecycleAdapter adapter = new CommonRecycleAdapter(activity, items, list, BaseDiscoveryItem.itemTypeCount);
        list.setAdapter(adapter);
        activity.setContentView(list);
        BooleanSupplier shown = () -> {
            layout(list);
            ImageView first = list.getChildAt(0).findViewById(R.id.siv_BigImage);
            return first.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 300;
        };
        await(shown);
        assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(MD5Utils.getMD5String(paths[0]), 1)));

        // Deleting the second row removes that row (by its bound position) and its file.
        AbstractItem first = items.get(0);
        layout(list);
        list.getChildAt(1).findViewById(R.id.txtv_Discovery_Delete).performClick();
        assertEquals(1, adapter.getItemCount());
        assertSame(first, adapter.getListData().get(0));
        await(() -> !new File(paths[1]).exists());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static void touch(View view, int action, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scaleImageViewFitsZoomsPansAndKeepsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleImageView view = new ScaleImageView(activity);
        int[] clicks = new int[2];
        view.setOnClickListener(v -> clicks[0]++);
        view.setOnLongClickListener(v -> ++clicks[1] > 0);
        view.setImage(ImageSource.bitmap(null));
        view.layout(0, 0, 200, 100);
        view.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertFalse(view.canScrollHorizontally(1));

        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        view.setImage(ImageSource.bitmap(image));
        Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals("fitted and centred", Color.BLUE, screen.getPixel(100, 50));
        assertEquals(0, screen.getPixel(20, 50));
        assertFalse(view.canScrollHorizontally(-1) || view.canScrollHorizontally(1));

        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 150, 50);
        touch(view, MotionEvent.ACTION_UP, t + 10, 150, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);

        // Double tap at the right edge zooms in there: only leftward panning remains.
        t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 150, 50);
        touch(view, MotionEvent.ACTION_UP, t + 10, 150, 50);
        touch(view, MotionEvent.ACTION_DOWN, t + 100, 150, 50);
        touch(view, MotionEvent.ACTION_UP, t + 110, 150, 50);
        assertTrue(view.canScrollHorizontally(-1));
        assertFalse(view.canScrollHorizontally(1));

        // Dragging right pans the image, so both sides can scroll.
        t += 1000;
        touch(view, MotionEvent.ACTION_DOWN, t, 100, 50);
        touch(view, MotionEvent.ACTION_MOVE, t + 20, 130, 50);
        touch(view, MotionEvent.ACTION_UP, t + 40, 130, 50);
        assertTrue(view.canScrollHorizontally(-1) && view.canScrollHorizontally(1));

        t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 100, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(view, MotionEvent.ACTION_UP, t + 1000, 100, 50);
        assertEquals(1, clicks[1]);
        assertEquals(1, clicks[0]);
    }
}
