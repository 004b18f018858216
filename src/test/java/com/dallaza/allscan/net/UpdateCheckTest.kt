package com.dallaza.allscan.net

import android.widget.TextView
import app.network.retrofit.BACKEND_SETTING
import app.util.UpdateChecker
import backend.BackendServer
import com.allenliu.versionchecklib.v2.VersionDialogActivity
import com.dallaza.allscan.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** UpdateChecker against the backend stand-in's upgrade setting. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
        System.setProperty(BACKEND_SETTING, BackendServer.baseUrl)
    }

    @After
    fun tearDown() {
        stopKoin()
        BackendServer.stop()
        BackendServer.upgrade = BackendServer.Upgrade() // reset() keeps it
        System.clearProperty(BACKEND_SETTING)
    }

    @Test
    fun newerVersionShowsTheDialogCurrentShowsNothing() {
        BackendServer.upgrade = BackendServer.Upgrade(version_code = 2)
        UpdateChecker.checkUpdate(app, needShowToast = true)
        // utilcode's ToastUtils shows its text in its own view
        val toast = await { ShadowToast.getLatestToast() }
        assertEquals("暂无更新", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)

        BackendServer.upgrade = BackendServer.Upgrade(version_code = 3, title = "发现新版本", desc = "修复问题")
        UpdateChecker.checkUpdate(app)
        val intent = await { shadowOf(app).nextStartedActivity }
        Robolectric.buildActivity(VersionDialogActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
