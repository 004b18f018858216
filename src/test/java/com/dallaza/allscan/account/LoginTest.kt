/*
 * Tests sign-in on the login screen reached from settings' 账号 row. It covers one-tap, SMS code,
 * the agreement and number checks, the agreement links, the resend countdown, and a wrong code
 * with back navigation. Tests that need the SMS form call noSim first. Codes are read back from
 * BackendServer by phone number, so tests that compare codes use a number of their own.
 */
package com.dallaza.allscan.account

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.LoginStatus
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.web.WebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Login by one-tap and by SMS code, from settings' 账号 row. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountRun() {

    /**
     * Reads a TextView's text as a plain String, for equality checks.
     */
    private fun LoginAction.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun oneTapSignsInAndSettingsShowsTheUser() {
        val s = settings()
        val user = oneTap(s, "账号")
        assertEquals("登录成功", lastToast())
        // The filter keeps the two texts in the order textsOf gives them, so the user name must
        // come before the logout row.
        assertEquals(listOf("用户1", "退出登录"), textsOf(s.window.decorView).filter { it == "用户1" || it == "退出登录" })
        // The stored token is the server's: it answers for this user.
        assertTrue(runBlocking { api.getUserStatus(user.token, LoginStatus(user.session.user_id)) }.isSuccess())
    }

    @Test
    fun smsCodeSignsInWithoutSim() {
        // noSim keeps the login screen on the SMS form.
        noSim()
        val s = settings()
        click(s, "账号")
        val login = next(s) as LoginAction
        // Without a SIM, nothing signs in and closes the screen on its own.
        assertFalse(login.isFinishing)
        login.smsLogin("13800000001")
        // The stored name is the number with its middle four digits masked: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", stored().single().session.user_name)
        assertTrue("138****0001" in textsOf(s.window.decorView))
    }

    @Test
    fun nextRefusesWithoutAgreementOrWithABadNumberAndTheLinksOpenTheAgreements() {
        noSim()
        val login = next(settings().also { click(it, "账号") }) as LoginAction
        login.findViewById<EditText>(R.id.et_input).setText("13800000001")
        // The agreement box is left as the screen opens it, and the tap is refused with a toast.
        login.findViewById<View>(R.id.btnNext).performClick()
        // The agreement shakes (the animation runs out once the looper idles).
        assertNotNull(login.findViewById<View>(R.id.checkbox).animation)
        idle()
        assertEquals("请同意协议", lastToast())
        // A 7-digit number with the agreement checked fails the number check instead.
        login.next("1380000", agree = true)
        assertEquals("请输入正确的手机号", lastToast())
        // Still the first step, and no code was asked for.
        assertEquals("登录/注册", login.text(R.id.tvLogin))
        // lastCode is null for a number the server never sent a code to.
        assertNull(BackendServer.lastCode("13800000001"))

        // The agreement text holds its links as ClickableSpans. Each span is clicked in turn, and
        // the WebActivity it starts is read.
        val links = (login.findViewById<TextView>(R.id.tvCheck).text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val opened = links.map { span ->
            span.onClick(login.findViewById(R.id.tvCheck))
            shadowOf(login).nextStartedActivity.also { assertEquals(WebActivity::class.java.name, it.component!!.className) }.getStringExtra("mPath")
        }
        // Only the file names are compared, so the check holds whatever host the paths use.
        assertEquals(listOf("user-agreement.html", "privacy-agreement.html"), opened.map { it!!.substringAfterLast('/') })
    }

    @Test
    fun codeCountdownLocksResendFor60Seconds() {
        noSim()
        val login = next(settings().also { click(it, "账号") }) as LoginAction
        val phone = "13800000002"
        login.next(phone)
        val first = await { BackendServer.lastCode(phone) }
        val countDown = login.findViewById<TextView>(R.id.tvCountDown)
        assertEquals("请输入验证码", login.text(R.id.tvLogin))
        // The countdown shows text such as 60s: removeSuffix leaves 60 and toInt gives 60.
        val seconds = { countDown.text.toString().removeSuffix("s").toInt() }
        // The range 59..60 allows for one tick having passed before the read.
        assertTrue(seconds() in 59..60)
        // 30 s of idle time brings the count to 29 or 30.
        idle(30_000)
        assertTrue(seconds() in 29..30)
        // A tap while it counts sends no new code.
        countDown.performClick()
        idle()
        // A short real sleep would give a wrongly sent request time to reach the server before
        // lastCode is read.
        Thread.sleep(300)
        assertEquals(first, BackendServer.lastCode(phone))
        idle(30_000)
        // After the full 60 s, the text turns to 重新发送 and the view takes taps again.
        assertEquals("重新发送", countDown.text.toString())
        assertTrue(countDown.isEnabled)
        countDown.performClick()
        // Waiting for a code different from the first proves a new one was sent.
        await { BackendServer.lastCode(phone).takeIf { it != first } }
        assertTrue(seconds() in 59..60)
        assertFalse(countDown.isEnabled)
    }

    @Test
    fun wrongCodeFailsAndBackReturnsToTheNumber() {
        noSim()
        val login = next(settings().also { click(it, "账号") }) as LoginAction
        login.next("13800000003")
        await { BackendServer.lastCode("13800000003") }
        login.findViewById<EditText>(R.id.et_code).setText("000000")
        click(login, "下一步")
        // The code is checked by the server, so the failure toast is awaited rather than read at
        // once.
        await { lastToast()?.takeIf { it == "登录失败" } }
        assertTrue(stored().isEmpty())
        // The first back returns from the code step to the number step with the input editable
        // again. The second back closes the screen.
        login.onBackPressed()
        assertEquals("登录/注册", login.text(R.id.tvLogin))
        assertTrue(login.findViewById<View>(R.id.et_input).isEnabled)
        assertFalse(login.isFinishing)
        login.onBackPressed()
        assertTrue(login.isFinishing)
    }
}
