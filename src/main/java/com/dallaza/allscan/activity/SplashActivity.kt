/*
 * Hosts the launch screen. On creation it starts the two-second SplashCountDownTimer if
 * first_policy is already true; otherwise it shows a policy popup, and that popup's dismiss
 * listener either starts the timer or quits. Every route to MainActivity goes through jumpToMain,
 * which is called from the timers, the ad callbacks, the guide pages and the enter button, and it
 * navigates at most once.
 */
package com.dallaza.allscan.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.common.ui.statusbar.StatusBarUtil
import com.dallaza.allscan.activity.BaseVmActivity
import com.android.common.compressor.Compressor
import com.android.common.utils.SpUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.ActivitySplashBinding
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.utils.PolicyCenterPopup
import com.lxj.xpopup.XPopup
import org.koin.android.ext.android.inject

class SplashActivity : BaseVmActivity<ActivitySplashBinding>() {

    companion object {
        // 开屏广告加载超时时间
        const val AD_TIMEOUT = 3000
    }

    /**
     * Guide images in page order; their count sets the pager size, and reaching the last index
     * unlocks the enter button.
     */
    internal val tempImg by lazy {
        listOf(
            R.drawable.ydy_1,
            R.drawable.ydy_2,
            R.drawable.ydy_3,
            R.drawable.kp_4
        )
    }

    /**
     * Stays -1 until jumpToMain first runs, so later calls from other callbacks return early.
     */
    private var jumpTime = -1L

    internal val countDownTimer by lazy { SplashCountDownTimer(this) }

    private val policyDialog by lazy {
        // Outside touch, back press and auto-dismiss are all turned off, so none of them can
        // trigger PolicyDismissListener.
        XPopup.Builder(this).isDestroyOnDismiss(true).hasBlurBg(true)
            .dismissOnTouchOutside(false).autoDismiss(false).dismissOnBackPressed(false).setPopupCallback(PolicyDismissListener(this)).asCustom(PolicyCenterPopup(this))
    }

    private val loginViewModel: LoginViewModel by inject()

    // 供同包内的倒计时与广告回调访问页面绑定
    internal val splashBinding: ActivitySplashBinding
        get() = mBinding

    override fun onReady() {
    }

    internal fun jumpToMain() {
        if (jumpTime > 0) return
        jumpTime = System.currentTimeMillis()
        // Storing first_open_time makes later launches skip the guide pages and request a splash
        // ad.
        SpUtils.putValue("first_open_time", System.currentTimeMillis())
        startActivity(Intent(this, MainActivity::class.java))
        mBinding.clMain.removeAllViews()
        finish()
    }

    override fun initData() {
        StatusBarUtil.setStatusBarTransparenLight(this)
        mBinding.btn.visibility = View.INVISIBLE
        mBinding.btn.setOnClickListener {
            jumpToMain()
        }
        lifecycleScope.launchWhenCreated {
            if (SpUtils.getBoolean("first_policy", false) == true) {
                countDownTimer.start()
            } else {
                policyDialog.show()
            }
            Compressor.prepare(this@SplashActivity)
        }
        lifecycleScope.launchWhenResumed {
            StatusBarUtil.setStatusBarTransparen(this@SplashActivity)
        }
    }

    override fun createBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

}
