/*
 * Date helpers built on Calendar and SimpleDateFormat; each call creates fresh instances, so no
 * formatter or calendar is shared between calls.
 */
package com.calbevik.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Months are 0-based (Calendar), as the callers pass them.
 */
public class DateUtil {
    public static String getCurrentDate(String pattern) {
        return formatToStr(System.currentTimeMillis(), pattern);
    }

    public static String formatToStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time of day and any other fields, so only the given year, month
        // and day count.
        c.clear();
        c.set(year, month, day);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * For example, month 1 (February) in a leap year gives 29, and month 11 gives 31.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
