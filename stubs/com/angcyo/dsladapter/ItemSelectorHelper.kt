// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): item selection
// over an adapter's shown items; the state is each item's itemIsSelected.
package com.angcyo.dsladapter

/** One selection request: select or unselect [item]. */
class SelectorParams(
    var item: DslAdapterItem? = null,
    var selector: Boolean = true,
)

class ItemSelectorHelper(val dslAdapter: DslAdapter) {

    /** [MODEL_NORMAL] ignores selection requests; [MODEL_SINGLE] keeps at most one item selected. */
    var selectorModel = MODEL_NORMAL
        set(value) {
            val old = field
            field = value
            if (old != value) onItemSelectorListener.onSelectorModelChange(old, value)
        }

    var onItemSelectorListener: OnItemSelectorListener = object : OnItemSelectorListener {}

    private val observers = mutableListOf<OnItemSelectorListener>()

    /** Adds [listener], told of each selection change after [onItemSelectorListener]. */
    fun observer(listener: OnItemSelectorListener) {
        observers.add(listener)
    }

    /** Sets [onItemSelectorListener] to call [action] with the request and the selected items. */
    fun onItemSelectorChange(action: (selectorParams: SelectorParams, selectorItems: List<DslAdapterItem>) -> Unit) {
        onItemSelectorListener = object : OnItemSelectorListener {
            override fun onSelectorItemChange(
                selectorItems: List<DslAdapterItem>,
                selectorIndexList: List<Int>,
                isSelectorAll: Boolean,
                selectorParams: SelectorParams,
            ) = action(selectorParams, selectorItems)
        }
    }

    /** Selects (or unselects) the shown item at [index]. */
    fun selector(index: Int, selector: Boolean = true) {
        dslAdapter.adapterItems.getOrNull(index)?.let { selector(SelectorParams(it, selector)) }
    }

    fun selector(selectorParams: SelectorParams) {
        val item = selectorParams.item ?: return
        if (selectorModel == MODEL_NORMAL) return
        val changed = mutableListOf<DslAdapterItem>()
        if (selectorParams.selector && selectorModel == MODEL_SINGLE) {
            dslAdapter.adapterItems.filter { it !== item && it.itemIsSelected }.forEach {
                it.itemIsSelected = false
                changed.add(it)
            }
        }
        if (item.itemIsSelected != selectorParams.selector) {
            item.itemIsSelected = selectorParams.selector
            changed.add(item)
        }
        changed.forEach { dslAdapter.notifyItemChanged(it) }
        val selected = getSelectorItemList()
        (listOf(onItemSelectorListener) + observers).forEach {
            it.onSelectorItemChange(selected, getSelectorIndexList(), selected.size == dslAdapter.adapterItems.size, selectorParams)
        }
    }

    fun getSelectorItemList(): MutableList<DslAdapterItem> =
        dslAdapter.adapterItems.filterTo(mutableListOf()) { it.itemIsSelected }

    private fun getSelectorIndexList(): MutableList<Int> =
        dslAdapter.adapterItems.indices.filterTo(mutableListOf()) { dslAdapter.adapterItems[it].itemIsSelected }

    companion object {
        const val MODEL_NORMAL = 0
        const val MODEL_SINGLE = 1
    }
}
