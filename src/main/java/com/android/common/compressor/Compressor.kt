/*
 * A thin wrapper over the id.zelory Compressor, plus a prepare step that deletes the compressor
 * folder in the cache directory.
 */
package com.android.common.compressor

import android.content.Context
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.default
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * 图片压缩，由 id.zelory 的 Compressor 完成；压缩结果写在缓存目录 compressor/ 下
 */
object Compressor {

    /**
     * Passed through unchanged. With no patch, the library's default() constraints apply, and the
     * work runs on the given context, which is IO unless another is passed.
     */
    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        compressionPatch: Compression.() -> Unit = { default() }
    ): File = id.zelory.compressor.Compressor.compress(context, imageFile, coroutineContext, compressionPatch)

    /**
     * 清空压缩缓存目录，使下一次压缩从空目录开始
     */
    suspend fun prepare(context: Context) {
        withContext(Dispatchers.IO) {
            // Runs on IO because recursive deletion touches the disk. A false result, meaning not
            // everything was removed, is ignored.
            File(context.cacheDir, "compressor").deleteRecursively()
        }
    }
}
