// Stand-in for the app's cv4j-style filter family (lib.imaging.cv), not served here: the five
// style filters of the filter sheet and a chain to run filters in order. They work in place on
// the processor's ARGB pixels and keep alpha.
package lib.imaging.cv.filters

import com.cv4j.core.datamodel.ImageProcessor
import com.cv4j.core.filters.CommonFilter

/** Runs the added filters in the order they were added, each on the previous one's result. */
class CompositeFilters : CommonFilter {
    private val filters = mutableListOf<CommonFilter>()

    fun addFilter(filter: CommonFilter): CompositeFilters {
        filters.add(filter)
        return this
    }

    override fun filter(src: ImageProcessor): ImageProcessor =
        filters.fold(src) { processor, filter -> filter.filter(processor) }
}

/** Contrast and brightness (lj_conbri, "柔和"): contrast x1.2 around mid grey, then +20. */
class FirstStyleFilter : CommonFilter {
    override fun filter(src: ImageProcessor) = src.mapRgb { r, g, b ->
        rgb((r - 128) * 6 / 5 + 148, (g - 128) * 6 / 5 + 148, (b - 128) * 6 / 5 + 148)
    }
}

/** Glow (lj_glow, "增亮"): the image screened with a blurred copy of itself. */
class SecondStyleFilter : CommonFilter {
    override fun filter(src: ImageProcessor): ImageProcessor {
        val blurred = boxBlur(src.pixels, src.width, src.height, maxOf(1, minOf(src.width, src.height) / 100))
        var i = 0
        return src.mapRgb { r, g, b ->
            val c = blurred[i++]
            rgb(screen(r, (c shr 16) and 0xFF), screen(g, (c shr 8) and 0xFF), screen(b, c and 0xFF))
        }
    }

    private fun screen(a: Int, b: Int) = 255 - (255 - a) * (255 - b) / 255
}

/** Mean binary (lj_meansbinary, "黑白"): white where the grey level is above the image's mean, else black. */
class ThirdStyleFilter : CommonFilter {
    override fun filter(src: ImageProcessor): ImageProcessor {
        var sum = 0L
        for (c in src.pixels) sum += gray((c shr 16) and 0xFF, (c shr 8) and 0xFF, c and 0xFF)
        val mean = if (src.pixels.isEmpty()) 0 else (sum / src.pixels.size).toInt()
        return src.mapRgb { r, g, b -> if (gray(r, g, b) > mean) 0xFFFFFF else 0 }
    }
}

/** "Sin city" (lj_sincity, "灰度"): greyscale, except strongly red areas keep their colour. */
class FourthStyleFilter : CommonFilter {
    override fun filter(src: ImageProcessor) = src.mapRgb { r, g, b ->
        if (r > 120 && r * 2 > g * 3 && r * 2 > b * 3) rgb(r, g, b)
        else gray(r, g, b).let { rgb(it, it, it) }
    }
}

/** Sepia tone (lj_sepiatone, "暖色"). */
class FifthStyleFilter : CommonFilter {
    override fun filter(src: ImageProcessor) = src.mapRgb { r, g, b ->
        rgb(
            (r * 393 + g * 769 + b * 189) / 1000,
            (r * 349 + g * 686 + b * 168) / 1000,
            (r * 272 + g * 534 + b * 131) / 1000
        )
    }
}

internal fun clamp(v: Int) = if (v < 0) 0 else if (v > 255) 255 else v

internal fun rgb(r: Int, g: Int, b: Int) = (clamp(r) shl 16) or (clamp(g) shl 8) or clamp(b)

internal fun gray(r: Int, g: Int, b: Int) = (r * 299 + g * 587 + b * 114) / 1000

/** Replaces each pixel's RGB with f(r, g, b) (an 0xRRGGBB value), keeping its alpha. */
internal inline fun ImageProcessor.mapRgb(f: (Int, Int, Int) -> Int): ImageProcessor {
    val px = pixels
    for (i in px.indices) {
        val c = px[i]
        px[i] = (c and 0xFF000000.toInt()) or (f((c shr 16) and 0xFF, (c shr 8) and 0xFF, c and 0xFF) and 0xFFFFFF)
    }
    return this
}

/** A copy of pixels (w x h) blurred with a (2r+1)-wide box, horizontally then vertically. */
internal fun boxBlur(pixels: IntArray, w: Int, h: Int, r: Int): IntArray {
    val tmp = IntArray(pixels.size)
    val out = IntArray(pixels.size)
    for (y in 0 until h) blurLine(pixels, tmp, y * w, 1, w, r)
    for (x in 0 until w) blurLine(tmp, out, x, w, h, r)
    return out
}

private fun blurLine(src: IntArray, dst: IntArray, start: Int, step: Int, len: Int, r: Int) {
    var sr = 0
    var sg = 0
    var sb = 0
    var count = 0
    for (i in 0..minOf(r, len - 1)) {
        val c = src[start + i * step]
        sr += (c shr 16) and 0xFF; sg += (c shr 8) and 0xFF; sb += c and 0xFF; count++
    }
    for (i in 0 until len) {
        val at = start + i * step
        dst[at] = (src[at] and 0xFF000000.toInt()) or ((sr / count) shl 16) or ((sg / count) shl 8) or (sb / count)
        val out = i - r
        if (out >= 0) {
            val c = src[start + out * step]
            sr -= (c shr 16) and 0xFF; sg -= (c shr 8) and 0xFF; sb -= c and 0xFF; count--
        }
        val inn = i + r + 1
        if (inn < len) {
            val c = src[start + inn * step]
            sr += (c shr 16) and 0xFF; sg += (c shr 8) and 0xFF; sb += c and 0xFF; count++
        }
    }
}
