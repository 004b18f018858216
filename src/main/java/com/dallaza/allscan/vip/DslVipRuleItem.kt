/*
 * Binds one rule row: when s() holds a RuleDetail, its icon resource, title and description fill
 * the row's views, and any other value leaves them as they are.
 */
package com.dallaza.allscan.vip

import androidx.constraintlayout.utils.widget.ImageFilterView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.RuleDetail

class DslVipRuleItem : DslAdapterItem() {

    init {
        itemLayoutId = R.layout.item_vip_rule
    }


    override fun onItemBind(itemHolder: DslViewHolder, i: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, i, adapterItem)
        val mIcon = itemHolder.Y(R.id.ivIcon) as ImageFilterView?
        val mDesc = itemHolder.X(R.id.tvDesc)
        val mTitle = itemHolder.X(R.id.tvTitle)
        if (s() is RuleDetail) {
            val detail = s() as RuleDetail
            // detail.icon is used directly as a drawable resource id.
            mIcon?.setImageResource(detail.icon)
            mTitle?.text = detail.title
            mDesc?.text = detail.desc
        }
    }
}
