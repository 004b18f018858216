/*
 * Closes the fragment's popup after the pause, and does nothing when popupView is null.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.delay

internal suspend fun dismissPopupLater(fragment: EditImgFragment) {
    // 在协程中延迟执行关闭操作
    delay(1500) // 等待 1500ms
    fragment.popupView?.dismiss()
}
