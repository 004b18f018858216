/*
 * Bundles user, file and file-type ids with a new name; toString puts the name in single quotes.
 */
package com.dallaza.allscan.bean

data class RenameDoc(val user_id : Int,val file_id: Int,val file_type :Int,val new_name: String) {
    override fun toString(): String {
        return "RenameDoc(user_id=$user_id, file_id=$file_id, file_type=$file_type, new_name='$new_name')"
    }
}
