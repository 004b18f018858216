/*
 * Binds one item_certificate cell from either a CardItem or a MenuItem, picking the fields by the
 * runtime type of itemData; any other data leaves the views untouched.
 */
package com.dallaza.allscan.adapter

import android.graphics.Color
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.getDpi
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.CardItem
import com.dallaza.allscan.bean.MenuItem

class DslCardItem:DslAdapterItem() {
    init {
        itemLayoutId = R.layout.item_certificate
    }
    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val ivCard = itemHolder.img(R.id.ivCard)
        val tvCard = itemHolder.tv(R.id.tvCard)
        val data = itemData
        if (data is CardItem) {
            ivCard?.setImageResource(data.guidRes)
            tvCard?.text = data.title
            val itemView = itemHolder.itemView
            // Both branches set the background because holders are reused: without the transparent
            // reset, a cell that once showed a selected card would keep bg_card_s.
            if (itemIsSelected){
                itemView.setBackgroundResource(R.drawable.bg_card_s)
            }else{
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }else if(data is MenuItem){
            // Menu entries get an inset of 8 × getDpi(this) on every side; if getDpi gives 3, each
            // edge gets 24.
            itemLeftInsert = getDpi(this) * 8
            itemBottomInsert = getDpi(this) * 8
            itemRightInsert = getDpi(this) * 8
            itemTopInsert = getDpi(this) * 8
            ivCard?.setImageResource(data.logoId)
            tvCard?.text = data.name
            tvCard?.setTextColor(Color.BLACK)
        }
    }
}
