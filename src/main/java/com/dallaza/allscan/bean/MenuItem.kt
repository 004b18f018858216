/*
 * Pairs a logo id and a name with an ActionType; cardType defaults to null when omitted.
 */
package com.dallaza.allscan.bean

import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType

data class MenuItem(val logoId: Int,
                    val name: String,
                    val actionType: ActionType,
                    val cardType: CardType? = null
)
