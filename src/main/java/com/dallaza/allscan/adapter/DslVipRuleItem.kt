/*
 * Shows one VIP benefit row in a DslAdapter list. When itemData is a RuleDetail, its icon
 * resource, title and description fill the ImageFilterView and the two TextViews of item_vip_rule.
 */
package com.dallaza.allscan.adapter

import androidx.constraintlayout.utils.widget.ImageFilterView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.RuleDetail

class DslVipRuleItem: DslAdapterItem(){
    init {
        itemLayoutId = R.layout.item_vip_rule
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val imageFilterView = itemHolder.v<ImageFilterView>(R.id.ivIcon)
        val tvDesc = itemHolder.tv(R.id.tvDesc)
        val tvTitle = itemHolder.tv(R.id.tvTitle)
        // When itemData is anything else, the views keep whatever an earlier binding left in them.
        if (itemData is RuleDetail){
            val data = itemData as RuleDetail
            imageFilterView?.setImageResource(data.icon)
            tvTitle?.text = data.title
            tvDesc?.text = data.desc
        }

    }
}
