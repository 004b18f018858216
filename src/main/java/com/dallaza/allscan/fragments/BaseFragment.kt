/*
 * Base class for view-binding fragments. onCreateView gets the binding from the subclass's
 * createBinding and sends back presses to handleBackPress. onResume runs onFirstResume and then
 * lazy, only once per fragment instance. getMediaItems lists media in a camera output folder: on
 * Android 10 and later it queries MediaStore for videos, then images; on older versions it lists
 * the folder's files through a FileProvider. The combined list is then reversed.
 */
package com.dallaza.allscan.fragments

import android.content.ContentUris
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.media.Media
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.XPopup
import java.io.File

abstract class BaseFragment<B : ViewBinding> : Fragment() {

    /**
     * Set on the first onResume and never reset, so a recreated view does not rerun the
     * first-resume hooks.
     */
    private var resumed = false
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    /**
     * Uses the runtime subclass's simple name, so each subclass gets its own tag.
     */
    val TAG: String by lazy { javaClass.simpleName }
    /**
     * Built on first access, which needs an attached activity; back presses do not dismiss it.
     */
    val loadingPopupView: LoadingPopupView
            by lazy {
                XPopup.Builder(requireActivity())
                    .dismissOnBackPressed(false)
                    .asLoading()
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)

        // The callback is enabled at once and removed when the view is destroyed, so while the
        // view exists every back press goes to handleBackPress instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
            onFirstResume()
            lazy()
        }
    }

    open fun init() { }

    open fun onFirstResume() {}

    /**
     * Lazy loading: runs once, on the first onResume, after onFirstResume.
     */
    open fun lazy() {}

    open fun initData() {}

    open fun onReady() {}

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun handleBackPress()

    /**
     * On Android 10 and later this is the relative form DCIM/CameraXDemo/, which matches
     * MediaStore's RELATIVE_PATH values; earlier it is an absolute path under the public DCIM
     * directory, for File access.
     */
    val outputDirectory: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Environment.DIRECTORY_DCIM + "/CameraXDemo/"
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/CameraXDemo/"
        }
    }

    /*
* Read the list of medias stored in external storage and returns a list of [Media]
* */
    fun getMediaItems(): List<Media> {
        val mediaList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryMediaStoreItems()
        } else {
            getFileMediaItems()
        }

        // On Android 10 and later the list holds videos, then images. Reversing it puts the images
        // first, and each group ends up in descending display-name order.
        return mediaList.reversed()
    }

    /*
   * Returns a list of [Media] obtained from the external storage directory
   * */
    private fun getFileMediaItems(): List<Media> {
        val items = mutableListOf<Media>()

        // listFiles returns null for a missing or unreadable directory, which yields an empty
        // list.
        File(outputDirectory).listFiles()?.forEach { file ->
            val mediaUri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().applicationContext.packageName}.provider",
                file
            )
            // The second argument is true only for the mp4 extension. getUriForFile needs a
            // FileProvider whose authority is the package name plus .provider and which covers
            // this folder.
            items.add(Media(mediaUri, file.extension == "mp4", file.lastModified()))
        }

        return items
    }

    /*
 * Query [MediaStore] to obtain a list of [Media]
 * */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun queryMediaStoreItems(): List<Media> {
        val items = mutableListOf<Media>()

        // The Files column constants have the same names as the Video and Images columns, so this
        // one projection serves both queries.
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.RELATIVE_PATH,
            MediaStore.Files.FileColumns.DATE_TAKEN
        )

        val sortOrder = "${MediaStore.Files.FileColumns.DISPLAY_NAME} ASC"

        // A null cursor skips the query, and use closes the cursor afterwards.
        requireContext().applicationContext.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val datePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH)
            val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
            while (cursor.moveToNext()) {
                val mediaID = cursor.getLong(idColumn)
                val relativePath = cursor.getString(datePathColumn)
                val dateTaken = cursor.getLong(dateTakenColumn)

                val contentUri: Uri =
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaID)

                // Only an exact match counts, so media in subfolders of the output directory are
                // left out.
                if (relativePath == outputDirectory) {
                    items.add(Media(contentUri, true, dateTaken))
                }
            }
        }

        requireContext().applicationContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val datePathColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)
            val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            while (cursor.moveToNext()) {
                val mediaID = cursor.getLong(idColumn)
                val relativePath = cursor.getString(datePathColumn)
                val dateTaken = cursor.getLong(dateTakenColumn)

                val contentUri: Uri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaID)

                if (relativePath == outputDirectory) {
                    // Image entries pass false, where video entries pass true.
                    items.add(Media(contentUri, false, dateTaken))
                }
            }
        }

        return items
    }
}
