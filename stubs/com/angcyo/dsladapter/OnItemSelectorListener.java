// Stand-in for DslAdapter (com.angcyo.dsladapter), not served here (JitPack only): the selection
// listener. Java, so implementations may take the lists as List or MutableList.
package com.angcyo.dsladapter;

import java.util.List;

public interface OnItemSelectorListener {

    /** Called after a selection change with the selected items and their positions. */
    default void onSelectorItemChange(List<DslAdapterItem> selectorItems, List<Integer> selectorIndexList,
                                      boolean isSelectorAll, SelectorParams selectorParams) {
    }

    /** Called when the selector model changes. */
    default void onSelectorModelChange(int fromModel, int toModel) {
    }
}
