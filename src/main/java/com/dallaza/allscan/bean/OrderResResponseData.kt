/*
 * Carries an integer pay status, an error message and a VIP flag.
 */
package com.dallaza.allscan.bean

data class OrderResResponseData(
    val pay_status:Int,
    val err_msg :String,
    val is_vip :Boolean

) {
}
