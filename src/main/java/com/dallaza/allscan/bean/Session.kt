/*
 * Holds session and user details; only avatar and user_id are var and may be reassigned later.
 */
package com.dallaza.allscan.bean

data class Session(var avatar : String, val session_id 	:String, val session_name :String, var user_id :Int,val user_name :String){
    override fun toString(): String {
        return "Session(avatar='$avatar', session_id='$session_id', session_name='$session_name', user_id=$user_id, user_name='$user_name')"
    }
}
