/*
 * Collects what a download needs into one mutable object that a downloader then reads: address,
 * file name, save directory, notification text, and status, progress and completion callbacks. The
 * setter methods return the same instance so calls chain, and build() hands back that instance
 * unchanged. start() always downloads through a Downloader tied to a lifecycle owner.
 * download(block) configures first and may run another IDownload.
 */
package com.android.common.download.builder

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.android.common.download.manager.Downloader
import com.android.common.download.manager.IDownload

/**
 * 通知栏显示的下载标题和描述
 */
data class TaskInfo(val title: String, val description: String)

/**
 * [Downloader] 的下载参数：地址、文件名、保存目录、通知信息和状态/进度/完成回调
 */
class DownloadBuilder(val context: Context) {
    var url: String? = null
    var name: String? = null
    var directory: String? = null //外部私有目录下的类型目录，默认 Download
    var subDirectory: String? = null
    var notification: TaskInfo? = null
    var statusListener: ((Int) -> Unit)? = null //DownloadManager.STATUS_*
    var progressListener: ((Int, Int) -> Unit)? = null //已下载, 总大小
    var completeListener: ((Uri) -> Unit)? = null
    private var extractor: IDownload? = null

    fun url(url: String?) = apply { this.url = url }
    fun name(name: String?) = apply { this.name = name }
    fun taskInfo(info: TaskInfo) = apply { notification = info }
    fun finish(listener: (Int) -> Unit) = apply { statusListener = listener }
    fun saver(listener: (Uri) -> Unit) = apply { completeListener = listener }
    fun downloadListener2(listener: (Int, Int) -> Unit) = apply { progressListener = listener }

    /**
     * 指定下载器，如 ApkDownloader
     */
    fun extractor(download: IDownload) = apply { extractor = download }

    fun build() = this

    /**
     * 用 [Downloader] 下载，[owner] 销毁时停止监听进度
     */
    fun start(owner: LifecycleOwner?) = Downloader(this, owner).download()

    /**
     * 先配置（如指定下载器）再下载
     */
    fun download(block: DownloadBuilder.() -> Unit) {
        // block runs before the downloader is chosen, so an extractor(...) call inside it decides
        // which one runs. Without such a call, a Downloader with no owner is used.
        block()
        (extractor ?: Downloader(this, null)).download()
    }
}
