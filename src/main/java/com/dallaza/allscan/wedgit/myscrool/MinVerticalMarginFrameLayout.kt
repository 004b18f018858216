/*
 * Shrinks the height this FrameLayout is offered by minVerticalMargin before measuring as usual,
 * keeping the parent's measure mode.
 */
package com.dallaza.allscan.wedgit.myscrool

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A FrameLayout that leaves minVerticalMargin pixels of its parent's height free: with a
 * match_parent height it is that much shorter than the parent. In a SlideLayout the slider can rise
 * no higher than minVerticalMargin from the top.
 */
class MinVerticalMarginFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var minVerticalMargin = 0
        set(value) {
            field = value
            // Re-measures so the new margin takes effect at once.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        // UNSPECIFIED carries no size to shrink, and a margin of 0 or less changes nothing, so
        // both pass the spec through unchanged.
        val heightSpec = if (minVerticalMargin > 0 && mode != View.MeasureSpec.UNSPECIFIED) {
            // With a parent height of 800 and a margin of 200, the spec becomes 600 in the same
            // mode. The clamp keeps a margin larger than the height at 0, not negative.
            View.MeasureSpec.makeMeasureSpec(
                (View.MeasureSpec.getSize(heightMeasureSpec) - minVerticalMargin).coerceAtLeast(0), mode
            )
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
