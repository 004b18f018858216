/*
 * Holds four immutable strings: source and destination content, plus file and image URLs.
 */
package com.dallaza.allscan.bean

data class DocResult(
    val dst_content: String,
    val file_url: String,
    val image_url: String,
    val src_content: String
) {
    /**
     * Quotes each string value.
     */
    override fun toString(): String {
        return "DocResult(dst_content='$dst_content', file_url='$file_url', image_url='$image_url', src_content='$src_content')"
    }
}
