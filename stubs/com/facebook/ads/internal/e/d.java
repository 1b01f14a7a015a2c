// Plain stand-in for Audience Network internals (ad event store): nothing is stored, since ads never load; every query is empty.
package com.facebook.ads.internal.e;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

public class d {

    public d(Context context) {
    }

    /**
     * One row with the number of stored events.
     */
    public Cursor d() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"count"});
        cursor.addRow(new Object[]{0});
        return cursor;
    }

    /**
     * Events joined with their ad tokens, at most limit rows.
     */
    public Cursor a(int limit) {
        return new MatrixCursor(new String[]{"token_id", "token", "event_id", "event_token_id", "type", "time",
                "session_time", "session_id", "data"});
    }

    public Cursor f() {
        return new MatrixCursor(new String[]{"token_id", "token"});
    }

    public Cursor e() {
        return new MatrixCursor(c.EVENT_COLUMNS);
    }

    public void a(com.facebook.ads.internal.g.d event, a<String> callback) {
        callback.a(-1, "events are not stored by this stand-in");
    }

    public void a(String eventId) {
    }

    public void g() {
    }

    public void b() {
    }
}
