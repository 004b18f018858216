/*
 * Scales each page from MIN_SCALE up to full size by its distance from the centre, pivoting on the
 * page's middle.
 */
package com.dallaza.allscan.wedgit.banner

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The centred page shows at full size; neighbours shrink towards MIN_SCALE as they move away.
 */
class ScaleInTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Position 0 is the centred page and ±1 is a neighbour one page away. The clamp keeps
        // pages farther out at MIN_SCALE.
        val distance = abs(position).coerceAtMost(1f)
        // For example, position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925.
        val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - distance)
        // Centre pivots make the page shrink toward its middle, not toward its top-left corner.
        page.pivotX = page.width / 2f
        page.pivotY = page.height / 2f
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}
