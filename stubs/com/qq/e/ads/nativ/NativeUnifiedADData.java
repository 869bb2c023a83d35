/*
 * Stand-in for the gdt ad SDK, which can't be had here: a self-rendered native ad. It holds the
 * content it is given and what the library binds to it, where the code that plays the SDK's part
 * reads them and fires the callbacks. load() answers a placement id with a new, empty ad.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class NativeUnifiedADData {
    public String title;
    public String iconUrl;
    public boolean appAd;
    public int adPatternType;
    public int videoDuration;
    public int appStatus;
    public int progress;
    public AppMiitInfo appMiitInfo;

    public boolean destroyed;
    public boolean resumed;
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> customClickViews;
    public ViewGroup mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;
    public NativeADEventListener eventListener;

    /** Answers a load: the new ad, or why there is none. */
    public interface LoadListener {
        void onLoad(NativeUnifiedADData ad);

        void onError(int code, String msg);
    }

    /** Loads one draw ad for a placement: a new ad, or an error for an empty placement id. */
    public static void load(String placementId, LoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(4001, "empty placement id");
        } else {
            listener.onLoad(new NativeUnifiedADData());
        }
    }

    /** The app behind an app ad. */
    public static class AppMiitInfo {
        private final String appName;

        public AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    /** In milliseconds. */
    public int getVideoDuration() {
        return videoDuration;
    }

    /** 2 is a video ad. */
    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> customClickViews) {
        this.container = container;
        this.clickViews = clickViews;
        this.customClickViews = customClickViews;
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        this.videoOption = videoOption;
        this.mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
