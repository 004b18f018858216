/*
 * Applies the one-tap login page's UI settings through a UMVerifyHelper, which is held together
 * with an Activity behind the AuthPageConfig interface.
 */
package app.auth

import android.app.Activity
import com.dallaza.allscan.config.AuthPageConfig
import com.umeng.umverify.AuthUIConfig
import com.umeng.umverify.UMVerifyHelper

/**
 * The one-tap authorisation page of [verifyHelper], opened from [activity]. release drops both
 * references, after which the other calls do nothing.
 */
class BaseAuthPage private constructor(
    private var activity: Activity?,
    private var verifyHelper: UMVerifyHelper?
) : AuthPageConfig {

    override fun configAuthPage() {
        // release clears both references, so after it no UI config is set.
        if (activity == null) return
        verifyHelper?.setAuthUIConfig(AuthUIConfig.Builder().setNavText("一键登录").create())
    }

    override fun onResume() {
    }

    override fun release() {
        activity = null
        verifyHelper = null
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to build one, and callers receive it
         * only as an AuthPageConfig.
         */
        fun init(activity: Activity, verifyHelper: UMVerifyHelper?): AuthPageConfig =
            BaseAuthPage(activity, verifyHelper)
    }
}
