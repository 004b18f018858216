/*
 * Helpers that turn content or file URIs into local File objects, write bitmaps to disk, format
 * byte counts, list and open files, and find documents through MediaStore or by walking folders.
 * uri2File picks the copy strategy by SDK level: Android 10 and later copies into cacheDir/DCIM,
 * Android 7 to 9 copies into filesDir, and older versions convert the URI directly. cleanImgCache
 * empties that same cacheDir/DCIM folder, so run it only after the copies from copyUriToCache are
 * no longer needed.
 */
package com.dallaza.allscan.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.bean.FileConvertData
import app.util.MimeTypes
import app.util.UriPathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Random
import kotlin.math.min

/**
 * Used by openFile; FileProvider.getUriForFile needs a provider registered under exactly this
 * authority whose paths cover the file being opened.
 */
private const val providerAuthority = "com.dallaza.allscan.provider"


/**
 * 将 Uri 转化成本地文件
 */
@Throws(IOException::class)
fun uri2File(context: Context, uri: Uri?): File? {
    // A null URI returns null without touching storage.
    if (uri == null) return null
    var file: File? = null

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        file = copyUriToCache(context, uri)
    }else

        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = copyUriToFilesDir(context, uri)
            } else {
                file = uri.toFile()
            }
        }

    return file
}

/**
 *  android 10及以上适用
 */
@RequiresApi(Build.VERSION_CODES.Q)
@Throws(IOException::class)
private fun copyUriToCache(context: Context, uri: Uri): File? {
    var file: File? = null

    if (uri.scheme == ContentResolver.SCHEME_FILE) {
        file = File(requireNotNull(uri.path))
    } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        val resolver = context.contentResolver
        // The name is the current millis, a random number from 0 to 9998 and the extension of the
        // resolved real path, e.g. millis then 42 then ".jpg". The random part keeps two copies
        // made in the same millisecond apart.
        val displayName = (System.currentTimeMillis().toString()
                + Random().nextInt(9999)
                + "."
                + FileUtils.getFileExtension(
            UriPathResolver.getRealPathFromUri(
                context, uri
            )
        ))
        // This is the folder that cleanImgCache clears.
        val cachePath =
            context.cacheDir.absolutePath + "/" + Environment.DIRECTORY_DCIM
        val cacheDir = File(cachePath)
        if (!cacheDir.exists()) cacheDir.mkdirs()
        val inputStream: InputStream? = resolver.openInputStream(uri)
        // If the resolver gives no stream, the function returns null and no file is created.
        if (inputStream != null) {
            file = File(cacheDir, displayName)
            val fileOutputStream = FileOutputStream(file)
            android.os.FileUtils.copy(inputStream, fileOutputStream)
            fileOutputStream.close()

            inputStream.close()
        }
    }
    return file
}

/**
 * 清除缓存目录文件
 * @param context
 */
fun cleanImgCache(context: Context) {
    val file =
        File(context.cacheDir.absolutePath + "/" + Environment.DIRECTORY_DCIM + "/")
    if (file.exists() && file.isDirectory) {
        val childs: Array<File>? = file.listFiles()
        if (childs != null) {
            for (f in childs) {
                f.delete()
            }
        }
    }
}

/**
 * android 7～9使用，拷贝输入流
 */
