/*
 * Pairs a phone string with a token string; neither may be null.
 */
package com.dallaza.allscan.bean

data class LoginData(
    val phone: String,
    val token: String
)
