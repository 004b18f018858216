package com.dallaza.allscan.results

import android.content.ClipboardManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.android.common.channel.Bus
import com.android.common.channel._channel
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultJobsTest : ResultRun() {

    @Test
    fun textResultOfSavedDocumentTogglesSelectsCopiesAndSaves() {
        val user = login()
        // The record is saved under apiId 100 and is later opened and fetched with the same type,
        // 100.
        val id = saveDoc(user, 100, "识别的文字")
        val a = openDoc(R.id.resultFragment, id, 100)
        val et = a.findViewById<EditText>(R.id.etContent)
        await { et.text.toString().takeIf { it == "识别的文字" } }
        // Tapping 原图 hides the source image and leaves only the text.
        click(a, "原图")
        assertEquals(View.GONE, a.findViewById<View>(R.id.ivImg).visibility)
        click(a, "全选")
        // Select all spans the whole text, from 0 to its length.
        assertEquals(listOf(0, et.length()), listOf(et.selectionStart, et.selectionEnd))
        click(a, "复制")
        assertEquals("识别的文字", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        // The trailing space is there to show that the save trims it; the server is expected to
        // hold "改过的文字".
        et.setText("改过的文字 ")
        // Subscribing before the tap ensures the refresh event sent on save is not missed.
        val events = _channel.openSubscription()
        click(a, "保存")
        await { a.isFinishing.takeIf { it } }
        assertEquals("保存成功", lastToast())
        // tryReceive does not block, so await retries until the event arrives.
        assertEquals(Bus(true, "refresh_home"), await { events.tryReceive().getOrNull() })
        assertEquals("改过的文字", doc(user, id, 100).dst_content)
    }

    @Test
    fun tableResultOfSavedDocumentOpensTheSheet() {
        val user = login()
        // A table record keeps no text; its content is the file URL the server attached to the
        // table task.
        val id = saveDoc(user, 0, "", task(user, "table"))
        val url = doc(user, id, 106).file_url
        val a = openDoc(R.id.resultTableFragment, id, 106)
        val name = a.findViewById<TextView>(R.id.tvName)
        await { name.text.toString().takeIf { it.endsWith(".xls") } }
        // The shown name is the last path segment of the record's file URL.
        assertEquals(url.substringAfterLast('/'), name.text.toString())
        // The table screen hides the title bar's right button.
        assertFalse(a.findViewById<View>(R.id.commTitle_btn_right).isShown)
        click(a, "打开表格")
        val web = started(a)!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(url, web.getStringExtra("mPath"))
        assertEquals(1, web.getIntExtra("open_type", 0))
    }

    @Test
    fun objectResultOfSavedDocumentListsTheObjects() {
        val user = login()
        val json = """[{"keyword":"杯子","root":"物品","score":0.8734,"baike_info":{"description":"一种容器"}},
            {"keyword":"桌子","root":"家具","score":0.5,"baike_info":null}]"""
        val id = saveDoc(user, 105, json)
        val a = openDoc(R.id.seeAllThingFragment, id, 105)
        await { texts(a).takeIf { "杯子" in it } }
        // Scores appear as percentages with two decimals (0.8734 becomes 可信度87.34%, 0.5 becomes
        // 可信度50.00%), and a null baike_info adds no description line.
        assertEquals(listOf("万物识图", "杯子", "可信度87.34%", "一种容器", "桌子", "可信度50.00%"), texts(a).filter { it != "保存" })
    }

    /** Without ids a result screen shows what the scan handed it and saves it as a new record of the task. */
    @Test
    fun resultsOfAScanSaveTheTaskAsANewRecord() {
        val user = login()
        // Zero ids make the activity open blank, so the result page can then be reached with scan
        // arguments.
        val a = openDoc(R.id.blankFragment, 0, 0)
        val txt = task(user, "txt")
        nav(a).navigate(R.id.resultFragment, bundleOf("dst_content" to "扫描文字", "task_id" to txt, "actionType" to ActionType.IMG2TXT))
        idle()
        await { texts(a).takeIf { "扫描文字" in it } }
        click(a, "保存")
        // A successful save finishes the activity, so each scan's save is confirmed before the
        // next one starts.
        await { a.isFinishing.takeIf { it } }

        val b = openDoc(R.id.blankFragment, 0, 0)
        val table = task(user, "table")
        nav(b).navigate(R.id.resultTableFragment, bundleOf("mPath" to "/sdcard/表.xls", "task_id" to table))
        idle()
        await { texts(b).takeIf { "表.xls" in it } }
        click(b, "保存")
        await { b.isFinishing.takeIf { it } }

        val c = openDoc(R.id.blankFragment, 0, 0)
        val general = task(user, "general")
        nav(c).navigate(R.id.seeAllThingFragment, bundleOf("scan_result" to """[{"keyword":"猫","root":"动物","score":1.0}]""", "task_id" to general))
        idle()
        await { texts(c).takeIf { "猫" in it } }
        click(c, "保存")
        await { c.isFinishing.takeIf { it } }

        // The three saves made three new records, numbered 1 to 3 in order, each under its own
        // type.
        assertEquals("扫描文字", doc(user, 1, 100).dst_content)
        assertTrue(doc(user, 2, 106).file_url.endsWith(".xls"))
        assertTrue(doc(user, 3, 105).dst_content.contains("物体"))
    }

    @Test
    fun continueShootingClearsTheImagesAndOpensTheCamera() {
        val a = openDoc(R.id.blankFragment, 0, 0) as ScanActivity
        // The view model is scoped to the activity, so the result page sees this same list of
        // image URIs.
        val images = ViewModelProvider(a)[ImgDataViewModel::class.java].uris.apply { add(Uri.parse("file:///sdcard/1.jpg")) }
        nav(a).navigate(R.id.resultFragment, bundleOf("actionType" to ActionType.IMG2TXT))
        idle()
        click(a, "继续拍照")
        assertEquals(R.id.cameraFragment, nav(a).currentDestination!!.id)
        // Continuing empties the shared image list before the camera opens.
        assertTrue(images.isEmpty())
    }

    @Test
    fun resultWithoutLoginOnlyToasts() {
        val a = openDoc(R.id.blankFragment, 0, 0)
        nav(a).navigate(R.id.resultFragment, bundleOf("dst_content" to "扫描文字"))
        idle()
        // The empty login arrives through Room's flow, off the main thread.
        assertEquals("该功能需要登陆", await { lastToast() })
        val et = a.findViewById<EditText>(R.id.etContent)
        // Without a login, the passed text is not put into the editor.
        assertEquals("", et.text.toString())
        click(a, "保存")
        // Saving an empty editor only warns that the content is empty.
        assertEquals("内容不能为空", lastToast())
        et.setText("文字")
        click(a, "保存")
        // A second is enough for a save to finish the activity; without a login it stays open.
        idle(1000)
        assertFalse(a.isFinishing)
        login()
        // A login arrives through the flow: then the passed text shows.
        await { et.text.toString().takeIf { it == "扫描文字" } }
    }
}
