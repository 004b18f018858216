// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): a RecyclerView
// adapter over header and data DslAdapterItems, with a status item shown instead of the data, a
// load-more footer and a selection helper.
package com.angcyo.dsladapter

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DslAdapter : RecyclerView.Adapter<DslViewHolder>() {

    val headerItems = mutableListOf<DslAdapterItem>()
    val dataItems = mutableListOf<DslAdapterItem>()

    var dslAdapterStatusItem: DslAdapterStatusItem = DslAdapterStatusItem()
        set(value) {
            field = value
            dispatchUpdates()
        }

    var dslLoadMoreItem: DslLoadMoreItem = DslLoadMoreItem()

    val itemSelectorHelper = ItemSelectorHelper(this)

    /** The items shown, in order: headers, then the status item or the data and load-more items. */
    var adapterItems: List<DslAdapterItem> = emptyList()
        private set

    private val viewTypeItems = SparseArray<DslAdapterItem>()
    private val dispatchOnceActions = mutableListOf<(DslAdapter) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())

    /** Rebuilds [adapterItems] from the sections and redraws the list. */
    internal fun dispatchUpdates() {
        val status = dslAdapterStatusItem
        val list = ArrayList<DslAdapterItem>(headerItems)
        if (status.itemState != DslAdapterStatusItem.ADAPTER_STATUS_NONE && status.itemLayoutId != 0) {
            list.add(status)
        } else {
            list.addAll(dataItems)
            if (dslLoadMoreItem.itemStateEnable && dataItems.isNotEmpty()) list.add(dslLoadMoreItem)
        }
        list.forEach {
            it.itemDslAdapter = this
            it.itemUpdateFlag = false
        }
        adapterItems = list
        // Every rebuild redraws the whole list here, whereas the library's DslAdapter works out
        // the changes with DiffUtil and notifies only those.
        notifyDataSetChanged()
        // Actions queued by onDispatchUpdatesOnce run after the caller's current work, once the new list is out.
        handler.post {
            val actions = dispatchOnceActions.toList()
            dispatchOnceActions.clear()
            actions.forEach { it(this) }
        }
    }

    /** Runs [action] once, after the next update of the list. */
    fun onDispatchUpdatesOnce(action: (DslAdapter) -> Unit) {
        dispatchOnceActions.add(action)
    }

    fun changeHeaderItems(change: (MutableList<DslAdapterItem>) -> Unit) {
        change(headerItems)
        dispatchUpdates()
    }

    internal fun addLastItem(item: DslAdapterItem) {
        dataItems.add(item)
        dispatchUpdates()
    }

    fun clearItems() {
        dataItems.clear()
        dispatchUpdates()
    }

    fun setAdapterStatus(status: Int) {
        dslAdapterStatusItem.itemState = status
        dispatchUpdates()
    }

    fun setLoadMoreEnable(enable: Boolean) {
        dslLoadMoreItem.itemStateEnable = enable
        dispatchUpdates()
    }

    fun setLoadMore(state: Int) {
        dslLoadMoreItem.itemState = state
        notifyItemChanged(dslLoadMoreItem)
    }

    /** Rebinds every shown item. */
    fun updateAllItem() {
        notifyItemRangeChanged(0, itemCount)
    }

    fun notifyItemChanged(item: DslAdapterItem) {
        val index = adapterItems.indexOf(item)
        if (index >= 0) notifyItemChanged(index)
    }

    internal fun getItemData(position: Int): DslAdapterItem? = adapterItems.getOrNull(position)

    /** Adds [this] item to the data items after applying [config]. */
    operator fun <T : DslAdapterItem> T.invoke(config: T.() -> Unit = {}) {
        config()
        addLastItem(this)
    }

    override fun getItemCount(): Int = adapterItems.size

    override fun getItemViewType(position: Int): Int {
        val item = adapterItems[position]
        viewTypeItems.put(item.itemViewType, item)
        return item.itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DslViewHolder =
        DslViewHolder(viewTypeItems.get(viewType).onCreateItemView(parent))

    override fun onBindViewHolder(holder: DslViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: DslViewHolder, position: Int, payloads: List<Any>) {
        val item = adapterItems[position]
        holder.boundItem = item
        if (item.itemWidth != DslAdapterItem.UNDEFINED_SIZE) {
            holder.itemView.layoutParams?.let {
                it.width = item.itemWidth
                holder.itemView.layoutParams = it
            }
        }
        val click = item.itemClick
        if (click != null) {
            holder.itemView.setOnClickListener { click(it) }
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
        item.itemBind(holder, position, item, payloads)
        item.itemBindOverride(holder, position, item, payloads)
    }

    override fun onViewAttachedToWindow(holder: DslViewHolder) {
        holder.boundItem?.onItemViewAttachedToWindow(holder, holder.bindingAdapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: DslViewHolder) {
        holder.boundItem?.onItemViewDetachedFromWindow(holder, holder.bindingAdapterPosition)
    }
}

/** Adds an item of layout [layoutId] to the data items. */
fun DslAdapter.dslItem(layoutId: Int, config: DslAdapterItem.() -> Unit = {}): DslAdapterItem =
    DslAdapterItem().also {
        it.itemLayoutId = layoutId
        it.config()
        addLastItem(it)
    }

/** Adds [item] to the data items. */
fun <T : DslAdapterItem> DslAdapter.dslItem(item: T, config: T.() -> Unit = {}): T =
    item.also {
        it.config()
        addLastItem(it)
    }

/** The first item tagged [tag], among the shown items or, with [useFilterList] false, among all. */
fun DslAdapter.findItemByTag(tag: String?, useFilterList: Boolean = true): DslAdapterItem? {
    val items = if (useFilterList) adapterItems else headerItems + dataItems
    return items.firstOrNull { tag != null && it.itemTag == tag }
}
