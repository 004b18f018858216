/*
 * Wraps one file_url string; equality and hashing depend on that value alone.
 */
package com.dallaza.allscan.bean

data class UploadTask(val file_url: String)
