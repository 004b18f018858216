/*
 * Drives ScanActivity's camera page under Robolectric and checks only the controls that work
 * without frames: flash and grid choices stored in shared preferences and restored on a new
 * activity, the HDR toggle and its hiding when no camera offers it, the timer countdown, and the
 * two ways a camera refusal can end. Each test opens a fresh activity through camera(), which
 * starts ScanActivity on the camera destination through the ScanRun helpers. Settings checks then
 * read the same preferences file that the fragment writes. Time is moved on with idle, so posted
 * delays and hides run before each assertion.
 */
package com.dallaza.allscan.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.ImageCapture
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.fragments.camera.CameraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The camera screen, the parts that need no camera frames. Robolectric has no camera HAL: a camera added
 * through ShadowCameraManager opens, but no capture session gets the preview's surface and no
 * image reaches ImageCapture, so a shot never completes here.
 */
@RunWith(RobolectricTestRunner::class)
class CameraTest : ScanRun() {

    /**
     * Mode 0 is private. The file name has to be the one CameraFragment writes to, otherwise every
     * read below falls back to its default and the checks test nothing.
     */
    private val prefs get() = app.getSharedPreferences("sPrefs", 0)

    /**
     * Compares the resource id the drawable came from rather than pixel contents, so an icon check
     * holds even when nothing is rendered.
     */
    private fun icon(a: ScanActivity, id: Int) = shadowOf(view<ImageView>(a, id).drawable).createdFromResId

    /**
     * Every call builds a separate ScanActivity with no actionType extra. A test that calls it
     * twice therefore compares a new instance against what the first one saved.
     */
    private fun camera() = scan("Page" to R.id.cameraFragment)

    /** Flash and grid choices are saved and are there again on the next visit. */
    @Test
    fun flashAndGridChoicesAreSavedAndComeBack() {
        val a = camera()
        tap(a, R.id.btnFlash)
        assertTrue(view<View>(a, R.id.llFlashOptions).isShown)
        tap(a, R.id.btnFlashOn)
        // Gives the options panel a second to hide before its visibility is read.
        idle(1000)
        assertFalse(view<View>(a, R.id.llFlashOptions).isShown)
        assertEquals(R.drawable.ic_flash_on, icon(a, R.id.btnFlash))
        tap(a, R.id.btnGrid)
        assertEquals(View.VISIBLE, view<View>(a, R.id.gridVertical1).visibility)
        // -1 is not one of ImageCapture's flash modes, so a missing key fails the comparison
        // instead of matching a default.
        assertEquals(ImageCapture.FLASH_MODE_ON, prefs.getInt(CameraFragment.KEY_FLASH, -1))

        // The second activity shares no in-memory state with the first, so the icon and grid can
        // only come from the saved preferences.
        val again = camera()
        assertEquals(R.drawable.ic_flash_on, icon(again, R.id.btnFlash))
        assertEquals(View.VISIBLE, view<View>(again, R.id.gridVertical1).visibility)
    }

    /** HDR is applied when the camera is built: the toggle saves the choice and restarts the camera. */
    @Test
    fun hdrToggleIsSaved() {
        val a = camera()
        tap(a, R.id.btnHdr)
        // The toggle restarts the camera, so time passes before the flag and icon are read.
        idle(300)
        assertTrue(prefs.getBoolean(CameraFragment.KEY_HDR, false))
        assertEquals(R.drawable.ic_hdr_on, icon(a, R.id.btnHdr))
        tap(a, R.id.btnHdr)
        // Reading with a default of true means only a stored false passes, which proves the second
        // tap wrote the value and did not just leave the key unset.
        assertFalse(prefs.getBoolean(CameraFragment.KEY_HDR, true))
    }

