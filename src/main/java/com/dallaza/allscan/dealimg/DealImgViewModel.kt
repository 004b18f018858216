/*
 * Keeps decoded source bitmaps and publishes the images to show through resultsLiveData.
 * loadImages decodes paths on the IO dispatcher, replaceBitmap swaps in one bitmap, and
 * applyFilter runs an unsharp-then-style chain over a snapshot of the sources. Each access to the
 * source list is locked on it, and each post is a fresh copy.
 */
package com.dallaza.allscan.dealimg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cv4j.core.datamodel.CV4JImage
import com.cv4j.core.filters.CommonFilter
import lib.imaging.cv.filters.CompositeFilters
import lib.imaging.cv.filters.FirstStyleFilter
import lib.imaging.cv.filters.SecondStyleFilter
import lib.imaging.cv.filters.ThirdStyleFilter
import lib.imaging.cv.filters.FourthStyleFilter
import lib.imaging.cv.filters.FifthStyleFilter
import lib.imaging.cv.extra.sharpen.UsmFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DealImgViewModel : ViewModel() {
    /**
     * Kept unfiltered, so each applyFilter starts from the decoded images instead of stacking on
     * an earlier result.
     */
    private val bitmaps: MutableList<Bitmap> = mutableListOf()
    var filterType: Int = 0
    val resultsLiveData = MutableLiveData<List<Bitmap>>()

    /**
     * Maps 1 to 5 to a style filter; 0 and any other value give null.
     */
    private fun createFilter(filterType: Int): CommonFilter? {
        return when (filterType) {
            1 -> FirstStyleFilter()
            2 -> SecondStyleFilter()
            3 -> ThirdStyleFilter()
            4 -> FourthStyleFilter()
            5 -> FifthStyleFilter()
            else -> null
        }
    }

    /**
     * Replaces all sources with this single bitmap and posts a copy of the list.
     */
    fun replaceBitmap(bitmap: Bitmap) {
        synchronized(bitmaps) {
            bitmaps.clear()
            bitmaps.add(bitmap)
            resultsLiveData.postValue(bitmaps.toList())
        }
    }

    fun loadImages(imageUris: ArrayList<String>?) {
        // Cleared on the calling thread before the coroutine starts, so an applyFilter right after
        // sees an empty list, not stale images.
        synchronized(bitmaps) { bitmaps.clear() }
        viewModelScope.launch(Dispatchers.IO) {
            imageUris?.let {
                for (uri in it) {
                    try {
                        // A path that fails to decode is skipped, so the posted list can be
                        // shorter than imageUris and its indexes can shift.
                        val bitmap = BitmapFactory.decodeFile(uri)
                        if (bitmap != null) {
                            synchronized(bitmaps) { bitmaps.add(bitmap) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            resultsLiveData.postValue(synchronized(bitmaps) { bitmaps.toList() })
        }
    }

    fun applyFilter(filterType : Int) {
        this.filterType = filterType
        viewModelScope.launch(Dispatchers.IO) {
            // Copying inside the lock lets the slow filtering run without holding it.
            val sources = synchronized(bitmaps) { bitmaps.toList() }
            if (filterType == 0) {
                resultsLiveData.postValue(sources)
                return@launch
            }

            val filter = createFilter(filterType)
            if (filter != null) {
                // Unsharp mask at weight 0.65 runs before the style filter, and output keeps
                // source order.
                val processedBitmaps = sources.map {
                    val cv4jImage = CV4JImage(it)
                    CompositeFilters()
                        .addFilter(UsmFilter().apply {
                            weight = 0.65
                        })
                        .addFilter(filter)
                        .filter(cv4jImage.processor)
                        .image
                        .toBitmap()
                }
                // An unknown filterType posts nothing, so the previous images stay.
                resultsLiveData.postValue(processedBitmaps)
            }
        }
    }
}
