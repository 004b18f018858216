/*
 * Pairs a city name with an ActionType; as a plain class, equality compares identity.
 */
package com.dallaza.allscan.bean

import com.dallaza.allscan.enums.ActionType

class ScanType(val cityName: String,val ACTIONTYPE: ActionType) {
}
