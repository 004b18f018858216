/*
 * Has two entry points. Thrown errors are only logged. API failures are matched on the server
 * code, sending the comm_vm_to_login event or routing to the VIP page. A null or unknown code
 * falls through to logging.
 */
package com.dallaza.allscan.net

import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.channel.sendEvent
import com.blankj.utilcode.util.LogUtils

/**
 * Reacts to failed requests. The server's codes (HttpError): an expired token asks for a new
 * login through the base activity's dialog, a VIP error opens the VIP page; anything else,
 * including a thrown exception, is logged.
 */
object ExceptionHandler {

    fun handlingExceptions(e: Throwable) {
        LogUtils.e(e)
    }

    fun handlingApiExceptions(code: Int?, msg: String?) {
        when (code) {
            HttpError.TOKEN_EXPIRE.code -> sendEvent(true, "comm_vm_to_login")
            HttpError.VIP_ERROR.code -> ARouter.getInstance().build("/page/vip").navigation()
            else -> LogUtils.e("$code $msg")
        }
    }
}
