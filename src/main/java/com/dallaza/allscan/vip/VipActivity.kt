/*
 * Shows a grid of VIP goods for the logged-in user and lets them pay for the selected good through
 * WeChat or Alipay. initData collects the login flow; each emission stores loginResult and then
 * either clears the grid or requests goods. The goods response fills the adapter and selects the
 * first item, and the selector listener copies it into selectedGood. The buy button creates an
 * order, and the order response stores orderId and starts the payment. Both payment success paths
 * call checkOrder with the stored token, user id and orderId, so orderId must be set before a
 * payment result arrives.
 */
package com.dallaza.allscan.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.dallaza.allscan.activity.BaseVmActivity
import com.android.common.channel.ChannelScope
import com.android.common.channel._channel
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.OnItemSelectorListener
import com.angcyo.dsladapter.SelectorParams
import com.angcyo.dsladapter.data.Page
import com.angcyo.dsladapter.data.updateData
import com.angcyo.dsladapter.data.updateOrCreateItemByClass
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.adapter.DslVipItem
import com.dallaza.allscan.adapter.GridSpaceDecoration
import com.dallaza.allscan.bean.CreateOrderRes
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.VipGood
import com.dallaza.allscan.bean.VipGoodDel
import com.dallaza.allscan.databinding.ActivityVipBinding
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.pay.PayViewModel
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.config.AuthResult
import app.config.PayResult
import app.network.retrofit.BaseResp
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

@Route(path = "/page/vip")
class VipActivity : BaseVmActivity<ActivityVipBinding>() {
    /**
     * Set only by the selector listener; it stays null until a goods item is selected, and while
     * it is null the pay dialog's choice does nothing.
     */
    var selectedGood: VipGoodDel? = null
    /**
     * The first element of the latest login flow emission, or null when that list is empty;
     * refreshData, onPayClick and both checkOrder calls depend on it.
     */
    var loginResult: LoginResult? = null
    /**
     * What codes that let handleMessage tell an Alipay payment result (1) apart from an auth
     * result (2).
     */
    val payResultWhat = 1
    private val authResultWhat = 2

    private val payViewModel by inject<PayViewModel>()
    private val loginViewModel by inject<LoginViewModel>()
    private val vipViewModel by inject<VipViewModel>()

