/*
 * Shows one image for cropping and filtering. The image comes from a content Uri decoded directly,
 * a web address or IP loaded through Coil and cached to a temp JPEG, or a local file path. Each
 * decoded bitmap goes to DealImgViewModel.replaceBitmap, and the crop view is filled from what
 * that view model publishes through resultsLiveData, which also closes the loading popup opened by
 * applyFilter. Public methods let a caller crop, save, rotate or filter, and keep crop corners
 * across a switch to a full-image crop.
 */
package com.dallaza.allscan.dealimg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.RegexUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.utils.ImgUtil
import com.dallaza.allscan.utils.saveImage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.widget.LoadingView
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.pqpo.smartcropperlib.view.CropImageView
import org.koin.android.ext.android.inject

class DealImgFragment() : Fragment() {

    companion object {

    }

    // The image goes in the arguments, so a page that the system recreates after a rotation or
    // process death shows it again.
    constructor(uri: Any) : this() {
        // onViewCreated and onBitmapsLoaded only handle Uri and String values; any other type is
        // silently ignored.
        arguments = bundleOf("uri" to uri)
    }

    /**
     * Read on every access. It throws if the fragment was built without arguments or without the
     * "uri" key.
     */
    private val uri: Any get() = requireArguments().get("uri")!!

    var cropImageView: CropImageView? = null
    /**
     * Corners saved by saveCropPoints before the view switches to a full-image crop; null until
     * then.
     */
    private var cropPoints: Array<Point?>? = null
    private var loadingView: LoadingView? = null

    private val imgDataViewModel: ImgDataViewModel by activityViewModels()
    private val dealImgViewModel: DealImgViewModel by inject()

    /**
     * First bitmap of the latest list from the view model.
     */
    private var currentBitmap: Bitmap? = null
    /**
     * A folder for temporary JPEGs under the app cache, created on first use. It is lazy because
     * requireActivity needs an attached fragment.
     */
    private val tempDir by lazy {
        File("${requireActivity().cacheDir.absolutePath}/${Environment.DIRECTORY_DCIM}/").also {
            if (!it.exists()) {
                it.mkdirs()
            }

        }
    }

