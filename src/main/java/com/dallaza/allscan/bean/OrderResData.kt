/*
 * Pairs an integer user id with a string order id, both printed by toString.
 */
package com.dallaza.allscan.bean

data class OrderResData(val user_id:Int, val order_id :String) {
    override fun toString(): String {
        return "OrderResData(user_id=$user_id, order_id=$order_id)"
    }
}
