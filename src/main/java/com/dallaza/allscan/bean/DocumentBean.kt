/*
 * Holds one document entry: image URLs, name, BigDecimal size, type code and creation time.
 */
package com.dallaza.allscan.bean

import java.math.BigDecimal

/**
 * Generated equals and hashCode read the var fields, so editing one changes an instance's hash.
 */
data class DocumentBean(
    var id: Int,
    val thn_image_url: String,
    var image_url: String,
    var document_name: String,
    var document_size: BigDecimal,
    var doc_type: Int,
    var create_time: Long
) {
    // thn_image_url is left out of the text form
    override fun toString(): String {
        return "DocumentBean(id=$id, image_url='$image_url', document_name='$document_name', document_size=$document_size, doc_type=$doc_type, create_time=$create_time)"
    }
}
