package com.dallaza.allscan.analyzer

import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * 感光数据解析
 */
class LuminosityAnalyzer : ImageAnalysis.Analyzer {
    private var lastAnalysisTime: Long = 0

    private fun ByteBuffer.toByteArray(): ByteArray {
        // Rewinding makes the copy start at position zero even if the buffer was already read.
        rewind()    // Rewind the buffer to zero
        val data = ByteArray(remaining())
        get(data)   // Copy the buffer into a byte array
        return data // Return the byte array
    }

    override fun analyze(image: ImageProxy) {
        val currentTime = System.currentTimeMillis()
        // Calculate the average luma no more often than every second
        if (currentTime - lastAnalysisTime >= TimeUnit.SECONDS.toMillis(1)) {
            val buffer = image.planes[0].buffer
            val data = buffer.toByteArray()
            // Kotlin bytes are signed; masking maps -1 to 255, so the average stays in 0..255.
            val pixels = data.map { it.toInt() and 0xFF }
            val luma = pixels.average()

            Log.e("CameraXDemo", "Average luminosity: $luma")
            // Updated only after a run, so frames within the next second are skipped.
            lastAnalysisTime = currentTime
        }
        image.close()
    }
}
