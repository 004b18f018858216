/*
 * Runs a file download through the system download service and relays its progress, completion and
 * status to the builder's listeners on the main thread. The constructor checks url and name, gets
 * the service, and ties release to the owner's ON_DESTROY. download() enqueues makeRequest() and
 * watches that download's content uri. Each change is queried again on one background thread, and
 * callbacks are posted to the main looper. queryAsync() uses the same thread to find an earlier
 * successful download whose local path contains the name.
 */
package com.android.common.download.manager

import android.app.DownloadManager
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.common.download.builder.DownloadBuilder
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 使用 [DownloadManager] 进行文件下载
 *
 * 适合 无需安装 的文件下载
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
open class Downloader(
    val builder: DownloadBuilder,
    lifecycleOwner: LifecycleOwner?
) : IDownload {

    private val context: Context

    private val callbackExecutor = MainThreadExecutor() // 用于主线程回调
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor() // 用于异步查询

    /**
     * Stays null until download() enqueues. While it is null, onDownloadChanged does nothing, and
     * the observed uri embeds this value.
     */
    var downloadId: Long? = null

    val downloadManager: DownloadManager

    private val observer = DownloadObserver()


    init {
        context = builder.context
        // 下载服务
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // 校验必填项
        checkRequiredFields()
        // 处理生命周期
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Only unregisters the content observer; a download already enqueued keeps running
                // in the system service.
                Lifecycle.Event.ON_DESTROY -> release()
                else -> Unit
            }
        })
    }

    /**
     * 校验必填项
     */
    private fun checkRequiredFields() {
        // url builds the request, and name is both the file name and the key the lookup matches
        // on. An empty string counts as missing.
        if (builder.url.isNullOrEmpty()) throw NullPointerException("url is null")
        if (builder.name.isNullOrEmpty()) throw NullPointerException("name is null")
    }

    /**
     * 释放资源
     */
    private fun release() {
        unregisterObserver()
    }

    /**
     * 异步同步下（不可在主线程调用同步方法）
     * - 运行在异步线程
     */
    fun queryAsync(block: (Boolean, Long?) -> Unit) {
        // This single-thread executor also runs observer queries, so a lookup and progress
        // handling never overlap on one instance.
        executorService.execute { dispatchResult(block) }
    }

    /**
     * 同步查询下载结果
     * - 以本地路径是否包含文件名称校验
     */
    private fun dispatchResult(block: (Boolean, Long?) -> Unit) {
        // first 是否已下载，second ID
        val pair = queryCompletedDownload()
        // The cursor is closed before the callback is posted, so block receives plain values on
        // the main thread.
        callbackExecutor.execute { block(pair.first, pair.second) }
    }

    private fun queryCompletedDownload(): Pair<Boolean, Long?> {
        val query = DownloadManager.Query()
            .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
        downloadManager.query(query).use { cursor ->
            while (cursor.moveToNext()) {
                val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                // Substring match on the whole local uri: name "app.apk" matches
                // ".../Download/app.apk" and also a path such as ".../<millis>app.apk". The first
                // successful row that matches wins.
                if (localUri.contains(builder.name!!)) {
                    val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                    return true to id
                }
            }
        }
        return false to null
    }

    override fun download() {
        // The id must be stored before registerObserver(), which builds the watched uri from it.
        downloadId = downloadManager.enqueue(makeRequest())
        // 注册进度监听
        registerObserver()
    }

    private fun registerObserver() {
        context.contentResolver
            .registerContentObserver(
                Uri.parse("content://downloads/my_downloads/${downloadId}"),
                false,
                observer
            )
    }

    private fun unregisterObserver() {
        context.contentResolver.unregisterContentObserver(observer)
    }

    private fun onDownloadChanged(uri: Uri?) {
        downloadId?.let {
            val query = DownloadManager.Query().setFilterById(it)
            downloadManager.query(query).use { cursor ->
                // 处理下载进度
                if (cursor.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    when (status) {
                        DownloadManager.STATUS_RUNNING -> {
                            // 处理进度
                            val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            val bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                            builder.progressListener?.let { callbackExecutor.execute { notifyProgress(it, bytesSoFar, bytesTotal) } }
                            // 更新状态（运行中）
                            builder.statusListener?.let { callbackExecutor.execute { notifyRunning(it) } }
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            // 处理进度
                            val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            // Progress is reported as total over total, so the listener ends at
                            // 100% even if the last running update was missed; e.g. a 5000-byte
                            // file yields (5000, 5000).
                            builder.progressListener?.let { callbackExecutor.execute { notifyInitialProgress(it, bytesTotal) } }
                            // 处理完成
                            uri?.let { u -> builder.completeListener?.let { callbackExecutor.execute { notifyComplete(it, u) } } }
                            // 更新状态（转换为成功）
                            builder.statusListener?.let { callbackExecutor.execute { notifySuccess(it) } }
                            // 释放
                            release()
                        }
                        // A failed download is only released; no progress or status is reported
                        // for it.
                        DownloadManager.STATUS_FAILED -> {
                            // 释放
                            release()
                        }
                    }
                }
            }
        }
    }

    // 处理进度
    private fun notifyInitialProgress(progressListener: (Int, Int) -> Unit, bytesTotal: Int) {
        progressListener.invoke(bytesTotal, bytesTotal)
    }

    private fun notifyProgress(progressListener: (Int, Int) -> Unit, bytesSoFar: Int, bytesTotal: Int) {
        progressListener.invoke(bytesSoFar, bytesTotal)
    }

    // 成功
    private fun notifySuccess(statusListener: (Int) -> Unit) {
        statusListener.invoke(DownloadManager.STATUS_SUCCESSFUL)
    }

    // 正在运行
    private fun notifyRunning(statusListener: (Int) -> Unit) {
        statusListener.invoke(DownloadManager.STATUS_RUNNING)
    }

    // 完成
    private fun notifyComplete(completeListener: (Uri) -> Unit, uri: Uri) {
        completeListener.invoke(uri)
    }


    /**
     * 创建 [DownloadManager.Request]
     */
    override fun makeRequest(): DownloadManager.Request {
        return DownloadManager.Request(builder.url?.let { Uri.parse(it) })
            .also {
                it.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                it.setDestinationInExternalFilesDir(
                    context,
                    builder.directory ?: Environment.DIRECTORY_DOWNLOADS,
                    if (builder.subDirectory.isNullOrEmpty()) {
                        builder.name
                    } else {
                        "${builder.subDirectory}/${System.currentTimeMillis()}${builder.name}"
                    }
                )
            }
    }

    /**
     * Posts each command to the main looper and drops a null command.
     */
    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable?) {
            command?.let { handler.post(it) }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the Downloader, so that thread
     * needs a looper. onChange only hands the work to the background executor.
     */
    inner class DownloadObserver : ContentObserver(Handler()) {

        private fun dispatchChange(uri: Uri?) {
            onDownloadChanged(uri)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            executorService.execute { dispatchChange(uri) }
        }
    }
}
