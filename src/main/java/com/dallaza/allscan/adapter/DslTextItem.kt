/*
 * Shows one piece of text in a DslAdapter list by inflating item_text_layout and copying the text
 * field into its text_view on every bind.
 */
package com.dallaza.allscan.adapter

import android.widget.TextView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R

class DslTextItem : DslAdapterItem() {

    /**要显示的文本*/
    var text: CharSequence? = null

    init {
        itemLayoutId = R.layout.item_text_layout
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)

        // The safe call skips the binding when the layout has no text_view.
        itemHolder.v<TextView>(R.id.text_view)?.apply {
            setText(this@DslTextItem.text)
        }

    }
}
