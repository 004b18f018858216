/*
 * Shows captured images one per page so each can be rotated and cropped before editing, with every
 * page hosted by a DealImgFragment. Pages come from the "mPath" argument list when it is present
 * and non-empty, otherwise from the activity-scoped ImgDataViewModel.uris. The toolbar buttons
 * reach the current page's fragment through the tag ViewPager2 gives it. "下一步" gathers cropped
 * bitmaps from the pages on the IO dispatcher, writes each to a JPEG in a cache folder, compresses
 * files above 1097152 bytes and passes the resulting paths forward. Leaving the page asks for
 * confirmation first, then clears the shared list and returns to the camera or closes the
 * activity.
 */
package com.dallaza.allscan.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.android.common.compressor.Compressor
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.FragmentPretreatmentBinding
import com.dallaza.allscan.dealimg.DealImgFragment
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import com.dallaza.allscan.utils.getFileSize
import com.dallaza.allscan.utils.saveImage
import com.lxj.xpopup.impl.LoadingPopupView

import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

import com.lxj.xpopup.XPopup

import java.io.File
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PretreatmentFragment : BaseFragment<FragmentPretreatmentBinding>() {
    /**
     * Public and read from arguments in onCreate; forwarded both to the camera route and to the
     * edit route.
     */
    var actionType: ActionType? = null //类型
    private var cardType: CardType? = null // 证件类型
    /**
     * Null or empty means the pager is filled from imgDataViewModel.uris instead.
     */
    private var imagePaths: ArrayList<String>? = null
    /**
     * Stays -1 when the argument is missing and is passed unchanged, with docType, to the edit
     * page.
     */
    private var docId = -1
    private var docType = -1
    /**
     * A non-blank value other than "ToHomePage" makes the confirm action in showDialogBackPage do
     * nothing.
     */
    private var backPage = "" // 为空时返回拍照页，"ToHomePage" 时回到主页

    /**
     * Built on first use and needs an attached context, so the first show or dismiss must happen
     * while the fragment is attached.
     */
    private val loadingPopup: LoadingPopupView by lazy {
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading()
    }

    /**
     * Items are typed Any because they may be path strings or entries of the shared uris list;
     * each item is handed directly to a DealImgFragment.
     */
    inner class ImagePagerAdapter(private val pageItems: List<Any>) :
        FragmentStateAdapter(this@PretreatmentFragment) {
        // 获取要显示的全部项数
        override fun getItemCount(): Int {
            return pageItems.size
        }

        // 获取Fragment
        override fun createFragment(position: Int): Fragment {
            return DealImgFragment(pageItems[position])
        }

        // 项到主键（id）的映射
        override fun getItemId(position: Int): Long {
            // FragmentStateAdapter tags each page fragment "f" plus this id, so returning the
            // position lets findPageFragment look pages up by index.
            return position.toLong()
        }
    }

    /**
     * Scoped to the activity, so the list survives navigation between fragments of that activity
     * until a discard clears it.
     */
    private val imgDataViewModel: ImgDataViewModel by activityViewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPretreatmentBinding {
        return FragmentPretreatmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation; the casts expect the serialized values to be ActionType and
        // CardType and throw ClassCastException otherwise.
        arguments?.let {
            it.getSerializable("actionType")?.let { t -> actionType = t as ActionType }
            it.getSerializable("cardType")?.let { t -> cardType = t as CardType }
            imagePaths = it.getStringArrayList("mPath")
            backPage = it.getString("back_page", "")
            docId = it.getInt("doc_id", -1)
            docType = it.getInt("doc_type", -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.commTitle.apply {
            this.tvTitle.text = "预处理" // 页面标题
            val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            com.android.common.ui.statusbar.StatusBarUtil.setStatusBarColor(requireActivity(), color)
            toolbar.setNavigationOnClickListener {
                handleBackPress()
            }
        }

        // Unlike the toolbar back path, this always clears the shared list and goes to the camera,
        // whatever backPage holds.
        binding.btnBack.setOnClickListener {
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true).asConfirm(null, getString(R.string.outPretrea), "取消", "确定", {
                    // 丢弃，回到拍照页面
                    imgDataViewModel.uris.clear()
                    findNavController().navigate(R.id.action_pretreatmentFragment_to_cameraFragment, Bundle().apply {
                        actionType?.let { t -> putSerializable("actionType", t) }
                    })
                }, null, false, R.layout.dialog_center_impl_confirm).show()
        }
        Log.e(TAG, "path :  $actionType ")
        // 预处理页
        binding.vpMain.isUserInputEnabled = false
        binding.vpMain.adapter =
            if (imagePaths.isNullOrEmpty()) ImagePagerAdapter(imgDataViewModel.uris) else ImagePagerAdapter(imagePaths!!)
        // Waits 100 ms, then writes the position text on the main thread, for example "1/3" for
        // three pages.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(100)
            withContext(Dispatchers.Main) {
                binding.tvIndicate.text =
                    (binding.vpMain.currentItem + 1).toString() + "/" + binding.vpMain.adapter!!.itemCount
            }
        }
        if (binding.vpMain.adapter!!.itemCount > 1) {
            //多于1个显示左右控制
            binding.bgControl.visibility = View.VISIBLE
            binding.btnLeft.setOnClickListener {
                if (binding.vpMain.currentItem >= 1) {
                    binding.vpMain.currentItem = binding.vpMain.currentItem - 1
                }
            }
            binding.btnRight.setOnClickListener {
                if (binding.vpMain.currentItem <= binding.vpMain.adapter!!.itemCount - 1) {
                    binding.vpMain.currentItem = binding.vpMain.currentItem + 1
                }
            }
            // The transformer runs while pages scroll and is used only to refresh the indicator,
            // for example showing "2/3" after moving right from the first of three pages; with a
            // single page the delayed "1/1" text stays.
            binding.vpMain.setPageTransformer { _, _ ->
                binding.tvIndicate.text =
                    (binding.vpMain.currentItem + 1).toString() + "/" + binding.vpMain.adapter!!.itemCount
            }
        }
        // The limit equals the number of shared uris, which keeps that many neighbouring page
        // fragments alive so findPageFragment can still find them when "下一步" collects the crops.
        if (imgDataViewModel.uris.size > 0) {
            binding.vpMain.offscreenPageLimit = imgDataViewModel.uris.size
        }

        binding.btnRotating.setOnClickListener {
            // The current index doubles as the item id, matching getItemId.
            val fragment = findPageFragment(binding.vpMain.currentItem.toLong())
            if (fragment is DealImgFragment) {
                fragment.rotateImage()
            }
        }
        binding.btnAllSelect.setOnClickListener {
            val fragment = findPageFragment(binding.vpMain.currentItem.toLong())
            if (fragment is DealImgFragment) {
                // Stores the page's current crop points through the page fragment.
                fragment.saveCropPoints()
            }
        }
        binding.btnAreaSelect.setOnClickListener {
            val fragment = findPageFragment(binding.vpMain.currentItem.toLong())
            if (fragment is DealImgFragment) {
                // Puts back crop points on the page through the page fragment.
                fragment.restoreCropPoints()
            }
        }

        binding.commTitle.commTitleBtnRight.apply {
            visibility = View.VISIBLE
            text = "下一步"
            setOnClickListener {
                // Shown before the background work; each branch below dismisses it.
                loadingPopup.show()
                // Captured on the main thread before switching to IO, so the loop and the size
                // check use the same count.
                val pageCount = binding.vpMain.adapter!!.itemCount
                lifecycleScope.launch(Dispatchers.IO) {
                    // 从每页的 fragment 取裁剪后的图片
                    val crops = ArrayList<Bitmap>()
                    // Walks every page shown by the adapter. A page with no fragment or a null
                    // crop is skipped, which makes the size check below fail.
                    for (i in 0 until pageCount) {
                        val fragment = findPageFragment(i.toLong())
                        if (fragment is DealImgFragment) {
                            val cropImg = fragment.getCroppedBitmap()
                            if (cropImg != null) {
                                crops.add(cropImg)
                            }
                        }
                    }
                    // 都处理完成了，开始下个页面，get String
                    if (pageCount == crops.size) {
                        val cropPaths = ArrayList<String>()
                        for (bitmap in crops) {
                            // A random UUID name keeps repeated runs from overwriting earlier
                            // files in tempDir.
                            val cropFile = File(tempDir, "${UUID.randomUUID()}.jpg")
                            // A failed save drops that bitmap, so cropPaths can end up shorter
                            // than the page count.
                            if (saveImage(bitmap, cropFile)) {
                                // 未超过大小限制直接不压缩，发到下一个页面
                                if (cropFile.length() <= 1097152L) {
                                    cropPaths.add(cropFile.absolutePath)
                                } else {
                                    //压缩
                                    val fileCompress = Compressor.compress(requireActivity(), cropFile) {
                                        // Orientation decides the target: a 4000x3000 bitmap
                                        // (wider than tall) targets 1920x1080, while 3000x4000 or
                                        // a square one targets 1080x1920.
                                        resolution(
                                            if (bitmap.width > bitmap.height) {
                                                1920
                                            } else {
                                                1080
                                            }, if (bitmap.width > bitmap.height) {
                                                1080
                                            } else {
                                                1920
                                            }
                                        )
                                        quality(99)
                                        format(Bitmap.CompressFormat.JPEG)
                                        size(1097152L)
                                    }
                                    // 新文件
                                    LogUtils.e("${getFileSize(cropFile.length())}  ${getFileSize(fileCompress.length())}")
                                    cropPaths.add(fileCompress.absolutePath)
                                }
                            }
                        }
                        // Navigation runs on the main thread; the isAdded and isActive checks keep
                        // it from running after the fragment is detached or the scope is
                        // cancelled.
                        lifecycleScope.launch(Dispatchers.Main) {
                            loadingPopup.dismiss()
                            if (isAdded) {
                                if (isActive) {
                                    findNavController().navigate(R.id.action_pretreatmentFragment_to_editImgFragment, Bundle().apply {
                                        putStringArrayList("mPath", cropPaths)
                                        actionType?.let { t -> putSerializable("actionType", t) }
                                        cardType?.let { t -> putSerializable("cardType", t) }
                                        putInt("doc_id", docId)
                                        putInt("doc_type", docType)
                                    })
                                }
                            }
                        }
                    } else {
                        // The popup must still be closed on the main thread when a page gave no
                        // crop.
                        withContext(Dispatchers.Main) {
                            loadingPopup.dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created lazily under the app's cache directory in a DCIM subfolder; the result of mkdirs is
     * not checked.
     */
    private val tempDir: File by lazy {
        val dir = File(requireActivity().cacheDir.absolutePath + "/" + Environment.DIRECTORY_DCIM + "/")
        if (!dir.exists()) {
            dir.mkdirs()

        }
        dir
    }

    /**
     * The popup is closed before the fragment goes away.
     */
    override fun onDestroy() {
        loadingPopup.dismiss()
        // Dispatchers.Main.immediate runs the block at once when already on the main thread, so
        // requireContext is called before super.onDestroy; the scope is not bound to this
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            Compressor.prepare(requireContext())
        }
        super.onDestroy()
    }


    /**
     * Divides the larger side by 1000 using integer division: 3000x4000 gives ratios 3 and 4 and
     * returns 4, 1500x800 returns 1, and any image within 1000 on both sides returns 1;
     * coerceAtLeast keeps the result at 1 or more.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options): Int {
        val height = options.outHeight
        val width = options.outWidth
        val maxDimension = 1000
        return if (height > maxDimension || width > maxDimension) {
            val heightRatio = height / maxDimension
            val widthRatio = width / maxDimension
            if (heightRatio > widthRatio) heightRatio else widthRatio
        } else {
            1
        }.coerceAtLeast(1)
    }

    /**
     * Relies on the "f" plus item id tag given by FragmentStateAdapter; returns null for a page
     * whose fragment has not been created or has been removed.
     */
    private fun findPageFragment(position: Long): Fragment? {
        val tag = "f$position"
        return childFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Every back action on this page goes through the confirmation dialog.
     */
    override fun handleBackPress() {
        showDialogBackPage()
    }

    /**
     * Choosing cancel leaves everything unchanged; confirm follows backPage.
     */
    private fun showDialogBackPage() {
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true).asConfirm(null, getString(R.string.outPretrea), "取消", "确定", {
                // 丢弃，回到拍照页面
                if (backPage.isBlank()) {
                    imgDataViewModel.uris.clear()
                    findNavController().navigate(R.id.action_pretreatmentFragment_to_cameraFragment, Bundle().apply {
                        actionType?.let { t -> putSerializable("actionType", t) }
                    })
                } else if (backPage == "ToHomePage") {
                    // Closes the whole activity rather than navigating inside it, and the shared
                    // list is left as it is.
                    requireActivity().finish()
                }
            }, null, false, R.layout.dialog_center_impl_confirm).show()
    }

    override fun initData() {}
}
