/*
 * Six plain constants naming card and document kinds, without behaviour.
 */
package com.dallaza.allscan.enums

enum class CardType {
    SINGLE,
    ID_CARD,
    PASSPORT,
    KDM,
    VEHICLE_LICENSE,
    DRIVER_LICENSE
}
