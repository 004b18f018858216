/*
 * Bundles six read-only values, three integers and three strings, compared field by field.
 */
package com.dallaza.allscan.bean

data class TranData(
    val api_id: Int,
    val dst_content: String,
    val err_code: Int,
    val err_msg: String,
    val process: Int,
    val src_content: String
)
