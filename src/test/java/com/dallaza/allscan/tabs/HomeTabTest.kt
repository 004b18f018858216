/*
 * Drives the home tab of the main screen through its visible texts and views: the shortcut
 * buttons, the VIP entry, the documents list with paging and refresh, the per-document sheet, and
 * re-login after the backend drops its tokens. Documents are created on BackendServer for a
 * signed-in user before or while the screen is shown, and the list is checked by its row names and
 * adapter counts. Started activities are read from the Robolectric shadows rather than run, except
 * the login screen in the last test.
 */
package com.dallaza.allscan.tabs

import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.fragments.FoundFragment
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeTabTest : TabsRun() {

    @Test
    fun shortcutsOpenScanWithTheirActionTabFourShowsFoundVipOpensVip() {
        val a = main()
        val expected = mapOf("拍图识字" to ActionType.IMG2TXT, "文档扫描" to ActionType.DOCUMENT_SCANNING,
            "证件扫描" to ActionType.CERTIFICATE_SCANNING, "格式转换" to ActionType.FORMAT_CONVERSION, "万物识图" to ActionType.SEE_ALL_THINGS)
        // Each click records one started intent, and nextStartedActivity removes it, so every pass
        // sees only its own shortcut's intent.
        for ((text, action) in expected) {
            click(a, text)
            val intent = shadowOf(a).nextStartedActivity
            assertEquals(ScanActivity::class.java.name, intent.component!!.className)
            assertEquals(action, intent.getSerializableExtra("actionType"))
        }
        a.findViewById<View>(R.id.tx_vip).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The top pager is expected to hold two pages.
        assertEquals(2, a.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTop).adapter!!.itemCount)
        click(a, "更多工具")
        // single fails unless exactly one fragment is visible after the switch.
        assertTrue((a as FragmentActivity).supportFragmentManager.fragments.single { it.isVisible } is FoundFragment)
    }

    @Test
    fun documentsListPagesAndRefreshes() {
        val a = main()
        val user = signIn(a)
        scan(user, 12)
        pull(a)
        await { names(a).takeIf { it.isNotEmpty() } }
        assertEquals("文档扫描 page12", names(a).first())
        val rv = list(a)
        // 10 rows and the load-more footer; shown, the footer loads page 2 (2 rows, no more).
        assertEquals(11, rv.adapter!!.itemCount)
        // Showing the footer loads page 2: 12 rows plus the footer gives 13.
        rv.scrollToPosition(10)
        await { rv.adapter!!.itemCount.takeIf { it == 13 } }
        scan(user, 1)
        pull(a)
        // A refresh after a 13th document goes back to the first page, so the newest name leads
        // and the count is again 10 rows plus the footer.
        await { names(a).firstOrNull()?.takeIf { it == "文档扫描 page1" && rv.adapter!!.itemCount == 11 } }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp-xhdpi")
    fun tappingADocumentOpensItsPageByType() {
        val user = login()
        val types = listOf(100, 101, 105, 106, 107)
        types.forEach { scan(user, 1, it) }
        val a = main()
        val rv = list(a)
        await { rv.findViewHolderForAdapterPosition(4) }
        val pages = mapOf(100 to R.id.resultFragment, 101 to R.id.resultFragment, 105 to R.id.seeAllThingFragment,
            106 to R.id.resultTableFragment, 107 to R.id.pretreatmentFragment)
        // Newest first: ids 5..1 hold the types in reverse.
        for ((row, type) in types.reversed().withIndex()) {
            rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            val intent = shadowOf(a).nextStartedActivity
            assertEquals(ScanActivity::class.java.name, intent.component!!.className)
            assertEquals(pages[type], intent.getIntExtra("Page", 0))
            // Row 0 holds id 5 and row 4 holds id 1, hence 5 - row.
            assertEquals(5 - row, intent.getIntExtra("doc_id", 0))
            assertEquals(type, intent.getIntExtra("doc_type", 0))
            assertEquals("ToHomePage", intent.getStringExtra("back_page"))
            when (type) {
                100 -> assertEquals(ActionType.IMG2TXT, intent.getSerializableExtra("actionType"))
                101 -> assertEquals(ActionType.PAT_FIGURE_TRANSLATION, intent.getSerializableExtra("actionType"))
                // A type 107 document reopens in pretreatment with one PNG path to work on.
                107 -> assertTrue(intent.getStringArrayListExtra("mPath")!!.single().endsWith(".png"))
            }
        }
    }

    @Test
    fun renameThenDeleteThroughTheDocumentSheet() {
        val user = login()
        scan(user, 2)
        val a = main()
        await { names(a).takeIf { it.size == 2 } }
        val row = list(a).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.ibMenu).performClick()
        idle()
        // The sheet is looked up by its tag in the visible fragment's child manager and kept so
        // the test can check later that it closed.
        val sheet = (a as FragmentActivity).supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.findFragmentByTag("documentSheet")!!
        click(a, "重命名")
        val input = dialogs().last().window!!.decorView.findViewById<android.widget.EditText>(R.id.et_input)
        // The rename field starts with the current name of the newest row.
        assertEquals("文档扫描 page2", input.text.toString())
        input.setText("合同")
        click(a, "确定")
        // The list reloads from the server, and the sheet closes.
        await { names(a).takeIf { it.first() == "合同" } }
        // The sheet counts as closed when it is either being removed or no longer added.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        list(a).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ibMenu).performClick()
        idle()
        click(a, "删除")
        // After the delete is confirmed, only the older document is left.
        dialogs().last().window!!.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        await { names(a).takeIf { it == listOf("文档扫描 page1") } }
    }

    /** Turned with the document sheet open, the main screen comes back with its list and without the sheet. */
    @Test
    fun turnedWithTheSheetOpenHomeComesBackWithoutIt() {
        val user = login()
        scan(user, 1)
        val shown = main()
        await { names(shown).takeIf { it.size == 1 } }
        list(shown).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ibMenu).performClick()
        idle()
        val a = turn(shown)
        await { names(a).takeIf { it == listOf("文档扫描 page1") } }
        // After the activity is recreated, no fragment is registered under the sheet's tag.
        assertEquals(null, home(a).childFragmentManager.findFragmentByTag("documentSheet"))
    }

    @Test
    fun loginAfterCode7ReplacesTheDeadUserAndHomeLoadsAgain() {
        val a = main()
        val dead = signIn(a)
        // The stand-in forgets its tokens, as after a restart: the next load answers code 7.
        BackendServer.reset()
        // The refresh is the next request; its code 7 answer makes the app start the login screen.
        pull(a)
        // Only this screen is actually started, so that its one-tap sign-in runs.
        val login = start(await { shadowOf(app).nextStartedActivity })
        assertTrue(login is LoginAction)
        // The page signs in by one-tap; the new user replaces the dead one.
        await { stored().singleOrNull()?.takeIf { it.token != dead.token } }
        await { home(a).homeViewModel.documentResult.value?.takeIf { it.isSuccess() } }
    }
}