@RequiresApi(Build.VERSION_CODES.N)
private fun copyUriToFilesDir(context: Context, uri: Uri): File? {
    try {
        val returnCursor: Cursor = context.contentResolver
            .query(uri, null, null, null, null)
            ?: return null
        /*
		 * Get the column index of the display name, move to the first
		 * row in the Cursor and read the name.
		 */
        val nameIndex: Int = returnCursor
            .getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        // Taking only the last path segment of the display name removes any folders in it.
        val name: String = File(returnCursor.getString(nameIndex)).name
        val file = File(context.filesDir, name)
        // Names that resolve outside filesDir are rejected. For example, a display name of ".."
        // gives File(filesDir, ".."), whose canonical parent is not filesDir, so null is returned.
        if (file.canonicalFile.parentFile != context.filesDir.canonicalFile) {
            returnCursor.close()
            return null
        }
        val inputStream: InputStream =  context.contentResolver.openInputStream(uri)?:return null
        // An existing file with the same name in filesDir is truncated and overwritten.
        val outputStream = FileOutputStream(file)
        // available() may be 0, a zero-length buffer would never reach end of stream
        val minSize = min(inputStream.available(),1024*1024).coerceAtLeast(DEFAULT_BUFFER_SIZE)
        val bs = ByteArray(minSize) //buf，最大1M
        var read: Int

        while (inputStream.read(bs).also { read = it } != -1) {
            outputStream.write(bs, 0, read)
        }
        returnCursor.close()
        inputStream.close()
        outputStream.close()
        return file
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * drawable to File
 */
fun drawableToFile(mContext: Context, drawableId: Int, file: File): File? {
    val bitmap = BitmapFactory.decodeResource(mContext.resources, drawableId)
    // Missing parent folders are created first so that createNewFile and the stream can open the
    // path.
    if (!file.exists()) {     //判断文件是否存在,不存在则创建(包括文件夹)
        val parent = file.parent
        if (parent != null) {
            val parentFile = File(parent)
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
        }
    }
    try {
        file.createNewFile()
        val outStream = FileOutputStream(file)
        // PNG is lossless, so Bitmap.compress ignores the quality value 20 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, outStream) //压缩了
        outStream.flush()
        outStream.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The file is returned even when writing failed inside the try block.
    return file
}

/**
 * 计算文件的大小，并将其换算成KB、MB或GB
 * -将文件长度换算符合条件的单位，保留两位小数
 * @return 给定范围内的大小
 */

fun getFileSize(size: Long?): String {
    if (size == null){return "0B"}
    val str_size = StringBuffer()
    // The pattern keeps two decimals, e.g. 1536 bytes gives 1536 / 1024.0 = 1.5 and formats as
    // "1.50K".
    val df = DecimalFormat("###.00")
    if (size >= 1024 * 1024 * 1024) {
        str_size.append(df.format(size / (1024 * 1024 * 1024 * 1.0)))
        str_size.append("G")
    } else if (size >= 1024 * 1024) {
        str_size.append(df.format(size / (1024 * 1024.0)))
        str_size.append("M")
    } else if (size >= 1024) {
        str_size.append(df.format(size / 1024.0))
        str_size.append("K")
    } else if (size < 1024) {
        // Zero and negative sizes both show as "0B".
        if (size <= 0) {
            str_size.append("0B")
        } else {
            str_size.append(size.toInt())
            str_size.append("B")
        }
    }
    return str_size.toString()
}

fun getFilesList(selectedItem: File): List<File> {
    // Hidden entries are dropped and the listFiles order is kept. An unreadable folder gives null
    // here, which becomes an empty list below.
    val ar = selectedItem.listFiles()?.filterNotTo(ArrayList()) { it.isHidden }

    // 不是外部存储根目录时，列表首项为上一级目录
    return if (selectedItem == Environment.getExternalStorageDirectory()) {
        ar?.toList() ?: emptyList()
    } else {
        listOf(selectedItem.parentFile) + (ar?.toList() ?: emptyList())
    }
}

fun openFile(activity: AppCompatActivity, selectedItem: File) {
    val uri: Uri =
        FileProvider.getUriForFile(activity.applicationContext, providerAuthority, selectedItem)
    val type = MimeTypes.getMimeType(uri.toString())
    activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
        // The read grant lets the receiving app open the content URI, which it could not read
        // otherwise.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(uri, type)
    })
}

/**
 * 保存图片到本地
 */
fun saveImage(bitmap: Bitmap?, saveFile: File?): Boolean {
    if (bitmap == null) {
        return false
    }
    if (saveFile == null) {
        return false
    }
    try {
        // use closes the stream even if compress throws.
        FileOutputStream(saveFile).use { fileOutputStream ->
            if (saveFile.name.endsWith(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
        }
        return true
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return false
}


/**
 * 扫描根据MIME类型扫描
 * @param filterArray 执行扫描查询的文件类型。 不分大小写。例如：%pdf%，%xls%
 * @return List<FileConvertData>
 */
suspend fun scanByMIMEType(context: Context, filterArray: Array<String>): List<FileConvertData>? {
    val resultList: MutableList<FileConvertData> = ArrayList()
    // The query runs on the IO dispatcher. resultList is filled inside this block, so the list is
    // complete when it is returned and is never null.
    withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        val orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED
        val whereStr = StringBuilder()
        val uri = MediaStore.Files.getContentUri("external")
        // One "LIKE ?" clause is added per pattern, joined by OR, and the last element closes the
        // clause. For example, ["%pdf%", "%xls%"] gives "mime_type LIKE ? OR mime_type LIKE ?".
        for (s in filterArray) {
            if (s == filterArray[filterArray.size - 1]) {
                whereStr.append(MediaStore.Files.FileColumns.MIME_TYPE)
                    .append(" LIKE ?")
            } else {
                whereStr.append(MediaStore.Files.FileColumns.MIME_TYPE)
                    .append(" LIKE ?")
                    .append(" OR ")
            }
        }
        val where = whereStr.toString()
        // The patterns are passed as the selection arguments in order, one per placeholder, and
        // rows are sorted by modification time, oldest first.
        val cursor = context.contentResolver?.query(uri, projection, where, filterArray, orderBy)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                // The path is split at its last slash, e.g. "/a/b/c.pdf" gives the folder "/a/b"
                // and the name "c.pdf".
                val parentFile = filePath.substring(0, filePath.lastIndexOf("/"))
                val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val data = FileConvertData(
                    fileName,
                    parentFile,
                    filePath,
                    size
                )
                LogUtils.e(data)
                resultList.add(data)
            }
            cursor.close()
        }
    }

    return resultList
}


fun searchDocFiles(currentPath: File, searchFoundFile: SearchFoundFile) {
    val files = currentPath.listFiles()
    // A null listing (not a directory, or unreadable) or an empty folder ends this branch of the
    // recursion.
    if (files == null || files.isEmpty()) {
        return
    }
    for (file in files) {
        // The match is made on the MIME type guessed from the file name, so folders are tested too
        // before any descent.
        if (MimeTypes.documentMimeTypes()
                .contains(MimeTypes.getMimeType(file.name))
        ) {
            searchFoundFile.onFoundFile(file)
        }

        if (file.isDirectory) {
            // The search is depth first: each subfolder is searched fully before the next entry at
            // this level is looked at.
            searchDocFiles(file, searchFoundFile)
        }
    }
}
