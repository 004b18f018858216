/*
 * Carries a progress string and a file URL; toString prints both, quoted.
 */
package com.dallaza.allscan.bean

class FileConvertResult(
    val progress: String,
    val file_url: String
){

    override fun toString(): String {
        return "FileConvertResult(progress='$progress', file_url='$file_url')"
    }
}
