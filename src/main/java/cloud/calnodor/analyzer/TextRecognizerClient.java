/*
 * Holds the single process-wide handle to the dynamically loaded text recognition delegate and
 * serializes calls into it. The expected order is loadModule, then detectText, which initializes
 * the delegate on its first call, then release. release unloads the delegate and clears the
 * initialized flag, so the next detection initializes it again. Each call fetches the delegate
 * from the model loader anew and returns -1 or null when none is present or the call throws.
 */
package cloud.calnodor.analyzer;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.ocr.IRemoteTextRecognizerDelegate;
import com.huawei.hms.ml.common.ocr.TextDetectorFrameParcel;
import com.huawei.hms.ml.common.ocr.TextDetectorOptionsParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;

import dynamic.loader.InitializerFactory;
import ml.availability.MlAvailabilityGate;

public class TextRecognizerClient {
    private static final String TAG = "d";

    /**
     * Set only after a successful initial call and cleared only by release; guarded by the
     * instance lock of the synchronized methods.
     */
    private boolean initialized = false;

    private void initDelegateModule(Context context) {
        MlAvailabilityGate.getInstance().recheck(context, InitializerFactory.getModelLoader());
    }

    /**
     * The holder class delays creating the singleton until getInstance is first called, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        public static final TextRecognizerClient INSTANCE = new TextRecognizerClient();
    }

    public static TextRecognizerClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private TextRecognizerClient() {
    }

    public synchronized int destroyDelegate() {
        com.huawei.hms.mlsdk.a.b module = InitializerFactory.getModelLoader();
        IInterface delegateInner = module.b();
        if (delegateInner == null) {
            return -1;
        }
        try {
            IRemoteTextRecognizerDelegate delegate = (IRemoteTextRecognizerDelegate) delegateInner;
            return delegate.unloadModel();
        } catch (Exception e) {
            SmartLog.e(TAG, "destroy Exception e: " + e);
        }
        return -1;
    }

    /**
     * Returns the delegate's result, or -1 when no delegate exists or the call throws. Throwable
     * is caught as well, so errors also map to -1.
     */
    public synchronized int initDelegate(Context context, TextDetectorOptionsParcel options) throws Exception {
        com.huawei.hms.mlsdk.a.b module = InitializerFactory.getModelLoader();
        IInterface delegateInner = module.b();
        if (delegateInner == null) {
            return -1;
        }

        try {
            Context mlSdkContext = module.c();
            IRemoteTextRecognizerDelegate delegate = (IRemoteTextRecognizerDelegate) delegateInner;
            return delegate.initial(ObjectWrapper.wrap(mlSdkContext), options);
        } catch (Exception e) {
            SmartLog.e(TAG, "initial Exception e: " + e);
        } catch (Throwable e) {
            SmartLog.e(TAG, "initial Throwable e: " + e);
        }
        return -1;
    }

    /**
     * Not synchronized, so it can run while a detection holds the lock.
     */
    public boolean checkModuleAvailable(Context context) {
        return MlAvailabilityGate.getInstance().checkAvailability(context, InitializerFactory.getModelLoader());
    }

    public synchronized void loadModule(Context context) {
        InitializerFactory.getModelLoader().a(context);
        initDelegateModule(context);
    }

    public synchronized TextParcel detectText(Context context, Bundle bundle, TextDetectorFrameParcel frame, TextDetectorOptionsParcel options) throws Exception {
        // The remote delegate is initialized lazily on the first detection.
        if (!initialized) {
            // The options of this first call are the ones passed to initial. Later calls with
            // other options reuse that initialization and pass their options only to detect.
            if (initDelegate(context, options) >= 0) {
                initialized = true;
            }
        }
        if (!initialized) {
            return null;
        }

        com.huawei.hms.mlsdk.a.b module = InitializerFactory.getModelLoader();
        IInterface delegateApi = module.b();
        if (delegateApi == null) {
            return null;
        }
        try {
            IRemoteTextRecognizerDelegate delegate = (IRemoteTextRecognizerDelegate) delegateApi;
            return delegate.detect(bundle, frame, options);
        } catch (Exception e) {
            SmartLog.e(TAG, "recognizeWithBitmap Exception e: " + e);
        }
        return null;
    }

    /**
     * Unloads only when initialized and ignores the unload result, but always resets the
     * availability gate and calls the loader's h().
     */
    public synchronized void release(Context context) {
        if (initialized) {
            destroyDelegate();
            initialized = false;
        }
        MlAvailabilityGate.getInstance().init(context);
        InitializerFactory.getModelLoader().h();
    }
}
