/*
 * Keeps the slider's top in sliderOffset and routes every move after layout through moveSlider,
 * which shifts the view, updates the refresh indicator and tells the offset listener. Nested
 * scrolling drives it. Pre-scroll takes upward scroll to shrink a pull or raise the slider before
 * the content scrolls. Post-scroll takes the content's leftover downward scroll to lower the
 * slider and then pull. The end of a touch scroll may start a refresh and animates back to the
 * header's bottom. onLayout reapplies the offset because a relayout puts the slider back at its
 * laid-out top.
 */
package com.dallaza.allscan.wedgit.myscrool

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.dallaza.allscan.wedgit.refresh.RefreshViewLayout

/**
 * A header with a slider over it. The first child (other than a RefreshViewLayout) is the header,
 * the last is the slider, whose top starts at the header's bottom. Scrolling the content up first
 * raises the slider over the header, down to the slider's minVerticalMargin (or the header's
 * minimumHeight); scrolling down at the top of the content lowers it back. Pulled further down
 * while fully lowered, it refreshes: a RefreshViewLayout child, placed refreshOffset from the top
 * over the header, shows the pull, and the refresh listener runs on release past PULL_DP.
 */
class SlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), NestedScrollingParent3 {

    private val parentHelper = NestedScrollingParentHelper(this)
    /**
     * The pull threshold in pixels; at density 2 it is 128.
     */
    private val pullDistance = (PULL_DP * resources.displayMetrics.density).toInt()

    /** The slider's top; -1 until the first layout, which lowers it fully. */
    private var sliderOffset = -1
    /**
     * Set on release past the threshold and cleared only by finishRefresh. While it is set, moves
     * do not update the indicator and a drag cannot start another pull.
     */
    private var refreshing = false
    private var animator: ValueAnimator? = null
    private var offsetListener: ((Int) -> Unit)? = null
    private var refreshListener: ((SlideLayout, RefreshViewLayout) -> Unit)? = null

    /** Where the refresh indicator sits, from the top. */
    var refreshOffset = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val refreshView get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is RefreshViewLayout } as RefreshViewLayout?
    private val header get() = (0 until childCount).map { getChildAt(it) }.first { it !is RefreshViewLayout }
    private val slider get() = (0 until childCount).map { getChildAt(it) }.last { it !is RefreshViewLayout }

    /**
     * The header's height is where the slider's top sits when fully lowered.
     */
    private val maxOffset get() = header.measuredHeight
    /**
     * Clamped to maxOffset so the range never inverts when the minimum exceeds the header's
     * height.
     */
    private val minOffset
        get() = ((slider as? MinVerticalMarginFrameLayout)?.minVerticalMargin ?: header.minimumHeight)
            .coerceAtMost(maxOffset)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Drawn over the header.
        refreshView?.let { bringChildToFront(it) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount < 2) return
        // The first layout lowers the slider fully. Later layouts keep the offset inside the range
        // nested scrolling can reach, from minOffset up to the pull cap of maxOffset + 2 ×
        // pullDistance.
        sliderOffset = if (sliderOffset < 0) maxOffset else sliderOffset.coerceIn(minOffset, maxOffset + 2 * pullDistance)
        // Shifts by the difference from wherever layout placed the slider.
        slider.offsetTopAndBottom(sliderOffset - slider.top)
        refreshView?.let { it.offsetTopAndBottom(refreshOffset - it.top) }
    }

    fun doOnSliderOffsetChange(listener: (Int) -> Unit) {
        offsetListener = listener
    }

    fun setOnRefreshListener(listener: (SlideLayout, RefreshViewLayout) -> Unit) {
        refreshListener = listener
    }

    /**
     * Lowers the slider fully, showing the whole header.
     */
    fun expandHeader() {
        // Before the first layout the offset is -1 and the header is unmeasured, so nothing moves.
        if (sliderOffset >= 0) moveSlider(maxOffset)
    }

    fun finishRefresh() {
        refreshing = false
        // Fraction 0 with refreshing false hides the indicator.
        refreshView?.onPull(0f, false)
    }

    private fun moveSlider(offset: Int) {
        // Skipping unchanged offsets avoids repeat listener calls during scroll and animation.
        if (offset == sliderOffset || childCount < 2) return
        slider.offsetTopAndBottom(offset - sliderOffset)
        sliderOffset = offset
        // The indicator gets the pull beyond maxOffset over pullDistance: with pullDistance 128,
        // an offset of max + 64 gives 0.5, and the cap gives at most 2.
        if (!refreshing) refreshView?.onPull((offset - maxOffset).coerceAtLeast(0) / pullDistance.toFloat(), false)
        offsetListener?.invoke(offset)
    }

    private fun animateSlider(to: Int) {
        // Cancels any running animation so two never fight over the offset.
        animator?.cancel()
        animator = ValueAnimator.ofInt(sliderOffset, to).apply {
            addUpdateListener { moveSlider(it.animatedValue as Int) }
            start()
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        sliderOffset >= 0 && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        // A new scroll stops a return animation, so the finger takes over where the slider is.
        animator?.cancel()
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
        // Only the end of a touch scroll (not a fling) acts, and only while pulled past maxOffset.
        if (type != ViewCompat.TYPE_TOUCH || sliderOffset <= maxOffset) return
        val refreshView = refreshView
        val listener = refreshListener
        // A refresh starts only once at a time, only with both an indicator and a listener, and
        // only with a pull of at least pullDistance.
        if (!refreshing && refreshView != null && listener != null && sliderOffset - maxOffset >= pullDistance) {
            refreshing = true
            refreshView.onPull(1f, true)
            listener(this, refreshView)
        }
        // Returns to maxOffset whether or not a refresh started.
        animateSlider(maxOffset)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Content scrolling on (finger up): the pull goes back first, then the slider rises.
        if (dy > 0 && sliderOffset > minOffset) {
            // With offset 300, minOffset 100 and dy 250, the slider goes to 100 and takes 200; the
            // content scrolls the remaining 50.
            val offset = (sliderOffset - dy).coerceAtLeast(minOffset)
            consumed[1] += sliderOffset - offset
            moveSlider(offset)
        }
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int, consumed: IntArray
    ) {
        // Only leftover scroll toward the top of the content (negative dy) moves the slider here.
        if (dyUnconsumed >= 0) return
        // The content is at its top (finger down): the slider lowers, then a drag pulls at half
        // speed.
        var offset = (sliderOffset - dyUnconsumed).coerceAtMost(maxOffset).coerceAtLeast(sliderOffset)
        var used = offset - sliderOffset
        if (type == ViewCompat.TYPE_TOUCH && !refreshing && refreshListener != null && refreshView != null) {
            // The remainder pulls at half: (80 - 50) / 2 = 15 gives 315, capped, and the whole 80
            // counts as used. Flings, or a layout without indicator or listener, only lower.
            val pull = (-dyUnconsumed - used) / 2
            offset = (offset + pull).coerceAtMost(maxOffset + 2 * pullDistance)
            used = -dyUnconsumed
        }
        // Subtracted because the consumed scroll is negative, matching dyUnconsumed's sign.
        consumed[1] -= used
        moveSlider(offset)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // This overload has no consumed array, so it passes a scratch one that nobody reads.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    companion object {
        /** How far to pull, in dp, for a release to refresh. */
        private const val PULL_DP = 64
    }
}
