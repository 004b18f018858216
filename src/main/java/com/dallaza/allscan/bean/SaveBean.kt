/*
 * Holds three integer ids, a task id, and source and destination content strings.
 */
package com.dallaza.allscan.bean

data class SaveBean(val user_id:Int,val id:Int,val api_id :Int,val task_id :String,val src_content :String,val dst_content :String) {
}
