/*
 * Gesture listener that turns horizontal flings into left or right swipe callbacks. callback is
 * set directly or through setSwipeCallback, which wraps two lambdas.
 */
package com.dallaza.allscan.utils

import android.view.GestureDetector
import android.view.MotionEvent

import kotlin.math.abs

class SwipeGestureDetector : GestureDetector.SimpleOnGestureListener() {

    interface SwipeCallback {
        fun onLeftSwipe()
        fun onRightSwipe()
    }

    var callback: SwipeCallback? = null
    /**
     * Omitted lambdas default to no-ops.
     */
    fun setSwipeCallback(left: () -> Unit = {}, right: () -> Unit = {}) {
        callback = FunctionSwipeCallback(left, right)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Only the x distance counts and velocity is ignored. From e1.x 300 to e2.x 150 the
        // distance is 150, a left swipe. From 100 to 160 it is -60, below SWIPE_THRESHOLD, so
        // nothing fires but the fling is still consumed.
        if (e1 != null && e2 != null) {
            // 滑动距离阈值可以根据需求进行调整
            val distance = e1.x - e2.x
            if (abs(distance) >= SWIPE_THRESHOLD) {
                if (distance > 0) {
                    // 向左滑动
                    callback?.onLeftSwipe()
                } else {
                    // 向右滑动
                    callback?.onRightSwipe()
                }
            }
            return true
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    class FunctionSwipeCallback(
        private val onLeft: () -> Unit,
        private val onRight: () -> Unit
    ) : SwipeCallback {
        override fun onLeftSwipe(): Unit = onLeft()
        override fun onRightSwipe(): Unit = onRight()
    }

    companion object {
        // 滑动距离阈值
        private const val SWIPE_THRESHOLD = 100
    }
}
