/*
 * Turns each ad event into a GET URL, made from the ad's reportInfo plus query parameters, and
 * hands it to one background thread that sends the URLs one at a time in the order queued. Ad
 * reports carry event, id, source, cpm, wfSort and proType in that order, with playTime last for
 * play-time reports. Error reports carry only event, source, code and msg.
 */
package com.lannevel.union.sdk.report;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.draw.AdInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad reports. Each one is a GET request to the ad's report server, AdInfo.reportInfo, with the
 * report in its query, sent one after another on a thread of their own. A report without an ad or
 * a server sends nothing; a failed one is logged and dropped.
 */
public class AdReporter {

    private static final String TAG = "AdReporter";
    /**
     * One thread, so reports reach the server in the order they were queued; the tests rely on
     * that to read show before expose.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static void reportShow(AdInfo adInfo) {
        report(adInfo, "show", null);
    }

    public static void reportExpose(AdInfo adInfo) {
        report(adInfo, "expose", null);
    }

    public static void reportClick(AdInfo adInfo) {
        report(adInfo, "click", null);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report(adInfo, "video_complete", null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report(adInfo, "download_start", null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report(adInfo, "download_finish", null);
    }

    public static void reportPlayTime(AdInfo adInfo, long playTime) {
        // playTime is the milliseconds played, passed on as a decimal string.
        report(adInfo, "play_time", String.valueOf(playTime));
    }

    public static void reportError(String reportInfo, String source, int code, String msg) {
        if (TextUtils.isEmpty(reportInfo)) {
            return;
        }
        // For example, the tests' gdt video error arrives at the server as
        // event=error&source=gdt&code=60009&msg=5002:no video.
        send(Uri.parse(reportInfo).buildUpon()
                .appendQueryParameter("event", "error")
                .appendQueryParameter("source", source)
                .appendQueryParameter("code", String.valueOf(code))
                .appendQueryParameter("msg", msg)
                .build().toString());
    }

    private static void report(AdInfo adInfo, String event, String playTime) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.reportInfo)) {
            return;
        }
        // buildUpon keeps any path and query already in reportInfo and appends these parameters
        // after them.
        Uri.Builder builder = Uri.parse(adInfo.reportInfo).buildUpon()
                .appendQueryParameter("event", event)
                .appendQueryParameter("id", adInfo.id)
                .appendQueryParameter("source", adInfo.source)
                .appendQueryParameter("cpm", adInfo.cpm)
                .appendQueryParameter("wfSort", adInfo.wfSort)
                .appendQueryParameter("proType", String.valueOf(adInfo.proType));
        // Only play_time reports pass a value, so only they get the playTime parameter.
        if (playTime != null) {
            builder.appendQueryParameter("playTime", playTime);
        }
        send(builder.build().toString());
    }

    private static void send(final String url) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getResponseCode performs the request; the body is never read.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // Any status other than 200 is only logged; nothing is retried.
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "report refused with " + code + ": " + url);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "report failed: " + url, e);
                }
            }
        });
    }
}
