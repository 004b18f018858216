/*
 * Asks the UMVerify SDK for a one-tap login token as soon as the screen starts. initData first
 * builds the result listener and then calls prepare. prepare passes that listener to the helper,
 * checks whether the environment supports login and requests the token. SDK callbacks are
 * forwarded to the UI thread with runOnUiThread.
 */
package com.dallaza.allscan.activity

import android.util.Log
import com.dallaza.allscan.activity.BaseVmActivity
import com.dallaza.allscan.databinding.ActivityVerifyBinding
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener

class VerifyActivity : BaseVmActivity<ActivityVerifyBinding>() {
    private lateinit var verifyHelper: UMVerifyHelper
    private var tokenResultListener: UMTokenResultListener? = null
    private lateinit var token: String
    private var enabled = true

    override fun createBinding(): ActivityVerifyBinding {
        return ActivityVerifyBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initData() {
        beforeInitData()
        // This has to be assigned before prepare runs, because getInstance is handed the listener
        // at that point.
        tokenResultListener = object : UMTokenResultListener {
            override fun onTokenSuccess(ret: String) {
                runOnUiThread { showToken(ret) }
            }

            override fun onTokenFailed(ret: String) {
                Log.e("xxxxxx", "onTokenFailed:$ret")
                runOnUiThread { onFailed() }
            }

            private fun showToken(ret: String) {
                Log.e("xxxxxx", "onTokenSuccess")
            }

            private fun onFailed() {
            }
        }
        prepare()
    }

    private fun beforeInitData() {
    }

    private fun prepare() {
        verifyHelper = UMVerifyHelper.getInstance(this, tokenResultListener)
        verifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_SDK_SECRET")
        // Check whether the current network supports one-tap login
        verifyHelper.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN)
        // The request waits up to 3000 ms, and its outcome arrives through tokenResultListener
        // instead of a return value.
        verifyHelper.getLoginToken(this@VerifyActivity, 3000)
    }
}
