/*
 * Pairs a separately stored total count with a mutable DocumentBean list.
 */
package com.dallaza.allscan.bean

data class DocumentData(var total: Int, var list: MutableList<DocumentBean>)
