/*
 * Image engine for the photo picker library that hands loading to Coil through one shared instance
 * from getInstance. loadGif and loadPhoto build the same request: the URI as data, the ImageView
 * as target and crossfade on. They enqueue it on the loader of the view's own context.
 * loadGifAsBitmap has an empty body, and getCacheBitmap returns null for every input.
 */
package app.auth

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * Coil 图片加载，单例模式
 */
class CoilImageEngine private constructor() : ImageEngine {

    companion object {
        /**
         * Created eagerly with the companion object; the private constructor makes this the only
         * instance that can exist.
         */
        private val instance = CoilImageEngine()

        fun getInstance(): CoilImageEngine {
            return instance
        }
    }

    override fun loadGif(context: Context, gifUri: Uri, imageView: ImageView) {
        // 使用 Coil 加载 Gif 图片
        val imageLoader = imageView.context.imageLoader
        val request =
            ImageRequest.Builder(imageView.context)
                .data(gifUri)
                .target(imageView)
                .crossfade(true)
                .build()

        // enqueue returns at once and the image is set on the view later, when Coil finishes
        // loading it; a failed load does not throw here.
        imageLoader.enqueue(request)
    }

    override fun loadGifAsBitmap(context: Context, gifUri: Uri, imageView: ImageView) {
    }

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        // 使用 Coil 加载图片
        val imageLoader = imageView.context.imageLoader
        val request =
            ImageRequest.Builder(imageView.context)
                .data(uri)
                .target(imageView)
                .crossfade(true)
                .build()

        imageLoader.enqueue(request)
    }

    @Throws(Exception::class)
    override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        return null
    }
}
