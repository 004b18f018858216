/*
 * Reduces a Uri to an absolute file path by delegating to UriUtils.uri2File and taking the path of
 * the File it returns.
 */
package app.util

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.UriUtils

object UriPathResolver {

    /**
     * content/file Uri 对应的文件路径（解析不到时由 UriUtils 复制到缓存），失败为 null
     */
    @Suppress("UNUSED_PARAMETER")
    fun getRealPathFromUri(context: Context, uri: Uri): String? = UriUtils.uri2File(uri)?.absolutePath
}
