/*
 * Process-wide singleton that drives a dynamically loaded segmentation delegate. A detection
 * checks module availability, initializes the delegate once, converts the frame into a frame
 * parcel and calls the delegate; each failure path returns an empty detector parcel instead of
 * throwing. Methods that call the delegate are synchronized on the instance, and shutdown destroys
 * the delegate and clears the flag so the next detection initializes it again.
 */
package vision.segment.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;

import lib.ml.sdk.util.Preconditions;
import lib.ml.sdk.vision.common.ImageFrame;

import dynamic.loader.InitializerFactory;
import ml.availability.AvailabilityGate;
import ml.availability.MlAvailabilityGate;

import java.nio.ByteBuffer;

public class SegmentationEngine{
    public static final String TAG = "a";

    private static volatile Object LOCK = new Object();

    /**
     * Set only after initDelegate returns a non-negative code and cleared by shutdown, both under
     * the instance lock.
     */
    private boolean initialized = false;

    /**
     * Needs a bitmap or a byte buffer and fails the state check when both are null; the buffer's
     * backing array goes along with the frame's width, height, rotation and format.
     */
    private static ImageSegmentationDetectorFrameParcel toDetectorFrame(ImageFrame frame, ImageSegmentationOptionsParcel options) {
        Bitmap bitmap = frame.getBitmap();
        ByteBuffer byteBuffer = frame.getByteBuffer();
        Preconditions.checkState(!(bitmap == null && byteBuffer == null), "bitmap and byteBuffer can't be empty at the same time");
        ImageFrame.FrameMetadata metadata = frame.getMetadata();
        return new ImageSegmentationDetectorFrameParcel.b()
                .d((byteBuffer == null) ? null : byteBuffer.array())
                .c(bitmap)
                .k(metadata.getWidth())
                .g(metadata.getHeight())
                .h(metadata.getRotation())
                .e(metadata.getFormat())
               .a();
    }

    /**
     * A false result makes detectWithBundle return an empty parcel before any initialization.
     */
    private boolean prepare(Context context) {
        AvailabilityGate perform = MlAvailabilityGate.getInstance();
        if (perform != null) {
            perform.checkAvailability(context, InitializerFactory.getImageSegLoader());
        }
        return MlAvailabilityGate.getInstance().checkAvailability(context, InitializerFactory.getImageSegLoader());
    }

    private void unregisterModule(Context context) {
        MlAvailabilityGate.getInstance().recheck(context, InitializerFactory.getImageSegLoader());
    }


        /**
         * The instance is created when Holder is first loaded, which the JVM does lazily and once.
         */
        public static SegmentationEngine getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the delegate's destroy code, or -1 when no delegate is loaded or the call throws,
     * logging the error.
     */
    public synchronized int destroyDelegate(Context context) {
        String TAG = SegmentationEngine.TAG;
        IInterface remoteInterface = InitializerFactory.getImageSegLoader().b();
        if (remoteInterface == null)
            return -1;
        try {
            return ((IRemoteImageSegmentationDecoderDelegate) remoteInterface).destroy();
        } catch (Exception exception) {
            SmartLog.d(TAG, "destroy Exception e: " + exception);
            return -1;
        } catch (Throwable throwable) {
            SmartLog.d(TAG, "destroy Throwable e: " + throwable);
            return -1;
        }
    }

    public synchronized ImageSegmentationDetectorParcel detectWithBundle(Context context, Bundle bundle, ImageFrame frame, ImageSegmentationOptionsParcel options) {
        String TAG = SegmentationEngine.TAG;
        // Every early exit, whether unavailable module, failed init or missing delegate, returns
        // this empty non-null parcel.
        ImageSegmentationDetectorParcel result = new ImageSegmentationDetectorParcel();
        if (!prepare(context))
            return result;
        // The remote delegate is initialised lazily on the first detection.
        if (!this.initialized && initDelegate(context, options) >= 0) {
            this.initialized = true;
        }
        // A failed init leaves the flag false, so the next call tries initDelegate again.
        if (!this.initialized)
            return result;

        IInterface remoteInterface = InitializerFactory.getImageSegLoader().b();
        if (remoteInterface == null)
            return result;
        try {
            // An Exception from conversion or detection is logged and the empty parcel returned;
            // other Throwables propagate.
            ImageSegmentationDetectorFrameParcel frameParcel = toDetectorFrame(frame, options);
            result = ((IRemoteImageSegmentationDecoderDelegate) remoteInterface).detect(bundle, frameParcel, options);
        } catch (Exception exception) {
            SmartLog.d(TAG, "detect Exception  e: " + exception);
        }

        return result;
    }

    /**
     * Not synchronized itself, but serialized through detectWithBundle.
     */
    public ImageSegmentationDetectorParcel detect(Context context, ImageFrame frame, ImageSegmentationOptionsParcel options) {
       return detectWithBundle(context, new Bundle(), frame, options);
    }


    /**
     * Initializes the delegate with the loader's own context, wrapped, rather than the passed one;
     * returns -1 when no delegate is loaded or on any throwable.
     */
    public synchronized int initDelegate(Context context, ImageSegmentationOptionsParcel options) {
        String TAG = SegmentationEngine.TAG;
        com.huawei.hms.mlsdk.a.b sdkModule = InitializerFactory.getImageSegLoader();
        IInterface remoteInterface = sdkModule.b();
        if (remoteInterface == null)
            return -1;
        try {
            Context mContext = sdkModule.c();
            return ((IRemoteImageSegmentationDecoderDelegate) remoteInterface).initial(ObjectWrapper.wrap(mContext), options);
        } catch (Exception exception) {
            SmartLog.d(TAG, "initial Exception e: " + exception);
        } catch (Throwable throwable) {
            SmartLog.d(TAG, "initial Throwable e: " + throwable);
        }
        return -1;
    }

    /**
     * Registers the loader with the given context, then runs the availability gate's recheck.
     */
    public synchronized void registerModule(Context context) {
        InitializerFactory.getImageSegLoader().a(context);
        unregisterModule(context);
    }

    /**
     * Destroys the delegate only when it was initialized, then always calls the gate's init and
     * the loader's h().
     */
    public synchronized void shutdown(Context context) {
        if (this.initialized) {
            destroyDelegate(context);
            this.initialized = false;
        }
        MlAvailabilityGate.getInstance().init(context);
        InitializerFactory.getImageSegLoader().h();
    }

    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private SegmentationEngine() {
    }

    public static final class Holder {
        public static final SegmentationEngine INSTANCE = new SegmentationEngine();

        private Holder() {}
    }
}
