/*
 * Two independent helpers. One trims trailing zeros from a decimal string; the other returns a
 * sharpened copy of a bitmap using a 3×3 Laplacian kernel.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Color

object DisplayUtils {

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "19.90" -> "19.9"，"20.0" -> "20"
     */
    fun subZeroAndDot(s: String): String {
        // Without this check a whole number would lose real zeros, with "100" becoming "1".
        if (!s.contains(".")) return s
        // Zeros are removed before the dot, so "20.0" passes through "20." to "20".
        return s.replace(Regex("0+$"), "").replace(Regex("\\.$"), "")
    }

    /**
     * 拉普拉斯锐化：每个像素加上 0.3 倍的（8 倍自身减去周围 8 个像素），边缘像素不变
     */
    fun sharpenImageAmeliorate(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Sums are read from the untouched pixels array while writes go to the copy. Each pixel
        // therefore uses its neighbours' original values, and the border keeps its own.
        val result = pixels.copyOf()
        val alpha = 0.3f
        // The ranges skip the outer rows and columns, so a bitmap under 3 pixels wide or high
        // comes back unchanged.
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                var r = 0
                var g = 0
                var b = 0
                for (dy in -1..1) {
                    for (dx in -1..1) {
                        val p = pixels[(y + dy) * width + x + dx]
                        // The weights sum to zero, so a flat area stays as it is. A red of 120
                        // among neighbours of 100 gives 960 − 800 = 160, and then 120 + 0.3 × 160
                        // = 168.
                        val k = if (dx == 0 && dy == 0) 8 else -1
                        r += Color.red(p) * k
                        g += Color.green(p) * k
                        b += Color.blue(p) * k
                    }
                }
                val p = pixels[y * width + x]
                // Alpha is carried over, and each channel is clamped to 0–255 because the boost
                // can overshoot.
                result[y * width + x] = Color.argb(
                    Color.alpha(p),
                    (Color.red(p) + r * alpha).toInt().coerceIn(0, 255),
                    (Color.green(p) + g * alpha).toInt().coerceIn(0, 255),
                    (Color.blue(p) + b * alpha).toInt().coerceIn(0, 255)
                )
            }
        }
        // Always returns a new ARGB_8888 bitmap; the input is not modified.
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888)
    }
}
