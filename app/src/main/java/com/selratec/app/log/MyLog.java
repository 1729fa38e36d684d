/*
 * Gated wrapper over android.util.Log: every level method checks one process-wide static flag
 * first. It returns -1 without logging while the flag is off, and otherwise forwards to the
 * matching Log call and returns its result.
 */
package com.selratec.app.log;

import android.util.Log;

/**
 * @Description Log 胚子
 */
public final class MyLog {

    /**
     * Starts false, so nothing is written until setLoggable(true) runs; isLoggable and
     * isDebuggable both read this same flag.
     */
    private static boolean mbLoggable = false;


    public static void setLoggable(boolean loggable) {
        MyLog.mbLoggable = loggable;
    }

    public static boolean isLoggable() {
        return mbLoggable;
    }

    public static boolean isDebuggable() {
        return MyLog.mbLoggable;
    }

    public static int i(String tag, String msg) {
        // The -1 return lets callers tell a skipped call from a real Log result; the same check
        // opens every other level method.
        if(!mbLoggable) return -1;
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if(!mbLoggable) return -1;
        return Log.i(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        if(!mbLoggable) return -1;
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if(!mbLoggable) return -1;
        return Log.d(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        if(!mbLoggable) return -1;
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if(!mbLoggable) return -1;
        return Log.e(tag, msg, tr);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if(!mbLoggable) return -1;
        return Log.w(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        if(!mbLoggable) return -1;
        return Log.w(tag, msg);
    }
}
