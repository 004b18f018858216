/*
 * Converts between dp, sp and pixels. dp uses the display density and sp uses scaledDensity, and
 * each result is rounded by adding 0.5 before truncating to Int.
 */
package app.util

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // E.g. 10dp at density 2.75 is 27.5 + 0.5 = 28 px, while -10dp gives -27 because
        // truncation goes toward zero.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dpToPx(resources: Resources, dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    fun pxToDp(resources: Resources, pxValue: Float): Int {
        val scale = resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    fun pxToSp(resources: Resources, pxValue: Float): Int {
        // scaledDensity includes the user's font scale, so sp results follow the system text size.
        val scale = resources.displayMetrics.scaledDensity
        return (pxValue / scale + 0.5f).toInt()
    }

    fun spToPx(resources: Resources, spValue: Float): Int {
        val scale = resources.displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }
}
