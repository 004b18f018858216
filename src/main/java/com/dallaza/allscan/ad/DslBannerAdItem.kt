/*
 * Shows a preloaded TTNativeExpressAd as a full-width list row. On bind, the ad held in itemData
 * is attached to the row's LinearLayout through ExpressAdBinder, and then it is rendered. The item
 * is also a LifecycleObserver, so once it is registered with a lifecycle, ON_DESTROY destroys that
 * same ad.
 */
package com.dallaza.allscan.ad

import app.ads.ExpressAdBinder
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dpi
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dallaza.allscan.R

class DslBannerAdItem(private val bannerId: Int = 0) : DslAdapterItem(), LifecycleObserver {
    init {
        itemLayoutId = R.layout.item_ad_banner
        itemWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // Leaves a one-dp gap below the row.
        itemBottomInsert = 1 * dpi
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val adLayout = itemHolder.v<LinearLayout>(R.id.adBanner)
        // Binding happens only when the layout has the adBanner view and itemData is a
        // TTNativeExpressAd. Null or other data leaves the row empty.
        if (adLayout != null && itemData as? TTNativeExpressAd != null) {
            (itemData as TTNativeExpressAd).also {
                ExpressAdBinder.bindAd(adLayout, it)
                // Each bind, including a rebind of a recycled holder, asks the ad to render again.
                it.render()
            }
        }
    }

    override fun onItemViewAttachedToWindow(itemHolder: DslViewHolder, adapterPosition: Int) {
        super.onItemViewAttachedToWindow(itemHolder, adapterPosition)
    }

    override fun onItemViewDetachedFromWindow(itemHolder: DslViewHolder, adapterPosition: Int) {
        super.onItemViewDetachedFromWindow(itemHolder, adapterPosition)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The same type check as in binding, so a row holding non-ad data ignores ON_DESTROY.
        if (itemData as? TTNativeExpressAd != null) {
            (itemData as TTNativeExpressAd).destroy()
        }
    }
}
