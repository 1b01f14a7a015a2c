/*
 * Singleton that keeps study statistics in Preferences: a running total of study milliseconds and
 * a JSON-encoded set of day strings on which the app was entered. The reported total adds the
 * stored value to the application's in-memory getTotalTime. Saving a day reads, extends and
 * rewrites the whole set.
 */
package com.talvenor.locker.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvenor.locker.activity.HWApplication;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.Preferences;

import java.lang.reflect.Type;
import java.util.HashSet;

public class LockerManager {

    private Context mContext;


    private LockerManager() {
        mContext = HWApplication.getAppContext();
    }

    public static LockerManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public long getStudyTotalMins() {
        long totalMs = Preferences.getLong("key_study_total_time", 0);
        // Integer division truncates: a stored 90000 ms plus 29000 ms live gives 119000 / 60000 =
        // 1 minute.
        return (totalMs + HWApplication.getInstance().getTotalTime()) / 60000L;
    }
    public void saveStudyTotalTime(long totalTime) {
        long oldStudyTime = Preferences.getLong("key_study_total_time", 0);
        // Adds to the stored total rather than replacing it, so calling twice with the same amount
        // counts it twice.
        Preferences.setLong("key_study_total_time", oldStudyTime + totalTime);

    }

    //获取到所有进入app的日期
    public HashSet<String> getAllEnterAppDays() {
        Gson gson = GsonUtil.getInstance();
        String json = Preferences.getString("key_study_enter_days", "");
        Type type = new TypeToken<HashSet<String>>() {
        }.getType();
        // Gson returns null for the empty default string, so callers must handle null, as
        // saveAllEnterAppDays does.
        return gson.fromJson(json, type);
    }

    public void saveAllEnterAppDays(String day) {
        HashSet<String> set = getAllEnterAppDays();
        if (set == null) {
            set = new HashSet<>();
        }
        // Set semantics make a repeated day a no-op, apart from rewriting the same JSON.
        set.add(day);
        Gson gson = GsonUtil.getInstance();
        String json = gson.toJson(set);
        Preferences.setString("key_study_enter_days", json);
    }

    private static class SingletonHelper {
        private static final LockerManager INSTANCE = new LockerManager();
    }

}
