/*
 * Tests the settings screen, signed out and signed in, and the pages it opens. It covers the
 * update check, QQ contact, feedback, logout with its confirmation, and the about page with its
 * policy link. Signed-in tests first call oneTap, which returns the stored user. Results can then
 * be checked against BackendServer's records and against HomeApi answers for the same token.
 */
package com.dallaza.allscan.account

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.EditText
import backend.BackendServer
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.AboutActivity
import com.dallaza.allscan.activity.FeedBackActivity
import com.dallaza.allscan.bean.LoginStatus
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.web.WebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, feedback and about, from the Found header's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AccountRun() {

    @Test
    fun signedOutSettingsCheckUpdateContactQqAndFeedbackAsksForLogin() {
        val s = settings()
        val texts = textsOf(s.window.decorView)
        // Signed out, the account row shows 登录查看 and there is no logout row.
        assertTrue("登录查看" in texts)
        assertFalse("退出登录" in texts)
        click(s, "检查更新")
        // The update check answers asynchronously, so the toast is awaited.
        assertEquals("暂无更新", await { lastToast()?.takeIf { it == "暂无更新" } })
        click(s, "QQ客服")
        // With no QQ package installed, the tap shows a toast instead of starting anything.
        assertEquals("本机未安装QQ应用,无法联系到客服", lastToast())
        // Registering the package with the shadow package manager makes QQ count as installed for
        // the second tap.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mobileqq"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mobileqq"; enabled = true }
        })
        click(s, "QQ客服")
        val qq = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, qq.action)
        // The intent views an mqqwpa URI that carries the uin shown.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", qq.dataString)
        click(s, "用户反馈")
        // Signed out, 用户反馈 opens LoginAction.
        assertEquals(LoginAction::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutAfterConfirmForgetsTheUserHereAndOnTheServer() {
        val s = settings()
        val user = oneTap(s, "账号")
        click(s, "退出登录")
        // The confirmation text is looked for across all open dialogs.
        assertTrue("确定要退出登录？" in dialogs().flatMap { textsOf(it.window!!.decorView) })
        click(s, "退出")
        // Confirming closes settings at once. The stored user is removed afterwards, hence the
        // await.
        assertTrue(s.isFinishing)
        await { stored().takeIf { it.isEmpty() } }
        // The server no longer knows the token.
        assertEquals(7, runBlocking { api.getUserStatus(user.token, LoginStatus(user.session.user_id)) }.errorCode)
    }

    @Test
    fun feedbackIsSentAndStoredByTheServer() {
        val s = settings()
        val user = oneTap(s, "账号")
        click(s, "用户反馈")
        val f = next(s) as FeedBackActivity
        click(f, "提交")
        // An empty submit is refused with a toast, and the page stays open.
        assertEquals("请输入您要反馈的内容", lastToast())
        // The surrounding spaces check that the text is trimmed before it is sent.
        f.findViewById<EditText>(R.id.etContent).setText("  表格识别很准  ")
        click(f, "提交")
        await { f.isFinishing.takeIf { it } }
        assertEquals("提交成功", lastToast())
        // single requires exactly one feedback entry on the server, carrying this user's id and
        // the trimmed text.
        val stored = BackendServer.feedback().single()
        assertEquals(user.session.user_id, stored.userId)
        assertEquals("表格识别很准", stored.desc)
    }

    @Test
    fun aboutShowsVersionAndOpensThePolicyPage() {
        val s = settings()
        click(s, "关于我们")
        val about = next(s) as AboutActivity
        val texts = textsOf(about.window.decorView)
        // The version 1.0.2 and the app description must both appear as texts on the about page.
        assertTrue("1.0.2" in texts)
        assertTrue(about.getString(R.string.app_desc) in texts)
        click(about, "《隐私政策》")
        val web = next(about) as WebActivity
        val view = web.findViewById<android.view.ViewGroup>(R.id.contentView).getChildAt(0) as android.webkit.WebView
        // The policy link loads the privacy-agreement URL into a WebView, which is the content
        // area's first child.
        assertEquals("http://docs.example/agreement/privacy-agreement.html", shadowOf(view).lastLoadedUrl)
        // A link followed in the page (the shadow keeps history only when told): back goes back, then closes the page.
        shadowOf(view).pushEntryToHistory("http://docs.example/agreement/privacy-agreement.html")
        shadowOf(view).pushEntryToHistory("http://docs.example/agreement/user-agreement.html")
        web.onBackPressed()
        // The first back steps back once in the WebView's history and leaves the page open.
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertTrue(!web.isFinishing)
        web.onBackPressed()
        // The second back finishes the page.
        assertTrue(web.isFinishing)
    }
}
