/*
 * Wraps a remote ICR decoder delegate, obtained through the ICR loader from InitializerFactory,
 * behind one process-wide instance. connect registers the context with the loader and rechecks
 * availability. detect3 checks availability, initializes the delegate on first use, turns an
 * ImageFrame into a frame parcel and passes it to the delegate's detect. disconnect destroys the
 * delegate if it was initialized, then releases the availability gate and the loader. Every public
 * instance method is synchronized, so the initialized flag is only touched under the instance
 * lock. Failures are logged and returned as -1 or null rather than thrown.
 */
package vision.icr.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.card.icr.IRemoteIcrDecoderDelegate;
import com.huawei.hms.ml.common.card.icr.IcrDetectorFrameParcel;
import com.huawei.hms.ml.common.card.icr.IcrDetectorOptionsParcel;
import com.huawei.hms.ml.common.card.icr.IcrDetectorParcel;

import dynamic.loader.InitializerFactory;
import ml.base.Preconditions;
import vision.common.ImageFrame;
import ml.availability.MlAvailabilityGate;

import java.nio.ByteBuffer;

public class IcrDetector {
    private static final String TAG = "a";

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which the JVM
     * does once, so getInstance needs no locking.
     */
    public static final class SingletonHolder {
        public static final IcrDetector INSTANCE = new IcrDetector();

        private SingletonHolder() {
        }
    }

    private static volatile Object LOCK = new Object();
    /**
     * Set only by detect3 after initialize returns a non-negative value, and cleared by
     * disconnect; calling initialize directly does not set it.
     */
    private boolean initialized = false;

    private static IcrDetectorFrameParcel buildFrameParcel(
        ImageFrame frame, IcrDetectorOptionsParcel icrDetectorOptionsParcel) {
        Bitmap bitmap=frame.getBitmap();
        ByteBuffer byteBuffer=frame.getByteBuffer();
        // At least one pixel source is required: a frame with neither a bitmap nor a byte buffer
        // fails here, before any parcel is built.
        Preconditions.checkState((bitmap != null || byteBuffer != null),
            "bitmap and byteBuffer can\'t be empty at the same time");
        ImageFrame.FrameMetadata frameMetadata = frame.getMetadata();
        // A missing byte buffer is passed as null, so the parcel carries whichever source exists;
        // width, height, quadrant and format type are copied from the frame metadata.
        return new IcrDetectorFrameParcel.b().c((byteBuffer == null) ?
            null : byteBuffer.array()).b(bitmap).g(frameMetadata.getWidth()).e(
            frameMetadata.getHeight()).f(frameMetadata.getQuadrant()).d(frameMetadata.getFormatType())
            .a();
    }

    /**
     * getInstance.
     *
     * @return icr instance
     */
    public static IcrDetector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * destroyDetector.
     *
     * @param context context
     * @return destroy result
     */
    public synchronized int destroyDetector(Context context) {
        IInterface module=InitializerFactory.getIcrLoader().b();
        // With no module from the loader there is nothing to destroy, so -1 is returned; the same
        // value is returned when destroy throws.
        if (module == null) {
            return -1;
        }
        try {
            IRemoteIcrDecoderDelegate iRemoteIcrDecoderDelegate=(IRemoteIcrDecoderDelegate)module;
            return iRemoteIcrDecoderDelegate.destroy();
        } catch (Exception e) {
            SmartLog.d(TAG,"destroy Exception e: "+e);
        } catch (Throwable e) {
            SmartLog.d(TAG,"destroy Throwable e: "+e);
        }
        return -1;
    }

    /**
     * detect3.
     *
     * @param context context
     * @param bundle bundle
     * @param frame     frame
     * @param icrDetectorOptionsParcel options
     * @return detect result
     */
    public synchronized IcrDetectorParcel detect3(Context context,
                                                  Bundle bundle, ImageFrame frame,
                                                  IcrDetectorOptionsParcel icrDetectorOptionsParcel) {
        // Availability is checked before initialization, so an unavailable module returns null
        // without touching the delegate.
        if (!isModuleAvailable(context)) {
            return null;
        }
        if (!initialized) {
            int init=initialize(context,icrDetectorOptionsParcel);
            // A negative result leaves initialized false, so the next detect3 call tries
            // initialize again.
            if(init>=0){
                initialized=true;
            }
        }
        if (!initialized) {
            return null;
        }
        IInterface module=InitializerFactory.getIcrLoader().b();
        if (module == null) {
            return null;
        }
        try {
            // Only Exception is caught here, so an Error thrown while building the parcel or
            // during the remote call reaches the caller.
            IcrDetectorFrameParcel icrDetectorFrameParcel =
                buildFrameParcel(frame,icrDetectorOptionsParcel);
            return ((IRemoteIcrDecoderDelegate) module).detect(bundle, icrDetectorFrameParcel,
                icrDetectorOptionsParcel);
        } catch (Exception e) {
            SmartLog.d(TAG,"detect Exception  e: "+e);
        }
        return null;
    }

    /**
     * initialize.
     *
     * @param context context
     * @param icrDetectorOptionsParcel options
     * @return initialized result
     */
    public synchronized int initialize(Context context,
                                       IcrDetectorOptionsParcel icrDetectorOptionsParcel) {
        com.huawei.hms.mlsdk.a.b sdkModule = InitializerFactory.getIcrLoader();
        IInterface module = sdkModule.b();
        if (module == null) {
            return -1;
        }
        try {
            // The context taken from the loader, not the caller's context, is wrapped with
            // ObjectWrapper and handed to the delegate.
            Context callContext = sdkModule.c();
            return ((IRemoteIcrDecoderDelegate) module).initial(ObjectWrapper.wrap(callContext),
                icrDetectorOptionsParcel);
        } catch (Exception e) {
            SmartLog.d(TAG,"initial Exception e: "+e);
        } catch (Throwable e) {
            SmartLog.d(TAG,"initial Throwable e: "+e);
        }
        return -1;
    }

    private boolean isModuleAvailable(Context context) {
        return MlAvailabilityGate.getInstance()
            .checkAvailability(context, InitializerFactory.getIcrLoader());
    }

    private void loadModule(Context context) {
        MlAvailabilityGate.getInstance()
            .recheck(context, InitializerFactory.getIcrLoader());
    }

    /**
     * Private so that the holder's INSTANCE is the only object.
     */
    private IcrDetector() {
    }

    /**
     * connect.
     *
     * @param context context
     */
    public synchronized void connect(Context context) {
        // The loader call runs before the availability recheck.
        InitializerFactory.getIcrLoader().a(context);
        loadModule(context);
    }

    /**
     * disconnect.
     *
     * @param context context
     */
    public synchronized void disconnect(Context context) {
        if (this.initialized) {
            destroyDetector(context);
            // The flag is cleared whatever destroyDetector returns, so the next detect3
            // initializes again.
            this.initialized = false;
        }
        // The gate release and the loader call run even when the detector was never initialized.
        MlAvailabilityGate.getInstance().release(context);
        InitializerFactory.getIcrLoader().h();
    }
}
