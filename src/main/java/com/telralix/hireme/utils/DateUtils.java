package com.telralix.hireme.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the server's Unix timestamps (seconds). */
public class DateUtils {

    /** Date only, e.g. the VIP expiry. */
    public static String timets(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** Date and time of a wallet record. */
    public static String times(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Date and time an order was made. */
    public static String timet(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    private static String format(String time, String pattern) {
        long seconds;
        try {
            seconds = Long.parseLong(time.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
