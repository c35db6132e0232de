/*
 * Formats times as local calendar dates and compares two times by their date.
 */
package com.ss.union.game.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The local date of millis as yyyy-MM-dd.
     */
    public static String format2(long millis) {
        // The date uses the device's default time zone. A new formatter is made on each call, so
        // no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static boolean isSameDay(long millis1, long millis2) {
        // Equality is by calendar date, not by elapsed time: 23:00 and 01:00 on the next day
        // differ, even though they are only two hours apart.
        return format2(millis1).equals(format2(millis2));
    }
}
