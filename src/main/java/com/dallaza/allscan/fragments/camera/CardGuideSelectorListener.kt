/*
 * Listens to the card list's selection and swaps the guide sample image to match the chosen card.
 * On each change, the first selected item's CardItem supplies the description drawable shown in
 * the guide view of the camera binding.
 */
package com.dallaza.allscan.fragments.camera

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.OnItemSelectorListener
import com.angcyo.dsladapter.SelectorParams
import com.dallaza.allscan.bean.CardItem
import com.dallaza.allscan.databinding.FragmentCameraBinding

class CardGuideSelectorListener(
    private val binding: FragmentCameraBinding
) : OnItemSelectorListener {
    override fun onSelectorItemChange(
        selectorItems: List<DslAdapterItem>,
        selectorIndexList: List<Int>,
        isSelectorAll: Boolean,
        selectorParams: SelectorParams
    ) {
        super.onSelectorItemChange(
            selectorItems,
            selectorIndexList,
            isSelectorAll,
            selectorParams
        )
        // An empty selection leaves the guide image showing its previous picture.
        if (selectorItems.isNotEmpty()) {
            // Only the first selected item is used; any others are ignored.
            val itemData = selectorItems[0].itemData
            if (itemData is CardItem) {
                // Both guide views may be null in the binding; then nothing changes.
                binding.ivGuidRoot?.ivGuidSimple?.setImageResource(itemData.descRes)
            }
        }
    }

    override fun onSelectorModelChange(modelIndex: Int, index: Int) {
        super.onSelectorModelChange(modelIndex, index)
    }
}
