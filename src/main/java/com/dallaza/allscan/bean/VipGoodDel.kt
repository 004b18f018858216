/*
 * Holds four read-only values; goods_price is a String, and id is the only Int.
 */
package com.dallaza.allscan.bean

data class VipGoodDel(val goods_desc: String, val goods_name: String, val goods_price: String, val id: Int)
