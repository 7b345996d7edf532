/*
 * Stand-in for the Pangle ad SDK's TTNativeExpressAd (see AdSlot): render() reports a blank
 * placeholder banner; a tap on it shows the dislike dialog set on it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

public class TTNativeExpressAd {
    private final Context context;
    private final DislikeInfo dislikeInfo = new DislikeInfo(Collections.singletonList(new FilterWord("不感兴趣")));
    private ExpressAdInteractionListener listener;
    private Dialog dislikeDialog;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** One banner, nothing to slide through. */
    public void setSlideIntervalTime(int slideIntervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    public void render() {
        TextView banner = new TextView(context);
        banner.setText("广告");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x55, 0x6B, 0x8D));
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        banner.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
            if (dislikeDialog != null) dislikeDialog.show();
        });
        if (listener != null) {
            // The size is fixed whatever the slot asked for, and show is reported at once. The SDK
            // instead renders asynchronously and reports show once the view is on screen.
            listener.onRenderSuccess(banner, 600, 90);
            listener.onAdShow(banner, 0);
        }
    }
}
