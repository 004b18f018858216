/*
 * Polls the view model for an img2table task result in the fragment's lifecycle scope, and
 * dismisses the popup after a delay if polling times out or fails.
 */
package com.dallaza.allscan.fragments.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal fun EditImgFragment.fetchImg2tableWithTimeout(taskId: String) {
    lifecycleScope.launch {
        try {
            // Poll once a second until progress reaches 100 or 30 s have passed
            withTimeout(30000) {
                // If pageFlow reaches 100, the loop exits normally and this function leaves the
                // popup open.
                while (isActive && viewModel.pageFlow.value < 100) {
                    viewModel.fetchImg2tableResult(
                        loginResult!!.token,
                        loginResult!!.session.user_id, taskId
                    )
                    delay(1000)
                }
            }
        } catch (e: Exception) {
            // The catch handles the TimeoutCancellationException thrown after 30 s and any fetch
            // failure, including a null loginResult.
            lifecycleScope.launch {
                dismissPopupAfterTimeout()
            }
        }
    }
}
