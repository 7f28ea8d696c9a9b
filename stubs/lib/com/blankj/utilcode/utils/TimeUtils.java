// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: TimeUtils, only the
// conversions the app calls (milliseconds, Date and text with a SimpleDateFormat pattern), written
// from those callers. Without a pattern, "yyyy-MM-dd HH:mm:ss" is used.
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, DEFAULT_PATTERN);
    }

    /** 0 with "yyyy-MM-dd" gives "1970-01-01" in UTC+0. */
    public static String milliseconds2String(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }

    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, DEFAULT_PATTERN);
    }

    /** Parses the text with the pattern; -1 when it does not parse. */
    public static long string2Milliseconds(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_PATTERN);
    }

    /** The parsed date, or null when the text does not parse. */
    public static Date string2Date(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    /** The current time formatted with the pattern. */
    public static String getCurTimeString(String pattern) {
        return milliseconds2String(System.currentTimeMillis(), pattern);
    }
}
