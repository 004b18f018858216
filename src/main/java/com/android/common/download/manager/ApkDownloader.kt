/*
 * Downloads an APK through the system DownloadManager and opens the package installer for it. A
 * broadcast receiver is registered as soon as the object is built and unregistered through
 * release() once the file is installed or found missing. download() first checks asynchronously
 * for an existing file with queryAsync. The enqueued request comes from makeRequest().
 */
package com.android.common.download.manager

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.android.common.download.builder.DownloadBuilder

/**
 * 使用 [DownloadManager] 下载 APK 并安装
 */
class ApkDownloader(builder: DownloadBuilder) : Downloader(builder, null) {

    /**
     * Declared above the init block so it is already assigned when registration runs, since Kotlin
     * runs initializers in declaration order.
     */
    private val receiver = DownLoadBroadcast()

    init {
        registerReceiver2()
    }


    private fun registerReceiver2() {
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        // DownloadManager's broadcasts come from another app; Android 14 needs the flag
        if (Build.VERSION.SDK_INT >= 33) builder.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else builder.context.registerReceiver(receiver, filter)
    }

    private fun unregisterReceiver2() {
        builder.context.unregisterReceiver(receiver)
    }

    /**
     * Should run only once per instance, because unregistering a receiver that is no longer
     * registered throws.
     */
    private fun release() {
        unregisterReceiver2()
    }

    override fun download() {
        // A matching file that already exists is installed at once and reported as successful
        // without waiting for a broadcast; otherwise the parent class starts a new download.
        queryAsync { downloaded, id ->
            // 存在相同文件直接安装
            if (downloaded) {
                val uri = downloadManager.getUriForDownloadedFile(id!!)
                installApk(uri)
                release() // 释放
                builder.statusListener?.invoke(DownloadManager.STATUS_SUCCESSFUL)
            } else {
                super.download()
            }
        }
    }

    override fun makeRequest(): DownloadManager.Request {
        return DownloadManager.Request(builder.url?.let { Uri.parse(it) }).also {
            builder.notification?.let { notification ->
                // 看需求能不能设置一些关于apk的必要信息
                it.setTitle(notification.title)
                it.setDescription(notification.description)
            }
            it.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            // Example: subDirectory "apps" and name "a.apk" save to Downloads/apps/a.apk under the
            // app's external files directory, while a null or empty subDirectory leaves just
            // "a.apk".
            it.setDestinationInExternalFilesDir(
                builder.context,
                builder.directory ?: Environment.DIRECTORY_DOWNLOADS,
                if (builder.subDirectory.isNullOrEmpty()) builder.name
                else "${builder.subDirectory}/${builder.name}"
            )
        }
    }

    fun installApk(apkPath: Uri?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content Uri.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(apkPath, "application/vnd.android.package-archive")
        builder.context.startActivity(intent)
    }


    inner class DownLoadBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The default of -1 never matches a real download id, so broadcasts without the extra
            // are ignored, and notification clicks are not handled.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                if (downloadId != null && id == downloadId) {
                    val uri = downloadManager.getUriForDownloadedFile(id)
                    // 释放
                    release()
                    if (uri == null) {
                        builder.statusListener?.invoke(DownloadManager.STATUS_FAILED)
                        return
                    }
                    // 完成与成功已由 Downloader 的进度监听回调，这里只安装
                    installApk(uri)
                }
            }
        }
    }
}
