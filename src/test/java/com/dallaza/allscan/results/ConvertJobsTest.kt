package com.dallaza.allscan.results

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import backend.BackendServer
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import app.util.MimeTypes
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.bean.FileConvertData
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.fileconvert.DocConvertFragment
import com.dallaza.allscan.fileconvert.FileConvertViewModel
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.vip.VipActivity
import com.dallaza.allscan.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertJobsTest : ResultRun() {

    /** The system's media store over the files on "external storage": by MIME type, or one file by its id (as the picker hands it). */
    class Media : ContentProvider() {
        /**
         * Returning true tells the framework the provider is ready to answer queries.
         */
        override fun onCreate() = true
        /**
         * Each row is built column by column from the projection p; a null projection fails on
         * p!!, and a column other than DATA, SIZE or DISPLAY_NAME is null.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor =
            MatrixCursor(p).apply {
                // Sorting keeps file positions stable across calls, and pick relies on the same
                // order: 合同.pdf sorts before 报告.docx, so their ids are 0 and 1.
                val files = sdcard.listFiles()!!.sorted()
                // A numeric last segment is a position in the sorted list, so a URI ending in 1
                // yields only 报告.docx; any other URI filters the files by MIME type.
                val rows = uri.lastPathSegment!!.toIntOrNull()?.let { listOf(files[it]) }
                    ?: files.filter { MimeTypes.getMimeType(it.name) in args.orEmpty() }
                rows.forEach { f ->
                    addRow(p!!.map { c ->
                        when (c) {
                            MediaStore.MediaColumns.DATA -> f.path
                            MediaStore.MediaColumns.SIZE -> f.length()
                            MediaStore.MediaColumns.DISPLAY_NAME -> f.name
                            else -> null
                        }
                    })
                }
            }
        /**
         * Only query is used; type lookups and every write are no-ops that return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        /**
         * Robolectric creates the provider itself, so it reads the directory from here; storage
         * must set it before the provider is registered.
         */
        lateinit var sdcard: File
    }

    @Before
    fun storage() {
        // Each test gets a fresh external directory, so files never carry over between tests.
        sdcard = ShadowEnvironment.addExternalDir("sdcard")
        File(sdcard, "合同.pdf").writeBytes("%PDF-1.4 合同".toByteArray())
        File(sdcard, "报告.docx").writeBytes("PK 报告".toByteArray())
        // Registering under "media", the MediaStore authority, makes MediaStore URIs resolve to
        // the fake provider.
        Robolectric.setupContentProvider(Media::class.java, "media")
        // Granting all-files access lets the screen list and read external storage.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /** Opens the convert screen for [action] and waits for its file list and, when [loggedIn], for its login. */
    private fun convert(action: ActionType, loggedIn: Boolean = true) =
        start(Intent(app, ScanActivity::class.java).putExtra("actionType", action)).also { a ->
            await { texts(a).takeIf { sdcard.path in it } }
            // Login-dependent taps are only reliable once loginSeen has returned, because the
            // login reaches the fragment asynchronously.
            if (loggedIn) loginSeen(a)
        }

    /** The login arrives in the screen through Room's flow, off the main thread. */
    private fun loginSeen(a: Activity) = await {
        ((a as ScanActivity).supportFragmentManager.findFragmentById(R.id.fragmentNavHost)!!
            .childFragmentManager.primaryNavigationFragment as DocConvertFragment).loginResult
    }

    @Test
    fun pickLocalDocumentAndTargetFormat() {
        login(vip = true)
        val a = convert(ActionType.FORMAT_CONVERSION)
        // A format conversion lists both files, under the title, the two header rows and the
        // directory path.
        assertEquals(setOf("格式转换", "选取文件", "转换列表", "合同.pdf", "报告.docx", sdcard.path), texts(a).toSet())
        clickRow(a, "合同.pdf")
        // A PDF is offered six Office targets, read from the single dialog's window.
        assertEquals(listOf("请选择一项", "转 doc", "转 docx", "转 ppt", "转 pptx", "转 xls", "转 xlsx"), textsOf(dialogs().single().window!!.decorView))
        click(a, "转 xlsx")
        val deal = nav(a).currentBackStackEntry!!
        assertEquals(R.id.docConvertDealFragment, deal.destination.id)
        // The chosen target travels to the deal fragment as the "type" argument, without its "转 "
        // prefix.
        assertEquals("xlsx", deal.arguments!!.getString("type"))
        // The picked file reaches the deal fragment as a serialized FileConvertData carrying its
        // full path.
        assertEquals(File(sdcard, "合同.pdf").path, (deal.arguments!!.getSerializable("data") as FileConvertData).path)
        // The server reports progress 100 on the third poll, one a second; then the list opens.
        await { texts(a).takeIf { "合同.xlsx" in it } }
    }

    /** Picks [name] in the system's document picker that the "选取文件" header opens; returns the picker's intent. */
    private fun pick(a: Activity, name: String): Intent {
        clickRow(a, "选取文件")
        val pick = shadowOf(a).nextStartedActivityForResult
        // The id is the file's position in the sorted listing, which Media's query maps back to
        // the same file.
        val id = sdcard.listFiles()!!.sorted().indexOf(File(sdcard, name)).toLong()
        // Plays the picker's part by returning a Files content URI ending in that id.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)))
        // Lets the result handling and the dialog it opens run before the caller checks them.
        idle()
        return pick.intent
    }

    @Test
    fun pickedFileIsUploadedConvertedAndListed() {
        login(vip = true)
        val a = convert(ActionType.DOC_PDF)
        val picker = pick(a, "报告.docx")
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        // PDF output accepts only Word files, so the picker is limited to the Word MIME types.
        assertEquals(MimeTypes.wordMimeTypes().toList(), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        assertEquals(listOf("报告.docx", "转 pdf"), textsOf(dialogs().single().window!!.decorView))
        click(a, "转 pdf")
        // Once the detail screen shows, its second text is the job's status, which reads 转换中 while
        // the conversion runs.
        assertEquals("转换中", await { texts(a).takeIf { "转换详情" in it } }[1])
        await { texts(a).takeIf { "报告.pdf" in it } }
        assertEquals(R.id.docConvertListFragment, nav(a).currentDestination!!.id)
        // On completion the app moves to the list, which shows the new PDF with its status and a
        // preview action.
        assertEquals(listOf("转换列表", "报告.pdf", "转换完成", "预览"), texts(a))
    }

    /** Converts 合同.pdf to .doc through the app's view model, as the convert screen does; returns the file's address. */
    private fun converted(token: String, uid: Int): String {
        val vm = koin.get<FileConvertViewModel>()
        // Each step waits through after for a fresh value on its live data, then hands its result
        // (file URL, then task id) to the next.
        val url = vm.uploadState.after { vm.uploadFile(token, uid, "合同.pdf", File(sdcard, "合同.pdf").path) }.data!!.file_url
        val task = vm.pdf2docTask.after { vm.convertPdfToDoc(token, uid, url, "doc") }.data!!.task_id
        // The sequence is lazy, so fetching stops at the first result whose progress is "100"; a
        // job that never finishes keeps polling.
        return generateSequence { vm.resPdf2docResult.after { vm.fetchPdf2docResult(token, uid, task) }.data!! }
            .first { it.progress == "100" }.file_url
    }

    @Test
    fun conversionHistoryPagesAndPreviews() {
        val user = login(vip = true)
        // Eleven conversions are one more than a page of 10, so the second page holds exactly one
        // item.
        val urls = List(11) { converted(user.token, user.session.user_id) }
        val a = convert(ActionType.PDF_DOC)
        clickRow(a, "转换列表")
        val list = a.findViewById<RecyclerView>(R.id.rvList)
        val adapter = list.adapter as DslAdapter
        await { adapter.dataItems.size.takeIf { it == 10 } }
        assertEquals(listOf("转换列表", "合同.doc", "转换完成", "预览"), texts(a).take(4))
        click(a, "预览")
        val web = started(a)!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The first row previews the last conversion, so the history lists the newest first.
        assertEquals(urls.last(), web.getStringExtra("mPath"))
        assertEquals(1, web.getIntExtra("open_type", 0))
        // Reaching the end asks for the next page of 10.
        list.scrollToPosition(adapter.itemCount - 1)
        // The scroll loads the next page, which adds the eleventh record.
        await { adapter.dataItems.size.takeIf { it == 11 } }
        // Scrolling to the end again finds no more records, so the footer reads "没有更多了".
        list.scrollToPosition(adapter.itemCount - 1)
        idle()
        assertEquals("没有更多了", texts(a).last())
    }

    /** A tap on a file or on the list needs a login, and a conversion needs VIP. */
    @Test
    fun loginThenVipGateBeforeAnyTarget() {
        // No login is made here, so login-gated taps can be checked first.
        val a = convert(ActionType.PDF_DOC, loggedIn = false)
        // PDF to Word lists only the PDFs.
        assertEquals(listOf("PDF转Word", "选取文件", "转换列表", "合同.pdf", sdcard.path), texts(a))
        clickRow(a, "合同.pdf")
        assertEquals(LoginAction::class.java.name, started(a)!!.component!!.className)
        clickRow(a, "转换列表")
        assertEquals(LoginAction::class.java.name, started(a)!!.component!!.className)
        login()
        loginSeen(a)
        clickRow(a, "合同.pdf")
        assertEquals(VipActivity::class.java.name, started(a)!!.component!!.className)
        // A file returned by the picker hits the same VIP gate as a listed file.
        pick(a, "合同.pdf")
        assertEquals(VipActivity::class.java.name, started(a)!!.component!!.className)
        // The VIP gate leaves no target-format dialog open.
        assertEquals(emptyList<Any>(), dialogs())
    }

    /** The server has the last word: a VIP that ended since login is sent to VipActivity and the spinner stops. */
    @Test
    fun conversionRefusedByTheServerSendsToVip() {
        login(vip = true)
        // The account loses VIP on the server only, so the app still believes the user is VIP and
        // lets the conversion start.
        BackendServer.setVip("13800000001", false)
        val a = convert(ActionType.PDF_DOC)
        clickRow(a, "合同.pdf")
        click(a, "转 doc")
        val progress = a.findViewById<View>(R.id.progressBar)
        // The spinner turning invisible shows the refused request was handled rather than left
        // pending.
        await { progress.visibility.takeIf { it == View.INVISIBLE } }
        assertEquals(VipActivity::class.java.name, started(a)!!.component!!.className)
        // The app stays on the deal screen instead of moving on to the list.
        assertEquals(R.id.docConvertDealFragment, nav(a).currentDestination!!.id)
    }
}
