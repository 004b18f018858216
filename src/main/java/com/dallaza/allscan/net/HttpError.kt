/*
 * Pairs each known API error code with a short error message.
 */
package com.dallaza.allscan.net

enum class HttpError(var code: Int, var errorMsg: String) {
    TOKEN_EXPIRE(7, "token is expired"),
    VIP_ERROR(4, "vip is error")
}
