/*
 * Saves audio, images, video and other files into shared storage through MediaStore. Each save
 * method builds ContentValues naming the item "sample_<millis>.<suffix>" in the folder
 * path/sample. It then inserts a row into the matching collection and writes the data into the
 * returned Uri. The write*ToUri methods do only the writing step, for a Uri the caller already
 * has. Output streams are closed by use, and closing the input stream is left to the caller.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.RequiresApi
import java.io.InputStream

/**
 * 媒体保存到系统公共目录/公共媒体库
 */
object MediaSaver {

    /**
     * 文件表记录，相对路径为 path/sample
     */
    private fun buildFilesValues(path: String, fileSuffix: String): ContentValues {
        // For path "Documents" and suffix "pdf" this yields a name like sample_<millis>.pdf in
        // Documents/sample. The millisecond stamp makes names differ between calls made in
        // different milliseconds.
        return ContentValues().apply {
            put(MediaStore.Files.FileColumns.TITLE, "title_1")
            put(
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                "sample_" + System.currentTimeMillis() + "." + fileSuffix
            )
            put(MediaStore.Files.FileColumns.RELATIVE_PATH, path + "/" + "sample")
        }
    }

    /**
     * 下载表记录，相对路径为 path/sample
     */
    private fun buildDownloadsValues(path: String, fileSuffix: String): ContentValues {
        // Same name and folder scheme as buildFilesValues, but keyed with Downloads columns for a
        // row in MediaStore.Downloads.
        return ContentValues().apply {
            put(MediaStore.Downloads.TITLE, "title_1")
            put(
                MediaStore.Downloads.DISPLAY_NAME,
                "sample_" + System.currentTimeMillis() + "." + fileSuffix
            )
            put(MediaStore.Downloads.RELATIVE_PATH, path + "/" + "sample")
        }
    }

