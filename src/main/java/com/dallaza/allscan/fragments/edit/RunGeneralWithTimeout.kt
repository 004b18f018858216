/*
 * Polls the general result for at most 30 s, and closes the popup only if polling times out or
 * throws.
 */
package com.dallaza.allscan.fragments.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal suspend fun runGeneralWithTimeout(fragment: EditImgFragment, content: String) {
    try {
        // When time runs out this throws TimeoutCancellationException, which the catch below
        // handles.
        withTimeout(30_000) {
            pollGeneralResult(fragment, content)  // 手动轮询
        }
    } catch (e: Exception) {
        fragment.lifecycleScope.launch {
            dismissGeneralPopup(fragment) // 延迟关闭 popup
        }
    }
}
