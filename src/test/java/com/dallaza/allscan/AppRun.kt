package com.dallaza.allscan

import android.animation.AnimationHandler
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.retrofit.BACKEND_SETTING
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.utils.SpUtils
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.db.AppDataBase
import com.dallaza.allscan.login.LoginViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app as its user would: the backend stand-in on a free loopback port, the app's
 * Application from the manifest, activities started from the launcher intent and then from the
 * intents the app itself starts. Time passes only through [idle].
 */
abstract class AppRun {

    @Before
    fun startBackend() {
        BackendServer.start()
        BackendServer.reset()
        System.setProperty(BACKEND_SETTING, BackendServer.baseUrl)
        // MMKV's store outlives one test in this JVM: each test starts as a fresh install.
        SpUtils.remove("first_policy")
        SpUtils.remove("first_open_time")
        // Screens of earlier tests stay open in this JVM: their pending frame work (a list still
        // scrolling, an animation) would run in this test, and each frame moves Robolectric's clock.
        for (type in 0..4) Choreographer.getInstance().removeCallbacks(type, null, null)
        val animations = AnimationHandler.getInstance()
        for (name in listOf("mAnimationCallbacks", "mDelayedCallbackStartTime", "mCommitCallbacks")) {
            when (val held = AnimationHandler::class.java.getDeclaredField(name).apply { isAccessible = true }.get(animations)) {
                is MutableMap<*, *> -> held.clear()
                is MutableCollection<*> -> held.clear()
            }
        }
    }

    @Before
    fun pointARouter() {
        // ARouter inits once a JVM and keeps the first test's Application: give it this test's one.
        ARouter.getInstance().destroy()
        ARouter.init(app)
    }

    // App.onCreate starts Koin for every test's Application, and Koin may be started once.
    @After
    fun stopApp() {
        stopKoin()
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper a frame at a time, with real time for the network, until [what] gives a value. */
    fun <T : Any> await(ms: Long = 15_000, what: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            idle(16)
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Signs in by SMS code through the app's LoginViewModel, as the login screen does; the user the app stored. */
    fun login(phone: String = "13800000001"): LoginResult {
        val vm = GlobalContext.get().get<LoginViewModel>()
        vm.sendCode(phone)
        vm.loginWithCode(phone, await { BackendServer.lastCode(phone) })
        return await { runBlocking { vm.loginResultFlow().first() }.firstOrNull() }
    }

    /** The users Room holds. */
    fun stored(): List<LoginResult> =
        runBlocking { GlobalContext.get().get<AppDataBase>().userDao.queryAll() }.orEmpty().filterNotNull()

    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        return controller.get().also { idle() }
    }

    /** [a], which [start] made, turned once: the system saves it and builds it again. */
    fun turn(a: Activity): Activity {
        val controller = controllers.getValue(a)
        controller.recreate()
        idle()
        return controller.get()
    }

    /** The manifest's MAIN/LAUNCHER activity, started as the launcher does. */
    fun launch(): Activity {
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** A later run: consent given and the guide seen before; the splash counts down to the ad. */
    fun laterRun(): Activity {
        SpUtils.putValue("first_policy", true)
        SpUtils.putValue("first_open_time", 1L)
        return launch().also { idle(2100) }
    }

    /** Starts the activity that [from] asked for last, or fails if it started none. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity!!)

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The texts on screen under [view]; a detached view (a toast's) is taken as shown. */
    fun textsOf(view: View, attached: Boolean = true): List<String> = when {
        attached && !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it), attached) }
        else -> emptyList()
    }

    /** The text of the last toast shown, also one with its own view (blankj's ToastUtils). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.let { t -> t.view?.let { textsOf(it, false).joinToString() } ?: ShadowToast.getTextOfLatestToast() }

    /** The visible view whose text is [text], in the dialogs first, then in the activity. */
    fun find(a: Activity, text: String): View =
        (dialogs().map { it.window!!.decorView } + a.window.decorView).firstNotNullOf { findIn(it, text) }

    private fun findIn(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findIn(view.getChildAt(it), text) }
        else -> null
    }

    fun click(a: Activity, text: String) {
        find(a, text).performClick()
        idle()
    }
}
