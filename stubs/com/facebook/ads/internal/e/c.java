// Plain stand-in for Audience Network internals (columns of the stored events).
package com.facebook.ads.internal.e;

/**
 * Pairs each of seven event columns with its cursor index; EVENT_COLUMNS keeps that order.
 */
public class c {
    public static final Column a = new Column(0, "event_id");
    public static final Column b = new Column(1, "token_id");
    public static final Column d = new Column(2, "type");
    public static final Column e = new Column(3, "time");
    public static final Column f = new Column(4, "session_time");
    public static final Column g = new Column(5, "session_id");
    public static final Column h = new Column(6, "data");

    static final String[] EVENT_COLUMNS = {a.name, b.name, d.name, e.name, f.name, g.name, h.name};

    public static class Column {
        public final int a;
        final String name;

        Column(int index, String name) {
            this.a = index;
            this.name = name;
        }
    }
}
