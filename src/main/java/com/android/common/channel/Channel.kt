/*
 * A small event bus. sendEvent wraps a value and a tag in a Bus and sends it into one global
 * BroadcastChannel. receiveEvent opens its own subscription and filters events by type and tag.
 * Both run in ChannelScope, a main-thread scope that an optional lifecycle owner cancels, which is
 * how subscribers stop and their subscriptions close.
 */
@file:OptIn(ObsoleteCoroutinesApi::class)

package com.android.common.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchIn

/**
 * 事件总线上的一条事件：值和标签（无标签为 ""）
 */
data class Bus(val event: Any, val tag: String = "")

/**
 * 全局事件通道，每个订阅者（openSubscription）都会收到之后发送的全部事件
 */
@Suppress("ObjectPropertyName")
val _channel = BroadcastChannel<Bus>(Channel.BUFFERED)

/**
 * 主线程作用域；带 [LifecycleOwner] 时在 [lifeEvent] 到来时取消
 */
open class ChannelScope() : CoroutineScope {

    /**
     * SupervisorJob stops one failing child from cancelling the scope's other coroutines, and
     * every coroutine starts on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    constructor(
        lifecycleOwner: LifecycleOwner,
        lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ) : this() {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    // The observer removes itself first, so the scope is cancelled only once, on
                    // the first matching event.
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }

    /**
     * Calls the library's launch on this scope with the default context and start mode, and
     * returns its Job.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchIn(block = block)
}

/**
 * 发送事件
 */
fun sendEvent(event: Any, tag: String = ""): Job = ChannelScope().launch {
    // Each send gets a fresh scope with no lifecycle, so no page's lifecycle cancels it; only the
    // caller can, through the returned Job.
    _channel.send(Bus(event, tag))
}

/**
 * 接收类型为 [T] 且标签在 [tags] 中的事件（不传标签时只收无标签事件），到 [lifeEvent] 时停止
 */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(event: T) -> Unit
): Job {
    // 立即订阅，之后发送的事件不会丢失
    val subscription = _channel.openSubscription()
    return ChannelScope(this, lifeEvent).launch {
        try {
            for (bus in subscription) {
                val event = bus.event
                // && binds tighter than ||. With no tags, only blank-tagged events pass; otherwise
                // the event's tag must be listed. So receiveEvent<String>("a") takes Bus("x", "a")
                // but not Bus("x").
                if (event is T && (tags.isEmpty() && bus.tag.isBlank() || bus.tag in tags)) {
                    block(event)
                }
            }
        } finally {
            // Runs when cancellation ends the loop, so the subscription is closed and the channel
            // stops buffering for it.
            subscription.cancel()
        }
    }
}
