/*
 * Lets the web view act as a nested scrolling child, so a parent view can take part of each
 * vertical drag before or after the page scrolls. Every NestedScrollingChild method forwards to
 * one NestedScrollingChildHelper, and onTouchEvent drives them: DOWN starts a vertical nested
 * scroll, each MOVE offers the delta to the parent around the view's own scroll, and UP, CANCEL or
 * a second pointer stop it. mLastMotionY and mNestedYOffset carry state across the events of one
 * gesture and are reset on DOWN. As a LifecycleObserver it also forwards destroy, pause and resume
 * from whatever lifecycle it is added to.
 */
package com.dallaza.allscan.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class NestedScrollWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : X5WebView(context, attrs, android.R.attr.webViewStyle), NestedScrollingChild,
    LifecycleObserver {

    /**
     * Nested scrolling is switched on as soon as the helper is created, so a parent takes part
     * unless setNestedScrollingEnabled(false) is called later.
     */
    private val mChildHelper: NestedScrollingChildHelper by lazy { NestedScrollingChildHelper(this).apply { isNestedScrollingEnabled = true } }

    /**
     * Finger y of the previous event, corrected by how far a parent moved this view, so the next
     * delta is measured in the view's own coordinates.
     */
    private var mLastMotionY = 0
    /**
     * Total vertical shift caused by parents during the current gesture; it is applied to each
     * incoming event and cleared on DOWN.
     */
    private var mNestedYOffset = 0
    /**
     * Out-arrays filled by the helper: index 1 holds the y the view moved in its window and the y
     * the parent consumed.
     */
    private val mScrollOffset = IntArray(2)
    private val mScrollConsumed = IntArray(2)

    override fun dispatchNestedFling(
        velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return mChildHelper.hasNestedScrollingParent()
    }

    public override fun isNestedScrollingEnabled(): Boolean {
        return mChildHelper.isNestedScrollingEnabled
    }

    // Lets a nested scrolling parent consume vertical moves first and shifts the event by what it consumed
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val vtev = MotionEvent.obtain(event)
        val actionMasked = MotionEventCompat.getActionMasked(event)
        var result = false
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mNestedYOffset = 0
            }
        }

        val y: Int = event.y.toInt()
        event.offsetLocation(0.0f, mNestedYOffset.toFloat())
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mLastMotionY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)

                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up. Example: last 500, now 480 gives 20; if the
                // parent consumes 8 and moves the view by -8, deltaY becomes 12, vtev shifts by -8
                // and mLastMotionY becomes 480 - (-8) = 488.
                var deltaY = mLastMotionY - y
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1]
                    vtev.offsetLocation(0.0f, mScrollOffset[1].toFloat())
                    mNestedYOffset += mScrollOffset[1]
                }


                // Uses the offset the helper last wrote, so the next MOVE's delta excludes the
                // view's own movement in the window.
                mLastMotionY = y - mScrollOffset[1]

                val oldY = scrollY

                // Estimates the view's own scroll and clamps it only at the top. Example: scrollY
                // 0 and deltaY -15 give newScrollY 0, dyConsumed 0, and -15 unconsumed is handed
                // to the parent.
                val newScrollY = Math.max(0, oldY + deltaY)

                val dyConsumed = newScrollY - oldY

                val dyUnconsumed = deltaY - dyConsumed
                if (dispatchNestedScroll(
                        0,
                        dyConsumed,
                        0,
                        dyUnconsumed,
                        mScrollOffset
                    )
                ) {
                    mLastMotionY -= mScrollOffset[1]
                    vtev.offsetLocation(0.0f, mScrollOffset[1].toFloat())
                    mNestedYOffset += mScrollOffset[1]
                }
                // The WebView scrolls from the shifted copy vtev, not from the original event.
                result = super.onTouchEvent(vtev)

                vtev.recycle()
                return result
            }
            // A second finger also ends the nested scroll, so the parent gets no more deltas for
            // this gesture.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_DOWN -> {
                stopNestedScroll()
                result = super.onTouchEvent(event)
            }
        }
        return result
    }


    override fun setNestedScrollingEnabled(enabled: Boolean) {
        mChildHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return mChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        mChildHelper.stopNestedScroll()
    }

    /**
     * These three run only after the view is added as an observer to a lifecycle, as the bottom
     * sheet fragment does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onMDestroy() {
        destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onMPause() {
        onPause()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onMResume() {
        onResume()
    }
}
