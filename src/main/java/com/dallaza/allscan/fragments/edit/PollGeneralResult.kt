/*
 * Keeps requesting the general result for the content until the view model's progress reaches 100
 * or the scope is cancelled.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// 每秒轮询一次 OCR 结果，直到进度达到 100
internal suspend fun CoroutineScope.pollGeneralResult(fragment: EditImgFragment, content: String) {
    while (isActive && fragment.viewModel.pageFlow.value < 100) {
        // Throws if loginResult is null.
        fragment.viewModel.fetchGeneralResult(
            fragment.loginResult!!.token,
            fragment.loginResult!!.session.user_id,
            content
        )
        delay(1000)
    }
}
