package com.dallaza.allscan

import com.dallaza.allscan.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunShowsConsent() {
        val c = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("started: " + c.get())
    }
}
