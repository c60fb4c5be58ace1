package com.belrolio.utils;

import android.util.Log;

import dev.renlatix.lap.belrolio.BuildConfig;

/**
 * Log wrapper: writes only in debug builds, and takes a null message (callers pass
 * e.getMessage()), which android.util.Log refuses.
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
