/* Stand-in for the Pangle ad SDK's TTAdManager (see AdSlot). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