    /**
     * 写入公共音频库，返回新建记录的 Uri
     */
    fun saveAudio(context: Context, inputStream: InputStream, path: String, fileSuffix: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.TITLE, "title_1")
        values.put(
            MediaStore.Audio.Media.DISPLAY_NAME,
            "sample_" + System.currentTimeMillis() + "." + fileSuffix
        )
        // The suffix doubles as the MIME subtype, so "mp3" gives audio/mp3.
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/$fileSuffix")
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, path + "/" + "sample")
        val external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        resolver?.let {
            // When insert yields null, nothing is written and null is returned.
            val insertUri = it.insert(external, values)
            insertUri?.let { _ ->
                val os = it.openOutputStream(insertUri)
                os?.use { stream ->
                    val bytes = ByteArray(2048)
                    var read: Int
                    // read fills up to 2048 bytes and returns the count, or -1 at end of stream.
                    // Only that count is written, so a final chunk of 300 bytes writes exactly
                    // 300.
                    while ((inputStream.read(bytes).also { r -> read = r }) != -1) {
                        stream.write(bytes, 0, read)
                    }
                }
            }
            // The Uri is returned even if openOutputStream gave null, so a non-null result alone
            // does not show that bytes were written.
            return insertUri
        }
        return null
    }

    /**
     * 将输入流写入 saveUri
     */
    fun writeAudioToUri(context: Context, saveUri: Uri, inputStream: InputStream) {
        // Writes into a Uri that already exists, without inserting a row; nothing happens if
        // openOutputStream returns null.
        val resolver = context.contentResolver
        resolver?.let {
            val os = resolver.openOutputStream(saveUri)
            os?.use { stream ->
                val bytes = ByteArray(2048)
                var read: Int
                while ((inputStream.read(bytes).also { r -> read = r }) != -1) {
                    stream.write(bytes, 0, read)
                }
            }
        }
    }

    /**
     * 以 PNG 写入公共图片库，返回新建记录的 Uri
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, path: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title_1")
        values.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            "sample_" + System.currentTimeMillis() + ".png"
        )
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path + "/" + "sample")
        val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        resolver?.let {
            val insertUri = it.insert(external, values)
            insertUri?.let { _ ->
                val os = it.openOutputStream(insertUri)
                os?.use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
            }
            // As in saveAudio, the Uri is returned whether or not the bitmap was written.
            return insertUri
        }
        return null
    }

    /**
     * 以 PNG 写入 saveUri
     */
    fun writeBitmapToUri(context: Context, saveUri: Uri, bitmap: Bitmap) {
        val resolver = context.contentResolver
        resolver?.let {
            val os = resolver.openOutputStream(saveUri)
            os?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        }
    }

    /**
     * path 为 DIRECTORY_DOWNLOADS 时写入下载库，否则写入文件库
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveDownload(context: Context, inputStream: InputStream, path: String, fileSuffix: String): Uri? {
        // Uses the Downloads collection only when path equals DIRECTORY_DOWNLOADS exactly, i.e.
        // "Download". A path such as "Documents" or "Download/x" goes to the generic files
        // collection.
        val content = if (TextUtils.equals(path, Environment.DIRECTORY_DOWNLOADS))
            buildDownloadsValues(path, fileSuffix)
        else
            buildFilesValues(path, fileSuffix)
        // The same test picks the collection, so the values' column keys and the target table
        // always match.
        val collection = if (TextUtils.equals(path, Environment.DIRECTORY_DOWNLOADS))
            MediaStore.Downloads.EXTERNAL_CONTENT_URI
        else
            MediaStore.Files.getContentUri("external")
        val resolver = context.contentResolver
        resolver?.let {
            val insertUri = it.insert(collection, content)
            insertUri?.let { _ ->
                val os = it.openOutputStream(insertUri)
                os?.use { stream ->
                    val bytes = ByteArray(2048)
                    var read: Int
                    while ((inputStream.read(bytes).also { r -> read = r }) != -1) {
                        stream.write(bytes, 0, read)
                    }
                }
            }
            return insertUri
        }
        return null
    }

    /**
     * 将输入流写入 saveUri
     */
    fun writeFileToUri(context: Context, saveUri: Uri, inputStream: InputStream) {
        // Generic counterpart of writeAudioToUri for a Uri from saveDownload or elsewhere; no MIME
        // or collection checks are made.
        val resolver = context.contentResolver
        resolver?.let {
            val os = resolver.openOutputStream(saveUri)
            os?.use { stream ->
                val bytes = ByteArray(2048)
                var read: Int
                while ((inputStream.read(bytes).also { r -> read = r }) != -1) {
                    stream.write(bytes, 0, read)
                }
            }
        }
    }

    /**
     * 写入公共视频库，返回新建记录的 Uri
     */
    fun saveVideo(context: Context, inputStream: InputStream, path: String, fileSuffix: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, "title_1")
        values.put(
            MediaStore.Video.Media.DISPLAY_NAME,
            "sample_" + System.currentTimeMillis() + "." + fileSuffix
        )
        // The MIME type again comes from the suffix, e.g. "mp4" gives video/mp4.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/$fileSuffix")
        values.put(MediaStore.Video.Media.RELATIVE_PATH, path + "/" + "sample")
        val external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        resolver?.let {
            val insertUri = it.insert(external, values)
            insertUri?.let { _ ->
                val os = it.openOutputStream(insertUri)
                os?.use { stream ->
                    val bytes = ByteArray(2014)
                    var read: Int
                    while ((inputStream.read(bytes).also { r -> read = r }) != -1) {
                        stream.write(bytes, 0, read)
                    }
                }
            }
            return insertUri
        }
        return null
    }

    /**
     * 将输入流写入 saveUri
     */
    fun writeVideoToUri(context: Context, saveUri: Uri, inputStream: InputStream) {
        val resolver = context.contentResolver
        resolver?.let {
            val os = resolver.openOutputStream(saveUri)
            os?.use { stream ->
                val bytes = ByteArray(2014)
                var read: Int
                while ((inputStream.read(bytes).also { r -> read = r }) != -1) {
                    stream.write(bytes, 0, read)
                }
            }
        }
    }
}
