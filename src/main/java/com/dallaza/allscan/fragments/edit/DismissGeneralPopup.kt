/*
 * Waits 1.5 s, then closes the fragment's popup when one is set.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.delay

internal suspend fun dismissGeneralPopup(fragment: EditImgFragment) {
    delay(1500)
    fragment.popupView?.dismiss()
}
