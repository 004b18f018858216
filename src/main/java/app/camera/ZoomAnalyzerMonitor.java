/*
 * Handles messages sent to an analyzer and applies zoom requests to the camera parameters reached
 * through lensEngine.p(). A ZoomRequest reads those parameters, clamps the requested zoom to the
 * maximum the device reports and writes them back. When zoom is unsupported it returns status
 * ZOOM_NOT_SUPPORT at once; every other path, including messages that are not zoom requests,
 * returns SUCCESS with null data and message.
 */
package app.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;

import com.huawei.hms.mlsdk.common.AnalyzerMonitor;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import app.analyzer.support.AnalyzerMessages.AnalyzerResult;
import app.analyzer.support.AnalyzerMessages.ZoomRequest;

public class ZoomAnalyzerMonitor implements AnalyzerMonitor {

    private static final String TAG  = "LensAnalyzerMonitor";
    /**
     * Supplies the parameters object that each zoom request reads and then writes back.
     */
    private LensEngine lensEngine;

    public ZoomAnalyzerMonitor(LensEngine lensEngine){
        this.lensEngine = lensEngine;
    }

    @TargetApi(8)
    @Override
    public AnalyzerResult receive(com.huawei.hms.mlsdk.common.internal.client.a.a message) {
        Camera.Parameters mParams;
        AnalyzerResult result = null;
        if(message instanceof ZoomRequest){
            mParams = lensEngine.p().getParameters();
            if(!mParams.isZoomSupported()){
                SmartLog.w(TAG, "Zoom is not supported on this device");
                result = new AnalyzerResult();
                result.status = "ZOOM_NOT_SUPPORT";
                result.data = null;
                result.message = null;
                return result;
            }
            int zoom = ((ZoomRequest)message).zoom;
            int maxZoom = mParams.getMaxZoom();
            // Only the upper bound is applied: a request of 50 with a maximum of 30 sets 30.
            zoom = (zoom > maxZoom) ? maxZoom:zoom;
            mParams.setZoom(zoom);
            // The change has no effect until the edited parameters are written back here.
            lensEngine.p().setParameters(mParams);
        }
        result = new AnalyzerResult();
        result.status = "SUCCESS";
        result.data = null;
        result.message = null;
        return result;

    }
}
