/*
 * Holds a description, an integer icon and a title as read-only values.
 */
package com.dallaza.allscan.bean

data class RuleDetail(val desc:String,
                      val icon : Int,
                      val title :String
) {
}
