/*
 * Fills the adapter's update configuration for one page of card data and binds each entry to a
 * DslCardItem whose click selects it.
 */
package com.dallaza.allscan.fragments.camera

import com.angcyo.dsladapter.data.UpdateDataConfig
import com.angcyo.dsladapter.data.updateOrCreateItemByClass
import com.dallaza.allscan.adapter.DslCardItem

/**
 * 设置分页参数和数据，并为每条数据创建或复用 DslCardItem
 */
class ListUpdateConfig(
    private val requestPage: Int,
    private val requestPageSize: Int,
    private val dataList: List<*>
) : Function1<UpdateDataConfig, Unit> {
    override fun invoke(updateData: UpdateDataConfig) {
        updateData.updatePage = requestPage

        updateData.pageSize = requestPageSize

        updateData.updateDataList = dataList

        // An old item of the same class is reused, otherwise a new DslCardItem is made; the block
        // then sets the click action on the returned item.
        updateData.updateOrCreateItem = { oldItem, _, _ ->
            updateOrCreateItemByClass(
                DslCardItem::class.java,
                oldItem
            ) {
                // The cast holds because the block receives an item of the requested class.
                val item = this as DslCardItem
                item.itemClick = CardItemClickAction(item)
            }
        }
    }
}
