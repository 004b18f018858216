/*
 * Checks that receiveEvent delivers only events matching both its tag and its type, and stops once
 * the owner is destroyed.
 */
package com.android.common

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.common.channel.receiveEvent
import com.android.common.channel.sendEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event bus the screens use (login expiry, tab switch): by tag and type, for the owner's life. */
@RunWith(RobolectricTestRunner::class)
class ChannelTest {

    @After
    fun tearDown() {
        // Robolectric makes an Application for each test, and it starts Koin; stopping Koin lets
        // the next test start it again.
        stopKoin()
    }

    @Test
    fun deliversByTagAndTypeUntilTheOwnerIsDestroyed() {
        // A hand-driven lifecycle lets the test move the owner's state directly.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // Resumed so both receivers are active before any event is sent.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val tagged = mutableListOf<Boolean>()
        val untagged = mutableListOf<Int>()
        // The returned job is kept to check that destroying the owner cancels it.
        val job = owner.receiveEvent<Boolean>("comm_vm_to_login") { tagged += it }
        owner.receiveEvent<Int> { untagged += it }

        sendEvent(true, "comm_vm_to_login")
        sendEvent(false, "other")       // another tag
        sendEvent(1, "comm_vm_to_login") // another type
        sendEvent(2)
        sendEvent(false)                // untagged, another type
        // Delivery runs on the main looper, so the looper must run before the lists are read.
        idle()
        assertEquals(listOf(true), tagged)
        assertEquals(listOf(2), untagged)

        // After DESTROYED, neither receiver may take anything more, including events that match.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        sendEvent(false, "comm_vm_to_login")
        sendEvent(3)
        idle()
        assertTrue(job.isCancelled)
        assertEquals(listOf(true), tagged)
        assertEquals(listOf(2), untagged)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
