/*
 * Heading row for VIP rule lists, which binds its text field into the text_view of
 * item_vip_rule_layout on every bind.
 */
package com.dallaza.allscan.adapter

import android.widget.TextView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R

class DslVipRuleTitleItem : DslAdapterItem() {

    /**要显示的文本*/
    var text: CharSequence? = null

    init {
        itemLayoutId = R.layout.item_vip_rule_layout
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)

        itemHolder.v<TextView>(R.id.text_view)?.apply {
            // When text is null the row falls back to a position label, so the fourth row shows
            // "文本位置:3".
            setText(this@DslVipRuleTitleItem.text ?: "文本位置:$itemPosition")
        }

    }
}
