/*
 * Turns the FileType set last into MIME types, opens the system document picker with them and
 * reports the picked file's name and content URI. The type choice lives in the singleton, so it
 * carries over to every later select call until it is set again. The default is ALL.
 */
package com.dallaza.allscan.fileselect

import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.scan.selector.FileSelectorData

/**
 * Opens the system document picker for the types set last, then hands the picked file's display
 * name and content URI string (as path) to the callback. Nothing is handed on a cancel.
 */
object FileSelector {

    private var fileTypes: Array<out FileType> = arrayOf(FileType.ALL)

    fun setFileTypes(vararg types: FileType): FileSelector {
        fileTypes = types
        return this
    }

    fun select(activity: ComponentActivity, callBack: FileSelectorCallBack) {
        // For example, MS_WORD plus PDF gives three MIME types. distinct drops repeats, as when a
        // type is passed twice.
        val mimeTypes = fileTypes.flatMap { mimeTypes(it) }.distinct().toTypedArray()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry directly works at any time, not only before the activity
        // starts. The launcher is declared first so the callback can unregister it, which frees
        // the fixed key for the next call.
        launcher = activity.activityResultRegistry.register(
            "FileSelector", ActivityResultContracts.OpenDocument()
        ) { uri: Uri? ->
            launcher?.unregister()
            // A null uri is a cancel.
            if (uri != null) {
                callBack.onResponse(FileSelectorData(displayName(activity, uri), uri.toString()))
            }
        }
        launcher.launch(mimeTypes)
    }

    /**
     * Falls back to the URI's last path segment when the query gives no cursor, no row or a null
     * name.
     */
    private fun displayName(activity: ComponentActivity, uri: Uri): String? =
        activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment

    /**
     * The Office types list both the older binary and the newer XML MIME type, so either file
     * format can be picked.
     */
    private fun mimeTypes(type: FileType): List<String> = when (type) {
        FileType.PDF -> listOf("application/pdf")
        FileType.IMAGES -> listOf("image/*")
        FileType.Text -> listOf("text/plain")
        FileType.MS_WORD -> listOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
        FileType.MS_EXCEL -> listOf(
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )
        FileType.MS_POWER_POINT -> listOf(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )
        FileType.ALL -> listOf("*/*")
    }
}
