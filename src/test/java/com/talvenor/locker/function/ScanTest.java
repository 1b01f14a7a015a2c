/*
 * Checks the app database and the music and video scans against a fake media store installed
 * before each test. Each test registers itself on the event bus, runs scan tasks through the task
 * manager, then reads the posted event and queries the database file directly with column. The
 * shadowed metadata retriever supplies a cover only for video paths containing "cover", which lets
 * the video test tell stored covers from null ones. The isScaning flag is static and so shared by
 * every scan; the one test that sets it restores it.
 */
package com.talvenor.locker.function;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.talvenor.locker.TestMediaStore;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.dao.DaoSession;
import com.talvenor.locker.bean.dao.UserInfo;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.function.music.bean.SongInfo;
import com.talvenor.locker.function.music.event.ScanEvent;
import com.talvenor.locker.function.music.task.ScanMusicExecuteTask;
import com.talvenor.locker.function.video.bean.VideoInfo;
import com.talvenor.locker.function.video.task.ScanVideoExecuteTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The database at app start, and the music and video scans run as the app runs tasks. */
@RunWith(PhoneTestRunner.class)
@Config(shadows = ScanTest.ShadowCoverRetriever.class)
public class ScanTest {
    /** The embedded picture of the videos whose path holds "cover"; the others have none. */
    static byte[] sCover;

    /** The device's media framework for the video covers. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowCoverRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Set by setDataSource and read by getEmbeddedPicture for the same retriever.
         */
        private String mPath;