    /** With the camera granted, CameraX binds to the device's back camera; HDR, which no camera here offers, is hidden. */
    @Test
    fun grantedCameraStartsAndHidesUnavailableHdr() {
        // With the permission already granted the fragment skips its request and goes straight to
        // binding the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Describes one full-level back camera with three output sizes in each of three formats,
        // enough for CameraX to pick preview and capture streams; no HDR capability is declared.
        val traits = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(traits).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            val sizes = StreamConfigurationMapBuilder.newBuilder() // HAL formats 0x21 JPEG, 0x22 preview, 0x23 YUV
            for (f in intArrayOf(0x21, 0x22, 0x23)) for (s in listOf(Size(320, 240), Size(640, 480), Size(4032, 3024))) sizes.addOutputSize(f, s)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        // Registering the characteristics under id "0" is what makes the camera visible when
        // CameraX enumerates CameraManager.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", traits)
        val a = camera()
        // Binding finishes asynchronously, so await polls until the HDR button turns GONE instead
        // of checking right after start.
        await { a.findViewById<View>(R.id.btnHdr).takeIf { it.visibility == View.GONE } }
    }

    /** With the 3 s timer the shutter counts 3, 2, 1 a second apart before it shoots; the timer is not saved. */
    @Test
    fun timerCountsDownBeforeTheShot() {
        val a = camera()
        tap(a, R.id.btnTimer)
        tap(a, R.id.btnTimer3)
        // Lets the timer options close before the icon is read.
        idle(1000)
        assertEquals(R.drawable.ic_timer_3, icon(a, R.id.btnTimer))
        // The first number appears at once; each idle(1000) that follows advances the count by one
        // step.
        tap(a, R.id.btnTakePicture)
        val count = view<TextView>(a, R.id.tvCountDown)
        assertEquals("3", count.text.toString())
        idle(1000)
        assertEquals("2", count.text.toString())
        idle(1000)
        assertEquals("1", count.text.toString())
        // The shot itself, with no camera bound here, is ignored rather than crashing the app.
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        // The previous handler is kept so it can be put back. It belongs to the shared main thread
        // and would otherwise swallow errors in later tests.
        val handler = main.uncaughtExceptionHandler
        // Collects anything thrown on the main thread while the shot fires, so a crash shows up as
        // a failed assertion instead of aborting the run.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        idle(1000)
        main.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        // A new activity shows the timer off, so the 3 s choice lives only in the activity where
        // it was made.
        assertEquals(R.drawable.ic_timer_off, icon(camera(), R.id.btnTimer))
    }

    /** A plain refusal of the camera leaves the scan screen; "don't ask again" keeps it and asks again on a later resume. */
    @Test
    fun refusingTheCameraLeavesUnlessItWillNotBeAskedAgain() {
        // Checks that the camera alone was requested, then answers that request as the system
        // would, reusing its request code so the activity matches the answer to its own request.
        fun deny(a: ScanActivity) = shadowOf(a).lastRequestedPermission.let {
            assertEquals(listOf(Manifest.permission.CAMERA), it.requestedPermissions.toList())
            a.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            idle()
        }
        // Showing a rationale after the denial marks it as a plain refusal, and the activity then
        // finishes.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val plain = camera()
        deny(plain)
        assertTrue(plain.isFinishing)

        // With no rationale after a denial, Android treats the refusal as "don't ask again", and
        // the screen stays open.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        // Built through an ActivityController instead of scan() so the test can drive pause and
        // resume itself.
        val c = Robolectric.buildActivity(ScanActivity::class.java, Intent(app, ScanActivity::class.java).putExtra("Page", R.id.cameraFragment)).setup()
        idle()
        val first = shadowOf(c.get()).lastRequestedPermission
        deny(c.get())
        assertFalse(c.get().isFinishing)
        Thread.sleep(250) // the fragment reads the wall clock
        c.pause().resume()
        idle()
        // A different request object proves the resume asked again instead of keeping the earlier
        // request.
        assertNotSame(first, shadowOf(c.get()).lastRequestedPermission)
    }
}
