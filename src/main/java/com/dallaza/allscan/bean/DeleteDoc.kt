/*
 * Bundles three integer ids (user, file and file type) into one immutable value.
 */
package com.dallaza.allscan.bean

data class DeleteDoc(
    val user_id: Int,
    val file_id: Int,
    val file_type: Int
)
