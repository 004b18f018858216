/*
 * Holds a phone number and an auth code; toString prints both fields as they are.
 */
package com.dallaza.allscan.bean

data class MobileLoginData(val phone : String ,val auth_code : String) {
    override fun toString(): String {
        return "MobileLoginData(phone=$phone, auth_code=$auth_code)"
    }
}
