/*
 * Bundles two integer values, a title and a CardType into one card entry.
 */
package com.dallaza.allscan.bean

import com.dallaza.allscan.enums.CardType

/**
 * A plain class, so two instances compare equal only when they are the same object.
 */
class CardItem(
    val guidRes: Int,
    val descRes: Int,
    val title: String,
    val cardType: CardType
)
