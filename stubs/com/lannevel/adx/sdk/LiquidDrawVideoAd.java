/*
 * Stand-in for the maker's adx ad SDK, which can't be had here: a draw video ad that the SDK
 * renders. It holds its content and the listener the library hands it, where the code that plays
 * the SDK's part reads them and fires the callbacks; render() and startVideo() only mark the ad.
 * load() answers a placement id with a new, empty ad.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidDrawVideoAd {
    public String id;
    public String title;
    public double duration;
    public View view;

    public boolean rendered;
    public boolean videoStarted;
    public boolean destroyed;
    public InteractionListener listener;

    /** Answers a load: the new ad, or why there is none. */
    public interface LoadListener {
        void onLoad(LiquidDrawVideoAd ad);

        void onError(int code, String msg);
    }

    /** Loads one draw ad for a placement: a new ad, or an error for an empty placement id. */
    public static void load(String placementId, LoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(1001, "empty placement id");
        } else {
            listener.onLoad(new LiquidDrawVideoAd());
        }
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        rendered = true;
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
