/*
 * Serves image segmentation requests over a remote interface through one shared instance that
 * wraps a native segmenter. The caller runs initial first, which loads the model and creates the
 * bitmap converter. detect then builds a bitmap from the frame, either by converting raw frame
 * data with rotation or by taking the supplied bitmap, and passes it with the options to the
 * native segment call. destroy stops and closes the native segmenter, and each entry point turns a
 * failure into a RemoteException.
 */
package com.huawei.hms.mlkit.imgseg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;

import lib.sdk.core.image.common.convert.BitmapConverter;
import lib.sdk.core.stats.report.monitor.MLKitMonitor;
import lib.sdk.core.stats.report.monitor.ReportBuilder;

public class ImageSegmentationImpl extends IRemoteImageSegmentationDecoderDelegate.Stub {
    /**
     * Same value detect stores in timeType when the frame carries a bitmap, and TYPE_VIDEO matches
     * the value for a frame without one.
     */
    private static final int TYPE_PICTURE = 0;

    private static final String TAG = "Impl";

    private static final int TYPE_VIDEO = 1;

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * fields below.
     */
    private static volatile ImageSegmentationImpl imageSegmentationImpl = new ImageSegmentationImpl();

    /**
     * Set only when initial loads the model successfully, and cleared by destroy; while it is
     * null, getBitmapFrom cannot convert raw frame data.
     */
    private BitmapConverter converter;

    private Context context;

    private HMSNativateImageSegmentation hmsNativateImageSegmentation;

    /**
     * Rewritten by every detect call before the native segment call reads it.
     */
    private int timeType = 0;

    private static String FAIL = "ProcessImage failed ";

    private ImageSegmentationImpl () {
    }

    public static ImageSegmentationImpl getInstance() {
        return imageSegmentationImpl;
    }

