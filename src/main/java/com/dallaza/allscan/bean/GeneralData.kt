/*
 * Holds api_id, content, err_code, err_msg and process, all non-null.
 */
package com.dallaza.allscan.bean

data class GeneralData(
    val api_id: Int,
    val content: String,
    val err_code: Int,
    val err_msg: String,
    val process: Int
)
