/*
 * Keeps one shared client that hands image frames to the remote object-detection delegate taken
 * from InitializerFactory.getObjectLoader() and returns its result parcels. load runs the loader's
 * a(context) and rechecks availability. detectWithBundle checks availability, initializes the
 * delegate on the first successful attempt, builds a frame parcel and calls detect. release
 * destroys an initialized delegate and clears the flag so that the next detection initializes
 * again. The public methods that touch the initialized flag are synchronized on the single
 * instance, and failures are logged and returned as -1 or an empty list instead of being thrown.
 */
package app.detect.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.object.IRemoteObjectDecoderDelegate;
import com.huawei.hms.ml.common.object.ObjectDetectorFrameParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;

import app.service.analyzer.ImageFrame;
import app.util.Preconditions;
import dynamic.loader.InitializerFactory;
import ml.availability.MlAvailabilityGate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ObjectDetectorClient {
    private boolean initialized = false;

    private static volatile Object LOCK = new Object();

    public static final String TAG = "a";

    private ObjectDetectorClient() {
    }

    /**
     * At least one of bitmap or byte buffer must be present. A present buffer is read with
     * array(), which throws for buffers without an accessible backing array; detectWithBundle
     * catches that and returns an empty list. Format, height, width and rotation come from the
     * frame metadata.
     */
    private static ObjectDetectorFrameParcel buildFrameParcel(ImageFrame frame, ObjectDetectorOptionsParcel parcel) {
        Bitmap bitmap = frame.getBitmap();
        ByteBuffer buffer = frame.getByteBuffer();
        Preconditions.checkState(bitmap != null || buffer != null, "bitmap and byteBuffer can't be empty at the same time");
        ImageFrame.FrameMetadata metadata = frame.getMetadata();
        return new ObjectDetectorFrameParcel.b().c(buffer == null ? null : buffer.array()).b(bitmap).i(metadata.getFormatType()).e(metadata.getHeight()).f(metadata.getWidth()).d(metadata.getRotation()).a();
    }

    private boolean isAvailable(Context context) {
        return MlAvailabilityGate.getInstance().checkAvailability(context, InitializerFactory.getObjectLoader());
    }

    private void recheckAvailability(Context context) {
        MlAvailabilityGate.getInstance().recheck(context, InitializerFactory.getObjectLoader());
    }

    public static ObjectDetectorClient getInstance() {
        return ObjectDetectorClient.Holder.INSTANCE;
    }

    /**
     * Returns -1 when the loader yields no delegate or when the delegate's destroy throws
     * anything, errors included; otherwise returns the delegate's own result.
     */
    public synchronized int destroy(Context context) {
        IInterface delegate = InitializerFactory.getObjectLoader().b();
        if (delegate == null) {
            return -1;
        } else {
            try {
                return ((IRemoteObjectDecoderDelegate) delegate).destroy();
            } catch (Exception e) {
                SmartLog.d(TAG, "destroy Exception e: " + e);
            } catch (Throwable e) {
                SmartLog.d(TAG, "destroy Throwable e: " + e);
            }
            return -1;
        }
    }

    public synchronized List<ObjectDetectorParcel> detectWithBundle(Context context, Bundle dynamicModuleBundle, ImageFrame frame, ObjectDetectorOptionsParcel parcel) {
        ArrayList<ObjectDetectorParcel> list = new ArrayList<>();
        // Availability is checked on every call before initialization, so an unavailable module
        // yields an empty list without touching the delegate.
        if (!this.isAvailable(context)) {
            return list;
        } else {
            // Initialization is tried only while the flag is false, and a negative result leaves
            // it false, so each later call retries until one returns zero or more.
            if (!this.initialized && this.initialize(context, parcel) >= 0) {
                this.initialized = true;
            }

            if (!this.initialized) {
                return list;
            } else {
                IInterface delegate = InitializerFactory.getObjectLoader().b();
                if (delegate == null) {
                    return list;
                } else {
                    try {
                        ObjectDetectorFrameParcel frameParcel = buildFrameParcel(frame, parcel);
                        return ((IRemoteObjectDecoderDelegate) delegate).detect(dynamicModuleBundle, frameParcel, parcel);
                    } catch (Exception e) {
                        SmartLog.d(TAG, "detect Exception  e: " + e);
                        return list;
                    }
                }
            }
        }
    }

    /**
     * Not synchronized itself, but it hands off to the synchronized detectWithBundle with a fresh
     * empty Bundle.
     */
    public List<ObjectDetectorParcel> detect(Context context, ImageFrame frame, ObjectDetectorOptionsParcel parcel) {
        return this.detectWithBundle(context, new Bundle(), frame, parcel);
    }

    public synchronized int initialize(Context context, ObjectDetectorOptionsParcel options) {
        com.huawei.hms.mlsdk.a.b module = InitializerFactory.getObjectLoader();
        IInterface delegate = module.b();
        if (delegate == null) {
            return -1;
        } else {
            try {
                // The loader's c() value is wrapped with ObjectWrapper and passed to the delegate
                // together with the options. A negative return, like the -1 on failure, keeps
                // detectWithBundle from marking the client initialized.
                return ((IRemoteObjectDecoderDelegate) delegate).initial(ObjectWrapper.wrap(module.c()), options);
            } catch (Exception e) {
                SmartLog.d(TAG, "initial Exception e: " + e);
            } catch (Throwable e) {
                SmartLog.d(TAG, "initial Throwable e: " + e);
            }
        }
        return -1;
    }

    public synchronized void load(Context context) {
        com.huawei.hms.mlsdk.a.b module = InitializerFactory.getObjectLoader();
        module.a(context);
        this.recheckAvailability(context);
    }

    public synchronized void release(Context context) {
        // The result of destroy is ignored, and the flag is cleared even when destroy returned -1;
        // the gate's init and the loader's h() run whether or not a detector had been initialized.
        if (this.initialized) {
            this.destroy(context);
            this.initialized = false;
        }
        MlAvailabilityGate.getInstance().init(context);
        InitializerFactory.getObjectLoader().h();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class,
     * under class-initialization locking.
     */
    private static final class Holder {
        public static final ObjectDetectorClient INSTANCE = new ObjectDetectorClient();

        private Holder() {
        }
    }
}
