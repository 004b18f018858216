package com.dallaza.allscan.bean

import java.io.Serializable

/**
 * Serializable so Java serialization can carry it, and all four fields are read-only.
 */
data class FileConvertData(
    val displayName: String,
    val parent: String,
    val path: String,
    val size: Long
) : Serializable {

    // size is left out of the text form
    override fun toString(): String {
        return "FileConvertData(displayName='$displayName', parent='$parent', path='$path')"
    }
}
