/*
 * Holds a user id and feedback text; toString quotes the text.
 */
package com.dallaza.allscan.bean

data class Feedback(val user_id: Int, val desc: String) {
    override fun toString(): String {
        return "Feedback(user_id=$user_id, desc='$desc')"
    }
}
