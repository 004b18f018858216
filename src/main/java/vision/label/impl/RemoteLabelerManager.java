/*
 * Keeps one process-wide bridge to a dynamically loaded on-device labeling module, which it
 * reaches through the label loader from InitializerFactory. connect prepares the loader and
 * rechecks availability. detect checks availability, initializes the delegate once, and forwards
 * the frame. disconnect destroys an initialized delegate and resets the loader. Each method that
 * calls the delegate is synchronized on the singleton, and delegate failures are logged rather
 * than thrown.
 */
package vision.label.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.label.IRemoteImageLabelerDelegate;
import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;

import dynamic.loader.InitializerFactory;
import ml.availability.MlAvailabilityGate;

import java.util.ArrayList;
import java.util.List;

public class RemoteLabelerManager {
    private static final String TAG = "remoteOnDeviceImgLabel";
    private static final int INVALID_RESULT = -1;
    /**
     * Set once initialize reports a status of zero or more; cleared only by disconnect, under the
     * instance lock.
     */
    private boolean initialized = false;

    private RemoteLabelerManager(){}

    public static RemoteLabelerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The instance is built when this holder class is first loaded by getInstance, which the JVM
     * makes lazy and thread-safe.
     */
    public static final class InstanceHolder {
        public static final RemoteLabelerManager INSTANCE = new RemoteLabelerManager();

        private InstanceHolder() {}
    }

    private void loadModule(Context context) {
        MlAvailabilityGate.getInstance().recheck(context, InitializerFactory.getLabelLoader());
    }

    public synchronized void destroy() {
        IInterface iInterface = InitializerFactory.getLabelLoader().b();
        if (iInterface == null) {
            return;
        }
        try {
            ((IRemoteImageLabelerDelegate) iInterface).destroy();
        } catch (Exception e) {
            SmartLog.e(TAG, "destroy Exception e: " + e);
        }
    }

    public boolean isModuleAvailable(Context context) {
        boolean isAvailable = MlAvailabilityGate.getInstance().
                checkAvailability(context, InitializerFactory.getLabelLoader());
        return isAvailable;
    }

    /**
     * Returns the delegate's status, or -1 when the loader gives no interface or the call throws;
     * detect treats any value of zero or more as success.
     */
    public synchronized int initialize(Context context) {
        com.huawei.hms.mlsdk.a.b labelLoader = InitializerFactory.getLabelLoader();
        IInterface iInterface = labelLoader.b();
        if (iInterface == null) {
            return INVALID_RESULT;
        }
        try {
            return ((IRemoteImageLabelerDelegate) iInterface).
                    initialize(ObjectWrapper.wrap(labelLoader.c()),
                            new ImageLabelerOptionsParcel());
        } catch (Exception e) {
            SmartLog.e(TAG, "initialize Exception e: " + e);
        }
        return INVALID_RESULT;
    }

    public synchronized List<ImageLabelParcel> detect(Context context,
                                                       Bundle bundle, ImageLabelerFrameParcel imageLabelerFrameParcel,
                                                       ImageLabelerOptionsParcel imageLabelerOptionsParcel) {
        ArrayList<ImageLabelParcel> arrayList = new ArrayList<>();
        // Availability is checked on every call, before any initialization is tried.
        if (!isModuleAvailable(context)) {
            return arrayList;
        }
        // A failed initialize leaves the flag false, so the next detect tries again.
        if (!initialized) {
            int status = initialize(context);
            if (status >= 0) {
                initialized = true;
            }
        }
        if (!initialized) {
            return arrayList;
        }
        // The interface is looked up again on each call rather than kept in a field.
        IInterface iInterface = InitializerFactory.getLabelLoader().b();
        if (iInterface == null) {
            return arrayList;
        }
        try {
            return ((IRemoteImageLabelerDelegate)
                    iInterface).detect(bundle, imageLabelerFrameParcel, imageLabelerOptionsParcel);
        } catch (Exception e) {
            SmartLog.e(TAG, "detect Exception e: " + e);
        }
        return arrayList;
    }

    /**
     * The loader is prepared before availability is rechecked.
     */
    public synchronized void connect(Context context) {
        InitializerFactory.getLabelLoader().a(context);
        loadModule(context);
    }

    /**
     * destroy runs only if an initialize had succeeded; the availability gate and loader are reset
     * either way.
     */
    public synchronized void disconnect(Context context) {
        if (initialized) {
            destroy();
            initialized = false;
        }
        MlAvailabilityGate.getInstance().init(context);
        InitializerFactory.getLabelLoader().h();
    }
}
