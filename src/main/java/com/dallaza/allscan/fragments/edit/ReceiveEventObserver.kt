package com.dallaza.allscan.fragments.edit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.common.channel.ChannelScope
import com.android.common.channel._channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * onChanged launches block in channelScope, so it returns before block finishes.
 */
class ReceiveEventObserver<T>(
    val channelScope: ChannelScope,
    val block: suspend CoroutineScope.(T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        channelScope.launch {
            block(t)
        }
    }
}

/**
 * Receives Boolean events from the shared channel whose tag matches [tags]
 * (or whose tag is blank when no tags are given). With [active] set, each event
 * is delivered through a LiveData observed by [owner]; otherwise [block] runs directly.
 */
suspend fun CoroutineScope.receiveBooleanEvents(
    tags: Array<out String>,
    active: Boolean,
    block: suspend CoroutineScope.(Boolean) -> Unit,
    owner: LifecycleOwner,
    channelScope: ChannelScope
) {
    // Runs until the subscription closes or this coroutine is cancelled, suspending between
    // events.
    _channel.openSubscription().consumeEach { channelEvent ->
        // With no tags only blank-tagged events pass; otherwise the tag must match exactly.
        if (channelEvent.event is Boolean &&
            (tags.isEmpty() && channelEvent.tag.isBlank() || tags.contains(channelEvent.tag))) {
            if (active) {
                // A fresh LiveData per event delivers it once the owner is active; setting value
                // must happen on the main thread.
                val liveData = MutableLiveData<Boolean>()
                liveData.observe(owner, ReceiveEventObserver(channelScope, block))
                liveData.value = channelEvent.event as Boolean
            } else {
                block(channelEvent.event as Boolean)
            }
        }
    }
}
