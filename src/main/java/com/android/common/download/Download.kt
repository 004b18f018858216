/*
 * Downloads one url to a file with OkHttp inside the caller's coroutine scope and publishes
 * progress as a StateFlow of DownloadState. A task writes into a shadow file and renames it only
 * after the last byte, so isDone can tell a finished file from a partial one even in a new task.
 * download builds a task whose name defaults to the url's last path segment, so a url ending in
 * /files/report.pdf saves as report.pdf.
 */
package com.android.common.download

import android.net.Uri
import app.core.CurrentApplication
import app.core.shadow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * 下载进度
 */
class Progress(val downloadSize: Long = 0, val totalSize: Long = 0) {
    /**
     * Gives 0 when the size is unknown or zero. For example, 512 of 2048 bytes gives 25.0, shown
     * as "25.0%" in the default locale.
     */
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
    fun percentStr(): String = "%.1f%%".format(percent())
}

/**
 * 下载状态
 */
sealed class DownloadState(private val progress: Progress) {
    /**
     * Every state carries the progress at the moment it was made, so a stopped or failed download
     * still shows how far it got.
     */
    fun info() = progress

    class None(progress: Progress = Progress()) : DownloadState(progress)
    class Waiting(progress: Progress) : DownloadState(progress)
    class Downloading(progress: Progress) : DownloadState(progress)
    class Stopped(progress: Progress) : DownloadState(progress)
    class Failed(progress: Progress) : DownloadState(progress)
    class Finished(progress: Progress) : DownloadState(progress)
}

/**
 * 一个下载任务：在 [scope] 中用 OkHttp 把 [url] 下载到 [file]（先写 file.download，完成后改名）
 */
class DownloadTask(private val scope: CoroutineScope, private val url: String, private val file: File) {

    /**
     * A file already complete on disk, with no shadow left, starts as Finished at its length;
     * anything else starts as None.
     */
    private val state = MutableStateFlow<DownloadState>(
        if (isDone()) Progress(file.length(), file.length()).let { DownloadState.Finished(it) }
        else DownloadState.None()
    )
    private var job: Job? = null

    fun state(): Flow<DownloadState> = state

    fun file() = file

    /**
     * A missing file counts as unfinished, and so does a file whose shadow is still present.
     */
    fun isDone() = file.exists() && !file.shadow().exists()

    fun start() {
        // A second start while the job is running does nothing; after Stopped, Failed or Finished
        // the download starts over.
        if (job?.isActive == true) return
        state.value = DownloadState.Waiting(state.value.info())
        job = scope.launch(Dispatchers.IO) {
            // Keeps the last reported progress so the catch blocks can publish it.
            var progress = state.value.info()
            try {
                val request = Request.Builder().url(url).build()
                client.newCall(request).execute().use { response ->
                    val body = response.body
                    // Throwing here sends non-success responses to the Failed branch.
                    if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
                    val shadow = file.shadow()
                    file.parentFile?.mkdirs()
                    // This is -1 when the server sends no length, and percent then stays 0
                    // throughout.
                    val total = body.contentLength()
                    // Counting starts at 0 and outputStream overwrites the shadow, so every start
                    // downloads the whole file again.
                    var read = 0L
                    body.byteStream().use { input ->
                        shadow.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                // Checks for cancellation before each 8 KiB read, so a cancelled
                                // scope stops the copy within one chunk.
                                ensureActive()
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                progress = Progress(read, total)
                                // DownloadState has identity equality, so each new instance is
                                // emitted by the StateFlow rather than merged.
                                state.value = DownloadState.Downloading(progress)
                            }
                        }
                    }
                    // The shadow's streams are closed by this point. Any old file is removed
                    // before the rename, and a failed rename counts as a failure.
                    file.delete()
                    if (!shadow.renameTo(file)) throw IOException("rename failed: $file")
                    // Reports 100% from the bytes actually read, even when the server gave no
                    // length.
                    state.value = DownloadState.Finished(Progress(read, read))
                }
            } catch (e: CancellationException) {
                // This catch must come before the general one, because CancellationException is
                // itself an Exception. It is rethrown so the coroutine still ends as cancelled.
                state.value = DownloadState.Stopped(progress)
                throw e
            } catch (e: Exception) {
                // Any other error, whether network, HTTP or file, ends as Failed with the last
                // progress, leaving the shadow file in place.
                state.value = DownloadState.Failed(progress)
            }
        }
    }

    companion object {
        /**
         * One OkHttpClient, created on first use, is shared by every task.
         */
        private val client by lazy { OkHttpClient() }
    }
}

/**
 * 在当前作用域创建 [url] 的下载任务；默认存到应用外部私有目录 Download 下，文件名取自地址
 */
fun CoroutineScope.download(
    url: String,
    saveName: String = Uri.parse(url).lastPathSegment ?: url.hashCode().toString(),
    savePath: String = (CurrentApplication.getApplication()!!.let { it.getExternalFilesDir("Download") ?: it.filesDir }).path
): DownloadTask = DownloadTask(this, url, File(savePath, saveName))
