/*
 * Shows the settings screen and keeps it in step with the login state from LoginViewModel.
 * initData collects the login flow into the cached loginResult and the user row, then wires each
 * row to its action: update check, feedback, login, about or QQ chat. loginResult is written only
 * by that collector and read by the click handlers, so while it is null the feedback and login
 * rows open LoginAction instead. Logout goes through a confirm dialog that asks the view model to
 * log out and then closes the screen.
 */
package com.dallaza.allscan.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dallaza.allscan.activity.BaseVmActivity
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.ActivitySettingBinding
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.lxj.xpopup.core.BasePopupView
import app.util.UpdateChecker
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoin

class SettingActivity : BaseVmActivity<ActivitySettingBinding>() {
    private var loginResult: LoginResult? = null
    /**
     * Resolved from Koin on first use; the NONE mode skips locking, so it relies on being touched
     * from one thread only.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<LoginViewModel>() }
    private val loginViewModel by viewModelLazy

    override fun createBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.commTitle.run {
            tvTitle.text = "设置"
            toolbar.setNavigationOnClickListener { onBackClick(it) }
            root.setBackgroundColor(Color.WHITE)
        }
        // Show the signed-in user, or a login prompt when nobody is signed in
        loginViewModel.loginResultFlow().onEach {
            // A null or empty list both count as signed out and clear the cached result, so the
            // logout row is hidden.
            if (it.isNullOrEmpty()) {
                loginResult = null
                binding.tvContent.text = "登录查看"
                binding.tvLogout.visibility = View.GONE
            } else {
                // Only the first entry is used; with a list of two results, the user name comes
                // from it[0].
                loginResult = it[0]
                binding.tvContent.text = loginResult!!.session.user_name.toString()
                binding.tvLogout.visibility = View.VISIBLE
                // Set again on each emission, which replaces the earlier listener rather than
                // stacking listeners.
                binding.tvLogout.setOnClickListener { v -> showLogoutDialog(v) }
            }
        }.launchIn(lifecycleScope)
        binding.tvTitleCheck.setOnClickListener {
            onActionClick(it)
        }
        binding.tvFeedback.setOnClickListener {
            onFeedbackClick(it)
        }
        binding.tvTitlePhone.setOnClickListener {
            onLoginClick(it)
        }
        binding.tvTitleAbout.setOnClickListener {
            onAboutClick(it)
        }
        binding.tvTitleQQ.setOnClickListener {
            onQqClick(it)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onActionClick(view: View) {
        UpdateChecker.checkUpdate(this, true)
    }

    private fun onFeedbackClick(view: View) {
        // Feedback needs the user id and token from the session, so a signed-out tap opens the
        // login screen and returns early.
        if (loginResult == null) {
            startActivity(Intent(this@SettingActivity, LoginAction::class.java))
            return
        }
        val intent = Intent(this@SettingActivity, FeedBackActivity::class.java)
        intent.putExtra("user_id", loginResult!!.session.user_id)
        intent.putExtra("token", loginResult!!.token)
        startActivity(intent)
    }

    private fun onLoginClick(view: View) {
        // Taps while signed in do nothing here.
        if (loginResult == null) {
            startActivity(Intent(this@SettingActivity, LoginAction::class.java))
        }
    }

    private fun onAboutClick(view: View) {
        startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
    }

    // Opens a QQ chat with customer service when QQ is installed
    private fun onQqClick(view: View) {
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            // The chat target is read from the text shown on screen and trimmed, so " 12345 "
            // becomes uin=12345.
            val text = binding.tvContentQQ.text
            val url =
                "mqqwpa://im/chat?chat_type=wpa&uin=" + text.trim() + "&version=1"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            ToastUtils.showShort("本机未安装QQ应用,无法联系到客服")
        }
    }

    private fun showLogoutDialog(view: View) {
        // The dialog is destroyed on dismiss, and only its confirm button leads to
        // logoutAndFinish.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .borderRadius(10.0f)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                }
            })
            .asConfirm(
                null,
                "确定要退出登录？",
                "取消",
                "退出",
                { logoutAndFinish() },
                null,
                false,
                R.layout.dialog_center_impl_confirm
            )
            .show()
    }

    private fun logoutAndFinish() {
        loginViewModel.logout(loginResult)
        finish()
    }

    override fun initView() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any version-check tasks that the update row may have started.
        com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance().cancelAllMission()
    }
}
