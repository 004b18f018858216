/*
 * Counts down AD_TIMEOUT milliseconds (3000, ticking each second) and then calls jumpToMain; the
 * ticks do nothing.
 */
package com.dallaza.allscan.activity

import android.os.CountDownTimer

class AdTimeoutTimer(private val activity: SplashActivity) :
    CountDownTimer(SplashActivity.AD_TIMEOUT.toLong(), 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.jumpToMain()
    }


}
