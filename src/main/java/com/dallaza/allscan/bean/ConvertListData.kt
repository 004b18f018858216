/*
 * Pairs one page of ConvertData items with a total count.
 */
package com.dallaza.allscan.bean

data class ConvertListData(
    val list: List<ConvertData>,
    val total: Int
) {
    /**
     * Prints every item through ConvertData.toString.
     */
    override fun toString(): String {
        return "ConvertListData(list=$list, total=$total)"
    }
}
