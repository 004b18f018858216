package com.dallaza.allscan.adapter

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.getDpi
import com.dallaza.allscan.bean.MenuItem

class DslFoundMenuItem:DslAdapterItem() {
    init {
        this.r1(com.dallaza.allscan.R.layout.item_found_menu)
    }
    override fun E0(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem
    ) {
        super.E0(itemHolder, itemPosition, adapterItem)
        val ivCard = itemHolder.z(com.dallaza.allscan.R.id.ivCard)
        val tvCard = itemHolder.X(com.dallaza.allscan.R.id.tvCard)
        // Non-MenuItem data is skipped, and the views keep what they showed before.
        if(r() is MenuItem){
            // All four values are 8 times getDpi, e.g. 24 at a factor of 3.
            R1(getDpi(this) * 8)
            S0(getDpi(this) * 8)
            s1(getDpi(this) * 8)
            E1(getDpi(this) * 8)
            val menuItem = r() as MenuItem
            ivCard?.setImageResource(menuItem.logoId)
            tvCard?.text = menuItem.name
        }
    }
}
