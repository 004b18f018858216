/*
 * Runs a two-step phone login screen (phone number plus agreement, then an SMS code with a
 * 60-second resend countdown) next to a one-tap login through UMVerifyHelper, whose token results
 * arrive in a UMTokenResultListener. initData wires observers on LoginViewModel's send-code and
 * login results, shows the phone step and then sets up the verify helper. A successful send moves
 * the screen to the code step, and a non-empty value from the login flow closes the authorisation
 * page and finishes the activity. The canResend flag and countDownTimer are shared by the
 * countdown link and showVerificationStep, so a code is requested only while no countdown runs.
 */
package com.dallaza.allscan.login

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import app.auth.BaseAuthPage
import app.util.AgreementLinks
import com.alibaba.android.arouter.facade.annotation.Route
import com.dallaza.allscan.activity.BaseVmActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.config.AuthPageConfig
import com.dallaza.allscan.databinding.ActivityVerifyBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

/**
 * 登录验证页面
 */
@Route(path = "/page/login")
class LoginAction : BaseVmActivity<ActivityVerifyBinding>() {

    companion object {
        private val TAG: String = LoginAction::class.java.simpleName
    }

    /**
     * Both stay null until initVerifyHelper runs, so every use goes through a safe call.
     */
    private var mVerifyHelper: UMVerifyHelper? = null
    private var mUMTokenResultListener: UMTokenResultListener? = null
    private var loading = false
    private var authPageConfig: AuthPageConfig? = null
    /**
     * Resolved lazily through Koin on first access.
     */
    private val viewModel: LoginViewModel by inject()

    /**
     * True until a send starts. It is set false when sendCode is issued and on every tick, and
     * becomes true again only in onFinish.
     */
    private var canResend = true

    /**
     * Built on first use and not dismissed by back press. Code sending, code login and opening the
     * authorisation page all share it, and hideLoading dismisses it.
     */
    private val loadingPopup: LoadingPopupView by lazy {
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .asLoading()
    }

    // CountDownTimer 用于倒计时
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        // The timer runs 60 s in 1 s steps, and integer division truncates the seconds, e.g.
        // 59,400 ms remaining shows "59s".
        override fun onTick(millisUntilFinished: Long) {
            // 每秒更新倒计时文本
            binding.tvCountDown.text = "${millisUntilFinished / 1000}s"
            canResend = false
        }