        @Implementation
        protected void setDataSource(String path) {
            mPath = path;
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            // Videos whose path lacks "cover" get null and are stored without an album path.
            return mPath.contains("cover") ? sCover : null;
        }
    }

    /**
     * Every BaseEvent posted while this instance is registered, in arrival order; the tests expect
     * none or exactly one.
     */
    private final List<BaseEvent> mEvents = new ArrayList<>();

    @Subscriber
    private void onEvent(BaseEvent event) {
        mEvents.add(event);
    }

    @Before
    public void setUp() {
        TestMediaStore.install();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the bus from delivering later events to a finished test instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void databaseOpensAtStartWithTheThreeDaos() {
        DaoSession session = HWApplication.getInstance().getDaoSession();
        assertNotNull(session.getSongInfoDao());
        assertNotNull(session.getVideoInfoDao());
        UserInfo user = new UserInfo();
        session.getUserInfoDao().insert(user);
        assertNotNull(user.getId());
        // The sqlite_master filter drops SQLite's internal tables and android_metadata, and
        // ordering by rowid lists the three tables in creation order.
        assertEquals(Arrays.asList("SONG_INFO", "VIDEO_INFO", "USER_INFO"), column("sqlite_master", "name",
                "type = ? AND name NOT LIKE ? AND name <> ?", "table", "sqlite%", "android_metadata"));
        // The inserted user is the only row, and its _id matches the id the DAO assigned.
        assertEquals(Arrays.asList(String.valueOf(user.getId())), column("USER_INFO", "_id", null));
        session.clear();
    }

    @Test
    public void musicScanRebuildsTheSongTableAndPostsTheSongs() throws Exception {
        SongInfo stale = new SongInfo();
        stale.setSongPath("/sdcard/Music/gone.mp3");
        // This stale row must be gone after the scan, showing the table is rebuilt rather than
        // appended to.
        HWApplication.getInstance().getDaoSession().getSongInfoDao().insert(stale);
        // 2<<20 is 2,097,152 bytes; short.mp3 at 1,048,575 is one byte under 1<<20 and is expected
        // to be dropped, while tune.ogg at exactly 1,048,576 is kept.
        TestMediaStore.addAudio("/sdcard/Music/my mp3 song.mp3", 2 << 20);
        TestMediaStore.addAudio("/sdcard/Music/short.mp3", (1 << 20) - 1);
        TestMediaStore.addAudio("/sdcard/Music/tune.ogg", 1 << 20);

        run(new ScanMusicExecuteTask());

        List<String> names = new ArrayList<>();
        for (SongInfo song : event(ScanEvent.class).getListSong()) {
            names.add(song.getDisplayName());
        }
        // The name is cut at the literal ".mp3" only; other names stay whole.
        assertEquals(Arrays.asList("my mp3 song", "tune.ogg"), names);
        assertEquals(Arrays.asList("/sdcard/Music/my mp3 song.mp3", "/sdcard/Music/tune.ogg"),
                column("SONG_INFO", "SONG_PATH", null));
        assertEquals(Arrays.asList("my mp3 song", "tune.ogg"), column("SONG_INFO", "DISPLAY_NAME", null));
    }

    @Test
    public void musicScanWithoutEventOrWhileAnotherRuns() throws Exception {
        TestMediaStore.addAudio("/sdcard/Music/a.mp3", 2 << 20);
        ScanMusicExecuteTask quiet = new ScanMusicExecuteTask();
        // With isPostEvent false the scan still rewrites SONG_INFO but posts nothing.
        quiet.isPostEvent = false;
        run(quiet);
        assertTrue(mEvents.isEmpty());
        assertEquals(Arrays.asList("/sdcard/Music/a.mp3"), column("SONG_INFO", "SONG_PATH", null));

        // A scan already running makes another one return without touching the table.
        TestMediaStore.addAudio("/sdcard/Music/b.mp3", 2 << 20);
        ScanMusicExecuteTask.isScaning = true;
        try {
            run(new ScanMusicExecuteTask());
        } finally {
            // Resetting in finally keeps later scans, in this test and others, from returning
            // early.
            ScanMusicExecuteTask.isScaning = false;
        }
        assertTrue(mEvents.isEmpty());
        assertEquals(Arrays.asList("/sdcard/Music/a.mp3"), column("SONG_INFO", "SONG_PATH", null));
    }

    @Test
    public void aFailedScanDoesNotBlockTheNextOne() throws Exception {
        // Without the media store the query gives no cursor, and both scans fail.
        ShadowContentResolver.registerProviderInternal("media", null);
        for (ExecuteTask scan : new ExecuteTask[]{new ScanMusicExecuteTask(), new ScanVideoExecuteTask(null)}) {
            try {
                // doTask runs on this thread, so its NullPointerException surfaces here; a scan
                // that ends normally reaches fail.
                scan.doTask();
                fail("scanned without a cursor");
            } catch (NullPointerException expected) {
            }
        }
        TestMediaStore.install();
        TestMediaStore.addAudio("/sdcard/Music/a.mp3", 2 << 20);
        // Both scans now succeeding and each posting one event shows the earlier failures left no
        // scan blocked.
        run(new ScanMusicExecuteTask());
        run(new ScanVideoExecuteTask(null));
        assertEquals(2, mEvents.size());
        assertEquals(Arrays.asList("/sdcard/Music/a.mp3"), column("SONG_INFO", "SONG_PATH", null));
    }

    @Test
    public void videoScanStoresTheVideosWithTheirCovers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // An 8x8 JPEG gives real image bytes for the cover; their MD5 is the fid under which the
        // stored cover file is expected.
        sCover = out.toByteArray();
        TestMediaStore.addVideo("/sdcard/Movies/cover.mp4", 5 << 20);
        TestMediaStore.addVideo("/sdcard/Movies/plain.mp4", 3 << 20);
        // The 5 MiB and 3 MiB videos are kept and the 1000-byte one is expected to be dropped.
        TestMediaStore.addVideo("/sdcard/Movies/tiny.mp4", 1000);

        run(new ScanVideoExecuteTask(null));

        List<VideoInfo> videos = event(com.talvenor.locker.function.video.event.ScanEvent.class).getListVideo();
        assertEquals(2, videos.size());
        String coverPath = FileUtils.getFilePathByFid(MD5Utils.getMD5String(sCover));
        // cover.mp4 comes first with the stored cover and plain.mp4 second with none.
        assertEquals(coverPath, videos.get(0).getAlbumPath());
        assertTrue(new File(coverPath).length() > 0);
        assertNull(videos.get(1).getAlbumPath());
        assertEquals(Arrays.asList("/sdcard/Movies/cover.mp4", "/sdcard/Movies/plain.mp4"),
                column("VIDEO_INFO", "VIDEO_PATH", null));
        // Cursor.getString gives null for a NULL column, so plain.mp4's album path shows up as
        // null.
        assertEquals(Arrays.asList(coverPath, null), column("VIDEO_INFO", "ALBUM_PATH", null));
    }

    /** Runs the task as the app does and waits for its callback on the main thread. */
    private static void run(ExecuteTask task) throws InterruptedException {
        // A one-element array lets the lambda set the flag that the loop below polls.
        final boolean[] done = {false};
        ExecuteTaskManager.getInstance().getData(task, t -> done[0] = true);
        // Up to 500 passes of 10 ms, about five seconds; each pass idles the main looper so
        // callbacks posted there run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("task did not finish", done[0]);
    }

    private <E> E event(Class<E> type) {
        // Exactly one event with id 1 is expected before it is cast to the scan's own event class.
        assertEquals(1, mEvents.size());
        assertEquals(1, mEvents.get(0).getEventId());
        return type.cast(mEvents.get(0));
    }

    /**
     * Opens meixiu.db read-only alongside the DAO session and closes it in finally; a null where
     * returns every row, and ordering by rowid gives insertion order.
     */
    private static List<String> column(String table, String col, String where, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(HWApplication.getAppContext().getDatabasePath("meixiu.db")
                .getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        try (Cursor c = db.query(table, new String[]{col}, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        return values;
    }
}
