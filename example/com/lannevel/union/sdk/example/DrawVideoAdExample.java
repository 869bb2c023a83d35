/*
 * Runs one tt draw ad end to end under Robolectric and prints what happens. The library is
 * initialised before an activity is built, so the activity gets tracked. A TTDrawFeedAd and an
 * AdInfo whose reportInfo points at a local ReportServer are wrapped in a scene 0 DrawVideoAdImpl,
 * the listeners are set, and the ad's view is shown and rendered. The SDK's show and start-play
 * callbacks are then called by hand, and the main looper runs through the entrance timers. Finally
 * it prints the view tree, releases the ad and waits for the reports sent on the reporter's
 * thread.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.draw.AdInfo;
import com.lannevel.union.sdk.draw.DrawVideoAdImpl;
import com.lannevel.union.server.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Plays the host app's part under Robolectric: it starts the library, shows a tt draw ad from the
 * stand-in SDK in an activity, fires a show and a video start as the SDK would, and prints the
 * ad's view, what the listeners get and the reports that reach the stand-in report server.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdExample {

    @Test
    public void run() throws Exception {
        // Must come first: it stores the application context and registers the activity tracker,
        // so the activity built next is recorded as the current one.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TTDrawFeedAd ttAd = new TTDrawFeedAd();
        ttAd.title = "Puzzle Quest";
        ttAd.description = "Three new worlds this week";
        ttAd.buttonText = "Play now";
        // Seconds here, while AdInfo.duration below is in milliseconds for the same 15 s;
        // DrawAdManager derives one from the other as 15 * 1000.
        ttAd.videoDuration = 15;
        ttAd.adView = new View(activity);
        AdInfo adInfo = new AdInfo();
        adInfo.id = "tt-draw-1";
        adInfo.title = ttAd.title;
        adInfo.cpm = "12.5";
        adInfo.source = "tt";
        adInfo.duration = 15000;
        ReportServer server = new ReportServer(0);
        System.out.println("report server at " + server.getUrl());
        // Every report for this ad goes to this URL as query parameters; an empty value would send
        // none.
        adInfo.reportInfo = server.getUrl();
        // Scene 0 selects the full tt layout, whose render() runs the timed entrance of the action
        // button and the detail card.
        final DrawVideoAdImpl drawAd = new DrawVideoAdImpl(ttAd, adInfo, new UnionAdSlot(0));

        drawAd.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
                System.out.println("video: load");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                System.out.println("video: error " + errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay() {
                System.out.println("video: start");
            }

            @Override
            public void onVideoAdPaused() {
                System.out.println("video: paused");
            }

            @Override
            public void onVideoAdContinuePlay() {
                System.out.println("video: continue");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                System.out.println("video: progress " + current + "/" + duration);
            }

            @Override
            public void onVideoAdComplete() {
                System.out.println("video: complete");
            }
        });
        drawAd.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                System.out.println("ad: show, " + drawAd.getTitle() + ", cpm " + drawAd.getCpm());
            }

            @Override
            public void onAdClick(View view, int type) {
                System.out.println("ad: click");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("ad: render fail " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("ad: render success");
            }
        });
        activity.setContentView(drawAd.getDrawView());
        drawAd.render();

        // Plays the SDK's part through the listeners DrawVideoAdImpl installed on ttAd; onAdShow
        // queues a show report and then an expose report.
        ttAd.adInteractionListener.onAdShow(ttAd);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        // One 16 ms frame first, so the entrance animator, which starts on the next frame, is
        // running before the long idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Ten seconds cover the button appearing at 3 s, its selection at 5 s and the card's
        // slide-in after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("the ad's view after 10 s:");
        print(drawAd.getDrawView(), "  ");
        // Both reports were already queued on the reporter's thread when onAdShow fired, before
        // this call.
        drawAd.release();
        // The server prints each report as it arrives: wait for the show and the exposure.
        for (int i = 0; i < 2; i++) {
            // poll gives null after 5 s instead of failing, so a missing report only shortens the
            // output.
            server.reports.poll(5, TimeUnit.SECONDS);
        }
        server.stop();
    }

    /**
     * Prints the tree depth first, one line per view and two more spaces per level: the class
     * name, the resource entry name of its id, a TextView's text in quotes, and "(hidden)" for
     * INVISIBLE or GONE views.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String state = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + state);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
