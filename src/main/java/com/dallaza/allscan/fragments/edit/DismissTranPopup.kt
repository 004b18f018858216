/*
 * Pauses 1.5 s, then dismisses the fragment's popup unless it is null.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.delay

internal suspend fun dismissTranPopup(fragment: EditImgFragment) {
    delay(1500)
    fragment.popupView?.dismiss()
}
