/*
 * Keeps at most one loaded draw ad per slot and fills it by walking the slot's waterfall.
 * preloadDrawAdWf keeps a waiting ad that is still valid; otherwise it drops it and starts at
 * entry 0. loadEntry asks that entry's SDK, and on failure onEntryError reports the error and
 * tries the next index, until an ad loads or the list runs out. The map is keyed by the slot
 * object itself, because UnionAdSlot does not override equals, so getDrawAd must receive the same
 * instance the preload used.
 */
package com.lannevel.union.sdk.manager;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.draw.AdInfo;
import com.lannevel.union.sdk.draw.DrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.Map;

/**
 * Preloads a draw ad for a slot through its waterfall: each entry's SDK is asked in order, a
 * failure is reported and the next entry asked, and the first ad that loads waits for the slot
 * until getDrawAd hands it out.
 */
public class DrawAdManager {

    private static final DrawAdManager instance = new DrawAdManager();
    /**
     * Filled only by load callbacks and emptied by getDrawAd and preloadDrawAdWf; a later load for
     * the same slot replaces the earlier ad.
     */
    private final Map<UnionAdSlot, UnionDrawVideoAd> drawAds = new HashMap<>();

    public static DrawAdManager getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        UnionDrawVideoAd drawAd = drawAds.get(adSlot);
        if (drawAd != null && drawAd.isValid()) {
            return;
        }
        // Clears an expired ad before the reload begins.
        drawAds.remove(adSlot);
        loadEntry(adSlot, 0);
    }

    /**
     * Hands out the ad that waits for the slot and forgets it. Null when none waits, or when the
     * waiting one is no longer valid and is dropped.
     */
    public UnionDrawVideoAd getDrawAd(UnionAdSlot adSlot) {
        UnionDrawVideoAd drawAd = drawAds.remove(adSlot);
        return drawAd != null && drawAd.isValid() ? drawAd : null;
    }

    private void loadEntry(final UnionAdSlot adSlot, final int index) {
        // Past the last entry, or with the empty waterfall that UnionAdSlot(int) gives, the walk
        // ends with nothing stored and no report.
        if (index >= adSlot.getWaterfall().size()) {
            return;
        }
        final AdInfo entry = adSlot.getWaterfall().get(index);
        // A fresh AdInfo per attempt, so the title and duration set on load never touch the
        // waterfall entry.
        final AdInfo adInfo = new AdInfo();
        adInfo.source = entry.source;
        adInfo.id = entry.id;
        adInfo.cpm = entry.cpm;
        adInfo.wfSort = entry.wfSort;
        adInfo.proType = entry.proType;
        adInfo.validTime = entry.validTime;
        adInfo.reportInfo = entry.reportInfo;
        // Source matching ignores case, so "TT" and "tt" both use the tt SDK.
        if ("tt".equalsIgnoreCase(entry.source)) {
            TTDrawFeedAd.load(entry.id, new TTDrawFeedAd.LoadListener() {
                @Override
                public void onLoad(TTDrawFeedAd ad) {
                    adInfo.title = ad.getTitle();
                    // The tt and adx SDKs give seconds while AdInfo holds milliseconds: a 15 s
                    // video becomes 15000.
                    adInfo.duration = ad.getVideoDuration() * 1000;
                    drawAds.put(adSlot, new DrawVideoAdImpl(ad, adInfo, adSlot));
                }

                @Override
                public void onError(int code, String msg) {
                    onEntryError(adSlot, index, code, msg);
                }
            });
        } else if ("ks".equalsIgnoreCase(entry.source)) {
            KsDrawAd.load(entry.id, new KsDrawAd.LoadListener() {
                @Override
                public void onLoad(KsDrawAd ad) {
                    // The ks branch sets no title or duration, leaving them null and 0.
                    drawAds.put(adSlot, new DrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }

                @Override
                public void onError(int code, String msg) {
                    onEntryError(adSlot, index, code, msg);
                }
            });
        } else if ("gdt".equalsIgnoreCase(entry.source)) {
            NativeUnifiedADData.load(entry.id, new NativeUnifiedADData.LoadListener() {
                @Override
                public void onLoad(NativeUnifiedADData ad) {
                    adInfo.title = ad.getTitle();
                    adInfo.duration = ad.getVideoDuration();
                    drawAds.put(adSlot, new DrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }

                @Override
                public void onError(int code, String msg) {
                    onEntryError(adSlot, index, code, msg);
                }
            });
        } else if ("adx".equalsIgnoreCase(entry.source)) {
            LiquidDrawVideoAd.load(entry.id, new LiquidDrawVideoAd.LoadListener() {
                @Override
                public void onLoad(LiquidDrawVideoAd ad) {
                    adInfo.title = ad.getTitle();
                    adInfo.duration = ad.getDuration() * 1000;
                    drawAds.put(adSlot, new DrawVideoAdImpl(ad, adInfo, adSlot));
                }

                @Override
                public void onError(int code, String msg) {
                    onEntryError(adSlot, index, code, msg);
                }
            });
        } else {
            // An unknown source is skipped without an error report.
            loadEntry(adSlot, index + 1);
        }
    }

    private void onEntryError(UnionAdSlot adSlot, int index, int code, String msg) {
        // The report uses the waterfall entry's reportInfo and source; an entry without reportInfo
        // sends nothing, but the walk still moves on.
        AdInfo entry = adSlot.getWaterfall().get(index);
        AdReporter.reportError(entry.reportInfo, entry.source, code, msg);
        loadEntry(adSlot, index + 1);
    }
}
