/*
 * Stand-in for the tt ad SDK, which can't be had here: a self-rendered draw video ad. It holds the
 * content it is given and what the library hands it, where the code that plays the SDK's part
 * reads them and fires the callbacks. load() answers a placement id with a new, empty ad.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    public String title;
    public String description;
    public String buttonText;
    public int interactionType;
    public double videoDuration;
    public TTImage icon;
    public TTImage videoCoverImage;
    public Bitmap adLogo;
    public View adView;

    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public TTNativeAd.AdInteractionListener adInteractionListener;
    public TTFeedAd.VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    /** Answers a load: the new ad, or why there is none. */
    public interface LoadListener {
        void onLoad(TTDrawFeedAd ad);

        void onError(int code, String msg);
    }

    /** Loads one draw ad for a placement: a new ad, or an error for an empty placement id. */
    public static void load(String placementId, LoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(40004, "empty placement id");
        } else {
            listener.onLoad(new TTDrawFeedAd());
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** In seconds. */
    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public View getAdView() {
        return adView;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.adInteractionListener = listener;
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
