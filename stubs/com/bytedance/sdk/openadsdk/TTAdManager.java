// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: hands out the
// ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no runtime permission, so there is nothing to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
