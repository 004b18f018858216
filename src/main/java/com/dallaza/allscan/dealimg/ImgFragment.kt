/*
 * Shows one image file in a fragment and lets a caller switch it between its original look and one
 * of five style filters. The file path comes from the "uri" argument in onCreate, and
 * onViewCreated decodes it and keeps the bitmap as the original. setFilter runs sharpening plus
 * the chosen filter on the IO dispatcher, then shows the result on the main thread. The original
 * is never changed, so every filter starts from the same source, and currentBitmap returns the
 * filtered image when one exists, else the original.
 */
package com.dallaza.allscan.dealimg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.LogUtils
import com.cv4j.core.datamodel.CV4JImage
import com.cv4j.core.filters.CommonFilter
import com.dallaza.allscan.databinding.ItemImgBinding
import com.dallaza.allscan.fragments.BaseFragment

import lib.imaging.cv.extra.sharpen.UsmFilter

import lib.imaging.cv.filters.FifthStyleFilter
import lib.imaging.cv.filters.CompositeFilters
import lib.imaging.cv.filters.FirstStyleFilter
import lib.imaging.cv.filters.FourthStyleFilter
import lib.imaging.cv.filters.SecondStyleFilter
import lib.imaging.cv.filters.ThirdStyleFilter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImgFragment : BaseFragment<ItemImgBinding>() {
    /**
     * 0 means no filter and 1 to 5 pick a style filter; callers can read this value but only
     * setFilter changes it.
     */
    var filterIndex = 0
        private set
    private var originalBitmap: Bitmap? = null
    private var filteredBitmap: Bitmap? = null
    private var filterJob: Job? = null

    private var imageUri: String = ""

    /**
     * Any index outside 1..5, including 0, yields null.
     */
    private fun createFilter(index: Int): CommonFilter? = when (index) {
        1 -> FirstStyleFilter()
        2 -> SecondStyleFilter()
        3 -> ThirdStyleFilter()
        4 -> FourthStyleFilter()
        5 -> FifthStyleFilter()
        else -> null
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ItemImgBinding {
        return ItemImgBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageUri = it.getString("uri", "")
        }
    }

    override fun onDestroy() {
        // Only the original bitmap is recycled here; filtered bitmaps made by the IO job are not.
        originalBitmap?.recycle()
        LogUtils.e("onDestroy")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (imageUri.isNotEmpty()) {
            var bitmap: Bitmap? = null
            imageUri.let {
                // decodeFile returns null when the path cannot be decoded, which leaves the image
                // view empty and the original null, and later makes setFilter stop early.
                bitmap = BitmapFactory.decodeFile(it)
                if (bitmap != null) {
                    binding.ivImg.setImageBitmap(bitmap)
                }
                originalBitmap = bitmap
            }
        }
    }

    val currentBitmap: Bitmap?
        get() = filteredBitmap ?: originalBitmap

    fun initImageView() {
        val imageView = binding.ivImg

    }

    fun setFilter(f_position: Int) {
        // Passing the current index again does nothing, so the same filter is not run twice.
        if (f_position == filterIndex) return
        filterIndex = f_position
        // The previous job is cancelled before a new one starts, so an older job that is still
        // running does not publish its result over the newest choice.
        filterJob?.cancel()
        loadingPopupView.show()
        if (filterIndex == 0) {
            originalBitmap?.let {
                // Index 0 restores the original by pointing filteredBitmap at the same object, so
                // currentBitmap then returns the original.
                filteredBitmap = it
                binding.ivImg.setImageBitmap(it)
            }
            loadingPopupView?.dismiss()
            return
        }
        val filter = createFilter(filterIndex)
        if (filter == null) {
            return
        }
        val src = originalBitmap ?: run {
            loadingPopupView?.dismiss()
            return
        }
        // The job is tied to the view's lifecycle, so it is cancelled when the view is destroyed.
        filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val filterChain = CompositeFilters()
            // the unsharp mask (weight 0.65) is applied before the selected filter
            val sharpen = UsmFilter()
            sharpen.weight = 0.65
            val processed = filterChain.addFilter(sharpen).addFilter(filter)
                .filter(CV4JImage(src).processor).image.toBitmap()
            // Only a non-null result replaces the shown image, and it is set on the main
            // dispatcher because views must be updated on that thread.
            if (processed != null) {
                withContext(Dispatchers.Main) {
                    filteredBitmap = processed
                    loadingPopupView?.dismiss()
                    binding.ivImg.setImageBitmap(processed)
                }
            }
        }
    }

    fun releaseImageView() {
        val imageView = binding.ivImg

    }

    override fun handleBackPress() {
        findNavController().navigateUp()
    }


    override fun onReady() {
    }


}
