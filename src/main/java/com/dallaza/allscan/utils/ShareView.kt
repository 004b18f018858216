/*
 * Renders a fixed-size image from an inflated layout that holds two image views filled from local
 * files. setInfo queues a Coil load for each non-null path and records each outcome in a flag;
 * check turns the flags into one success or error call on the listener. createImage then measures,
 * lays out and draws the whole view into a 2480x3508 bitmap without needing it on screen. Call
 * createImage after success is reported, or the images may not be drawn yet.
 */
package com.dallaza.allscan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.constraintlayout.utils.widget.ImageFilterView

import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult

import com.dallaza.allscan.R

import java.io.File

class ShareView : FrameLayout {

    companion object {
        const val IMAGE_WIDTH = 2480
        const val IMAGE_HEIGHT = 3508
    }

    interface LoadImgListener {
        fun success()
        fun error()
    }

    /**
     * Both are set by init from the inflated layout; if either is null, its load in setInfo is
     * skipped.
     */
    private var ivCardMain: ImageFilterView? = null
    private var ivCardBack: ImageFilterView? = null
    // null while the image is still loading
    private var img1load: Boolean? = null
    /**
     * Same tri-state for the back image: true once loaded or when no path was given, false after
     * an error.
     */
    private var img2load: Boolean? = null

    /**
     * Forces an exact 2480x3508 measure and layout, so the bitmap has that size whatever the
     * parent or screen would give.
     */
    fun createImage(): Bitmap {
        measure(
            MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY)
        )
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT)
        val bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        this.draw(canvas)
        return bitmap
    }

    /**
     * A null path counts as already loaded. check runs after each request finishes: success once
     * both flags are true, error once both requests have ended and one failed. With both paths
     * null no request runs and the listener is never called.
     */
    fun setInfo(imgMain: String? = null, imgBack: String? = null, listener: LoadImgListener? = null) {

        if (imgMain == null) {
            img1load = true
        }
        if (imgBack == null) {
            img2load = true
        }

        // If ivCardMain is null no request is queued and img1load stays null, so check never
        // reaches either listener method.
        imgMain?.apply {
            ivCardMain?.let {
                it.context.imageLoader.enqueue(
                    ImageRequest.Builder(it.context).data(File(this))
                        .target(it)
                        .listener(object : ImageRequest.Listener {
                            override fun onError(request: ImageRequest, throwable: Throwable) {
                                img1load = false
                                check(listener)
                            }

                            // A cancelled request leaves its flag null, so the listener is never
                            // called for that load.
                            override fun onCancel(request: ImageRequest) {
                            }

                            override fun onStart(request: ImageRequest) {
                            }

                            override fun onSuccess(
                                request: ImageRequest,
                                metadata: ImageResult.Metadata
                            ) {
                                img1load = true
                                // Visibility is set only on success; a failed image keeps whatever
                                // visibility the layout gave it.
                                ivCardMain?.visibility = VISIBLE
                                check(listener)
                            }
                        })
                        .build()
                )
            }
        }

        // Same flow as the main image, writing img2load and showing ivCardBack.
        imgBack?.apply {
            ivCardBack?.let {
                it.context.imageLoader.enqueue(
                    ImageRequest.Builder(it.context).data(File(this))
                        .target(it)
                        .listener(object : ImageRequest.Listener {
                            override fun onError(request: ImageRequest, throwable: Throwable) {
                                img2load = false
                                check(listener)
                            }

                            override fun onCancel(request: ImageRequest) {
                            }

                            override fun onStart(request: ImageRequest) {
                            }

                            override fun onSuccess(
                                request: ImageRequest,
                                metadata: ImageResult.Metadata
                            ) {
                                img2load = true
                                ivCardBack?.visibility = VISIBLE
                                check(listener)
                            }
                        })
                        .build()
                )
            }
        }
    }

    /**
     * Whichever request ends last triggers the call. Example: if the main image fails while the
     * back is still loading, (false, null) does nothing. When the back then succeeds, (false,
     * true) calls error, and both true calls success.
     */
    private fun check(listener: LoadImgListener? = null) {
        if (img1load == true && img2load == true) {
            listener?.success()
        } else if (img1load != null && img2load != null) {
            listener?.error()
        }

    }

    /**
     * Each constructor runs init, so both image views are looked up however the view is created.
     */
    constructor(context: Context) : super(context) { init(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // inflate attaches the layout to this FrameLayout, so createImage draws it as part of the
        // view.
        val view = inflate(context, R.layout.create_card_layout, this)
        ivCardMain = view.findViewById(R.id.iv_card_main)
        ivCardBack = view.findViewById(R.id.iv_card_back)
    }


}
