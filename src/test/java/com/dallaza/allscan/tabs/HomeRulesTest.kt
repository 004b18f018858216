/*
 * Tests the home list on the main screen against BackendServer. It covers the empty item's action
 * before and after sign-in, load failures on the first page and on later pages with retry, and the
 * rename dialog's refusals. TabsRun helpers sign in, create scans on the server, pull to refresh
 * and read the list's texts. Failures are produced by stopping BackendServer partway through a
 * test.
 */
package com.dallaza.allscan.tabs

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.login.LoginAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home list's status item (empty by login state, error with retry), a failed next page, and rename's refusals. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest : TabsRun() {

    @Test
    fun emptyListActionLogsInWhenSignedOutElseOpensTheCamera() {
        val a = main()
        // Signed out, the list holds only the empty item, which reads as two texts.
        await { textsOf(list(a)).takeIf { it == listOf("暂无文件，", "立即识别") } }
        click(a, "立即识别")
        assertEquals(LoginAction::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        signIn(a)
        assertEquals(listOf("暂无文件，", "立即识别"), textsOf(list(a)))
        click(a, "立即识别")
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, intent.component!!.className)
        assertEquals(ActionType.IMG2TXT, intent.getSerializableExtra("actionType"))
        assertEquals(R.id.cameraFragment, intent.getIntExtra("Page", 0))
    }

    @Test
    fun failedLoadShowsErrorWithRetryAndAFailedNextPageKeepsTheList() {
        val a = main()
        scan(signIn(a), 10)
        pull(a)
        val rv = list(a)
        await { rv.adapter!!.itemCount.takeIf { it == 11 } }
        // With the server stopped, every later request fails.
        BackendServer.stop()
        // Scrolling to the end asks for the next page, which fails and shows a retry item while
        // the loaded rows stay.
        rv.scrollToPosition(10)
        await { textsOf(rv).takeIf { "加载失败，点击重试" in it } }
        assertEquals(11, rv.adapter!!.itemCount)
        val home = home(a)
        // A pull restarts at page 1, which fails as a whole.
        pull(a)
        await { textsOf(rv).takeIf { it == listOf("网络加载错误，", "请重新加载") } }
        // The failed result is kept because a second failure shows the same texts, so only a new
        // result object proves the retry ran.
        val failed = home.homeViewModel.documentResult.value
        click(a, "请重新加载")
        // !== compares identity, so even an equal failure counts as a new result.
        await { home.homeViewModel.documentResult.value.takeIf { it !== failed } }
        assertEquals(listOf("网络加载错误，", "请重新加载"), textsOf(rv))
    }

    @Test
    fun renameRefusesAnEmptyNameAndToastsAServerRefusalKeepingTheSheet() {
        scan(login(), 1)
        val a = main()
        await { names(a).takeIf { it.isNotEmpty() } }
        list(a).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ibMenu).performClick()
        idle()
        // An empty name is refused on the device; a blank one reaches the server and gets the
        // server's refusal.
        for ((name, toast) in listOf("" to "名字不能为空", "  " to "请重试")) {
            click(a, "重命名")
            dialogs().last().window!!.decorView.findViewById<EditText>(R.id.et_input).setText(name)
            click(a, "确定")
            await { lastToast()?.takeIf { it == toast } }
            // Reset so the next round's await cannot match the previous toast.
            ShadowToast.reset()
        }
        assertEquals("文档扫描 page1", names(a).single())
        // The menu sheet stays open after both refusals.
        assertTrue(dialogs().single().isShowing)
    }
}
