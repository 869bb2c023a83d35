/*
 * Stand-in for the maker's adx ad SDK, which can't be had here: its debug log.
 */
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public class BLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
