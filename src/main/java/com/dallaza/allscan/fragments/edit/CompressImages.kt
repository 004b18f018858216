/*
 * Calls Compressor.prepare with the fragment's context; requireContext throws if the fragment is
 * detached.
 */
package com.dallaza.allscan.fragments.edit

import com.android.common.compressor.Compressor

internal suspend fun EditImgFragment.compressImages() {
    Compressor.prepare(requireContext())
}
