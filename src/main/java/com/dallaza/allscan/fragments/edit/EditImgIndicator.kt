/*
 * After a 100 ms pause, writes the pager's position and page count into the indicator text on the
 * main thread.
 */
package com.dallaza.allscan.fragments.edit

import com.dallaza.allscan.databinding.FragmentEditImgBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun updateIndicator(binding: FragmentEditImgBinding, pageAdapter: EditImgPageAdapter) {
    delay(100)
    withContext(Dispatchers.Main) {
        // currentItem is zero-based, so item 0 of 3 pages shows "1/3".
        binding.tvIndicate.text = "${binding.vpMain.currentItem + 1}/${pageAdapter.itemCount}"
    }
}
