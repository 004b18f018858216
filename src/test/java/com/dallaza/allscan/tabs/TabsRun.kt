/*
 * Shared steps for the tab tests, built on AppRun. main() reaches MainActivity from a later
 * launch. scan() stores documents through the app's own HomeViewModel, taken from Koin. list,
 * names and pull read and drive the home RecyclerView. Tests call them in order: get a user, store
 * documents, then open or refresh the screen and wait for the asynchronous load.
 */
package com.dallaza.allscan.tabs

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dallaza.allscan.AppRun
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.MainActivity
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.fragments.HomeFragment
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.viewmodel.HomeViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext

/** The main screen of a later run, with a user signed in through the app's LoginViewModel. */
abstract class TabsRun : AppRun() {
    /**
     * A getter, so each use reads the Koin context that the current test started.
     */
    private val koin get() = GlobalContext.get()

    /** A later run: the splash ad times out into the main screen. */
    fun main(): MainActivity {
        val splash = laterRun()
        // Idling 3100 ms runs the splash past its timeout, so the next activity has been started.
        idle(3100)
        return next(splash) as MainActivity
    }

    /** Stores [n] scanned pages (page1.png ...) on the server as documents of [user], through the app's HomeViewModel. */
    fun scan(user: LoginResult, n: Int = 1, type: Int = 107) {
        for (i in 1..n) {
            val home = koin.get<HomeViewModel>()
            home.getDocScanning(user.token, user.session.user_id, 0, type, MultipartBody.Part.createFormData(
                "file", "page$i.png", ByteArray(64) { it.toByte() }.toRequestBody("image/png".toMediaType())))
            // Waits for a result after each upload, so the pages are stored one after another in
            // loop order.
            await { home.scanResult.value }
        }
    }

    /**
     * first throws NoSuchElementException if no HomeFragment is attached yet.
     */
    fun home(a: Activity) = (a as FragmentActivity).supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /**
     * Signs in on the shown main screen; the home list then loads once. (Signed in before start,
     * it loads twice: at start and again when the start's status refresh rewrites the user.)
     */
    fun signIn(a: Activity): LoginResult {
        val user = login()
        // Waits for the load that the sign-in triggers, so callers start from a settled list.
        await { home(a).homeViewModel.documentResult.value }
        return user
    }

    fun list(a: Activity): RecyclerView = a.findViewById(R.id.rvAll)

    /** The document names the home list shows. */
    fun names(a: Activity): List<String> = list(a).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<android.widget.TextView>(R.id.tx_name)?.text?.toString() }
    }

    /** Drags the home list down from its top, as a pull-to-refresh. */
    fun pull(a: Activity) {
        val rv = list(a)
        // Scrolling to the top and idling one frame makes the drag start where the list is at its
        // top.
        rv.scrollToPosition(0)
        idle(16)
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, y: Float) = MotionEvent.obtain(t, t, action, 100f, y, 0)
        rv.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10f))
        // Forty moves of 20 px take the touch from y=10 to y=810, 800 px in all, before the
        // release.
        for (y in 1..40) rv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 10f + y * 20))
        rv.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 810f))
        // Idling lets the refresh start and its request go out.
        idle()
    }

}
