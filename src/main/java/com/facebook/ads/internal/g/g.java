/*
 * Keeps ad events in a local store through f and turns the stored rows into JSON payloads, each
 * with a "tokens" map and an "events" array, plus a "debug" array when h_2.e(context) is true. a()
 * builds the payload, choosing between a limited query and a tokens-and-events query by
 * h_2.h(context). a(JSONArray) then reads the per-event result codes and hands handled ids back to
 * f.a(id). The public event methods wrap a name and parameters in an event object stamped with the
 * static sessionTime and sessionId, then pass it to f.a with a callback. The callback reports back
 * to e or logs the error.
 */
package com.facebook.ads.internal.g;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.h_2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class g implements e.a, f {

    private static final String TAG = g.class.getSimpleName();
    /**
     * Set once by a(Context) and returned by every later call.
     */
    private static g instance;

    private final e e;
    private final Context context;
    private final com.facebook.ads.internal.e.d f;
    /**
     * Static, so every event in the process gets the same values; they stay null and 0.0 until the
     * first a(Context) call fills them.
     */
    private static String sessionId;
    private static double sessionTime;

    /**
     * Protected, so callers go through a(Context). f is assigned before e is built with this as
     * its callback, so f already exists when e.b() runs inside the constructor.
     */
    protected g(Context context) {
        this.f = new com.facebook.ads.internal.e.d(context);
        this.e = new e(context, this);
        this.e.b();
        this.context = context;
        com.facebook.ads.internal.d.a.a(context).a();
    }

    /**
     * Returns the single instance, built on the application context so no activity is held. The
     * first call also loads sessionTime and sessionId, which every event created below carries.
     */
    public static g a(Context context) {
        // Double-checked creation. It locks on the application context, which is one object for
        // the whole process, so two first calls from different threads wait on the same lock.
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            synchronized (applicationContext) {
                // Checked again inside the lock, so a thread that waited there does not build a
                // second instance.
                if (instance == null) {
                    instance = new g(applicationContext);
                    // f.g.a() runs before b() and c() are read for the session values.
                    com.facebook.ads.internal.f.g.a();
                    sessionTime = com.facebook.ads.internal.f.g.b();
                    sessionId = com.facebook.ads.internal.f.g.c();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the payload from the rows f.a(limit) returns. The result is null when there are no
     * rows and no debug entries, and also when any row fails to serialize.
     */
    private JSONObject a(int limit) {
        JSONObject jsonObject;
        Cursor countCursor = null;
        Cursor eventsCursor = null;
        try {
            countCursor = f.d();
            eventsCursor = f.a(limit);
            if (eventsCursor.getCount() > 0) {
                jsonObject = new JSONObject();
                // Both calls use the same cursor. a(Cursor) reads it to the end, which is why c()
                // moves it back before the first row.
                jsonObject.put("tokens", a(eventsCursor));
                jsonObject.put("events", c(eventsCursor));
            } else {
                jsonObject = null;
            }
            // The debug array is added even when there are no events, so a payload may hold only
            // "debug".
            if (h_2.e(this.context)) {
                JSONArray debugArray = com.facebook.ads.internal.util.n.a(this.context);
                if (debugArray != null && debugArray.length() > 0) {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put("debug", debugArray);
                }
            }
        } catch (JSONException ex) {
            // Any JSONException drops the whole payload. The finally block still closes both
            // cursors.
            return null;
        } finally {
            if (countCursor != null) {
                countCursor.close();
            }
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }
        return jsonObject;
    }

    /**
     * Reads columns by fixed position: 2 id, 0 token, 4 type, 5 and 6 times, 7 session id, 8 data.
     * A null data column becomes {}, while malformed data throws and makes a(limit) return null.
     */
    private JSONArray c(Cursor eventsCursor) throws JSONException {
        JSONArray events = new JSONArray();
        // Needed because a(Cursor) has already moved this cursor past its last row.
        eventsCursor.moveToPosition(-1);
        while (eventsCursor.moveToNext()) {
            JSONObject eventJson = new JSONObject();
            eventJson.put("id", eventsCursor.getString(2));
            eventJson.put("token_id", eventsCursor.getString(0));
            eventJson.put("type", eventsCursor.getString(4));
            eventJson.put("time", com.facebook.ads.internal.util.g.a(eventsCursor.getDouble(5)));
            eventJson.put("session_time", com.facebook.ads.internal.util.g.a(eventsCursor.getDouble(6)));
            eventJson.put("session_id", eventsCursor.getString(7));
            String data = eventsCursor.getString(8);
            eventJson.put("data", data != null ? new JSONObject(data) : new JSONObject());
            events.put(eventJson);
        }
        return events;
    }

    /**
     * Uses separate token and event cursors from f.f() and f.e(). Without debug output it returns
     * null unless both have at least one row.
     */
    private JSONObject d() {
        JSONObject jsonObject;
        Cursor tokensCursor = null;
        Cursor eventsCursor = null;
        try {
            tokensCursor = f.f();
            eventsCursor = f.e();
            if (tokensCursor.getCount() <= 0 || eventsCursor.getCount() <= 0) {
                jsonObject = null;
            } else {
                jsonObject = new JSONObject();
                jsonObject.put("tokens", a(tokensCursor));
                jsonObject.put("events", b(eventsCursor));
            }
            if (h_2.e(this.context)) {
                JSONArray debugArray = com.facebook.ads.internal.util.n.a(this.context);
                if (debugArray != null && debugArray.length() > 0) {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put("debug", debugArray);
                }
            }
        } catch (JSONException ex) {
            return null;
        } finally {
            if (tokensCursor != null) {
                tokensCursor.close();
            }
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }
        return jsonObject;
    }

    /**
     * Builds the same JSON shape as c(), but takes column indexes from the e.c constants rather
     * than fixed numbers.
     */
    private JSONArray b(Cursor eventsCursor) throws JSONException {
        JSONArray events = new JSONArray();
        eventsCursor.moveToPosition(-1);
        while (eventsCursor.moveToNext()) {
            JSONObject eventJson = new JSONObject();
            eventJson.put("id", eventsCursor.getString(com.facebook.ads.internal.e.c.a.a));
            eventJson.put("token_id", eventsCursor.getString(com.facebook.ads.internal.e.c.b.a));
            eventJson.put("type", eventsCursor.getString(com.facebook.ads.internal.e.c.d.a));
            eventJson.put("time", com.facebook.ads.internal.util.g.a(eventsCursor.getDouble(com.facebook.ads.internal.e.c.e.a)));
            eventJson.put("session_time", com.facebook.ads.internal.util.g.a(eventsCursor.getDouble(com.facebook.ads.internal.e.c.f.a)));
            eventJson.put("session_id", eventsCursor.getString(com.facebook.ads.internal.e.c.g.a));
            String data = eventsCursor.getString(com.facebook.ads.internal.e.c.h.a);
            eventJson.put("data", data != null ? new JSONObject(data) : new JSONObject());
            events.put(eventJson);
        }
        return events;
    }

    /**
     * Does not rewind, so the cursor must sit before its first row. Column 0 is the key and column
     * 1 the value, and a repeated key keeps the last value: rows (t1,x),(t1,y) give {"t1":"y"}.
     */
    private JSONObject a(Cursor tokensCursor) throws JSONException {
        JSONObject tokens = new JSONObject();
        while (tokensCursor.moveToNext()) {
            tokens.put(tokensCursor.getString(0), tokensCursor.getString(1));
        }
        return tokens;
    }

    /**
     * On success, event.i() decides whether e.a() or e.b() is called.
     */
    private void a(final d event) {
        f.a(event, new com.facebook.ads.internal.e.a<String>() {
            @Override
            public void a(String response) {
                super.a(response);
                if (event.i()) {
                    g.this.e.a();
                } else {
                    g.this.e.b();
                }
            }

            @Override
            public void a(int errorCode, String errorMessage) {
                super.a(errorCode, errorMessage);
                // Failures of events of type c are not logged; every other type is passed to
                // b(String).
                if (!(event instanceof c)) {
                    g.this.b(errorMessage);
                }
            }
        });
    }

    public void b(String errorMessage) {
        Log.e(TAG, "AdEventManager error: " + errorMessage);
    }

    @Override
    public JSONObject a() {
        // For example, h_2.h returning 0 or less selects d(), and 50 selects a(50).
        int limit = h_2.h(this.context);
        return limit > 0 ? a(limit) : d();
    }

    @Override
    public boolean a(JSONArray results) {
        boolean debugEnabled = h_2.e(this.context);
        boolean flushDebug = false;
        boolean allHandled = true;
        for (int i = 0; i < results.length(); i++) {
            try {
                JSONObject result = results.getJSONObject(i);
                String id = result.getString("id");
                int code = result.getInt("code");
                // codes 1000-1999 keep the event stored and make the result false
                if (code == 1) {
                    // Code 1 and codes 2000-2999 pass the id to f.a. The exception is when
                    // debugging is on and "dbtype" is 1: then the id is skipped and a debug flush
                    // is requested instead.
                    if (!debugEnabled || result.optInt("dbtype", 0) != 1) {
                        this.f.a(id);
                    } else {
                        flushDebug = true;
                    }
                } else if (code >= 1000 && code < 2000) {
                    // Codes outside 1 and 1000-2999, such as 500 or 3000, change nothing and leave
                    // the result true.
                    allHandled = false;
                } else if (code >= 2000 && code < 3000) {
                    if (!debugEnabled || result.optInt("dbtype", 0) != 1) {
                        this.f.a(id);
                    } else {
                        flushDebug = true;
                    }
                }
            } catch (JSONException ex) {
            }
        }
        if (flushDebug) {
            // The debug flush runs once, after all results are read.
            com.facebook.ads.internal.util.n.b(this.context);
        }
        return allHandled;
    }

    @Override
    public void b() {
        this.f.g();
        this.f.b();
    }

    @Override
    public boolean c() {
        boolean result = false;
        int limit = h_2.h(this.context);
        if (limit >= 1) {
            Cursor cursor = null;
            try {
                cursor = f.d();
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(0) > limit) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public void a(String eventId, com.facebook.ads.internal.util.k eventData) {
        // Unlike the named-event methods below, these two do not check the event name.
        a(new a(eventId, sessionTime, sessionId, eventData));
    }

    public void a(String eventName, Map<String, String> parameters, String actionUrl, h listener) {
        a(new l(this.context, eventName, sessionTime, sessionId, parameters, actionUrl, listener));
    }

    @Override
    public void a(String eventName, Map<String, String> parameters) {
        // TextUtils.isEmpty is true for null and for "", so unnamed events are dropped without a
        // call to f.
        if (!TextUtils.isEmpty(eventName)) {
            a(new i(this.context, eventName, sessionTime, sessionId, parameters));
        }
    }

    @Override
    public void e(String eventName, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(eventName)) {
            a(new b(this.context, eventName, sessionTime, sessionId, parameters));
        }
    }

    @Override
    public void b(String eventName, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(eventName)) {
            a(new k(this.context, eventName, sessionTime, sessionId, parameters));
        }
    }

    public void g(String adLifecycleEvent, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(adLifecycleEvent)) {
            a(new n(this.context, adLifecycleEvent, sessionTime, sessionId, parameters));
        }
    }

    public void f(String eventName, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(eventName)) {
            a(new j(this.context, eventName, sessionTime, sessionId, parameters));
        }
    }

    @Override
    public void d(String eventName, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(eventName)) {
            // m is the only event type built here without the context.
            a(new m(eventName, sessionTime, sessionId, parameters));
        }
    }

    @Override
    public void c(String eventName, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(eventName)) {
            a(new o(this.context, eventName, sessionTime, sessionId, parameters));
        }
    }
}
