/*
 * Binds a MenuItem into item_found_menu, showing its logo and name with an inset of eight times
 * getDpi(this) on every side; data that is not a MenuItem gets no binding.
 */
package com.dallaza.allscan.adapter

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.getDpi
import com.dallaza.allscan.bean.MenuItem

class DslFoundMenuItem:DslAdapterItem() {
    init {
        this.itemLayoutId = com.dallaza.allscan.R.layout.item_found_menu
    }
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val ivCard = itemHolder.img(com.dallaza.allscan.R.id.ivCard)
        val tvCard = itemHolder.tv(com.dallaza.allscan.R.id.tvCard)
        if(itemData is MenuItem){
            itemLeftInsert = getDpi(this) * 8
            itemBottomInsert = getDpi(this) * 8
            itemRightInsert = getDpi(this) * 8
            itemTopInsert = getDpi(this) * 8
            // The cast repeats the check above because itemData is a mutable property, so Kotlin
            // cannot smart-cast it.
            val menuItem = itemData as MenuItem
            ivCard?.setImageResource(menuItem.logoId)
            tvCard?.text = menuItem.name
        }
    }
}
