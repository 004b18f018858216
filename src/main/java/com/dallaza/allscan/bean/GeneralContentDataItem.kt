/*
 * One keyword entry with a root string, a Double score and optional baike_info.
 */
package com.dallaza.allscan.bean

data class GeneralContentDataItem(
    val baike_info: BaikeInfo?,
    val keyword: String,
    val root: String,
    val score: Double
) {

    /**
     * A null baike_info is printed as the text null by the string template.
     */
    override fun toString(): String {
        return "GeneralContentDataItem(baike_info=$baike_info, keyword='$keyword', root='$root', score=$score)"
    }
}
