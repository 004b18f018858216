// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: a plain
// replacement that lets the app's ad code run; it shows no real ads and talks to no ad network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** When non-zero, loadSplashAd reports this code to onError instead of delivering an ad. */
    public static volatile int splashErrorCode = 0;

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Calls success at once; the real SDK first initialises from the config.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (callback != null) callback.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
