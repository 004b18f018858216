/*
 * Maps a path's extension to a MIME type, trying a fixed table first, then the platform
 * MimeTypeMap, then a generic binary type. It also exposes the document types grouped by kind; the
 * same arrays feed the table.
 */
package app.util

import android.webkit.MimeTypeMap

/**
 * 文件 MIME 类型：按扩展名查找，以及各类文档的 MIME 类型列表
 */
object MimeTypes {

    private val pdf = arrayOf("application/pdf")
    private val word = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )
    private val excel = arrayOf(
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )
    private val ppt = arrayOf(
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )
    private val byExtension = mapOf(
        "pdf" to pdf[0], "doc" to word[0], "docx" to word[1], "xls" to excel[0], "xlsx" to excel[1],
        "ppt" to ppt[0], "pptx" to ppt[1], "txt" to "text/plain", "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg", "png" to "image/png", "apk" to "application/vnd.android.package-archive"
    )

    /**
     * 路径、文件名或地址的 MIME 类型，未知时为 application/octet-stream
     */
    fun getMimeType(path: String?): String {
        // Taking the last path segment first stops a dot in a directory name from being read as
        // the extension, and lowercasing makes the match case-insensitive. For example,
        // "docs/Report.PDF" gives "pdf" and therefore application/pdf.
        val extension = path.orEmpty().substringAfterLast('/').substringAfterLast('.', "").lowercase()
        return byExtension[extension]
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/octet-stream"
    }

    fun pdfMimeTypes() = pdf
    fun wordMimeTypes() = word
    fun excelMimeTypes() = excel
    fun pptMimeTypes() = ppt
    /**
     * Builds a new seven-entry array on each call, in the order pdf, word, excel, ppt.
     */
    fun documentMimeTypes() = pdf + word + excel + ppt
}
