/*
 * Runs a CameraX capture screen whose controls depend on the chosen scan type. A horizontal picker
 * selects an ActionType, and for certificate scanning a card list then selects a CardType before
 * the shutter appears. Camera permission is requested on resume; once granted, startCamera binds
 * preview, image capture and luminosity analysis to the view lifecycle. HDR changes rebuild that
 * binding, while flash changes go straight into the live ImageCapture. Each saved photo or gallery
 * pick appends its Uri to the activity-scoped ImgDataViewModel.uris, and updateAfterCapture uses
 * the size of that list to decide when to open the pretreatment screen.
 */
package com.dallaza.allscan.fragments.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.extensions.HdrImageCaptureExtender
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import com.android.common.channel.receiveEvent
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.data.Page
import com.angcyo.dsladapter.data.updateData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.common.util.concurrent.ListenableFuture
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dallaza.allscan.R
import com.dallaza.allscan.adapter.ScanTypeAdapter
import com.dallaza.allscan.analyzer.LuminosityAnalyzer
import com.dallaza.allscan.bean.CardItem
import com.dallaza.allscan.bean.ScanType
import com.dallaza.allscan.databinding.FragmentCameraBinding
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CameraTimer
import com.dallaza.allscan.enums.CardType
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.utils.SwipeGestureDetector
import com.dallaza.allscan.utils.circularClose
import com.dallaza.allscan.utils.circularReveal
import com.dallaza.allscan.utils.fitSystemWindows
import com.dallaza.allscan.utils.mainExecutor
import com.dallaza.allscan.utils.onWindowInsets
import com.dallaza.allscan.utils.setBottomMargin
import com.dallaza.allscan.utils.setEndMargin
import com.dallaza.allscan.utils.toggleButton
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.auth.CoilImageEngine
import app.util.HandlerExecutor
import app.util.PreferenceStore
import com.android.common.ui.statusbar.StatusBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates


/**
 * Camera fragment. Implements all camera operations including:
 * - Viewfinder
 * - Photo taking
 * - Image analysis
 */
class CameraFragment : BaseFragment<FragmentCameraBinding>() {

    /** Internal reference of the [DisplayManager] */
    private val displayManager by lazy {
        // Lazy, so it is first resolved from the attached context; onViewCreated, onDestroyView
        // and the attach listener all use it.
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    private val prefs by lazy {
        // Stores the flash, grid and HDR choices under the companion keys, so they are restored in
        // the next onViewCreated.
        PreferenceStore.getInstance(requireContext())
    }
    /**
     * Activity-scoped, so its uris list outlives this fragment and is shared with other fragments
     * of the same activity. Its size drives updateAfterCapture, refreshControls, handleBackPress
     * and openAlbumPicker.
     */
    private val imgDataViewModel: ImgDataViewModel by activityViewModels()
    /**
     * Set in onCameraProviderReady from the resolved future. It stays null if resolving the future
     * throws.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Built together with imageCapture and imageAnalysis on every onCameraProviderReady. The
     * display listener re-targets all three when the rotation changes.
     */
    private var preview: Preview? = null

    /** Image Capture use case provided by CameraX library */
    private var imageCapture: ImageCapture? = null

    /** Image Analysis use case provided by CameraX library */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Holds the card list shown in rvCard. Its itemSelectorHelper is the source of the selection
     * that btnGuid reads.
     */
    private val adapter = DslAdapter()

    /**
     * -1 means the camera has not been started for the current view. onResume uses this to decide
     * whether to ask for permission again, and onDestroyView resets it to -1.
     */
    private var displayId: Int = -1

    /** Time of the last camera permission request, used to avoid requesting again right away on resume */
    private var permissionRequestTime = -1L

    /**
     * No other value is assigned in this file. capturePhoto compares it with the front camera to
     * decide mirroring, and the HDR extender checks availability against it.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private var gridEnabled = false
    private var hdrEnabled = false
    /**
     * null means no card has been chosen yet. For CERTIFICATE_SCANNING, refreshControls then shows
     * the card list instead of the shutter. updateScanType and the reset methods clear it back to
     * null.
     */
    private var cardType: CardType? = null
    /**
     * Index into scanTypes of the current picker item. Both picker callbacks compare against it,
     * so a change is applied only once even when both callbacks report the same position.
     */
    private var scanTypeIndex = 0
    /**
     * Read from the "actionType" argument in onCreate, then overwritten by every updateScanType.
     */
    private var actionType = ActionType.CERTIFICATE_SCANNING
    /**
     * Every assignment repaints btnFlash through this observer, so it may be assigned only while
     * the view binding exists. The first assignment happens in onViewCreated from the stored
     * preference.
     */
    private var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newMode ->
        binding.btnFlash.setImageResource(
            when (newMode) {
                ImageCapture.FLASH_MODE_ON -> R.drawable.ic_flash_on
                ImageCapture.FLASH_MODE_OFF -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_auto
            }
        )
    }
    /**
     * Kept in memory only and not persisted, so each new fragment starts with the countdown off.
     */
    private var timer = CameraTimer.OFF

