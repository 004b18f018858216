/*
 * Holds the result of CameraLensSelector.selectLens: the opened camera, its index and its
 * rotation.
 */
package app.camera;

import android.hardware.Camera;

public class CameraSession {

    private Camera camera;

    private int cameraId;

    /**
     * Quarter turns from 0 to 3, as returned by applyRotation, not degrees.
     */
    private int rotation;

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getRotation() {
        return rotation;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