    /**
     * Lazy, so the instance is created at the registerApp call in initData and reused for sendReq.
     */
    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this@VipActivity, null)
    }

    /**
     * 创建订单的id
     */
    var orderId = ""

    /**
     * 通用列表对象
     */
    private val dslAdapter: DslAdapter by lazy { DslAdapter() }

    /**
     * 支付宝支付回调
     */
    @SuppressLint("HandlerLeak")
    val handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the toasts and checkOrder run on the main thread even though
        // payV2 ran on an IO thread; msg.obj must be a Map or the cast throws.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payResultWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo: String = payResult.result
                    val resultStatus: String = payResult.resultStatus
                    // Only status "9000" counts as success and triggers the server-side order
                    // check; a null status also falls to the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e(payResult)
                        loginResult?.let {
                            // If loginResult became null meanwhile, no check is made, but the
                            // success toast still shows.
                            payViewModel.checkOrder(it.token, it.session.user_id, orderId)
                        }
                        ToastUtils.showShort(getString(R.string.pay_success))
                    } else {
                        ToastUtils.showShort(getString(R.string.pay_failed))
                        LogUtils.e(payResult)
                    }
                }
                authResultWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    val resultStatus: String = authResult.resultStatus
                    // Auth succeeds only when both the status is "9000" and the result code is
                    // "200".
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        LogUtils.e(authResult)
                        ToastUtils.showShort(getString(R.string.auth_success) + authResult)
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort(getString(R.string.auth_failed) + authResult)
                    }
                }
            }
        }
    }

    /**
     * 刷新列表数据
     */
    private fun refreshData() {
        // A local copy lets the null check smart-cast, since the property is mutable.
        val loginResult = loginResult
        if (loginResult == null) {
            //清理数据
            dslAdapter.clearItems()
            // Clearing alone does not refresh the grid; updateAllItem makes the grid empty after
            // logout.
            dslAdapter.updateAllItem()
        } else {
            LogUtils.e(loginResult)
            // The response comes back through goodsLiveData, which initData routes to
            // onVipGoodsResult.
            vipViewModel.getGoodsList(loginResult.token, loginResult.session.user_id)
        }
    }

    override fun createBinding(): ActivityVipBinding {
        val binding = ActivityVipBinding.inflate(layoutInflater)
        return binding
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onReady() {}

    override fun initData() {
        //注册微信
        wxApi.registerApp("YOUR_WX_APP_ID")
        //region 绑定事件
        binding.apply {
            commTitle.apply {
                tvTitle.text = "VIP会员"
                toolbar.setNavigationOnClickListener { onBackClick(it) }
            }
            tvRule.setOnClickListener { onRulesClick(it) }

            //创建订单的结果
            payViewModel.createOrderResult.observe(this@VipActivity) { onCreateOrderResult(it) }
            rvContent.apply {
                // Three columns with 20px gaps; for example, on a 1080px-wide screen each item is
                // 1080 / 3 - 20 = 340px.
                addItemDecoration(GridSpaceDecoration(3, ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenWidth() / 3 - 20, 20))
                layoutManager = GridLayoutManager(this@VipActivity, 3)
                //选择模式
                dslAdapter.apply {
                    itemSelectorHelper.selectorModel = 1
                    itemSelectorHelper.onItemSelectorListener = object : OnItemSelectorListener {
                        override fun onSelectorItemChange(
                            selectorItems: List<DslAdapterItem>,
                            selectorIndexList: MutableList<Int>,
                            isSelectorAll: Boolean,
                            selectorParams: SelectorParams
                        ) {
                            super.onSelectorItemChange(selectorItems, selectorIndexList, isSelectorAll, selectorParams)
                            if (selectorItems.isNotEmpty()) {
                                // itemData comes from VipGood.list entries; if the selection
                                // becomes empty, selectedGood keeps its previous value.
                                selectedGood = selectorItems[0].itemData as VipGoodDel
                            }
                        }
                    }
                }
                adapter = dslAdapter
            }

            //vip商品列表
            vipViewModel.goodsLiveData.observe(this@VipActivity, ::onVipGoodsResult)

            btnBuy.setOnClickListener { onPayClick(it) }

            //支付宝支付完成回调
            receiveBooleanEvent(arrayOf("pay_result"), false) {
                finish()
            }
            //微信支付完成回调
            receiveBooleanEvent(arrayOf("wx_pay"), true) { success ->
                if (success) {
                    loginResult?.let {
                        payViewModel.checkOrder(it.token, it.session.user_id, orderId)
                    }
                }
            }
        }
        //region 请求数据
        //获取登录信息
        loginViewModel.loginResultFlow()
            .onEach { list ->
                loginResult = if (list.isNotEmpty()) list[0] else null
                // Each login emission re-runs refreshData, so logging in or out reloads or clears
                // the grid.
                refreshData()
            }.launchIn(lifecycleScope)
        //endregion
    }

    /**
     * 在页面销毁前接收指定标签的Boolean事件
     */
    private fun receiveBooleanEvent(
        tags: Array<String>,
        active: Boolean,
        block: suspend CoroutineScope.(Boolean) -> Unit
    ) {
        // Bound to ON_DESTROY, so the subscription and every coroutine launched from it end when
        // the activity is destroyed.
        val channelScope = ChannelScope(this, Lifecycle.Event.ON_DESTROY)
        channelScope.launch {
            _channel.openSubscription().consumeEach { bus ->
                val event = bus.event
                // && binds tighter than ||, so an event matches when it is a Boolean and either no
                // tags were given and its tag is blank, or its tag is in tags; for example, tags
                // ["wx_pay"] with tag "wx_pay" and event true matches.
                if (event is Boolean && (tags.isEmpty() && bus.tag.isBlank() || tags.contains(bus.tag))) {
                    if (active) {
                        //页面处于活跃状态时才执行
                        val liveData = MutableLiveData<Boolean>()
                        liveData.observe(this@VipActivity) { value ->
                            channelScope.launch { block(this, value) }
                        }
                        liveData.value = event
                    } else {
                        // Runs inside the consume loop, so a slow block delays handling of the
                        // next events.
                        block(this, event)
                    }
                }
            }
        }
    }

    /**
     * 返回页面点击
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * vip规则
     */
    private fun onRulesClick(view: View) {
        startActivity(Intent(this, VipRulesActivity::class.java))
    }

    /**
     * 生成订单结果
     */
    private fun onCreateOrderResult(c: BaseResp<CreateOrderRes>) {
        // On failure, only the server's errorMsg is shown.
        if (c.isSuccess()) {
            lifecycleScope.launch(Dispatchers.IO) {
                // A null order_id keeps the previous orderId, which checkOrder will then use.
                c.data?.let { orderId = it.order_id ?: orderId }
                //支付宝支付
                c.data?.sign_data?.let {
                    val payTask = PayTask(this@VipActivity)
                    val result = payTask.payV2(it, true)
                    Message.obtain().apply {
                        what = payResultWhat
                        obj = result
                    }.run {
                        handler.sendMessage(this)
                    }
                }
                //微信支付
                c.data?.let {
                    // The catch covers building and launching the coroutine; code inside the
                    // nested launch runs later, outside this try.
                    try {
                        LogUtils.e(it)
                        lifecycleScope.launch(Dispatchers.IO) {
                            val req = PayReq().apply {
                                appId = "YOUR_WX_APP_ID" //AppId
                                partnerId = it.partnerid //商户号
                                prepayId = it.prepay_id //预支付交易会话ID
                                nonceStr = it.noncestr //随机字符串
                                timeStamp = it.timestamp //时间戳
                                packageValue = "Sign=WXPay" //扩展字段
                                sign = it.sign //签名
                            }
                            wxApi.sendReq(req)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showShort("支付失败")
                    }
                }
            }
        } else {
            ToastUtils.showShort(c.errorMsg)
        }
    }

    /**
     * 请求vip商品列表回调
     */
    private fun onVipGoodsResult(c: BaseResp<VipGood>) {
        if (c.isSuccess()) {
            val dataList = c.data?.list
            // Always writes the first page with an unbounded page size, so the whole list replaces
            // the adapter contents as one page.
            val requestPage = Page.FIRST_PAGE_INDEX
            dslAdapter.updateData {
                updatePage = requestPage
                pageSize = Int.MAX_VALUE
                updateDataList = dataList
                // Reuses an existing DslVipItem or creates one; the click selects the item, which
                // fires the selector listener and updates selectedGood.
                updateOrCreateItem = { oldItem, _, _ ->
                    updateOrCreateItemByClass(DslVipItem::class.java, oldItem) {
                        val item = this as DslVipItem
                        //选中该条目
                        item.itemClick = { item.updateItemSelector(true) }
                    }
                }
            }
            //默认选中第一个
            dslAdapter.onDispatchUpdatesOnce { it.itemSelectorHelper.selector(0) }
        } else {
            // On failure the current grid contents are left unchanged.
            ToastUtils.showShort("请求失败")
        }
    }

    /**
     * 支付按钮点击
     */
    private fun onPayClick(view: View) {
        // If the user is not logged in, the login page is opened instead of the dialog.
        lifecycleScope.launch {
            //判断登录
            loginResult?.let {
                //弹窗选择方式
                XPopup.Builder(this@VipActivity)
                    .isDestroyOnDismiss(true)
                    .asCenterList(null, arrayOf("微信", "支付宝"), null) { i, s ->
                        val good = selectedGood ?: return@asCenterList
                        // The list index i is 0 for "微信" and 1 for "支付宝", so 1 or 2 is sent as the
                        // pay type; goods_price must be an integer string, or parseInt throws
                        // NumberFormatException; loginResult is read again here when the choice is
                        // made.
                        payViewModel.createOrder(
                            loginResult!!.token,
                            loginResult!!.session.user_id,
                            i + 1,
                            Integer.parseInt(good.goods_price),
                            good.goods_desc,
                            good.goods_desc,
                            good.id
                        )
                    }.show()
            } ?: startActivity(Intent(this@VipActivity, LoginAction::class.java))
        }
    }
}
