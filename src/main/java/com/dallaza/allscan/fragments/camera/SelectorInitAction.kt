/*
 * Adapter callback that selects the item at position 0, giving the list a default choice.
 */
package com.dallaza.allscan.fragments.camera

import com.angcyo.dsladapter.DslAdapter

object SelectorInitAction : Function1<DslAdapter, Unit> {
        override fun invoke(it: DslAdapter) {
            it.itemSelectorHelper.selector(0)
        }
    }
