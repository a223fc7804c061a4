/*
 * Formats the current moment as 24-hour year-month-day time text in the device's default time
 * zone, using a fresh SimpleDateFormat on each call.
 */
package com.telvalix.xiazmswipdel.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /*当前时间，如 2026-12-17 21:34:24*/
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
