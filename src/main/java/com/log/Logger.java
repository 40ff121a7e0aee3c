/*
 * Wraps android.util.Log behind one static switch shared by all callers. The switch is off by
 * default, so nothing is logged until setDebug(true) is called.
 */
package com.log;

import android.util.Log;

/**
 * Logger wrapper, to quickly enable/disable Log execution
 */
public class Logger {

    private static boolean enabled = false;

    public static void setDebug(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // The level is added to the tag, and a null message is written as "[null]".
            Log.d("DEBUG: " + tag, msg == null ? "[null]" : msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("INFO: " + tag, msg == null ? "[null]" : msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e("ERROR: " + tag, msg == null ? "[null]" : msg);
        }
    }
}
