/*
 * Keeps requesting the Tran result for the content until progress reaches 100 or the scope is
 * cancelled.
 */
package com.dallaza.allscan.fragments.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// 每秒轮询一次结果，直到进度达到 100
internal suspend fun CoroutineScope.pollTranResult(fragment: EditImgFragment, content: String) {
    while (isActive && fragment.viewModel.pageFlow.value < 100) {
        // Throws if loginResult is null, which ends the loop.
        fragment.viewModel.fetchTranResult(
            fragment.loginResult!!.token,
            fragment.loginResult!!.session.user_id,
            content
        )
        delay(1000)
    }
}
