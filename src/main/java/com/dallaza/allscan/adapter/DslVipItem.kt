/*
 * Renders one purchasable VIP plan as a selectable card in a DslAdapter list. On each bind it
 * first styles the card from itemIsSelected by swapping the background drawable and tinting three
 * labels. It then fills the labels from itemData when that is a VipGoodDel. The price label shows
 * goods_price divided by 100, and a non-empty goods_desc becomes a per-month line with the number
 * bolded and enlarged.
 */
package com.dallaza.allscan.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.util.DisplayUtils
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.VipGoodDel

class DslVipItem : DslAdapterItem() {

    init {
        itemLayoutId = R.layout.item_vip
    }

    @SuppressLint("SetTextI18n")
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        val tvNum = itemHolder.tv(R.id.tvNum)
        val tvDesc = itemHolder.tv(R.id.tvDesc)
        val tvDescOld = itemHolder.tv(R.id.tvDescOld)
        val tvUin = itemHolder.tv(R.id.tvUin)
        val primaryColor =
            ContextCompat.getColor(itemHolder.itemView.context, R.color.colorPrimary)
        val textColor = ContextCompat.getColor(itemHolder.itemView.context, R.color.color_999999)
        val normalDrawable =
            ContextCompat.getDrawable(itemHolder.itemView.context, R.drawable.bg_card_n)
        val selectDrawable =
            ContextCompat.getDrawable(itemHolder.itemView.context, R.drawable.bg_vip_s)
        // Colors and background are set in both branches because holders are reused, so a recycled
        // card would otherwise keep the previous item's look. tvDescOld is not tinted in either
        // branch.
        if (itemIsSelected) {
            itemHolder.itemView.background = selectDrawable
            tvNum?.setTextColor(primaryColor)
            tvDesc?.setTextColor(primaryColor)
            tvUin?.setTextColor(primaryColor)
        } else {
            itemHolder.itemView.background = normalDrawable
            tvNum?.setTextColor(textColor)
            tvDesc?.setTextColor(textColor)
            tvUin?.setTextColor(textColor)
        }
        if (itemData is VipGoodDel) {
            val data = itemData as VipGoodDel
            // For example, goods_price 1990 becomes 19.9f, whose string "19.9" is then passed to
            // subZeroAndDot.
            tvNum?.text =
                DisplayUtils.subZeroAndDot((data.goods_price.toFloat() / 100).toString())
            tvDesc?.text = data.goods_name
            if (data.goods_desc.isEmpty()) {
                // INVISIBLE rather than GONE keeps the line's space in the layout.
                tvDescOld?.visibility = View.INVISIBLE
            } else {
                tvDescOld?.visibility = View.VISIBLE
                val content = DisplayUtils.subZeroAndDot(data.goods_desc)
                val spannableStr = SpannableString("折合${content}元/月")
                val boldSpan = StyleSpan(Typeface.BOLD)
                // The span starts at index 2, just after the two-character prefix, and ends before
                // content.length + 3. For content "6.6" the text is "折合6.6元/月", and indices 2 to 5
                // cover "6.6元".
                spannableStr.setSpan(
                    boldSpan,
                    2,
                    content.length + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Despite the variable name, 1.2f enlarges the same range to 120% of the base text
                // size.
                val smallerSpan = RelativeSizeSpan(1.2f)
                spannableStr.setSpan(
                    smallerSpan,
                    2,
                    content.length + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvDescOld?.text = spannableStr
            }

        }
    }
}
