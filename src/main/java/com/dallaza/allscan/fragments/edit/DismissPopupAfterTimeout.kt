/*
 * Waits 1.5 s, then dismisses popupView if it is not null.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.delay

internal suspend fun EditImgFragment.dismissPopupAfterTimeout() {
    delay(1500)
    popupView?.dismiss()
}
