/*
 * Wraps a list of VipGoodDel entries; equality compares the lists element by element.
 */
package com.dallaza.allscan.bean

data class VipGood(val list: List<VipGoodDel>)
