/*
 * Carries an encyclopedia entry's page URL, description and image URL as one value.
 */
package com.dallaza.allscan.bean

/**
 * 百科数据类
 */
data class BaikeInfo(

    // 百科地址
    val baike_url: String,

    // 描述
    val description: String,

    // 图片地址
    val image_url: String
) {
    /**
     * Overrides the generated toString, quoting each string field.
     */
    override fun toString(): String {
        return "BaikeInfo(baike_url='$baike_url', description='$description', image_url='$image_url')"
    }
}
