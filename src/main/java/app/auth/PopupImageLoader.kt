/*
 * Image loader for the popup image viewer that supplies files for saving and loads pictures into
 * views with Coil. getImageFile hands a Uri to uri2File and returns a File unchanged. It returns
 * null for any other type, and also when the conversion throws. loadImage branches on the runtime
 * type of url: a Bitmap, Uri, File or Int is passed to Coil as it is. A String goes to Coil as it
 * is when it starts with "http"; otherwise it is wrapped in a File. Every branch builds the same
 * crossfading request for the view's context loader, and any other type leaves the view untouched.
 */
package app.auth

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.dallaza.allscan.utils.uri2File
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class PopupImageLoader : XPopupImageLoader {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, or 10 MiB; it is a var, so callers can change it.
     */
    var maxImageSize = 10 * 1024 * 1024  //默认值
    override fun getImageFile(context: Context, uri: Any): File? {
        return try {
            if (uri is Uri) {
                uri2File(context, uri)
            } else if (uri is File) {
                uri
            } else null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun loadImage(position: Int, url: Any, imageView: ImageView) {
        if (url is Bitmap) {
            val coilLoader = imageView.context.imageLoader
            val request =
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .crossfade(true)
                    .build()

            coilLoader.enqueue(request)
            // Returning here stops the Bitmap from going on to the String and other type checks
            // below.
            return
        }
        if (url is String) {
            if (url.startsWith("http")) {
                val coilLoader = imageView.context.imageLoader
                val request =
                    ImageRequest.Builder(imageView.context)
                        .data(url)
                        .target(imageView)
                        .crossfade(true)
                        .build()

                coilLoader.enqueue(request)

            } else {
                // For example, "/sdcard/a.jpg" becomes a File and Coil reads it from local
                // storage.
                val file = File(url)
                val coilLoader = imageView.context.imageLoader
                val request =
                    ImageRequest.Builder(imageView.context)
                        .data(file)
                        .target(imageView)
                        .crossfade(true)
                        .build()

                coilLoader.enqueue(request)
            }
        } else if (url is Uri) {
            val coilLoader = imageView.context.imageLoader
            val request =
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .crossfade(true)
                    .build()

            coilLoader.enqueue(request)
        } else if (url is File) {
            val coilLoader = imageView.context.imageLoader
            val request =
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .crossfade(true)
                    .build()

            coilLoader.enqueue(request)
        } else if (url is Int) {
            val coilLoader = imageView.context.imageLoader
            val request =
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .crossfade(true)
                    .build()

            coilLoader.enqueue(request)
        }
    }

}
