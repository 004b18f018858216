/*
 * Handles the result of the splash ad request made by SplashCountDownTimer. A loaded ad's view
 * replaces the contents of clMain and gets an interaction listener, plus a download listener for
 * some ads. A timeout, a missing view or a finishing activity goes straight to jumpToMain.
 */
package com.dallaza.allscan.activity

import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.dallaza.allscan.databinding.ActivitySplashBinding

/**
 * 开屏广告加载回调
 */
class SplashAdListener(
    private val binding: ActivitySplashBinding,
    private val activity: SplashActivity
) : TTAdNative.SplashAdListener {

    private fun jumpOnFinish(activity: SplashActivity) {
        activity.jumpToMain()
    }

    private fun jumpOnClick(activity: SplashActivity, view: View?) {
        activity.jumpToMain()
    }

    override fun onTimeout() {
        activity.jumpToMain()
    }

    override fun onError(code: Int, message: String?) {
        // On error, the countdown view runs for AD_TIMEOUT (3000 ms) and a separate AdTimeoutTimer
        // of the same length also starts. Whichever finishes first, or a tap on the countdown,
        // navigates, and the guard in jumpToMain ignores the later calls.
        binding.countdown.setTotalTime(SplashActivity.AD_TIMEOUT)
        binding.countdown.setOnFinishAction {
            jumpOnFinish(activity)
        }
        binding.countdown.setOnClickListener {
            jumpOnClick(activity, it)
        }
        binding.countdown.visibility = View.VISIBLE
        binding.countdown.start()
        AdTimeoutTimer(activity).start()
    }

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        if (ad == null) return

        val splashView: View? = ad.splashView
        if (splashView != null && !activity.isFinishing) {
            binding.clMain.removeAllViews()
            binding.clMain.addView(splashView)
        } else {
            activity.jumpToMain()
        }

        ad.setSplashInteractionListener(AdInteractionListener(activity))

        // 下载类广告才监听下载进度
        if (ad.interactionType == 4) {
            ad.setDownloadListener(AdDownloadListener(activity))
        }


    }

}
