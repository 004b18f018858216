/*
 * Switches one FrameLayout between three mutually exclusive states: content, error and empty. The
 * constructor inflates the error and empty layouts, hooks the error view's reload button to the
 * listener and adds all three views to the layout. Callers then pick a state with showSuccess,
 * showError or showEmpty. Each makes one view visible and sets the other two to GONE. Until one of
 * them is called, all three views keep their inflated visibility and sit stacked in the frame.
 */
package com.android.common.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.android.common.R

class NetStateHelper(
    context: Context?,
    container: ViewGroup?,
    private val successView: View,
    layout: FrameLayout,
    reloadListener: OnReloadListener
) {

    /**
     * container only supplies layout params; with attachToRoot false, the view is attached to
     * layout in init instead.
     */
    private val errorView: View = LayoutInflater.from(context)
        .inflate(R.layout.base_layout_error, container, false)
    private val reloadButton: TextView = errorView.findViewById(R.id.tv_reload)
    private val emptyView: View = LayoutInflater.from(context)
        .inflate(R.layout.base_layout_empty, container, false)

    /**
     * 重新加载监听器
     */
    private fun notifyReload(reloadListener: OnReloadListener, view: View) {
        reloadListener.onReload()
    }

    interface OnReloadListener {
        fun onReload()
    }

    fun showEmpty() {
        successView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    fun showError() {
        successView.visibility = View.GONE
        emptyView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    fun showSuccess() {
        successView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
    }

    init {
        // The clicked view is passed along but unused; each click only calls onReload, and the
        // caller must then show a state itself.
        reloadButton.setOnClickListener { view -> notifyReload(reloadListener, view) }
        // successView must not already have a parent, or addView throws; emptyView is added last,
        // so it draws on top.
        layout.addView(successView)
        layout.addView(errorView)
        layout.addView(emptyView)
    }
}
