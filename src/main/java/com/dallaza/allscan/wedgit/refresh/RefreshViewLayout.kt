/*
 * A FrameLayout whose single indicator view comes from a RefreshInterface; SlideLayout reports the
 * pull through onPull, which sets the visibility and forwards the call.
 */
package com.dallaza.allscan.wedgit.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The pull-to-refresh indicator of a SlideLayout. It stays invisible until a pull starts; the
 * RefreshInterface builds what it shows and follows the pull.
 */
class RefreshViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface RefreshInterface {
        /** Builds the indicator view; it is added to parent. */
        fun onCreateView(parent: ViewGroup): View

        /**
         * fraction: how far the pull has gone, 1 or more meaning release refreshes; refreshing: a
         * refresh is running.
         */
        fun onPull(view: View, fraction: Float, refreshing: Boolean)
    }

    private var refreshInterface: RefreshInterface? = null
    private var indicator: View? = null

    init {
        // Hidden until the first onPull with a positive fraction or a running refresh.
        visibility = INVISIBLE
    }

    fun setRefreshInterface(refreshInterface: RefreshInterface) {
        // Removes any earlier indicator so only the new one is shown.
        removeAllViews()
        indicator = refreshInterface.onCreateView(this).also { addView(it) }
        this.refreshInterface = refreshInterface
    }

    internal fun onPull(fraction: Float, refreshing: Boolean) {
        // finishRefresh's call with 0 and false hides it again.
        visibility = if (fraction > 0f || refreshing) VISIBLE else INVISIBLE
        // Before setRefreshInterface there is no indicator, and the pull is not forwarded.
        indicator?.let { refreshInterface?.onPull(it, fraction, refreshing) }
    }
}
