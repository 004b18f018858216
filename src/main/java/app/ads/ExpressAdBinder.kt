/*
 * Puts a template ad's view into a container as its only child. It first detaches the view from
 * any earlier parent, because a view that still has a parent cannot be added again.
 */
package app.ads

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 把模板广告的视图放进容器（调用方随后 render）
 */
object ExpressAdBinder {

    fun bindAd(container: ViewGroup?, ad: TTNativeExpressAd?) {
        val adView = ad?.expressAdView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        container?.removeAllViews()
        container?.addView(adView)
    }
}
