// Stand-in for the app's cv4j-style filter family (lib.imaging.cv), not served here: unsharp-mask
// sharpening, pixel + weight x (pixel - blurred pixel).
package lib.imaging.cv.extra.sharpen

import com.cv4j.core.datamodel.ImageProcessor
import com.cv4j.core.filters.CommonFilter
import lib.imaging.cv.filters.boxBlur
import lib.imaging.cv.filters.mapRgb
import lib.imaging.cv.filters.rgb

class UsmFilter : CommonFilter {
    /** How strongly edges are lifted; 0 leaves the image as it is. */
    var weight = 0.5

    override fun filter(src: ImageProcessor): ImageProcessor {
        val blurred = boxBlur(src.pixels, src.width, src.height, RADIUS)
        var i = 0
        return src.mapRgb { r, g, b ->
            val c = blurred[i++]
            rgb(sharpen(r, (c shr 16) and 0xFF), sharpen(g, (c shr 8) and 0xFF), sharpen(b, c and 0xFF))
        }
    }

    private fun sharpen(v: Int, blurred: Int) = v + (weight * (v - blurred)).toInt()

    private companion object {
        const val RADIUS = 2
    }
}
