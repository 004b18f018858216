/*
 * Two manual runs that print or save what the app shows. start launches cold, waits 3 s of looper
 * time, and prints the activity, visible fragments, texts and dialogs. tour signs in with camera
 * permission, opens a later run's main screen and saves PNGs of it and of the pages two buttons
 * start. Pictures come from drawing the decor views with native graphics onto a bitmap.
 */
package com.dallaza.allscan

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.Test
import org.junit.runner.RunWith
import com.dallaza.allscan.tabs.TabsRun
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its user would and shows what is on screen after a few seconds:
 * `mvn -q -B test -Dtest=LaunchApp`. Prints the screen and saves it to target/launch-screen.png;
 * [tour] saves a later run's main screen with two documents, its camera page and the certificate
 * camera. Not in the default suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class LaunchApp : TabsRun() {
    @Test
    fun start() {
        val a = launch()
        idle(3000)
        println("backend: " + backend.BackendServer.baseUrl)
        println(describe(a))
        shot(a, File("target/launch-screen.png").absoluteFile.also { println("screen saved: $it") })
    }

    @Test
    fun tour() {
        // Granted up front so the camera pages open without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        scan(login(), 2)
        val a = main()
        // Polls until names returns exactly two entries, the tour's two documents.
        await { names(a).takeIf { it.size == 2 } }
        shot(a, File("target/main-screen.png"))
        a.findViewById<View>(R.id.fabCamera).performClick()
        // next starts the activity the button fired; 500 ms of looper time lets it draw before the
        // shot.
        shot(next(a).also { idle(500) }, File("target/camera-screen.png"))
        click(a, "证件扫描")
        shot(next(a).also { idle(500) }, File("target/certificate-screen.png"))
        println("screens saved in target/: main-screen.png, camera-screen.png, certificate-screen.png")
    }

    /**
     * Walks child fragment managers as well, listing each visible parent before its visible
     * children.
     */
    private fun visibleFragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter { it.isVisible }.flatMap { listOf(it) + visibleFragments(it.childFragmentManager) }

    /** What the user sees: the activity, its visible fragments, open dialogs and all visible texts. */
    private fun describe(a: Activity): String = buildString {
        appendLine("activity: ${a.javaClass.name}")
        if (a is FragmentActivity) {
            appendLine("fragments: " + visibleFragments(a.supportFragmentManager).joinToString { it.javaClass.simpleName })
        }
        appendLine("texts: " + textsOf(a.window.decorView))
        dialogs().forEach { d ->
            val content = d.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            appendLine("dialog ${content.javaClass.simpleName}: " + textsOf(d.window!!.decorView))
        }
    }

    /** Draws the activity's window and the dialogs over it into a PNG. */
    private fun shot(a: Activity, file: File) {
        val root = a.window.decorView
        // Bitmaps cannot be empty, so an unlaid-out window still gives a 1×1 image.
        val b = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(b)
        root.draw(canvas)
        // Dialogs are drawn after the activity, so they land on top at the canvas origin.
        dialogs().forEach { it.window!!.decorView.draw(canvas) }
        file.parentFile?.mkdirs()
        // PNG is lossless; the quality 100 makes no difference to it.
        file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
