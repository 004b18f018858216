/*
 * Suspends 1.5 s, then dismisses the fragment's popup if it is non-null.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.delay

internal suspend fun dismissPopupAfterDelay(fragment: EditImgFragment) {
    delay(1500)
    fragment.popupView?.dismiss()
}
