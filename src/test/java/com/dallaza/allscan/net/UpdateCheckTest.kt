/*
 * Runs UpdateChecker.checkUpdate against BackendServer, whose upgrade setting decides which
 * version_code is offered. An offer no newer than the installed version only toasts "暂无更新" and
 * starts nothing. A newer one starts VersionDialogActivity, and tapping the dialog's commit button
 * queues a DownloadManager request; its completion broadcast then opens the package installer.
 * Setup starts and resets the server and points BACKEND_SETTING at it, and teardown undoes each of
 * these, including upgrade. Because the checks are asynchronous, each result is awaited until the
 * block gives a non-null value.
 */
package com.dallaza.allscan.net

import android.app.DownloadManager
import android.content.Intent
import android.view.View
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
        // Starting the server and then resetting it leaves no state from an earlier test.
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
        // Offers the same version the package manager reports (2, the value restored further
        // down), so the toast says there is no update.
        BackendServer.upgrade = BackendServer.Upgrade(version_code = 2)
        UpdateChecker.checkUpdate(app, needShowToast = true)
        // utilcode's ToastUtils shows its text in its own view
        val toast = await { ShadowToast.getLatestToast() }
        // The toast text sits in the toast's own view, not in a shadow field, so it is read
        // through android.R.id.message.
        assertEquals("暂无更新", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
        // An app already at the offered version is offered nothing either.
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // Raising the installed version to 3 while also offering 3 shows that an equal version
        // still counts as no update.
        installed.longVersionCode = 3
        BackendServer.upgrade = BackendServer.Upgrade(version_code = 3)
        UpdateChecker.checkUpdate(app, needShowToast = true)
        // Waits for the second toast by count, because the latest toast could still be the first
        // one.
        await { ShadowToast.shownToastCount().takeIf { it == 2 } }
        assertNull(shadowOf(app).nextStartedActivity)
        // Puts the installed version back to 2 so the next offer of 3 is newer.
        installed.longVersionCode = 2

        BackendServer.upgrade = BackendServer.Upgrade(version_code = 3, title = "发现新版本", desc = "修复问题", apk_url = "http://files.example/app.apk")
        UpdateChecker.checkUpdate(app)
        val intent = await { shadowOf(app).nextStartedActivity }
        // Robolectric only records the started intent, so the activity is built and set up here
        // for its dialog to appear.
        Robolectric.buildActivity(VersionDialogActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())

        // 更新 queues the APK; once DownloadManager reports it done, the package installer opens on it.
        dialog.findViewById<View>(com.allenliu.versionchecklib.R.id.versionchecklib_version_dialog_commit).performClick()
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // The request's id is found by probing the first few ids rather than being assumed.
        val id = (0L..2L).first { manager.getRequest(it) != null }
        // The request is marked finished before the completion broadcast is sent, as it would be
        // for a real finished download.
        shadowOf(manager.getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        val install = await { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer is opened on the all_downloads content URI of the same download id.
        assertEquals("content://downloads/all_downloads/$id", install.data.toString())
    }
}
