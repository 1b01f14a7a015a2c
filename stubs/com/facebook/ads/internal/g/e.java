// Plain stand-in for Audience Network internals (event upload scheduler): no network, nothing is ever uploaded.
package com.facebook.ads.internal.g;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class e {

    /**
     * What the uploader asks of the event manager: the payload, the handling of the server's
     * results, the cleanup after an upload, and whether more events wait.
     */
    public interface a {
        JSONObject a();

        boolean a(JSONArray results);

        void b();

        boolean c();
    }

    public e(Context context, a source) {
    }

    /**
     * Would upload now; there is no network here.
     */
    public void a() {
    }

    /**
     * Would schedule the next upload; none is scheduled.
     */
    public void b() {
    }
}
