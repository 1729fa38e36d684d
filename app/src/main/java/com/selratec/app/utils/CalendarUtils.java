/*
 * Measures time from server timestamps to now and turns it into Chinese text: elapsed hours, time
 * left on a 24-hour or 3-day window, or a relative label. All of these go through millisSince,
 * which yields 0 for text it cannot parse.
 */
package com.selratec.app.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：times from the server are "yyyy-MM-dd HH:mm:ss"
 */
public class CalendarUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static long millisSince(String createTime) {
        try {
            // The text is read in the device's default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
            return System.currentTimeMillis() - date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 距创建时间已过的整小时数
     */
    public static int hoursBetween(String createTime) {
        return (int) (millisSince(createTime) / HOUR);
    }

    /**
     * 24 小时回答时限的剩余时间, e.g. "5小时12分钟"
     */
    public static String getDistanceTime(String createTime) {
        // Example: created 18 h 48 min ago leaves 5 h 12 min, which remaining prints as "5小时12分钟".
        return remaining(DAY - millisSince(createTime));
    }

    /**
     * 3 天回答时限的剩余时间
     */
    public static String getThreeDistanceTime(String createTime) {
        return remaining(3 * DAY - millisSince(createTime));
    }

    private static String remaining(long millis) {
        // Past the deadline this shows 0小时0分钟 instead of negative numbers.
        if (millis < 0) {
            millis = 0;
        }
        return (millis / HOUR) + "小时" + (millis % HOUR / MINUTE) + "分钟";
    }

    /**
     * 显示相对时间：刚刚 / N分钟前 / N小时前 / N天前, and the date after 30 days.
     */
    public static void setTimeText(String createTime, TextView view) {
        long millis = millisSince(createTime);
        String text;
        // A time in the future gives negative millis and also lands here.
        if (millis < MINUTE) {
            text = "刚刚";
        } else if (millis < HOUR) {
            text = millis / MINUTE + "分钟前";
        } else if (millis < DAY) {
            text = millis / HOUR + "小时前";
        } else if (millis < 30 * DAY) {
            text = millis / DAY + "天前";
        } else {
            text = createTime.length() >= 10 ? createTime.substring(0, 10) : createTime;
        }
        view.setText(text);
    }
}
