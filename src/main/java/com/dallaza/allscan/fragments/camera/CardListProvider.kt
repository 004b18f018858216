/*
 * Supplies the fixed list of six card choices, each pairing a guide drawable, a description
 * drawable for the guide sample, a display label and a CardType.
 */
package com.dallaza.allscan.fragments.camera

import com.dallaza.allscan.R
import com.dallaza.allscan.bean.CardItem
import com.dallaza.allscan.enums.CardType

object CardListProvider : Function0<List<CardItem>> {
    /**
     * A new list is built on every call, in the order given here, so item positions follow this
     * order.
     */
    override fun invoke() = listOf(
        CardItem(R.drawable.ic_guid_id, R.drawable.ic_desc_sfz, "身份证", CardType.ID_CARD),
        CardItem(R.drawable.ic_guid_card, R.drawable.ic_desc_yhk, "卡证", CardType.SINGLE),
        CardItem(R.drawable.ic_guid_pass, R.drawable.ic_desc_pass, "护照", CardType.PASSPORT),
        CardItem(R.drawable.ic_guid_jsz, R.drawable.ic_desc_jsz, "驾驶证", CardType.DRIVER_LICENSE),
        CardItem(R.drawable.ic_guid_fcz, R.drawable.ic_desc_fcz, "房产证", CardType.VEHICLE_LICENSE),
        CardItem(R.drawable.ic_guid_kdm, R.drawable.ic_desc_dmk, "卡单面", CardType.KDM)
    )
}
