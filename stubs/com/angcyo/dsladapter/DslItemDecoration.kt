// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): the item
// decoration that spaces items by their insets and paints their decoration colour.
package com.angcyo.dsladapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Offsets here come straight from the item's four insets, and the only thing painted is a flat
 * itemDecorationColor fill; DslAdapter's own decoration also hands drawing to the item, which this
 * stub never does.
 */
open class DslItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun itemOf(view: View, parent: RecyclerView): DslAdapterItem? =
        (parent.adapter as? DslAdapter)?.getItemData(parent.getChildAdapterPosition(view))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val item = itemOf(view, parent) ?: return outRect.setEmpty()
        outRect.set(item.itemLeftInsert, item.itemTopInsert, item.itemRightInsert, item.itemBottomInsert)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val item = itemOf(child, parent) ?: continue
            if (item.itemDecorationColor == Color.TRANSPARENT) continue
            paint.color = item.itemDecorationColor
            val l = child.left - item.itemLeftInsert
            val t = child.top - item.itemTopInsert
            val r = child.right + item.itemRightInsert
            val b = child.bottom + item.itemBottomInsert
            if (item.onlyDrawOffsetArea) {
                canvas.drawRect(l.toFloat(), t.toFloat(), r.toFloat(), child.top.toFloat(), paint)
                canvas.drawRect(l.toFloat(), child.bottom.toFloat(), r.toFloat(), b.toFloat(), paint)
                canvas.drawRect(l.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), r.toFloat(), child.bottom.toFloat(), paint)
            } else {
                canvas.drawRect(l.toFloat(), t.toFloat(), r.toFloat(), b.toFloat(), paint)
            }
        }
    }
}
