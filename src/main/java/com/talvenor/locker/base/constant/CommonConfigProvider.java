/*
 * Routes a typed key-value configuration store, held by ServiceConfigManager, through the
 * ContentResolver, with the static helpers acting as the client side. A read goes through insert:
 * the helper packs a type code (1 boolean, 2 int, 3 long, 4 string, 5 float), the key and a
 * default into ContentValues. The provider looks the value up and returns it appended after the
 * provider's URI, and the helper cuts off that prefix and parses the rest. Writes go through
 * update with the same three fields.
 */
package com.talvenor.locker.base.constant;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.util.RuntimeCheck;

public class CommonConfigProvider extends ContentProvider {
    public static final Uri CONFIG_CONTENT_URI = Uri.parse("content://com.super.beauty.locker.screen.slide.to.unlock.clean.app.lock.on.daily.theme.free.mm.provider.config");
    /**
     * Prefix length of every reply URI: the base string plus one for the slash that insert
     * appends; if the base has N characters, a reply ending in /42 gives substring(N + 1) = "42".
     */
    private static final int LENGTH_CONTENT_URI = CONFIG_CONTENT_URI.toString().length() + 1;

    /**
     * Column names shared by the client helpers and the provider methods; both sides must use the
     * same three keys.
     */
    private static String EXTRA_TYPE = "type";
    private static String EXTRA_KEY = "key";
    private static String EXTRA_VALUE = "value";
    /**
     * Read and written only under s_LockFixedBug; set on the first helper call and never cleared.
     */
    private static boolean s_bFixedSysBug = false;
    private static Object s_LockFixedBug = new Object();
    /**
     * Held in a static field for the life of the process; no code here releases it.
     */
    private static ContentProviderClient s_cpClientFixer = null;

    /**
     * No MIME type is reported; the read and write protocol uses only insert and update.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs in the process that hosts the provider, so that process is the one passed to
        // RuntimeCheck.setServiceProcess, and insert and update check against it.
        RuntimeCheck.setServiceProcess();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        RuntimeCheck.CheckServiceProcess();
        String res = "";
        // The type entry must be present, since the Integer from getAsInteger is unboxed here; an
        // unknown type code leaves res empty, so the reply URI ends right after the slash.
        int nType = values.getAsInteger(EXTRA_TYPE);
        if (nType == 1) {
            // String concatenation turns the stored value into text, e.g. true becomes "true" and
            // 7 becomes "7", which the matching client helper parses back.
            res += ServiceConfigManager.getInstanse().getBooleanValue(values.getAsString(EXTRA_KEY), values.getAsBoolean(EXTRA_VALUE));
        } else if (nType == 4) {
            String value = ServiceConfigManager.getInstanse().getStringValue(values.getAsString(EXTRA_KEY), values.getAsString(EXTRA_VALUE));
            // No URI for a null string, so the caller gets its default (null) back, not "null".
            if (value == null) {
                return null;
            }
            res += value;
        } else if (nType == 2) {
            res += ServiceConfigManager.getInstanse().getIntValue(values.getAsString(EXTRA_KEY), values.getAsInteger(EXTRA_VALUE));
        } else if (nType == 3) {
            res += ServiceConfigManager.getInstanse().getLongValue(values.getAsString(EXTRA_KEY), values.getAsLong(EXTRA_VALUE));
        } else if (nType == 5) {
            res += ServiceConfigManager.getInstanse().getFloatValue(values.getAsString(EXTRA_KEY), values.getAsFloat(EXTRA_VALUE));
        }
        // The looked-up value travels back inside the returned URI; nothing is actually inserted.
        return Uri.parse(CONFIG_CONTENT_URI.toString() + "/" + res);
    }

    /**
     * The helpers never call this; it always returns no cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Uses the application context's resolver, so helpers need no caller-supplied Context but do
     * need HWApplication's context to be available.
     */
    private static ContentResolver getCr() {
        return HWApplication.getAppContext().getContentResolver();
    }