    private val scanTypes: List<ScanType> by lazy {
        ScanTypesProvider()
    }
    private val cardList: List<CardItem> by lazy {
        CardListProvider()
    }

    /**
     * Display manager listener used for multiple-display devices to rotate the
     * camera use case output surface when the rotation changed
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Only the display recorded when permission was granted is handled. Its new rotation is
        // pushed into every use case that exists, which keeps output orientation right when the
        // display turns without the view being recreated.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@CameraFragment.displayId) {
                preview?.setTargetRotation(view.display.rotation)
                imageCapture?.targetRotation = view.display.rotation
                imageAnalysis?.targetRotation = view.display.rotation

            }
        } ?: Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Falls back to the current default when the argument is missing.
            actionType = (it.getSerializable("actionType") ?: actionType) as ActionType
        }
        // Finds the position of the first scan type whose ACTIONTYPE equals actionType. If none
        // matches, the inner lookup yields null and the result is -1.
        scanTypeIndex = scanTypes.indexOfFirst { item ->
            item == scanTypes.firstOrNull { it1 -> it1.ACTIONTYPE == actionType }
        }

        Log.e(TAG, actionType.name + " ")

        // When the "PretreatmentFragment" event carries true, the gallery thumbnail button is
        // hidden. A false event changes nothing.
        receiveEvent<Boolean>("PretreatmentFragment") { event ->
            if (event) {
                binding.btnGallery.visibility = View.INVISIBLE
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCameraBinding =
        FragmentCameraBinding.inflate(layoutInflater)


    override fun onDestroyView() {
        super.onDestroyView()
        // Also resetting displayId lets the next onResume run onFirstResume again and restart the
        // camera for a fresh view.
        displayManager.unregisterDisplayListener(displayListener)
        displayId = -1
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarColor(requireActivity(), Color.BLACK)
        // Two guards apply. displayId == -1 means the camera is not running yet. The 200 ms gap
        // skips the resume that follows straight after a permission request, for example one
        // arriving 150 ms after the request.
        if (displayId == -1 && System.currentTimeMillis() - permissionRequestTime >= 200) {
            onFirstResume()
        }
    }

    override fun onFirstResume() {
        // Recording the time first lets onResume detect a resume caused by the permission dialog
        // itself.
        permissionRequestTime = System.currentTimeMillis()
        XXPermissions.with(requireContext())
            .permission(Manifest.permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    val viewFinder = binding.viewFinder
                    // Posting waits until the view is laid out, so viewFinder.display is available
                    // for the display id and for the metrics used by onCameraProviderReady.
                    // Recording displayId also stops later resumes from requesting again.
                    viewFinder.post {
                        displayId = viewFinder.display.displayId
                        startCamera()
                    }
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    // Only an ordinary denial closes the screen. When never is true, the callback
                    // leaves the fragment as it is.
                    if (!never) {
                        findNavController().popBackStack()
                        requireActivity().finish()
                    }
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the stored settings before any control is drawn. The flash assignment also sets
        // the flash icon through the observer.
        flashMode = prefs.getInt(KEY_FLASH, ImageCapture.FLASH_MODE_OFF)
        gridEnabled = prefs.getBoolean(KEY_GRID, false)
        hdrEnabled = prefs.getBoolean(KEY_HDR, false)
        updateGridState()
        displayManager.registerDisplayListener(displayListener, null)
        // Ties the display listener to the viewfinder's window attachment, registering on attach
        // and unregistering on detach.
        binding.viewFinder.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                displayManager.registerDisplayListener(displayListener, null)
            }

            override fun onViewDetachedFromWindow(v: View) {
                displayManager.unregisterDisplayListener(displayListener)
            }
        })

        binding.rvCard?.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this@CameraFragment.adapter.apply {
                itemSelectorHelper.selectorModel = 1
                // The guide button is enabled only while at least one card item is selected.
                itemSelectorHelper.onItemSelectorChange { _, list ->
                    binding.ivGuidRoot?.btnGuid?.isEnabled = list.isNotEmpty()
                }
                itemSelectorHelper.observer(CardGuideSelectorListener(binding))
                onDispatchUpdatesOnce(SelectorInitAction)
                val firstPage = Page.FIRST_PAGE_INDEX
                // Fills the card list once, when the view is created.
                updateData(ListUpdateConfig(firstPage, Int.MAX_VALUE, cardList))
            }

            this.adapter = this@CameraFragment.adapter
        }
        binding.ivGuidRoot?.btnGuid?.setOnClickListener {
            val selectorItemList = adapter.itemSelectorHelper.getSelectorItemList()
            // Acts only when the first selected entry's itemData is a CardItem; its cardType then
            // switches the controls to capture mode.
            if (selectorItemList.isNotEmpty() && selectorItemList[0].itemData is CardItem) {
                cardType = (selectorItemList[0].itemData as CardItem).cardType
                refreshControls()
            }
        }


        binding.forecastCityPicker?.apply {
            setSlideOnFling(true)
            adapter = ScanTypeAdapter(scanTypes)
            // Repaints every other holder in white and the current one in the primary colour.
            // Holders that are not laid out come back from getViewHolder as non-ViewHolders and
            // are skipped by the safe cast.
            addOnItemChangedListener { holder, position ->
                scanTypes.forEachIndexed { index, _ ->
                    if (index != position) {
                        (getViewHolder(index) as? ScanTypeAdapter.ViewHolder)?.setTextWhite()
                    }
                }
                (holder as? ScanTypeAdapter.ViewHolder)?.setTextPrimary()
                if (scanTypeIndex != position) {
                    updateScanType(position)
                    scanTypeIndex = position
                }
            }

            addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<ScanTypeAdapter.ViewHolder> {

                override fun onScrollStart(currentItemHolder: ScanTypeAdapter.ViewHolder, adapterPosition: Int
                ) {
                    currentItemHolder.setTextWhite()
                }


                override fun onScroll(
                    scrollPosition: Float,
                    currentPosition: Int,
                    newPosition: Int,
                    currentHolder: ScanTypeAdapter.ViewHolder?,
                    newCurrent: ScanTypeAdapter.ViewHolder?
                ) {
                }

                override fun onScrollEnd(
                    currentItemHolder: ScanTypeAdapter.ViewHolder,
                    adapterPosition: Int
                ) {
                    // Uses the same index check as the item-changed listener, so a position both
                    // callbacks report runs updateScanType only once.
                    currentItemHolder.setTextPrimary()
                    if (scanTypeIndex != adapterPosition) {
                        updateScanType(adapterPosition)
                        scanTypeIndex = adapterPosition
                    }
                }

            })
            setItemTransitionTimeMillis(100)
            setItemTransformer(
                com.yarolegovich.discretescrollview.transform.ScaleTransformer
                    .Builder()
                    .setMinScale(0.8f)
                    .build()
            )
            // Shows the scan type chosen in onCreate without animation. The delayed updateScanType
            // below then applies its controls.
            scrollToPosition(scanTypeIndex)
        }


        binding.btnArrow?.setOnClickListener { onCaptureClick() }
        binding.btnTakePicture.setOnClickListener { onTakePictureClick() }
        binding.btnGallery.setOnClickListener { onNavigateClick() }
        binding.btnBack?.setOnClickListener { onCloseClick(it) }
        binding.btnTimer.setOnClickListener { onTimerButtonClick() }
        binding.btnGrid.setOnClickListener { onGridButtonClick() }
        binding.btnFlash.setOnClickListener { onFlashButtonClick() }
        binding.btnHdr.setOnClickListener { onHdrButtonClick() }

        binding.btnTimerOff.setOnClickListener { onTimerOffClick() }
        binding.btnTimer3.setOnClickListener { onTimerThreeClick() }
        binding.btnTimer10.setOnClickListener { onTimerTenClick() }

        binding.btnFlashOff.setOnClickListener { onFlashOffClick() }
        binding.btnFlashOn.setOnClickListener { onFlashOnClick() }
        binding.btnFlashAuto.setOnClickListener { onFlashAutoClick() }
        binding.btnSwitchPhoto?.setOnClickListener { onAlbumButtonClick() }

        val swipeGestureDetectorCompat = GestureDetector(requireContext(),swipeGestureDetector)
        // When the swipe detector reports the event as handled, the listener returns false.
        // Otherwise it returns true and consumes the event.
        binding.viewFinder.setOnTouchListener { _, event -> swipeGestureDetectorCompat.onTouchEvent(event).not() }

        lifecycleScope.launch {
            // After a 100 ms pause on the lifecycle scope, the controls and indicator text for the
            // initial scan type are applied through updateScanType.
            delay(100)
            updateScanType(scanTypeIndex)
        }


    }

    private fun calculateAspectRatio(width: Int, height: Int): Int {
        // Divides the longer side by the shorter one, so orientation does not matter. For a
        // 1080x2340 display the ratio is about 2.17: that is 0.83 from 4:3 and 0.39 from 16:9, so
        // 16:9 is chosen. For 1200x1600 the ratio is 1.33, giving 4:3. A tie also picks 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3) <= abs(previewRatio - RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }


    /**
     * Swipe detector on the viewfinder that moves to the next or previous scan type
     */
    private val swipeGestureDetector = SwipeGestureDetector().apply {
        // A left swipe advances the picker unless it is on the last item, and a right swipe goes
        // back unless it is on the first. Each move then reaches updateScanType through the
        // picker's listeners.
        setSwipeCallback(
            left = {
                binding.forecastCityPicker?.let {
                    if (it.currentItem < (it.adapter!!.itemCount - 1)
                    ) {
                        it.scrollToPosition(it.currentItem + 1)
                    }
                }

            },
            right = {
                binding.forecastCityPicker?.let {
                    if (it.currentItem >= 1) {
                        it.scrollToPosition(it.currentItem - 1)
                    }
                }

            }
        )
    }

