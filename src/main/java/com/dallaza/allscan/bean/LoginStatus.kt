/*
 * Wraps a single user_id integer; equality and hashing compare only that value.
 */
package com.dallaza.allscan.bean

data class LoginStatus(
    val user_id: Int
)
