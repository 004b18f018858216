/*
 * Tests the VIP purchase screen. It covers the goods and prices, choosing a good, paying by Alipay
 * and by WeChat, WeChat's answer page, the signed-out path, the rules page, and removal of the
 * event-bus listener when the page is destroyed. vip() signs in from the Found tab and waits for
 * the goods. pay() then waits for the 支付失败 toast that both pay ways end in here. The order
 * VipActivity created is read back through HomeApi, so each test can check the server kept it
 * unpaid and the stored user not VIP.
 */
package com.dallaza.allscan.account

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.channel._channel
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.OrderResData
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.vip.VipActivity
import com.dallaza.allscan.vip.VipRulesActivity
import com.dallaza.allscan.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Buy VIP (goods, order, Alipay / WeChat pay, order result) and the VIP rules. */
@RunWith(RobolectricTestRunner::class)
class VipTest : AccountRun() {

    /** Signs in from the Found header, then its VIP banner; waits for the goods. */
    private fun vip(): Pair<VipActivity, LoginResult> {
        val a = found()
        val user = oneTap(a, "登录 / 注册")
        clickId(a, R.id.vipBanner)
        val vip = next(a) as VipActivity
        // selectedGood stays null until the goods load, and await waits for the first one to be
        // selected.
        await { vip.selectedGood }
        return vip to user
    }

    private fun pay(vip: VipActivity, way: String) {
        click(vip, "立即开通")
        click(vip, way)
        // The 支付失败 toast marks that the pay attempt has finished. Later checks need it, so it is
        // awaited.
        await { lastToast()?.takeIf { it == "支付失败" } }
    }

    /** What the server says of the order VipActivity created. */
    private fun order(vip: VipActivity, user: LoginResult) =
        runBlocking { api.getOrderResult(user.token, OrderResData(user.session.user_id, vip.orderId)) }.data!!

    /** WeChat calls the app back with a pay answer, as its SDK sends it. */
    private fun weChatAnswers(errCode: Int): Activity {
        // toBundle writes the PayResp fields with the given errCode into the bundle, and the token
        // key is added beside them.
        val extras = Bundle().apply {
            PayResp().also { it.errCode = errCode }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        // MMessageActV2.send starts the target activity by package and class. Robolectric records
        // the intent instead of launching it, so the intent is taken from the shadow and started
        // by hand.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?appid=YOUR_WX_APP_ID"
            bundle = extras
        })
        val intent = shadowOf(app).nextStartedActivity
        // WeChat can only reach it if the manifest declares it exported.
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        return start(intent)
    }

    @Test
    fun alipayCannotPaySoTheOrderStaysUnpaidAndTheUserNotVip() {
        val (vip, user) = vip()
        val texts = textsOf(vip.window.decorView)
        // Prices and per-month figures as shown: 18 a month, and 128 for twelve months gives 128 /
        // 12 ≈ 10.67.
        assertTrue(texts.containsAll(listOf("月度会员", "18", "折合18元/月", "年度会员", "128", "折合10.67元/月")))
        assertEquals(1, vip.selectedGood!!.id)
        // Clicking the list's third child selects the good with id 3.
        vip.findViewById<RecyclerView>(R.id.rvContent).getChildAt(2).performClick()
        idle()
        assertEquals(3, vip.selectedGood!!.id)
        pay(vip, "支付宝")
        assertFalse(vip.isFinishing)
        // The server reports pay_status 0 for this order, the same value the WeChat test expects
        // for an unpaid order.
        assertEquals(0, order(vip, user).pay_status)
        assertFalse(stored().single().is_vip)
    }

    @Test
    fun weChatFailureIsNotCheckedAndSuccessOnlyAsksTheServer() {
        val (vip, user) = vip()
        pay(vip, "微信")
        assertTrue(vip.orderId.isNotEmpty())
        // A non-zero errCode still makes the answer page finish itself.
        val cancelled = weChatAnswers(-2)
        assertTrue(cancelled.isFinishing)
        // Given time to ask the server (which would close the page), it asks nothing.
        repeat(50) { idle(); Thread.sleep(20) }
        assertFalse(vip.isFinishing)
        // errCode 0 only makes the page ask the server, which keeps the order unpaid.
        assertTrue(weChatAnswers(0).isFinishing)
        // The VIP page closes once the server check answers.
        await { vip.isFinishing.takeIf { it } }
        assertEquals(0, order(vip, user).pay_status)
        assertFalse(stored().single().is_vip)
    }

    /** The event bus's listeners; one left by a closed page would fill and then stop every send. */
    private fun busListeners() = _channel.javaClass.getDeclaredField("subscribers").run {
        isAccessible = true
        (get(_channel) as List<*>).size
    }

    @Test
    fun aClosedVipPageLeavesNoListenerOnTheEventBus() {
        found()
        val before = busListeners()
        // Built directly with Robolectric so the test controls when it is destroyed. setup brings
        // it to the resumed state.
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup()
        assertTrue(busListeners() > before)
        vip.destroy()
        // The idle lets any removal posted to the looper run before the count is taken.
        idle()
        // The count must return exactly to its value before the page existed.
        assertEquals(before, busListeners())
    }

    @Test
    fun signedOutPayAsksForLoginAndRulesListTheBenefits() {
        val a = found()
        // Opens the VIP page by its ARouter path while signed out.
        ARouter.getInstance().build("/page/vip").navigation(a)
        val vip = next(a) as VipActivity
        click(vip, "立即开通")
        // Signed out, 立即开通 starts LoginAction rather than creating an order.
        assertEquals(LoginAction::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
        click(vip, "会员细则")
        val rules = next(vip) as VipRulesActivity
        assertTrue(textsOf(rules.window.decorView).containsAll(listOf("会员细则", "畅想高级功能", "拍图识字", "证件模式", "专享商务特权")))
        // Three group titles and six benefits, the rest below the fold.
        assertEquals(9, rules.findViewById<RecyclerView>(R.id.rlContent).adapter!!.itemCount)
    }
}
