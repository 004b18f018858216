/*
 * Suspends the caller in a loop over a shared event channel, handing each matching Boolean event
 * to block. An empty tag list accepts only events with a blank tag. When active is set, delivery
 * goes through a fresh LiveData observed by owner, so block runs inside coroutineScope only while
 * owner is at least started.
 */
package com.dallaza.allscan.fragments.camera

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.common.channel.ChannelScope
import com.android.common.channel._channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

suspend fun CoroutineScope.receiveEventLoop(
    tags: Array<String>,
    active: Boolean,
    block: suspend CoroutineScope.(Any?) -> Unit,
    owner: LifecycleOwner,
    coroutineScope: ChannelScope
) {
    // The subscription is cancelled when the loop ends or the coroutine is cancelled.
    _channel.openSubscription().consumeEach { event ->
        if (event.event is Boolean) {
            if ((tags.isEmpty() && event.tag.isBlank()) || tags.contains(event.tag)) {
                if (active) {
                    // 通过 LiveData 分发，仅在生命周期活跃时执行
                    MutableLiveData<Any?>().also {
                        // Each event gets its own LiveData and observer, which stays registered
                        // until owner is destroyed.
                        it.observe(owner) {
                            coroutineScope.launch {
                                block(this, it)
                            }
                        }
                    }.value = event.event
                } else {
                    // Without active, block runs inline, so the next event waits until it returns.
                    block(this, event.event)
                }
            }
        }
    }
}
