/*
 * Starts a payment through the Alipay SDK and shows the synchronous result as a toast. A click on
 * payV2 starts a coroutine on the IO dispatcher. That coroutine builds and logs order parameters,
 * then passes a fixed order string to PayTask.payV2, which blocks until the payment flow ends. The
 * result map is wrapped in a Message tagged with payCode and sent to a Handler on the main looper,
 * so parsing and toasts happen on the UI thread. The Handler also parses results tagged with
 * authCode.
 */
package com.dallaza.allscan.pay

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.dallaza.allscan.activity.BaseVmActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.PayExternalBinding
import app.config.AuthResult
import app.config.OrderParamBuilder
import app.config.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliPayActivity : BaseVmActivity<PayExternalBinding>() {

    /**
     * These codes let handleMessage tell a payment result from an authorization result; a Message
     * whose what matches neither is ignored.
     */
    val payCode = 0x01
    private val authCode = 0x02

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == payCode) {
                // msg.obj must be the map returned by PayTask.payV2, since any other type makes
                // this cast throw inside handleMessage.
                @Suppress("UNCHECKED_CAST") val payResult = PayResult(msg.obj as Map<String?, String?>)

                /*
				对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
                val resultInfo: String = payResult.result
                val resultStatus: String = payResult.resultStatus

                // 判断resultStatus 为9000则代表支付成功
                if(TextUtils.equals(resultStatus, "9000")){
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    LogUtils.e(payResult)
                    ToastUtils.showShort(getString(R.string.pay_success) + payResult)
                }else{
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    ToastUtils.showShort(getString(R.string.pay_failed) + payResult)
                    LogUtils.e(payResult)
                }
            } else if (msg.what == authCode) {
                @Suppress("UNCHECKED_CAST") val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                val resultStatus: String = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    LogUtils.e(authResult)
                    ToastUtils.showShort(getString(R.string.auth_success) + authResult)
                }else{
                    ToastUtils.showShort(getString(R.string.auth_failed) + authResult)
                }
            }
        }
    }

    override fun initData() {
        binding.run {
            payV2.setOnClickListener {
                //支付宝支付
                lifecycleScope.launch(Dispatchers.IO){
                    val time = "2021-07-12 18:06:28"
                    val out = "2021071218062808412573"
                    val paramMap = OrderParamBuilder.buildOrderParamMap(time, out)
                    val authInfo = OrderParamBuilder.buildOrderParam(paramMap)
                    LogUtils.e(TimeUtils.getNowString())
                    LogUtils.e(authInfo)
                    // 实际支付使用的是这条固定的订单信息
                    val orderInfo = "app_id=APP_ID_PLACEHOLDER&biz_content=%7B%22out_trade_no%22%3A%222021071312123216884679%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%221%22%2C%22total_amount%22%3A0.01%7D&charset=utf-8&format=JSON&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fpay.example%2Fpay%2Fzfb%2Forder%2Fnotify&sign=SIGN_PLACEHOLDER&sign_type=RSA2&timestamp=2021-07-13+12%3A32%3A23&version=1.0"
                    orderInfo.apply {
                        LogUtils.e(this)
                        val payTask = PayTask(this@AliPayActivity)
                        // The call returns only after the payment flow ends, giving a map of
                        // result fields that PayResult reads in handleMessage.
                        val result = payTask.payV2(
                            this,
                            true
                        )
                        // Message.obtain takes a message from the pool, and setting what to
                        // payCode routes it to the payment branch of handleMessage.
                        val message = Message.obtain()
                        with(message) {
                            what = payCode
                            obj = result
                        }
                        handler.sendMessage(message)
                    }
                }
            }
            authV2.setOnClickListener {
            }
            btnSdkVersion.setOnClickListener {
            }
        }
    }

    override fun onReady() {

    }

    /**
     * The binding supplies the payV2, authV2 and btnSdkVersion views that initData wires up.
     */
    override fun createBinding(): PayExternalBinding {
        return PayExternalBinding.inflate(layoutInflater)
    }
}
