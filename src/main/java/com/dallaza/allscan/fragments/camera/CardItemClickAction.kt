/*
 * Click handler that makes its own card item the selected one in the list.
 */
package com.dallaza.allscan.fragments.camera

import android.view.View
import com.dallaza.allscan.adapter.DslCardItem

class CardItemClickAction(
    private val item: DslCardItem
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        item.updateItemSelector(true) // 选中当前item
    }
}
