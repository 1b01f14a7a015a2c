package com.talvenor.locker.base.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels of the lock screen, in the default locale.
 */
public class DateUtils {

    /**
     * Month and day, such as "March 5".
     */
    public static String getDateTime(long time) {
        Locale locale = Locale.getDefault();
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale).format(new Date(time));
    }

    /**
     * Full weekday name, such as "Monday".
     */
    public static String getSystemWeekDays(long time) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The AM/PM marker of the current time.
     */
    public static String getTodayAfternoon() {
        return new SimpleDateFormat("a", Locale.getDefault()).format(new Date());
    }
}
