// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): the view holder,
// with view lookups by id cached per holder.
package com.angcyo.dsladapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class DslViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewCache = SparseArray<View?>()

    /** The item this holder was last bound to. */
    internal var boundItem: DslAdapterItem? = null

    val context: Context get() = itemView.context

    fun view(@IdRes resId: Int): View? {
        if (viewCache.indexOfKey(resId) < 0) viewCache.put(resId, itemView.findViewById(resId))
        return viewCache.get(resId)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> v(@IdRes resId: Int): T? = view(resId) as T?

    fun tv(@IdRes resId: Int): TextView? = view(resId) as? TextView

    fun img(@IdRes resId: Int): ImageView? = view(resId) as? ImageView

    fun click(@IdRes resId: Int, listener: (View) -> Unit) {
        view(resId)?.setOnClickListener { listener(it) }
    }
}
