// Stand-in for the HdrImageCaptureExtender of early camera-extensions releases, which no served
// camera-extensions still has. HDR capture is a vendor library on the device; this host has none,
// so no camera reports it available and enabling it changes nothing.
package androidx.camera.extensions

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture

class HdrImageCaptureExtender private constructor(private val builder: ImageCapture.Builder) {

    /**
     * Always false in this stub; the library reports whether the device's vendor HDR extension is
     * present.
     */
    fun isExtensionAvailable(cameraSelector: CameraSelector): Boolean = false

    fun enableExtension(cameraSelector: CameraSelector) {}

    companion object {
        @JvmStatic
        fun create(builder: ImageCapture.Builder) = HdrImageCaptureExtender(builder)
    }
}
