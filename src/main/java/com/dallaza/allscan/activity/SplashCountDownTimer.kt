/*
 * When its two-second countdown ends, chooses between a guide pager and a splash ad request. If no
 * first_open_time is stored, it wires a ViewPager2 of the activity's tempImg images to a circle
 * indicator and lets the last page lead to MainActivity. Otherwise it requests ad permissions and
 * loads a full-screen splash ad, whose outcome SplashAdListener handles. Navigation from either
 * path goes through jumpToMain, which records first_open_time, so the guide pages appear only
 * before the first navigation.
 */
package com.dallaza.allscan.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManagerHolder
import com.android.common.utils.SpUtils
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.ActivitySplashBinding
import com.blankj.utilcode.util.ScreenUtils
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator

/**
 * Counts 2000 ms with 1000 ms ticks; the ticks only log the remaining time.
 */
class SplashCountDownTimer(private val activity: SplashActivity) : CountDownTimer(2000, 1000) {

    private fun setBannerPage(binding: ActivitySplashBinding, position: Int) {
        binding.vpSplash.setCurrentItem(position)
    }

    override fun onTick(millisUntilFinished: Long) {
        LogUtils.e(millisUntilFinished)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinish() {
        // The stored value defaults to -1 and a null result also maps to -1, so only a stored
        // non-negative time selects the ad branch.
        if ((SpUtils.getLong("first_open_time", -1L) ?: -1L) < 0L) {
            val binding = activity.splashBinding
            val commonNavigator = CircleNavigator(activity).apply {
                circleCount = activity.tempImg.size
                circleColor = activity.getColor(R.color.colorPrimary)
                setCircleClickListener { index ->
                    setBannerPage(binding, index)
                }
            }
            binding.magicIndicator.navigator = commonNavigator
            // The pager forwards its scroll events to the indicator so the dots follow swipes.
            binding.vpSplash.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(position: Int) {
                    binding.magicIndicator.onPageScrollStateChanged(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    binding.magicIndicator.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.magicIndicator.onPageSelected(position)
                    // With four images, selecting position 3 gives 3 + 1 == 4, so the last page
                    // shows the enter button and hides the dots; any earlier page reverses that.
                    if (position + 1 == activity.tempImg.size) {
                        binding.btn.visibility = View.VISIBLE
                        binding.magicIndicator.visibility = View.INVISIBLE
                    } else {
                        binding.magicIndicator.visibility = View.VISIBLE
                        binding.btn.visibility = View.INVISIBLE
                    }
                }
            })
            binding.vpSplash.setAdapter( DslAdapter().apply {
                for (l in activity.tempImg) {
                    dslItem(R.layout.item_home_banner) {
                        itemBindOverride = { itemHolder, _, _, _ ->
                            itemHolder.v<AppCompatImageView>(R.id.ivImg)?.apply {
                                setImageResource(l)
                                setOnClickListener {
                                    // Image taps navigate only from the last page (lastIndex 3 for
                                    // four images); taps on earlier pages do nothing.
                                    if (binding.vpSplash.getCurrentItem() == activity.tempImg.lastIndex) {
                                        activity.jumpToMain()
                                    }
                                }
                            }
                        }
                    }
                }
            })
            binding.vpSplash.setCurrentItem(0)
        } else {
            AdManagerHolder.getAdManager2().requestPermissionIfNecessary(activity)
            val binding = activity.splashBinding
            LogUtils.e("${ScreenUtils.getAppScreenWidth()}  ${ScreenUtils.getAppScreenHeight()}   ")
            // The ad slot asks for an express view sized to the app screen's width and height, and
            // the load passes AD_TIMEOUT as its timeout, after which SplashAdListener gets
            // onTimeout.
            val adSlot =
                AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID").setExpressViewAcceptedSize(
                    ScreenUtils.getAppScreenWidth().toFloat(),
                    ScreenUtils.getAppScreenHeight().toFloat()
                ).build()
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(adSlot, SplashAdListener(binding, activity), SplashActivity.AD_TIMEOUT)
        }
    }


}
