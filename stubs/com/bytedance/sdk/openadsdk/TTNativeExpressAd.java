// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: a template
// (express) ad as the banner item, exit dialog, MyAdapter and ExpressAdBinder use it. The
// stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();

    void setSlideIntervalTime(int intervalMs);
}
