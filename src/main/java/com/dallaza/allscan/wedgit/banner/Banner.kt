/*
 * Wraps a ViewPager2 in a FrameLayout and drives it with one self-reposting Runnable. startTurning
 * is the only place that arms that Runnable, and it always cancels first, so at most one post is
 * pending. Setters, attach, touch release and setCurrentItem all call it, and each restarts the
 * full wait. All page transformers go into one CompositePageTransformer, which is set on the pager
 * once at construction, so transformers added later take effect without setting it again.
 */
package com.dallaza.allscan.wedgit.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/**
 * A ViewPager2 that turns to the next page every autoTurningTime ms while attached, and back to
 * the first after the last. A touch holds the turning until it ends. The setters chain.
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewPager = ViewPager2(context)
    private val transformers = CompositePageTransformer()
    private var autoTurningTime = 0L
    private var outerPageChangeListener: ViewPager2.OnPageChangeCallback? = null

    /**
     * Picks the next page modulo the item count, so with 3 items page 2 goes to 0. With 0 or 1
     * items it skips the turn but still reposts, so the loop keeps ticking until something removes
     * it.
     */
    private val turning = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            }
            // Reposts every time; only removeCallbacks (touch down, detach, or startTurning before
            // it re-arms) ends the loop.
            postDelayed(this, autoTurningTime)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.setPageTransformer(transformers)
    }

    fun setAutoTurningTime(time: Long): Banner {
        autoTurningTime = time
        startTurning()
        return this
    }

    fun setOrientation(orientation: Int): Banner {
        viewPager.orientation = orientation
        return this
    }

    /**
     * multiWidth: how much of each neighbouring page shows; pageMargin: the gap between pages.
     * Both in pixels.
     */
    fun setPageMargin(multiWidth: Int, pageMargin: Int): Banner {
        // The pager's first child is taken as its internal RecyclerView. Padding on both ends of
        // the scroll axis lets neighbours peek in: multiWidth 40 and pageMargin 20 give 60 px on
        // each side.
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        val padding = multiWidth + pageMargin
        // The axis is read when this runs, so call setOrientation before this; a later orientation
        // change leaves the padding on the old axis.
        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            recyclerView.setPadding(padding, 0, padding, 0)
        } else {
            recyclerView.setPadding(0, padding, 0, padding)
        }
        // Without this, the neighbouring pages would be clipped at the padding and never show.
        recyclerView.clipToPadding = false
        transformers.addTransformer(MarginPageTransformer(pageMargin))
        return this
    }

    fun addPageTransformer(transformer: ViewPager2.PageTransformer): Banner {
        transformers.addTransformer(transformer)
        return this
    }

    /**
     * Replaces the listener set before, if any.
     */
    fun setOuterPageChangeListener(listener: ViewPager2.OnPageChangeCallback): Banner {
        // Unregisters the previous listener so only one outer listener hears page changes.
        outerPageChangeListener?.let { viewPager.unregisterOnPageChangeCallback(it) }
        outerPageChangeListener = listener
        viewPager.registerOnPageChangeCallback(listener)
        return this
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>): Banner {
        viewPager.adapter = adapter
        startTurning()
        return this
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
        // The wait restarts from the page the user picked.
        startTurning()
    }

    private fun startTurning() {
        // Cancelling first keeps a single pending post. Nothing is posted while detached or with a
        // time of 0 or less; onAttachedToWindow arms it later.
        removeCallbacks(turning)
        if (autoTurningTime > 0 && isAttachedToWindow) postDelayed(turning, autoTurningTime)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A press holds the turning, and release or cancel restarts the full wait, so a page
            // never turns under the finger.
            MotionEvent.ACTION_DOWN -> removeCallbacks(turning)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startTurning()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTurning()
    }

    override fun onDetachedFromWindow() {
        // Removed before super so no post fires after the view leaves the window.
        removeCallbacks(turning)
        super.onDetachedFromWindow()
    }
}
