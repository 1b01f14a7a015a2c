package com.minovex.library.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getTodayString() {
        return new SimpleDateFormat(DEFAULT_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * The start of the day written as "yyyy-MM-dd"; text that does not parse gives the current
     * time.
     */
    public static Calendar getDefaultFormatCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DEFAULT_FORMAT, Locale.US).parse(date));
        } catch (ParseException e) {
            // keeps the current time
        }
        return calendar;
    }
}
