/*
 * Groups a user id, a URL and a type string for one conversion request.
 */
package com.dallaza.allscan.bean

data class ConvertJson(
    val user_id: Int,
    val url: String,
    val type: String
) {
    /**
     * Strings are printed without quotes.
     */
    override fun toString(): String {
        return "ConvertJson(user_id=$user_id, url=$url, type=$type)"
    }
}
