/*
 * Stand-in for the ks ad SDK, which can't be had here: a draw video ad that the SDK renders. It
 * holds its view and the listener the library hands it, where the code that plays the SDK's part
 * reads them and fires the callbacks. load() answers a placement id with a new, empty ad.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    public View drawView;
    public AdInteractionListener listener;

    /** Answers a load: the new ad, or why there is none. */
    public interface LoadListener {
        void onLoad(KsDrawAd ad);

        void onError(int code, String msg);
    }

    /** Loads one draw ad for a placement: a new ad, or an error for an empty placement id. */
    public static void load(String placementId, LoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(40003, "empty placement id");
        } else {
            listener.onLoad(new KsDrawAd());
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public View getDrawView(Context context) {
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
