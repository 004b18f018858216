/*
 * Tests the main screen reached through a later run: tab switching reuses the fragments, the
 * camera button's intent is checked, back must be pressed twice to exit, and an upgrade offered by
 * the backend opens the version dialog.
 */
package com.dallaza.allscan

import androidx.fragment.app.Fragment
import backend.BackendServer
import com.allenliu.versionchecklib.v2.VersionDialogActivity
import com.android.common.channel.sendEvent
import com.dallaza.allscan.activity.MainActivity
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.fragments.FoundFragment
import com.dallaza.allscan.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainShellTest : AppRun() {

    /** A later run: the splash ad times out into the main screen. */
    private fun main(): MainActivity {
        val splash = laterRun()
        // 3100 more ms of looper time let the splash ad time out and start the main activity.
        idle(3100)
        return next(splash) as MainActivity
    }

    /**
     * Only visible fragments, since hidden tabs stay in the manager.
     */
    private fun MainActivity.shown(): List<Fragment> = supportFragmentManager.fragments.filter { it.isVisible }

    @Test
    fun bottomBarSwitchesTabsCreatedOnce() {
        val a = main()
        val home = a.shown().single()
        assertTrue(home is HomeFragment)
        click(a, "发现")
        val found = a.shown().single()
        assertTrue(found is FoundFragment)
        click(a, "首页")
        // The same instance shows that switching back reuses the home fragment and does not
        // recreate it.
        assertSame(home, a.shown().single())
        // The "ToHomePage" event with 1 must switch to the found tab, whatever it is named.
        sendEvent(1, "ToHomePage")
        idle()
        assertSame(found, a.shown().single())
        // Switches by click and by event must not add any fragment beyond the two.
        assertEquals(2, a.supportFragmentManager.fragments.size)
    }

    @Test
    fun cameraButtonOpensScanCameraPage() {
        val a = main()
        a.findViewById<android.view.View>(R.id.fabCamera).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, intent.component!!.className)
        // The "Page" extra carries the destination id, and the default 0 would fail the test.
        assertEquals(R.id.cameraFragment, intent.getIntExtra("Page", 0))
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val a = main()
        a.onBackPressed()
        idle()
        // The first press only warns and must not finish the activity.
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(a.isFinishing)
        // The activity reads the wall clock, which idling the looper does not move.
        Thread.sleep(2100)
        // The window has passed, so this press counts as a first press again.
        a.onBackPressed()
        assertFalse(a.isFinishing)
        // The second press within two seconds finishes the activity.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun updateCheckOnLaunchOffersNewerVersion() {
        // The backend now offers version 3 with a title and a description.
        BackendServer.upgrade = BackendServer.Upgrade(version_code = 3, title = "新版本", desc = "修复问题")
        try {
            val a = main()
            var started: android.content.Intent? = null
            // Polls for up to about 5 s of real time, because the update check answers over the
            // network.
            for (i in 0 until 100) {
                idle()
                started = shadowOf(a).nextStartedActivity
                if (started != null) break
                Thread.sleep(50)
            }
            assertNotNull(started)
            assertEquals(VersionDialogActivity::class.java.name, started!!.component!!.className)
        } finally {
            // Restores the default in finally so later tests see no upgrade even if this one
            // fails.
            BackendServer.upgrade = BackendServer.Upgrade()
        }
    }
}
