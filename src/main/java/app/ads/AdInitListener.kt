/*
 * Receives the ad SDK's initialization result and only writes it to the log at info level under a
 * fixed tag; neither outcome triggers any other action.
 */
package app.ads

import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTAdSdk

class AdInitListener : TTAdSdk.InitCallback {
    override fun success() {
        LogUtils.i(TAG, "success: ")
    }

    override fun fail(code: Int, msg: String) {
        LogUtils.i(TAG, "fail:  code = $code msg = $msg")
    }

    companion object {
        private const val TAG = "TTAdManagerHolder"
    }
}
