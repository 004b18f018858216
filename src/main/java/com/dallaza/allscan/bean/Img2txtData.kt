/*
 * Holds api_id, a words string and process, with no error fields.
 */
package com.dallaza.allscan.bean

data class Img2txtData(
    val api_id: Int,
    val words: String,
    val process: Int
)
