// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): the adapter's
// status item (empty / loading / error) and its load-more footer.
package com.angcyo.dsladapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Shown instead of the data items while [itemState] has a layout in [itemStateLayoutMap]. */
open class DslAdapterStatusItem : DslAdapterItem() {

    /** State -> layout id. */
    val itemStateLayoutMap: MutableMap<Int, Int> = hashMapOf()

    var itemState = ADAPTER_STATUS_NONE

    /** Called to reload: by a tap on the error state here, by reaching the end on [DslLoadMoreItem]. */
    var onRefresh: (DslViewHolder) -> Unit = {}

    // The layout follows the state, so a state change gives the item a view of the new layout.
    override var itemLayoutId: Int
        get() = itemStateLayoutMap[itemState] ?: 0
        set(value) {
            itemStateLayoutMap[itemState] = value
        }

    init {
        itemSpanCount = -1
    }

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        super.onItemBind(itemHolder, itemPosition, adapterItem)
        onBindStateLayout(itemHolder, itemState)
    }

    open fun onBindStateLayout(itemHolder: DslViewHolder, state: Int) {
        if (state == ADAPTER_STATUS_ERROR) {
            itemHolder.itemView.setOnClickListener {
                itemDslAdapter?.setAdapterStatus(ADAPTER_STATUS_LOADING)
                onRefresh(itemHolder)
            }
        } else {
            itemHolder.itemView.setOnClickListener(null)
            itemHolder.itemView.isClickable = false
        }
    }

    companion object {
        const val ADAPTER_STATUS_NONE = 0
        const val ADAPTER_STATUS_EMPTY = 1
        const val ADAPTER_STATUS_LOADING = 2
        const val ADAPTER_STATUS_ERROR = 3
    }
}

/** Footer after the data items while enabled; asks for the next page through [onRefresh] when shown. */
open class DslLoadMoreItem : DslAdapterStatusItem() {

    var itemStateEnable = false

    init {
        itemState = LOAD_MORE_NORMAL
    }

    override var itemLayoutId: Int
        get() = 0
        set(@Suppress("UNUSED_PARAMETER") value) {}

    override fun onCreateItemView(parent: ViewGroup): View = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        val pad = 14 * dpi
        setPadding(pad, pad, pad, pad)
    }

    override fun onBindStateLayout(itemHolder: DslViewHolder, state: Int) {
        val textView = itemHolder.itemView as TextView
        textView.setOnClickListener(null)
        textView.isClickable = false
        when (state) {
            LOAD_MORE_NORMAL, LOAD_MORE_LOADING -> {
                textView.text = "加载中..."
                if (state == LOAD_MORE_NORMAL) {
                    itemState = LOAD_MORE_LOADING
                    // Posted: the request must not start inside the RecyclerView's layout pass.
                    textView.post { onRefresh(itemHolder) }
                }
            }
            LOAD_MORE_ERROR -> {
                textView.text = "加载失败，点击重试"
                textView.setOnClickListener {
                    itemState = LOAD_MORE_LOADING
                    textView.text = "加载中..."
                    onRefresh(itemHolder)
                }
            }
            else -> textView.text = "没有更多了"
        }
    }

    companion object {
        const val LOAD_MORE_NORMAL = 10
        const val LOAD_MORE_ERROR = 11
        const val LOAD_MORE_NO_MORE = 12
        const val LOAD_MORE_LOADING = 13
    }
}
