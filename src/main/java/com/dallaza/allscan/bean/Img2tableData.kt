/*
 * Same fields as GeneralData, except that file_url replaces content.
 */
package com.dallaza.allscan.bean

data class Img2tableData(
    val api_id: Int,
    val err_code: Int,
    val err_msg: String,
    val file_url: String,
    val process: Int
)
