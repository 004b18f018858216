// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): density
// helpers and the grid span lookup.
package com.angcyo.dsladapter

import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager

/** The screen density as a whole number (2 at xhdpi). */
val dpi: Int get() = Resources.getSystem().displayMetrics.density.toInt()

@Suppress("UNUSED_PARAMETER")
fun getDpi(any: Any? = null): Int = dpi

/** Spans per item: -1, a group head or a status item take the whole row. */
fun GridLayoutManager.dslSpanSizeLookup(dslAdapter: DslAdapter): GridLayoutManager.SpanSizeLookup =
    object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val item = dslAdapter.getItemData(position) ?: return 1
            return if (item.itemSpanCount < 0 || item.itemIsGroupHead || item is DslAdapterStatusItem) spanCount
            else item.itemSpanCount.coerceIn(1, spanCount)
        }
    }
