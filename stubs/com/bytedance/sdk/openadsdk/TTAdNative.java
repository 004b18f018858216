// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: loads a plain
// local splash ad on the main thread, or reports TTAdSdk.splashErrorCode to onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** timeout is in ms; the stand-in answers at once, so it never times out. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // Ignores adSlot, so every code id gets one local splash, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = TTAdSdk.splashErrorCode;
            if (error != 0) {
                listener.onError(error, "splash ad failed to load");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
