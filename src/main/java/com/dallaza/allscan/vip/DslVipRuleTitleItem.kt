/*
 * Binds a heading row that shows the text field, or, while text is null, a fallback label built
 * from the bind position i.
 */
package com.dallaza.allscan.vip

import android.widget.TextView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R

class DslVipRuleTitleItem : DslAdapterItem() {

    var text: CharSequence? = null

    init {
        itemLayoutId = R.layout.item_vip_rule_layout
    }

    override fun onItemBind(itemHolder: DslViewHolder, i: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, i, adapterItem)
        (itemHolder.Y(R.id.text_view) as TextView?)?.text = text ?: "文本位置:$i"
    }
}
