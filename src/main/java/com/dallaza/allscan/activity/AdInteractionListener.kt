/*
 * Logs clicks and impressions of a loaded splash ad, and leaves the splash screen through
 * jumpToMain when the user skips the ad or its display time runs out.
 */
package com.dallaza.allscan.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * 广告状态回调
 */
class AdInteractionListener(private val activity: SplashActivity) : TTSplashAd.AdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        LogUtils.d("onAdClicked")
    }

    override fun onAdSkip() {
        LogUtils.d("onAdSkip")
        activity.jumpToMain()
    }

    override fun onAdShow(view: View, type: Int) {
        LogUtils.d("onAdShow")
    }

    override fun onAdTimeOver() {
        LogUtils.d("onAdTimeOver")
        activity.jumpToMain()
    }


}
