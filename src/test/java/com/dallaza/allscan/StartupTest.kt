/*
 * Drives the splash screen under Robolectric and checks that every path ends by starting
 * MainActivity. On a first run, the test answers the consent dialog, walks the four-page guide and
 * taps its button. On later runs, it checks the splash ad and its skip button, and the countdown
 * shown when the ad fails. The consent answer is read back under first_policy, and the first-open
 * time under first_open_time.
 */
package com.dallaza.allscan

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.android.common.utils.SpUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dallaza.allscan.activity.MainActivity
import com.dallaza.allscan.activity.SplashActivity
import com.dallaza.allscan.wedgit.CountdownView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest : AppRun() {

    @Test
    fun firstRunAsksConsentThenShowsGuideThenMain() {
        val a = launch() as SplashActivity
        // The consent dialog is the only dialog open, and its last two texts are the refuse and
        // agree buttons, in that order.
        assertEquals(listOf("暂不使用", "同意"), textsOf(dialogs().single().window!!.decorView).takeLast(2))
        click(a, "同意")
        assertEquals(true, SpUtils.getBoolean("first_policy"))
        assertTrue(dialogs().isEmpty())

        // The guide views are only looked up after 2100 ms of idle time.
        idle(2100)
        val pager = a.findViewById<ViewPager2>(R.id.vpSplash)
        assertEquals(4, pager.adapter!!.itemCount)
        val indicator = a.findViewById<MagicIndicator>(R.id.magic_indicator)
        assertEquals(4, (indicator.navigator as CircleNavigator).circleCount)
        val btn = a.findViewById<View>(R.id.btn)
        // The enter button stays hidden until the pager reaches its last page, index 3. On that
        // page the indicator is hidden instead.
        assertEquals(View.INVISIBLE, btn.visibility)
        // Passing false jumps straight to the last page without a scroll animation, so one idle is
        // enough for the page callback to run.
        pager.setCurrentItem(3, false)
        idle()
        assertEquals(View.VISIBLE, btn.visibility)
        assertEquals(View.INVISIBLE, indicator.visibility)
        btn.performClick()
        assertTrue(a.isFinishing)
        assertTrue(next(a) is MainActivity)
        // The default here is -1, so any positive value proves the time was written when the
        // button was tapped.
        assertTrue(SpUtils.getLong("first_open_time", -1L)!! > 0)
    }

    @Test
    fun refusingConsentExits() {
        val a = launch()
        // exitProcess would end the test JVM: the exit call is stopped and recorded instead.
        class Exit(val status: Int) : SecurityException()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            // Every other permission check passes. Only exit is intercepted, and the manager can
            // still be removed in finally.
            override fun checkPermission(perm: java.security.Permission) {}
        })
        // exit stays null if the click returned without exiting, so the status assertion below
        // then fails on null.
        val exit = try {
            click(a, "暂不使用")
            null
        } catch (e: Exit) {
            e
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, exit?.status)
        // Refusing must leave first_policy reading false.
        assertEquals(false, SpUtils.getBoolean("first_policy"))
    }

    @Test
    fun laterRunShowsSplashAdThenMainOnSkip() {
        val a = laterRun()
        assertTrue(dialogs().isEmpty())
        // With no dialog shown, the ad's 广告 text is on screen.
        assertTrue(textsOf(a.window.decorView).contains("广告"))
        // Nothing is started while the ad shows; only the skip button leads on.
        assertNull(shadowOf(a).nextStartedActivity)
        // The skip button's text carries the seconds left, here 3.
        click(a, "跳过 3")
        assertTrue(next(a) is MainActivity)
    }

    @Test
    fun adErrorFallsBackToCountdownThenMain() {
        // A non-zero error code is set for the splash ad. It is put back to 0 in finally so later
        // tests see the default.
        TTAdSdk.splashErrorCode = 40001
        try {
            val a = laterRun()
            val countdown = a.findViewById<CountdownView>(R.id.countdown)
            assertEquals(View.VISIBLE, countdown.visibility)
            assertFalse(textsOf(a.window.decorView).contains("广告"))
            // At 2000 ms the countdown is still running. By 3100 ms it has finished and
            // MainActivity has been started.
            idle(2000)
            assertFalse(a.isFinishing)
            idle(1100)
            assertTrue(next(a) is MainActivity)
        } finally {
            TTAdSdk.splashErrorCode = 0
        }
    }
}
