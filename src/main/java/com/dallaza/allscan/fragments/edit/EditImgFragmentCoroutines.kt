package com.dallaza.allscan.fragments.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Coroutine extensions for [EditImgFragment].
 */

suspend fun EditImgFragment.dismissPopupLater() {
    delay(1500)
    popupView?.dismiss()
}

/**
 * Dismisses the popup after a delay of 1.5 seconds.
 */
suspend fun EditImgFragment.dismissPopupAfterError() {
    delay(1500)
    popupView?.dismiss()
}

/**
 * Dismisses the popup after a delay of 1.5 seconds; used when polling fails or times out.
 */
suspend fun EditImgFragment.dismissPopupAfterTimeout() {
    delay(1500)
    popupView?.dismiss()
}

/**
 * Requests the image-to-text result once per second while the scope is
 * active and the progress value is below 100.
 */
suspend fun CoroutineScope.pollImg2txt(
    fragment: EditImgFragment,
    cutFeature: String
) {
    // Stops once the progress value reaches 100 or the scope is cancelled; pageFlow.value must be
    // a Number.
    while (isActive && (fragment.viewModel.pageFlow.value as Number).toInt() < 100) {
        with(fragment.viewModel) {
            fetchImg2txtResult(
                fragment.loginResult!!.token,
                fragment.loginResult!!.session.user_id,
                cutFeature
            )
        }
        // One request per second, so the 30 s timeout allows about 30 requests.
        delay(1000)
    }
}

/**
 * Runs [pollImg2txt] with a timeout to avoid endless polling.
 * If the timeout is reached or any other exception occurs, the popup
 * is dismissed after a short delay.
 */
suspend fun EditImgFragment.translateWithTimeout(cutFeature: String) {
    try {
        // The timeout surfaces as TimeoutCancellationException, caught below with other
        // exceptions.
        withTimeout(30000) { // Timeout after 30 seconds
            pollImg2txt(this@translateWithTimeout, cutFeature)
        }
    } catch (e: Exception) {
        // Polling failed or timed out: dismiss the popup
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the dismissal is dropped if the fragment's lifecycle ends
            // first.
            dismissPopupAfterTimeout()
        }
    }
}
