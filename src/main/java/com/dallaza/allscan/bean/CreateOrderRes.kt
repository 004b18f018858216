/*
 * Carries seven string fields, including signature and nonce values, as one immutable value with
 * generated equality.
 */
package com.dallaza.allscan.bean

data class CreateOrderRes(
    val sign_data: String,
    val prepay_id: String,
    val order_id: String,
    val noncestr: String,
    val partnerid: String,
    val timestamp: String,
    val sign: String
) {
    /**
     * Differs from the generated form only in quoting each string value.
     */
    override fun toString(): String {
        return "CreateOrderRes(sign_data='$sign_data', prepay_id='$prepay_id', order_id='$order_id', noncestr='$noncestr', partnerid='$partnerid', timestamp='$timestamp', sign='$sign')"
    }
}
