/*
 * Process-wide holder that starts the ad SDK once and exposes its ad manager. init goes through
 * initSdk, which builds the config and registers an AdInitListener. The initialized flag turns
 * later init calls into no-ops. getAdManager2 asks the SDK directly and does not check that init
 * has run.
 */
package app.ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object AdManagerHolder {
    private var initialized: Boolean = false
    private const val TAG = "TTAdManagerHolder"

    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId("YOUR_TT_APP_ID")
            .useTextureView(true)
            .allowShowNotify(true)
            .debug(false)
            .directDownloadNetworkType(
                TTAdConstant.NETWORK_STATE_WIFI,
                TTAdConstant.NETWORK_STATE_3G
            )
            .supportMultiProcess(true)
            .needClearTaskReset().build()
    }

    private fun initSdk(context: Context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), AdInitListener())
            // The flag is set as soon as the init call returns, not when the callback reports
            // success, so a failed start is not retried by calling init again.
            initialized = true
        }
    }

    fun getAdManager2(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context) {
        initSdk(context)
    }
}