    /**
     * Unloads the module from the monitor, then stops and closes the native segmenter, which must
     * exist from an earlier initial or a RemoteException is thrown. context is cleared only after
     * a successful close and converter only when nothing threw, so a failed destroy leaves both
     * set.
     */
    @Override
    public int destroy() throws RemoteException {
        try {
            MLKitMonitor mlKitMonitor = MLKitMonitor.getInstance();
            String moduleName = "MLKitImgSeg";
            mlKitMonitor.unload(moduleName);
            if (hmsNativateImageSegmentation != null) {
                hmsNativateImageSegmentation.stop();
                hmsNativateImageSegmentation.close();
            } else {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            context = null;
        } catch (RuntimeException e) {
            throw new RemoteException(e.getMessage());
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        converter = null;
        return 0;
    }

    /**
     * Opens a monitor report and ends it only when a result comes back. Every exception, including
     * the RemoteExceptions thrown inside the try, is caught below and rethrown with the FAIL
     * prefix, so a missing frame surfaces as "ProcessImage failed Argument:frame must be
     * mandatory".
     */
    @Override
    public ImageSegmentationDetectorParcel detect(Bundle bundle,
            ImageSegmentationDetectorFrameParcel frame, ImageSegmentationOptionsParcel optionsParcel)
            throws RemoteException {
        MLKitMonitor mlKitMonitor;
        try {
            int targetColor;
            if (bundle != null) {
                if (frame != null) {
                    mlKitMonitor = MLKitMonitor.getInstance();
                    String startTime = "MLKitImgSeg";
                    ReportBuilder reportBuilder = mlKitMonitor.begin(this.context, bundle).setKit(startTime).setModule("MLKitImgSeg").setVersion("1.0.2.301");
                    // Option b true gives targetColor 1 and false gives 0; a null optionsParcel
                    // throws here and is rewrapped below.
                    if (optionsParcel.b) {
                        targetColor = 1;
                    } else {
                        targetColor = 0;
                    }
                    int model = optionsParcel.a;
                    int transformType = optionsParcel.c;
                    if (frame.i != null) {
                        this.timeType = 0;
                    } else {
                        this.timeType = 1;
                    }
                    Log.i("ImgSeg_Impl", "elt:" + targetColor + ",model:" + model + ",timeType:" + this.timeType);
                    ImageSegmentationDetectorParcel imageSliceDecteorParcel;
                    if (hmsNativateImageSegmentation != null) {
                        imageSliceDecteorParcel = hmsNativateImageSegmentation.segment(getBitmapFrom(frame), targetColor, model, transformType, this.timeType);
                        if (imageSliceDecteorParcel != null) {
                            mlKitMonitor.end(reportBuilder);
                            return imageSliceDecteorParcel;
                        } else {
                            throw new RemoteException("imageSliceDecteorParcel is null");
                        }
                    } else {
                        throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
                    }
                } else {
                    throw new RemoteException("Argument:frame must be mandatory");
                }
            } else {
                throw new RemoteException("Argument:bundle must be mandatory");
            }
        } catch (RuntimeException e) {
            SmartLog.e("ImgSegImpl", FAIL + e.getMessage());
            throw new RemoteException(FAIL + e.getMessage());
        } catch (Exception e) {
            SmartLog.e("ImgSegImpl", FAIL + e.getMessage());
            throw new RemoteException(FAIL + e.getMessage());
        }
    }

    /**
     * Unwraps the caller's Context and loads the model chosen by options.a from the app assets. A
     * thrown exception becomes a RemoteException, and a false load result returns -1 without
     * creating the converter. Only a successful load returns 0 with the converter ready.
     */
    @Override
    public int initial(IObjectWrapper context,
            ImageSegmentationOptionsParcel options) throws RemoteException {
        this.context = (Context) ObjectWrapper.unwrap(context);
        MLKitMonitor mlKitMonitor = MLKitMonitor.getInstance();
        String moduleName = "MLKitImgSeg";
        mlKitMonitor.load(moduleName);
        boolean success = false;
        try {
            hmsNativateImageSegmentation = new HMSNativateImageSegmentation(this.context);
            int modelType = options.a;
            success = this.hmsNativateImageSegmentation.loadModel(this.context.getAssets(), modelType);
        } catch (RuntimeException e) {
            SmartLog.e("Impl", "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        } catch (Exception e) {
            SmartLog.e("Impl", "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        }
        if (!success) {
            return -1;
        }
        converter = new BitmapConverter(this.context);
        return 0;
    }

    /**
     * Maps rotation codes 0 to 3 to 0, 90, 180 and 270 degrees; any other value is returned
     * unchanged.
     */
    private int rotate(int rotation) {
        switch (rotation) {
            case 0:
                rotation = 0;
                break;
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
            default:
                break;
        }
        return rotation;
    }

    /**
     * Converts raw frame data using the frame's size and rotation; otherwise it returns the
     * frame's bitmap as is if its config is ARGB_8888, and null for any other config.
     */
    private Bitmap getBitmapFrom(ImageSegmentationDetectorFrameParcel frame) {
        int width;
        int height;
        if (frame.h != null) {
            if (converter == null) {
                // Without a converter, because initial was not run or did not succeed, a blank
                // 32x32 ARGB_8888 bitmap is returned in place of the frame.
                return Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            }
            int inputWidth = frame.e;
            int inputHeight = frame.f;
            int rotation = rotate(frame.g);
            boolean switchDimension = false;
            // switchDimension is true when the output keeps the input dimensions; for other
            // rotations width and height trade places, so a 640x480 frame with rotation code 1
            // converts to 480x640.
            if ((rotation == 0) || (rotation == 180)) {
                switchDimension = true;
            }
            if (switchDimension) {
                width = inputWidth;
            } else {
                width = inputHeight;
            }
            if (switchDimension) {
                height = inputHeight;
            } else {
                height = inputWidth;
            }
            return this.converter
                    .convert(frame.h, inputWidth, inputHeight, width, height, rotation);
        } else if (frame.i.getConfig() != Bitmap.Config.ARGB_8888) {
            return null;
        } else {
            Bitmap bitmap = (frame.i != null) ? frame.i : null;
            return bitmap;
        }
    }
}
