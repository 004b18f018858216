/*
 * Checks whether a raw screen point falls inside a view: the drawing rect is moved to the view's
 * screen position and tested against the truncated coordinates.
 */
package app.util

import android.graphics.Rect
import android.view.View

object ViewHitTester {
    fun isPointInView(view: View, rawX: Double, rawY: Double): Boolean {
        var result = false
        val rect = Rect()
        view.getDrawingRect(rect)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        rect.offsetTo(location[0], location[1])
        if (rect.contains(rawX.toInt(), rawY.toInt())) {
            result = true
        }
        return result
    }
}
