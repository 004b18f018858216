// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): paged updates
// of the data items from a list of data.
package com.angcyo.dsladapter.data

import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslAdapterStatusItem
import com.angcyo.dsladapter.DslLoadMoreItem

class Page {
    companion object {
        /** The index of the first page; an update of this page replaces the list. */
        val FIRST_PAGE_INDEX = 1
    }
}

class UpdateDataConfig {
    var updatePage = Page.FIRST_PAGE_INDEX

    /** A page shorter than this is the last one. */
    var pageSize = 20

    var updateDataList: List<Any?>? = null

    /** Gives the item for one datum; oldItem is the item at that place when the first page is replaced. */
    var updateOrCreateItem: (oldItem: DslAdapterItem?, data: Any?, index: Int) -> DslAdapterItem? = { _, _, _ -> null }
}

/**
 * The first page replaces the data items and an empty one shows the empty status; a later page
 * is appended. A full page leaves load-more on, a short one ends it.
 */
fun DslAdapter.updateData(action: UpdateDataConfig.() -> Unit) {
    val config = UpdateDataConfig().apply(action)
    val list = config.updateDataList.orEmpty()
    val firstPage = config.updatePage <= Page.FIRST_PAGE_INDEX
    val oldItems = if (firstPage) dataItems.toList() else emptyList()
    val newItems = list.mapIndexedNotNull { index, data ->
        config.updateOrCreateItem(oldItems.getOrNull(index), data, index)?.also { it.itemData = data }
    }
    if (firstPage) dataItems.clear()
    dataItems.addAll(newItems)
    val fullPage = list.size >= config.pageSize
    dslLoadMoreItem.itemState = if (fullPage) DslLoadMoreItem.LOAD_MORE_NORMAL else DslLoadMoreItem.LOAD_MORE_NO_MORE
    if (fullPage) dslLoadMoreItem.itemStateEnable = true else if (firstPage) dslLoadMoreItem.itemStateEnable = false
    dslAdapterStatusItem.itemState =
        if (firstPage && dataItems.isEmpty()) DslAdapterStatusItem.ADAPTER_STATUS_EMPTY else DslAdapterStatusItem.ADAPTER_STATUS_NONE
    dispatchUpdates()
}

/** [oldItem] when it is of [itemClass], else a new one, set up by [initItem]. */
fun <Item : DslAdapterItem> updateOrCreateItemByClass(
    itemClass: Class<Item>,
    oldItem: DslAdapterItem?,
    initItem: Item.() -> Unit = {},
): Item {
    val item = if (oldItem != null && oldItem.javaClass == itemClass) itemClass.cast(oldItem)!!
    else itemClass.getDeclaredConstructor().newInstance()
    item.initItem()
    return item
}
