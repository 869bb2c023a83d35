/*
 * Stand-in for the ks ad SDK, which can't be had here: a draw video ad that the SDK renders. It
 * holds its view and the listener the library hands it, where the code that plays the SDK's part
 * reads them and fires the callbacks.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    public View drawView;
    public AdInteractionListener listener;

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
