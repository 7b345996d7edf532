/* Stand-in for the Pangle ad SDK's entry point (see AdSlot). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    /** The stand-in serves every app id alike. */
    public static void init(Context context, String appId) {
        adManager = new TTAdManager();
    }

    /** Null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
