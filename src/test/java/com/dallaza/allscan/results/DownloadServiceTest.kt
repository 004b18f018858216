/*
 * Checks that DownloadService sends its intent's url, name, title and desc to DownloadManager and
 * publishes the finished file once in the public Downloads collection. Each test builds the
 * service with Robolectric and reads the queued request from the shadow DownloadManager. It then
 * stands in for DownloadManager by marking the request successful, serving the file's bytes
 * through the shadow ContentResolver and notifying a change on the download's my_downloads URI.
 * Last, it checks the MediaStore insert and update and either the service stopping itself or the
 * install intent.
 */
package com.dallaza.allscan.results

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.dallaza.allscan.fileconvert.DownloadService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest : ResultRun() {

    /** The service hands the file to DownloadManager and, once it is done, publishes it in the public Downloads. */
    @Test
    fun downloadIsPublishedToDownloadsThenTheServiceStops() {
        // The non-ASCII name shows that the name reaches the request destination and DISPLAY_NAME
        // unchanged.
        val url = "http://files.example/说明.pdf"
        val intent = Intent(app, DownloadService::class.java).putExtra("url", url).putExtra("name", "说明.pdf")
            .putExtra("title", "下载说明").putExtra("desc", "说明文件")
        // startCommand(0, 1) delivers the intent with no flags and start id 1; the service object
        // is kept so the test can later see whether it stopped itself.
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, manager.requestCount)
        // The test does not rely on the id the shadow assigns: it probes ids 0 to 2 for the one
        // request.
        val id = (0L..2L).first { manager.getRequest(it) != null }
        val request = shadowOf(manager.getRequest(id))
        assertEquals(url, request.uri.toString())
        assertEquals("说明.pdf", request.destination.lastPathSegment)

        val resolver = shadowOf(app.contentResolver)
        // The service's reaction is driven by a change on this URI, and the downloaded bytes are
        // read from it.
        val done = Uri.parse("content://downloads/my_downloads/$id")
        resolver.registerInputStream(done, "PDF 内容".byteInputStream())
        val published = ByteArrayOutputStream()
        // The test expects the service's insert into Downloads to yield row 1; bytes written there
        // are collected in published.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), published)
        // The status is set before notifyChange so the service's query already sees a finished
        // download when it reacts.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.contentResolver.notifyChange(done, null)
        // takeIf turns false into null, so await keeps running the looper until the service has
        // stopped itself.
        await { shadowOf(service).isStoppedBySelf.takeIf { it } }
        // single() also asserts that exactly one row was inserted.
        val values = resolver.insertStatements.single().contentValues
        assertEquals(listOf("说明.pdf", "Download", "application/pdf"), listOf(MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE).map { values.getAsString(it) })
        assertEquals("PDF 内容", published.toString("UTF-8"))
        // Written, the row is released: no longer pending, so other apps see it and it is not purged.
        val released = resolver.updateStatements.single()
        assertEquals("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1", released.uri.toString())
        assertEquals(0, released.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
    }

    @Test
    fun apkGoesToDownloadManagerWithNoticeAndIsInstalledWhenDone() {
        val intent = Intent(app, DownloadService::class.java).putExtra("url", "http://files.example/app.apk")
            .putExtra("name", "app.apk").putExtra("title", "新版本").putExtra("desc", "修复问题")
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Unlike the first test, the request count is awaited rather than checked right after
        // startCommand.
        await { manager.requestCount.takeIf { it == 1 } }
        val id = (0L..2L).first { manager.getRequest(it) != null }
        val request = shadowOf(manager.getRequest(id))
        assertEquals(listOf("新版本", "修复问题"), listOf(request.title, request.description).map { it.toString() })
        request.status = DownloadManager.STATUS_SUCCESSFUL
        val resolver = shadowOf(app.contentResolver)
        // The install intent is expected to point at this all_downloads URI, so it is given the
        // bytes as well.
        resolver.registerInputStream(Uri.parse("content://downloads/all_downloads/$id"), "APK".byteInputStream())
        val done = Uri.parse("content://downloads/my_downloads/$id")
        resolver.registerInputStream(done, "APK".byteInputStream())
        // DownloadManager both updates the row and sends its broadcast; the file is published once.
        app.contentResolver.notifyChange(done, null)
        await { resolver.insertStatements.takeIf { it.isNotEmpty() } }
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        // A completion signalled twice, once by the row change and once by the broadcast, still
        // yields one insert.
        assertEquals(1, resolver.insertStatements.size)
        // nextStartedActivity pops the intent, so this is the activity started after the download
        // finished.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://downloads/all_downloads/$id", install.data.toString())
    }
}
