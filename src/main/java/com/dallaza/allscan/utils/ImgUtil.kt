/*
 * Bitmap helpers that stack several bitmaps into one, capture or render a view into a bitmap,
 * rotate bitmaps, and choose a document-type icon from a file name. The functions share no state.
 * captureView reports back through CacheResult, and on API 26 and above it does so later on the
 * main thread. The other functions return their bitmap directly.
 */
package com.dallaza.allscan.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View

import com.dallaza.allscan.R

import java.util.ArrayList

object ImgUtil {

    /**
     * Receives the outcome of captureView: result with the captured bitmap, or error when the
     * pixel copy fails.
     */
    interface CacheResult {
        fun result(bitmap: Bitmap)
        fun error()
    }

    /**
     * Stacks the bitmaps vertically, each centred, with imgHMargin above, between and below them
     * and imgWMargin on each side of the widest; the list must be non-empty because index 0 is
     * read first. Example: 100x50 and 80x30 with margins 5 and 10 give a 110x110 result, drawn at
     * x 5 and 15, y 10 and 70.
     */
    fun drawMultiV(
        bgColor: String?,
        bitmaps: ArrayList<Bitmap>,
        imgWMargin: Float = 0f,
        imgHMargin: Float = 0f
    ): Bitmap {
        var imgW = bitmaps[0].width
        var imgH = bitmaps[0].height + imgHMargin

        for (index in 1 until bitmaps.size) {
            if (imgW < bitmaps[index].width) {
                imgW = bitmaps[index].width
            }
            imgH += bitmaps[index].height + imgHMargin
        }

        val resultWidth = (imgW + imgWMargin * 2).toInt()
        val resultHeight = (imgH + imgHMargin).toInt()

        val resultBitmap = Bitmap.createBitmap(
            resultWidth, resultHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(resultBitmap)
        // A null or empty colour leaves the new bitmap transparent; any other string goes to
        // Color.parseColor, which throws on a value it cannot parse.
        if (bgColor != null) {
            if (bgColor.isNotEmpty()) {
                canvas.drawColor(Color.parseColor(bgColor))
            }
        }

        var startHeight = imgHMargin

        val paint = Paint()
        paint.isDither = true

        canvas.drawBitmap(
            bitmaps[0], ((resultWidth - bitmaps[0].width) / 2).toFloat(), imgHMargin, paint
        )
        for (index in 1 until bitmaps.size) {
            // Each bitmap starts below the previous one plus the margin
            startHeight += bitmaps[index - 1].height.toFloat() + imgHMargin
            canvas.drawBitmap(
                bitmaps[index],
                ((resultWidth - bitmaps[index].width) / 2).toFloat(),
                startHeight,
                paint
            )
        }

        return resultBitmap
    }


    /**
     * From API 26 the view's region of the window is copied with PixelCopy into a bitmap of the
     * view's size and delivered through deliverResult. Older versions pass the drawing cache
     * synchronously and never call error.
     */
    fun captureView(activity: Activity, targetView: View, getCacheResult: CacheResult) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val bitmap = Bitmap.createBitmap(targetView.width, targetView.height, Bitmap.Config.ARGB_8888)
            val location = IntArray(2)
            targetView.getLocationInWindow(location)

            PixelCopy.request(
                activity.window,
                Rect(
                    location[0],
                    location[1],
                    location[0] + targetView.width,
                    location[1] + targetView.height
                ),
                bitmap,
                { copyResult ->
                    deliverResult(getCacheResult, bitmap, copyResult)
                },
                Handler(Looper.getMainLooper())
            )
            return
        }

        targetView.isDrawingCacheEnabled = true
        targetView.buildDrawingCache()
        val drawingCache = targetView.getDrawingCache()
        // The callback runs before destroyDrawingCache, so it receives the cache while it is still
        // built.
        getCacheResult.result(drawingCache)
        targetView.destroyDrawingCache()
    }


    /**
     * Only PixelCopy.SUCCESS hands over the bitmap; every other status code calls error.
     */
    private fun deliverResult(getCacheResult: CacheResult, bitmap: Bitmap, copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            getCacheResult.result(bitmap)
        } else {
            getCacheResult.error()
        }
    }

    /**
     * Suffix matching is case-sensitive: "a.pptx" gives type_ppt, while "a.PDF", an unknown suffix
     * or a null name gives type_all_office_icon.
     */
    fun getImgResByName(name: String? = null): Int {
        return if (name == null) {
            R.mipmap.type_all_office_icon
        } else {
            if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                R.mipmap.type_ppt
            } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                R.mipmap.type_excel
            } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                R.mipmap.type_word
            } else if (name.endsWith(".pdf")) {
                R.mipmap.type_pdf
            } else {
                R.mipmap.type_all_office_icon
            }
        }
    }

    /**
     * Turns the bitmap about its centre into a canvas with width and height swapped. It then
     * shifts the matrix so the source's top-left corner lands at (height, 0) for 90 degrees, or
     * for any other value at (0, width), where a 270-degree turn puts it. Example: 200x100 at 90
     * yields 100x200 with the origin moved to x 100.
     */
    fun Bitmap.rotateBitmap(orientationDegree: Int): Bitmap {
        val matrix = Matrix()
        matrix.setRotate(orientationDegree.toFloat(), (width.toFloat() / 2), height.toFloat() / 2)
        val targetX: Float
        val targetY: Float
        if (orientationDegree == 90) {
            targetX = height.toFloat()
            targetY = 0f
        } else {
            targetX = 0f
            targetY = width.toFloat()
        }

        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        val x1 = matrixValues[Matrix.MTRANS_X]
        val y1 = matrixValues[Matrix.MTRANS_Y]
        matrix.postTranslate(targetX - x1, targetY - y1)
        val canvasBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        val canvas = Canvas(canvasBitmap)
        canvas.drawBitmap(this, matrix, paint)
        return canvasBitmap
    }

    /**
     * The scale step keeps the current size; createBitmap then applies the rotation and sizes the
     * result to the rotated bounds, so 90 degrees swaps width and height.
     */
    fun Bitmap.scaleAndRotate(degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val scaledBitmap = Bitmap.createScaledBitmap(this, width, height, true)
        val rotatedBitmap =
            Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
        return rotatedBitmap
    }


    /**
     * view 转 bitmap
     */
    fun viewToBitmap(view: View): Bitmap {

        // UNSPECIFIED specs let the view take its own wanted size, and layout at the origin gives
        // it bounds before its drawing cache is read.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        view.isDrawingCacheEnabled = true
        val shareBitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false

        return shareBitmap
    }

}
