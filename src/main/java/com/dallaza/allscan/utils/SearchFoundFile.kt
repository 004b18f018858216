/*
 * Callback interface taking a found File, which the signature allows to be null.
 */
package com.dallaza.allscan.utils

import java.io.File

interface SearchFoundFile {
    fun onFoundFile(file: File?)
}
