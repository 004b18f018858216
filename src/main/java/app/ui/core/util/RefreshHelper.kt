/*
 * Provides RefreshViewLayout's indicator: a centred 32 dp progress circle, 8 dp below the top,
 * that onPull fades in and turns.
 */
package app.ui.core.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dallaza.allscan.wedgit.refresh.RefreshViewLayout

/**
 * 下拉刷新指示：一个随下拉渐显、转动的进度圈，刷新中保持转动
 */
class RefreshHelper(private val context: Context) : RefreshViewLayout.RefreshInterface {

    override fun onCreateView(parent: ViewGroup): View = ProgressBar(context).apply {
        val size = context.dip(32)
        layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL).apply {
            topMargin = context.dip(8)
        }
    }

    override fun onPull(view: View, fraction: Float, refreshing: Boolean) {
        // A fraction of 0.5 gives alpha 0.5 and a rotation of 180°. Past 1 the alpha stays at 1
        // while rotation keeps growing, so 1.5 gives 540°. While refreshing, the circle is fully
        // shown and unrotated.
        view.alpha = if (refreshing) 1f else fraction.coerceAtMost(1f)
        view.rotation = if (refreshing) 0f else fraction * 360f
    }
}
