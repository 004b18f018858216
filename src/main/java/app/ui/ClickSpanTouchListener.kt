/*
 * Turns touches on a TextView with Spanned text into ClickableSpan clicks. onTouch maps each down
 * or up event to a character offset with getTouchOffset, then finds the span at that offset with
 * getClickableSpan. Both helpers give -1 or null when nothing clickable is hit, and the click
 * fires only on up.
 */
package app.ui

import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * TextView 文本点击事件内嵌处理
 */
class ClickSpanTouchListener : View.OnTouchListener {

    companion object {

        /**
         * Looks up spans covering the single character [off, off+1); when several overlap, the
         * first one getSpans returns wins, and a negative offset such as getTouchOffset's -1 gives
         * null.
         */
        fun getClickableSpan(tvInstance: TextView?, off: Int): ClickableSpan? {
            if (tvInstance == null || off < 0) return null
            val text = tvInstance.text
            if (text !is Spanned) return null
            val spans = text.getSpans(off, off + 1, ClickableSpan::class.java)
            return if (!spans.isNullOrEmpty()) {
                spans[0]
            } else null
        }

        /**
         * textview 文本可点击事件字符位置
         */
        fun getTouchOffset(tv: TextView?, ev: MotionEvent?): Int {
            if (tv == null || ev == null) return -1
            // Converts the touch from view coordinates to layout coordinates by subtracting
            // padding and adding scroll, e.g. ev.x 50 with 10 px left padding and no scroll gives
            // x 40.
            var x = ev.x.toInt()
            var y = ev.y.toInt()
            x -= tv.totalPaddingLeft
            y -= tv.totalPaddingTop
            x += tv.scrollX
            y += tv.scrollY
            val layout: Layout = tv.layout
            val line = layout.getLineForVertical(y)
            val left = layout.getLineLeft(line)
            val right = layout.getLineRight(line)
            // Only touches inside the drawn bounds of the line count, so a tap on blank space past
            // the end of a short line returns -1.
            if (x >= left && x <= right && y >= layout.getLineTop(line) && y <= layout.getLineBottom(
                    line
                )
            ) {
                // clicked on text
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                if (off > tv.text.length - layout.getEllipsisCount(line)) {
                    // 点击位置落在省略号上
                    return -1
                }
                // 触点位于该字符起始位置左侧时取前一个字符
                if (layout.getPrimaryHorizontal(off) > x) {
                    // E.g. if offset 5 starts at x 42 and the touch is at 40, offset 4 is used.
                    return off - 1
                }
                return off
            }
            return -1
        }

    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v !is TextView) return false
        val tvInstance = v
        val text = tvInstance.text
        if (text !is Spanned) return false
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                val offset = getTouchOffset(tvInstance, event)
                val spans: ClickableSpan? = getClickableSpan(tvInstance, offset)
                // Returning true on both down and up consumes them, so TextView's own onTouchEvent
                // does not run for touches over a span.
                return if (spans != null) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        spans.onClick(v)
                    }
                    true
                } else false
            }
            else -> return false
        }
    }

}