    private fun updateGridState() {
        binding.btnGrid.setImageResource(
            if (gridEnabled) R.drawable.ic_grid_on else R.drawable.ic_grid_off
        )
        binding.groupGridLines.visibility = if (gridEnabled) View.VISIBLE else View.GONE
        // Insets are applied here, so this runs once in onViewCreated after the grid state is
        // restored.
        applyWindowInsets()
    }

    private fun setupHdrToggle() {
        // Wires btnHdr to a toggle that starts from hdrEnabled. Its callback stores the flag and
        // restarts the camera. The restart is needed because the HDR extension is only applied
        // while ImageCapture is built in onCameraProviderReady.
        binding.btnHdr.toggleButton(
            flag = hdrEnabled,
            rotationAngle = 360f,
            firstIcon = R.drawable.ic_hdr_off,
            secondIcon = R.drawable.ic_hdr_on
        ) {
            hdrEnabled = it
            prefs.putBoolean(KEY_HDR, it)
            startCamera()
        }
    }

    private fun setupGridToggle() {
        // Unlike HDR, the grid is only an overlay, so its callback changes just the lines'
        // visibility and the preference, with no camera rebind.
        binding.btnGrid.toggleButton(
            flag = gridEnabled,
            rotationAngle = 180f,
            firstIcon = R.drawable.ic_grid_off,
            secondIcon = R.drawable.ic_grid_on
        ) { enabled ->
            gridEnabled = enabled
            prefs.putBoolean(KEY_GRID, enabled)
            binding.groupGridLines.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    private fun refreshControls() {
        // There are three layouts. Certificate scanning with no card shows the card list and
        // guide, and hides every capture control. Certificate scanning with a card shows the mask
        // and the shutter. Any other action type shows the shutter without mask or list. In both
        // shutter layouts the gallery button appears only when uris already holds an image.
        when (actionType) {
            ActionType.CERTIFICATE_SCANNING -> {
                if (cardType == null) {
                    binding.rvCard?.visibility = View.VISIBLE
                    binding.ivMask?.visibility = View.INVISIBLE
                    binding.btnSwitchPhoto?.visibility = View.INVISIBLE
                    binding.btnTakePicture.visibility = View.INVISIBLE
                    binding.btnGallery.visibility = View.INVISIBLE
                    binding.ivGuidRoot?.root?.visibility = View.VISIBLE
                    binding.ivGuidRoot?.ivGuidSimple?.visibility = View.VISIBLE
                    binding.ivGuidRoot?.tvGuid?.visibility = View.VISIBLE
                    binding.ivGuidRoot?.btnGuid?.visibility = View.VISIBLE
                } else {
                    binding.ivMask?.visibility = View.VISIBLE
                    binding.rvCard?.visibility = View.INVISIBLE
                    binding.btnSwitchPhoto?.visibility = View.VISIBLE
                    binding.btnTakePicture.visibility = View.VISIBLE
                    if (imgDataViewModel.uris.isNullOrEmpty()) {
                        binding.btnGallery.visibility = View.INVISIBLE
                    } else {
                        binding.btnGallery.visibility = View.VISIBLE
                    }
                    binding.ivGuidRoot?.root?.visibility = View.INVISIBLE
                }
            }

            else -> {
                binding.ivMask?.visibility = View.INVISIBLE
                binding.rvCard?.visibility = View.INVISIBLE
                binding.btnSwitchPhoto?.visibility = View.VISIBLE
                binding.btnTakePicture.visibility = View.VISIBLE
                if (imgDataViewModel.uris.isNullOrEmpty()) {
                    binding.btnGallery.visibility = View.INVISIBLE
                } else {
                    binding.btnGallery.visibility = View.VISIBLE
                }
                binding.ivGuidRoot?.root?.visibility = View.INVISIBLE
            }

        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun resetCaptures() {
        // Clears the captures, then restores the state the screen had before the first shot.
        imgDataViewModel.uris.clear()
        cardType = null
        binding.tvImgNum?.let {
            it.text = imgDataViewModel.uris.size.toString()
            it.visibility = View.GONE
        }
        binding.forecastCityPicker?.visibility = View.VISIBLE
        binding.tvIndicate?.visibility = View.INVISIBLE
        val swipeGestureDetectorCompat = GestureDetector(requireContext(),swipeGestureDetector)
        // Puts back the swipe-aware touch listener that takePicture and showCardGuide replaced, so
        // swipes change the scan type again.
        binding.viewFinder.setOnTouchListener { viewFinder, event ->
            viewFinder.performClick()
            swipeGestureDetectorCompat.onTouchEvent(event).not()
        }
        // Clearing cardType alone would not redraw the controls; updateScanType both clears it and
        // runs refreshControls.
        updateScanType(scanTypeIndex)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun resetCapturesWithGallery() {
        imgDataViewModel.uris.clear()
        cardType = null
        binding.tvImgNum?.let {
            it.text = imgDataViewModel.uris.size.toString()
            it.visibility = View.GONE
        }
        binding.forecastCityPicker?.visibility = View.VISIBLE
        binding.tvIndicate?.visibility = View.INVISIBLE
        val swipeGestureDetectorCompat = GestureDetector(requireContext(),swipeGestureDetector)
        binding.viewFinder.setOnTouchListener { viewFinder, event ->

            viewFinder.performClick()
            swipeGestureDetectorCompat.onTouchEvent(event).not()

        }

        binding.btnSwitchPhoto?.setImageResource(R.drawable.ic_no_picture)
        binding.btnSwitchPhoto?.setOnClickListener {
            onGalleryPickClick()
        }
        updateScanType(scanTypeIndex)
    }

    private fun onGalleryPickClick() {
        openAlbumPicker()
    }

    private fun updateScanType(adapterPosition: Int) {
        // adapterPosition must be a valid index into scanTypes, or the lookup throws. Any chosen
        // card is dropped, so certificate scanning goes back to card selection.
        actionType = scanTypes[adapterPosition].ACTIONTYPE

        binding.tvIndicate?.text = scanTypes[adapterPosition].cityName
        cardType = null
        refreshControls()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun takePicture() = lifecycleScope.launch(Dispatchers.Main) {
        binding.forecastCityPicker?.visibility = View.INVISIBLE
        binding.tvIndicate?.visibility = View.VISIBLE

        // Replaces the swipe listener, so the scan type cannot change while a capture sequence is
        // in progress.
        binding.viewFinder.setOnTouchListener { viewFinder, event ->
            viewFinder.performClick()
            viewFinder.onTouchEvent(event)
        }

        when (timer) {
            CameraTimer.OFF -> {
                binding.tvCountDown.text = ""
                capturePhoto()
            }

            CameraTimer.S3 -> {
                // Counts 3, 2, 1 with one second each, so capturePhoto runs about three seconds
                // after the tap. The S10 branch does the same from 10.
                for (i in 3 downTo 1) {
                    binding.tvCountDown.text = i.toString()
                    delay(1000)
                }
                binding.tvCountDown.text = ""
                capturePhoto()
            }

            CameraTimer.S10 -> {
                for (i in 10 downTo 1) {
                    binding.tvCountDown.text = i.toString()
                    delay(1000)
                }
                binding.tvCountDown.text = ""
                capturePhoto()
            }
        }
    }

    private fun onCaptureClick() {
        handleBackPress()
    }

    private fun onTakePictureClick() {
        takePicture()
    }

    private fun onNavigateClick() {
        navigateToPretreatment()
    }

    private fun navigateToPretreatment() {

        val navController = findNavController()
        val bundle = Bundle()
        // The action type is read from the picker position rather than from the actionType field.
        // cardType is added only when a card was chosen.
        bundle.putSerializable("actionType", scanTypes[scanTypeIndex].ACTIONTYPE)
        cardType?.let {
            bundle.putSerializable("cardType", it)
        }
        navController.navigate(
            R.id.action_cameraFragment_to_pretreatmentFragment,
            bundle
        )
    }

    private fun capturePhoto() {
        // imageCapture stays null until onCameraProviderReady has built it, so capturing earlier
        // does nothing.
        val imageCapture = imageCapture ?: return
        // Marks front-camera shots as horizontally mirrored.
        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal =
                cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
        }
        // From Android Q on, the image is inserted through MediaStore under outputDirectory as a
        // relative path, named by the current time in milliseconds. On older versions the
        // directory is created and a timestamped .jpg file is written directly.
        val outputOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis())
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, outputDirectory)
            }
            ImageCapture.OutputFileOptions.Builder(
                requireContext().contentResolver,
                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY,
                ),
                contentValues
            )
        } else {
            val path = File(outputDirectory)
            path.mkdirs()
            val file = File(outputDirectory, "${System.currentTimeMillis()}.jpg")
            ImageCapture.OutputFileOptions.Builder(file)
        }
            .setMetadata(metadata).build()
        // Callbacks run on the main executor, so they may touch the views and the view model.
        imageCapture.takePicture(outputOptions,
            requireContext().mainExecutor(),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    "Photo capture failed: ${exception.message}".also {
                        ToastUtils.showShort(it)
                        LogUtils.e(it)
                    }
                    exception.printStackTrace()
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The Uri is recorded and a thumbnail shown only when CameraX reports one.
                    // updateAfterCapture runs either way.
                    outputFileResults.savedUri?.let { savedUri ->

                        imgDataViewModel.uris.add(savedUri)

                        loadGalleryThumbnail(savedUri)
                        LogUtils.e("Photo saved in $savedUri")
                    }

                    updateAfterCapture()
                }
            }
        )
    }

    private fun onCloseClick(view: View) {
        // Hides the back button it belongs to before running the same back handling as the system
        // back press.
        view.visibility = View.INVISIBLE
        handleBackPress()
    }

    private fun startCamera() {
        val viewFinder = binding.viewFinder
        // The provider future is resolved on the main thread, where the use cases and binding are
        // created.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            onCameraProviderReady(cameraProviderFuture, viewFinder)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun onCameraProviderReady(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        viewFinder: PreviewView
    ) {
        try {
            // When the future fails, a toast is shown and the method returns before any use case
            // is built.
            cameraProvider = cameraProviderFuture.get()
        } catch (e: InterruptedException) {
            Toast.makeText(requireContext(), "Error starting camera", Toast.LENGTH_SHORT).show()
            return
        } catch (e: ExecutionException) {
            Toast.makeText(requireContext(), "Error starting camera", Toast.LENGTH_SHORT).show()
            return
        }
        // The aspect ratio is matched to the full physical display; the rotation comes from the
        // display the viewfinder is on.
        val displayMetrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        val screenAspectRatio = calculateAspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val rotation = viewFinder.display.rotation

        val localCameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
        val builder = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(flashMode)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
        // The extender has to modify the builder before build(). If HDR is unavailable for the
        // current selector, the HDR button is removed. If it is available, it is enabled only when
        // hdrEnabled is set.
        HdrImageCaptureExtender.create(builder).run {
            if (!isExtensionAvailable(cameraSelector)) {
                binding.btnHdr.visibility = View.GONE
            } else {
                // Enable the extension if available.
                if (hdrEnabled)
                    enableExtension(cameraSelector)
            }
        }
        imageCapture = builder.build()

        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // Each call starts a new HandlerThread, so analysis runs off the main thread.
        val handlerThread = HandlerThread("LuminosityAnalysis").apply {
            start()
        }
        val threadHandler = Handler(handlerThread.looper)
        imageAnalysis?.setAnalyzer(
            HandlerExecutor(threadHandler),
            LuminosityAnalyzer()
        )


        // Releases use cases from an earlier call, such as after an HDR toggle, before the new set
        // is bound.
        localCameraProvider.unbindAll()

        try {
            // Binding to viewLifecycleOwner closes the camera when the view is destroyed. The
            // surface provider is attached only after a successful bind; a bind failure is logged
            // and leaves the preview empty.
            localCameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageCapture,
                imageAnalysis
            )
            preview?.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (exc: Exception) {
            Log.e(TAG, "Failed to bind use cases", exc)
        }
    }

    private fun applyWindowInsets() {
        activity?.window?.let { fitSystemWindows(it) }

        onWindowInsets(binding.btnTakePicture) { view, windowInsets ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val bottomNavHeight =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                view.setBottomMargin(bottomNavHeight)
            } else {
                val rightMargin =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).right
                view.setEndMargin(rightMargin)
            }

        }
        onWindowInsets(binding.btnTimer) { view, windowInsets ->
            if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val bottomNavHeight =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                view.setBottomMargin(bottomNavHeight)
            } else {
                // In landscape the timer button gets a fixed bottom margin of 32 instead of an
                // inset.
                view.setBottomMargin(32)
            }

        }
    }

    private fun onFlashButtonClick() {
        showFlashOptions()
    }

    private fun showFlashOptions() {
        binding.llFlashOptions.circularReveal(binding.btnFlash)
    }

    private fun onTimerButtonClick() {
        showTimerOptions()
    }


    private fun onFlashOnClick() {
        selectFlashMode(ImageCapture.FLASH_MODE_ON)
    }

    private fun onFlashOffClick() {
        selectFlashMode(ImageCapture.FLASH_MODE_OFF)
    }

    private fun onFlashAutoClick() {
        selectFlashMode(ImageCapture.FLASH_MODE_AUTO)
    }

    private fun onHdrButtonClick() {
        setupHdrToggle()
    }


    private fun selectFlashMode(selected: Int) {
        // Applies the choice only after the options panel finishes closing. Setting
        // imageCapture.flashMode changes the live use case, so no rebind is needed.
        binding.llFlashOptions.circularClose(binding.btnFlash) {
            flashMode = selected
            val iconRes = when (selected) {
                ImageCapture.FLASH_MODE_ON -> R.drawable.ic_flash_on
                ImageCapture.FLASH_MODE_OFF -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_auto
            }
            binding.btnFlash.setImageResource(iconRes)
            imageCapture?.flashMode = flashMode
            prefs.putInt(KEY_FLASH, flashMode)
        }
    }

    private fun onGridButtonClick() {
        setupGridToggle()
    }

    private fun showTimerOptions() {
        binding.llTimerOptions.circularReveal(binding.btnTimer)
    }

    private fun onTimerOffClick() {
        selectTimer(CameraTimer.OFF)
    }

    private fun onTimerThreeClick() {
        selectTimer(CameraTimer.S3)
    }

    private fun onTimerTenClick() {
        selectTimer(CameraTimer.S10)
    }

    private fun selectTimer(selected: CameraTimer) {
        // Only the in-memory timer and icon change; takePicture reads the value on the next shot.
        binding.llTimerOptions.circularClose(binding.btnTimer) {
            timer = selected
            val iconRes = when (selected) {
                CameraTimer.S3 -> R.drawable.ic_timer_3
                CameraTimer.S10 -> R.drawable.ic_timer_10
                CameraTimer.OFF -> R.drawable.ic_timer_off
            }
            binding.btnTimer.setImageResource(iconRes)
        }
    }


    private fun updateAfterCapture() {
        binding.tvImgNum?.let {
            // Shows the running count of captured images after each save or gallery pick.
            it.text = imgDataViewModel.uris.size.toString()
            it.visibility = View.VISIBLE
        }
        // Only the first and second image can trigger an action. An ID card needs two images:
        // after the first, the guide for the other side is shown; when the count reaches 2,
        // pretreatment opens. Every other type opens pretreatment at one image. Picking two
        // ID-card images at once skips straight to the second case.
        if (imgDataViewModel.uris.size == 1) {
            when (actionType) {
                ActionType.CERTIFICATE_SCANNING -> {
                    if (cardType == CardType.ID_CARD) {
                        showCardGuide()
                    } else {
                        navigateToPretreatment()
                    }
                }

                ActionType.IMG2TXT -> {
                    navigateToPretreatment()
                }

                else -> {
                    navigateToPretreatment()
                }
            }
        } else if (imgDataViewModel.uris.size == 2 && actionType == ActionType.CERTIFICATE_SCANNING && cardType == CardType.ID_CARD) {
            navigateToPretreatment()
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showCardGuide() {
        binding.forecastCityPicker?.visibility = View.INVISIBLE
        binding.tvIndicate?.visibility = View.VISIBLE
        // Same touch handling as in takePicture: swipes are disabled while the second side is
        // awaited.
        binding.viewFinder.setOnTouchListener { viewFinder, event ->

            viewFinder.performClick()
            viewFinder.onTouchEvent(event)

        }

        // Makes back available, so handleBackPress can offer to discard the first side.
        binding.btnBack?.visibility = View.VISIBLE
    }

    private fun onAlbumButtonClick(){
        openAlbumPicker()
    }

    /**
     * Returns Coil's Disposable for the request. The gallery button is hidden if loading fails and
     * shown once the circular thumbnail loads.
     */
    private fun loadGalleryThumbnail(savedUri: Uri): Disposable = with(binding.btnGallery) {
        // Load thumbnail into the gallery button using Coil
        load(savedUri) {
            placeholder(R.drawable.ic_no_picture)
            transformations(coil.transform.CircleCropTransformation())
            val listener = object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) {
                    super.onCancel(request)
                }

                override fun onError(request: ImageRequest, throwable: Throwable) {
                    super.onError(request, throwable)
                    this@with.visibility = View.INVISIBLE
                }

                override fun onStart(request: ImageRequest) {
                    super.onStart(request)
                }

                override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    super.onSuccess(request, metadata)
                    this@with.visibility = View.VISIBLE
                }
            }
            listener(listener)
        }

    }

    override fun init() {

    }

    override fun handleBackPress() {
        // Without a card chosen, existing captures first ask for confirmation and then reset. With
        // no captures, an open timer panel closes first, then an open flash panel, and only then
        // does the activity finish.
        if (cardType == null) {
            if (!imgDataViewModel.uris.isNullOrEmpty()) {
                com.lxj.xpopup.XPopup.Builder(requireContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm(
                        null,
                        getString(R.string.rePickTips), "取消", "确定",
                        {
                            resetCaptures()
                        }, null, false
                    ).show()
            } else {
                if (binding.llTimerOptions.isVisible) {
                    binding.llTimerOptions.circularClose(binding.btnTimer)
                } else {
                    if (binding.llFlashOptions.isVisible) {
                        binding.llFlashOptions.circularClose(binding.btnFlash)
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        } else {
            // With a card chosen and nothing captured, back returns to card selection. With
            // captures present, a confirmation with a custom layout resets them and rewires the
            // album button.
            if (imgDataViewModel.uris.isNullOrEmpty()) {
                updateScanType(scanTypeIndex)
            } else {
                com.lxj.xpopup.XPopup.Builder(requireContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm(
                        null,
                        getString(R.string.rePickTips), "取消", "确定",
                        {
                            resetCapturesWithGallery()
                        }, null, false, R.layout.dialog_center_impl_confirm
                    ).show()
            }
        }
    }

    private fun openAlbumPicker() {
        // An empty ID-card session allows two picks, one for each side. When one image already
        // exists, or for any other type, only one pick is allowed.
        val taskCount = if (imgDataViewModel.uris.isNullOrEmpty()) {
            if (actionType == ActionType.CERTIFICATE_SCANNING && cardType == CardType.ID_CARD) 2
            else 1
        } else {
            1
        }

        EasyPhotos.createAlbum(
            this@CameraFragment,
            false
            , false
            , CoilImageEngine.getInstance()
        )
            .setFileProviderAuthority(requireActivity().packageName + ".provider")
            .setPuzzleMenu(false)
            .setCount(taskCount)
            .start(object : SelectCallback() {
                override fun onCancel() {
                }

                override fun onResult(
                    photos: ArrayList<Photo>,
                    isOriginal: Boolean
                ) {
                    // Every picked Uri is appended in order, and the last one becomes the
                    // thumbnail. updateAfterCapture then applies the same count rules as a camera
                    // shot.
                    photos.forEach {
                        imgDataViewModel.uris.add(it.uri)
                    }
                    loadGalleryThumbnail(photos.last().uri)

                    updateAfterCapture()
                }

            })
    }

    companion object {
        /**
         * Keys under which onViewCreated restores, and the toggles persist, the grid, flash and
         * HDR settings.
         */
        const val KEY_GRID = "sPrefGridCamera"
        const val KEY_FLASH = "sPrefFlashCamera"
        const val KEY_HDR = "sPrefHDR"
        /**
         * Reference ratios that calculateAspectRatio compares the display against.
         */
        private const val RATIO_4_3 = 4.0 / 3.0
        private const val RATIO_16_9 = 16.0 / 9.0
    }


}
