/*
 * Two flow helpers: one turns a view's click listener into a flow, and the other thins any flow by
 * time. A view keeps one click listener, so collecting clickFlow replaces any listener set before.
 */
package com.dallaza.allscan.wedgit

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Emits once per click while collected; the click listener is removed when collection stops.
 */
fun View.clickFlow(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}

/**
 * Passes a value on only when periodMillis have gone by since the last one passed on; values in
 * between are dropped.
 */
fun <T> Flow<T>.throttleFirst(periodMillis: Long): Flow<T> = flow {
    // Starts at 0, so the first value always passes.
    var lastTime = 0L
    collect {
        val now = System.currentTimeMillis()
        if (now - lastTime >= periodMillis) {
            lastTime = now
            emit(it)
        }
    }
}