        // The link was disabled when the send started, so only this callback makes it clickable
        // again.
        override fun onFinish() {
            // 计时结束，启用重发按钮
            binding.tvCountDown.isEnabled = true
            binding.tvCountDown.text = "重新发送"
            canResend = true
        }
    }

    /**
     * 初始化一键登录
     */
    private fun initVerifyHelper() {
        // Both callbacks dismiss the loading popup before parsing the JSON result.
        mUMTokenResultListener = object : UMTokenResultListener {
            override fun onTokenSuccess(s: String) { // 该回调中可获取相关返回码，及token（仅成功时）
                hideLoading()
                try {
                    val tokenRet = UMTokenRet.fromJson(s)
                    // Codes are compared as strings. Only the "600000" branch reads the token, and
                    // "600024" asks for a token again with a 5000 ms timeout.
                    if ("600001" == tokenRet.code) {
                        LogUtils.e(
                            TAG,
                            "唤起授权页成功：$s"
                        )
                    }
                    if ("600000" == tokenRet.code) {
                        // 不把 token 写进日志
                        LogUtils.e(
                            TAG,
                            "获取token成功"
                        )
                        loginWithToken(tokenRet.token)
                    }
                    if ("600024" == tokenRet.code) {
                        // 重新获取 token
                        loginWithDefaultTimeout()
                    }
                } catch (e: Exception) {
                    // Parse errors are printed and swallowed, so a malformed result leaves the
                    // screen unchanged.
                    e.printStackTrace()
                }
            }

            // This path always quits the authorisation page. It finishes the activity only for
            // "700000"; otherwise the SMS login stays available. authPageConfig is released after
            // the try, so it runs even if parsing throws.
            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取token失败：$s")
                hideLoading()
                //离开授权页
                mVerifyHelper?.quitLoginPage()
                try {
                    val tokenRet = UMTokenRet.fromJson(s)
                    if ("700000" == tokenRet.code) {
                        finish()
                    } else {
                        LogUtils.e("一键登录失败切换到其他登录方式")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                authPageConfig?.release()

            }

        }
        // The listener must exist before getInstance receives it, and the auth page is configured
        // before checkEnvAvailable is called.
        mVerifyHelper = UMVerifyHelper.getInstance(this, mUMTokenResultListener)
        mVerifyHelper?.setLoggerEnable(true)
        // 设置 SDK 密钥信息
        mVerifyHelper?.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO")
        // 自定义授权页面
        authPageConfig = BaseAuthPage.init(this, mVerifyHelper)
        authPageConfig?.configAuthPage()
        // 检查当前环境是否支持号码认证
        mVerifyHelper?.checkEnvAvailable(2)
    }

    override fun initData() {

        // 验证码发送结果
        viewModel.sendCodeResult().observe(this) {
            // On success, canResend is already false from the send that produced this result, so
            // showVerificationStep switches views without sending again. On failure, phone input
            // is unlocked for another try.
            hideLoading()
            if (it.isSuccess()) {
                showVerificationStep() // 切换到验证码模块
            } else {
                binding.etInput.isEnabled = true
                ToastUtils.showShort(getString(R.string.auth_code_fail))
            }
        }


        binding.commTitle.toolbar.setNavigationOnClickListener { onBackPressed() }

        val login = getString(R.string.policy_tips_head)
        val and = getString(R.string.and)
        AgreementLinks.appendAgreementLinks(
            binding.tvCheck,
            login, and, ""
        )
        // The phone step is shown before the verify helper is set up.
        showLoginStep()
        initVerifyHelper()

        // The link disables itself first and acts only when canResend is true. An empty phone
        // shows a toast, but the countdown has already started, so no resend is possible until
        // onFinish.
        binding.tvCountDown.setOnClickListener {
            it.isEnabled = false
            if (canResend) {
                countDownTimer.start()
                canResend = false
                val phone = binding.etInput.text?.trim()?.toString()
                if (phone != null) {
                    if (phone.isEmpty()) {
                        ToastUtils.showShort("请输入手机号")
                    } else {
                        viewModel.sendCode(phone)
                        loadingPopup.show()
                    }
                }
            }
        }

        // Clearing focus and forcing the soft keyboard hidden keeps it closed when the screen
        // opens.
        binding.etInput.clearFocus()
        binding.etCode.clearFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // This observer handles only failure; success comes through loginResultFlow.
        viewModel.loginResult().observe(this) {
            if (!it.isSuccess()) {
                mVerifyHelper?.hideLoginLoading()
                hideLoading()
                ToastUtils.showShort("登录失败")
            }
        }
        // The flow is collected in lifecycleScope. Any non-null, non-empty value counts as
        // success; in every case the popup and the helper's loading are hidden.
        viewModel.loginResultFlow().onEach {
            mVerifyHelper?.hideLoginLoading()
            if (!it.isNullOrEmpty()) {
                mVerifyHelper?.quitLoginPage()
                ToastUtils.showShort("登录成功")
                finish()
            }
            hideLoading()
        }.launchIn(lifecycleScope)
    }

    override fun createBinding() = ActivityVerifyBinding.inflate(layoutInflater)

    override fun onReady() {
    }

    private fun loginWithDefaultTimeout() {
        startLoginAuth(5000)
    }

    /**
     * runOnUiThread lets the token listener callbacks and the LiveData observers share this
     * method.
     */
    override fun hideLoading() {
        runOnUiThread { loadingPopup.dismiss() }
    }


    /**
     * Only visibility, text and the button handler are reset. canResend and a running countdown
     * are left as they are.
     */
    private fun showLoginStep() {
        val binding = binding
        // 切换提示文字
        binding.tvLogin.text = "登录/注册"
        // 显示协议勾选和下一步按钮，隐藏验证码相关控件
        binding.checkbox.visibility = View.VISIBLE
        binding.tvCheck.visibility = View.VISIBLE
        binding.btnNext.visibility = View.VISIBLE
        binding.tvCountDown.visibility = View.GONE
        binding.tvTips.visibility = View.GONE
        binding.etCode.visibility = View.GONE
        binding.etCode.isEnabled = false

        // 修改按钮点击事件
        binding.btnNext.setOnClickListener {
            // 处理验证逻辑

            if (binding.checkbox.isChecked) {
                // When the text is null, this yields "null", which fails the mobile check and
                // shows the toast.
                val phone = binding.etInput.text?.trim().toString()
                if (RegexUtils.isMobileSimple(phone)) {
                    showVerificationStep() // 切换到验证码模块
                } else {
                    ToastUtils.showShort("请输入正确的手机号")
                }
            } else {
                // An unchecked agreement shakes both the checkbox and its text.
                val loadAnimation: Animation =
                    AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake)
                ToastUtils.showShort("请同意协议")
                binding.checkbox.startAnimation(loadAnimation)
                binding.tvCheck.startAnimation(loadAnimation)

            }
        }
    }

    private fun showVerificationStep() {
        val binding = binding
        // Disabled phone input is what onBackPressed reads as "code step".
        binding.etInput.isEnabled = false
        // 显示验证码输入框和倒计时
        binding.etCode.visibility = View.VISIBLE
        binding.tvTips.visibility = View.VISIBLE
        binding.tvCountDown.visibility = View.VISIBLE
        binding.tvLogin.text = "请输入验证码"
        // 隐藏协议勾选，显示下一步按钮
        binding.checkbox.visibility = View.GONE
        binding.tvCheck.visibility = View.GONE
        binding.btnNext.visibility = View.VISIBLE
        binding.etCode.isEnabled = true
        if (canResend) {
            binding.etInput.isEnabled = false
            loadingPopup.show()
            viewModel.sendCode(binding.etInput.text.toString())
            binding.tvCountDown.isEnabled = false
            countDownTimer.start()
            // Locked from the start: a fast answer to sendCode may come before the first tick.
            canResend = false
        }

        // The phone is checked again and the code only for being non-empty before loginWithCode
        // gets the trimmed phone.
        binding.btnNext.setOnClickListener {
            // 处理验证逻辑
            if (RegexUtils.isMobileSimple(binding.etInput.text?.trim().toString())) {
                if (binding.etCode.text.isNullOrEmpty()) ToastUtils.showShort("请输入正确的验证码")
                else {
                    loadingPopup.show()
                    viewModel.loginWithCode(
                        binding.etInput.text?.trim().toString(),
                        binding.etCode.text.toString()
                    )
                }
            } else {
                ToastUtils.showShort("请输入正确的手机号")
            }
        }
    }

    /**
     * 开始唤起授权页面
     */
    private fun startLoginAuth(timeOut: Int) {
        // The token result arrives later in mUMTokenResultListener, which hides the popup shown
        // here.
        mVerifyHelper?.getLoginToken(this, timeOut)
        loadingPopup.setTitle("正在唤起授权页").show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either result code finishes the activity; resultCode 1 also quits the login page first.
        if (requestCode == 1002) {
            if (resultCode == 1) {
                //退出页面
                mVerifyHelper?.quitLoginPage()
                finish()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Enabled input means the phone step, so back leaves the screen. Otherwise it returns to
        // the phone step.
        if (binding.etInput.isEnabled)
            super.onBackPressed()
        else {
            binding.etInput.isEnabled = true
            showLoginStep()
        }
    }

    /**
     * 调用数据接口
     *
     * @param accessToken
     */
    fun loginWithToken(accessToken: String) {
        // 执行登录操作
        viewModel.loginByToken("", accessToken)
    }

    /**
     * The timer is cancelled before super so no tick writes to the binding after destruction.
     */
    override fun onDestroy() {
        //销毁资源
        authPageConfig?.release()
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Keeps the auth page configuration in step with the activity's resume.
        authPageConfig?.onResume()
    }
}
