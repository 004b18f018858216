// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): one list item,
// with its layout, data, bind callbacks, click, selection, span, decoration insets and a lifecycle
// that is resumed while its view is attached.
package com.angcyo.dsladapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class DslAdapterItem : LifecycleOwner {

    open var itemLayoutId: Int = 0

    var itemData: Any? = null

    var itemTag: String? = null

    /** Items sharing a tag here form a group (see [itemGroupParams]). */
    var itemGroups: List<String> = emptyList()

    var itemIsGroupHead = false

    /** Columns taken in a grid; -1 takes the whole row. */
    var itemSpanCount = 1

    /** Width applied to the item view; [UNDEFINED_SIZE] keeps the layout's own. */
    var itemWidth = UNDEFINED_SIZE

    var itemIsSelected = false

    /** Set when the item must be rebound on the next update. */
    var itemUpdateFlag = false

    var itemTopInsert = 0
    var itemLeftInsert = 0
    var itemRightInsert = 0
    var itemBottomInsert = 0

    /** Colour [DslItemDecoration] paints in the insets. */
    var itemDecorationColor = Color.TRANSPARENT

    /** True paints only the insets, false also paints behind the item. */
    var onlyDrawOffsetArea = false

    var itemClick: ((View) -> Unit)? = null

    var itemBind: (itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) -> Unit =
        { itemHolder, itemPosition, adapterItem, _ -> onItemBind(itemHolder, itemPosition, adapterItem) }

    /** Runs after [itemBind]. */
    var itemBindOverride: (itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) -> Unit =
        { _, _, _, _ -> }

    /** The adapter showing this item, set when the adapter updates. */
    var itemDslAdapter: DslAdapter? = null

    /** Where this item sits among the adapter's items of its group. */
    val itemGroupParams: ItemGroupParams
        get() {
            val group = itemDslAdapter?.adapterItems.orEmpty().filter { isItemInGroups(it) }
            return ItemGroupParams(group.indexOf(this), group, if (this in group) this else null)
        }

    /** Same group: a shared [itemGroups] tag, or with no tags on either, the same class. */
    private fun isItemInGroups(other: DslAdapterItem): Boolean =
        if (itemGroups.isEmpty()) other.itemGroups.isEmpty() && other.javaClass == javaClass
        else other.itemGroups.any { it in itemGroups }

    internal val itemViewType: Int get() = if (itemLayoutId != 0) itemLayoutId else javaClass.name.hashCode()

    internal open fun onCreateItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)

    open fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
    }

    open fun onItemViewAttachedToWindow(itemHolder: DslViewHolder, itemPosition: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    open fun onItemViewDetachedFromWindow(itemHolder: DslViewHolder, itemPosition: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /** Rebinds this item's view. */
    fun updateAdapterItem() {
        itemDslAdapter?.notifyItemChanged(this)
    }

    /** Selects or unselects this item through the adapter's [ItemSelectorHelper]. */
    fun updateItemSelector(select: Boolean) {
        val adapter = itemDslAdapter
        if (adapter == null) itemIsSelected = select
        else adapter.itemSelectorHelper.selector(SelectorParams(this, select))
    }

    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    companion object {
        const val UNDEFINED_SIZE = Int.MIN_VALUE
    }
}

/** Position of an item inside its group, see [DslAdapterItem.itemGroupParams]. */
class ItemGroupParams(
    val indexInGroup: Int,
    val groupItems: List<DslAdapterItem>,
    val currentAdapterItem: DslAdapterItem?,
)

fun ItemGroupParams.isOnlyOne(): Boolean = groupItems.size == 1

fun ItemGroupParams.isLastPosition(): Boolean = currentAdapterItem != null && indexInGroup == groupItems.lastIndex
