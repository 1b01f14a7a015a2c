/*
 * Exercises the app's base infrastructure under Robolectric with real native graphics: the task
 * pool and its main-thread callbacks, the event bus across threads and subscriber lifecycles,
 * path-based image loading into views and a recycler list, and the touch handling of
 * ScaleImageView. Because the main looper runs only when a test idles it, work done on pool
 * threads is observed through await, which alternates between sleeping and idling until a
 * condition holds. writePng supplies real image files in the temp folder for the loaders.
 */
package com.talvenor.locker.base;

import static org.junit.Assert.*;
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

import com.talvenor.locker.PhoneTestRunner;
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
import com.talvenor.locker.bean.normal.PhotoAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes the pixel and bitmap-size checks read real drawn pixels.
 */
@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreInfraTest {

    /** Idles the main looper until cond holds, while pool threads work. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 10 seconds, after which the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // The 10 ms sleep gives pool threads time to work, and the idle then runs whatever
            // they posted to the main thread; without the idle, main-thread callbacks would never
            // run.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static String writePng(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A solid red fill makes the image non-blank.
        bitmap.eraseColor(Color.RED);
        // The nanoTime prefix keeps files from separate calls apart, even when they are given the
        // same name.
        File file = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void getDataRunsTaskOffMainThreadAndCallsBackOnMainThread() throws Exception {
        List<Object> seen = new ArrayList<>();
        ExecuteTask task = new ExecuteTask() {
            @Override
            public ExecuteTask doTask() {
                // Records the task itself only when doTask runs off the main thread.
                seen.add(Looper.myLooper() == Looper.getMainLooper() ? "on main" : this);
                return this;
            }
        };
        // A task that throws gets no callback and does not stop the pool.
        ExecuteTaskManager.getInstance().getData(new ExecuteTask() {
            @Override
            public ExecuteTask doTask() {
                throw new IllegalStateException("broken task");
            }
        }, t -> fail("callback of a failed task"));
        // The callback receives the task that doTask returned and records it only on the main
        // thread.
        ExecuteTaskManager.getInstance().getData(task, t -> seen.add(Looper.myLooper() == Looper.getMainLooper() ? t : "off main"));
        // Two entries mean doTask ran and its callback ran; both must be the task, proving each
        // ran on the thread expected of it.
        await(() -> seen.size() == 2);
        assertEquals(task, seen.get(0));
        assertEquals(task, seen.get(1));
    }

    /**
     * An activity with three subscribers. The test relies on it being registered on the bus once
     * set up and no longer receiving events after it is destroyed.
     */
    public static class Probe extends BaseActivity {
        final List<Object> events = new ArrayList<>();

        /**
         * Takes BaseEvent, so subclasses such as StartLockerEvent reach it too.
         */
        @Subscriber
        private void onEvent(BaseEvent event) {
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off main");
        }

        /**
         * POST mode delivers on the posting thread, so this records that thread's name.
         */
        @Subscriber(mode = ThreadMode.POST)
        private void onStart(StartLockerEvent event) {
            events.add(Thread.currentThread().getName());
        }

        /**
         * Tagged "other", so untagged posts never reach it; no "tagged" entry may appear in the
         * list.
         */
        @Subscriber(tag = "other")
        private void onTagged(BaseEvent event) {
            events.add("tagged");
        }
    }

    private static void postFromWorker(Object event) throws InterruptedException {
        // Joining the thread means any POST-mode delivery has already finished when this returns.
        Thread poster = new Thread(() -> EventBus.getDefault().post(event), "poster");
        poster.start();
        poster.join();
    }

    @Test
    public void eventFromWorkerThreadReachesRegisteredActivityOnMainThread() throws Exception {
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        List<Object> events = controller.get().events;
        StartLockerEvent event = new StartLockerEvent(2);
        postFromWorker(event);
        // Only the POST subscriber has run so far, on the "poster" thread; the main-thread
        // delivery is still queued.
        assertEquals("[poster]", events.toString());
        ShadowLooper.idleMainLooper();
        // Idling runs the queued delivery, and the event arrives in the BaseEvent subscriber.
        assertEquals(event, events.get(1));
        // A delivery queued for the main thread is dropped once the subscriber unregisters.
        postFromWorker(new BaseEvent(5));
        // Unregistering before the idle is what drops the queued delivery; registering again right
        // after shows that the drop does not depend on staying unregistered.
        EventBus.getDefault().unregister(controller.get());
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(controller.get());
        controller.pause().stop().destroy();
        postFromWorker(new StartLockerEvent(1));
        ShadowLooper.idleMainLooper();
        // After destroy the last post adds nothing, leaving the thread name and the first event.
        assertEquals(2, events.size());
    }

    @Test
    public void imagesByPathFillImageViewAndRefreshRecyclerList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = writePng("a.png", 400, 300);
        ImageView imageView = new ImageView(activity);
        // The image is decoded off the main thread, so await idles until the drawable is set.
        ImageManager.getInstance().setBitmapByPath(imageView, path, 0);
        await(() -> imageView.getDrawable() != null);
        // A 400-pixel-wide source is loaded at 180 pixels or less.
        assertTrue(((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth() <= 180);
        // The loaded image is cached in a file keyed by the MD5 of the path, with index 0.
        assertTrue(FileUtils.isFileExist(FileUtils.getImagePathByFid(MD5Utils.getMD5String(path), 0)));

        // Rows bind through CommonRecycleAdapter; a missed image loads and refreshes the list.
        List<AbstractItem> items = new ArrayList<>();
        String[] paths = {writePng("b.png", 300, 200), writePng("c.png", 300, 200)};
        for (String p : paths) {
            PhotoAlbum album = new PhotoAlbum();
            album.setImgPath(p);
            items.add(new DiscoveryBigImageItem(activity, album, BaseDiscoveryItem.DISCOVERY_BIG_IMAGE_ITEM_TYPE));
        }
        AbstractItem first = items.get(0);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommonRecycleAdapter adapter = new CommonRecycleAdapter(activity, items, list, BaseDiscoveryItem.itemTypeCount);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lays the list out on every pass, since rows bind only during layout. The check is that
        // the first row's image is decoded at the file's full 300-pixel width.
        await(() -> {
            layout(list);
            ImageView image = list.getChildAt(0).findViewById(R.id.siv_BigImage);
            return image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 300;
        });

        // Deleting the second row removes that row (by its bound position) and its file.
        list.getChildAt(1).findViewById(R.id.txtv_Discovery_Delete).performClick();
        assertEquals(1, adapter.getItemCount());
        assertSame(first, adapter.getListData().get(0));
        // The file is removed off the main thread, so the test waits for it.
        await(() -> !new File(paths[1]).exists());
    }

    private static void layout(View view) {
        // Exact 480 by 1600 specs give room for both rows to be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static void touch(View view, int action, long time, float x) {
        // Every event is at y 50, the vertical centre of the 100-pixel view, and is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scaleImageViewFitsZoomsPansAndKeepsClicks() {
        ScaleImageView view = new ScaleImageView(Robolectric.buildActivity(Activity.class).setup().get());
        int[] clicks = new int[2];
        view.setOnClickListener(v -> clicks[0]++);
        view.setOnLongClickListener(v -> ++clicks[1] > 0);
        // Drawing with a null bitmap must not throw.
        view.setImage(ImageSource.bitmap(null));
        view.layout(0, 0, 200, 100);
        Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));

        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        view.setImage(ImageSource.bitmap(image));
        view.draw(new Canvas(screen));
        // The 100 by 100 image fits the 200 by 100 view at scale 1 and is centred at x 50 to 150,
        // so x 100 is blue and x 20 is transparent.
        assertEquals("fitted and centred", Color.BLUE, screen.getPixel(100, 50));
        assertEquals(0, screen.getPixel(20, 50));
        // At the fitted scale nothing overflows, so the view does not scroll either way.
        assertFalse(view.canScrollHorizontally(-1) || view.canScrollHorizontally(1));

        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 150);
        touch(view, MotionEvent.ACTION_UP, t + 10, 150);
        // Advancing 500 ms passes the double-tap timeout, so the single tap is then reported as a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);

        // Double tap at the right edge zooms in there: only leftward panning remains.
        t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 150);
        touch(view, MotionEvent.ACTION_UP, t + 10, 150);
        touch(view, MotionEvent.ACTION_DOWN, t + 100, 150);
        touch(view, MotionEvent.ACTION_UP, t + 110, 150);
        // After zooming at x 150, the image's right edge meets the view's right edge, so only
        // leftward panning remains.
        assertTrue(view.canScrollHorizontally(-1));
        assertFalse(view.canScrollHorizontally(1));

        // Dragging right pans the image, so both sides can scroll.
        touch(view, MotionEvent.ACTION_DOWN, t + 1000, 100);
        // A 30-pixel drag to the right moves the right edge inward.
        touch(view, MotionEvent.ACTION_MOVE, t + 1020, 130);
        touch(view, MotionEvent.ACTION_UP, t + 1040, 130);
        assertTrue(view.canScrollHorizontally(-1) && view.canScrollHorizontally(1));

        t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 100);
        // Holding for 1000 ms triggers the long click before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(view, MotionEvent.ACTION_UP, t + 1000, 100);
        // One click and one long click: the double tap and the drag added no clicks.
        assertArrayEquals(new int[]{1, 1}, clicks);
    }
}
