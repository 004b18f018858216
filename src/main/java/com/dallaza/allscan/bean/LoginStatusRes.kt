/*
 * Holds an avatar string, a VIP flag and a user name together.
 */
package com.dallaza.allscan.bean

data class LoginStatusRes(val avatar : String,
                          val is_vip : Boolean,
                          val user_name : String
) {
}
