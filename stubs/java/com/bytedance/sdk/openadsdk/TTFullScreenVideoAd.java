/* Stand-in for the Pangle ad SDK's TTFullScreenVideoAd (see AdSlot): showing it reports show, then close. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Shows no screen, unlike the SDK; only show, complete and close are ever reported.
        if (listener == null) return;
        FullScreenVideoAdInteractionListener shown = listener;
        shown.onAdShow();
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onVideoComplete();
            shown.onAdClose();
        });
    }
}
