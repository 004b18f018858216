/*
 * Chronometer that, once added as an observer to a Lifecycle, stops on pause and on resume
 * continues from the time it had reached.
 */
package com.dallaza.allscan.wedgit

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Chronometer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MyChronometer(context: Context?, attrs: AttributeSet?) : Chronometer(context, attrs), LifecycleObserver {
    private var elapsedTime: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pauseMeter() {
        elapsedTime = SystemClock.elapsedRealtime() - base
        stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resumeMeter() {
        // Shifting base keeps the paused span out of the count: base 1000 paused at 6000 stores
        // 5000; resumed at 9000, base becomes 4000 and the display continues from 5 seconds.
        base = SystemClock.elapsedRealtime() - elapsedTime
        start()
    }
}
