/*
 * Holds a shared mutable list of image Uris, with no other logic.
 */
package com.dallaza.allscan.dealimg

import android.net.Uri
import androidx.lifecycle.ViewModel
import java.util.ArrayList

class ImgDataViewModel:ViewModel() {
    val uris: MutableList<Uri> = ArrayList<Uri>()
}
