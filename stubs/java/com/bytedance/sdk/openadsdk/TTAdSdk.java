/* Stand-in for the Pangle ad SDK's entry point (see AdSlot). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, String appId) {
        adManager = new TTAdManager(appId);
    }

    /** Null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
