/*
 * Carries the request that CameraLensSelector reads when it opens and configures a camera; each
 * value is matched against what the device supports, not applied as given.
 */
package app.camera;

import android.util.Size;

public class CameraSettings {

    /**
     * Target for the nearest supported preview size.
     */
    private Size previewSize;

    /**
     * Applied only when non-null and listed by the camera as supported.
     */
    private String flashMode;

    private String focusMode;

    /**
     * Whole frames per second; the selector multiplies it by 1000 to compare with supported
     * ranges.
     */
    private int fps;

    /**
     * Compared with the platform camera facing value; no match makes selectLens return null.
     */
    private int facing;

    public Size getPreviewSize() {
        return previewSize;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public int getFps() {
        return fps;
    }

    public int getFacing() {
        return facing;
    }

    public void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }
}