    /**
     * Built once. Back cannot close it, so it stays up until onBitmapsLoaded dismisses it.
     */
    private val loadingPopupView by lazy {
        XPopup.Builder(requireActivity())
            .dismissOnBackPressed(false)
            .asLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.item_img_deal, container, false)
        cropImageView = view.findViewById(R.id.cropImg)
        loadingView = view.findViewById(R.id.loading)
        // Tied to viewLifecycleOwner, so the observer is dropped with the view and added again
        // when the view is recreated.
        dealImgViewModel.resultsLiveData.observe(viewLifecycleOwner) {
            onBitmapsLoaded(it)
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cropImageView?.setShowGuideLine(false)
        when (val uri = uri) {
            is Uri -> {
                try {
                    // Decoding runs on the main thread. A null stream skips the work, and a failed
                    // open or decode is only printed.
                    requireActivity().contentResolver.openInputStream(uri)?.use { stream ->
                        val bitmap = BitmapFactory.decodeStream(stream)
                        dealImgViewModel.replaceBitmap(bitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is String -> {
                // Web addresses and IPs load through Coil with memory, disk and network caching
                // on. Any other string is treated as a file path.
                if (RegexUtils.isURL(uri) || RegexUtils.isIP(uri)) {
                    val request = ImageRequest.Builder(requireContext())
                        .data(uri)
                        .crossfade(true)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .networkCachePolicy(CachePolicy.ENABLED)
                        .target(object : Target {
                            override fun onError(error: Drawable?) {
                                loadingView?.visibility = View.GONE
                            }

                            override fun onStart(placeholder: Drawable?) {
                                loadingView?.visibility = View.VISIBLE
                                loadingView?.start()
                            }

                            override fun onSuccess(result: Drawable) {
                                // The load can finish after the fragment is detached, and then
                                // requireActivity inside tempDir would throw.
                                if (!isAdded) return
                                val oriBitmap = ImageUtils.drawable2Bitmap(result)
                                oriBitmap?.let {
                                    // A mutable ARGB_8888 copy, so later edits never write into
                                    // the bitmap Coil holds.
                                    val temp = it.copy(Bitmap.Config.ARGB_8888, true)
                                    loadingView?.visibility = View.GONE
                                    val file = File(tempDir, "${UUID.randomUUID()}.jpg")
                                    // Only after a successful write, the shared activity list is
                                    // reduced to this one local file in place of the web address.
                                    if (saveImage(temp, file)) {
                                        imgDataViewModel.uris.clear()
                                        imgDataViewModel.uris.add(file.toUri())
                                    }
                                    dealImgViewModel.replaceBitmap(temp)
                                }
                            }
                        }).build()
                    Coil.imageLoader(requireContext()).enqueue(request)
                } else {
                    // decodeFile gives null for a missing or unreadable file, and then nothing is
                    // shown.
                    BitmapFactory.decodeFile(uri)?.let { dealImgViewModel.replaceBitmap(it) }
                }
            }
        }
    }

    private fun onBitmapsLoaded(bitmaps: List<Bitmap>) {
        loadingPopupView.dismiss()
        if (bitmaps.isNotEmpty()) {
            currentBitmap = bitmaps[0]
            // setImageToCrop loads the bitmap with crop handles; setImageBitmap only displays it.
            // A local path gets no crop frame.
            when (val uri = uri) {
                is Uri -> {
                    cropImageView?.setImageToCrop(currentBitmap)
                }

                is String -> {
                    if (uri.startsWith("http")) {
                        cropImageView?.setImageToCrop(currentBitmap)
                    } else {
                        cropImageView?.setImageBitmap(currentBitmap)
                    }
                }
            }
        }
    }

    /**
     * Crops again from the current corners on each call and saves nothing.
     */
    fun getCroppedBitmap(): Bitmap? {
        return cropImageView?.crop()
    }

    fun saveCroppedImage(): String {
        // Returns an empty string if the write fails, so callers must check for it before using
        // the path.
        val originBitmap = cropImageView?.crop()
        val file = File(tempDir, "${UUID.randomUUID()}.jpg")
        if (saveImage(originBitmap, file)) {
            return file.absolutePath
        }
        return ""
    }

    fun getCurrentFilter(): Int {
        return dealImgViewModel.filterType
    }

    fun getCurrentBitmap(): Bitmap? {
        return currentBitmap
    }

    fun restoreCropPoints() {
        // Puts back the corners kept by saveCropPoints; does nothing if none were kept.
        cropPoints?.let {
            if (it.isNotEmpty()) {
                cropImageView?.cropPoints = it
            }
        }
    }

    fun applyFilter(filterType: Int) {
        // When the filter is already active, it skips both the popup and the work. Otherwise the
        // popup stays until the filtered bitmaps reach onBitmapsLoaded.
        if (getCurrentFilter() != filterType) {
            loadingPopupView.show()
            dealImgViewModel.applyFilter(filterType)
        }
    }

    fun onCleared() {
    }


    fun saveCropPoints() {
        // Only stores corners when none are held yet. Repeated calls therefore keep the user's
        // corners instead of the full-image frame set just below.
        if (cropPoints.isNullOrEmpty()) {
            cropPoints = cropImageView?.cropPoints
        }
        cropImageView?.setFullImgCrop()
    }

    /**
     * 旋转图片
     */
    fun rotateImage() {
        // Rotates on IO and sets the result on Main, because view changes need the UI thread. Each
        // call turns the bitmap now shown by 90 degrees, so two calls give 180.
        lifecycleScope.launch(Dispatchers.IO) {
            cropImageView?.bitmap?.let { bitmap ->
                val resultBitmap = ImgUtil.run { bitmap.rotateBitmap(90) }
                resultBitmap?.let {
                    withContext(Dispatchers.Main) {
                        cropImageView?.setImageToCrop(it)
                    }
                }
            }
        }
    }
}
