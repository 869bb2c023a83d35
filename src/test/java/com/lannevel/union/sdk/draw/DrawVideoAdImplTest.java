/*
 * Checks DrawVideoAdImpl under Robolectric for tt, tt express, ks, gdt and adx ads. Each test
 * wraps an SDK ad object and an AdInfo with a UnionAdSlot, whose scene picks the layout, and reads
 * the resulting view. It then plays the SDK's part by calling the listeners the ad installed on
 * that object, and advances the main looper to run timers and animators. What the app is told goes
 * into calls, so one assertion can check a whole sequence. Report tests start a ReportServer,
 * point AdInfo.reportInfo at it and read its reports queue; tearDown stops the server.
 */
package com.lannevel.union.sdk.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.DrawAdManager;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.server.ReportServer;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {

    private Application app;
    /** What the app's listeners were told, in order. */
    private final List<String> calls = new ArrayList<>();

    /**
     * Records each app-facing event by name, and keeps the view passed to onRenderSuccess so tests
     * can check that the SDK's own view was handed on.
     */
    private final UnionDrawVideoAd.InteractionListener interactionListener = new UnionDrawVideoAd.InteractionListener() {
        @Override
        public void onAdShow(View view, int type) {
            calls.add("show");
        }

        @Override
        public void onAdClick(View view, int type) {
            calls.add("click");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            calls.add("fail");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            calls.add("render");
            renderedView = view;
        }
    };
    /**
     * Null until the first successful render in a test.
     */
    private View renderedView;

    /**
     * Records title taps with their type, such as "title 2" or "title 4", and the choice made in
     * the download dialog.
     */
    private final UnionDrawVideoAd.CustomItemClickListener itemClickListener = new UnionDrawVideoAd.CustomItemClickListener() {
        @Override
        public void onDownload() {
            calls.add("download");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onTitleClick(int type) {
            calls.add("title " + type);
        }
    };

    /**
     * Created only by the report tests; tearDown stops it when set.
     */
    private ReportServer server;

    @Before
    public void setUp() {
        // Runs before each test, so AdUnionTool has a context for installs and the activity
        // tracker is registered before any activity is built.
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The next report at the report server, or null after five seconds. */
    private String nextReport() throws InterruptedException {
        return server.reports.poll(5, TimeUnit.SECONDS);
    }

    /**
     * reportInfo stays null, so these ads send no reports unless a test sets it; apkUrl starts
     * with a slash, so ApkInstaller turns it into a file URI.
     */
    private AdInfo adInfo() {
        AdInfo adInfo = new AdInfo();
        adInfo.id = "ad-1";
        adInfo.title = "Title";
        adInfo.cpm = "12.5";
        adInfo.source = "tt";
        adInfo.duration = 15000;
        adInfo.appName = "Game";
        adInfo.apkUrl = "/sdcard/game.apk";
        return adInfo;
    }

    private TTDrawFeedAd ttDrawAd(int interactionType) {
        TTDrawFeedAd ad = new TTDrawFeedAd();
        ad.title = "Title";
        ad.description = "Desc";
        // The full layout shows this text with " >" appended.
        ad.buttonText = app.getString(R.string.view_detail);
        ad.interactionType = interactionType;
        // 15 s, the same length as the 15000 ms of adInfo().duration.
        ad.videoDuration = 15;
        ad.adView = new View(app);
        return ad;
    }

    /**
     * Sets both listeners straight after construction, before any view is requested, so the render
     * callbacks seen in these tests land in calls.
     */
    private DrawVideoAdImpl shown(DrawVideoAdImpl drawAd) {
        drawAd.setCustomItemClickListener(itemClickListener);
        drawAd.setInteractionListener(interactionListener);
        return drawAd;
    }

    private NativeUnifiedADData gdtAd(boolean appAd) {
        NativeUnifiedADData ad = new NativeUnifiedADData();
        ad.title = "Title";
        ad.appAd = appAd;
        // adPatternType is fixed at 2 for every gdt ad here; appAd chooses between the
        // app-download labels and the landing label.
        ad.adPatternType = 2;
        return ad;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task and timer due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void adInfoOfAWrappedAd() {
        AdInfo adInfo = adInfo();
        DrawVideoAdImpl drawAd = new DrawVideoAdImpl(ttDrawAd(0), adInfo, new UnionAdSlot(0));
        assertEquals("ad-1", drawAd.getId());
        assertEquals("Title", drawAd.getTitle());
        assertEquals("12.5", drawAd.getCpm());
        assertEquals("tt", drawAd.getSource());
        // Reported in seconds: the 15000 ms in AdInfo gives 15.0.
        assertEquals(15.0, drawAd.getVideoDuration(), 0);
        assertEquals("0", drawAd.getCacheTime());
        assertTrue(drawAd.isValid());

        adInfo.source = "union";
        DrawVideoAdImpl ksAd = new DrawVideoAdImpl(new KsDrawAd(), adInfo, 1, new UnionAdSlot(1));
        // For ks the source comes from the wrapped SDK type, while source() returns AdInfo.source
        // as set, here "union".
        assertEquals("ks", ksAd.getSource());
        assertEquals("union", ksAd.source());
        // With no AdInfo the cpm reads as "0".
        assertEquals("0", new DrawVideoAdImpl(ttDrawAd(0), null, new UnionAdSlot(0)).getCpm());

        LiquidDrawVideoAd adxAd = new LiquidDrawVideoAd();
        adxAd.id = "adx-9";
        adxAd.duration = 30;
        DrawVideoAdImpl adx = new DrawVideoAdImpl(adxAd, adInfo, new UnionAdSlot(0));
        // For adx ads the id and the 30 s duration come from the SDK ad, not from AdInfo.
        assertEquals("adx-9", adx.getId());
        assertEquals(30.0, adx.getVideoDuration(), 0);
    }

    @Test
    public void validTimeOfAdInfoReplacesTheDefault() throws InterruptedException {
        AdInfo adInfo = adInfo();
        // 50 ms of validity runs out during the 60 ms sleep. Setting 0 again makes the same ad
        // valid, so isValid reads validTime on every call, and 0 falls back to the 20-minute
        // default.
        adInfo.validTime = 50;
        DrawVideoAdImpl drawAd = new DrawVideoAdImpl(ttDrawAd(0), adInfo, new UnionAdSlot(0));
        assertTrue(drawAd.isValid());
        Thread.sleep(60);
        assertFalse(drawAd.isValid());
        adInfo.validTime = 0;
        assertTrue(drawAd.isValid());
    }

    @Test
    public void ttHeadLayoutInScene1ShowsRewardAndCountdown() {
        TTDrawFeedAd ad = ttDrawAd(0);
        // Scene 1 uses the tt head layout, whose root carries the layout_container_ad id.
        DrawVideoAdImpl drawAd = shown(new DrawVideoAdImpl(ad, adInfo(), new UnionAdSlot(1)));
        View view = drawAd.getDrawView();
        assertEquals(R.id.layout_container_ad, view.getId());
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals("Title", text(view, R.id.ad_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        assertSame(ad.adView, ((android.view.ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0));

        ad.videoAdListener.onVideoAdStartPlay(ad);
        // 15 s minus one elapsed second shows "14s"; starting play is not a show, so only the
        // render is recorded.
        idle(1000);
        assertEquals("14s", text(view, R.id.ad_video_time));
        assertEquals("[render]", calls.toString());

        ad.videoAdListener.onVideoAdPaused(ad);
        // The countdown holds while paused; after play continues, one more second gives "13s".
        idle(3000);
        assertEquals("14s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        idle(1000);
        assertEquals("13s", text(view, R.id.ad_video_time));
    }

    @Test
    public void eachAdCountsDownOnItsOwn() {
        TTDrawFeedAd other = ttDrawAd(0);
        DrawVideoAdImpl otherAd = shown(new DrawVideoAdImpl(other, adInfo(), new UnionAdSlot(1)));
        TTDrawFeedAd ad = ttDrawAd(0);
        View view = shown(new DrawVideoAdImpl(ad, adInfo(), new UnionAdSlot(1))).getDrawView();
        other.videoAdListener.onVideoAdStartPlay(other);
        ad.videoAdListener.onVideoAdStartPlay(ad);
        other.videoAdListener.onVideoAdPaused(other);
        idle(1000);
        assertEquals("14s", text(view, R.id.ad_video_time));
        otherAd.release();
        idle(1000);
        assertEquals("13s", text(view, R.id.ad_video_time));
    }

    @Test
    public void ttFullLayoutInScene0AndRenderEntrance() {
        TTDrawFeedAd ad = ttDrawAd(0);
        DrawVideoAdImpl drawAd = shown(new DrawVideoAdImpl(ad, adInfo(), new UnionAdSlot(0)));
        View view = drawAd.getDrawView();
        assertEquals("Title", text(view, R.id.user_nick_name));
        Spanned desc = (Spanned) ((TextView) view.findViewById(R.id.tv_desc)).getText();
        // The description gains " ad" and carries one image span.
        assertEquals("Desc ad", desc.toString());
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);
        String detail = app.getString(R.string.view_detail) + " >";
        assertEquals(detail, text(view, R.id.btn_video_ad_action));
        assertEquals(detail, text(view, R.id.tv_video_ad_action));
        ad.videoAdListener.onProgressUpdate(4200, 15000);
        // The progress bar takes the position straight from onProgressUpdate: 4200 of 15000.
        assertEquals(4200, ((ProgressBar) view.findViewById(R.id.pb_ad)).getProgress());

        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View detailBlock = view.findViewById(R.id.ll_ad_detail);
        // render() restarts the entrance: the button is hidden, and the card is hidden and parked
        // 1000 px to the left.
        drawAd.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(-1000, card.getTranslationX(), 0);

        // The button shows at 3 s and is selected at 5 s; the card is in once the animator has
        // moved the block out. The animator starts on the next frame.
        idle(16);
        idle(3000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        // Five seconds after render the button is selected.
        idle(2000);
        assertTrue(button.isSelected());
        idle(5000);
        // By 10 s the detail block has slid out to -1000 and the card has moved into place at 0.
        assertEquals(-1000, detailBlock.getTranslationX(), 0);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0, card.getTranslationX(), 0);

        // Close reverses the swap within a second: the card goes back to -1000 and the block to 0.
        view.findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(-1000, card.getTranslationX(), 0);
        assertEquals(0, detailBlock.getTranslationX(), 0);

        // Released while the entrance runs, the ad leaves its views alone.
        drawAd.render();
        view.findViewById(R.id.iv_close).performClick();
        drawAd.release();
        // Nothing is asserted; the test passes when the pending entrance timers run without
        // throwing.
        idle(5000);
    }

    @Test
    public void gdtScene0ShowsTheDetailCard() {
        NativeUnifiedADData ad = gdtAd(true);
        // An empty Miit app name falls back to AdInfo.appName, "Game"; a non-empty one, "Miit"
        // below, is used instead.
        ad.appMiitInfo = new NativeUnifiedADData.AppMiitInfo("");
        View view = shown(new DrawVideoAdImpl(ad, adInfo(), 0, new UnionAdSlot(0))).getDrawView();
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("Game", text(view, R.id.tv_app_name));
        assertEquals("Title", text(view, R.id.tv_app_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.tv_video_ad_action));
        // Scene 0 registers only the action label as a click view, and the video frame as the
        // media view.
        assertEquals(List.of(view.findViewById(R.id.tv_video_ad_action)), ad.clickViews);
        assertSame(view.findViewById(R.id.video_layout), ad.mediaView);

        view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());

        ad.appMiitInfo = new NativeUnifiedADData.AppMiitInfo("Miit");
        View miitView = shown(new DrawVideoAdImpl(ad, adInfo(), 0, new UnionAdSlot(0))).getDrawView();
        assertEquals("Miit", text(miitView, R.id.tv_app_name));
    }

    @Test
    public void gdtScene3ShowsTheInfoBlockAfterExposure() {
        NativeUnifiedADData ad = gdtAd(false);
        View view = shown(new DrawVideoAdImpl(ad, adInfo(), 3, new UnionAdSlot(3))).getDrawView();
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        View info = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, info.getVisibility());
        assertEquals("Title", text(view, R.id.ad_title));
        // Scene 3 registers the title block as a custom click view rather than a normal one.
        assertEquals(List.of(view.findViewById(R.id.layoutTitle)), ad.customClickViews);

        ad.eventListener.onADExposed();
        // The info block appears between 3000 and 3600 ms after exposure; the exposure also
        // reaches the app as "show".
        idle(3000);
        assertEquals(View.GONE, info.getVisibility());
        idle(600);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("[render, show]", calls.toString());
    }

    @Test
    public void gdtStatusChangesRelabelTheActions() {
        NativeUnifiedADData ad = gdtAd(true);
        View view = shown(new DrawVideoAdImpl(ad, adInfo(), 2, new UnionAdSlot(2))).getDrawView();
        // Each status change relabels both action views from appStatus and progress: status 4 with
        // progress 42 shows the percentage.
        ad.appStatus = 4;
        ad.progress = 42;
        ad.eventListener.onADStatusChanged();
        assertEquals("下载42%", text(view, R.id.ad_action));
        assertEquals("下载42%", text(view, R.id.tv_video_ad_action));
        ad.appStatus = 1;
        ad.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.draw_ad_action_open), text(view, R.id.ad_action));
        ad.appStatus = 64;
        ad.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.tv_video_ad_action));
        // For an ad that is not an app ad, the landing label is used even with status 1.
        ad.appStatus = 1;
        ad.appAd = false;
        ad.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
    }

    @Test
    public void sdkRenderedAdsPassTheirViewOn() {
        Robolectric.buildActivity(Activity.class).setup();
        TTNativeExpressAd express = new TTNativeExpressAd();
        express.expressAdView = new View(app);
        DrawVideoAdImpl expressAd = shown(new DrawVideoAdImpl(express, adInfo(), new UnionAdSlot(0)));
        // An express ad is rendered before any view is requested; its render success hands the SDK
        // view to the app and makes it the draw view.
        assertTrue(express.rendered);
        express.expressListener.onRenderSuccess(express.expressAdView, 1080, 1920);
        assertSame(express.expressAdView, renderedView);
        assertSame(express.expressAdView, expressAd.getDrawView());

        KsDrawAd ks = new KsDrawAd();
        ks.drawView = new View(app);
        DrawVideoAdImpl ksAd = shown(new DrawVideoAdImpl(ks, adInfo(), 0, new UnionAdSlot(0)));
        // A ks ad's view is reported as rendered without waiting for any SDK callback.
        assertSame(ks.drawView, renderedView);
        assertSame(ks.drawView, ksAd.getDrawView());
        ks.listener.onAdShow();

        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        adx.view = new View(app);
        DrawVideoAdImpl adxAd = shown(new DrawVideoAdImpl(adx, adInfo(), new UnionAdSlot(0)));
        assertTrue(adx.rendered);
        adx.listener.onRenderSuccess(adx.view, 0, 0);
        assertSame(adx.view, renderedView);
        assertSame(adx.view, adxAd.getDrawView());
        adxAd.render();
        // render() on an adx ad starts the video on the next looper pass, not at once.
        assertFalse(adx.videoStarted);
        idle(0);
        assertTrue(adx.videoStarted);
        // Express render, ks render, the ks show from onAdShow, then the adx render.
        assertEquals("[render, render, show, render]", calls.toString());
    }

    @Test
    public void titleTapOnAnAppAdAsksBeforeItDownloads() {
        View view = shown(new DrawVideoAdImpl(gdtAd(true), adInfo(), 2, new UnionAdSlot(2))).getDrawView();
        final List<String> actionClicks = new ArrayList<>();
        view.findViewById(R.id.layoutAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClicks.add("action");
            }
        });
        // Building and then destroying an activity leaves the tracker with no current activity, so
        // the title tap shows no dialog but still reports "title 2".
        Robolectric.buildActivity(Activity.class).setup().destroy();
        view.findViewById(R.id.layoutTitle).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(Activity.class).setup();
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.download_dialog_message, "Game"), shadowOf(dialog).getMessage().toString());
        // Confirming reports "download" and, on a later looper pass, clicks layoutAction, which
        // the replaced click listener records.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("[action]", actionClicks.toString());

        view.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The first "title 2" comes from the tap made while there was no activity.
        assertEquals("[render, title 2, title 2, download, title 2, cancel]", calls.toString());

        TTDrawFeedAd ttAd = ttDrawAd(4);
        View ttView = shown(new DrawVideoAdImpl(ttAd, adInfo(), new UnionAdSlot(1))).getDrawView();
        // For a tt app ad, layoutAction is one of the SDK's click views.
        assertTrue(ttAd.clickViews.contains(ttView.findViewById(R.id.layoutAction)));
        ttView.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // A tt app ad in scene 1 follows the same ask-then-download path and reports its tap as
        // "title 4".
        assertTrue(calls.toString().endsWith("render, title 4, download]"));
    }

    @Test
    public void finishedDownloadInstallsTheApkOnce() {
        TTDrawFeedAd ad = ttDrawAd(4);
        shown(new DrawVideoAdImpl(ad, adInfo(), new UnionAdSlot(0)));
        ad.downloadListener.onDownloadFinished(100, "game.apk", "Game");
        // A second finish for the same ad starts no second install.
        ad.downloadListener.onDownloadFinished(100, "game.apk", "Game");
        Intent install = shadowOf(app).getNextStartedActivity();
        // The path comes from AdInfo.apkUrl, not from the file name the SDK passes, and becomes a
        // file URI.
        assertEquals(Uri.parse("file:///sdcard/game.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reportsReachTheReportServer() throws Exception {
        server = new ReportServer(0);
        AdInfo adInfo = adInfo();
        adInfo.wfSort = "2";
        adInfo.proType = 3;
        adInfo.reportInfo = server.getUrl();
        TTDrawFeedAd ad = ttDrawAd(0);
        shown(new DrawVideoAdImpl(ad, adInfo, new UnionAdSlot(0)));
        ad.adInteractionListener.onAdShow(ad);
        // One onAdShow yields a show report and then an expose report, with the parameters in the
        // reporter's fixed order.
        assertEquals("event=show&id=ad-1&source=tt&cpm=12.5&wfSort=2&proType=3", nextReport());
        assertEquals("event=expose&id=ad-1&source=tt&cpm=12.5&wfSort=2&proType=3", nextReport());

        NativeUnifiedADData gdt = gdtAd(false);
        shown(new DrawVideoAdImpl(gdt, adInfo, 2, new UnionAdSlot(2)));
        gdt.mediaListener.onVideoError(new AdError(5002, "no video"));
        // A gdt video error is reported under source gdt with code 60009, and msg joins the SDK's
        // code and message, even though AdInfo.source is "tt".
        assertEquals("event=error&source=gdt&code=60009&msg=5002:no video", nextReport());

        // None of these three sends anything: a null AdInfo, an error with empty reportInfo, and
        // an onAdShow while reportInfo is empty. The single sender thread keeps order, so the next
        // report being the click shows that none of them went out.
        AdReporter.reportShow(null);
        AdReporter.reportError("", "gdt", 1, "lost");
        adInfo.reportInfo = "";
        ad.adInteractionListener.onAdShow(ad);
        adInfo.reportInfo = server.getUrl();
        AdReporter.reportClick(adInfo);
        assertTrue(nextReport().startsWith("event=click&"));
    }

    @Test
    public void playTimeIsTheTimeActuallyPlayed() throws Exception {
        server = new ReportServer(0);
        AdInfo adInfo = adInfo();
        adInfo.reportInfo = server.getUrl();
        TTDrawFeedAd ad = ttDrawAd(0);
        shown(new DrawVideoAdImpl(ad, adInfo, new UnionAdSlot(0)));
        ad.videoAdListener.onVideoAdStartPlay(ad);
        // Two 100 ms play spans around a 400 ms pause; each pause reports only the span just
        // played, so both values must be at least 100 and under 400.
        Thread.sleep(100);
        ad.videoAdListener.onVideoAdPaused(ad);
        Thread.sleep(400);
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        Thread.sleep(100);
        ad.videoAdListener.onVideoAdPaused(ad);
        for (int i = 0; i < 2; i++) {
            String report = nextReport();
            // "&playTime=" is 10 characters long, so the value starts right after it.
            long playTime = Long.parseLong(report.substring(report.indexOf("&playTime=") + 10));
            assertTrue(report, playTime >= 100 && playTime < 400);
        }
    }

    @Test
    public void exposurePreloadsForTheAdsSlot() {
        AdInfo entry = new AdInfo();
        entry.source = "ks";
        entry.id = "ks-7";
        UnionAdSlot slot = new UnionAdSlot(1, List.of(entry));
        NativeUnifiedADData ad = gdtAd(false);
        shown(new DrawVideoAdImpl(ad, adInfo(), 1, slot));
        // Exposure of the gdt ad preloads the slot's waterfall. The ks entry loads at once here,
        // so the same slot object then yields a ks ad with the entry's id.
        ad.eventListener.onADExposed();
        UnionDrawVideoAd next = DrawAdManager.getInstance().getDrawAd(slot);
        assertEquals("ks", next.getSource());
        assertEquals("ks-7", next.getId());
    }

    @Test
    public void lifecycleCallsReachTheSdkAds() {
        NativeUnifiedADData gdt = gdtAd(false);
        DrawVideoAdImpl gdtAd = new DrawVideoAdImpl(gdt, adInfo(), 2, new UnionAdSlot(2));
        // resume and destroy are passed through to the gdt ad.
        gdtAd.resume();
        gdtAd.destroy();
        assertTrue(gdt.resumed);
        assertTrue(gdt.destroyed);

        TTDrawFeedAd tt = ttDrawAd(0);
        new DrawVideoAdImpl(tt, adInfo(), new UnionAdSlot(0)).destroy();
        assertTrue(tt.destroyed);

        TTNativeExpressAd express = new TTNativeExpressAd();
        // release() destroys express and adx ads, and the adx draw view is null afterwards.
        new DrawVideoAdImpl(express, adInfo(), new UnionAdSlot(0)).release();
        assertTrue(express.destroyed);
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        DrawVideoAdImpl adxAd = new DrawVideoAdImpl(adx, adInfo(), new UnionAdSlot(0));
        adxAd.release();
        assertTrue(adx.destroyed);
        assertNull(adxAd.getDrawView());
    }
}
