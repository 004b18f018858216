/*
 * Holds seven read-only values; is_must_update and version_code are integers, the others strings.
 */
package com.dallaza.allscan.bean

data class UpdateBean(
    val apk_url: String,
    val desc: String,
    val is_must_update: Int,
    val md5: String,
    val title: String,
    val version_code: Int,
    val version_name: String
)
