package com.lannevel.union.sdk.report;

import com.lannevel.union.sdk.draw.AdInfo;

/**
 * The ad reports. Sending them to the report server is an issue of its own; so far these are the
 * calls that DrawVideoAdImpl makes, and they send nothing.
 */
public class AdReporter {

    public static void reportShow(AdInfo adInfo) {
    }

    public static void reportExpose(AdInfo adInfo) {
    }

    public static void reportClick(AdInfo adInfo) {
    }

    public static void reportVideoComplete(AdInfo adInfo) {
    }

    public static void reportDownloadStart(AdInfo adInfo) {
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
    }

    public static void reportPlayTime(AdInfo adInfo, long playTime) {
    }

    public static void reportError(String reportInfo, String source, int code, String msg) {
    }
}
