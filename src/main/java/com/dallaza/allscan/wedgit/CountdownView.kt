/*
 * setTotalTime must come before start, because start reads totalTime to build a new
 * CountDownTimer. start cancels any running timer first, so calling it twice restarts the count.
 * Ticks arrive about once a second and rewrite the label. Detaching from the window cancels the
 * timer, so the finish action does not run for a removed view.
 */
package com.dallaza.allscan.wedgit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Skip button of the splash screen: shows "跳过" and the seconds left, and runs the finish action
 * when the count reaches 0. The caller sets the click listener.
 */
class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var totalTime = 0L
    private var onFinishAction: (() -> Unit)? = null
    private var timer: CountDownTimer? = null

    init {
        gravity = Gravity.CENTER
        textSize = 11f
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#80000000"))
        }
    }

    /**
     * In milliseconds.
     */
    fun setTotalTime(time: Int) {
        // Shows the full time at once, before start runs; for example, 5000 shows 5.
        totalTime = time.toLong()
        showSeconds(totalTime)
    }

    fun setOnFinishAction(action: () -> Unit) {
        onFinishAction = action
    }

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                showSeconds(millisUntilFinished)
            }

            override fun onFinish() {
                showSeconds(0)
                // With no action set, the count just ends at 0.
                onFinishAction?.invoke()
            }
        }.start()
    }

    private fun showSeconds(millis: Long) {
        // Rounded up, so 2001 ms shows 3.
        text = "跳过\n${(millis + 999) / 1000}"
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
