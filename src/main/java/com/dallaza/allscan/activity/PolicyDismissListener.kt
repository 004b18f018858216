/*
 * Runs when the policy popup closes, and the stored first_policy flag decides whether the app goes
 * on or quits.
 */
package com.dallaza.allscan.activity

import com.android.common.utils.SpUtils
import com.lxj.xpopup.core.BasePopupView
import com.umeng.commonsdk.UMConfigure
import com.lxj.xpopup.interfaces.SimpleCallback
import com.meituan.android.walle.WalleChannelReader
import kotlin.system.exitProcess

/**
 * 政策弹窗关闭监听
 */
class PolicyDismissListener(private val activity: SplashActivity) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        // When the flag is true, the Umeng SDK is set up with the channel from WalleChannelReader
        // and the splash countdown starts; otherwise the whole process exits with status 0.
        if (SpUtils.getBoolean("first_policy", false) == true) {
            UMConfigure.init(
                activity,
                "YOUR_UMENG_APPKEY",
                WalleChannelReader.getChannel(activity),
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )
            activity.countDownTimer.start()
        } else {
            exitProcess(0)
        }
    }
}
