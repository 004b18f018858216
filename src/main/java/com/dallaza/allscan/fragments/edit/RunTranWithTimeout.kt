/*
 * Polls the Tran result for at most 30 s, and closes the popup only on a timeout or an error.
 */
package com.dallaza.allscan.fragments.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal suspend fun runTranWithTimeout(fragment: EditImgFragment, content: String) {
    try {
        withTimeout(30_000) {
            pollTranResult(fragment, content)
        }
    } catch (e: Exception) {
        // The close runs as a separate coroutine in lifecycleScope.
        fragment.lifecycleScope.launch {
            dismissTranPopup(fragment)
        }
    }
}
