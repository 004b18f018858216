/*
 * Shows one or two card images from file paths, restyles them on request and saves the laid-out
 * card to the gallery. The paths live in the arguments. onViewCreated registers the front and back
 * views and asks DealImgViewModel to decode the paths. The observer set in onCreateView then draws
 * each posted list and dismisses the loading popup that applyFilter showed.
 */
package com.dallaza.allscan.dealimg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.util.DisplayUtils
import app.util.MediaSaver
import coil.load
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.databinding.CreateCardLayoutBinding
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.utils.ImgUtil
import org.koin.android.ext.android.inject

class IdCardFragment() : BaseFragment<CreateCardLayoutBinding>() {
    // The paths go in the arguments, so a page that the system recreates after a rotation or
    // process death shows them again.
    constructor(imagePaths: ArrayList<String>?) : this() {
        arguments = bundleOf("mPath" to imagePaths)
    }

    private val imagePaths get() = arguments?.getStringArrayList("mPath")
    private val viewModel by inject<DealImgViewModel>()
    private var imageViews = mutableListOf<ImageView>()


    private fun showBitmaps(bitmaps: List<Bitmap>) {
        loadingPopupView.dismiss()
        // zip stops at the shorter list: with one bitmap the back view keeps whatever it showed
        // before, and a third bitmap is never shown.
        for ((imageView, bitmap) in imageViews.zip(bitmaps)) {
            imageView.load(bitmap) {
                allowHardware(true)
            }
        }
    }

    override fun handleBackPress() {
        findNavController().navigateUp()
    }

    override fun createBinding(

        inflater: LayoutInflater,
        container: ViewGroup?
    ): CreateCardLayoutBinding {
        return CreateCardLayoutBinding.inflate(inflater, container, false)
    }

    fun saveCard() {
        ImgUtil.captureView(requireActivity(), binding.llRoot,object :ImgUtil.CacheResult{
            override fun error() {
                ToastUtils.showShort("保存失败")
            }

            override fun result(bitmap: Bitmap) {
                val uri = MediaSaver.saveBitmap(requireContext(),bitmap, Environment.DIRECTORY_DCIM)
                if (uri == null) {
                    ToastUtils.showShort("保存失败")
                }else{
                    ToastUtils.showLong("成功保存到相册")
                    // After a successful save the whole activity closes, not just this page.
                    requireActivity().finish()
                }
            }
        })
    }


    fun getFilterType(): Int {
        return viewModel.filterType
    }

    override fun init() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to the view lifecycle, so a recreated view subscribes again and receives the latest
        // posted list.
        viewModel.resultsLiveData.observe(viewLifecycleOwner) { bitmaps ->
            showBitmaps(bitmaps)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        // Cleared first so a recreated view drops the old ImageViews; index 0 of each posted list
        // lands on the front view.
        imageViews.clear()
        imageViews.add(binding.ivCardMain)
        imageViews.add(binding.ivCardBack)
        // Runs on every view creation, so the shown images return to unfiltered while
        // viewModel.filterType keeps its last value.
        viewModel.loadImages(imagePaths)
    }

    fun applyFilter(filterType: Int) {
        // The popup closes only when showBitmaps runs on the next post.
        loadingPopupView.show()
        viewModel.applyFilter(filterType)
    }

    fun showSharpenedImages() {
        val bitmaps = mutableListOf<Bitmap>()
        imagePaths?.let {
            for (uri in it) {
                // Decodes on the calling thread, apart from the view model, so these images do not
                // become filter sources. Only decoded files count toward the index, so an
                // unreadable first path moves the second image to the front view.
                val bitmap = BitmapFactory.decodeFile(uri) ?: continue
                bitmaps.add(bitmap)
            }
        }
        for ((index,bitmap) in bitmaps.withIndex()) {
            val sharpened = DisplayUtils.sharpenImageAmeliorate(bitmap)
            when(index){
                0 -> binding.ivCardMain.setImageBitmap(sharpened)
                1 -> binding.ivCardBack.setImageBitmap(sharpened)
            }
        }

    }

}
