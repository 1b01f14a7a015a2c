/*
 * Serves as the device's media store inside tests. install builds a fresh in-memory database and
 * registers the provider under the "media" authority; the add methods insert rows straight into
 * that database; and query answers the app's content resolver calls from it. The database lives in
 * a static field, so install must run before any add or query.
 */
package com.talvenor.locker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests: a "media" provider over an in-memory SQLite database with the
 * images, audio and video tables, so the app's own projection, selection and order run for real.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Shared by the static add methods and the provider instance that Robolectric creates.
     */
    private static SQLiteDatabase db;

    public static void install() {
        // Passing null to create gives an in-memory database, so each install starts with empty
        // tables.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, _size INTEGER)");
        // Audio and video share this column list, including album_id, duration and is_music.
        String av = "(_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, _size INTEGER,"
                + " artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER)";
        db.execSQL("CREATE TABLE audio " + av);
        db.execSQL("CREATE TABLE video " + av);
        Robolectric.buildContentProvider(TestMediaStore.class).create("media");
    }

    public static void addImage(String path, long size) {
        add("images", path, size);
    }

    public static void addAudio(String path, long size) {
        add("audio", path, size);
    }

    public static void addVideo(String path, long size) {
        add("video", path, size);
    }

    private static void add(String table, String path, long size) {
        // For "/sdcard/DCIM/clip.mp4" the name is "clip.mp4" and the title "clip"; a name with no
        // dot is both name and title.
        String name = path.substring(path.lastIndexOf('/') + 1);
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_display_name", name);
        values.put("_size", size);
        if (!"images".equals(table)) {
            values.put("artist", "artist");
            values.put("album", "album");
            values.put("album_id", 1);
            // A fixed 180000 ms (3 minutes) duration, marked as music.
            values.put("duration", 180000);
            values.put("is_music", 1);
        }
        db.insert(table, null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // content://media/external/<images|audio|video>/media
        String table = uri.getPathSegments().get(1);
        // The caller's projection, selection, arguments and order go to SQLite unchanged.
        return db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public boolean onCreate() {
        // Returning true lets the provider be created and queried.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The remaining methods do nothing, since tests fill the store only through the add
        // methods.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
