/*
 * Small helpers for views and windows: a layout inflater and main executor from any Context,
 * edge-to-edge drawing with per-view insets, margin setters, circular show and hide animations,
 * and an icon-toggling button. The inset helpers work as a pair: fitSystemWindows stops the window
 * from padding content, and onWindowInsets lets each view apply the insets itself. The two circle
 * helpers share centreOf, which measures both views in window coordinates.
 */
package com.dallaza.allscan.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.Executor
import kotlin.math.hypot

/**
 * Built on each access, not cached.
 */
val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.mainExecutor(): Executor = ContextCompat.getMainExecutor(this)

/**
 * Lets the content draw behind the system bars; views then take the insets themselves through
 * onWindowInsets.
 */
fun fitSystemWindows(window: Window) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

/**
 * Runs action with the view and its insets each time insets are applied, and asks for them at
 * once. The insets are passed on unchanged.
 */
fun onWindowInsets(view: View, action: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        action(v, insets)
        insets
    }
    // Without this request the action would first run only on the next inset pass, so a view
    // attached late could miss the current insets.
    ViewCompat.requestApplyInsets(view)
}

/**
 * Does nothing when the layout params carry no margins. Reassigning layoutParams makes the view
 * lay out again with the change.
 */
private fun View.updateMargins(update: ViewGroup.MarginLayoutParams.() -> Unit) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.update()
        layoutParams = it
    }
}

fun View.setTopMargin(margin: Int) = updateMargins { topMargin = margin }

fun View.setBottomMargin(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setEndMargin(margin: Int) = updateMargins { marginEnd = margin }

/**
 * The circle's centre in this view's coordinates: the middle of button.
 */
private fun View.centreOf(button: View): Pair<Int, Int> {
    val self = IntArray(2).also { getLocationInWindow(it) }
    val other = IntArray(2).also { button.getLocationInWindow(it) }
    // Example: this view at (0, 100) in the window and a 40 by 40 button at (200, 300) give the
    // centre (220, 220).
    return Pair(other[0] - self[0] + button.width / 2, other[1] - self[1] + button.height / 2)
}

/**
 * Shows this view with a circle growing from the middle of button.
 */
fun View.circularReveal(button: View) {
    visibility = View.VISIBLE
    // Visibility is set first, so a detached view still shows, just without the animation, since
    // the reveal animator cannot run on a detached view.
    if (!isAttachedToWindow) return
    val (x, y) = centreOf(button)
    // The end radius is the view's diagonal, enough to cover it from any centre inside the view.
    ViewAnimationUtils.createCircularReveal(this, x, y, 0f, hypot(width.toFloat(), height.toFloat()))
        .start()
}

/**
 * Hides this view with a circle shrinking into the middle of button, then runs action.
 */
fun View.circularClose(button: View, action: () -> Unit = {}) {
    // A detached view is hidden at once and action still runs, so callers get the same outcome
    // without the animation.
    if (!isAttachedToWindow) {
        visibility = View.GONE
        action()
        return
    }
    val (x, y) = centreOf(button)
    ViewAnimationUtils.createCircularReveal(this, x, y, hypot(width.toFloat(), height.toFloat()), 0f)
        .apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hidden only at the end; until then the shrinking circle clips the view.
                    visibility = View.GONE
                    action()
                }
            })
        }.start()
}

/**
 * Flips flag: the button turns by rotationAngle, then shows secondIcon when the new state is on and
 * firstIcon when it is off, and action gets the new state.
 */
fun ImageButton.toggleButton(
    flag: Boolean,
    rotationAngle: Float,
    firstIcon: Int,
    secondIcon: Int,
    action: (Boolean) -> Unit
) {
    // The icon changes only when the 200 ms turn ends, but action gets the new state at once. flag
    // itself is not changed, so the caller has to keep the state.
    val newFlag = !flag
    animate().rotationBy(rotationAngle).setDuration(200).withEndAction {
        setImageResource(if (newFlag) secondIcon else firstIcon)
    }.start()
    action(newFlag)
}
