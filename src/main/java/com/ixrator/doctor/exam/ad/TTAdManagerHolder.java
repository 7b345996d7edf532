/*
 * Static entry to the ad SDK: init starts it with the context and AdConfig.appId, and get returns
 * the SDK's manager.
 */
package com.ixrator.doctor.exam.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the ad SDK and hands out its manager. */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, AdConfig.appId);
    }
}
