/*
 * Opens a camera and configures it from a CameraSettings request. selectLens stores the context
 * and settings in fields, opens the first camera whose facing matches, then runs the apply
 * helpers, which all read those fields and edit one shared Parameters object. The parameters are
 * written back in a single setParameters call at the end. The open camera, its id and its rotation
 * in quarter turns are returned in a CameraSession, or null when no camera has the requested
 * facing.
 */
package app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.WindowManager;

import com.huawei.hms.mlsdk.common.lens.LensSelector;

import app.common.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraLensSelector implements LensSelector {

    /**
     * Stored by selectLens before the helpers run; applyRotation reads it to reach the window
     * manager.
     */
    private Context context;

    /**
     * Stored by selectLens; every apply helper reads its requested values from here, so the
     * helpers only work after selectLens has set it.
     */
    private CameraSettings settings;

    @Override
    public CameraSession selectLens(Context context, CameraSettings settings) {
        if(context == null){
            throw new IllegalArgumentException("context can not be null");
        }
        this.context = context;
        this.settings = settings;
        Camera camera = null;
        // Stays -1 when no camera has the requested facing, and then selectLens returns null
        // without opening anything.
        int cameraId = -1;
        int facing = settings.getFacing();
        // The search stops at the first matching camera, so with several cameras of the same
        // facing the lowest index wins.
        for(int idx=0;idx<Camera.getNumberOfCameras();idx++){
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(idx,cameraInfo);
            if(cameraInfo.facing == facing){
                cameraId = idx;
                camera = Camera.open(cameraId);
                break;
            }
        }
        if(cameraId == -1){
            return null;
        }
        // Each helper changes this object only; the camera sees the changes at setParameters
        // below, apart from the display orientation that applyRotation sets directly.
        Camera.Parameters cameraParam = camera.getParameters();
        applyPreviewSize(cameraParam);
        applyFpsRange(cameraParam);
        int rotation = applyRotation(cameraId,camera,cameraParam);
        applyFocusMode(cameraParam);
        applyFlashMode(cameraParam);
        // Zoom starts at its base level and preview frames are requested in NV21 format, whatever
        // the settings hold.
        cameraParam.setZoom(0);
        cameraParam.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(cameraParam);
        CameraSession session = new CameraSession();
        session.setCameraId(cameraId);
        session.setCamera(camera);
        session.setRotation(rotation);
        return session;
    }

    /**
     * Picks the preview size nearest the requested one, measured as width difference plus height
     * difference, among preview sizes whose aspect ratio matches some picture size, and sets that
     * picture size too; for example a 1280x720 request with a 1280x720 preview and a 1920x1080
     * picture size scores 0 and sets both.
     */
    private void applyPreviewSize(Camera.Parameters cameraParam){
        android.util.Size previewSize = settings.getPreviewSize();
        List<Camera.Size> cameraSizes = cameraParam.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = cameraParam.getSupportedPictureSizes();
        Camera.Size cameraOptimalSize=null,pictureSize = null;
        int diff = Integer.MAX_VALUE;
        for(Camera.Size cameraSize: cameraSizes){
            float cameraRatio = cameraSize.width*1.0f/cameraSize.height;
            for(Camera.Size size:pictureSizes){
                float ratio = size.width*1.0f/size.height;
                // Ratios within 0.01 count as equal, so 1280x720 and 1920x1080, both about 1.778,
                // match.
                if(Math.abs(cameraRatio-ratio) < 0.01f){
                    int cameraDiff = Math.abs((cameraSize.width-previewSize.getWidth()))+
                            Math.abs(cameraSize.height -previewSize.getHeight());
                    // The distance depends only on the preview size, so strict less-than keeps the
                    // first matching picture size found for it.
                    if(cameraDiff < diff){
                        diff = cameraDiff;
                        cameraOptimalSize = cameraSize;
                        pictureSize = size;
                    }
                }
            }
        }
        if(cameraOptimalSize != null){
            cameraParam.setPreviewSize(cameraOptimalSize.width,cameraOptimalSize.height);
        }else{
            // Fallback when no preview size shares a ratio with any picture size: the nearest
            // preview size alone is used and the picture size is left as the camera had it.
            diff = Integer.MAX_VALUE;
            Camera.Size optimalSize = null;
            for(Camera.Size size:cameraSizes){
                int cameraDiff = Math.abs(size.width-previewSize.getWidth())+Math.abs(size.height -previewSize.getHeight());
                if(cameraDiff < diff){
                    diff = cameraDiff;
                    optimalSize = size;
                    pictureSize = null;
                }
            }
            if(optimalSize != null){
                cameraParam.setPreviewSize(optimalSize.width,optimalSize.height);
            }
        }
        if(pictureSize != null){
            cameraParam.setPictureSize(pictureSize.width,pictureSize.height);
        }
    }

    private void applyFocusMode(Camera.Parameters cameraParam){
        String focusMode = settings.getFocusMode();
        List<String> focusModes = cameraParam.getSupportedFocusModes();
        focusModes = (focusModes == null)?new ArrayList<String>():focusModes;
        if(focusMode!=null && focusModes.contains(focusMode)){
            cameraParam.setFocusMode(focusMode);
        }
    }

    /**
     * Chooses the supported range whose two ends are together closest to the requested rate; a
     * null result from the loop leaves the camera's range unchanged.
     */
    private void applyFpsRange(Camera.Parameters cameraParam) {
        int fps = settings.getFps();
        List<int[]> ranges = cameraParam.getSupportedPreviewFpsRange();
        int[] optimalRange = null;
        int diff = Integer.MAX_VALUE;
        Iterator<int[]> iter = ranges.iterator();
        // Stops as soon as a range scores 0; on equal scores the earlier range is kept.
        while(iter.hasNext()&&diff>0){
            int[] range = iter.next();
            // Supported ranges are scaled by 1000, so 30 fps becomes 30000: [15000, 30000] scores
            // 15000 and [30000, 30000] scores 0.
            int rangeDiff = Math.abs(fps*1000-range[0]) + Math.abs(fps*1000-range[1]);
            if(rangeDiff < diff){
                optimalRange = range;
                diff = rangeDiff;
            }
        }
        if(optimalRange != null){
            cameraParam.setPreviewFpsRange(optimalRange[0],optimalRange[1]);
        }

    }

    private void applyFlashMode(Camera.Parameters cameraParam){
        String flashMode = settings.getFlashMode();
        List<String> flashModes = cameraParam.getSupportedFlashModes();
        flashModes = (flashModes == null)?new ArrayList<String>():flashModes;
        if(flashMode!=null && flashModes.contains(flashMode)){
            cameraParam.setFlashMode(flashMode);
        }
    }

    /**
     * Combines the display rotation with the sensor orientation, sets the preview orientation on
     * the camera and the picture rotation in the parameters, and returns the picture rotation in
     * quarter turns.
     */
    private int applyRotation(int cameraId,Camera camera,Camera.Parameters parameters){
        int rotation = 0;
        int previewRotation = 0;
        if(context == null){
            throw new IllegalArgumentException("context can not be null");
        }
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
        // Facing 1 is the platform's front-facing value; its preview is mirrored, so the preview
        // turn is the opposite of the picture turn. Sensor 270 with display at 90 gives
        // (270+90)%360 = 0, preview 0.
        if (1 == cameraInfo.facing) {
            rotation = (cameraInfo.orientation + degrees) % 360;
            previewRotation = (360 - rotation) % 360;
        } else {
            // Back camera: sensor 90 with display at 90 gives (90-90+360)%360 = 0, and the preview
            // uses the same value.
            rotation = (cameraInfo.orientation - degrees + 360) % 360;
            previewRotation = rotation;
        }
        camera.setDisplayOrientation(previewRotation);
        parameters.setRotation(rotation);
        // Values are multiples of 90, so this returns 0 to 3.
        return rotation /90;
    }

}
