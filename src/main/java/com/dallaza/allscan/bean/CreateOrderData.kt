/*
 * Collects the user, payment type, integer amount, subject, description and goods id needed to
 * create an order.
 */
package com.dallaza.allscan.bean

data class CreateOrderData(
    val user_id: Int,
    val pay_type: Int,
    val amount: Int,
    val subject: String,
    val desc: String,
    val goods_id: Int
) {
    /**
     * Prints all six fields; subject and desc are quoted, numbers are not.
     */
    override fun toString(): String {
        return "CreateOrderData(user_id=$user_id, pay_type=$pay_type, amount=$amount, subject='$subject', desc='$desc', goods_id=$goods_id)"
    }
}
