/*
 * Tests ScanActivity's edit page, opened by an intent that names the edit destination, the action
 * type and a picture path. edit() signs in, writes a 40×30 blue PNG to the cache, starts the
 * activity and waits until the fragment has a login result. shown() finds the current page through
 * the nav host's primary navigation fragment. Recognition goes to BackendServer over real I/O, so
 * until() interleaves looper idling with real sleeps. The polling test raises pollsBeforeDone so
 * recognition never finishes, and restores 2 in finally.
 */
package com.dallaza.allscan.edit

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dallaza.allscan.AppRun
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.fragments.camera.CameraFragment
import com.dallaza.allscan.fragments.edit.EditImgFragment
import com.dallaza.allscan.fragments.result.ResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Edit and recognise: ScanActivity opened on the edit page with one picture, as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class EditImgTest : AppRun() {

    /** The edit page of a ScanActivity for [type] with a small PNG, logged in and its page shown. */
    private fun edit(type: ActionType): FragmentActivity {
        login()
        val png = File(app.cacheDir, "page.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = Color.BLUE; fillRect(0, 0, 40, 30) }
        }, "png", png)
        // Page picks the nav destination to open on. mPath is a string list even for one picture.
        val a = start(Intent(app, ScanActivity::class.java).putExtra("Page", R.id.editImgFragment)
            .putExtra("actionType", type).putStringArrayListExtra("mPath", arrayListOf(png.path))) as FragmentActivity
        until { (shown(a) as EditImgFragment).loginResult != null }
        return a
    }

    /**
     * The nav host's child fragment manager tracks the shown destination as its primary navigation
     * fragment. Either !! fails if the host or the page is missing.
     */
    private fun shown(a: FragmentActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.fragmentNavHost)!!.childFragmentManager.primaryNavigationFragment!!

    /** Lets virtual time and the backend's real replies run until [what] holds (20 s real time at most). */
    private fun until(what: () -> Boolean) {
        // The limit is 20 s of real time. Each round idles 200 ms of looper time, then sleeps 20
        // ms so background replies can arrive.
        val end = System.currentTimeMillis() + 20_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(200)
            Thread.sleep(20)
        }
    }

    @Test
    fun recognisedTextReachesTheResultScreen() {
        val a = edit(ActionType.IMG2TXT)
        click(a, "开始识别")
        until { shown(a) is ResultFragment }
        // Waits for the server's recognition text on the result page. It begins with the language
        // sent and the image format.
        until { textsOf(a.window.decorView).any { it.startsWith("识别语言: zh\n图片格式: JPEG") } }
        // No error dialog was raised along the way.
        assertTrue(dialogs().isEmpty())
    }

    @Test
    fun retakeAndRotateTakeTapsAndTheLocalPictureHasNoSpinner() {
        val a = edit(ActionType.IMG2TXT)
        // A width above zero shows both buttons were laid out and can take taps.
        assertTrue(listOf("重拍", "旋转").all { find(a, it).width > 0 })
        assertEquals(View.GONE, a.findViewById<View>(R.id.loading).visibility)
        click(a, "重拍")
        // Retake leaves the edit page for the camera page.
        until { shown(a) is CameraFragment }
    }

    @Test
    fun translationSendsTheChosenLanguages() {
        val a = edit(ActionType.PAT_FIGURE_TRANSLATION)
        click(a, "英文")
        click(a, "日文")
        click(a, "开始识别")
        until { shown(a) is ResultFragment }
        // The result text names the languages the request carried.
        until { textsOf(a.window.decorView).any { it.startsWith("[zh→jp]\n[jp] 图片格式: JPEG") } }
    }

    @Test
    fun pollingStopsAfterThirtySecondsAndThePopupGoes() {
        // Needing 1000 polls, the task never completes within the test. finally restores 2, the
        // value the other tests expect.
        BackendServer.pollsBeforeDone = 1000
        try {
            val a = edit(ActionType.IMG2TXT)
            val edit = shown(a) as EditImgFragment
            click(a, "开始识别")
            // Waits until the task answer is back, so the seconds counted below are polling time.
            until { edit.viewModel.img2txtTask.value != null }
            // At 29 s the progress popup still shows. After 3 more seconds it is gone, so polling
            // stopped at about 30 s.
            repeat(29) { idle(1000); Thread.sleep(30) }
            assertTrue(edit.popupView!!.isShow)
            repeat(3) { idle(1000); Thread.sleep(30) }
            assertFalse(edit.popupView!!.isShow)
            // The page stays on edit, and its progress never reached 100.
            assertEquals(edit, shown(a))
            assertTrue(edit.viewModel.pageFlow.value < 100)
        } finally {
            BackendServer.pollsBeforeDone = 2
        }
    }
}
