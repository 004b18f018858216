/*
 * Value type of resId, id and name, with equality over all three.
 */
package com.dallaza.allscan.bean

data class FilterItem(
    val resId: Int,
    val id: Int,
    val name: String
) {

    override fun toString(): String {
        return "FilterItem(resId=$resId, id=$id, name='$name')"
    }
}