    /**
     * On some API levels, holds a client to the provider so it stays acquired.
     */
    private static void FixProviderSystemBug() {
        // The lock makes the check-and-set atomic, so concurrent first calls acquire at most one
        // client.
        synchronized (s_LockFixedBug) {
            if (false == s_bFixedSysBug) {
                // Set before acquiring, so the acquisition is attempted only once per process even
                // if it yields null.
                s_bFixedSysBug = true;
                // && binds tighter than ||, so this matches two API ranges, JELLY_BEAN to
                // JELLY_BEAN_MR2 (16 to 18) or GINGERBREAD to GINGERBREAD_MR1 (9 to 10); on any
                // other level no client is held.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2||Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1) {
                    s_cpClientFixer = getCr().acquireContentProviderClient(CONFIG_CONTENT_URI);
                }



            }
        }
    }
    /**
     * Always reports zero rows; the helpers never call it.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Uses the same type codes as insert; an unknown code writes nothing yet still returns 1,
        // so the return value does not confirm a write.
        RuntimeCheck.CheckServiceProcess();
        int nType = values.getAsInteger(EXTRA_TYPE);
        if (nType == 1) {
            ServiceConfigManager.getInstanse().setBooleanValue(values.getAsString(EXTRA_KEY), values.getAsBoolean(EXTRA_VALUE));
        } else if (nType == 4) {
            ServiceConfigManager.getInstanse().setStringValue(values.getAsString(EXTRA_KEY), values.getAsString(EXTRA_VALUE));
        } else if (nType == 2) {
            ServiceConfigManager.getInstanse().setIntValue(values.getAsString(EXTRA_KEY), values.getAsInteger(EXTRA_VALUE));
        } else if (nType == 3) {
            ServiceConfigManager.getInstanse().setLongValue(values.getAsString(EXTRA_KEY), values.getAsLong(EXTRA_VALUE));
        } else if (nType == 5) {
            ServiceConfigManager.getInstanse().setFloatValue(values.getAsString(EXTRA_KEY), values.getAsFloat(EXTRA_VALUE));
        }
        return 1;
    }
    /**
     * Pattern shared by all five set helpers: pack type, key and value, run the client fix, then
     * call update; IllegalArgumentException and IllegalStateException from the resolver are
     * printed and swallowed, so a failed write never reaches the caller.
     */
    public static void setBooleanValue(String name, boolean val) {
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 1);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, val);
        FixProviderSystemBug();
        try {
            getCr().update(CONFIG_CONTENT_URI, contetvalues, null, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void setLongValue(String name, long val) {
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 3);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, val);
        FixProviderSystemBug();
        try {
            getCr().update(CONFIG_CONTENT_URI, contetvalues, null, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void setIntValue(String name, int val) {
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 2);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, val);
        FixProviderSystemBug();
        try {
            getCr().update(CONFIG_CONTENT_URI, contetvalues, null, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void setFloatValue(String name, float val) {
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 5);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, val);
        FixProviderSystemBug();
        try {
            getCr().update(CONFIG_CONTENT_URI, contetvalues, null, null);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void setStringValue(String name, String val) {
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 4);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, val);
        FixProviderSystemBug();
        try {
            getCr().update(CONFIG_CONTENT_URI, contetvalues, null, null);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern shared by all five get helpers: the default travels with the request so the provider
     * can answer with it when the key is absent, and either resolver exception returns def
     * directly.
     */
    public static long getLongValue(String name, long def) {
        FixProviderSystemBug();
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 3);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, def);
        Uri result;
        try {
            result = getCr().insert(CONFIG_CONTENT_URI, contetvalues);
        } catch (IllegalArgumentException e) {
            return def;
        } catch (IllegalStateException e) {
            return def;
        }
        if (result != null) {
            String str = result.toString();
            // Unlike the other getters, this length check makes a reply ending at the slash
            // (unknown type) fall back to def instead of parsing an empty string.
            if (!TextUtils.isEmpty(str) && str.length() > LENGTH_CONTENT_URI) {
                return Long.valueOf(result.toString().substring(LENGTH_CONTENT_URI));
            }
        }
        return def;
    }

    public static boolean getBooleanValue(String name, boolean def) {
        FixProviderSystemBug();
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 1);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, def);
        Uri result;
        try {
            result = getCr().insert(CONFIG_CONTENT_URI, contetvalues);
        } catch (IllegalArgumentException e) {
            return def;
        } catch (IllegalStateException e) {
            return def;
        }
        if (result != null) {
            // Boolean.valueOf gives true only for the text "true" in any letter case; any other
            // tail, including an empty one, gives false.
            return Boolean.valueOf(result.toString().substring(LENGTH_CONTENT_URI));
        }
        return def;
    }

    public static int getIntValue(String name, int def) {
        FixProviderSystemBug();
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 2);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, def);
        Uri result;
        try {
            result = getCr().insert(CONFIG_CONTENT_URI, contetvalues);
        } catch (IllegalArgumentException e) {
            return def;
        } catch (IllegalStateException e) {
            return def;
        }
        if (result != null) {
            // Parses the tail as a decimal int written by concatenation on the provider side, e.g.
            // -3 comes back from "-3".
            return Integer.valueOf(result.toString().substring(LENGTH_CONTENT_URI));
        }
        return def;
    }

    public static float getFloatValue(String name, float def) {
        FixProviderSystemBug();
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 5);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, def);
        Uri result;
        try {
            result = getCr().insert(CONFIG_CONTENT_URI, contetvalues);
        } catch (IllegalArgumentException e) {
            return def;
        } catch (IllegalStateException e) {
            return def;
        }
        if (result != null) {
            // Float text produced by concatenation, such as "1.5", parses back to the same float.
            return Float.valueOf(result.toString().substring(LENGTH_CONTENT_URI));
        }
        return def;
    }

    public static String getStringValue(String name, String def) {
        FixProviderSystemBug();
        ContentValues contetvalues = new ContentValues();
        contetvalues.put(EXTRA_TYPE, 4);
        contetvalues.put(EXTRA_KEY, name);
        contetvalues.put(EXTRA_VALUE, def);
        Uri result;
        try {
            result = getCr().insert(CONFIG_CONTENT_URI, contetvalues);
        } catch (IllegalArgumentException e) {
            return def;
        } catch (IllegalStateException e) {
            return def;
        }
        if (result != null) {
            // A stored null makes insert return null, so the helper returns def; an empty stored
            // string gives an empty tail, so "" is returned.
            return String.valueOf(result.toString().substring(LENGTH_CONTENT_URI));
        }
        return def;
    }
}
