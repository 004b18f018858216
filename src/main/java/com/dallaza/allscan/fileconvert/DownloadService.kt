/*
 * Runs one download per start request, built from the intent extras with DownloadBuilder, and
 * copies the finished file into the public Downloads folder through the saver callback. Android 10
 * and later use a pending MediaStore row; older releases use a direct file copy. The service stops
 * itself only when the finish callback reports STATUS_SUCCESSFUL.
 */
package com.dallaza.allscan.fileconvert

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LifecycleService
import com.android.common.download.manager.ApkDownloader
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.android.common.download.builder.DownloadBuilder
import com.android.common.download.builder.TaskInfo
import app.util.MediaSaver
import app.util.MimeTypes
import java.io.File

class DownloadService : LifecycleService() {

     override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val url = intent?.getStringExtra("url")

        // The name falls back to the url's file name, then to an empty string; it sets the display
        // name, the MIME type, the copy target and the .apk check below.
        var name = intent?.getStringExtra("name") ?: FileUtils.getFileName(
            url
        )?:""

        var task = DownloadBuilder(this).apply {
            this.url(url)
            this.name(name)
            this.taskInfo(
                TaskInfo(
                    intent?.getStringExtra("title") ?: "下载:$name",
                    intent?.getStringExtra("desc") ?: ""
                )
            )
            // Any status other than successful leaves the service running.
            finish { next ->
                if (next == DownloadManager.STATUS_SUCCESSFUL) {
                    //下载完成了
                   LogUtils.e(" 下载成功 ")
                 stopSelf()
                }
            }

            saver { next ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val insertTime: Long = System.currentTimeMillis()
                    //下载到/sdcard/Download/ 目录
                    val downloadDirectory = Environment.DIRECTORY_DOWNLOADS
                    val contentValues = ContentValues().apply {
                        this.put(MediaStore.MediaColumns.RELATIVE_PATH, downloadDirectory)
                        this.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        this.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypes.getMimeType(name))
                        this.put(MediaStore.MediaColumns.DATE_ADDED, insertTime / 1000)
                        this.put(MediaStore.MediaColumns.DATE_MODIFIED, insertTime / 1000)
                        // Expiry is one day after insertion, in seconds: for insertTime 1,000,000
                        // ms it is (1,000,000 + 86,400,000) / 1000 = 87,400.
                        this.put(MediaStore.MediaColumns.DATE_EXPIRES, (insertTime + 3600 * 24 * 1000L) / 1000)
                        // Pending rows are hidden from other apps while IS_PENDING is 1; it is
                        // set to 0 once the file is written.
                        this.put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }

                    val uri = this.context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                    // A null insert writes nothing; otherwise the downloaded content is streamed
                    // into the new row, and the row is then marked as no longer pending.
                    uri?.let { u ->
                        this@DownloadService.contentResolver.openInputStream(next)?.let { inputStream ->
                            MediaSaver.writeFileToUri(this@DownloadService, u, inputStream)
                        }
                        this@DownloadService.contentResolver.update(u, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                    }
                } else {
                    val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val target = File(downloadDir, name)
                    // The copy is skipped when the name, such as one holding ../, would resolve
                    // outside the Downloads directory.
                    if (isInsideDir(downloadDir, target)) {
                        FileUtils.copy(
                            UriUtils.uri2File(next),
                            target
                        )
                    }
                }
            }

            downloadListener2 { current, total ->
                LogUtils.e("current=" + current + "--tottal=" + total)
            }
        }.build()

        // Names ending in .apk go through download with an ApkDownloader extractor; all others
        // start directly.
        if(name.endsWith(".apk")){
            task.download {
                this.extractor(ApkDownloader(this))
            }
        }else {
            task.start(this)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * True only for paths strictly below base: under /sdcard/Download, a.pdf passes, while the
     * directory itself or /sdcard/Downloads/a.pdf fails because of the appended separator.
     */
    private fun isInsideDir(base: File, file: File): Boolean {
        val basePath = base.canonicalFile.path
        val filePath = file.canonicalFile.path
        return filePath.startsWith(basePath + File.separator)
    }

}
