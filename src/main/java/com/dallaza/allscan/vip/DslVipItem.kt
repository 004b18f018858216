/*
 * Binds one goods card in the VIP list. The card background and the colors of its four text views
 * switch together on the G() result. When s() holds a VipGoodDel, its price, name and price
 * description fill the text views.
 */
package com.dallaza.allscan.vip

import android.view.View
import androidx.core.content.ContextCompat
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.VipGoodDel
import com.dallaza.allscan.utils.NumberUtils

class DslVipItem : DslAdapterItem() {
    init {
        itemLayoutId = R.layout.item_vip
    }

    override fun onItemBind(itemHolder: DslViewHolder, i: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, i, adapterItem)
        val mTvNum = itemHolder.X(R.id.tvNum)
        val mTvDesc = itemHolder.X(R.id.tvDesc)
        val mTvOldDesc = itemHolder.X(R.id.tvDescOld)
        val mTvUin = itemHolder.X(R.id.tvUin)
        val defaultColor = ContextCompat.getColor(itemHolder.itemView.context, R.color.colorPrimary)
        val defaultGrayColor = ContextCompat.getColor(itemHolder.itemView.context, R.color.color_999999)
        val defaultDrawable = ContextCompat.getDrawable(itemHolder.itemView.context, R.drawable.bg_card_n)
        val selectDrawable = ContextCompat.getDrawable(itemHolder.itemView.context, R.drawable.bg_vip_s)
        val defaulttxtDrawable = ContextCompat.getDrawable(itemHolder.itemView.context, R.drawable.bg_text_round)
        // True gives the bg_vip_s background with colorPrimary text, and false gives bg_card_n
        // with gray text, so every bind sets one state or the other.
        if (G()){
            itemHolder.itemView.background = selectDrawable
            mTvNum?.setTextColor(defaultColor)
            mTvDesc?.setTextColor(defaultColor)
            mTvUin?.setTextColor(defaultColor)
            mTvOldDesc?.setTextColor(defaultColor)
        }else{
            itemHolder.itemView.background = defaultDrawable
            mTvNum?.setTextColor(defaultGrayColor)
            mTvDesc?.setTextColor(defaultGrayColor)
            mTvUin?.setTextColor(defaultGrayColor)
            mTvOldDesc?.setTextColor(defaultGrayColor)
        }

        // For any other s() value the texts are not touched.
        if (s() is VipGoodDel) {
            val goodsDel = s() as VipGoodDel
            // goods_price is divided by 100 before display, so 1990 becomes "19.9" and 1000
            // becomes "10.0" before NumberUtils.subZeroAndDot is applied.
            mTvNum?.text = NumberUtils.subZeroAndDot((goodsDel.goods_price.toFloat() / 100).toString())
            mTvDesc?.text = goodsDel.goods_name
            // An empty price_desc hides the old-price view with INVISIBLE, which keeps its space
            // so the card layout does not shift.
            if (goodsDel.price_desc.isEmpty()) {
                mTvOldDesc?.visibility = View.INVISIBLE
            } else {
                mTvOldDesc?.visibility = View.VISIBLE
                mTvOldDesc?.text = goodsDel.price_desc
            }
        }
    }
}
