/*
 * Holds the mobile number for an auth code request, with readable log output.
 */
package com.dallaza.allscan.bean

data class AuthCodeData(
    val mobile: String
){
    override fun toString(): String {
        return "AuthCodeData(mobile=$mobile)"
    }
}
